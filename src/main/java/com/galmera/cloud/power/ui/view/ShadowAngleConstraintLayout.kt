/*
 * Renders a ConstraintLayout with rounded corners and an elevation shadow drawn from its view
 * outline. Radius, elevation, alpha and color start from defaults and are overridden by XML
 * attributes in init. Every public setter except setShadowColor funnels into setRadiusAndShadow.
 * That method stores all four values, resets the background to white, and installs a new outline
 * provider that reads the stored radius and alpha. Shadow color only takes effect on Android P and
 * later; on versions before Lollipop, only the stored values and the white background change.
 */
package com.galmera.cloud.power.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import com.td.framework.expand.dp2px
import com.galmera.cloud.power.provider.R

class ShadowAngleConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    
    /**
     * Defaults are in pixels, converted from dp.
     */
    private var mRadius: Float = dp2px(4)
    private var mShadowElevation: Float = dp2px(10)
    private var mShadowAlpha: Float = 0.25f
    private var mShadowColor: Int = Color.BLACK
    private var mClipBottom = 0F
    /**
     * Holds the background as set when init runs, before setRadiusAndShadow replaces it with
     * white.
     */
    private var mShadowBackgroundResource: Drawable? = null;
    
    init {
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ShadowAngleConstraintLayout)
        if (array != null) {
            mRadius =
                array.getDimension(R.styleable.ShadowAngleConstraintLayout_mRadius, mRadius)
            mShadowElevation =
                array.getDimension(R.styleable.ShadowAngleConstraintLayout_mShadowElevation, mShadowElevation)
            mClipBottom = array.getDimension(R.styleable.ShadowAngleConstraintLayout_ClipBottom, mClipBottom)
            mShadowAlpha =
                array.getFloat(R.styleable.ShadowAngleConstraintLayout_mShadowAlpha, mShadowAlpha)
            mShadowColor =
                array.getColor(R.styleable.ShadowAngleConstraintLayout_mShadowColor, mShadowColor)
            mShadowBackgroundResource = background;
            array.recycle()
        }
        // This runs after the attributes are read, so XML values win over the defaults.
        setRadiusAndShadow(mRadius, mShadowElevation, mShadowColor, mShadowAlpha)
    }
    
    
    /**
     * 设置阴影颜色
     *
     * @param shadowColor 设置阴影颜色
     */
    fun setShadowColor(shadowColor: Int) {
        // Only the shadow color is pushed to the view; the outline and elevation are left
        // unchanged.
        if (mShadowColor == shadowColor) {
            return
        }
        mShadowColor = shadowColor
        setShadowColorInner(mShadowColor)
    }
    
    /**
     * 获取圆角
     */
    fun getRadius(): Float {
        return mRadius
    }
    
    /**
     * 设置圆角
     *
     * @param radius 圆角
     */
    fun setRadius(radius: Float) {
        if (mRadius == radius) {
            return
        }
        // The other three values are kept, and the whole outline setup is rebuilt with the new
        // radius.
        setRadiusAndShadow(radius, mShadowElevation, mShadowColor, mShadowAlpha)
    }
    
    /**
     * 设置阴影的大小
     *
     * @param shadow     阴影大小
     * @param alpha 阴影透明度
     */
    fun setShadow(shadow: Float, alpha: Float) {
        // The call is skipped only when both elevation and alpha are unchanged.
        if (mShadowElevation == shadow && mShadowAlpha == alpha) {
            return
        }
        setRadiusAndShadow(mRadius, shadow, mShadowColor, alpha)
    }
    
    /**
     * 设置阴影的大小
     *
     * @param shadow 阴影大小
     */
    fun setShadow(shadow: Float) {
        if (mShadowElevation == shadow) {
            return
        }
        setRadiusAndShadow(mRadius, shadow, mShadowColor, mShadowAlpha)
    }
    
    /**
     * 设置阴影透明度
     */
    fun setShadowAlpha(alpha: Float) {
        if (mShadowAlpha == alpha) {
            return
        }
        // setShadow stores the alpha and keeps the current elevation.
        setShadow(mShadowElevation, alpha)
    }
    
    /**
     * 设置投影大小
     */
    fun setShadowElevation(shadowElevation: Float) {
        if (shadowElevation == mShadowElevation) {
            return
        }
        mShadowElevation = shadowElevation
        setRadiusAndShadow(mRadius, mShadowElevation, mShadowColor, mShadowAlpha)
    }
    
    private fun setShadowColorInner(shadowColor: Int) {
        // Both ambient and spot shadow colors are set because the platform draws both; before P
        // the color is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineAmbientShadowColor(shadowColor)
            setOutlineSpotShadowColor(shadowColor)
        }
    }
    
    protected fun setRadiusAndShadow(radius: Float, shadow: Float, color: Int, alpha: Float) {
        // Any background set earlier, including one from XML, is replaced with white on every
        // call.
        setBackgroundColor(Color.WHITE)
        mRadius = radius
        mShadowElevation = shadow
        mShadowAlpha = alpha
        mShadowColor = color
        if (useFeature()) {
            elevation = mShadowElevation
            setShadowColorInner(mShadowColor)
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val width = view.width
                    val height = view.height
                    // A view with zero width or height leaves the outline empty, so no shadow is
                    // drawn until it has a size.
                    if (0 == width || 0 == height) {
                        return
                    }
                    // An elevation of 0 forces an alpha of 1; otherwise the stored alpha applies,
                    // with 0.25 by default.
                    outline.alpha = if (mShadowElevation == 0F) 1F else mShadowAlpha
                    // A radius of zero or less gives a plain rectangle outline.
                    if (mRadius <= 0) {
                        outline.setRect(0, 0, width, height)
                    } else {
                        outline.setRoundRect(0, 0, width, height, mRadius)
                    }
                }
            }
            // Children are clipped to the rounded corners only when a radius is set.
            clipToOutline = mRadius > 0
        }
        invalidate()
    }
    
    /**
     * Elevation and outline providers need Lollipop or later.
     */
    private fun useFeature(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }
}
