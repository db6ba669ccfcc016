/*
 * Shows a top bar with a price toggle and a screen button, and passes the user's choices to a
 * registered OnCallBack. Each price click moves a counter through three states, changes the
 * label's color and icon, then reports the state. The screen button opens a lazily built
 * LeaseComPopupWindow under the top content. Its confirm callback records whether any tags are
 * active, and its dismiss callback restores the plain look only when none are. refreshData resets
 * both controls and the popup.
 */
package com.galmera.cloud.power.module.service.module.presource.view.fragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.td.framework.base.view.TDBaseFragment
import com.td.framework.expand.getResourceColor
import com.td.framework.expand.setDelayOnClickListener
import com.galmera.cloud.power.entity.bean.LeaseCommTopBean
import com.galmera.cloud.power.module.service.module.ui.LeaseComPopupWindow
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_lease_com_top_fragment.*

class LeaseComTopFragment : TDBaseFragment() {

    private var type: Int = 0

    private var listener: OnCallBack? = null

    // Built on first use, which is in initEvent after onViewCreated has read type, so the popup
    // gets the argument value rather than 0; it stays null if the fragment has no activity then.
    private val screenPop: LeaseComPopupWindow? by lazy {
        activity?.let {
            LeaseComPopupWindow(it, type)
        }
    }

    fun setOnCallBack(listener: OnCallBack) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.service_lease_com_top_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the fragment was not created through newInstance, because arguments would be
        // null.
        type = arguments!!.getInt("intent_data_key")
        initEvent()
    }

    fun setData(data:List<LeaseCommTopBean>){
        screenPop?.setData(data)
    }

    private fun initEvent() {
        mPriceLl.setDelayOnClickListener {
            // The counter only grows, and the remainder picks the state: clicks one, two and three
            // give 1, 2 and 0, so the third click returns to the plain color and the sort icon.
            priceScreenNumb++
            val intType = priceScreenNumb % 3
            when (intType) {
                0 -> {
                    mPriceTv.setTextColor(Color.parseColor("#00032A"))
                    setRightIcon(mPriceTv, intType)
                }
                1, 2 -> {
                    mPriceTv.setTextColor(resources.getColor(R.color.mainColor))
                    setRightIcon(mPriceTv, intType)
                }
            }
            // The listener always gets the remainder 0, 1 or 2, never the raw counter.
            listener?.priceCallback(intType)
        }

        mScreenLl.setDelayOnClickListener {
            showPop()
            mScreenTv.setTextColor(resources.getColor(R.color.mainColor))
            // Code 4 is the highlighted screen icon and code 3 is the plain one.
            setRightIcon(mScreenTv, 4)
        }

        screenPop?.run {
            setBackgroundDrawable(ColorDrawable(this@LeaseComTopFragment.getResourceColor(R.color.alpha_gray)))
            setAnimationStyle(R.style.service_popup_layout_anim)
            setOnListener(object : LeaseComPopupWindow.OnClickCallback {
                override fun sureClick(list: MutableList<LeaseCommTopBean>) {
                    // An empty confirmed list means no filter is active, so dismissing the popup
                    // will reset the screen label.
                    isScreenIng = list.size != 0
                    this@LeaseComTopFragment.listener?.screenCallback(list)
                }

                override fun dismissClick(list: MutableList<LeaseCommTopBean>) {
                    // The label keeps its highlight after dismissal while a confirmed selection
                    // exists.
                    if (!isScreenIng) {
                        mScreenTv.setTextColor(Color.parseColor("#00032A"))
                        setRightIcon(mScreenTv, 3)
                    }
                }
            })
            setOnDismissListener(PopupWindow.OnDismissListener {
                // Dismissing the popup brings the host window back to full opacity.
                backgroundAlpha(1f)
            })
        }
    }

    fun backgroundAlpha(bgAlpha: Float) {
        val lp = activity?.window?.attributes
        lp?.alpha = bgAlpha
        // The modified attributes are assigned back to the window so the new alpha is applied.
        activity?.window?.attributes = lp
    }

    /**
     * Sets the right-hand icon of [view].
     * @param   type  0..2 -> price sort / price states, 3 -> screen normal, 4 -> screen selected
     */
    private fun setRightIcon(view: TextView, type: Int) {
        val drawable: Drawable? = when (type) {
            0 -> {
                resources.getDrawable(R.mipmap.service_icon_lease_price_sort)
            }
            1 -> {
                resources.getDrawable(R.mipmap.service_icon_lease_price_screen_o)
            }
            2 -> {
                resources.getDrawable(R.mipmap.service_icon_lease_price_screen)
            }
            3 -> {
                resources.getDrawable(R.mipmap.service_icon_lease_screen)
            }
            4 -> {
                resources.getDrawable(R.mipmap.service_icon_lease_screen_o)
            }
            else -> {
                // Codes outside 0 to 4 clear the right-hand icon.
                null
            }
        }
        drawable?.run {
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // to its minimum size.
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        view.setCompoundDrawables(null, null, drawable, null)
    }

    private fun showPop() {
        screenPop?.show(mTopContentLl)
    }

    private var priceScreenNumb = 0
    private var isScreenIng = false

    // Resets both counters first, so the next price click starts again at state 1.
    fun refreshData(){
        priceScreenNumb = 0
        isScreenIng = false
        mScreenTv.setTextColor(Color.parseColor("#00032A"))
        setRightIcon(mScreenTv, 3)
        mPriceTv.setTextColor(Color.parseColor("#00032A"))
        setRightIcon(mPriceTv, 0)
        screenPop?.reSetData()
    }

    interface OnCallBack {
        fun priceCallback(priceScreenType: Int)
        fun screenCallback(selectorTags: List<LeaseCommTopBean>)
    }

    companion object {
        /**
         * Puts type under the same key that onViewCreated reads.
         */
        fun newInstance(type: Int): LeaseComTopFragment {
            val bundle = Bundle()
            bundle.putInt("intent_data_key", type)
            val fragment = LeaseComTopFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
