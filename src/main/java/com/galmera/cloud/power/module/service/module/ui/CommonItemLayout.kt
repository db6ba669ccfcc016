/*
 * Builds a form row with a title on the left and a value or hint on the right, plus an optional
 * right arrow, bottom divider, must-fill marker and replacement view for the right side. The
 * constructor inflates the row layout. When XML attributes are given, it copies them into private
 * fields, using defaults for missing ones. onFinishInflate then pushes those fields into the child
 * views through the public setters, which can still be called later. A TextWatcher on the right
 * text hides the arrow once that text becomes non-blank, and setRightTextStr reapplies the arrow
 * setting after writing text.
 */
package com.galmera.cloud.power.module.service.module.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.td.framework.expand.dp2px
import com.td.framework.expand.contentText
import com.td.framework.expand.visibilityOrGone
import com.td.framework.expand.px2dp
import com.galmera.cloud.power.service.R
import kotlinx.android.synthetic.main.service_common_show_select_item_content.view.*

/**
 * <p><b>Description:</b> 展示选择类型的条目，左侧显示title,右侧显示选择内容 </p>
 *
 */
class CommonItemLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : RelativeLayout(context, attrs, defStyleAttr), TextWatcher {

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    // The non-null assertion throws NullPointerException for a null context; the secondary
    // constructors pass the context through unchanged.
    private val mContext = context!!
    // Becomes null when the attribute is absent; onFinishInflate then leaves the left view's text
    // untouched.
    private var leftStr: String? = ""//左边显示的内容
    private var leftSize = 0f//左边的Size
    private var leftColor = resources.getColor(R.color.secondLvColor)//左边的文字颜色
    private var leftTvBold = false

    private var rightStr: String? = ""//右边显示的内容
    private var rightHintStr = resources.getString(R.string.service_choose)//右边的hint字符串
    private var rightSize = 0f//右边的Size
    private var rightColor = resources.getColor(R.color.firstLvColor) //右边的文字颜色
    private var rightHintColor = resources.getColor(R.color.fourthLvAuxiliaryColor)//右边的hint颜色
    private var rightTvBold = false

    private var needRightArrow = false//是否需要右箭头

    private var needRightTv = true

    // -1 means no replacement layout; any other resource id makes onFinishInflate inflate it into
    // the stub and hide the right text.
    private var viewstubLayout = -1
    private var needBottomLine = true//是否需要底边横线
    private var isMustFill = false

    init {
        LayoutInflater.from(context).inflate(R.layout.service_common_show_select_item_content, this)
        // attrs is null when the view is built in code, and then no attributes are read. Attributes
        // are only read at this point; they are applied in onFinishInflate, once the inflated children exist.
        attrs?.let { initView(attrs = it) }
    }

    private fun initView(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout)
        leftStr = array.getString(R.styleable.CommonItemLayout_service_left_tv_str)
        // getDimension returns pixels, so the 14dp default is also converted with dp2px to keep
        // both paths in pixels before setLeftTextSize converts the value again.
        leftSize = array.getDimension(R.styleable.CommonItemLayout_service_left_tv_size, mContext.dp2px(14).toFloat())
        leftColor = array.getColor(R.styleable.CommonItemLayout_service_left_tv_color, resources.getColor(R.color.secondLvColor))

        rightStr = array.getString(R.styleable.CommonItemLayout_service_right_tv_str)
        // A missing hint attribute falls back to the default string, so rightHintStr is never null
        // after this line.
        rightHintStr = array.getString(R.styleable.CommonItemLayout_service_right_tv_hint_str)
                ?: resources.getString(R.string.service_choose)
        rightSize = array.getDimension(R.styleable.CommonItemLayout_service_right_tv_size, mContext.dp2px(14).toFloat())
        rightColor = array.getColor(R.styleable.CommonItemLayout_service_right_tv_color, resources.getColor(R.color.firstLvColor))

        rightHintColor = array.getColor(R.styleable.CommonItemLayout_service_right_tv_hint_color, resources.getColor(R.color.fourthLvAuxiliaryColor))

        needRightArrow = array.getBoolean(R.styleable.CommonItemLayout_service_need_right_arrow, false)

        leftTvBold = array.getBoolean(R.styleable.CommonItemLayout_service_left_tv_bold, false)

        needRightTv = array.getBoolean(R.styleable.CommonItemLayout_service_need_right_tv, true)

        rightTvBold = array.getBoolean(R.styleable.CommonItemLayout_service_right_tv_bold, false)
        viewstubLayout = array.getResourceId(R.styleable.CommonItemLayout_service_view_stub_layout, -1)
        needBottomLine = array.getBoolean(R.styleable.CommonItemLayout_service_need_bottom_line, true)
        isMustFill = array.getBoolean(R.styleable.CommonItemLayout_service_is_must_fill, false)

        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Null or empty strings are skipped, so those text views keep whatever text they already
        // hold.
        leftStr?.let {
            if (it.isNotEmpty())
                setLeftTextStr(it)
        }

