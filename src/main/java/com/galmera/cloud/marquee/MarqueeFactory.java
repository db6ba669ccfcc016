package com.galmera.cloud.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * 通用的MarqueeFactory
 * 此类实现了MarqueeFactory应具备的基本功能
 */
public abstract class MarqueeFactory<E> extends Observable {
    /**
     * The only message observers receive, sent after each non-null setData once a MarqueeView is
     * attached.
     */
    public static final String COMMAND_UPDATE_DATA = "UPDATE_DATA";
    protected Context mContext;
    private OnClickListener<E> listener;
    protected List<E> dataList;
    protected List<View> mViews;
    private MarqueeView mMarqueeView;

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 根据data生成对应marqueeView的子view，当前类的核心方法
     *
     * @param data 供marqueeView的子view显示的数据
     * @return，data对应的View。 Return the View showed for data
     */
    protected abstract View generateMarqueeItemView(E data);


    /**
     * 获取Views
     *
     * @return mViews
     */
    protected List<View> getMarqueeViews() {
        // The empty list returned here is not stored, so mViews stays null until setData runs.
        if (mViews == null) return new ArrayList<>();
        else return mViews;
    }

    /**
     * 设置数据与生成MarqueeViews，并发送更新的命令
     * set data and generate views
     * <p>
     * note that this function will send notify to the observers
     *
     * @param data to use
     */
    public void setData(List<E> data) {
        // A null list is ignored and the current views and data are kept.
        if (data == null) return;
        this.dataList = data;
        // Views are rebuilt on every call, one per item at the same index, so data.get(i) always
        // matches mViews.get(i).
        mViews = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            E e = data.get(i);
            View view = generateMarqueeItemView(e);
            mViews.add(view);
        }
        // Observers are notified before click listeners are attached to the new views.
        notifyDataChanged();
        initListener();
    }

    /**
     * 获取dataList
     *
     * @return dataList
     */
    public List<E> getData() {
        if (dataList == null) return new ArrayList<>();
        else return dataList;
    }


    private boolean isAttachedToMarqueeView() {
        return this.mMarqueeView != null;
    }

    /**
     * attached a MarqueeView to operate,before setData is a must
     *
     * @param marqueeView the marqueeView to show
     */
    protected void attachedToMarqueeView(MarqueeView marqueeView) {
        // A factory may feed only one MarqueeView; a second attach throws.
        if (isAttachedToMarqueeView())
            throw new IllegalStateException(String.format("The %s has been attached to the %s!", this.toString(), this.mMarqueeView.toString()));
        this.mMarqueeView = marqueeView;
        this.addObserver(marqueeView);
    }


    /**
     * update data
     * <p>
     * note that we will send "UPDATE_DATA" string as msg to the MarqueeView
     */
    private void notifyDataChanged() {
        // Before attach, setData builds views but sends no update.
        if (isAttachedToMarqueeView()) {
            setChanged();
            notifyObservers(COMMAND_UPDATE_DATA);
        }
    }

    private void initListener() {
        setOnClickListener(listener);
    }

    /**
     * 监听marquee子view的点击事件
     */
    public void setOnClickListener(OnClickListener<E> listener) {
        this.listener = listener;
        // The listener is stored even when nothing can be wired yet; setData wires it later
        // through initListener.
        if (listener != null) {
            List<View> views = getMarqueeViews();
            List<E> data = getData();
            if (views.isEmpty() || data.isEmpty()) {
                return;
            }
            // Views get click handlers only when both lists are non-empty and equal in size.
            if (views.size() == data.size()) {
                for (int i = 0; i < views.size(); i++) {
                    final E e = data.get(i);
                    views.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OnClickListener<E> current = MarqueeFactory.this.listener;
                            if (current != null) current.onClick(e);
                        }
                    });
                }
            }
        }
    }


    public interface OnClickListener<E> {
        void onClick(E e);
    }
}
