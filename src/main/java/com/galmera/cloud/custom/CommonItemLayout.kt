/*
 * Builds a labelled row: a left label, an optional line of text below it, a right-hand value with
 * hint and optional arrow, a right icon, an optional view-stub slot and a bottom divider. The
 * constructor inflates the child layout and, when attributes are present, initView copies them
 * into private fields. onFinishInflate then pushes those fields onto the children through the same
 * public setters callers can use later. The view registers itself as a TextWatcher on the right
 * text so that non-blank text can remove the arrow.
 */
package com.galmera.cloud.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galmera.cloud.candy.ui.R
import com.galmera.cloud.utils.DensityUtils

/**
 * 作用: 通用左右线性布局View 可设置
 */

class CommonItemLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttrs: Int = 0
) : RelativeLayout(context, attrs, defStyleAttrs), TextWatcher {

    /**
     * These fields carry attribute values from initView to onFinishInflate; initView overwrites
     * every one of them, so the initializers only matter when no attributes are passed.
     */
    private var leftStr: String? = ""
    private var leftColor: Int = Color.parseColor("#61697D")
    private var bottomStr: String? = ""
    private var bottomHintStr: String? = ""
    private var bottomVisible = GONE
    private var bottomColor: Int = Color.parseColor("#61697D")
    private var bottomHintColor: Int = Color.parseColor("#BEC2D2")
    private var rightStr: String? = ""
    /**
     * This hint survives only without attributes; with attributes, initView replaces it with an
     * empty string when the hint attribute is missing, and onFinishInflate skips empty hints.
     */
    private var rightHintStr: String? = "选择"
    private var rightColor: Int = Color.parseColor("#0E1236")
    private var rightHintColor: Int = Color.parseColor("#BEC2D2")
    /**
     * Sizes are pixel values from getDimension and stay null until initView runs; onFinishInflate
     * dereferences them with !!, so that step needs attributes to have been supplied.
     */
    private var leftSize: Float? = null
    private var bottomSize: Float? = null
    private var bottomHintSize: Float = 0f
    private var rightSize: Float? = null
    private var bottomLineMarginRight: Float = 0f
    private var bottomLineMarginLeft: Float = 0f
    private var needRightArrow: Boolean = false
    private var leftTvBold: Boolean = false
    private var needRigghtTv: Boolean = true
    private var rightTvBold: Boolean = false
    /**
     * -1 means no stub layout; any other value is a layout resource id inflated into the stub
     * during onFinishInflate.
     */
    private var viewstubLayout: Int = -1
    private var needBottomLine: Boolean = true
    /**
     * Set from the service_right_arrow_hint attribute, default true; when set, afterTextChanged
     * removes the arrow once the right text is non-blank.
     */
    private var rightArrowHide = false
    /**
     * Set from the service_left_tv_gravity_right attribute, but showRightTv uses it to right-align
     * the right text.
     */
    private var rightTvRightShow = false
    private var rightImgDrawable: Drawable? = null
    private var isShowLeftHint: Boolean = false
    private var rightImageVisible = GONE
    private val mContext: Context = context!!

    constructor(context: Context?) : this(context, null)

    init {
        // Requires a non-null context, dereferenced with !!; attributes are read only when attrs is
        // given. The layout is inflated before attributes are read, but nothing is applied to the
        // children until onFinishInflate.
        LayoutInflater.from(context)
            .inflate(R.layout.layout_common_show_select_item_content, this)
        attrs?.let { initView(it) }

    }

    private fun initView(attrs: AttributeSet) {
        // Each getter falls back to the given default when the attribute is absent, and the
        // TypedArray is recycled once all values are copied out.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout)
        leftStr = ta.getString(R.styleable.CommonItemLayout_service_left_tv_str)
        leftSize = ta.getDimension(
            R.styleable.CommonItemLayout_service_left_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        leftColor = ta.getColor(
            R.styleable.CommonItemLayout_service_left_tv_color,
            Color.parseColor("#61697D")
        )
        bottomStr = ta.getString(R.styleable.CommonItemLayout_service_bottom_tv_str)
        bottomHintStr = ta.getString(R.styleable.CommonItemLayout_service_bottom_tv_hint_str)
        bottomSize = ta.getDimension(
            R.styleable.CommonItemLayout_service_bottom_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        bottomHintSize = ta.getDimension(
            R.styleable.CommonItemLayout_service_bottom_tv_hint_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        bottomColor = ta.getColor(
            R.styleable.CommonItemLayout_service_bottom_tv_color,
            Color.parseColor("#61697D")
        )
        bottomHintColor = ta.getColor(
            R.styleable.CommonItemLayout_service_bottom_tv_hint_color,
            Color.parseColor("#BEC2D2")
        )
        // Read as a raw int and later assigned straight to a view's visibility, so the attribute
        // value has to be one of View's visibility constants; the default is GONE.
        bottomVisible = ta.getInt(R.styleable.CommonItemLayout_service_bottom_tv_visible, GONE)
        rightStr = ta.getString(R.styleable.CommonItemLayout_service_right_tv_str)
        rightHintStr = ta.getString(R.styleable.CommonItemLayout_service_right_tv_hint_str)
            ?: ""
        rightSize = ta.getDimension(
            R.styleable.CommonItemLayout_service_right_tv_size,
            DensityUtils.dp2px(mContext, 14f).toFloat()
        )
        rightColor = ta.getColor(
            R.styleable.CommonItemLayout_service_right_tv_color,
            Color.parseColor("#0E1236")
        )
        rightHintColor = ta.getColor(
            R.styleable.CommonItemLayout_service_right_tv_hint_color,
            Color.parseColor("#BEC2D2")
        )
        bottomLineMarginRight =
            ta.getDimension(R.styleable.CommonItemLayout_service_bottom_line_margin_right, 0f)
        // The left divider margin defaults to 15 dp, while the right one defaults to 0.
        bottomLineMarginLeft = ta.getDimension(
            R.styleable.CommonItemLayout_service_bottom_line_margin_left,
            DensityUtils.dp2px(context, 15f).toFloat()
        )
        needRightArrow =
            ta.getBoolean(R.styleable.CommonItemLayout_service_need_right_arrow, false)
        leftTvBold = ta.getBoolean(R.styleable.CommonItemLayout_service_left_tv_bold, false)
        needRigghtTv = ta.getBoolean(R.styleable.CommonItemLayout_service_need_right_tv, true)
        rightTvBold = ta.getBoolean(R.styleable.CommonItemLayout_service_right_tv_bold, false)
        viewstubLayout =
            ta.getResourceId(R.styleable.CommonItemLayout_service_view_stub_layout, -1)
        needBottomLine = ta.getBoolean(R.styleable.CommonItemLayout_service_need_bottom_line, true)
        rightArrowHide = ta.getBoolean(R.styleable.CommonItemLayout_service_right_arrow_hint, true)
        rightTvRightShow =
            ta.getBoolean(R.styleable.CommonItemLayout_service_left_tv_gravity_right, false)
        // May be null; onFinishInflate passes it to the icon as is, which clears any drawable the
        // child layout set.
        rightImgDrawable = ta.getDrawable(R.styleable.CommonItemLayout_service_right_image)
        isShowLeftHint =
            ta.getBoolean(R.styleable.CommonItemLayout_service_show_left_hint, false)
        rightImageVisible =
            ta.getInt(R.styleable.CommonItemLayout_service_right_image_visible, GONE)
        ta.recycle()
    }

    /**
     * WrongConstant is suppressed because visibilities read as plain ints from attributes are
     * assigned to child views here.
     */
    @SuppressLint("WrongConstant")
    override fun onFinishInflate() {
        // Runs as the last step of XML inflation, after the child layout exists. Strings that are
        // null or empty are skipped, so the child layout's own text and hint stay, while colors,
        // sizes, bold styles, arrow, divider and visibilities are always applied.
        super.onFinishInflate()
        leftStr?.let {
            if (it.isNotEmpty()) {
                setLeftTextStr(it)
            }
        }
        rightStr?.let {
            if (it.isNotEmpty()) {
                setRightTextStr(it)
            }
        }
        rightHintStr?.let {
            if (it.isNotEmpty()) {
                setRightHintTextStr(it)
            }
        }
        bottomStr?.let {
            if (it.isNotEmpty()) {
                setBottomTextStr(it)
            }
        }
        bottomHintStr?.let {
            if (it.isNotEmpty()) {
                setBottomTextHintStr(it)
            }
        }
        findViewById<ImageView>(R.id.mIconImg).setImageDrawable(rightImgDrawable)//设置右侧图标
        findViewById<ImageView>(R.id.mIconImg).visibility = rightImageVisible


        setLeftTextColor(leftColor)
        setBottomTextColor(bottomColor)
        findViewById<TextView>(R.id.mBottomTV).visibility = bottomVisible
        setRightTextColor(rightColor)
        setRightHintTextColor(rightHintColor)

        // The setters expect pixels, which matches what getDimension returned.
        setLeftTextSize(leftSize!!)
        setBottomTextSize(bottomSize!!)
        setRightTextSize(rightSize!!)
        setLeftTvBold(leftTvBold)
        setRightTvBold(rightTvBold)
        // The arrow is added before the TextWatcher is attached at the end, so text set from
        // attributes above never triggers its removal.
        showRightArrow(needRightArrow)
        showBottomLine(needBottomLine)
        showRightTv(needRigghtTv)

        // This must follow showRightTv, because initViewStub hides the right text and showRightTv
        // would otherwise make it visible again.
        if (viewstubLayout != -1) {
            initViewStub(viewstubLayout)
        }
        // With no bottom text the label gets a 15 dp top margin, replacing any margins the layout
        // gave it.
        if (bottomVisible == GONE) {
            val leftParam = findViewById<TextView>(R.id.mLeftTV).layoutParams as LayoutParams
            leftParam.setMargins(0, DensityUtils.dp2px(context, 15f), 0, 0)
            findViewById<TextView>(R.id.mLeftTV).layoutParams = leftParam
        }
        // Registered last, so only later changes to the right text reach afterTextChanged.
        findViewById<TextView>(R.id.mRightTv).addTextChangedListener(this)

    }

    /**
     * Right alignment is applied only when showing the text, and hiding it leaves gravity as it
     * was.
     */
    private fun showRightTv(needRigghtTv: Boolean) {
        if (needRigghtTv) {
            findViewById<TextView>(R.id.mRightTv).visibility = VISIBLE
            if (rightTvRightShow) findViewById<TextView>(R.id.mRightTv).gravity =
                Gravity.CENTER_VERTICAL or Gravity.RIGHT

        } else {
            findViewById<TextView>(R.id.mRightTv).visibility = GONE
        }
    }

    /**
     * 初始化viewstub
     */
    fun initViewStub(id: Int) {
        // A ViewStub removes itself from the hierarchy when inflated, so this can inflate a layout
        // only once per instance.
        findViewById<TextView>(R.id.mRightTv).visibility = GONE
        findViewById<ViewStub>(R.id.mViewStub).setLayoutResource(id)
        findViewById<ViewStub>(R.id.mViewStub).inflate()
    }


    /**
     * 设置是否显示底部下划线
     */
    fun showBottomLine(needBottomLine: Boolean) {

        // Margins come from the attribute fields plus a fixed 10 dp top margin, and they are only
        // written when the line is shown.
        if (needBottomLine) {
            findViewById<View>(R.id.mBottomLine).visibility = View.VISIBLE

            val params =
                findViewById<View>(R.id.mBottomLine).layoutParams as LayoutParams
            params.setMargins(
                bottomLineMarginLeft.toInt(),
                DensityUtils.dp2px(context, 10f),
                bottomLineMarginRight.toInt(), 0
            )
            findViewById<View>(R.id.mBottomLine).layoutParams = params
        } else {
            findViewById<View>(R.id.mBottomLine).visibility = View.GONE
        }

    }

    /**
     * 设置右侧箭头与否
     */
    fun showRightArrow(needRightArrow: Boolean) {
        // The arrow goes in the right-hand compound drawable slot with 4 dp padding. The false
        // branch clears all four slots, not just the arrow.
        if (needRightArrow) {
            val nav_up = resources.getDrawable(R.mipmap.icon_forward_gre)
            findViewById<TextView>(R.id.mRightTv).compoundDrawablePadding =
                DensityUtils.dp2px(mContext, 4f)
            findViewById<TextView>(R.id.mRightTv).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                nav_up,
                null
            )
        } else {
            findViewById<TextView>(R.id.mRightTv).setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
    }

    /**
     * 设置右侧的字体是否加粗
     */
    fun setRightTvBold(rightTvBold: Boolean) {
        // Only switches bold on; passing false leaves the current typeface, so this cannot remove
        // bold.
        if (rightTvBold) {
            findViewById<TextView>(R.id.mRightTv).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * 设置左侧的字体是否加粗
     */
    fun setLeftTvBold(leftTvBold: Boolean) {
        if (leftTvBold) {
            findViewById<TextView>(R.id.mLeftTV).typeface =
                Typeface.defaultFromStyle(Typeface.BOLD)
        }
    }

    /**
     * 设置右侧字体大小
     */
    fun setRightTextSize(rightSize: Float) {
        // Expects pixels and converts them with px2sp before assigning, because textSize is read
        // as sp.
        findViewById<TextView>(R.id.mRightTv).textSize = DensityUtils.px2sp(mContext, rightSize)
    }

    /**
     * 设置左侧字体大小
     */
    fun setLeftTextSize(leftSize: Float) {
        // Expects pixels like the right-hand setter but converts with px2dp, and the result is
        // still assigned to textSize, which is read as sp.
        findViewById<TextView>(R.id.mLeftTV).textSize = DensityUtils.px2dp(mContext, leftSize)
    }

    /**
     * 设置底部字体大小
     */
    fun setBottomTextSize(bottomSize: Float) {
        // Same px2dp conversion as the left text.
        findViewById<TextView>(R.id.mBottomTV).textSize = DensityUtils.px2dp(mContext, bottomSize)
    }

    /**
     * 设置右侧的hint的字体颜色
     */
    fun setRightHintTextColor(rightHintColor: Int) {
        findViewById<TextView>(R.id.mRightTv).setHintTextColor(rightHintColor)
    }

    /**
     * 设置右侧字体颜色
     */
    fun setRightTextColor(rightColor: Int) {
        findViewById<TextView>(R.id.mRightTv).setTextColor(rightColor)
    }

    /**
     * 设置左侧字体颜色
     */
    fun setLeftTextColor(leftColor: Int) {
        findViewById<TextView>(R.id.mLeftTV).setTextColor(leftColor)
    }

    /**
     * 设置底部字体颜色
     */
    fun setBottomTextColor(bottomColor: Int) {
        findViewById<TextView>(R.id.mBottomTV).setTextColor(bottomColor)
    }

    /**
     * 设置右侧Hint内容
     */
    fun setRightHintTextStr(rightHintStr: String) {
        findViewById<TextView>(R.id.mRightTv).hint = rightHintStr
    }

    /**
     * 设置右侧内容
     */
    fun setRightTextStr(rightStr: String) {
        // Once onFinishInflate has attached the watcher, each call here runs afterTextChanged and
        // may remove the arrow.
        findViewById<TextView>(R.id.mRightTv).text = rightStr
    }

    /**
     * 获取右侧内容
     */
    fun getRightTextStr(): String = findViewById<TextView>(R.id.mRightTv).text.toString()

    /**
     * 右侧内容（属性写法，与上面两个函数同义）
     */
    var rightTextStr: String
        /**
         * The JvmName keeps these accessors from clashing with the explicit getRightTextStr and
         * setRightTextStr on the JVM.
         */
        @JvmName("rightTextStrProperty") get() = getRightTextStr()
        @JvmName("rightTextStrProperty") set(value) = setRightTextStr(value)


    /**
     * 设置左侧内容
     */
    fun setLeftTextStr(leftStr: String) {
        // With isShowLeftHint, " *" is appended and only the last character is colored red. For
        // example, "Name" becomes "Name *", length 6, with the span covering 5 to 6.
        if (isShowLeftHint) {
            val spanStr = SpannableString("$leftStr *")
            spanStr.setSpan(
                ForegroundColorSpan(Color.parseColor("#ef3f3f")),
                spanStr.length - 1,
                spanStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            findViewById<TextView>(R.id.mLeftTV).text = spanStr
        } else {
            findViewById<TextView>(R.id.mLeftTV).text = leftStr
        }

    }

    /**
     * Returns the displayed text, so with isShowLeftHint it includes the appended " *".
     */
    fun getLeftTextStr(): String = findViewById<TextView>(R.id.mLeftTV).text.toString()

    /**
     * 设置底部文字内容
     */
    fun setBottomTextStr(bottomStr: String) {
        findViewById<TextView>(R.id.mBottomTV).text = bottomStr
    }

    /**
     * 获取底部文字内容
     */
    fun getBottomTextStr(): String = findViewById<TextView>(R.id.mBottomTV).text.toString()

    /**
     * 设置底部Hint文字内容
     */
    fun setBottomTextHintStr(bottomHintStr: String) {
        findViewById<TextView>(R.id.mBottomTV).hint = bottomHintStr
    }

    /**
     * Renamed on the JVM to avoid clashing with getRightIcon; reading it makes the icon visible as
     * a side effect.
     */
    val rightIcon: ImageView
        @JvmName("rightIconView") get() = getRightIcon()

    //显示并得到右侧图标
    fun getRightIcon(): ImageView {
        findViewById<ImageView>(R.id.mIconImg).visibility = VISIBLE
        return findViewById<ImageView>(R.id.mIconImg)
    }

    /**
     * Only afterTextChanged acts on the right text; the other two callbacks are required by
     * TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // isNotBlank treats whitespace-only text as empty. Removing the arrow also clears any
        // other compound drawables, and clearing the text later does not bring the arrow back.
        if (findViewById<TextView>(R.id.mRightTv).text.isNotBlank() && rightArrowHide) {
            showRightArrow(false)
        }

    }
}
