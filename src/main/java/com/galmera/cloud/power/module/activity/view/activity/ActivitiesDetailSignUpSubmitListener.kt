/*
 * Builds and submits the sign-up request when submit is tapped in the bottom sign-up dialog. It
 * reads formId and categoryId from the activity and takes the applicant name from the dialog, then
 * walks the dialog's field views to collect one SignUpPostBean per field. A text field whose title
 * contains 姓名 overrides the name. The request goes through the activity's p with a first argument
 * of 0, and on success a success dialog is shown whose listener finishes the activity.
 */
package com.galmera.cloud.power.module.activity.view.activity

import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.param.ActivitiesSignUpParamPost
import com.galmera.cloud.power.entity.param.SignUpPostBean
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.view.ui.BottomSignUpAlertDialog
import com.galmera.cloud.power.module.activity.view.ui.BottomSignUpSuccessAlertDialog
import com.galmera.cloud.power.ui.SignUpEditTextView

class ActivitiesDetailSignUpSubmitListener(
        private val activity: ActivitiesDetailActivity,
        private val signUpDialog: BottomSignUpAlertDialog
) : BottomSignUpAlertDialog.SubmitClickListener {
    override fun onClick() {
            val post = ActivitiesSignUpParamPost()

            // formId is optional; when it is non-empty it must parse as a Long, or toLong throws.
            if (activity.formId.isNotEmpty()) {
                post.formId = activity.formId.toLong()
            }

            // categoryId is always sent as activityId, so an empty or non-numeric value throws
            // here.
            post.activityId = activity.categoryId.toLong()

            // A fixed placeholder name is used when the dialog has none.
            post.applyName = signUpDialog.signUpName ?: "张三"
            // With no token info or no mobile this stays empty.
            post.phone = TokenHelper.getTokenInfo()?.mobile ?: ""


            val applyList = ArrayList<SignUpPostBean>()
            signUpDialog.apply {

                for (v in signUpDialog.signUpAllViews) {

                    // Text fields send what the user typed; other field views send their own
                    // fieldValue.
                    if (v is SignUpEditTextView) {
                        // The name is overwritten by each matching field, so if several titles
                        // contain 姓名, the last one wins.
                        if (v.titleTextView.text.contains("姓名")) {
                            post.applyName = v.editText.text.toString()
                        }

                        applyList.add(
                            SignUpPostBean(
                                v.fieldId,
                                v.editText.text.toString()
                            )
                        )
                    } else {
                        applyList.add(
                            SignUpPostBean(
                                v.fieldId,v.fieldValue
                            )
                        )
                    }
                }

            }

            post.activityApplyAppExtVOS = applyList
            // If p is null the request is skipped and no dialog appears.
            activity.p?.activitySignUpAndCancel(
                0, post
            ) {
                val dialog = BottomSignUpSuccessAlertDialog(
                    activity,
                    R.style.information_Bottom_Dialog_Transparent
                )
                dialog.setActivityIdAndFormId(activity.categoryId ,activity.formId)
                dialog.setSuccessListener(object :BottomSignUpSuccessAlertDialog.SuccessListener{
                    override fun onSuccess() {
                       activity.finish()
                }
                })
                dialog.show()
            }


    }
}
