/*
 * Builds a bottom-anchored dialog that shows province abbreviations in a grid and lets the user
 * pick at most one. Builder collects the data, a preselected index, the column count,
 * cancelability and a listener. Its create method then inflates the layout, wires the buttons and
 * list, and sizes the window. The confirm button's tag holds the chosen index, or null. List taps
 * update that tag, and the confirm handler reads it to report the name.
 */
package com.galmera.cloud.power.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.td.framework.expand.setDelayOnClickListener
import com.td.framework.expand.setDelayOnItemClickListener
import com.galmera.cloud.power.park.R
import com.galmera.cloud.ui.recyclerview.TopDecoration

import java.io.Serializable

/**
 * description: 地区省份选择
 */
class ProvincePickerDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    /**
     * Assigned only through setParams at the end of Builder.create.
     */
    private lateinit var params: Params

    private fun setParams(params: Params) {
        this.params = params
    }

    /**
     * Both methods are called by the buttons wired in create, after the dialog has already been
     * dismissed.
     */
    interface OnDataSelectedListener {
        fun onDataSelected(province: String)
        fun onCancel()
    }

    private class Params {
        /**
         * shadow is a constant true, so create always picks the shadowed theme.
         */
        val shadow = true
        var canCancel = true
        var callback: OnDataSelectedListener? = null
    }

    class Builder(private val context: Context) {
        private var params = Params()
        /**
         * Used only when setDatas was never called or got an empty list. Its 31 entries fill 5
         * rows at the default 7 columns, with 3 in the last row.
         */
        private val defaultProvince =
            listOf(
                "京", "津", "沪", "渝",
                "冀", "豫", "云", "辽",
                "黑", "湘", "皖", "鲁",
                "新", "苏", "浙", "赣",
                "鄂", "桂", "甘", "晋",
                "蒙", "陕", "吉", "闽",
                "贵", "粤", "青", "藏",
                "川", "宁", "琼"
            )
        /**
         * Each string is wrapped in a ProvinceBean so that the click handler and adapter can flag
         * the selection in place.
         */
        private val mDatas: MutableList<ProvinceBean> = mutableListOf()
        /**
         * -1 means nothing is preselected. create indexes mDatas with any value of 0 or more, so
         * it must be within the list size.
         */
        private var selectDataPosition: Int = -1
        private var spanCount: Int = 7

        /**
         * 设置省份数据
         */
        fun setDatas(datas: List<String>): Builder {
            // Clearing first makes repeated calls replace the data rather than append to it.
            mDatas.clear()
            datas.forEach {
                mDatas.add(ProvinceBean(it))
            }
            return this
        }

        /**
         * 设置选中数据位置
         */
        fun setSelectDataPosition(durationPosition: Int): Builder {
            this.selectDataPosition = durationPosition
            return this
        }

        /**
         * 添加监听
         */
        fun setOnDataSelectedListener(onDataSelectedListener: OnDataSelectedListener): Builder {
            params.callback = onDataSelectedListener
            return this
        }

        /**
         * 设置spanCount布局列数
         */
        fun setSpanCount(spanCount: Int): Builder {
            this.spanCount = spanCount
            return this
        }

        /**
         * 设置是否可取消
         */
        fun setCancelable(canCancel: Boolean): Builder {
            params.canCancel = canCancel
            return this
        }

        fun create(): ProvincePickerDialog {
            if (mDatas.isEmpty()) {
                setDatas(defaultProvince)
            }
            val dialog: ProvincePickerDialog =
                ProvincePickerDialog(
                    context,
                    if (params.shadow) {
                        R.style.Theme_Light_NoTitle_Dialog
                    } else {
                        R.style.Theme_Light_NoTitle_NoShadow_Dialog
                    }
                )
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.park_layout_picker_province, null)
            val sureView: View = view.findViewById(R.id.tx_finish)
            // Marking the bean and tagging the confirm button together lets confirm report the
            // preselected name without any tap.
            if (selectDataPosition >= 0) {
                mDatas[selectDataPosition].selected = true
                sureView.tag = selectDataPosition
            }
            // Without an Int tag, confirm only dismisses and no callback runs.
            sureView.setDelayOnClickListener {
                dialog.dismiss()
                val tag = it.tag
                if (tag is Int) {
                    params.callback?.onDataSelected(mDatas[tag].name)
                }
            }
            view.findViewById<View>(R.id.tv_cancel).apply {
                setDelayOnClickListener {
                    dialog.dismiss()
                    params.callback?.onCancel()
                }
            }
            view.findViewById<RecyclerView>(R.id.province_data).apply {
                val adapter = ProvinceAdapter(mDatas)
                // Tapping the selected item sets the tag to null and deselects it. Tapping another
                // item clears every other bean and selects that one, so at most one stays
                // selected. For example, with 2 selected, tapping 5 sets the tag to 5, makes bean
                // 2 false and makes bean 5 true.
                adapter.setDelayOnItemClickListener { _, _, position ->
                    sureView.tag = if (mDatas[position].selected) null else position
                    mDatas.filterIndexed { index, provinceBean ->
                        index != position
                    }.forEach {
                        it.selected = false
                    }
                    mDatas[position].selected = !mDatas[position].selected
                    // A full refresh is needed so that the previously selected cell is redrawn as
                    // unselected too.
                    adapter.notifyDataSetChanged()
                }
                addItemDecoration(TopDecoration(1))
                layoutManager = GridLayoutManager(context, spanCount)
                this.adapter = adapter
            }

            //底部选择，宽度填充父布局，并贴于底部
            var window: Window = dialog.window!!
            // Zeroing the decor padding lets the MATCH_PARENT width reach both screen edges.
            window.decorView.setPadding(0, 0, 0, 0)
            var lp: WindowManager.LayoutParams = window.attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.setAttributes(lp)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.Animation_Bottom_Rising)
            dialog.setContentView(view)
            // Touching outside the dialog and pressing back both follow canCancel.
            dialog.setCanceledOnTouchOutside(params.canCancel)
            dialog.setCancelable(params.canCancel)
            dialog.setParams(params)
            return dialog
        }
    }

    class ProvinceAdapter(values: MutableList<ProvinceBean>) :
        BaseQuickAdapter<ProvinceBean, BaseViewHolder>(
            R.layout.park_province_item_text_show,
            values
        ) {
        /**
         * Both arguments are nullable, and a null item is styled as unselected.
         */
        override fun convert(helper: BaseViewHolder?, item: ProvinceBean?) {
            helper?.apply {
                setText(R.id.tvProvinceName, item?.name)
                setTextColor(
                    R.id.tvProvinceName,
                    if (item?.selected == true) {
                        Color.WHITE
                    } else {
                        Color.BLUE
                    }
                )
                setBackgroundRes(
                    R.id.tvProvinceName,
                    if (item?.selected == true) {
                        R.drawable.park_fill_bule_radius_4dp
                    } else {
                        R.drawable.park_empty_blue_radius_4dp
                    }
                )
            }
        }

    }

    /**
     * selected is the only state the adapter reads for the white-on-filled or blue-on-outline
     * styling.
     */
    class ProvinceBean(var name: String, var selected: Boolean = false) : Serializable
}
