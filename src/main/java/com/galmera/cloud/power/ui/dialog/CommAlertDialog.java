/*
 * Builds a Dialog whose content is an inflated layout or a given View, with click listeners bound
 * to child ids, a window size, cancel behaviour and optional bottom placement. The Builder only
 * collects settings; create makes the dialog, sets its content, attaches the listeners and then
 * adjusts the window. getView looks children up in that content afterwards and returns null on a
 * dialog not made by the Builder.
 */
package com.galmera.cloud.power.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galmera.cloud.candy.ui.R;

/**
 * 通用对话框：内容为一个布局或 View，可设置宽高、是否从底部弹出、子 View 的点击
 */
public class CommAlertDialog extends Dialog {

    private View mContentView;

    public CommAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 在内容布局里按 id 找 View
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private View mView;
        private int mLayoutId;
        private int mWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        private int mHeight = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean mFromBottom;
        private boolean mCancelable = true;
        private final android.util.SparseArray<View.OnClickListener> mClickListeners = new android.util.SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The two setContentView overloads clear each other, so the last one called wins; create
         * needs one of them.
         */
        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            mView = null;
            return this;
        }

        public Builder setContentView(View view) {
            mView = view;
            mLayoutId = 0;
            return this;
        }

        public Builder setWidthAndHeight(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        /**
         * 从底部弹出
         */
        public Builder formBottom(boolean fromBottom) {
            mFromBottom = fromBottom;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * Listeners are keyed by view id, so a second call with the same id replaces the first.
         */
        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            mClickListeners.put(viewId, listener);
            return this;
        }

        public CommAlertDialog create() {
            CommAlertDialog dialog = new CommAlertDialog(mContext, R.style.Theme_Light_NoTitle_Dialog);
            // Inflating with a null parent drops the layout root's own layout_width and
            // layout_height, so the dialog size comes from setWidthAndHeight instead.
            View content = mView != null ? mView : LayoutInflater.from(mContext).inflate(mLayoutId, null);
            dialog.mContentView = content;
            dialog.setContentView(content);
            for (int i = 0; i < mClickListeners.size(); i++) {
                // Ids not present in the content are skipped without error.
                View target = content.findViewById(mClickListeners.keyAt(i));
                if (target != null) {
                    target.setOnClickListener(mClickListeners.valueAt(i));
                }
            }
            dialog.setCancelable(mCancelable);
            // One flag drives both back-key cancelling and cancelling on a touch outside the
            // dialog.
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                // Clearing the decor view's padding lets a MATCH_PARENT width reach the window
                // edges instead of stopping at the theme's inset.
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = mWidth;
                lp.height = mHeight;
                window.setAttributes(lp);
                if (mFromBottom) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.Animation_Bottom_Rising);
                }
            }
            return dialog;
        }
    }
}
