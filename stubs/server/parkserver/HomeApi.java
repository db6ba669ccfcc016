package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab and its search and "more" pages (HomePageService, BasicService): banners, service
 * shortcuts, notices, latest activities and news with the caller's collections, hot searches,
 * search over enterprises and services, the "more services" groups with the caller's own services
 * ("myServices", in the order the caller sorted them) and recently used services.
 * A service's "access" (UNLIMITED, LOGIN, ENTERPRISE, ADMIN) and the caller's role in the park
 * (the "roles" of the user) give the permission the app reads: UNLIMITED, TOLOGIN, LIMITED,
 * LIMITED_UNCERTIFIED_ENTERPRISE.
 */
class HomeApi {

    static final String MY_SERVICE = "我的服务";
    static final String RECENTLY_USED = "最近使用";
    /** Home shows seven shortcuts; the app adds "查看更多" as the eighth. */
    static final int HOME_SERVICES = 7;
    static final int HOME_LIST_SIZE = 5;
    // 收藏类型：1 活动，2 资讯；操作：0 收藏，2 取消收藏，1 按收藏记录 id 取消
    static final int COLLECT_ACTIVITY = 1;
    static final int COLLECT_NEWS = 2;

    static void register(ParkServer server) {
        Store store = server.store;

        // 获取首页数据
        server.get("operation/app/visitors/index", request -> {
            String projectId = request.param("projectId");
            JsonObject home = new JsonObject();
            JsonArray banners = new JsonArray();
            for (JsonObject b : sorted(byProject(store, "banners", projectId), "sort")) {
                if ("1".equals(str(b, "status"))) banners.add(b);
            }
            home.add("bannerList", banners);
            JsonArray notices = new JsonArray();
            for (JsonObject n : sorted(byProject(store, "notices", projectId), "noticeSort")) {
                if ("1".equals(str(n, "noticeStatus"))) notices.add(n);
            }
            home.add("noticeList", notices);
            JsonArray shortcuts = new JsonArray();
            // 首页固定七个入口：调用者自己的服务不足七个时，用园区的首页服务补足
            List<JsonObject> services = homeServices(store, request.userId, projectId);
            for (JsonObject s : homeServices(store, null, projectId)) if (!services.contains(s)) services.add(s);
            for (JsonObject s : services) {
                if (shortcuts.size() == HOME_SERVICES) break;
                shortcuts.add(serviceBean(store, s, request.userId));
            }
            home.add("commonServiceList", shortcuts);
            home.add("activityAppVOs", latest(store, "activities", projectId, COLLECT_ACTIVITY, request.userId));
            home.add("newsAppVOs", latest(store, "news", projectId, COLLECT_NEWS, request.userId));
            int unread = 0;
            if (request.userId != null) {
                for (JsonElement e : store.list("messages")) {
                    JsonObject m = e.getAsJsonObject();
                    if (request.userId.equals(str(m, "userId")) && "0".equals(str(m, "isRead"))) unread++;
                }
            }
            home.addProperty("unreadMessageCount", unread);
            return ParkServer.ok(home);
        });

        // 收藏、取消收藏活动、新闻资讯
        server.post("operation/app/collect/{type}/{operaType}", request -> {
            int type = request.intParam("type", 0);
            String resourceId = request.param("resourceId") != null ? request.param("resourceId") : request.param("collectionId");
            String operaType = request.param("operaType");
            if ("0".equals(operaType)) {
                collect(store, request.userId, type, resourceId, request.param("projectId"));
                return ParkServer.ok("收藏成功");
            } else if ("2".equals(operaType)) {
                uncollect(store, request.userId, type, resourceId);
                return ParkServer.ok("取消收藏成功");
            } else if ("1".equals(operaType)) {
                // 我的收藏里取消：collectionId 为收藏记录的 id
                uncollectById(store, request.userId, request.param("collectionId"));
                return ParkServer.ok("取消收藏成功");
            }
            throw new ParkServer.ApiError(400, "不支持的操作类型");
        });

        // 收藏活动或新闻资讯（旧接口）
        server.post("operation/app/{resourceId}/collect/{type}", request -> {
            collect(store, request.userId, request.intParam("type", 0), request.param("resourceId"), request.param("projectId"));
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 取消收藏（旧接口）
        server.put("operation/app/resource/collect/{resourecId}/{type}", request -> {
            uncollect(store, request.userId, request.intParam("type", 0), request.param("resourecId"));
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 热门搜索：园区内被搜索最多的服务名
        server.get("operation/app/visitors/commonServices/hot", request -> {
            String projectId = request.param("projectId");
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject h : byProject(store, "hotSearches", projectId)) hot.add(h);
            hot.sort(Comparator.comparingInt((JsonObject h) -> h.get("count").getAsInt()).reversed());
            JsonArray result = new JsonArray();
            for (JsonObject h : hot) {
                if (result.size() == 10) break;
                JsonObject bean = new JsonObject();
                bean.addProperty("projectId", str(h, "projectId"));
                bean.addProperty("serviceName", str(h, "serviceName"));
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 保存一次搜索：{projectId, serviceName}
        server.put("operation/app/visitors/commonServices/hot", request -> {
            String projectId = request.param("projectId");
            String name = request.param("serviceName");
            if (projectId == null || name == null || name.trim().isEmpty()) throw new ParkServer.ApiError(400, "搜索内容不能为空");
            JsonObject found = null;
            for (JsonObject h : byProject(store, "hotSearches", projectId)) {
                if (name.trim().equals(str(h, "serviceName"))) found = h;
            }
            if (found == null) {
                found = new JsonObject();
                found.addProperty("projectId", projectId);
                found.addProperty("serviceName", name.trim());
                found.addProperty("count", 0);
                store.list("hotSearches").add(found);
            }
            found.addProperty("count", found.get("count").getAsInt() + 1);
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 首页搜索：企业和服务各取前 limit 个
        server.get("operation/app/visitors/index/search", request -> {
            String projectId = request.param("projectId");
            String name = or(request.param("searchName"), "");
            int limit = request.intParam("limit", 4);
            JsonObject result = new JsonObject();
            List<JsonObject> enterprises = enterprises(store, projectId, name);
            JsonArray enterpriseList = new JsonArray();
            for (JsonObject e : enterprises.subList(0, Math.min(limit, enterprises.size()))) enterpriseList.add(enterpriseBean(e));
            result.add("enterpriseInfoList", enterpriseList);
            List<JsonObject> services = services(store, projectId, name);
            JsonArray serviceList = new JsonArray();
            for (JsonObject s : services.subList(0, Math.min(limit, services.size()))) serviceList.add(serviceBean(store, s, request.userId));
            result.add("commonServiceList", serviceList);
            return ParkServer.ok(result);
        });

        // 更多服务 分页搜索
        server.get("operation/app/visitors/commonServices/search", request -> {
            List<JsonObject> services = services(store, request.param("projectId"), or(request.param("searchName"), request.param("serviceName")));
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject s : services) beans.add(serviceBean(store, s, request.userId));
            return page(beans, pageNo(request), request.intParam("pageSize", 10));
        });

        // 企业信息 分页搜索
        server.get("operation/app/visitors/enterpriseInfo", request -> {
            List<JsonObject> enterprises = enterprises(store, request.param("projectId"), or(request.param("searchName"), request.param("enterpriseName")));
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject e : enterprises) beans.add(enterpriseBean(e));
            return page(beans, pageNo(request), request.intParam("pageSize", 10));
        });

        // 更多服务页：我的服务、最近使用，再按分组列出园区全部服务
        server.get("operation/app/visitors/commonServices", request -> {
            String projectId = request.param("projectId");
            JsonArray groups = new JsonArray();
            JsonArray mine = new JsonArray();
            for (JsonObject s : homeServices(store, request.userId, projectId)) mine.add(serviceBean(store, s, request.userId));
            groups.add(group(MY_SERVICE, mine));
            if (request.userId != null) {
                JsonArray recent = new JsonArray();
                for (JsonElement e : store.list("recentServices")) {
                    JsonObject r = e.getAsJsonObject();
                    JsonObject s = store.findById("services", str(r, "serviceId"));
                    if (request.userId.equals(str(r, "userId")) && s != null && str(s, "projectId").equals(projectId)) {
                        recent.add(serviceBean(store, s, request.userId));
                    }
                }
                if (recent.size() > 0) groups.add(group(RECENTLY_USED, recent));
            }
            Map<String, JsonArray> byGroup = new LinkedHashMap<>();
            for (JsonObject s : sorted(byProject(store, "services", projectId), "sort")) {
                byGroup.computeIfAbsent(str(s, "group"), g -> new JsonArray()).add(serviceBean(store, s, request.userId));
            }
            for (Map.Entry<String, JsonArray> g : byGroup.entrySet()) groups.add(group(g.getKey(), g.getValue()));
            return ParkServer.ok(groups);
        });

        // 行为上报：最近使用的服务，新的在前，最多 8 个
        server.post("operation/app/commonServices/recentlyUsed", request -> {
            String serviceId = request.param("serviceId");
            if (serviceId == null || store.findById("services", serviceId) == null) throw new ParkServer.ApiError(404, "服务不存在");
            JsonObject used = new JsonObject();
            used.addProperty("userId", request.userId);
            used.addProperty("serviceId", Long.parseLong(serviceId));
            used.addProperty("time", System.currentTimeMillis());
            JsonArray reordered = new JsonArray();
            reordered.add(used);
            int kept = 1;
            for (JsonElement e : store.list("recentServices")) {
                JsonObject r = e.getAsJsonObject();
                if (request.userId.equals(str(r, "userId"))) {
                    if (serviceId.equals(str(r, "serviceId")) || kept == 8) continue;
                    kept++;
                }
                reordered.add(r);
            }
            store.data.add("recentServices", reordered);
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 我的服务排序：{serviceDatas: [{serviceId, rank}], projectId}
        server.put("operation/app/commonServices/user", request -> {
            String projectId = request.param("projectId");
            JsonArray datas = request.body != null && request.body.isJsonObject() && request.body.getAsJsonObject().has("serviceDatas")
                    ? request.body.getAsJsonObject().getAsJsonArray("serviceDatas") : new JsonArray();
            List<JsonObject> ranked = new ArrayList<>();
            for (JsonElement e : datas) {
                JsonObject d = e.getAsJsonObject();
                JsonObject s = store.findById("services", str(d, "serviceId"));
                if (s == null || !str(s, "projectId").equals(projectId)) throw new ParkServer.ApiError(404, "服务不存在：" + str(d, "serviceId"));
                ranked.add(d);
            }
            ranked.sort(Comparator.comparingInt(d -> d.get("rank").getAsInt()));
            JsonArray ids = new JsonArray();
            for (JsonObject d : ranked) ids.add(Long.parseLong(str(d, "serviceId")));
            JsonObject mine = myServices(store, request.userId, projectId);
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", request.userId);
                mine.addProperty("projectId", projectId);
                store.list("myServices").add(mine);
            }
            mine.add("serviceIds", ids);
            return ParkServer.ok(JsonNull.INSTANCE);
        });
    }

    /** The caller's own services in the park, in their order; else the park's home services. */
    static List<JsonObject> homeServices(Store store, String userId, String projectId) {
        List<JsonObject> result = new ArrayList<>();
        JsonObject mine = userId == null ? null : myServices(store, userId, projectId);
        if (mine != null) {
            for (JsonElement id : mine.getAsJsonArray("serviceIds")) {
                JsonObject s = store.findById("services", id.getAsString());
                if (s != null) result.add(s);
            }
            return result;
        }
        for (JsonObject s : sorted(byProject(store, "services", projectId), "sort")) {
            if (s.has("home") && s.get("home").getAsBoolean()) result.add(s);
        }
        return result;
    }

    static JsonObject myServices(Store store, String userId, String projectId) {
        for (JsonElement e : store.list("myServices")) {
            JsonObject m = e.getAsJsonObject();
            if (userId.equals(str(m, "userId")) && String.valueOf(projectId).equals(str(m, "projectId"))) return m;
        }
        return null;
    }

    /** A service as the app reads it (MoreServiceBean / MenuItem), with the caller's permission. */
    static JsonObject serviceBean(Store store, JsonObject s, String userId) {
        JsonObject bean = new JsonObject();
        bean.add("id", s.get("id"));
        bean.add("projectId", s.get("projectId"));
        bean.add("serviceType", s.get("serviceType"));
        bean.add("serviceName", s.get("serviceName"));
        bean.add("serviceImg", s.get("serviceImg"));
        bean.add("link", s.get("link"));
        bean.addProperty("permission", permission(store, str(s, "access"), userId, str(s, "projectId")));
        bean.addProperty("positionType", 0);
        return bean;
    }

    static String permission(Store store, String access, String userId, String projectId) {
        if ("UNLIMITED".equals(access)) return "UNLIMITED";
        if (userId == null) return "TOLOGIN";
        if ("LOGIN".equals(access)) return "UNLIMITED";
        String role = role(store, userId, projectId);
        if ("USER".equals(role)) return "LIMITED_UNCERTIFIED_ENTERPRISE";
        if ("ADMIN".equals(access) && !"ADMIN".equals(role)) return "LIMITED";
        return "UNLIMITED";
    }

    /** The caller's role in the park: ADMIN or STAFF of a certified enterprise, else USER. */
    static String role(Store store, String userId, String projectId) {
        JsonObject user = store.findById("users", userId);
        if (user == null || !user.has("roles")) return "USER";
        for (JsonElement e : user.getAsJsonArray("roles")) {
            JsonObject membership = e.getAsJsonObject();
            if (!String.valueOf(projectId).equals(str(membership, "projectId")) || str(membership, "enterpriseId") == null) continue;
            for (JsonElement code : membership.getAsJsonArray("roleCode")) {
                String c = code.getAsString();
                if (c.contains("INVALID")) continue;
                if (c.contains("ADMIN")) return "ADMIN";
                if (c.contains("STAFF")) return "STAFF";
            }
        }
        return "USER";
    }

    /** An enterprise as the search lists read it (EnterpriseInfoBean of the service module). */
    static JsonObject enterpriseBean(JsonObject e) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "enterpriseName", "enterpriseLogo", "industryType1", "industryType2",
                "listArea", "listType", "employeeNumberMax", "employeeNumberMix"}) {
            bean.add(key, e.has(key) ? e.get(key) : JsonNull.INSTANCE);
        }
        return bean;
    }

    static List<JsonObject> enterprises(Store store, String projectId, String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject e : byProject(store, "enterprises", projectId)) {
            boolean shown = !e.has("isShow") || e.get("isShow").getAsInt() == 1;
            if (shown && (name == null || str(e, "enterpriseName").contains(name))) result.add(e);
        }
        return result;
    }

    static List<JsonObject> services(Store store, String projectId, String name) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : sorted(byProject(store, "services", projectId), "sort")) {
            if (name == null || str(s, "serviceName").contains(name)) result.add(s);
        }
        return result;
    }

    /** The newest activities or news of the park, each with the caller's isCollect. */
    private static JsonArray latest(Store store, String collection, String projectId, int type, String userId) {
        List<JsonObject> items = byProject(store, collection, projectId);
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTime").getAsLong()).reversed());
        JsonArray result = new JsonArray();
        for (JsonObject o : items.subList(0, Math.min(HOME_LIST_SIZE, items.size()))) {
            JsonObject copy = o.deepCopy();
            copy.addProperty("isCollect", isCollected(store, userId, type, str(o, "id")) ? 1 : 0);
            if (type == COLLECT_ACTIVITY && !copy.has("isJoin")) copy.addProperty("isJoin", 0);
            result.add(copy);
        }
        return result;
    }

    static boolean isCollected(Store store, String userId, int type, String resourceId) {
        return userId != null && findCollect(store, userId, type, resourceId) >= 0;
    }

    private static int findCollect(Store store, String userId, int type, String resourceId) {
        JsonArray collects = store.list("collects");
        for (int i = 0; i < collects.size(); i++) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (userId.equals(str(c, "userId")) && c.get("type").getAsInt() == type && String.valueOf(resourceId).equals(str(c, "resourceId"))) return i;
        }
        return -1;
    }

