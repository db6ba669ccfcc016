/*
 * Loads the people who lack a given function permission and grants it to them. The fetched list
 * passes through filledData, which copies each entry, tags it with the uppercase first letter of
 * its name's pinyin ("#" when that is not A–Z) and sorts it with letters A–Z first and "#" last.
 * The sorted list is handed to the inherited list loader as one page. addEnterPriseUserPermission
 * mirrors the close presenter: it sends the grant and signals success only on code 200.
 */
package com.galmera.cloud.power.module.business.module.permission.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiEnterpriseBusinessBuilding
import com.galmera.cloud.power.entity.bean.OpenPermissionBean
import com.galmera.cloud.power.entity.param.OpenPermissionParam
import com.galmera.cloud.power.ui.parser.CharacterParser
import io.reactivex.Flowable
import java.util.ArrayList
import java.util.Comparator

open class OpenPermissionPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<OpenPermissionBean>) : LoadDataListPresenter<OpenPermissionBean, OpenPermissionParam>(view) {
    override fun getRequestDataObservable(params: OpenPermissionParam): Flowable<ListDataModel<OpenPermissionBean>>? {
        return ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().getNotPermissionJurisdictionDetails(functionCode = params.functionCode)
            .map {
                object : ListDataModel<OpenPermissionBean> {
                    override fun getList(): MutableList<OpenPermissionBean>? {
                        return filledData(it.data)
                    }

                    /**
                     * The full filtered list is a single page, so paging stops after one load.
                     */
                    override fun getMaxPage(): Int = 1

                }
            }
    }

    fun addEnterPriseUserPermission(params: OpenPermissionParam, success: () -> Unit, error: () -> Unit) {
        unSubscribe()
        request(ApiEnterpriseBusinessBuilding.getEnterpriseSquareService().addEnterPriseUserPermission(param = params), 1) {
            if (it != null) {
                // A null response triggers neither callback, and any non-200 code calls error.
                if (it.code == 200) {
                    success()
                } else {
                    error()
                }
            }
        }
    }

    /**
     * 按姓名拼音首字母生成分组字母并排序
     * @param data
     * @return
     */
    private fun filledData(data: List<OpenPermissionBean>): ArrayList<OpenPermissionBean> {
        val mSortList = ArrayList<OpenPermissionBean>()
        for (i in data.indices) {
            // The letter is set on a fresh copy rather than on the server object. Only these six
            // fields carry over to the copy.
            val sortModel = OpenPermissionBean(data[i].userId, data[i].realName, data[i].headPhoto, data[i].mobile, data[i].userPosition, data[i].isSuperManager)
            // The pinyin spelling of realName supplies the grouping initial.
            val pinyin = CharacterParser.getInstance().getSelling(data[i].realName)
            //汉字转换成拼音
            val sortString: String = pinyin.take(1).toUpperCase()
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]".toRegex())) {
                // For example, a name whose pinyin starts with "zhang" gives "Z". An empty result
                // or a leading digit fails the A–Z match and gets "#".
                sortModel.letter = sortString
            } else {
                sortModel.letter = "#"
            }
            mSortList.add(sortModel)
        }
        // Equal letters compare as 0, and sortWith is stable, so entries within a group keep their
        // server order. For example, letters [#, B, A] sort to [A, B, #].
        mSortList.sortWith(Comparator { o1, o2 ->
            if (o1.letter == o2.letter) {
                0
            } else if (o1.letter == "@" || o2.letter == "#") {
                -1
            } else if (o1.letter == "#" || o2.letter == "@") {
                1
            } else {
                // Every element got a letter in the loop above, so both non-null assertions hold.
                // This branch orders plain letters alphabetically.
                o1.letter!!.compareTo(o2.letter!!)
            }
        })
        return mSortList
    }
}
