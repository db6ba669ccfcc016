/*
 * Shows a tappable row that opens a wheel picker over singleDatas and writes the chosen string
 * into the content text. initListener runs both after construction and after inflation from XML,
 * and each run sets the same click handler again.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import com.galmera.cloud.power.information.R
import com.galmera.cloud.ui.wheel.datapicker.DataPickerDialog
import kotlinx.android.synthetic.main.information_sign_up_single_text_layout.view.*

/***
 * @desc 集成上传的labels view
 * */

class SignUpSingleTextView : SignUpView, DialogInterface.OnCancelListener {
    private val mContext: Context
        get() = context
    var singleDatas: ArrayList<String>? = null

    @JvmOverloads
    constructor(
        context: Context?,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

        LayoutInflater.from(context).inflate(R.layout.information_sign_up_single_text_layout, this)
        initListener()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        initListener()
    }

    private fun initListener() {
        mRl.setOnClickListener {
            // While singleDatas is still null a tap does nothing, so callers must assign the
            // options first.
            singleDatas?.apply {
                commonDialog(this)
            }
        }
    }

    //显示单个参数选择Dialog
    private fun commonDialog(datas: List<String>) {
        val dialogBuilder = DataPickerDialog.Builder(mContext)
        dialogBuilder.setThresholdNum(5)
        dialogBuilder.setOnDataSelectedListener(object :
            DataPickerDialog.OnDataSelectedListener {
            override fun onDataSelected(data: String) {
                mContentTv.text = data
            }

            override fun onCancel() {
            }
        })
            .setDatas(datas)
            .setSelectDataPosition(1)

        val dialog = dialogBuilder.create()
        // create() may return null, and in that case no dialog appears.
        dialog?.apply { show() }
    }

    // This method is declared for DialogInterface.OnCancelListener, but nothing in this class
    // registers it.
    override fun onCancel(dialog: DialogInterface?) {

    }
}
