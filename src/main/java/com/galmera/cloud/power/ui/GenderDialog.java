/*
 * Shows a bottom-anchored dialog with two gender options and a cancel button. The layout and click
 * handlers are built once in the constructor, so the confirm listener can be set at any time
 * before a tap. Tapping an option passes that option's displayed text to the listener without
 * dismissing the dialog, while cancel, a touch outside or back only dismiss it.
 */
package com.galmera.cloud.power.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galmera.cloud.power.profile.R;

public class GenderDialog extends Dialog {

    private Context mContext;
    private DialogConfirmListener mConfirmListener;

    public GenderDialog(@NonNull Context context) {
        // A theme id of 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public GenderDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public void setConfirmListener(DialogConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    private void initView() {
        View popView = LinearLayout.inflate(mContext, R.layout.personal_dialog_gender, null);
        TextView txControl = popView.findViewById(R.id.tv_cancel);
        txControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView manTv = popView.findViewById(R.id.manTv);
        manTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping an option does nothing and the dialog stays open.
                if (mConfirmListener != null) {
                    // The value sent is the label text from the layout, so it follows the
                    // localized string shown to the user.
                    mConfirmListener.onConfirm(manTv.getText().toString());
                }
            }
        });
        TextView womanTv = popView.findViewById(R.id.womanTv);
        womanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onConfirm(womanTv.getText().toString());
                }
            }
        });

        setContentView(popView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        // Clearing the decor padding together with MATCH_PARENT width lets the content span the
        // full screen width at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.galmera.cloud.candy.ui.R.style.Animation_Bottom_Rising);
    }
}
