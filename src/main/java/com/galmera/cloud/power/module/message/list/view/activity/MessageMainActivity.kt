/*
 * Shows the message main list on top of a list-loading base activity, supplying the presenter,
 * refresh layout, recycler view, adapter and request parameter that base asks for. The adapter is
 * built over getMDatas(), so it renders the list the base class holds. Tapping an item child marks
 * that message type read through the presenter, then routes to the screen named in the item and
 * passes the message type along. Each successful refresh also posts an UpdateHomePageEvent.
 */
package com.galmera.cloud.power.module.message.list.view.activity

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.ui.refresh.RefreshLayout
import com.td.framework.utils.L
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseActivity
import com.galmera.cloud.power.entity.bean.MessageMainBean
import com.galmera.cloud.power.entity.event.UpdateHomePageEvent
import com.galmera.cloud.power.entity.param.MessageMainParam
import com.galmera.cloud.power.message.R
import com.galmera.cloud.power.module.message.list.presenter.MessageMainPresenter
import com.galmera.cloud.power.module.message.list.view.adapter.MessageMainAdapter

/**
*@desc displays the message main list
*/
@Route(path = "/Message/MessageMain")
class MessageMainActivity : AppMvpLoadListDataBaseActivity<MessageMainPresenter, MessageMainBean>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(inflateView(R.layout.message_activity_message_main))
    }

    override fun newP(): MessageMainPresenter = MessageMainPresenter(this)

    override fun getSwipeRefreshLayout(): View? = findViewById<RefreshLayout>(R.id.mMessageMainRl)

    override fun getAdapter(): BaseQuickAdapter<MessageMainBean, *>? = MessageMainAdapter(getMDatas())

    override fun getRecyclerView(): RecyclerView? = findViewById(R.id.mMessageMainRv)

    /**
     * No custom load-more footer view is supplied by this screen.
     */
    override fun getLoadMoreView(): LoadMoreView? = null

    override fun getParam(): MessageMainParam = MessageMainParam()

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: MessageMainBean) {
        //Mark-read operation
        getP()?.readMessage(data.appMessageType)
        // A null route is treated like an empty one, so both fall through to the L.e call below
        // instead of navigating.
        val routerPath = data.routerPath ?: ""
        //whether to open next activity
        if (routerPath.isNotEmpty()) {
            // The message type travels under the key intent_data_key, which
            // PropertyAnnouncementActivity reads back to choose its request type.
            navigationActivityFromPair(routerPath, "intent_data_key" to
                    data.appMessageType)
        } else {
            L.e("后端返回了路由地址为null：$data")
        }
    }
    override fun refreshSuccess(datas: List<MessageMainBean>) {
        super.refreshSuccess(datas)
        postEvent(UpdateHomePageEvent())
    }
}
