package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static parkserver.HomeApi.str;

/**
 * The Mine tab (PersonalService, FileServices): the caller's profile ("profiles" by user id, with
 * the name, avatar and e-mail of the user record), the personal and enterprise centres (the
 * caller's staff record in "staffRecords", its enterprise, that enterprise's contracts, spaces and
 * unpaid bills), the function tree filtered by the caller's role in the park, file and image
 * uploads kept in memory and served back by GET, feedback types and the caller's feedback, and the
 * park nearest to a position.
 */
class PersonalApi {

    // 员工认证状态：审核通过
    static final int CHECK_PASSED = 2;

    static void register(ParkServer server) {
        Store store = server.store;

        // 获取个人中心数据
        server.get("operation/app/UserProfile/getUserProfile", request -> {
            JsonObject center = new JsonObject();
            JsonObject detail = profileDetail(store, request.userId);
            center.add("userProfileDetailVO", detail);
            JsonObject staff = staffRecord(store, request.userId);
            JsonObject enterprise = staff == null ? null : store.findById("enterprises", str(staff, "enterpriseId"));
            boolean certified = enterprise != null && staff.get("checkState").getAsInt() == CHECK_PASSED;
            center.add("contractPage", certified ? contractPage(store, enterprise) : JsonNull.INSTANCE);
            center.add("enterpriseSpaceListVO", certified ? spaces(store, enterprise) : JsonNull.INSTANCE);
            center.add("billList", certified ? unpaidBills(store, enterprise) : JsonNull.INSTANCE);
            List<JsonElement> visitors = new ArrayList<>();
            for (JsonElement e : store.list("visitorRecords")) {
                if (request.userId.equals(str(e.getAsJsonObject(), "userId"))) visitors.add(e);
            }
            center.add("visitorRecord", HomeApi.page(visitors, 1, 5).get("data"));
            return ParkServer.ok(center);
        });

        // 获取公司中心数据：调用者为管理员的企业
        server.get("operation/app/enterpriseInfo/center", request -> {
            JsonObject staff = staffRecord(store, request.userId);
            if (staff == null || staff.get("isSuperManager").getAsInt() != 1 || staff.get("checkState").getAsInt() != CHECK_PASSED) {
                throw new ParkServer.ApiError(403, "您还不是企业管理员");
            }
            JsonObject enterprise = store.findById("enterprises", str(staff, "enterpriseId"));
            if (enterprise == null) throw new ParkServer.ApiError(404, "企业不存在");
            JsonObject center = new JsonObject();
            JsonObject info = enterprise.deepCopy();
            // 入驻时间与入驻天数（按东八区的日期）
            info.add("createTime", enterprise.get("enterTime"));
            info.addProperty("residenceDays", ChronoUnit.DAYS.between(EnterpriseApi.at(enterprise.get("enterTime").getAsLong()).toLocalDate(), LocalDate.now(EnterpriseApi.ZONE)));
            center.add("enterpriseInfo", info);
            center.add("contractPage", contractPage(store, enterprise));
            center.add("enterpriseSpaceListVO", spaces(store, enterprise));
            center.add("billList", unpaidBills(store, enterprise));
            center.addProperty("enterpriseType", !enterprise.has("businessCenter") || enterprise.get("businessCenter").getAsBoolean());
            return ParkServer.ok(center);
        });

        // 根据项目id和用户id查找对应权限功能树
        server.get("user/app/app-auth/function/query/userId/projectId/tree", request -> {
            String role = HomeApi.role(store, request.userId, request.param("projectId"));
            List<JsonObject> allowed = new ArrayList<>();
            for (JsonElement e : store.list("functions")) {
                JsonObject f = e.getAsJsonObject();
                for (JsonElement r : f.getAsJsonArray("roles")) if (r.getAsString().equals(role)) allowed.add(f);
            }
            allowed.sort(Comparator.comparingInt(f -> f.get("functionSequence").getAsInt()));
            return ParkServer.ok(children(allowed, 0));
        });

        // 查询客户应缴未缴账单，按年月汇总
        server.get("trade/app/enterpriseInfo/queryDueChargesBill/v2", request -> {
            String customerId = request.param("customerId");
            JsonObject staff = staffRecord(store, request.userId);
            JsonObject enterprise = staff == null ? null : store.findById("enterprises", str(staff, "enterpriseId"));
            if (enterprise == null || staff.get("checkState").getAsInt() != CHECK_PASSED || !str(enterprise, "customerId").equals(customerId)) {
                throw new ParkServer.ApiError(403, "无权查看该客户的账单");
            }
            Map<String, JsonObject> byMonth = new LinkedHashMap<>();
            List<JsonObject> bills = new ArrayList<>();
            for (JsonElement e : unpaidBills(store, enterprise)) bills.add(e.getAsJsonObject());
            bills.sort(Comparator.comparing((JsonObject b) -> str(b, "year")).thenComparingInt(b -> b.get("payEndDateMonth").getAsInt()));
            for (JsonObject b : bills) {
                String key = str(b, "year") + "-" + str(b, "payEndDateMonth");
                JsonObject sum = byMonth.get(key);
                if (sum == null) {
                    sum = new JsonObject();
                    sum.addProperty("id", key);
                    sum.addProperty("year", str(b, "year"));
                    sum.addProperty("payEndDateMonth", b.get("payEndDateMonth").getAsInt());
                    sum.addProperty("projectId", str(b, "projectId"));
                    sum.addProperty("billnum", 0);
                    sum.addProperty("receivableAmount", 0.0);
                    sum.addProperty("realRentFeeVal", 0.0);
                    sum.addProperty("realPropertyFeeVal", 0.0);
                    sum.addProperty("receiveStatus", 0);
                    byMonth.put(key, sum);
                }
                sum.addProperty("billnum", sum.get("billnum").getAsInt() + 1);
                for (String fee : new String[]{"receivableAmount", "realRentFeeVal", "realPropertyFeeVal"}) {
                    sum.addProperty(fee, sum.get(fee).getAsDouble() + Double.parseDouble(str(b, fee)));
                }
            }
            JsonArray result = new JsonArray();
            for (JsonObject sum : byMonth.values()) result.add(sum);
            return ParkServer.ok(result);
        });

        // 获取个人信息
        server.get("operation/app/UserProfile/profile", request -> {
            JsonObject info = new JsonObject();
            JsonObject staff = staffRecord(store, request.userId);
            JsonObject enterprise = staff == null ? null : store.findById("enterprises", str(staff, "enterpriseId"));
            info.addProperty("checkState", staff == null ? null : str(staff, "checkState"));
            info.addProperty("customerId", enterprise == null ? null : str(enterprise, "customerId"));
            info.addProperty("enterpriseId", enterprise == null ? null : str(enterprise, "id"));
            info.addProperty("enterpriseName", enterprise == null ? null : str(enterprise, "enterpriseName"));
            info.addProperty("isUseable", staff == null ? null : str(staff, "isUseable"));
            info.add("userProfileDetailVO", profileDetail(store, request.userId));
            return ParkServer.ok(info);
        });

        // 更新个人信息：只改传来的字段
        server.put("operation/app/UserProfile", request -> {
            JsonObject param = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
            JsonObject profile = profile(store, request.userId);
            for (String key : new String[]{"nickname", "gender", "hobby", "birthday", "signature", "occupation"}) {
                if (param.has(key) && !param.get(key).isJsonNull()) profile.add(key, param.get(key));
            }
            profile.addProperty("modifyTime", System.currentTimeMillis());
            JsonObject user = store.findById("users", request.userId);
            if (param.has("uaaUser") && param.get("uaaUser").isJsonObject()) {
                JsonObject uaa = param.getAsJsonObject("uaaUser");
                if (uaa.has("email") && !uaa.get("email").isJsonNull()) profile.add("email", uaa.get("email"));
            }
            if (param.has("uaaUser") && param.get("uaaUser").isJsonObject() && user != null) {
                JsonObject uaa = param.getAsJsonObject("uaaUser");
                if (uaa.has("realName") && !uaa.get("realName").isJsonNull()) user.add("realName", uaa.get("realName"));
                if (uaa.has("headPhoto") && !uaa.get("headPhoto").isJsonNull()) user.add("head", uaa.get("headPhoto"));
            }
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 图片上传、文件上传：{文件名: 地址}
        ParkServer.Handler upload = request -> {
            if (request.uploads.isEmpty()) throw new ParkServer.ApiError(400, "没有上传文件");
            JsonObject urls = new JsonObject();
            for (ParkServer.Upload u : request.uploads) {
                String id = store.putFile(u.contentType, u.bytes);
                urls.addProperty(u.fileName, server.baseUrl() + "system/visitors/file/" + id);
            }
            return ParkServer.ok(urls);
        };
        server.post("system/image/upload", upload);
        server.post("system/file/upload", upload);

        // 上传文件的内容
        server.get("system/visitors/file/{id}", request -> {
            ParkServer.Raw file = store.file(request.param("id"));
            if (file == null) throw new ParkServer.ApiError(404, 404, "文件不存在");
            return file;
        });

        // 查询反馈类型
        server.get("operation/app/requireConfigs", request -> {
            JsonArray result = new JsonArray();
            for (JsonObject c : HomeApi.sorted(HomeApi.byProject(store, "requireConfigs", request.param("projectId")), "order")) {
                if (c.get("status").getAsInt() == 1) result.add(c);
            }
            return ParkServer.ok(result);
        });

        // 提交反馈：{projectId, configId, imageUrls, requireContent}
        server.post("operation/app/requireInfo", request -> {
            String projectId = request.param("projectId");
            JsonObject config = store.findById("requireConfigs", request.param("configId"));
            if (config == null || !str(config, "projectId").equals(projectId) || config.get("status").getAsInt() != 1) {
                throw new ParkServer.ApiError(400, "请选择反馈类型");
            }
            String content = HomeApi.or(request.param("requireContent"), "").trim();
            if (content.isEmpty()) throw new ParkServer.ApiError(400, "请填写反馈内容");
            JsonObject user = store.findById("users", request.userId);
            long now = System.currentTimeMillis();
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId());
            record.addProperty("configId", config.get("id").getAsLong());
            record.addProperty("configName", str(config, "name"));
            record.addProperty("projectId", Integer.parseInt(projectId));
            record.addProperty("requireContent", content);
            record.addProperty("imageUrls", HomeApi.or(request.param("imageUrls"), ""));
            record.addProperty("requireId", Integer.parseInt(request.userId));
            record.addProperty("requireName", user == null ? "" : HomeApi.or(str(user, "realName"), ""));
            record.addProperty("tel", user == null ? "" : HomeApi.or(str(user, "mobile"), ""));
            record.addProperty("status", 0);
            record.addProperty("replyId", 0);
            record.addProperty("replyName", "");
            record.addProperty("replyTel", "");
            record.addProperty("replyContent", "");
            record.addProperty("createTime", now);
            record.addProperty("updateTime", now);
            store.list("requireInfos").add(record);
            return ParkServer.ok(JsonNull.INSTANCE);
        });

        // 我的反馈记录：新的在前；带 id 时只查这一条
        server.get("operation/app/requireInfos", request -> {
            String id = request.param("id");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject r : HomeApi.byProject(store, "requireInfos", request.param("projectId"))) {
                if (!request.userId.equals(str(r, "requireId"))) continue;
                if (id != null && !id.isEmpty() && !id.equals(str(r, "id"))) continue;
                mine.add(r);
            }
            mine.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
            return HomeApi.page(mine, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 离给定经纬度最近的园区
        server.get("resource/app/visitors/parkProjects/position", request -> {
            double latitude = Double.parseDouble(request.param("latitude"));
            double longitude = Double.parseDouble(request.param("longitude"));
            JsonObject nearest = null;
            String nearestCity = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : store.list("parks")) {
                JsonObject city = e.getAsJsonObject();
                for (JsonElement p : city.getAsJsonArray("projects")) {
                    JsonObject project = p.getAsJsonObject();
                    double d = distance(latitude, longitude, project.get("latitude").getAsDouble(), project.get("longitude").getAsDouble());
                    if (d < best) {
                        best = d;
                        nearest = project;
                        nearestCity = str(city, "city");
                    }
                }
            }
            if (nearest == null) throw new ParkServer.ApiError(404, "没有园区");
            JsonObject park = new JsonObject();
            park.add("id", nearest.get("id"));
            park.add("projectName", nearest.get("projectName"));
            park.add("projectCode", nearest.get("projectCode"));
            park.add("letter", nearest.get("letter"));
            park.addProperty("country", "中国");
            park.add("province", nearest.get("province"));
            park.addProperty("city", nearestCity);
            park.add("district", nearest.get("district"));
            park.add("street", nearest.get("street"));
            return ParkServer.ok(park);
        });
    }

    /** Great-circle distance in kilometres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The functions under parentId, each with its own children. */
    private static JsonArray children(List<JsonObject> functions, int parentId) {
        JsonArray result = new JsonArray();
        for (JsonObject f : functions) {
            if (f.get("parentFunctionId").getAsInt() != parentId) continue;
            JsonObject node = f.deepCopy();
            node.remove("roles");
            node.add("children", children(functions, f.get("functionId").getAsInt()));
            result.add(node);
        }
        return result;
    }

    /** The caller's profile record, created empty on first use. */
    static JsonObject profile(Store store, String userId) {
        for (JsonElement e : store.list("profiles")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) return e.getAsJsonObject();
        }
        JsonObject profile = new JsonObject();
        profile.addProperty("id", store.nextId());
        profile.addProperty("userId", Integer.parseInt(userId));
        profile.addProperty("createTime", System.currentTimeMillis());
        store.list("profiles").add(profile);
        return profile;
    }

    /** The caller's newest staff record, or null. */
    static JsonObject staffRecord(Store store, String userId) {
        JsonObject newest = null;
        for (JsonElement e : store.list("staffRecords")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(str(r, "userId")) && (newest == null || r.get("createTime").getAsLong() > newest.get("createTime").getAsLong())) {
                newest = r;
            }
        }
        return newest;
    }