        rightStr?.let {
            if (it.isNotEmpty())
                setRightTextStr(it)
        }

        rightHintStr?.let {
            if (it.isNotEmpty())
                setRightHintTextStr(it)
        }

        setLeftTextColor(leftColor)
        setRightTextColor(rightColor)
        setRightHintTextColor(rightHintColor)

        setLeftTextSize(leftSize)
        setRightTextSize(rightSize)

        setLeftTvBold(leftTvBold)

        setRightTvBold(rightTvBold)

        // This runs after setRightTextStr, which already applied the arrow, so the final drawable
        // follows needRightArrow in both cases.
        showRightArrow(needRightArrow)

        showBottomLine(needBottomLine)

        showRightTv(needRightTv)

        // This runs after showRightTv, and initViewStub hides the right text whatever needRightTv
        // says.
        if (viewstubLayout != -1)
            initViewStub(viewstubLayout)

        // The listener is registered only after the initial text is written, so attribute text
        // does not reach afterTextChanged and the arrow set above stays visible.
        mRightTv.addTextChangedListener(this)

        mMustFillTv.visibilityOrGone(isMustFill)
    }

    /**
     * 必填项
     *
     * @param isFill Boolean
     */
    fun setMustFill(isFill: Boolean) {
        // The field and the marker's visibility are updated together, so getMustFill matches what
        // is shown.
        this.isMustFill = isFill
        mMustFillTv.visibilityOrGone(isFill)
    }

    fun getMustFill(): Boolean {
        return this.isMustFill
    }

    // Reads the view itself, so the result reflects text set by any path, not only by
    // setRightTextStr.
    fun getRightStr(): String {
        return mRightTv.text.toString()
    }

    // Returns the attribute value, not the left view's text, because setLeftTextStr does not
    // update leftStr; a missing attribute gives an empty string.
    fun getLeftStr(): String {
        return leftStr ?: ""
    }

    private fun showRightTv(needRigghtTv: Boolean) {
        if (needRigghtTv)
            mRightTv.visibility = View.VISIBLE
        else
            mRightTv.visibility = View.GONE
    }

    fun initViewStub(viewstubLayout: Int) {
        // A ViewStub can be inflated only once, so calling this a second time throws.
        mRightTv.visibility = View.GONE
        mViewStub.layoutResource = viewstubLayout
        mViewStub.inflate()
    }

    fun showBottomLine(needBottomLine: Boolean) {
        if (needBottomLine)
            mBottomLine.visibility = View.VISIBLE
        else
            mBottomLine.visibility = View.GONE
    }

    fun showRightArrow(needRightArrow: Boolean) {
        if (needRightArrow) {
            // The drawable sits at the right end of the text with 4dp padding. The else branch
            // passes all nulls, which clears any compound drawable, including one set elsewhere.
            var drawableRight = resources.getDrawable(R.mipmap.service_icon_forward_gre)
            mRightTv.compoundDrawablePadding = mContext.dp2px(4)
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null)
        } else
            mRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    fun setRightTvBold(rightTvBold: Boolean) {
        // Only switches to bold; false leaves the current typeface unchanged, so this call cannot
        // undo an earlier bold.
        if (rightTvBold)
            mRightTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setLeftTvBold(leftTvBold: Boolean) {
        if (leftTvBold)
            mLeftTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setRightTextSize(rightSize: Float) {
        // The pixel value is truncated to Int (28.6 becomes 28) and passed to px2dp, and the
        // result goes to textSize, which TextView treats as sp.
        mRightTv.textSize = mContext.px2dp(rightSize.toInt()).toFloat()
    }

    fun setLeftTextSize(leftSize: Float) {
        mLeftTV.textSize = mContext.px2dp(leftSize.toInt()).toFloat()
    }

    fun setRightHintTextColor(rightHintColor: Int) {
        mRightTv.setHintTextColor(rightHintColor)
    }

    fun setRightTextColor(rightColor: Int) {
        mRightTv.setTextColor(rightColor)
    }

    fun setLeftTextColor(leftColor: Int) {
        mLeftTV.setTextColor(leftColor)
    }

    fun setRightHintTextStr(rightHintStr: String) {
        mRightTv.hint = rightHintStr
    }

    fun setRightTextStr(rightStr: String) {
        // Setting the text fires afterTextChanged, which hides the arrow for non-blank text; the
        // next call shows it again when needRightArrow is true.
        mRightTv.text = rightStr
        showRightArrow(needRightArrow)
    }

    fun setLeftTextStr(leftStr: String) {
        mLeftTV.text = leftStr
    }

    override fun afterTextChanged(s: Editable?) {
        // Blank text does not bring the arrow back; only showRightArrow or setRightTextStr can do
        // that.
        if (mRightTv.contentText().isNotBlank()) {
            showRightArrow(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
