/*
 * Lets the user tick up to five hobbies from a fixed list shown in a four-column grid, then
 * submits them as one slash-joined string. initData must run before initListener, because the
 * listener setup uses the lateinit adapter that initData creates. Item taps flip isCheck on the
 * shared HobbyBean objects, and the adapter, getSelectNum and the confirm handler all read those
 * same flags. On confirm, the presenter's postInformation calls back into postSuccess or postFail.
 * postSuccess and the skip link then either close the screen with a PowerLoginEvent or route to
 * the enterprise-join screen.
 */
package com.galmera.cloud.power.module.personal.module.information.view.activity

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.PostContract
import com.td.framework.utils.SPUtils
import com.galmera.cloud.power.entity.bean.HobbyBean
import com.galmera.cloud.power.entity.dto.JoinDto
import com.galmera.cloud.power.entity.event.PowerLoginEvent
import com.galmera.cloud.power.entity.param.ChooseHobbyParam
import com.galmera.cloud.power.entity.param.CompleteMaterialParam
import com.galmera.cloud.power.module.personal.module.information.presenter.ChooseHobbyPresenter
import com.galmera.cloud.power.module.personal.module.user.view.adapter.HobbyAdapter
import com.galmera.cloud.power.profile.R
import com.galmera.cloud.power.utils.UserCharacterUtils
import kotlinx.android.synthetic.main.personal_activity_choose_hobby.*

/**
 * Description : 选择个人爱好
 */
@Route(path = "/Personal/ChooseHobbyActivity/")
class ChooseHobbyActivity : MvpBaseActivity<ChooseHobbyPresenter>(), PostContract.View {

    // Cap on checked hobbies. Tapping an unchecked item once this many are checked shows a toast
    // with this number formatted in, instead of checking it.
    private val MAX_SELECT = 5

    private lateinit var hobbyAdapter: HobbyAdapter

    // Built once on first access from string resources. The same bean instances are handed to
    // HobbyAdapter, so isCheck changes made in the listener show in the grid after
    // notifyDataSetChanged.
    internal val hobbyBeans: ArrayList<HobbyBean> by lazy {
        val beans = ArrayList<HobbyBean>()
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_sport)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_music)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_video)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_food)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_game)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_read)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_tourism)))
        beans.add(HobbyBean(resources.getString(R.string.personal_hobby_pet)))
        beans
    }

    private val mParam: ChooseHobbyParam by lazy {
        ChooseHobbyParam().apply {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.personal_activity_choose_hobby)
        initData()
        initListener()
    }

    private fun initListener() {
        // Reads the tapped bean from the adapter's data, which is the hobbyBeans list, so
        // getSelectNum sees the change. Example: with five checked, tapping a sixth leaves it
        // unchecked and shows the hint, while tapping a checked one always unchecks it.
        hobbyAdapter.setDelayOnItemClickListener { adapter, view, position ->
            val hobbyBean = adapter.data[position] as HobbyBean
            if (hobbyBean.isCheck) {
                hobbyBean.isCheck = false
            } else {
                if (getSelectNum() < MAX_SELECT) {
                    hobbyBean.isCheck = true
                } else {
                    showToast(
                            String.format(
                                    resources.getString(R.string.personal_hobby_select_hint),
                                    MAX_SELECT
                            )
                    )
                }
            }
            // Recomputed after every tap, so the button is enabled only while at least one hobby
            // is checked.
            mConfirmButton.isEnabled = getSelectNum() > 0
            hobbyAdapter.notifyDataSetChanged()
        }
        mConfirmButton.setDelayOnClickListener {
            val selectHobby = StringBuilder()
            hobbyBeans.forEach {
                if (it.isCheck) {
                    // Joins the checked names in list order with "/" and no leading separator. For
                    // example, if the first two hobbies are checked, the result is their two
                    // resolved names with one slash between them.
                    selectHobby.append(if (selectHobby.isEmpty()) it.hobbyName else "/${it.hobbyName!!}")
                }
            }
            // Loading is shown before the request, and the presenter reports the result through
            // postSuccess or postFail.
            showLoading()
            val param = CompleteMaterialParam().apply {
                this.hobby = selectHobby.toString()
            }
            p?.postInformation(param, {
                postSuccess()
            }, {
                postFail(it)
            })
        }

        mSkipTv.setDelayOnClickListener {
            // Skipping saves no hobbies. For the "ADMIN" role it posts PowerLoginEvent(false) and
            // closes; otherwise it opens the join-enterprise route with JoinDto(true) and does not
            // finish this activity.
            if (UserCharacterUtils.getUserDetailedCharacter() == "ADMIN") {
                postEvent(PowerLoginEvent(false))
                finish()
            } else {
                ARouter.getInstance().build("/Business/JoinEnterpriseActivity")
                        .withSerializable("intent_data_key", JoinDto(true))
                        .navigation()
            }
        }
    }

    private fun initData() {
        // With four columns, the eight hobbies fill two rows.
        val manager = GridLayoutManager(this, 4)
        hobbyRecycler.layoutManager = manager
        hobbyAdapter = HobbyAdapter(hobbyBeans)
        hobbyAdapter.bindToRecyclerView(hobbyRecycler)
    }

    // Called by the MVP base class to create the presenter that handles postInformation.
    override fun newP(): ChooseHobbyPresenter? {
        return ChooseHobbyPresenter(this)
    }

    override fun postSuccess() {
        if (UserCharacterUtils.getUserDetailedCharacter() == "ADMIN") {
            postEvent(PowerLoginEvent(false))
            finish()
        } else {
            // ENTERPRISE_FLAG is read from shared preferences with a default of false. When it is
            // true, a non-admin user is closed out the same way as an admin instead of being sent
            // to join an enterprise.
            if (SPUtils.get(this, "ENTERPRISE_FLAG", false) as Boolean) {
                postEvent(PowerLoginEvent(false))
                finish()
            } else {
                ARouter.getInstance().build("/Business/JoinEnterpriseActivity")
                        .withSerializable("intent_data_key", JoinDto(true))
                        .navigation()
            }
        }
    }

    override fun postFail(msg: String?) {
        // Falls back to a fixed message when the failure carries none.
        showMessageDialog(msg ?: "保存失败")
    }

    // Counts checked beans with a full scan of the list. It runs once or twice per tap.
    private fun getSelectNum(): Int {
        var selectNum = 0
        hobbyBeans.forEach {
            if (it.isCheck) {
                selectNum++
            }
        }
        return selectNum
    }
}
