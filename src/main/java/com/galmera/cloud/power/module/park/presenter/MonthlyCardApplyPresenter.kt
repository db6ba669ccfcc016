/*
 * Answers the monthly card application view with a BaseDataModel whose code is 200 and whose bean
 * lists four parking lots, emitted two seconds after subscription. makeTestData first builds each
 * lot's charge rules and then attaches them to the lot, so every rule repeats its lot's id and
 * name. Each lot gets eight rules: rule types 3 and 4, each with four durations.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.mvp.contract.GetContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.ChargeRuleBean
import com.galmera.cloud.power.entity.bean.MonthlyCardApplyBean
import com.galmera.cloud.power.entity.bean.ParkingLotBean
import com.galmera.cloud.power.entity.param.MonthlyCardApplyParamGet
import io.reactivex.Flowable
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 该类功能：包月申请
 */
class MonthlyCardApplyPresenter(view: GetContract.View<MonthlyCardApplyBean>) : GetContract.Presenter<MonthlyCardApplyParamGet, MonthlyCardApplyBean>(view) {
    override fun getGetFlowable(params: MonthlyCardApplyParamGet): Flowable<BaseDataModel<MonthlyCardApplyBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS)
                .map {
                    BaseDataModel<MonthlyCardApplyBean>().apply {
                        // code is set to 200 here, unlike the other presenters in this package,
                        // which leave it unassigned.
                        code = 200
                        data = makeTestData()
                    }
                }
    }

    private fun makeTestData(): MonthlyCardApplyBean {

        return MonthlyCardApplyBean().apply {
            parkingLogList = ArrayList<ParkingLotBean>().apply {
                for (i in 1..4) {
                    // Ids join the loop index with 112, so lot 3 gets "3112" and the name "#3停车场".
                    val parkInglotId = "${i}112"
                    val parkInglotName = String.format("#%d停车场", i)
                    val chargeRuleList = ArrayList<ChargeRuleBean>().apply {
                        // 只取几个规则吧
                        for (j in 3..4) {
                            // k picks the duration tier; the outer j loop repeats the same four
                            // tiers under rule type "3" and then "4".
                            for (k in 1..4) {
                                add(ChargeRuleBean().apply {
                                    parkinglotId = parkInglotId
                                    parkinglotName = parkInglotName
                                    ruleType = j.toString()
                                    chargesUnit = 4.toString()
                                    // The monthly price falls as the duration grows. k=1 gives 400
                                    // per month for 3 months (1200 total), k=2 gives 300 for 6
                                    // (1800), k=3 gives 200 for 9 (1800), and k=4 gives 100 for 12
                                    // (1200).
                                    val amount = (5 - k) * 100
                                    val num = k * 3
                                    chargesAmount = (amount * num).toString()

                                    chargesUnitDesc = String.format("%d个月", num)
                                    chargesUnitAmountDesc = String.format("%d元/月", amount)

                                    val calendar = Calendar.getInstance()
                                    // This adds num months to today, rolling over into later
                                    // years as needed.
                                    calendar.add(Calendar.MONTH, num)
                                    // qtyOfUnit holds the date num months after now, formatted
                                    // with DateUtils.FORMAT_3. Because it is computed while the
                                    // bean is built, each request reflects the current date.
                                    qtyOfUnit = DateUtils.getTimeString(calendar.timeInMillis, DateUtils.FORMAT_3)
                                })
                            }
                        }
                    }
                    add(ParkingLotBean().apply {
                        parkinglotId = parkInglotId
                        parkinglotName = parkInglotName

                        // The this. qualifier is required: inside apply, the bare name resolves to
                        // the local list, so this.chargeRuleList is what targets the
                        // ParkingLotBean property.
                        this.chargeRuleList = chargeRuleList
                    })
                }
            }
        }
    }
}