    private static void collect(Store store, String userId, int type, String resourceId, String projectId) throws ParkServer.ApiError {
        JsonObject resource = collectable(store, type, resourceId);
        if (findCollect(store, userId, type, resourceId) >= 0) throw new ParkServer.ApiError(409, "已收藏");
        JsonObject c = new JsonObject();
        c.addProperty("id", store.nextId());
        c.addProperty("userId", userId);
        c.addProperty("type", type);
        c.addProperty("resourceId", resource.get("id").getAsLong());
        c.addProperty("projectId", projectId != null ? projectId : str(resource, "projectId"));
        c.addProperty("createTime", System.currentTimeMillis());
        store.list("collects").add(c);
    }

    private static void uncollect(Store store, String userId, int type, String resourceId) throws ParkServer.ApiError {
        collectable(store, type, resourceId);
        int at = findCollect(store, userId, type, resourceId);
        if (at < 0) throw new ParkServer.ApiError(404, "未收藏");
        store.list("collects").remove(at);
    }

    private static void uncollectById(Store store, String userId, String collectionId) throws ParkServer.ApiError {
        JsonArray collects = store.list("collects");
        for (int i = 0; i < collects.size(); i++) {
            JsonObject c = collects.get(i).getAsJsonObject();
            if (String.valueOf(collectionId).equals(str(c, "id")) && userId.equals(str(c, "userId"))) {
                collects.remove(i);
                return;
            }
        }
        throw new ParkServer.ApiError(404, "未收藏");
    }