    /** UserProfileDetailVO: the profile with its uaaUser, staff record and enterprise. */
    private static JsonObject profileDetail(Store store, String userId) {
        JsonObject profile = profile(store, userId);
        JsonObject detail = profile.deepCopy();
        detail.remove("email");
        detail.addProperty("deleteFlag", 0);
        detail.addProperty("displayOrder", 0);
        JsonObject user = store.findById("users", userId);
        JsonObject uaa = new JsonObject();
        uaa.addProperty("id", Integer.parseInt(userId));
        if (user != null) {
            uaa.add("realName", user.get("realName"));
            uaa.add("loginName", user.get("loginName"));
            uaa.add("mobile", user.get("mobile"));
            uaa.add("headPhoto", user.get("head"));
            uaa.add("managerType", user.get("managerType"));
            uaa.add("managerNo", user.get("managerNo"));
            uaa.add("status", user.get("isUseable"));
            uaa.add("lastLoginTime", user.get("lastLoginTime"));
        }
        uaa.add("email", profile.has("email") ? profile.get("email") : JsonNull.INSTANCE);
        detail.add("uaaUser", uaa);
        JsonObject staff = staffRecord(store, userId);
        detail.add("enterpriseStaffRecord", staff == null ? JsonNull.INSTANCE : staff);
        JsonObject enterprise = staff == null ? null : store.findById("enterprises", str(staff, "enterpriseId"));
        detail.add("enterpriseInfo", enterprise == null ? JsonNull.INSTANCE : enterprise);
        return detail;
    }

