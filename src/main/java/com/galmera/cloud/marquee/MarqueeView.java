package com.galmera.cloud.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 竖直滚动的跑马灯：逐条显示 MarqueeFactory 生成的子 View，新的一条从下方进入
 */
public class MarqueeView extends ViewFlipper implements Observer {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private MarqueeFactory<?> factory;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(verticalAnimation(1f, 0f));
        setOutAnimation(verticalAnimation(0f, -1f));
    }

    private Animation verticalAnimation(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 绑定数据工厂，并立即显示它已有的条目
     */
    public void setMarqueeFactory(MarqueeFactory<?> factory) {
        this.factory = factory;
        factory.attachedToMarqueeView(this);
        refreshChildViews();
    }

    private void refreshChildViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        List<View> views = factory.getMarqueeViews();
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view);
        }
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (MarqueeFactory.COMMAND_UPDATE_DATA.equals(arg)) {
            boolean flipping = isFlipping();
            refreshChildViews();
            if (flipping) {
                startFlipping();
            }
        }
    }
}
