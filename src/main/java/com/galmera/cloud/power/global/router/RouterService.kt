/*
 * Collects path constants under the private /Service/ prefix for service, parking, visitor,
 * meeting and other pages. Many names repeat those in RouterPark, and since only the prefix
 * differs, code must pick the object whose path it means.
 */
package com.galmera.cloud.power.global.router

/**
 * 服务
 */
object RouterService {
    /**
     * 依赖注入的跳转组
     */
    private const val GROUP = "/Service/"

    /**•
     * 跳转到服务的路由
     */
    const val ServiceMainFragment = GROUP+"ServiceMainFragment"

    //更多服务
    const val MORE_SERVICE = GROUP+"MoreService"

    //更多服务 --> 更多
    const val MORE_SERVICE_LIST = GROUP+"MoreServiceList"

    //更多企业
    const val MORE_ENTERPRISE_LIST = GROUP+"MoreEnterpriseList"

    //更多企业 --> 企业 --> 搜索
    const val SEARCH_ENTERPRISE_CUSTOMER = GROUP+"SearchEnterpriseCustomer"

    //功能页面
    //访客
    const val VisitorSubscribe = GROUP+"VisitorSubscribe"
    /**
     * The visitor pair here has no record entry, unlike RouterPark, which also defines
     * VisitorInvitedRecord.
     */
    const val VisitorInvited = GROUP+"VisitorInvited"

    //门禁
    const val AccessControl = GROUP+"AccessControl"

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

    //物品出场
    const val GoodsDischarged = GROUP+"GoodsDischarged"

    //飞机
    const val Playground = GROUP+"Playground"

    //物业服务
    const val PROPERTY_SERVICE = GROUP+"PropertyService"

    //搬迁装修
    const val FitmentApply = GROUP+"FitmentApply"

    //生成临时场地
    const val TemporaryVenue = GROUP+"TemporaryVenue"

    //入驻申请
    const val EnterApply = GROUP+"EnterApply"

    //复工入住
    const val ENTERPRISE_RESUMPTION = GROUP+"EnterpriseResumption"

    //解除资源申请
    const val SurrenderTenancy = GROUP+"SurrenderTenancy"

    //健康上报
    const val HEALTH_REPORT = GROUP+"HealthReport"

    //投诉与建议
    const val ComplaintSuggest = GROUP+"ComplaintSuggest"

    //物业报修
    const val PropertyRepairs = GROUP+"PropertyRepairs"
    /**
     * A separate path from PropertyRepairs: the page name gets a 2 suffix, giving
     * "/Service/PropertyRepairs2".
     */
    const val CHNSTONE_PROPERTR_REPAIRS = GROUP+"PropertyRepairs2"

    //停车
    const val ParkingTemporaryPaymentDetail = GROUP+"ParkingTemporaryPaymentDetail"
    /**
     * ParkDetail has no RouterPark counterpart, while the other parking entries here mirror
     * RouterPark names.
     */
    const val ParkDetail = GROUP+"ParkDetail"
    const val ParkingCardPaymentDetail = GROUP+"ParkingCardPaymentDetail"
    const val ParkingPaymentRecord = GROUP+"ParkingPaymentRecord"
    /**
     * Evaluates to "/Service/ParkingMain", while RouterPark.ParkingMain is "/Park/ParkingMain", so
     * callers must choose the object on purpose.
     */
    const val ParkingMain = GROUP+"ParkingMain"
    //月卡详情
    const val MonthlyCardDetails = GROUP+"MonthlyCardDetails"
    //优惠券
    const val MineParkingCoupon = GROUP+"MineParkingCoupon"
    //生成通行码
    const val PASS_CODE = GROUP+"PassCode"
    //信息发布
    const val AdvertisementMain = GROUP+"AdvertisementMain"
    //疫情指令
    const val EPIDEMIC_NEWS = GROUP+"EpidemicNews"
    //防疫手册
    const val MAUNAL = GROUP+"PreventionManual"
    //办公区的具体信息
    const val OfficeAreaDetail = GROUP+"OfficeAreaDetail"
    //会议室租赁
    const val MeetingRoomRentalMain = GROUP+"MeetingRoomRentalMain"
    /**
     * Order-details path for meeting-room rental, "/Service/MeetingRoomRentalOrderDetails"; the
     * confirm-order path below shares the MeetingRoomRental stem.
     */
    const val MeetingRoomRentalOrderDetails = GROUP+"MeetingRoomRentalOrderDetails"
    /**
     * Another MeetingRoomRental path, ending in ConfirmOrder, whereas MEETING_ORDER_LIST below
     * uses a different stem, "/Service/MeetingOrderList".
     */
    const val MeetingRoomRentalConfirmOrder = GROUP+"MeetingRoomRentalConfirmOrder"
    //会议预定列表
    const val MEETING_ORDER_LIST = GROUP+"MeetingOrderList"
}
