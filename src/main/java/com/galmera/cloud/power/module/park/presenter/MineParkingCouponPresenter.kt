/*
 * Feeds the my parking coupons list to the LoadDataListPresenter base, delivering a grouped,
 * single-page result two seconds after the request. getList returns nine rows in three groups.
 * Each group opens with a MineParkingCouponBean built with argument 2, whose categoryName titles
 * the group, followed by two coupon rows of the subtype for that duration. Groups appear in rising
 * order of hours: 1, 2, then 4.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.ListDataModel
import com.td.framework.mvp.contract.GeneralLoadDataContract
import com.td.framework.mvp.presenter.LoadDataListPresenter
import com.galmera.cloud.power.entity.bean.MineParkingCouponBean
import com.galmera.cloud.power.entity.bean.ParkingCouponFourBean
import com.galmera.cloud.power.entity.bean.ParkingCouponOneBean
import com.galmera.cloud.power.entity.bean.ParkingCouponTwoBean
import com.galmera.cloud.power.entity.param.MineParkingCouponParam
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

/**
 * 该类功能：我的停车券列表
 */
class MineParkingCouponPresenter(view: GeneralLoadDataContract.GeneralLoadDataView<MineParkingCouponBean>) : LoadDataListPresenter<MineParkingCouponBean, MineParkingCouponParam>(view) {
    override fun getRequestDataObservable(params: MineParkingCouponParam): Flowable<ListDataModel<MineParkingCouponBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {

                    // The coupon subtypes can sit in this list only because each is added where a
                    // MineParkingCouponBean is expected, so they share one element type.
                    object : ListDataModel<MineParkingCouponBean> {
                        override fun getList(): MutableList<MineParkingCouponBean> {
                                // The list is built again on each call, so every caller
                                // gets a fresh instance.
                                val list = ArrayList<MineParkingCouponBean>()

                                // Order carries meaning here: each header is added directly before
                                // its two coupons, so a view that renders rows in sequence shows
                                // each title above its own coupons, and moving a header would
                                // attach it to the wrong group.
                                list.apply {
                                    // Header row for the one-hour group; only categoryName is set
                                    // on it.
                                    add(MineParkingCouponBean(2).apply {
                                        categoryName = "1小时券"
                                    })
                                    // The one-hour rows use ParkingCouponOneBean and set only
                                    // couponName, so both rows of a group are identical.
                                    add(ParkingCouponOneBean().apply {
                                        couponName = "1小时停车券"
                                    })
                                    add(ParkingCouponOneBean().apply {
                                        couponName = "1小时停车券"
                                    })
                                    add(MineParkingCouponBean(2).apply {
                                        categoryName = "2小时券"
                                    })
                                    add(ParkingCouponTwoBean().apply {
                                        couponName = "2小时停车券"
                                    })
                                    add(ParkingCouponTwoBean().apply {
                                        couponName = "2小时停车券"
                                    })
                                    add(MineParkingCouponBean(2).apply {
                                        categoryName = "4小时券"
                                    })
                                    // The four-hour group closes the list, bringing it to three
                                    // headers plus six coupons, nine rows in total.
                                    add(ParkingCouponFourBean().apply {
                                        couponName = "4小时停车券"
                                    })
                                    add(ParkingCouponFourBean().apply {
                                        couponName = "4小时停车券"
                                    })
                                }

                                return list
                            }

                        /**
                         * One page only, so the nine rows are the complete list.
                         */
                        override fun getMaxPage(): Int = 1

                    }
                }
    }
}
