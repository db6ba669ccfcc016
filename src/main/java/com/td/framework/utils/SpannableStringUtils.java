/*
 * Builds styled text piece by piece: the text given to getBuilder or append waits in mText until
 * the next append or create, and commit then copies it into the shared SpannableStringBuilder with
 * a color span over just that piece if one was set. Color settings therefore belong to the pending
 * piece and are cleared on each commit.
 */
package com.td.framework.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * description ：分段设置样式的文字。getBuilder(第一段).setForegroundColor(..).append(下一段)...create()，
 * 样式作用于最近一次传入的那段文字
 */
public class SpannableStringUtils {

    public static Builder getBuilder(CharSequence text) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

        private CharSequence mText;

        /**
         * Kept apart from the color value because 0 is itself a valid, fully transparent color.
         */
        private boolean mHasForegroundColor;

        private int mForegroundColor;

        private Builder(CharSequence text) {
            this.mText = text;
        }

        /**
         * 追加一段文字
         */
        public Builder append(CharSequence text) {
            commit();
            this.mText = text;
            return this;
        }

        /**
         * 当前这段文字的颜色
         */
        public Builder setForegroundColor(int color) {
            this.mForegroundColor = color;
            this.mHasForegroundColor = true;
            return this;
        }

        public SpannableStringBuilder create() {
            // The last pending piece is added only here; a second create returns the same builder
            // without repeating text, since commit cleared mText.
            commit();
            return mBuilder;
        }

        private void commit() {
            if (mText == null) {
                return;
            }
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            if (mHasForegroundColor) {
                // Example: getBuilder("a").setForegroundColor(red).append("bc").create() gives
                // "abc" with red over index 0 to 1 only; EXCLUSIVE_EXCLUSIVE keeps text inserted
                // at either edge uncolored.
                mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mText = null;
            mHasForegroundColor = false;
        }
    }
}
