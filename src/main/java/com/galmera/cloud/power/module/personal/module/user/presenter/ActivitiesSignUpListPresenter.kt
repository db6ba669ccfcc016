/*
 * Backs a list screen of the user's activity sign-ups and adds three one-off actions on those
 * records. The list path fetches sign-ups from the personal service, and mapListData converts each
 * reply into the ListDataModel that the base list presenter works with. Cancelling a sign-up,
 * deleting a record and checking an activity's state each send their own request and report back
 * only through the callbacks passed in.
 */
package com.galmera.cloud.power.module.personal.module.user.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.biz.ApiWisdomPersonalBuilding
import com.galmera.cloud.power.entity.bean.ActivitiesSignUpListBean
import com.galmera.cloud.power.entity.param.ActivitiesOrderSignUpDeleteParam
import com.galmera.cloud.power.entity.param.ActivitiesSignUpListParam
import io.reactivex.Flowable

class ActivitiesSignUpListPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<ActivitiesSignUpListBean>) :
    LoadDataListPresenter<ActivitiesSignUpListBean, ActivitiesSignUpListParam>(view) {

    override fun getRequestDataObservable(params: ActivitiesSignUpListParam): Flowable<ListDataModel<ActivitiesSignUpListBean>>? {
        return ApiWisdomPersonalBuilding.personalService.getActivitySignUpList()
            .map {
                mapListData(it)
            }
    }

    //取消报名
    fun deleteOrderCancel(
        operaType: Int,
        params: ActivitiesOrderSignUpDeleteParam,
        doSuccess: () -> Unit
    ) {
        post(
            ApiWisdomPersonalBuilding.personalService.activitySignUpAndCancel(
                operaType,
                params
            ),
            {
                v.complete("")
                doSuccess()
            }
        )
    }

    /**
     * 删除活动报名记录
     */
    fun deleteSignUpRecord(applyId: Long, doSuccess: (msg: String) -> Unit){
        post(ApiWisdomPersonalBuilding.personalService.deleteSignUpRecord(id = applyId),
            {
                // Both outcomes call doSuccess. Code 200 passes a fixed success message and any
                // other code passes the server's message, so the callback that ran does not tell
                // the caller which case happened.
                if (200 == it.code)
                    doSuccess("删除记录成功")
                else
                    doSuccess(it.message)
            })
    }

    /**
     * 根据活动id查询当前活动状态
     */
    fun getActivityState(activityId: Long, normalCb: (msg: String) -> Unit, deleteCb: (msg: String) -> Unit){
        unSubscribe()
        get(ApiWisdomPersonalBuilding.personalService.getActivityState(activityId), {
            // Status mapping: 0 goes to normalCb. Values 1 to 3 go to deleteCb with the off-shelf,
            // full or closed message. Any other value, say 7, reaches deleteCb with the
            // unknown-error text.
            when(it.data.toInt()){
                0 -> normalCb("正常")
                1 -> deleteCb("活动已经下架")
                2 -> deleteCb("活动人数已满")
                3 -> deleteCb("报名已截止")
                else -> deleteCb("未知错误")
            }
        })
    }
}
