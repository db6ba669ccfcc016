/*
 * Builds a form row with a title label on the left, an edit field on the right, a bottom divider,
 * a required-field marker and an optional stub layout. The constructors inflate the row layout
 * into this view, and initView copies the XML attributes into fields. onFinishInflate then applies
 * those fields to the child views through the public setters, so the attributes take effect only
 * when that callback runs. Callers read the typed text through getRightStr or etContent, watch it
 * with addTextChangedListener, and reach the inflated stub view through getViewStubLayout.
 */
package com.galmera.cloud.power.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.td.framework.expand.contentText
import com.td.framework.expand.dp2px
import com.td.framework.expand.px2dp
import com.td.framework.expand.visibilityOrGone
import com.galmera.cloud.power.provider.R
import kotlinx.android.synthetic.main.provider_common_show_select_edit_content.view.*

class CommonItemForEditLayout : RelativeLayout {
    // Controls whether the required-field marker is shown, and is applied to the marker only in
    // onFinishInflate.
    private var isMustFill: Boolean = false
    private lateinit var mContext: Context

    private var leftStr: String? = ""
    private var leftSize: Float = 0f
    private var leftColor: Int = resources.getColor(R.color.secondLvColor)
    private var rightStr: String? = ""
    // initView replaces this with the attribute value, which is null when the attribute is absent,
    // so onFinishInflate then sets no hint.
    private var rightHintStr: String? = resources.getString(R.string.provider_service_choose)
    private var rightSize: Float = 0f
    private var rightColor: Int = resources.getColor(R.color.firstLvColor)
    private var rightHintColor: Int = resources.getColor(R.color.fourthLvAuxiliaryColor)
    private var viewstub: View? = null
    private var leftTvBold: Boolean = false
    private var rightTvBold: Boolean = false
    // -1 means no stub layout was given, and only other values cause the stub to be inflated.
    private var viewstubLayout: Int = -1
    private var needBottomLine = true
    private var rightEtWidth: Float = 160.0f
    // Chooses among TEXT_TPYE, NUMBER_TPYE and PHONE_TPYE in setEtInputType, and is 0 (plain text)
    // when the attribute is absent.
    private var inputType: Int = 0
    private var TEXT_TPYE: Int = 0X00
    private val NUMBER_TPYE = 0X01
    private val PHONE_TPYE = 0X02

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // A null context throws NullPointerException here. The layout is inflated before initView
        // so that the child views already exist when onFinishInflate configures them.
        mContext = context!!
        LayoutInflater.from(context).inflate(R.layout.provider_common_show_select_edit_content, this)
        initView(attrs)
    }

    // Both shorter constructors lead to the three-argument one, passing null attributes and a zero
    // default style.
    constructor(context: Context?) : this(context, null)


    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    private fun initView(attrs: AttributeSet?) {
        // The styled array must not be used after the recycle call at the end of this method.
        val array = context.obtainStyledAttributes(attrs, R.styleable.CommonItemForEditLayout)
        leftStr = array.getString(R.styleable.CommonItemForEditLayout_service_title_tv_str)
        // getDimension returns pixels, and the default is dp2px of 14, so both sizes stay in
        // pixels until the size setters pass them through px2dp.
        leftSize = array.getDimension(R.styleable.CommonItemForEditLayout_service_title_tv_size, dp2px(mContext, 14).toFloat())
        leftColor = array.getColor(R.styleable.CommonItemForEditLayout_service_title_tv_color, resources.getColor(R.color.secondLvColor))
        rightStr = array.getString(R.styleable.CommonItemForEditLayout_service_right_et_str)
        rightHintStr = array.getString(R.styleable.CommonItemForEditLayout_service_right_et_hint_str)
        rightSize = array.getDimension(R.styleable.CommonItemForEditLayout_service_right_et_size, dp2px(mContext, 14).toFloat())
        rightEtWidth = array.getDimension(R.styleable.CommonItemForEditLayout_service_right_et_width, dp2px(mContext, 160).toFloat())
        rightColor = array.getColor(R.styleable.CommonItemForEditLayout_service_right_et_color, resources.getColor(R.color.firstLvColor))
        rightHintColor = array.getColor(R.styleable.CommonItemForEditLayout_service_right_et_hint_color, resources.getColor(R.color.fourthLvAuxiliaryColor))
        leftTvBold = array.getBoolean(R.styleable.CommonItemForEditLayout_service_title_tv_bold, false)
        rightTvBold = array.getBoolean(R.styleable.CommonItemForEditLayout_service_right_et_bold, false)
        viewstubLayout = array.getResourceId(R.styleable.CommonItemForEditLayout_service_view_stub_layout_import, -1)
        needBottomLine = array.getBoolean(R.styleable.CommonItemForEditLayout_service_show_bottom_line, true)
        inputType = array.getInt(R.styleable.CommonItemForEditLayout_service_right_input_type, 0)
        isMustFill = array.getBoolean(R.styleable.CommonItemForEditLayout_service_is_must_fill, false)
        array.recycle()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Missing or empty title, text and hint strings are skipped, which keeps the layout's own
        // values. Colors, sizes, bold, divider and input type are applied every time.
        if (leftStr != null && leftStr!!.isNotEmpty()) setLeftTextStr(leftStr!!)
        if (rightStr != null && rightStr!!.isNotEmpty()) setRightTextStr(rightStr!!)
        if (rightHintStr != null && rightHintStr!!.isNotEmpty()) setRightHintTextStr(rightHintStr!!)
        setLeftTextColor(leftColor)
        setRightTextColor(rightColor)
        setRightHintTextColor(rightHintColor)
        setLeftTextSize(leftSize)
        setRightTextSize(rightSize)
        setLeftTvBold(leftTvBold)
        setRightTvBold(rightTvBold)
        showBottomLine(needBottomLine)
        setEtInputType(inputType)
        if (viewstubLayout != -1) initViewStub(viewstubLayout)
        mMustFillTV.visibilityOrGone(isMustFill)
    }

    // Setting this only updates the flag, and the marker's visibility is read from it in
    // onFinishInflate.
    var mustFill: Boolean
        get() = isMustFill
        set(isFill) {
            isMustFill = isFill
        }

    /**
     * 获取右侧EditText中的内容
     */
    fun getRightStr(): String {
        return mRightEt.text.toString()
    }

    /**
     * 获取左侧TextView中的内容
     */
    fun getLeftStr(): String {
        // Returns the title read from the XML attributes, or an empty string when none was set.
        // setLeftTextStr does not change this field.
        return if (leftStr == null) "" else leftStr!!
    }

    private fun initViewStub(viewstubLayout: Int) {
        mViewStub.layoutResource = viewstubLayout
        // ViewStub.inflate replaces the stub in the hierarchy and returns the inflated root, which
        // is kept for getViewStubLayout. A stub can be inflated only once.
        viewstub = mViewStub.inflate()
    }

    private fun setEtInputType(inputType: Int) {
        // Values other than 0, 1 and 2 leave the field's input type unchanged.
        if (inputType == TEXT_TPYE) {
            //输入类型为普通文本
            mRightEt.inputType = InputType.TYPE_CLASS_TEXT
        } else if (inputType == NUMBER_TPYE) {
            //输入类型为数字
            mRightEt.inputType = InputType.TYPE_CLASS_NUMBER
        } else if (inputType == PHONE_TPYE) {
            //输入类型为电话
            mRightEt.inputType = InputType.TYPE_CLASS_PHONE
            // Phone input also limits the text to 11 characters, and this replaces any filters the
            // field already had.
            mRightEt.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        }
    }


    /**
     * 显示、隐藏底部分割线
     */
    fun showBottomLine(needBottomLine: Boolean) {
        if (needBottomLine) {
            mBottomLine.visibility = View.VISIBLE
        } else {
            mBottomLine.visibility = View.GONE
        }
    }

    /**
     * 是否加粗右侧str
     */
    fun setRightTvBold(rightTvBold: Boolean) {
        // This only switches the text to bold, so passing false keeps the current typeface rather
        // than clearing bold.
        if (rightTvBold) {
            val font = Typeface.defaultFromStyle(Typeface.BOLD)
            mRightEt.typeface = font
        }
    }


    /**
     * 是否加粗左侧str
     */
    fun setLeftTvBold(leftTvBold: Boolean) {
        if (leftTvBold) {
            val font = Typeface.defaultFromStyle(Typeface.BOLD)
            mLeftTV.typeface = font
        }
    }

    /**
     * 设置右侧textview的字体大小
     */
    fun setRightTextSize(rightSize: Float) {
        // The pixel size is truncated to Int before px2dp, and the result is assigned to textSize,
        // which the field reads in scaled pixels.
        mRightEt.textSize = px2dp(mContext, rightSize.toInt()).toFloat()
    }

    /**
     * 设置左侧textview的字体大小
     */
    fun setLeftTextSize(leftSize: Float) {
        mLeftTV.textSize = px2dp(mContext, leftSize.toInt()).toFloat()
    }

    /**
     * 设置右侧提示语的颜色
     */
    fun setRightHintTextColor(rightHintColor: Int) {
        mRightEt.setHintTextColor(rightHintColor)
    }

    /**
     * 设置右侧str的颜色
     */
    fun setRightTextColor(rightColor: Int) {
        mRightEt.setTextColor(rightColor)
    }

    /**
     * 设置左侧str的颜色
     */
    fun setLeftTextColor(leftColor: Int) {
        mLeftTV.setTextColor(leftColor)
    }

    /**
     * 设置右侧提示语str
     */
    fun setRightHintTextStr(rightHintStr: String) {
        mRightEt.hint = rightHintStr
    }

    /**
     * 设置右侧str
     */
    fun setRightTextStr(rightStr: String) {
        // setText notifies any TextWatcher already added through addTextChangedListener.
        mRightEt.setText(rightStr)
    }

    /**
     * 为右侧Edittext添加监听器
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        mRightEt.addTextChangedListener(watcher)
    }

    /**
     * 设置左侧str
     */
    fun setLeftTextStr(leftStr: String) {
        mLeftTV.text = leftStr
    }

    // Reads the text through the contentText extension, while getRightStr calls toString on the
    // field's text directly.
    val etContent: String
        get() = mRightEt.contentText()

    fun getViewStubLayout(): View? {
        // Stays null unless a stub layout attribute led to inflation in onFinishInflate.
        return viewstub
    }


}