    private static JsonObject contractPage(Store store, JsonObject enterprise) {
        List<JsonElement> contracts = new ArrayList<>();
        for (JsonElement e : store.list("contracts")) {
            if (str(enterprise, "customerId").equals(str(e.getAsJsonObject(), "customerId"))) contracts.add(e);
        }
        return HomeApi.page(contracts, 1, 5).getAsJsonObject("data");
    }

    private static JsonObject spaces(Store store, JsonObject enterprise) {
        JsonArray rooms = new JsonArray();
        for (JsonElement e : store.list("spaces")) {
            if (!str(enterprise, "id").equals(str(e.getAsJsonObject(), "enterpriseId"))) continue;
            JsonObject room = e.getAsJsonObject().deepCopy();
            room.addProperty("leaseStartDateDesc", EnterpriseApi.format("yyyy-MM-dd", room.get("leaseStartDate").getAsLong()));
            room.addProperty("leaseEndDateDesc", EnterpriseApi.format("yyyy-MM-dd", room.get("leaseEndDate").getAsLong()));
            rooms.add(room);
        }
        JsonObject spaces = new JsonObject();
        spaces.addProperty("totalRoom", rooms.size());
        spaces.add("enterpriseSpaceShowVOS", rooms);
        return spaces;
    }

    private static JsonArray unpaidBills(Store store, JsonObject enterprise) {
        JsonArray bills = new JsonArray();
        for (JsonElement e : store.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            if (str(enterprise, "customerId").equals(str(b, "customerId")) && b.get("receiveStatus").getAsInt() == 0) bills.add(b);
        }
        return bills;
    }
}
