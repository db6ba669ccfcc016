/*
 * Declares the Retrofit endpoints of the message center: general and typed message records, unread
 * status, service notices, marking messages read by type, message details, property announcements
 * and the user's enterprise join state. Results come back as RxJava Flowables of BaseDataModel,
 * ListDataModelImp or CodeMsgModel. Defaults are read from TokenHelper on each Kotlin call, and a
 * user or enterprise id falls back to an empty string when tokenInfo or its field is null.
 * Retrofit leaves out any @Query whose value is null but sends an empty string as name=. Passing
 * null and taking a "" default therefore produce different URLs.
 */
package com.galmera.cloud.power.biz.service

import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.model.bean.ListDataModelImp
import com.galmera.cloud.power.biz.token.TokenHelper
import com.galmera.cloud.power.entity.bean.GeneralAccessMessageListBean
import com.galmera.cloud.power.entity.bean.JoinEnterpriseBean
import com.galmera.cloud.power.entity.bean.MessageForDetailsBean
import com.galmera.cloud.power.entity.bean.MessageMainBean
import com.galmera.cloud.power.entity.bean.MessagePropertyAnnouncementForDetails

import io.reactivex.Flowable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * pageNo and pageSize have no default but accept null: callers must pass them, and a null value
 * drops them from the URL. queryMessageRecord sends sendFlag=Y and sendType=APP unless they are
 * overridden. For example, queryMessageRecord(pageNo = 1, pageSize = 20) yields
 * phone=&pageNo=1&pageSize=20&templateCode=&sendFlag=Y&sendType=APP and the remaining parameters
 * in declaration order, with userId and projectId taken from TokenHelper. Several methods put
 * defaulted parameters before pageNo, so named arguments are the practical way to call them.
 * need_token is sent as false unless it is set. queryMsgRecordById omits id entirely by default,
 * whereas queryMessageDetails puts a required id into the path.
 */
interface PowerMessageService {
    /**
     * 通用消息查询
     * @param pageNo
     * @param templateCode
     * @param phone
     * @param sendFlag
     * @param sendType
     * @param appMessageType
     * @param pageSize
     * @param recordId
     * @param userId
     * @param projectId
     * @param enterpriseId
     * @return
     */
    @GET("/system/app/message/record/query")
    fun queryMessageRecord(@Query("phone")
                           phone: String? = "",
                           @Query("pageNo")
                           pageNo: Int?,
                           @Query("pageSize")
                           pageSize: Int?,
                           @Query("templateCode")
                           templateCode: String? = "",
                           @Query("sendFlag")
                           sendFlag: String? = "Y",
                           @Query("sendType")
                           sendType: String? = "APP",
                           @Query("recordId")
                           recordId: String? = "",
                           @Query("appMessageType")
                           appMessageType: String? = "",
                           @Query("userId")
                           userId: String? = TokenHelper.tokenInfo?.userid?.toString() ?: "",
                           @Query("projectId")
                           projectId: String? = TokenHelper.projectId,
                           @Query("enterpriseId")
                           enterpriseId: String? = "",
                           @Query("messageTitle")
                           messageTitle: String? = "",
                           @Query("isRead")
                           isRead: String? = ""): Flowable<ListDataModelImp<MessageForDetailsBean>>

    /**
     * 查询未阅读消息状态
     * @param enterpriseId
     * @param projectId
     * @param userId
     * @return
     */
    @GET("/operation/app/message/record/read/query")
    fun queryMessageUnreadRecord(@Query("userId")
                                 userId: String? = TokenHelper.tokenInfo?.userid?.toString() ?: "",
                                 @Query("projectId")
                                 projectId: String? = TokenHelper.projectId,
                                 @Query("enterpriseId")
                                 enterpriseId: String? = TokenHelper.tokenInfo?.enterpriseId?.toString() ?: ""): Flowable<BaseDataModel<MutableList<MessageMainBean>>>

    /**
     * 服务通知消息接口
     * @param pageNo
     * @param projectId
     * @param pageSize
     * @return
     */
    @GET("/system/app/message/record/service/notify/query")
    fun queryServiceMessageRecord(@Query("projectId")
                                  projectId: String? = TokenHelper.projectId,
                                  @Query("pageNo")
                                  pageNo: Int?,
                                  @Query("pageSize")
                                  pageSize: Int?): Flowable<ListDataModelImp<GeneralAccessMessageListBean>>

    /**
     * 服务通知消息（包括紧急通知和通知公告）
     * @param pageNo
     * @param projectId
     * @param pageSize
     * @return
     */
    @GET("/system/app/message/record/service/message/query")
    fun queryServiceNoticeRecord(@Query("projectId")
                                 projectId: String? = TokenHelper.projectId,
                                 @Query("pageNo")
                                 pageNo: Int?,
                                 @Query("pageSize")
                                 pageSize: Int?): Flowable<ListDataModelImp<GeneralAccessMessageListBean>>

    /**
     * 服务通知消息
     * @param appMessageType
     * @param projectId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/operation/app/message/record/type/message/query")
    fun queryTypeMessageRecord(@Query("projectId")
                               projectId: String? = TokenHelper.projectId,
                               @Query("appMessageType")
                               appMessageType: String? = "",
                               @Query("pageNo")
                               pageNo: Int?,
                               @Query("pageSize")
                               pageSize: Int?): Flowable<ListDataModelImp<GeneralAccessMessageListBean>>

    /**
     * 根据消息类型，置为已读
     * @param appMessageType
     * @return
     */
    @GET("/system/app/message/record/type/message/read")
    fun readMessage(@Query("appMessageType")
                    appMessageType: String): Flowable<CodeMsgModel>

    /**
     * 通过消息id进行查询详情
     * @param id
     * @return
     */
    @GET("/system/app/message/record/query/by/{id}")
    fun queryMessageDetails(@Path("id")
                            id: String): Flowable<BaseDataModel<MessageForDetailsBean>>

    /**
     * 根据公告ID获取物业公告详情
     * @param noticeId
     * @param need_token
     * @return
     */
    @GET("/property/app/visitors/property/query/by/id")
    fun queryPropertyAnnouncementForDetails(@Query("noticeId")
                                            noticeId: String,
                                            @Query("need_token")
                                            need_token: Boolean = false): Flowable<BaseDataModel<MessagePropertyAnnouncementForDetails>>

    /**
     * 获取物业公告列表
     * @param projectId
     * @param pageNo
     * @param pageSize
     * @return
     */
    @GET("/property/app/visitors/property/query")
    fun queryPropertyAnnouncementForList(@Query("projectId")
                                         projectId: String? = TokenHelper.projectId,
                                         @Query("pageNo")
                                         pageNo: Int?,
                                         @Query("need_token")
                                         need_token: Boolean = false,
                                         @Query("pageSize")
                                         pageSize: Int?): Flowable<ListDataModelImp<MessagePropertyAnnouncementForDetails>>

    /**
     * 查询员工加入企业状态数据
     *
     * @return
     */
    @GET("/operation/app/enterpriseStaffRecord/user")
    fun getEnterpriseJoinStateData(): Flowable<BaseDataModel<JoinEnterpriseBean>>

    /**
     * 查询消息详情(外部调用接口)
     * @param id
     * @return
     */
    @GET("/system/app/message/record/query/by/id")
    fun queryMsgRecordById(@Query("id")
                           id: String? = null): Flowable<BaseDataModel<MessageForDetailsBean>>
}
