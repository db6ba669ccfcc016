/*
 * Shows a bottom-anchored dialog with a four-column grid of hobbies, of which the user may check
 * at most MAX_SELECT. Check state lives on each HobbyBean and is toggled when an item is clicked.
 * The finish button joins the names of the checked beans with slashes and hands the string to the
 * confirm listener. The adapter wraps the same mHobbyBeans list the dialog owns, so setHobbyBeans
 * refills that list in place and refreshes the adapter instead of replacing it.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.td.framework.utils.T;
import com.galmera.cloud.power.entity.bean.HobbyBean;
import com.galmera.cloud.power.module.personal.module.user.view.adapter.HobbyAdapter;
import com.galmera.cloud.power.profile.R;

import java.util.ArrayList;
import java.util.List;

public class HobbyDialog extends Dialog {

    private Context mContext;
    private DialogConfirmListener mConfirmListener;
    /**
     * Also formatted into the toast shown when a further check is refused.
     */
    private final int MAX_SELECT = 5;//最大选中数
    private HobbyAdapter hobbyAdapter;
    /**
     * Never reassigned, because the adapter holds this exact list instance.
     */
    private List<HobbyBean> mHobbyBeans = new ArrayList<>();

    public HobbyDialog(@NonNull Context context) {
        this(context, 0);
    }

    public HobbyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    public void setConfirmListener(DialogConfirmListener confirmListener) {
        this.mConfirmListener = confirmListener;
    }

    public void setHobbyBeans(List<HobbyBean> hobbyBeans) {
        // The list is refilled in place. The bean objects themselves are shared with the caller,
        // so checking items here changes the caller's beans too.
        mHobbyBeans.clear();
        mHobbyBeans.addAll(hobbyBeans);
        // Only null before initView runs; since the constructor calls initView, the adapter exists
        // once construction finishes.
        if (hobbyAdapter != null) {
            hobbyAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        View popView = LinearLayout.inflate(mContext, R.layout.personal_dialog_hobby, null);
        TextView txControl = popView.findViewById(R.id.tv_cancel);
        txControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView txFinish = popView.findViewById(R.id.tx_finish);
        txFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    // Beans are visited in list order, and a slash is added before every name
                    // except the first. For example, checked "Run" and "Swim" give "Run/Swim", and
                    // nothing checked gives an empty string.
                    StringBuilder indexBuilder = new StringBuilder();
                    for (HobbyBean item : mHobbyBeans) {
                        if (item.isCheck()) {
                            indexBuilder.append(indexBuilder.toString()
                                    .isEmpty() ? item.getHobbyName() : "/" + item.getHobbyName());
                        }
                    }
                    // Called even when nothing is checked, and the dialog is not dismissed here.
                    mConfirmListener.onConfirm(indexBuilder.toString());
                }
            }
        });
        RecyclerView hobbyRecycler = popView.findViewById(R.id.hobbyRecycler);
        hobbyRecycler.setLayoutManager(new GridLayoutManager(mContext, 4));
        hobbyAdapter = new HobbyAdapter(mHobbyBeans);
        hobbyAdapter.bindToRecyclerView(hobbyRecycler);
        hobbyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // adapter.getData() is mHobbyBeans, so the toggle below changes the dialog's own
                // list.
                HobbyBean itemBean = (HobbyBean) adapter.getData().get(position);
                // Unchecking is always allowed. Checking is allowed only while fewer than
                // MAX_SELECT items are checked, so with 5 already checked a sixth tap only shows
                // the toast.
                if (itemBean.isCheck()) {
                    itemBean.setCheck(false);
                } else {
                    if (getDialogSelect() < MAX_SELECT) {
                        itemBean.setCheck(true);
                    } else {
                        T.showToast(mContext, String.format(mContext.getResources()
                                .getString(R.string.personal_hobby_select_hint), MAX_SELECT));
                    }
                }
                // Refreshes the whole grid so the clicked item's check state is redrawn.
                hobbyAdapter.notifyDataSetChanged();
            }
        });

        setContentView(popView);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.galmera.cloud.candy.ui.R.style.Animation_Bottom_Rising);
    }

    /**
     * Scans the whole list on every call, so the count always reflects the current check flags,
     * including any set on beans passed to setHobbyBeans.
     */
    private int getDialogSelect() {
        int defCount = 0;
        for (HobbyBean item : mHobbyBeans) {
            if (item.isCheck()) {
                defCount++;
            }
        }
        return defCount;
    }
}
