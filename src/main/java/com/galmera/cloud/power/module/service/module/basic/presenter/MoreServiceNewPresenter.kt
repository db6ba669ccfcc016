/*
 * Backs a service screen with one load call, one post call and a fire-and-forget upload. Loading
 * fetches the grouped service list and splits it into the user's own services and all other
 * groups, wrapped in a BaseDataModel that keeps the server's code and message. Posting sends a
 * JSON body only for the sort type 4097 and otherwise answers with a blank result after two
 * seconds. Uploading calls unSubscribe, then reports one service id through the base request
 * helper.
 */
package com.galmera.cloud.power.module.service.module.basic.presenter

import com.google.gson.Gson
import com.td.framework.model.bean.BaseDataModel
import com.td.framework.model.bean.CodeMsgModel
import com.td.framework.mvp.contract.PostAndGetContract
import com.galmera.cloud.power.biz.ApiWisdomServiceBuilding
import com.galmera.cloud.power.module.service.module.basic.entity.bean.MoreServiceNewData
import com.galmera.cloud.power.module.service.module.basic.entity.bean.RecentlyUsedBean
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceNewParamGet
import com.galmera.cloud.power.module.service.module.basic.entity.param.MoreServiceParamPost
import io.reactivex.Flowable
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.TimeUnit

/**
 * Type arguments: MoreServiceNewData is what the view receives, MoreServiceNewParamGet is the load
 * parameter, which getDataObservable does not read, and MoreServiceParamPost drives
 * postDataObservable.
 */
class MoreServiceNewPresenter(view: PostAndGetContract.View<MoreServiceNewData>) :
    PostAndGetContract.Presenter<MoreServiceNewData, MoreServiceNewParamGet, MoreServiceParamPost>(view) {
    /**
     * Returns a Flowable that maps the queryNewMoreService response into one MoreServiceNewData;
     * params is not read, so every call makes the same request.
     */
    override fun getDataObservable(params: MoreServiceNewParamGet): Flowable<BaseDataModel<MoreServiceNewData>>? {
        // The result holder and the split lists are created once per call, outside map, so every
        // emission of the returned Flowable adds into the same instances; calling the method again
        // starts from empty ones.
        val baseDataModel = BaseDataModel<MoreServiceNewData>()
        val moreService = MoreServiceNewData()
        return ApiWisdomServiceBuilding.basicService
            .queryNewMoreService()
            .map {
                // A null data list is treated as empty, so the result still carries the code and
                // message but both lists stay empty. Example: groups titled with the MY_SERVER
                // value (4 services), then A and B, give a myServiceList of 4 services and an
                // othersServiceList of 2 groups.
                for (data in it.data.orEmpty()) {
                    // Matching is exact string equality against the MY_SERVER value of
                    // MoreServiceNewData; if several groups carry that title, their services are
                    // appended in response order into one flat list.
                    if (data.title == moreService.MY_SERVER) {
                        //推荐服务，为空时不添加
                        data.commonServiceList?.let { list ->
                            moreService.myServiceList.addAll(list)
                        }
                    } else {
                        // Other groups are kept whole, title and list together, in response order,
                        // even when their service list is null or empty.
                        moreService.othersServiceList.add(data)
                    }
                }
                // Code and message are copied from the server response so the view sees the
                // server's status, while data is replaced by the split result.
                baseDataModel.code = it.code
                baseDataModel.message = it.message
                baseDataModel.data = moreService
                // return@map leaves only the map lambda and emits the shared baseDataModel as this
                // element.
                return@map baseDataModel
            }
    }

    /**
     * No other postType reaches the network, so the view's post flow still completes for those
     * types without a server call.
     */
    override fun postDataObservable(params: MoreServiceParamPost): Flowable<CodeMsgModel>? {
        //4097 为排序提交，其余类型延时返回空结果
        if (params.postType == 4097) {
            // The request body is the Gson JSON of the whole params object, sent as
            // application/json, so the fields of MoreServiceParamPost define what the sort call
            // receives.
            val body = RequestBody.create(MediaType.parse("application/json"), Gson().toJson(params))
            return ApiWisdomServiceBuilding
                .basicService
                .sortMyService(body = body)
        }
        // Flowable.timer emits a single value after two seconds and then completes; map turns that
        // value into a new CodeMsgModel with its default field values, so the caller gets exactly
        // one result.
        return Flowable.timer(2L, TimeUnit.SECONDS)
            .map {
                CodeMsgModel().apply {

                }
            }
    }

    /**
     * Sends one service id, wrapped in RecentlyUsedBean, to uploadMoreService through the base
     * request helper after calling unSubscribe from the base presenter; the callback block is
     * empty, so nothing from this call reaches the view.
     */
    fun uploadMoreService(serviceId: Long) {
        this.unSubscribe()
        request(
            ApiWisdomServiceBuilding
                .basicService
                .uploadMoreService(req = RecentlyUsedBean(serviceId))
        ) {
        }
    }

    /**
     * Holds a fixed JSON response with code, message, ext and a data array of titled groups, each
     * with a commonServiceList, the same shape getDataObservable walks when it splits groups by
     * title.
     */
    val json: String = "{\"code\":200,\"data\":[{\"commonServiceList\":[{\"id\":602869767371624448,\"isNew\":\"Y\",\"link\":\"https://www.cloudpark.example/Business/EnterpriseSquare\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232844556/qiyeguangchang@3x.png\",\"serviceName\":\"企业广场\",\"serviceType\":\"PROJECT\"},{\"id\":602869767371624451,\"isNew\":\"Y\",\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":\"Y\",\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":\"Y\",\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"我的服务\"},{\"commonServiceList\":[{\"id\":602869767371624448,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Business/EnterpriseSquare\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232844556/qiyeguangchang@3x.png\",\"serviceName\":\"企业广场\",\"serviceType\":\"PROJECT\"}],\"title\":\"园区服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"物业服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"测试2服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"反倒是服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"发达服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"粉丝掉了看法服务\"},{\"commonServiceList\":[{\"id\":602869767371624451,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/ParkingMain\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230953807/parking@3x.png\",\"serviceName\":\"停车缴费\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624453,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorInvited\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610230058869/vistior-invitation@3x.png\",\"serviceName\":\"访客邀请\",\"serviceType\":\"PROPERTY\"},{\"id\":602869767371624454,\"isNew\":null,\"link\":\"https://www.cloudpark.example/Service/VisitorSubscribe\",\"permission\":\"UNLIMITED\",\"projectId\":155,\"serviceImg\":\"http://oss.cloudpark.example/1522612862264910/20190620/15610232106921/entrance-guard@3x.png\",\"serviceName\":\"门禁\",\"serviceType\":\"PROPERTY\"}],\"title\":\"吉林省服务\"}],\"ext\":null,\"message\":\"成功！\"}"
}
