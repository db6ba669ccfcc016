package com.galmera.cloud.marquee;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class MarqueeTextFactory extends MarqueeFactory<String> {

    private Builder mBuilder;

    /**
     * Instances come only from Builder.build, so mBuilder is always the builder that created them.
     */
    private MarqueeTextFactory(@NonNull Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    @Override
    protected View generateMarqueeItemView(String data) {
        TextView tv = new TextView(mContext);
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder != null) {
            //单行显示
            tv.setSingleLine(mBuilder.isSingleLine);
            //设置显示位置
            tv.setGravity(mBuilder.gravity);
            // The int is passed to TextView.setTextSize(float), which uses sp units, so the
            // default 14 means 14sp.
            tv.setTextSize(mBuilder.textSize);
            tv.setTextColor(mBuilder.textColor);
            // Ellipsize defaults to END; setting it to null leaves the TextView's own default.
            if (mBuilder.ellipsize != null) {
                //设置省略时候的位置
                tv.setEllipsize(mBuilder.ellipsize);
            }
        }
        // Null or empty data leaves the TextView blank instead of setting text.
        if (!TextUtils.isEmpty(data)) {
            tv.setText(data);
        }
        return tv;
    }

    public static class Builder {
        private boolean isSingleLine = false;
        private int gravity = Gravity.START;
        private int textSize = 14;
        private int textColor = Color.BLACK;
        private TextUtils.TruncateAt ellipsize = TextUtils.TruncateAt.END;

        public Builder setSingleLine(boolean singleLine) {
            isSingleLine = singleLine;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setEllipsize(TextUtils.TruncateAt ellipsize) {
            this.ellipsize = ellipsize;
            return this;
        }

        public MarqueeTextFactory build(Context context){
            return new MarqueeTextFactory(context,this);
        }
    }
}
