/*
 * Serves the fixed parking space application screen with generated data: both the get and the post
 * are timers that emit after two seconds and ignore their params. The get result wraps
 * makeTestData in a code 200 model, and the post returns a default CodeMsgModel.
 */
package com.galmera.cloud.power.module.park.presenter

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.td.framework.utils.DateUtils
import com.galmera.cloud.power.entity.bean.ChargeRuleBean
import com.galmera.cloud.power.entity.bean.FixedParkingSpaceApplyBean
import com.galmera.cloud.power.entity.bean.ParkingLotBean
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyParamGet
import com.galmera.cloud.power.entity.param.FixedParkingSpaceApplyParamPost

import io.reactivex.Flowable

import java.util.Calendar
import java.util.concurrent.TimeUnit

class FixedParkingSpaceApplyPresenter(view: PostAndGetContract.View<FixedParkingSpaceApplyBean>) :
    PostAndGetContract.Presenter<FixedParkingSpaceApplyBean, FixedParkingSpaceApplyParamGet, FixedParkingSpaceApplyParamPost>(view) {

    override fun getDataObservable(params: FixedParkingSpaceApplyParamGet): Flowable<BaseDataModel<FixedParkingSpaceApplyBean>>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val baseDataModel = BaseDataModel<FixedParkingSpaceApplyBean>()
            baseDataModel.code = 200
            baseDataModel.data = makeTestData()

            baseDataModel
        }
    }

    /**
     * No field of the returned model is set here.
     */
    override fun postDataObservable(params: FixedParkingSpaceApplyParamPost): Flowable<CodeMsgModel>? {
        return Flowable.timer(2, TimeUnit.SECONDS).map {
            val codeMsgModel = CodeMsgModel()
            codeMsgModel
        }
    }

    /**
     * Builds four lots, each with eight charge rules: two rule types times four durations, 32
     * rules in all.
     */
    private fun makeTestData(): FixedParkingSpaceApplyBean {
        val fixedParkingSpaceApplyBean = FixedParkingSpaceApplyBean()

        val parkingLotBeans = ArrayList<ParkingLotBean>()
        for (i in 1..4) {
            // For i = 2 the id is "2112" and the name "#2停车场"; each rule copies both from its lot.
            val id = "$i" + "112"
            val parkinglotName = String.format("#%d停车场", i)

            val chargeRuleBeans = ArrayList<ChargeRuleBean>()
            for (j in 3..4) {
                for (k in 1..4) {
                    val chargeRuleBean = ChargeRuleBean()
                    chargeRuleBean.parkinglotId = id
                    chargeRuleBean.parkinglotName = parkinglotName
                    // ruleType is "3" or "4", with one set of four rules per type.
                    chargeRuleBean.ruleType = j.toString()

                    //充值单位设置为月吧
                    chargeRuleBean.chargesUnit = "4"
                    // Longer terms get a lower monthly price: k = 1 gives 400 × 3 = 1200, k = 2
                    // gives 300 × 6 = 1800, k = 3 gives 200 × 9 = 1800 and k = 4 gives 100 × 12 =
                    // 1200.
                    val price = (5-k) * 100
                    val month = k * 3
                    chargeRuleBean.chargesAmount = "${price * month}"
                    chargeRuleBean.chargesUnitDesc = String.format("%d个月", month)
                    chargeRuleBean.chargesUnitAmountDesc = String.format("%d元/月", price)
                    val calendar = Calendar.getInstance()
                    // This adds 3, 6, 9 or 12 months to today, rolling over into the next year as
                    // needed.
                    calendar.add(Calendar.MONTH, month)
                    // qtyOfUnit holds the shifted date, formatted with DateUtils.FORMAT_3 and
                    // counted from the current time.
                    chargeRuleBean.qtyOfUnit = DateUtils.getTimeString(calendar.timeInMillis, DateUtils.FORMAT_3)
                    chargeRuleBeans.add(chargeRuleBean)
                }
            }

            val parkingLotBean = ParkingLotBean()
            parkingLotBean.parkinglotId = id
            parkingLotBean.parkinglotName = parkinglotName
            parkingLotBean.chargeRuleList = chargeRuleBeans
            parkingLotBeans.add(parkingLotBean)
        }

        fixedParkingSpaceApplyBean.parkingLogList = parkingLotBeans
        return fixedParkingSpaceApplyBean
    }
}
