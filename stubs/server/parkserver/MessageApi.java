package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static parkserver.HomeApi.str;

/**
 * The message centre (PowerMessageService): the caller's message records ("messages", one per
 * user, type and event; isRead 0/1), grouped for the centre by the categories of "msgCategories"
 * (each with the routerPath the app opens and the message types it holds), marking a type read,
 * the service reminder and service notice lists, lists by type, a message by id (which marks it
 * read) and the park's property announcements ("notices", also shown on the home marquee).
 */
class MessageApi {

    /** 服务提醒：业务提醒类消息 */
    static final List<String> SERVICE_NOTIFY_TYPES = Arrays.asList("activity", "my_registration", "meeting_room_rental",
            "parking_payment", "parking_ticket", "month_card_is_dealt_with", "fixed_parking_application");
    /** 服务通知：紧急通知和通知公告 */
    static final List<String> SERVICE_NOTICE_TYPES = Arrays.asList("property_announcement", "system_announcement");

    static void register(ParkServer server) {
        Store store = server.store;

        // 查询未阅读消息状态：消息中心每个分类的未读数、最新一条
        server.get("operation/app/message/record/read/query", request -> {
            String projectId = request.param("projectId");
            List<JsonObject> categories = new ArrayList<>();
            for (JsonElement e : store.list("msgCategories")) categories.add(e.getAsJsonObject());
            categories = HomeApi.sorted(categories, "sort");
            JsonArray result = new JsonArray();
            for (JsonObject c : categories) {
                List<JsonObject> records = records(store, request.userId, projectId, types(store, str(c, "appMessageType")));
                boolean fixed = c.has("fixed") && c.get("fixed").getAsBoolean();
                if (records.isEmpty() && !fixed) continue;
                int unread = 0;
                for (JsonObject m : records) if (m.get("isRead").getAsInt() == 0) unread++;
                JsonObject bean = new JsonObject();
                bean.add("icon", c.get("icon"));
                bean.addProperty("lastDate", records.isEmpty() ? "" : str(records.get(0), "creationDate"));
                bean.add("messageTitle", c.get("messageTitle"));
                bean.addProperty("templateContent", records.isEmpty() ? "" : HomeApi.or(str(records.get(0), "templateContent"), "").replaceAll("<[^>]*>", ""));
                bean.add("title", c.get("messageTitle"));
                bean.add("routerPath", c.get("routerPath"));
                bean.add("appMessageType", c.get("appMessageType"));
                bean.addProperty("count", unread);
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 根据消息类型（或消息中心分类），置为已读
        server.get("system/app/message/record/type/message/read", request -> {
            String type = request.param("appMessageType");
            if (type == null || type.isEmpty()) throw new ParkServer.ApiError(400, "消息类型不能为空");
            int marked = 0;
            for (JsonObject m : records(store, request.userId, null, types(store, type))) {
                if (m.get("isRead").getAsInt() == 0) marked++;
                m.addProperty("isRead", 1);
            }
            return ParkServer.ok(marked);
        });

        // 服务提醒列表
        server.get("system/app/message/record/service/notify/query", request ->
                messagePage(records(store, request.userId, request.param("projectId"), SERVICE_NOTIFY_TYPES), request));

        // 服务通知列表（紧急通知和通知公告）
        server.get("system/app/message/record/service/message/query", request ->
                messagePage(records(store, request.userId, request.param("projectId"), SERVICE_NOTICE_TYPES), request));

        // 按类型（或消息中心分类）查询消息
        server.get("operation/app/message/record/type/message/query", request -> {
            String type = request.param("appMessageType");
            List<String> types = type == null || type.isEmpty() ? null : types(store, type);
            return messagePage(records(store, request.userId, request.param("projectId"), types), request);
        });

        // 通用消息查询
        server.get("system/app/message/record/query", request -> {
            String type = request.param("appMessageType");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject m : records(store, request.userId, request.param("projectId"), type == null || type.isEmpty() ? null : types(store, type))) {
                if (!matches(m, "id", request.param("recordId")) || !matches(m, "templateCode", request.param("templateCode"))
                        || !matches(m, "isRead", request.param("isRead"))) continue;
                String title = request.param("messageTitle");
                if (title != null && !title.isEmpty() && !String.valueOf(str(m, "messageTitle")).contains(title)) continue;
                result.add(m);
            }
            return messagePage(result, request);
        });

        // 消息详情：只能看自己的消息，看过即已读（by/id 先于 by/{id} 注册）
        server.get("system/app/message/record/query/by/id", request -> messageDetail(store, request.userId, request.param("id")));
        server.get("system/app/message/record/query/by/{id}", request -> messageDetail(store, request.userId, request.param("id")));

        // 物业公告列表：园区已发布的公告，新的在前
        server.get("property/app/visitors/property/query", request -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject n : HomeApi.byProject(store, "notices", request.param("projectId"))) {
                if ("1".equals(str(n, "noticeStatus"))) notices.add(n);
            }
            notices.sort(Comparator.comparingLong((JsonObject n) -> n.get("creationDate").getAsLong()).reversed());
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject n : notices) beans.add(noticeBean(store, n));
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 物业公告详情；登录用户的这条公告消息置为已读
        server.get("property/app/visitors/property/query/by/id", request -> {
            String noticeId = request.param("noticeId");
            JsonObject notice = null;
            for (JsonElement e : store.list("notices")) {
                if (String.valueOf(noticeId).equals(str(e.getAsJsonObject(), "noticeId"))) notice = e.getAsJsonObject();
            }
            if (notice == null) throw new ParkServer.ApiError(404, "公告不存在");
            if (!"1".equals(str(notice, "noticeStatus"))) throw new ParkServer.ApiError(404, "公告已撤下");
            if (request.userId != null) {
                for (JsonObject m : records(store, request.userId, null, Collections.singletonList("property_announcement"))) {
                    if (noticeId.equals(str(m, "businessKey"))) m.addProperty("isRead", 1);
                }
            }
            return ParkServer.ok(noticeBean(store, notice));
        });
    }

    /** The message types of a message-centre category, or the type itself. */
    static List<String> types(Store store, String type) {
        for (JsonElement e : store.list("msgCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (type.equals(str(c, "appMessageType")) && c.has("types")) {
                List<String> types = new ArrayList<>();
                for (JsonElement t : c.getAsJsonArray("types")) types.add(t.getAsString());
                return types;
            }
        }
        return Collections.singletonList(type);
    }

    /** The user's messages of the types (all when null) in the park (all when null), newest first. */
    static List<JsonObject> records(Store store, String userId, String projectId, List<String> types) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (!userId.equals(str(m, "userId"))) continue;
            if (projectId != null && !projectId.isEmpty() && str(m, "projectId") != null && !projectId.equals(str(m, "projectId"))) continue;
            if (types != null && !types.contains(str(m, "appMessageType"))) continue;
            result.add(m);
        }
        result.sort(Comparator.comparingLong((JsonObject m) -> m.get("creationDate").getAsLong()).reversed());
        return result;
    }

    private static boolean matches(JsonObject m, String key, String value) {
        return value == null || value.isEmpty() || value.equals(str(m, key));
    }

    private static JsonObject messagePage(List<JsonObject> records, ParkServer.Request request) {
        List<JsonElement> beans = new ArrayList<>();
        for (JsonObject m : records) beans.add(messageBean(m));
        return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
    }

    /** A message as the lists (GeneralAccessMessageListBean) and the detail (MessageForDetailsBean) read it. */
    static JsonObject messageBean(JsonObject m) {
        JsonObject bean = m.deepCopy();
        bean.remove("id");
        bean.add("recordId", m.get("id"));
        bean.addProperty("creationDate", str(m, "creationDate"));
        return bean;
    }

    private static JsonObject messageDetail(Store store, String userId, String id) throws ParkServer.ApiError {
        JsonObject m = id == null ? null : store.findById("messages", id);
        if (m == null || !userId.equals(str(m, "userId"))) throw new ParkServer.ApiError(404, "消息不存在");
        m.addProperty("isRead", 1);
        return ParkServer.ok(messageBean(m));
    }

    /** A notice as MessagePropertyAnnouncementForDetails, with its park's name. */
    private static JsonObject noticeBean(Store store, JsonObject n) {
        JsonObject bean = new JsonObject();
        bean.addProperty("noticeId", str(n, "noticeId"));
        bean.add("noticeTitle", n.get("noticeTitle"));
        bean.add("noticeUrl", n.get("noticeUrl"));
        bean.addProperty("creationDate", str(n, "creationDate"));
        bean.add("createdBy", n.has("createdBy") ? n.get("createdBy") : JsonNull.INSTANCE);
        bean.addProperty("projectName", projectName(store, str(n, "projectId")));
        bean.add("noticeContent", n.get("noticeContent"));
        return bean;
    }

    static String projectName(Store store, String projectId) {
        for (JsonElement city : store.list("parks")) {
            for (JsonElement p : city.getAsJsonObject().getAsJsonArray("projects")) {
                if (String.valueOf(projectId).equals(str(p.getAsJsonObject(), "id"))) return str(p.getAsJsonObject(), "projectName");
            }
        }
        return null;
    }
}
