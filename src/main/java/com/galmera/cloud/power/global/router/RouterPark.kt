/*
 * Holds path constants under the private /Park/ prefix for parking, access-control, visitor and
 * other pages. Several names repeat ones in RouterService, but the different prefix keeps the
 * strings apart.
 */
package com.galmera.cloud.power.global.router

object RouterPark {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Park/"

    /**•
     * 跳转到停车一栏的RouterPark
     */
    const val ParkingMain = GROUP+"ParkingMain"

    /**•
     * 跳转到停车升级一一栏的RouterPark
     */
    const val CD_PARKING_PAGE = GROUP+"CDParkingPage"

    /**•
     * 跳转到停车的月卡缴费记录
     */
    const val ParkingPaymentRecord = GROUP+"ParkingPaymentRecord"

    /**•
     * 跳转到停车的月卡缴费界面
     */
    const val ParkingCardPaymentDetail = GROUP+"ParkingCardPaymentDetail"

    /**•
     * 跳转到停车的月卡缴费详情界面
     */
    const val PARKING_PAYMENT_ORDER_DETAIL= GROUP+"ParkingPaymentOrderDetail"


    /**•
     * 跳转到停车的临时缴费界面
     */
    const val ParkingTemporaryPaymentDetail = GROUP+"ParkingTemporaryPaymentDetail"

    //我的停车优惠劵
    const val MineParkingCoupon = GROUP+"MineParkingCoupon"

    //月卡详情
    const val MonthlyCardDetails = GROUP+"MonthlyCardDetails"

    //月租卡申请
    const val MONTH_CARD_APPLY = GROUP+"MonthCardApply"

    //固定车位申请
    const val FIXED_PARK_APPLY = GROUP+"FixedParkApply"

    //申请信息
    const val PARKING_APPLICATION_DETAILS = GROUP+"ParkingApplicationDetails"
    //无牌车申请
    const val UnlicensedCars = GROUP+"UnlicensedCars"
    //代客缴费
    const val VALET_PAYMENT = GROUP+"ValetPayment"

    //门禁
    const val AccessControl = GROUP+"AccessControl"
    const val AccessControlManager = GROUP+"AccessControlManager"

    //访客
    const val VisitorSubscribe = GROUP+"VisitorSubscribe"
    /**
     * Same page name as RouterService.VisitorInvited, yet this is "/Park/VisitorInvited" and the
     * other is "/Service/VisitorInvited".
     */
    const val VisitorInvited = GROUP+"VisitorInvited"
    const val VisitorInvitedRecord = GROUP+"VisitorInvitedRecord"
    /**
     * Not an alias of VisitorInvitedRecord: this resolves to "/Park/ChnstoneVisitorInvitedRecord",
     * so the two must not be swapped.
     */
    const val CHNSTONE_VISITORINVITEDRECORD = GROUP+"ChnstoneVisitorInvitedRecord"
    const val CHNSTONE_MEETING_ORDER_LIST = GROUP+"ChnstoneMeetingOrderList"
    /**
     * The value keeps the Activity suffix, giving "/Park/OrderListActivity", unlike the other
     * values in this object.
     */
    const val ORDER_LIST = GROUP+"OrderListActivity"
    const val ChnstoneAccessControl = GROUP+"ChnstoneAccessControl"
    const val ChnstoneAccessControlManager = GROUP+"ChnstoneAccessControlManager"
    const val ChnstoneVisitorInvited = GROUP+"ChnstoneVisitorInvited"
    /**
     * Shares the ChnstoneVisitorInvited stem with the line above, and the Web suffix makes it a
     * separate path.
     */
    const val ChnstoneVisitorInvitedWeb = GROUP+"ChnstoneVisitorInvitedWeb"
    const val CHNSTONE_H5_PAGE = GROUP+"ChnstoneH5Page"
    const val CHNSTONE_MEETING_MAIN = GROUP+"ChnstoneMeetingMain"

    //智库大屏跳转链接
    const val CD_MY_PROPERTY = GROUP+"CDMyProperty"

    /**
     * Resolves to "/Park/CDPropertyRepairs", not to RouterService.PropertyRepairs, which is
     * "/Service/PropertyRepairs".
     */
    const val CD_PROPERTY_REPAIRS = GROUP+"CDPropertyRepairs"

    //智库跳转投诉与建议
    const val CD_COMPLAINT_SUGGEST = GROUP+"CDComplaintSuggest"
}
