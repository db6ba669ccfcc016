/*
 * A sign-up row opens MultiplePickerDialog over totalDatas when tapped and shows the chosen
 * strings as a horizontal list with a close icon on each item. The view is itself the dialog
 * listener: onDataSelected stores the list and pushes it to the adapter, while onCancel leaves the
 * current choice alone. selectDatas reads back whatever the adapter holds at that moment.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.td.framework.expand.setDelayOnItemChildClickListener
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.information.R
import com.galmera.cloud.power.module.activity.view.adapter.MultipleSelectAdapter

class SignUpCheckBoxView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SignUpView(context, attrs, defStyleAttr), MultiplePickerDialog.OnDataSelectedListener {

    private val mContext: Context = context!!
    var totalDatas: ArrayList<String>? = null
    private var selectList: ArrayList<String>? = null
    /**
     * The adapter is created during init, while selectList is still null; later choices arrive
     * through setNewData.
     */
    private val selectAdapter by lazy {
        MultipleSelectAdapter(this.selectList)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.information_sign_up_single_text_layout, this)
        initListener()
    }

    override fun onDataSelected(data: ArrayList<String>) {
        this.selectList = data
        this.selectAdapter.setNewData(selectList)
    }

    override fun onCancel() {
    }

    private fun initListener() {
        // Swaps the single-text layout's text field for the selection list.
        findViewById<TextView>(R.id.mContentTv).visibilityOrGone(false)
        findViewById<RecyclerView>(R.id.mSelectRecyclerViw).visibilityOrGone(true)
        initRecyclerView()
        findViewById<RelativeLayout>(R.id.mRl).setOnClickListener {
            val builder = MultiplePickerDialog.Builder(mContext)
            // When totalDatas is null or empty, tapping opens nothing.
            if (totalDatas.isNullOrEmpty()) return@setOnClickListener
            builder.setDatas(totalDatas).create().show()
            // The listener is registered after show and still takes effect, because the dialog's
            // handlers read it only when a button is pressed.
            builder.setOnDataSelectedListener(this)
        }
    }

    val selectDatas: List<String>
        get() = selectAdapter.data

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.mSelectRecyclerViw).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.mSelectRecyclerViw).adapter = selectAdapter
        selectAdapter.setDelayOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.mCloseIv) {
                // Removes the item at that adapter position from the stored selection, then
                // redraws the list.
                this.selectList?.removeAt(position)
                selectAdapter.notifyDataSetChanged()
            }
        }
    }

}