    private static JsonObject collectable(Store store, int type, String resourceId) throws ParkServer.ApiError {
        String collection = type == COLLECT_ACTIVITY ? "activities" : type == COLLECT_NEWS ? "news" : null;
        if (collection == null) throw new ParkServer.ApiError(400, "不支持的收藏类型");
        JsonObject resource = resourceId == null ? null : store.findById(collection, resourceId);
        if (resource == null) throw new ParkServer.ApiError(404, type == COLLECT_ACTIVITY ? "活动不存在" : "资讯不存在");
        return resource;
    }

    private static JsonObject group(String title, JsonArray services) {
        JsonObject group = new JsonObject();
        group.addProperty("title", title);
        group.add("commonServiceList", services);
        return group;
    }

    /** The page number the app sends: pageNo (or pageIndex, current). */
    static int pageNo(ParkServer.Request request) {
        if (request.param("pageNo") != null) return request.intParam("pageNo", 1);
        if (request.param("pageIndex") != null) return request.intParam("pageIndex", 1);
        return request.intParam("current", 1);
    }

    /** The app's list envelope (ListDataModelImp): {code, message, data: {data, index, total (pages)}}. */
    static JsonObject page(List<? extends JsonElement> items, int pageNo, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(items.size(), (Math.max(1, pageNo) - 1) * size);
        JsonArray data = new JsonArray();
        for (JsonElement e : items.subList(from, Math.min(items.size(), from + size))) data.add(e);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("index", pageNo);
        page.addProperty("size", size);
        page.addProperty("total", (items.size() + size - 1) / size);
        page.addProperty("totalRecord", items.size());
        return ParkServer.ok(page);
    }

    /** The records of a collection in the park (all of them when projectId is null). */
    static List<JsonObject> byProject(Store store, String collection, String projectId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list(collection)) {
            JsonObject o = e.getAsJsonObject();
            if (projectId == null || projectId.equals(str(o, "projectId"))) result.add(o);
        }
        return result;
    }

    static List<JsonObject> sorted(List<JsonObject> list, String key) {
        list.sort(Comparator.comparingInt(o -> o.has(key) ? o.get(key).getAsInt() : 0));
        return list;
    }

    static String str(JsonObject o, String name) {
        JsonElement value = o.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static String or(String value, String fallback) {
        return value != null ? value : fallback;
    }
}
