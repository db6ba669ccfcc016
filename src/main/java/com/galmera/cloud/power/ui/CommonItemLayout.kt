/*
 * A row with a left label and a right value that also shows a hint prompt, plus an optional
 * forward arrow, a bottom divider and a custom layout that can replace the right value. During
 * construction, XML attributes are copied into fields. Those fields reach the inflated children
 * only in onFinishInflate, which Android calls after inflation from XML. The public setters change
 * the children directly after that. The view also watches its own right text and drops the arrow
 * once that text holds content.
 */
package com.galmera.cloud.power.ui

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.td.framework.expand.contentText
import com.td.framework.expand.dp2px
import com.td.framework.expand.px2dp
import com.galmera.cloud.power.park.R
import kotlinx.android.synthetic.main.park_common_show_select_item_content.view.*

class CommonItemLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):
    RelativeLayout(context, attrs, defStyleAttr), TextWatcher {

    private val mContext = context!!

    private var leftStr:String? = ""
    // Holds the raw pixel value from getDimension; setLeftTextSize passes it through px2dp before
    // it is applied.
    private var leftSize = 0f
    private var leftColor = resources.getColor(R.color.secondLvColor)
    private var leftTvBold = false

    private var rightStr:String? = ""
    private var rightHintStr:String? = resources.getString(R.string.park_choose)
    private var rightSize = 0f
    private var rightColor = resources.getColor(R.color.firstLvColor)
    private var rightHintColor = resources.getColor(R.color.fourthLvAuxiliaryColor)
    private var rightTvBold = false

    private var needRightArrow = false

    private var needBottomLine = true

    private var needRigghtTv = true

    // -1 means no custom layout; any other value is a layout resource inflated into mViewStub in
    // place of the right text.
    private var viewstubLayout = -1


    init {
        LayoutInflater.from(context).inflate(R.layout.park_common_show_select_item_content,this)
        // Attributes are read only when the view is inflated with an AttributeSet.
        attrs?.let { initView(it) }

    }

    private fun initView(attrs: AttributeSet) {
        // Unset string attributes come back as null, so leftStr and rightStr may be null; only the
        // hint falls back to the default prompt text.
        context.obtainStyledAttributes(attrs,R.styleable.CommonItemLayout).run{
            leftStr = getString(R.styleable.CommonItemLayout_service_left_tv_str)
            // The 14dp default is converted to pixels so that it matches the unit getDimension
            // returns.
            leftSize = getDimension(R.styleable.CommonItemLayout_service_left_tv_size, dp2px(mContext,14).toFloat())
            leftColor = getColor(R.styleable.CommonItemLayout_service_left_tv_color,this@CommonItemLayout.resources.getColor(R.color.secondLvColor))
            rightStr = getString(R.styleable.CommonItemLayout_service_right_tv_str)
            rightHintStr = getString(R.styleable.CommonItemLayout_service_right_tv_hint_str) ?: this@CommonItemLayout.resources.getString(R.string.park_choose)
            rightSize = getDimension(R.styleable.CommonItemLayout_service_right_tv_size, dp2px(mContext,14).toFloat())
            rightColor = getColor(R.styleable.CommonItemLayout_service_right_tv_color,this@CommonItemLayout.resources.getColor(R.color.firstLvColor))
            rightHintColor = getColor(R.styleable.CommonItemLayout_service_right_tv_hint_color,this@CommonItemLayout.resources.getColor(R.color.fourthLvAuxiliaryColor))
            needRightArrow = getBoolean(R.styleable.CommonItemLayout_service_need_right_arrow,false)
            leftTvBold = getBoolean(R.styleable.CommonItemLayout_service_left_tv_bold,false)
            needRigghtTv = getBoolean(R.styleable.CommonItemLayout_service_need_right_tv,true)
            rightTvBold = getBoolean(R.styleable.CommonItemLayout_service_right_tv_bold,false)
            viewstubLayout = getResourceId(R.styleable.CommonItemLayout_service_view_stub_layout,-1)
            needBottomLine = getBoolean(R.styleable.CommonItemLayout_service_need_bottom_line,true)

            // The TypedArray is released once every value has been read; it must not be read after
            // this.
            recycle()
        }

    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Null or empty strings are skipped, so the layout's own text stays in place.
        if (!leftStr.isNullOrEmpty()){
            setLeftTextStr(leftStr!!)
        }
        if (!rightStr.isNullOrEmpty()){
            setRightTextStr(rightStr!!)
        }
        if (!rightHintStr.isNullOrEmpty()){
            setRightHintTextStr(rightHintStr!!)
        }

        setLeftTextColor(leftColor)
        setRightTextColor(rightColor)
        setRightHintTextColor(rightHintColor)

        setLeftTextSize(leftSize)
        setRightTextSize(rightSize)

        setLeftTvBold(leftTvBold)
        setRightTvBold(rightTvBold)

        showRightArrow(needRightArrow)
        showBottomLine(needBottomLine)
        showRightTv(needRigghtTv)

        // This runs after showRightTv, so a stub layout hides the right text even when
        // service_need_right_tv is true.
        if (viewstubLayout != -1){
            initViewStub(viewstubLayout)
        }

        // The watcher is attached after the initial right text is set, so that first assignment
        // never reaches afterTextChanged.
        mRightTv.addTextChangedListener(this)
    }

    private fun showRightTv(needRigghtTv: Boolean) {
        if (needRigghtTv)
            mRightTv.visibility = View.VISIBLE
        else
            mRightTv.visibility = View.GONE
    }

    // A ViewStub replaces itself in the hierarchy on its first inflate, so a second call on the
    // same view cannot inflate again.
    fun initViewStub(viewId:Int){
        mRightTv.visibility = View.GONE
        mViewStub.setLayoutResource(viewId)
        mViewStub.inflate()
    }

    fun showBottomLine(needBottomLine:Boolean){
        if (needBottomLine)
            mBottomLine.visibility = View.VISIBLE
        else
            mBottomLine.visibility = View.GONE
    }

    fun showRightArrow(needRightArrow:Boolean){
        if (needRightArrow){
            // The arrow is drawn as the right compound drawable of the right text, 4dp away from
            // it.
            resources.getDrawable(R.mipmap.park_icon_forward_gre).run{
                mRightTv.compoundDrawablePadding = dp2px(mContext,4)
                mRightTv.setCompoundDrawablesWithIntrinsicBounds(null,null,this,null)
            }
        }else mRightTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
    }

    // This only switches to bold; passing false leaves the current typeface unchanged.
    fun setRightTvBold(rightTvBold:Boolean){
        if (rightTvBold)
            mRightTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    fun setLeftTvBold(leftTvBold:Boolean){
        if (leftTvBold)
            mLeftTV.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

    // Expects pixels as stored from getDimension. The fraction is dropped by toInt and the result
    // goes through px2dp before reaching textSize, which TextView reads in sp units.
    fun setRightTextSize(rightSize: Float){

        mRightTv.textSize = px2dp(mContext,rightSize.toInt())
    }

    fun setLeftTextSize(leftSize: Float){

        mLeftTV.textSize = px2dp(mContext,leftSize.toInt())
    }

    fun setRightHintTextColor(rightHintColor:Int){
        mRightTv.setHintTextColor(rightHintColor)
    }

    fun setRightTextColor(rightColor:Int){
        mRightTv.setTextColor(rightColor)
    }

    fun setLeftTextColor(leftColor:Int){
        mLeftTV.setTextColor(leftColor)
    }

    fun setRightHintTextStr(rightHintStr: String){
        mRightTv.hint = rightHintStr
    }

    fun setRightTextStr(rightStr: String){
        mRightTv.text = rightStr
    }

    fun setLeftTextStr(leftStr:String){
        mLeftTV.text = leftStr
    }

    // Once the right text holds content, the arrow is hidden
    override fun afterTextChanged(s: Editable?) {
        // Reads the view's current text rather than s. Whitespace-only text keeps the arrow, and
        // clearing the text later does not bring the arrow back.
        if (mRightTv.contentText().isNotBlank()){
            showRightArrow(false)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
