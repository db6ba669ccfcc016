/*
 * Shows a list of room orders filtered by a status string passed in through the fragment
 * arguments. It uses the list-loading base fragment with RoomOrderListPresenter and
 * RoomOrderListAdapter. The status is read once into mOrderType and sent as orderStatus in every
 * request that getParam builds. Cancelling an order goes through a confirmation dialog and then
 * the presenter's commitData. The success callback shows a toast and reloads the list, while the
 * failure callback only shows a toast. Tapping an item child opens the order detail route with
 * that order's id.
 */
package com.galmera.cloud.power.module.service.module.roomlease.view.fragment

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.td.framework.expand.navigationActivityFromPair
import com.td.framework.model.param.StringParam
import com.galmera.cloud.power.base.AppMvpLoadListDataBaseFragment
import com.galmera.cloud.power.entity.bean.RoomOrderListBean
import com.galmera.cloud.power.entity.param.RoomOrderListParam
import com.galmera.cloud.power.module.service.module.roomlease.presenter.RoomOrderListPresenter
import com.galmera.cloud.power.module.service.module.roomlease.view.adapter.RoomOrderListAdapter
import com.galmera.cloud.power.service.R
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.service_fragment_room_order_list.*

class RoomOrderListFragment : AppMvpLoadListDataBaseFragment<RoomOrderListPresenter, RoomOrderListBean>() {

    companion object {
        fun newInstance(orderType: String): RoomOrderListFragment{
            return RoomOrderListFragment()
                .apply {
                    arguments = Bundle().apply {
                        // This key must match the one read back by mOrderType.
                        putString("intent_data_key",orderType)
                    }
                }
        }
    }

    val mOrderType: String by lazy {
        // Falls back to an empty string when the arguments or the key are missing, which is the
        // same value the 全部 tab passes.
        arguments?.getString("intent_data_key","") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passes true for any non-empty status and false for the empty one, and is set before
        // super.onViewCreated runs.
        setCreate(mOrderType != "")
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 取消订单对话框
     *
     * @param id 订单id
     */
    fun cancelOrderDialog(id: String) {
        showConfirmDialog("取消订单",
            "请确认是否取消当前订单？\n" +
                    "确定取消，当前会议室将不再为您保留","确定","取消",{
                // Only the confirm action cancels the order. The second, empty lambda makes the
                // other button do nothing.
                cancelOrder(id)
            },{})
    }

    /**
     * 取消订单
     */
    private fun cancelOrder(orderId:String){
        showLoadingDialog("正在操作",true)
        // The order id is wrapped in StringParam for the presenter.
        p?.commitData(StringParam(orderId))
    }

    override fun commitDataSuccess() {
        super.commitDataSuccess()
        showToast("操作成功")
        //刷新列表
        onRefresh()
    }

    override fun commitDataFail() {
        super.commitDataFail()
        showToast("操作失败")
    }

    override fun newP(): RoomOrderListPresenter? = RoomOrderListPresenter(this)

    override fun getSwipeRefreshLayout(): View? = mRoomOrderListRl

    // The adapter receives this fragment along with the shared mDatas list.
    override fun getAdapter(): BaseQuickAdapter<RoomOrderListBean, *>? = RoomOrderListAdapter(mDatas, this)

    override fun getLayoutId(): Int = R.layout.service_fragment_room_order_list

    override fun getRecyclerView(): RecyclerView? = mRoomOrderListRv

    // Every load and refresh sends the tab's status, so the empty status sends an empty
    // orderStatus.
    override fun getParam(): RoomOrderListParam {
        return RoomOrderListParam().apply {
            orderStatus = mOrderType
        }
    }

    override fun onRecyclerViewItemChildClick(view: View, position: Int, data: RoomOrderListBean) {
       // The id is converted to a string and passed under the same key name this fragment uses for
       // its own arguments.
       navigationActivityFromPair("/Service/MeetingRoomRentalOrderDetails","intent_data_key" to data.id.toString())
    }
}
