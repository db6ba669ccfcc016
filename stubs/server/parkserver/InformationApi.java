package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static parkserver.HomeApi.str;

/**
 * Park news and activities (InformationService and the activity parts of PersonalService): news
 * columns and news by column, a news item with related news (each read counts), activity columns,
 * the park's or the city's activities, an activity with the caller's sign-up and related
 * activities, sign-up forms ("infoActivityForms"), signing up and cancelling ("infoActivityApplies",
 * which keep each activity's joinedNum), the caller's sign-ups and collections ("collects" of
 * HomeApi). The records are those of "news" and "activities" that the home page shows.
 * An activity's activityStatus is kept as stored (0 待开始, 1 进行中, 2 已结束, 3 or 4 已下架); its
 * buttonStatus comes from the caller's sign-up, the deadline and the places left.
 */
class InformationApi {

    // 报名按钮：1 立即报名，2 人数已满，3 报名截止，4 取消报名
    static final int SIGN_UP_NOW = 1;
    static final int SIGN_UP_PERSON_FULL = 2;
    static final int SIGN_UP_OVER = 3;
    static final int SIGN_UP_CANCEL = 4;
    /** personLimit of an activity open to any number of people. */
    static final int NO_LIMIT = 9999;
    static final int RELATED_SIZE = 3;

