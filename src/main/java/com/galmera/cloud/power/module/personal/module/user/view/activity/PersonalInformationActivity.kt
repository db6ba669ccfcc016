/*
 * Shows a personal profile screen and fills it from data loaded through the presenter, with
 * results arriving through the GetContract.View callbacks getSuccess and getFail. The fetch runs
 * on every resume and on retry, and both use the same parameter object. getSuccess copies the
 * nested profile fields into text views and row layouts, and skips any null field so that row
 * keeps its earlier text. It then picks a badge icon and company text from the certification
 * flags. The "complete profile" text opens another screen by its ARouter path.
 */
package com.galmera.cloud.power.module.personal.module.user.view.activity

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.global.helper.ImageHelper
import com.td.framework.mvp.base.MvpBaseActivity
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.statusbar.StatusBarModeUtil
import com.td.framework.utils.statusbar.StatusBarUtil
import com.galmera.cloud.power.entity.bean.PersonalInformationBean
import com.galmera.cloud.power.entity.param.PersonalInformationParam
import com.galmera.cloud.power.module.personal.module.user.presenter.PersonalInformationPresenter
import com.galmera.cloud.power.profile.R
import kotlinx.android.synthetic.main.personal_activity_personal_information.*

class PersonalInformationActivity : MvpBaseActivity<PersonalInformationPresenter>(), GetContract.View<PersonalInformationBean> {

    // One parameter instance is created on first use and reused by every fetch, from both onResume
    // and onRetry.
    private val mParam: PersonalInformationParam by lazy {
        PersonalInformationParam()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.personal_activity_personal_information))

        StatusBarUtil.setTranslucentForImageView(this, 0, mToolbar)
        StatusBarModeUtil.StatusBarLightMode(this)

        //头像点击（暂无处理）
        avatarIv.setDelayOnClickListener {

        }

        //完善资料
        mPerfectTv.setDelayOnClickListener {
            ARouter.getInstance().build("/Personal/CompleteMaterialActivity")
                .navigation()
        }
    }

    override fun onResume() {
        super.onResume()

        // Fetching here rather than in onCreate reloads the profile each time the screen comes
        // back to the foreground, for example after the complete-material screen closes; with no
        // presenter the call does nothing.
        p?.getData(mParam)
    }

    @SuppressLint("ResourceAsColor")
    override fun getSuccess(data: PersonalInformationBean) {


        mUserNameTv.text = data.userProfileDetailVO?.nickname
        mSignatureTv.text = data.userProfileDetailVO?.signature

        // Known gender codes map to display text, and any other non-null code shows the "not
        // completed" text. A null gender leaves the row unchanged.
        data.userProfileDetailVO?.gender?.apply {
            when (this) {
                "MALE" -> mGenderLayout.setRightTextStr(resources.getString(R.string.personal_information_man))
                "FEMALE" -> mGenderLayout.setRightTextStr(resources.getString(R.string.personal_information_woman))
                "CONFIDENTIALITY" -> mGenderLayout.setRightTextStr("保密")
                "UNKNOWN" -> mGenderLayout.setRightTextStr("未知")
                else -> {
                    mGenderLayout.setRightTextStr("未完善")
                }
            }
        }

        data.userProfileDetailVO?.age?.apply {
            // Age is shown with a suffix, so 25 becomes "25岁".
            mAgeLayout.setRightTextStr("${this}岁")
        }

        data.userProfileDetailVO?.hobby?.apply {
            mHobbyLayout.setRightTextStr(this)
        }

        data.userProfileDetailVO?.uaaUser?.realName?.apply {
            mRealNameLayout.setRightTextStr(this)
        }

        data.userProfileDetailVO?.occupation?.apply {
            mProfessionLayout.setRightTextStr(this)
        }


        data.userProfileDetailVO?.uaaUser?.mobile?.apply {
            mPhoneLayout.setRightTextStr(this)
        }

        data.userProfileDetailVO?.uaaUser?.email?.apply {
            mMailboxLayout.setRightTextStr(this)
        }

        val levelDrawable: Drawable?
        if (data.checkState == "2" && data.isUseable == "1") {
            levelDrawable = ContextCompat.getDrawable(
                this,
                R.mipmap.personal_icon_center_vip
            )

            // A null enterpriseName leaves the company text as it was, but the certified icon is
            // still applied below.
            data.enterpriseName?.apply {
                mCorporateTv.text = this
                mCorporateTv.setTextColor(0xFF000000.toInt())
            }
        } else {
            levelDrawable = ContextCompat.getDrawable(
                this,
                R.mipmap.personal_icon_center_nonur
            )
            mCorporateTv.setText(R.string.personal_information_not_certification)
            mCorporateTv.setTextColor(ContextCompat.getColor(this, R.color.personal_color_BEC2D2))
        }

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size.
        levelDrawable?.setBounds(
            0, 0, levelDrawable.minimumWidth,
            levelDrawable.minimumHeight
        )
        levelDrawable?.let {
            mCorporateTv.setCompoundDrawables(
                levelDrawable,
                null,
                null,
                null
            )
        }

        // With no photo the loader is not called and the avatar keeps whatever it already showed.
        data.userProfileDetailVO?.uaaUser?.headPhoto?.apply {
            ImageHelper.loadImageFromUri(
                this@PersonalInformationActivity,
                data.userProfileDetailVO?.uaaUser?.headPhoto,
                avatarIv,
                R.mipmap.user_default_avatar
            )
        }
    }

    override fun onRetry() {
        p?.getData(mParam)
    }

    override fun newP(): PersonalInformationPresenter = PersonalInformationPresenter(this)

    override fun getFail(msg: String?) {
    }

}