    static void register(ParkServer server) {
        Store store = server.store;

        // 获取园区资讯栏目
        server.get("operation/app/visitors/newsColumns", request -> {
            List<JsonElement> columns = new ArrayList<>();
            for (JsonObject c : HomeApi.sorted(HomeApi.byProject(store, "infoNewsColumns", request.param("projectId")), "order")) {
                if (c.get("isActive").getAsInt() == 1) columns.add(c);
            }
            return ParkServer.ok(HomeApi.page(columns, HomeApi.pageNo(request), request.intParam("pageSize", 10))
                    .getAsJsonObject("data").get("data"));
        });

        // 获取园区资讯：按栏目、是否热门筛选，新的在前
        server.get("operation/app/visitors/news", request -> {
            String columnId = request.param("columnId");
            String isHot = request.param("isHot");
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject n : newest(HomeApi.byProject(store, "news", request.param("projectId")))) {
                if (columnId != null && !columnId.isEmpty() && !columnId.equals(str(n, "columnId"))) continue;
                if (isHot != null && !isHot.isEmpty() && !isHot.equals(str(n, "isHot"))) continue;
                beans.add(newsBean(store, n, request.userId));
            }
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 资讯详情：阅读数加一，附同栏目的推荐资讯
        server.get("operation/app/visitors/news/{id}", request -> {
            JsonObject news = store.findById("news", request.param("id"));
            if (news == null) throw new ParkServer.ApiError(404, "资讯不存在");
            news.addProperty("readNums", Integer.parseInt(HomeApi.or(str(news, "readNums"), "0")) + 1);
            JsonArray related = new JsonArray();
            for (JsonObject n : newest(HomeApi.byProject(store, "news", str(news, "projectId")))) {
                if (related.size() == RELATED_SIZE) break;
                if (!n.get("id").equals(news.get("id")) && String.valueOf(str(news, "columnId")).equals(str(n, "columnId"))) {
                    related.add(newsBean(store, n, request.userId));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("newData", related);
            detail.add("newsAppVO", newsBean(store, news, request.userId));
            return ParkServer.ok(detail);
        });

        // 资讯状态：0 正常，1 已失效
        server.get("operation/app/visitors/news/valid/{id}", request -> {
            JsonObject news = store.findById("news", request.param("id"));
            return ParkServer.ok(news == null || newsStatus(news) == 1 ? "1" : "0");
        });

        // 获取活动栏目
        server.get("operation/app/visitors/activityColumns", request -> {
            List<JsonElement> columns = new ArrayList<>();
            for (JsonObject c : HomeApi.sorted(HomeApi.byProject(store, "infoActivityColumns", request.param("projectId")), "order")) {
                JsonObject bean = new JsonObject();
                bean.add("columnName", c.get("columnName"));
                bean.addProperty("id", str(c, "id"));
                bean.add("order", c.get("order"));
                columns.add(bean);
            }
            return ParkServer.ok(HomeApi.page(columns, HomeApi.pageNo(request), request.intParam("pageSize", 50))
                    .getAsJsonObject("data").get("data"));
        });

        // 获取活动列表：isCity=true 时为园区所在城市的全部园区，否则本园区按栏目（typeId）
        server.get("operation/app/visitors/activities", request -> {
            String projectId = request.param("projectId");
            String typeId = request.param("typeId");
            boolean city = "true".equals(request.param("isCity"));
            List<String> projects = city ? cityProjects(store, projectId) : null;
            List<JsonObject> activities = new ArrayList<>();
            for (JsonObject a : HomeApi.byProject(store, "activities", city ? null : projectId)) {
                if (city && !projects.contains(str(a, "projectId"))) continue;
                if (typeId != null && !typeId.isEmpty() && !typeId.equals(str(a, "typeId"))) continue;
                if (offShelf(a)) continue;
                activities.add(a);
            }
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject a : newest(activities)) beans.add(activityBean(store, a, request.userId));
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 活动详情：附同类型的推荐活动
        server.get("operation/app/visitors/activity/{id}", request -> {
            JsonObject activity = store.findById("activities", request.param("id"));
            if (activity == null) throw new ParkServer.ApiError(404, "活动不存在");
            JsonArray related = new JsonArray();
            for (JsonObject a : newest(HomeApi.byProject(store, "activities", str(activity, "projectId")))) {
                if (related.size() == RELATED_SIZE) break;
                if (!a.get("id").equals(activity.get("id")) && !offShelf(a) && String.valueOf(str(activity, "typeId")).equals(str(a, "typeId"))) {
                    related.add(activityBean(store, a, request.userId));
                }
            }
            JsonObject detail = new JsonObject();
            detail.add("likeTypeActivity", related);
            JsonObject vo = activityBean(store, activity, request.userId);
            detail.add("activityAppVO", vo);
            detail.add("isConfig", vo.get("isConfig"));
            return ParkServer.ok(detail);
        });

        // 校验活动状态：0 可报名/收藏/分享，1 已下架，2 人数已满，3 报名已截止（已报名的只看是否下架）
        server.get("operation/app/visitors/activity/valid/{id}", request -> {
            JsonObject activity = store.findById("activities", request.param("id"));
            if (activity == null || offShelf(activity)) return ParkServer.ok("1");
            if (request.userId != null && apply(store, request.userId, str(activity, "id")) != null) return ParkServer.ok("0");
            int button = buttonStatus(store, activity, null);
            return ParkServer.ok(button == SIGN_UP_OVER ? "3" : button == SIGN_UP_PERSON_FULL ? "2" : "0");
        });

        // 获取活动报名表单
        server.get("operation/app/activities/{formId}/form", request -> {
            JsonObject form = store.findById("infoActivityForms", request.param("formId"));
            if (form == null) throw new ParkServer.ApiError(404, "报名表单不存在");
            return ParkServer.ok(form);
        });

        // 活动报名（operaType=0，body 为报名表）与取消报名（operaType=1，body 的 activityId 为报名记录 id）
        server.post("operation/app/activities/apply", request -> {
            String operaType = request.param("operaType");
            if ("0".equals(operaType)) {
                signUp(store, request);
                return ParkServer.ok("报名成功");
            } else if ("1".equals(operaType)) {
                cancel(store, request.userId, request.param("activityId"));
                return ParkServer.ok("取消报名成功");
            }
            throw new ParkServer.ApiError(400, "不支持的操作类型");
        });

        // 取消报名 / 删除报名记录
        server.delete("operation/app/activites/apply/{applyId}", request -> {
            cancel(store, request.userId, request.param("applyId"));
            return ParkServer.ok("删除成功");
        });

        // 我的活动报名记录，新的在前
        server.get("operation/app/user/activities", request -> {
            List<JsonObject> applies = new ArrayList<>();
            for (JsonElement e : store.list("infoActivityApplies")) {
                JsonObject a = e.getAsJsonObject();
                if (request.userId.equals(str(a, "userId")) && store.findById("activities", str(a, "activityId")) != null) applies.add(a);
            }
            applies.sort(Comparator.comparingLong((JsonObject a) -> a.get("applyTime").getAsLong()).reversed());
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject a : applies) {
                JsonObject bean = a.deepCopy();
                bean.add("activityAppVO", activityBean(store, store.findById("activities", str(a, "activityId")), request.userId));
                beans.add(bean);
            }
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 我的收藏列表（type 1 活动，2 资讯），新的在前
        server.get("operation/app/resource/collects/{type}", request -> {
            int type = request.intParam("type", 0);
            String projectId = request.param("projectId");
            List<JsonObject> collects = new ArrayList<>();
            for (JsonElement e : store.list("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (!request.userId.equals(str(c, "userId")) || c.get("type").getAsInt() != type) continue;
                if (projectId != null && !projectId.isEmpty() && !projectId.equals(str(c, "projectId"))) continue;
                collects.add(c);
            }
            collects.sort(Comparator.comparingLong((JsonObject c) -> c.get("createTime").getAsLong()).reversed());
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject c : collects) {
                JsonObject bean = new JsonObject();
                bean.add("id", c.get("id"));
                bean.add("resourceId", c.get("resourceId"));
                bean.add("type", c.get("type"));
                bean.addProperty("userId", Integer.parseInt(request.userId));
                bean.add("resourceInfo", resourceInfo(store, type, str(c, "resourceId"), request.userId));
                beans.add(bean);
            }
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });
    }

    private static List<JsonObject> newest(List<JsonObject> list) {
        list.sort(Comparator.comparingLong((JsonObject o) -> o.get("publishTime").getAsLong()).reversed());
        return list;
    }

    /** The parks in the same city as the park. */
    private static List<String> cityProjects(Store store, String projectId) {
        List<String> result = new ArrayList<>();
        for (JsonElement e : store.list("parks")) {
            List<String> projects = new ArrayList<>();
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("projects")) projects.add(str(p.getAsJsonObject(), "id"));
            if (projects.contains(projectId)) result.addAll(projects);
        }
        return result;
    }

    private static int newsStatus(JsonObject news) {
        return news.has("status") ? news.get("status").getAsInt() : 0;
    }

    /** A news item as InformationBean / NewsAppVO, with the caller's isCollect. */
    static JsonObject newsBean(Store store, JsonObject n, String userId) {
        JsonObject bean = n.deepCopy();
        bean.addProperty("readNums", Integer.parseInt(HomeApi.or(str(n, "readNums"), "0")));
        bean.addProperty("status", newsStatus(n));
        bean.addProperty("isCollect", HomeApi.isCollected(store, userId, HomeApi.COLLECT_NEWS, str(n, "id")) ? 1 : 0);
        return bean;
    }

    static boolean offShelf(JsonObject activity) {
        int status = activity.get("activityStatus").getAsInt();
        return status == 3 || status == 4;
    }

    /** The caller's sign-up to the activity, or null. */
    static JsonObject apply(Store store, String userId, String activityId) {
        for (JsonElement e : store.list("infoActivityApplies")) {
            JsonObject a = e.getAsJsonObject();
            if (userId.equals(str(a, "userId")) && activityId.equals(str(a, "activityId"))) return a;
        }
        return null;
    }

    private static int buttonStatus(Store store, JsonObject activity, JsonObject apply) {
        if (apply != null) return SIGN_UP_CANCEL;
        if (System.currentTimeMillis() > activity.get("deadline").getAsLong()) return SIGN_UP_OVER;
        int limit = activity.get("personLimit").getAsInt();
        if (limit != NO_LIMIT && activity.get("joinedNum").getAsInt() >= limit) return SIGN_UP_PERSON_FULL;
        return SIGN_UP_NOW;
    }

    /** An activity as ActivityAppVO / SameCityBean, with the caller's sign-up and collection. */
    static JsonObject activityBean(Store store, JsonObject a, String userId) {
        JsonObject apply = userId == null ? null : apply(store, userId, str(a, "id"));
        JsonObject bean = a.deepCopy();
        bean.addProperty("activityStatus", a.get("activityStatus").getAsInt());
        bean.addProperty("isConfig", a.has("isConfig") ? a.get("isConfig").getAsInt() : 0);
        bean.addProperty("isCollect", HomeApi.isCollected(store, userId, HomeApi.COLLECT_ACTIVITY, str(a, "id")) ? 1 : 0);
        bean.addProperty("isJoin", apply != null ? 1 : 0);
        bean.addProperty("isSign", apply != null ? 1 : 0);
        bean.addProperty("applyId", apply != null ? apply.get("id").getAsLong() : 0);
        bean.addProperty("buttonStatus", buttonStatus(store, a, apply));
        return bean;
    }

    /** A collected activity or news item as ResourceInfo; isDelete 1 when it no longer exists. */
    private static JsonObject resourceInfo(Store store, int type, String resourceId, String userId) {
        JsonObject resource = store.findById(type == HomeApi.COLLECT_ACTIVITY ? "activities" : "news", resourceId);
        JsonObject info;
        if (resource == null) {
            info = new JsonObject();
            info.addProperty("id", Long.parseLong(resourceId));
            info.addProperty("isDelete", 1);
            return info;
        }
        info = type == HomeApi.COLLECT_ACTIVITY ? activityBean(store, resource, userId) : newsBean(store, resource, userId);
        info.addProperty("isDelete", 0);
        return info;
    }

    private static void signUp(Store store, ParkServer.Request request) throws ParkServer.ApiError {
        String activityId = request.param("activityId");
        JsonObject activity = activityId == null ? null : store.findById("activities", activityId);
        if (activity == null || offShelf(activity)) throw new ParkServer.ApiError(404, "活动已下架");
        if (apply(store, request.userId, activityId) != null) throw new ParkServer.ApiError(409, "您已报名该活动");
        int button = buttonStatus(store, activity, null);
        if (button == SIGN_UP_OVER) throw new ParkServer.ApiError(400, "报名已截止");
        if (button == SIGN_UP_PERSON_FULL) throw new ParkServer.ApiError(400, "报名人数已满");
        JsonArray values = new JsonArray();
        JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
        if (body.has("activityApplyAppExtVOS") && body.get("activityApplyAppExtVOS").isJsonArray()) {
            values = body.getAsJsonArray("activityApplyAppExtVOS");
        }
        JsonObject form = store.findById("infoActivityForms", str(activity, "formId"));
        if (form != null) {
            for (JsonElement f : form.getAsJsonArray("activityFormFieldAppVOS")) {
                JsonObject field = f.getAsJsonObject();
                if (field.get("isNeed").getAsInt() != 1) continue;
                String name = str(field, "fieldName");
                boolean filled = name.contains("姓名") ? !HomeApi.or(request.param("applyName"), "").isEmpty()
                        : name.contains("电话") ? !HomeApi.or(request.param("phone"), "").isEmpty() : false;
                for (JsonElement v : values) {
                    JsonObject value = v.getAsJsonObject();
                    if (str(field, "id").equals(str(value, "fieldId")) && !HomeApi.or(str(value, "fieldValue"), "").isEmpty()) filled = true;
                }
                if (!filled) throw new ParkServer.ApiError(400, "请填写" + name);
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", store.nextId());
        apply.addProperty("activityId", activity.get("id").getAsLong());
        apply.addProperty("userId", Integer.parseInt(request.userId));
        apply.add("formId", activity.get("formId"));
        apply.addProperty("applyName", request.param("applyName"));
        apply.addProperty("phone", request.param("phone"));
        apply.addProperty("applyTime", System.currentTimeMillis());
        apply.add("activityApplyAppExtVOS", values);
        store.list("infoActivityApplies").add(apply);
        activity.addProperty("joinedNum", activity.get("joinedNum").getAsInt() + 1);
    }

    /** Removes the caller's sign-up by its id; the activity gets the place back. */
    private static void cancel(Store store, String userId, String applyId) throws ParkServer.ApiError {
        JsonArray applies = store.list("infoActivityApplies");
        for (int i = 0; i < applies.size(); i++) {
            JsonObject a = applies.get(i).getAsJsonObject();
            if (String.valueOf(applyId).equals(str(a, "id")) && userId.equals(str(a, "userId"))) {
                applies.remove(i);
                JsonObject activity = store.findById("activities", str(a, "activityId"));
                if (activity != null) activity.addProperty("joinedNum", Math.max(0, activity.get("joinedNum").getAsInt() - 1));
                return;
            }
        }
        throw new ParkServer.ApiError(404, "报名记录不存在");
    }
}
