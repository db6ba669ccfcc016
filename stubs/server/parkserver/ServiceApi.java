package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static parkserver.HomeApi.str;

/**
 * The service pages (PowerService, HealthReportService): property services ("svcPropertyServices"
 * by park and service id), the health report (one report per user and day in "svcHealthReports",
 * the pass code derived from today's report), the return-to-work registration of the caller's
 * enterprise ("svcResumptions", one per enterprise; the park reviews it on its own platform), the
 * epidemic content, manual and news, and the public resources with their labels: meeting rooms,
 * advertising spots, sports grounds and temporary venues ("svcResources", "svcResourceLabels"),
 * the free half-hour slots and days computed from the bookings ("svcResourceOrders"), and the
 * caller's bookings. Times of day of a resource ("09:00") are given to the app as timestamps.
 */
class ServiceApi {

    // 复工登记状态：0 未登记，1 审核中，2 审核通过，3 审核未通过，4 未加入认证企业
    static final int RESUMPTION_NONE = 0;
    static final int RESUMPTION_PENDING = 1;
    static final int RESUMPTION_PASSED = 2;
    static final int RESUMPTION_REJECTED = 3;
    static final int RESUMPTION_NO_ENTERPRISE = 4;
    static final String CONFERENCE_ROOM = "CONFERENCE_ROOM";
    /** Days shown for day booking and offered by the date picker. */
    static final int BOOKING_DAYS = 14;
    static final long HALF_HOUR = 30 * 60 * 1000L;
    static final long DAY = 24 * 60 * 60 * 1000L;
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static void register(ParkServer server) {
        Store store = server.store;

        // 获取物业服务说明
        server.get("property/app/property/service/query", request -> {
            String projectId = request.param("projectId");
            String serviceId = request.param("serviceId");
            List<JsonObject> result = new ArrayList<>();
            for (JsonObject s : HomeApi.byProject(store, "svcPropertyServices", projectId)) {
                if ("ENABLE".equals(str(s, "serviceStatus")) && (serviceId == null || serviceId.equals(str(s, "serviceId")))) result.add(s);
            }
            result.sort(Comparator.comparingInt(s -> s.get("serviceSort").getAsInt()));
            JsonArray list = new JsonArray();
            for (JsonObject s : result) list.add(s);
            return ParkServer.ok(list);
        });

        // 复工须知（工作协议、下载附件）
        server.get("operation/app/epidemiccontent/config/{projectId}", request ->
                ParkServer.ok(content(store, "svcEpidemicConfigs", request.param("projectId"), "暂无复工须知")));

        // 防疫手册
        server.get("operation/app/epidemicprevention/manual/{projectId}", request ->
                ParkServer.ok(content(store, "svcEpidemicManuals", request.param("projectId"), "暂无小册")));

        // 疫情资讯：最新一期的地址
        server.get("operation/app/epidemicnews", request -> {
            JsonObject newest = null;
            for (JsonElement e : store.list("svcEpidemicNews")) {
                JsonObject n = e.getAsJsonObject();
                if (newest == null || n.get("publishTime").getAsLong() > newest.get("publishTime").getAsLong()) newest = n;
            }
            if (newest == null) throw new ParkServer.ApiError(404, "暂无资讯");
            return ParkServer.ok(str(newest, "url"));
        });

        // 复工登记页的申报人信息
        server.get("operation/app/enterprise/epidemic/register/userprofile", request -> {
            JsonObject user = store.findById("users", request.userId);
            if (user == null) throw new ParkServer.ApiError(404, "用户不存在");
            JsonObject info = new JsonObject();
            info.add("mobile", user.get("mobile"));
            info.add("realName", user.get("realName"));
            JsonObject profile = PersonalApi.profile(store, request.userId);
            String gender = str(profile, "gender");
            if (gender == null) gender = "女".equals(str(user, "sex")) ? "FEMALE" : "男".equals(str(user, "sex")) ? "MALE" : null;
            info.addProperty("gender", gender);
            JsonObject enterprise = enterpriseOf(store, request.userId);
            info.addProperty("enterpriseName", enterprise == null ? null : str(enterprise, "enterpriseName"));
            return ParkServer.ok(info);
        });

        // 调用者所在企业的复工状态
        server.get("operation/app/enterprise/epidemic/register/reviewstatus", request -> {
            JsonObject enterprise = enterpriseOf(store, request.userId);
            int status = RESUMPTION_NO_ENTERPRISE;
            JsonObject registration = null;
            if (enterprise != null) {
                registration = resumption(store, str(enterprise, "id"));
                status = registration == null ? RESUMPTION_NONE : registration.get("status").getAsInt();
            }
            JsonObject state = new JsonObject();
            state.addProperty("value", status);
            state.addProperty("desc", resumptionDesc(status));
            String message = resumptionMessage(status);
            if (status == RESUMPTION_REJECTED && str(registration, "rejectReason") != null) {
                message += "原因：" + str(registration, "rejectReason");
            }
            state.addProperty("message", message);
            return ParkServer.ok(state);
        });

        // 企业复工登记：提交后待园区审核
        server.post("operation/app/enterprise/epidemic/register", request -> {
            JsonObject enterprise = enterpriseOf(store, request.userId);
            if (enterprise == null) throw new ParkServer.ApiError(403, resumptionMessage(RESUMPTION_NO_ENTERPRISE));
            JsonObject registration = resumption(store, str(enterprise, "id"));
            if (registration != null) {
                int status = registration.get("status").getAsInt();
                if (status != RESUMPTION_REJECTED) throw new ParkServer.ApiError(409, resumptionMessage(status));
            } else {
                registration = new JsonObject();
                registration.addProperty("id", store.nextId());
                registration.add("enterpriseId", enterprise.get("id"));
                store.list("svcResumptions").add(registration);
            }
            JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
            registration.add("projectId", body.has("projectId") ? body.get("projectId") : enterprise.get("projectId"));
            registration.addProperty("userId", Long.parseLong(request.userId));
            registration.addProperty("status", RESUMPTION_PENDING);
            for (String key : new String[]{"resumptionNumber", "resumptionDate", "employeesNumber", "diningStatus", "busStatus",
                    "remark", "responsibleName", "responsiblePhone"}) {
                registration.add(key, body.has(key) ? body.get(key) : JsonNull.INSTANCE);
            }
            registration.add("suppliesAttachments", body.has("suppliesAttachments") ? body.get("suppliesAttachments") : new JsonArray());
            registration.add("resumptionAttachments", body.has("resumptionAttachments") ? body.get("resumptionAttachments") : new JsonArray());
            registration.add("rejectReason", JsonNull.INSTANCE);
            registration.addProperty("createTime", System.currentTimeMillis());
            return ParkServer.ok("提交成功");
        });

        // 健康上报：每人每天一份，当天再报则更新
        server.post("operation/app/enterprisestaff/epidemic/report", request -> {
            JsonObject body = request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
            if (str(body, "symptomsList") == null || str(body, "symptomsList").isEmpty()) throw new ParkServer.ApiError(400, "健康情况未填");
            String today = LocalDate.now().format(DATE);
            JsonObject report = healthReport(store, request.userId, today);
            if (report == null) {
                report = new JsonObject();
                report.addProperty("id", store.nextId());
                report.addProperty("userId", Long.parseLong(request.userId));
                report.addProperty("reportDate", today);
                store.list("svcHealthReports").add(report);
            }
            for (String key : new String[]{"projectId", "isolationDate", "resumptionDate", "contactStatus", "leaveStatus", "journeyDate",
                    "journeyCity", "journeyPlane", "journeyRailway", "journeyBus", "journeyOther", "symptomsList"}) {
                report.add(key, body.has(key) ? body.get(key) : JsonNull.INSTANCE);
            }
            JsonObject enterprise = enterpriseOf(store, request.userId);
            report.add("enterpriseId", enterprise == null ? JsonNull.INSTANCE : enterprise.get("id"));
            report.addProperty("reportTime", System.currentTimeMillis());
            return ParkServer.ok("上报成功");
        });

        // 今天是否已健康上报
        server.get("operation/app/enterprisestaff/epidemic/report/exist", request ->
                ParkServer.ok(healthReport(store, request.userId, LocalDate.now().format(DATE)) != null));

        // 通行码：由今天的上报生成
        server.get("operation/app/enterprisestaff/epidemic/report/qrcode", request -> {
            JsonObject report = healthReport(store, request.userId, LocalDate.now().format(DATE));
            if (report == null) throw new ParkServer.ApiError(404, "今日尚未健康上报");
            return ParkServer.ok(passCode(report));
        });

        // 公共资源筛选标签
        server.get("operation/app/resourceLabel", request -> {
            String labelType = HomeApi.or(request.param("labelType"), CONFERENCE_ROOM);
            JsonArray labels = new JsonArray();
            for (JsonObject l : HomeApi.sorted(HomeApi.byProject(store, "svcResourceLabels", request.param("projectId")), "displayOrder")) {
                if (!labelType.equals(str(l, "labelType"))) continue;
                JsonObject bean = new JsonObject();
                bean.add("id", l.get("id"));
                bean.add("labelName", l.get("labelName"));
                labels.add(bean);
            }
            return ParkServer.ok(labels);
        });

        // 其他公共资源（广告位、运动场地、临时场地）分页
        server.get("operation/app/PublicResource/other/page", request -> {
            String type = request.param("resourceType");
            List<Long> labelIds = ids(request.param("labelIds"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : HomeApi.byProject(store, "svcResources", request.param("projectId"))) {
                if (r.get("status").getAsInt() == 1 && str(r, "resourceType").equals(type) && hasLabels(r, labelIds)) rows.add(r);
            }
            String order = HomeApi.or(request.param("order"), "createTime");
            Comparator<JsonObject> comparator = "rentPricePerDay".equals(order)
                    ? Comparator.comparingDouble(r -> price(r)) : Comparator.comparingLong(r -> r.get("createTime").getAsLong());
            rows.sort("asc".equalsIgnoreCase(request.param("sort")) ? comparator : comparator.reversed());
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject r : rows) beans.add(resourceBean(store, r));
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 同城其他园区的同类资源
        server.get("operation/app/PublicResource/selectSameCityResource", request ->
                ParkServer.ok(sameCity(store, request.param("projectId"), HomeApi.or(request.param("resourceType"), CONFERENCE_ROOM))));

        // 会议室分页：按日期、标签、可预订时段、人数筛选
        server.get("operation/app/PublicResource/conference_room/page", request -> {
            LocalDate day = parseDay(request.param("quDay"));
            List<Long> labelIds = ids(request.param("labelIds"));
            Long from = parseDateTime(request.param("canReserveStartTime"));
            Long to = parseDateTime(request.param("canReserveEndTime"));
            List<Long> less = ids(request.param("maxNumberLessArrStr"));
            List<Long> more = ids(request.param("maxNumberMoreArrStr"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : HomeApi.byProject(store, "svcResources", request.param("projectId"))) {
                if (r.get("status").getAsInt() != 1 || !CONFERENCE_ROOM.equals(str(r, "resourceType")) || !hasLabels(r, labelIds)) continue;
                if (!less.isEmpty()) {
                    int max = r.get("maxNumber").getAsInt();
                    boolean fits = false;
                    for (int i = 0; i < less.size() && i < more.size(); i++) fits |= max >= less.get(i) && max <= more.get(i);
                    if (!fits) continue;
                }
                if (from != null || to != null) {
                    long start = from != null ? from : dayTime(r, "reserveStartTime", day);
                    long end = to != null ? to : dayTime(r, "reserveEndTime", day);
                    if (start < dayTime(r, "reserveStartTime", day) || end > dayTime(r, "reserveEndTime", day) || start >= end) continue;
                    if (booked(store, str(r, "id"), start, end, null)) continue;
                }
                rows.add(r);
            }
            String clause = HomeApi.or(request.param("orderByClause"), "create_time desc");
            Comparator<JsonObject> comparator = clause.startsWith("rent_price_per_hour")
                    ? Comparator.comparingDouble(r -> r.get("rentPricePerHour").getAsDouble()) : Comparator.comparingLong(r -> r.get("createTime").getAsLong());
            rows.sort(clause.endsWith("asc") ? comparator : comparator.reversed());
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject r : rows) beans.add(roomBean(store, r, day));
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 会议室可预订日期：今天起有空闲时段的日子
        server.get("operation/app/visitors/PublicResource/availableDay", request -> {
            JsonArray days = new JsonArray();
            LocalDate today = LocalDate.now();
            for (int i = 0; i < BOOKING_DAYS; i++) {
                LocalDate day = today.plusDays(i);
                boolean free = false;
                for (JsonObject r : HomeApi.byProject(store, "svcResources", request.param("projectId"))) {
                    if (r.get("status").getAsInt() == 1 && CONFERENCE_ROOM.equals(str(r, "resourceType")) && hasFreeSlot(store, r, day)) free = true;
                }
                if (!free) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("date", millis(day.atStartOfDay()));
                days.add(bean);
            }
            return ParkServer.ok(days);
        });

        // 提交预订：按小时或按天计价，时段不能与他人的预订重叠
        server.post("operation/app/PublicResourceOrder", request -> {
            JsonObject resource = store.findById("svcResources", request.param("publicResourceId"));
            if (resource == null || resource.get("status").getAsInt() != 1) throw new ParkServer.ApiError(404, "资源不存在");
            long start = Long.parseLong(HomeApi.or(request.param("useStartTime"), "0"));
            long end = Long.parseLong(HomeApi.or(request.param("useEndTime"), "0"));
            int useNumber = request.intParam("useNumber", 0);
            String method = HomeApi.or(request.param("vluationMethod"), "HOUR");
            if (useNumber < 1) throw new ParkServer.ApiError(400, "请选择参会人数");
            if (start >= end) throw new ParkServer.ApiError(400, "预订时间不正确");
            if (start < System.currentTimeMillis() - HALF_HOUR) throw new ParkServer.ApiError(400, "预订时间已过");
            LocalDate startDay = toDateTime(start).toLocalDate();
            LocalDate endDay = toDateTime(end).toLocalDate();
            int useTime;
            double total;
            if ("HOUR".equals(method)) {
                if (!startDay.equals(endDay) || start < dayTime(resource, "reserveStartTime", startDay) || end > dayTime(resource, "reserveEndTime", startDay)) {
                    throw new ParkServer.ApiError(400, "不在可预订时段内");
                }
                useTime = (int) ((end - start) / 60000);
                total = useTime / 60.0 * resource.get("rentPricePerHour").getAsDouble();
            } else if ("DAY".equals(method)) {
                useTime = (int) ChronoUnit.DAYS.between(startDay, endDay) + 1;
                total = useTime * resource.get("rentPricePerDay").getAsDouble();
            } else {
                throw new ParkServer.ApiError(400, "不支持的计价方式");
            }
            if (booked(store, str(resource, "id"), start, end, null)) throw new ParkServer.ApiError(409, "所选时段已被预订");
            JsonObject order = new JsonObject();
            int id = store.nextId();
            order.addProperty("id", id);
            order.addProperty("orderCode", "HY" + toDateTime(System.currentTimeMillis()).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
            order.addProperty("userId", Long.parseLong(request.userId));
            order.add("publicResourceId", resource.get("id"));
            order.addProperty("orderStatus", "PRE_PAY");
            order.addProperty("useStartTime", start);
            order.addProperty("useEndTime", end);
            order.addProperty("useTime", useTime);
            order.addProperty("useNumber", useNumber);
            order.addProperty("vluationMethod", method);
            order.addProperty("paymentMethod", HomeApi.or(request.param("paymentMethod"), "UNDERLINE_PAYMENT"));
            order.addProperty("platformType", HomeApi.or(request.param("platformType"), "CASH"));
            String remind = request.param("remindTime");
            order.addProperty("remindTime", remind == null || remind.trim().isEmpty() ? 0 : Integer.parseInt(remind.replaceAll("\\D", "").isEmpty() ? "0" : remind.replaceAll("\\D", "")));
            order.addProperty("totalPrice", Math.round(total * 100) / 100.0);
            order.addProperty("createTime", System.currentTimeMillis());
            order.add("cancelTime", JsonNull.INSTANCE);
            order.add("completeTime", JsonNull.INSTANCE);
            store.list("svcResourceOrders").add(order);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return ParkServer.ok(answer);
        });

        // 我的预订：按状态分页，新的在前
        server.get("operation/app/PublicResourceOrder", request -> {
            String status = request.param("orderStatus");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("svcResourceOrders")) {
                JsonObject o = e.getAsJsonObject();
                settle(o);
                if (request.userId.equals(str(o, "userId")) && (status == null || status.isEmpty() || status.equals(str(o, "orderStatus")))) rows.add(o);
            }
            rows.sort(Comparator.comparingLong((JsonObject o) -> o.get("createTime").getAsLong()).reversed());
            List<JsonObject> beans = new ArrayList<>();
            for (JsonObject o : rows) beans.add(orderBean(store, o, false));
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", 10));
        });

        // 预订详情
        server.get("operation/app/PublicResourceOrder/{id}", request ->
                ParkServer.ok(orderBean(store, ownOrder(store, request), true)));

        // 取消预订
        server.put("operation/app/PublicResourceOrder/{id}/cancel", request -> {
            JsonObject order = ownOrder(store, request);
            String status = str(order, "orderStatus");
            if (!"PRE_PAY".equals(status) && !"PRE_USE".equals(status)) throw new ParkServer.ApiError(409, "订单已取消或已完成");
            order.addProperty("orderStatus", "BUYER_CANCEL");
            order.addProperty("cancelTime", System.currentTimeMillis());
            return ParkServer.ok("取消成功");
        });
    }

    /** The caller's certified enterprise (newest staff record that passed review), or null. */
    static JsonObject enterpriseOf(Store store, String userId) {
        JsonObject staff = PersonalApi.staffRecord(store, userId);
        if (staff == null || staff.get("checkState").getAsInt() != PersonalApi.CHECK_PASSED
                || (staff.has("isUseable") && staff.get("isUseable").getAsInt() != 1)) {
            return null;
        }
        return store.findById("enterprises", str(staff, "enterpriseId"));
    }

    private static JsonObject resumption(Store store, String enterpriseId) {
        for (JsonElement e : store.list("svcResumptions")) {
            if (enterpriseId.equals(str(e.getAsJsonObject(), "enterpriseId"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String resumptionDesc(int status) {
        switch (status) {
            case RESUMPTION_NONE: return "未登记";
            case RESUMPTION_PENDING: return "审核中";
            case RESUMPTION_PASSED: return "已登记";
            case RESUMPTION_REJECTED: return "审核未通过";
            default: return "暂无企业";
        }
    }

    private static String resumptionMessage(int status) {
        switch (status) {
            case RESUMPTION_NONE: return "未确认复工";
            case RESUMPTION_PENDING: return "您的企业复工登记已提交，请等待园区审核。";
            case RESUMPTION_PASSED: return "您的企业复工登记已通过园区审核。";
            case RESUMPTION_REJECTED: return "您的企业复工登记未通过园区审核，请重新提交。";
            default: return "您还未加入认证企业，无法进行复工登记。";
        }
    }

    /** WorkAgreementBean of the park: {attachments, contactPhone, contentDetail, id}. */
    private static JsonObject content(Store store, String collection, String projectId, String missing) throws ParkServer.ApiError {
        List<JsonObject> found = HomeApi.byProject(store, collection, projectId);
        if (found.isEmpty()) throw new ParkServer.ApiError(404, missing);
        JsonObject c = found.get(0);
        JsonObject bean = new JsonObject();
        bean.add("attachments", c.get("attachments"));
        bean.add("contactPhone", c.get("contactPhone"));
        bean.add("contentDetail", c.get("contentDetail"));
        bean.add("id", c.get("id"));
        return bean;
    }

    private static JsonObject healthReport(Store store, String userId, String day) {
        for (JsonElement e : store.list("svcHealthReports")) {
            JsonObject r = e.getAsJsonObject();
            if (userId.equals(str(r, "userId")) && day.equals(str(r, "reportDate"))) return r;
        }
        return null;
    }

    /** The pass code of a report: its day, user and id, and a check over what was reported. */
    static String passCode(JsonObject report) {
        String content = str(report, "userId") + "|" + str(report, "reportDate") + "|" + str(report, "id") + "|"
                + str(report, "symptomsList") + "|" + str(report, "contactStatus") + "|" + str(report, "leaveStatus");
        String check;
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 8; i++) hex.append(String.format("%02x", digest[i]));
            check = hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return "HR" + str(report, "reportDate").replace("-", "") + "-" + str(report, "userId") + "-" + str(report, "id") + "-" + check;
    }

    /** A public resource as PublicResourceBean. */
    private static JsonObject resourceBean(Store store, JsonObject r) {
        JsonObject bean = common(store, r);
        for (String key : new String[]{"companyId", "managerNo", "priceType", "rentPricePerMonth", "resourceCode", "resourceComment",
                "resourceImg", "resourceLength", "resourceWidth", "resourceSpecification", "otherDescription"}) {
            bean.add(key, r.get(key));
        }
        // Times of day fit an int: the instant of that time on 1970-01-01 here.
        bean.addProperty("reserveStartTime", millis(LocalDate.of(1970, 1, 1).atTime(LocalTime.parse(str(r, "reserveStartTime")))));
        bean.addProperty("reserveEndTime", millis(LocalDate.of(1970, 1, 1).atTime(LocalTime.parse(str(r, "reserveEndTime")))));
        JsonArray attachments = new JsonArray();
        for (JsonElement url : r.getAsJsonArray("pictures")) {
            JsonObject a = new JsonObject();
            a.add("businessId", r.get("id"));
            a.add("businessName", r.get("resourceName"));
            a.add("createTime", r.get("createTime"));
            a.add("url", url);
            attachments.add(a);
        }
        bean.add("attachmentsList", attachments);
        return bean;
    }

    /** A meeting room as RoomLeaseBean, with its half-hour slots of the day and the bookable days from it. */
    private static JsonObject roomBean(Store store, JsonObject r, LocalDate day) {
        JsonObject bean = common(store, r);
        bean.addProperty("projectId", str(r, "projectId"));
        bean.addProperty("reserveStartTime", dayTime(r, "reserveStartTime", day));
        bean.addProperty("reserveEndTime", dayTime(r, "reserveEndTime", day));
        JsonArray attachments = new JsonArray();
        for (JsonElement url : r.getAsJsonArray("pictures")) {
            JsonObject a = new JsonObject();
            a.add("url", url);
            attachments.add(a);
        }
        bean.add("attachmentsList", attachments);
        long now = System.currentTimeMillis();
        JsonArray hours = new JsonArray();
        for (long t = dayTime(r, "reserveStartTime", day); t < dayTime(r, "reserveEndTime", day); t += HALF_HOUR) {
            JsonObject slot = new JsonObject();
            slot.addProperty("canUse", t + HALF_HOUR <= now || booked(store, str(r, "id"), t, t + HALF_HOUR, null) ? 1 : 0);
            slot.addProperty("time", t);
            hours.add(slot);
        }
        bean.add("alreserveHourList", hours);
        JsonArray days = new JsonArray();
        for (int i = 0; i < BOOKING_DAYS; i++) {
            LocalDate d = day.plusDays(i);
            JsonObject slot = new JsonObject();
            slot.addProperty("canUse", d.isBefore(LocalDate.now())
                    || booked(store, str(r, "id"), dayTime(r, "reserveStartTime", d), dayTime(r, "reserveEndTime", d), null) ? 1 : 0);
            slot.addProperty("date", millis(d.atStartOfDay()));
            days.add(slot);
        }
        bean.add("alreserveDayList", days);
        bean.addProperty("distance", 0.0);
        return bean;
    }

    /** The fields both resource beans share. */
    private static JsonObject common(Store store, JsonObject r) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "address", "createTime", "managerName", "managerTelephone", "maxNumber", "projectId",
                "rentPricePerDay", "rentPricePerHour", "resourceArea", "resourceName", "resourceType"}) {
            bean.add(key, r.get(key));
        }
        JsonObject project = project(store, str(r, "projectId"));
        bean.add("projectName", project == null ? JsonNull.INSTANCE : project.get("projectName"));
        bean.add("projectCode", project == null ? JsonNull.INSTANCE : project.get("projectCode"));
        bean.addProperty("projectImg", projectImg(store, str(r, "projectId")));
        JsonArray labels = new JsonArray();
        for (JsonElement id : r.getAsJsonArray("labelIds")) {
            JsonObject label = store.findById("svcResourceLabels", id.getAsString());
            if (label == null) continue;
            JsonObject tag = new JsonObject();
            tag.add("id", label.get("id"));
            tag.add("labelId", label.get("id"));
            tag.add("labelName", label.get("labelName"));
            tag.add("projectId", r.get("projectId"));
            tag.add("publicResourceId", r.get("id"));
            tag.add("publicResourceType", r.get("resourceType"));
            tag.add("displayOrder", label.get("displayOrder"));
            labels.add(tag);
        }
        bean.add("labelList", labels);
        return bean;
    }

    /** Per other park of the caller's city: how many resources of the type it has and how far it is. */
    private static JsonArray sameCity(Store store, String projectId, String type) {
        JsonObject here = project(store, projectId);
        String city = cityOf(store, projectId);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonElement e : store.list("svcResources")) {
            JsonObject r = e.getAsJsonObject();
            String other = str(r, "projectId");
            if (other.equals(projectId) || r.get("status").getAsInt() != 1 || !type.equals(str(r, "resourceType"))) continue;
            if (city == null || !city.equals(cityOf(store, other))) continue;
            counts.merge(other, 1, Integer::sum);
        }
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> c : counts.entrySet()) {
            JsonObject project = project(store, c.getKey());
            JsonObject bean = new JsonObject();
            bean.addProperty("projectId", Integer.parseInt(c.getKey()));
            bean.add("projectName", project.get("projectName"));
            bean.add("projectCode", project.get("projectCode"));
            bean.addProperty("projectImg", projectImg(store, c.getKey()));
            bean.addProperty("resourceNum", c.getValue());
            bean.addProperty("resourceType", type);
            bean.addProperty("distance", here == null ? 0.0 : Math.round(PersonalApi.distance(here.get("latitude").getAsDouble(),
                    here.get("longitude").getAsDouble(), project.get("latitude").getAsDouble(), project.get("longitude").getAsDouble()) * 100) / 100.0);
            result.add(bean);
        }
        return result;
    }

    private static JsonObject project(Store store, String projectId) {
        for (JsonElement c : store.list("parks")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("projects")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(projectId)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static String cityOf(Store store, String projectId) {
        for (JsonElement c : store.list("parks")) {
            for (JsonElement p : c.getAsJsonObject().getAsJsonArray("projects")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(projectId)) return str(c.getAsJsonObject(), "city");
            }
        }
        return null;
    }

    private static String projectImg(Store store, String projectId) {
        for (JsonElement e : store.list("siteParks")) {
            JsonObject site = e.getAsJsonObject();
            if (site.get("projectId").getAsString().equals(projectId) && site.getAsJsonArray("projectImg").size() > 0) {
                return site.getAsJsonArray("projectImg").get(0).getAsString();
            }
        }
        return "";
    }

    /** Whether a live booking of the resource (other than exceptId) overlaps [start, end). */
    private static boolean booked(Store store, String resourceId, long start, long end, String exceptId) {
        for (JsonElement e : store.list("svcResourceOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (!resourceId.equals(str(o, "publicResourceId")) || "BUYER_CANCEL".equals(str(o, "orderStatus")) || str(o, "id").equals(exceptId)) continue;
            if (o.get("useStartTime").getAsLong() < end && o.get("useEndTime").getAsLong() > start) return true;
        }
        return false;
    }

    private static boolean hasFreeSlot(Store store, JsonObject r, LocalDate day) {
        long now = System.currentTimeMillis();
        for (long t = dayTime(r, "reserveStartTime", day); t < dayTime(r, "reserveEndTime", day); t += HALF_HOUR) {
            if (t + HALF_HOUR > now && !booked(store, str(r, "id"), t, t + HALF_HOUR, null)) return true;
        }
        return false;
    }

    /** A booking waiting for use is complete once its time is over. */
    private static void settle(JsonObject order) {
        if ("PRE_USE".equals(str(order, "orderStatus")) && order.get("useEndTime").getAsLong() < System.currentTimeMillis()) {
            order.addProperty("orderStatus", "COMPLETE");
            order.add("completeTime", order.get("useEndTime"));
        }
    }

    private static JsonObject ownOrder(Store store, ParkServer.Request request) throws ParkServer.ApiError {
        JsonObject order = store.findById("svcResourceOrders", request.param("id"));
        if (order == null || !request.userId.equals(str(order, "userId"))) throw new ParkServer.ApiError(404, "订单不存在");
        settle(order);
        return order;
    }

    /** RoomOrderListBean, or with details RoomOrderDetailsBean. */
    private static JsonObject orderBean(Store store, JsonObject o, boolean details) {
        JsonObject r = store.findById("svcResources", str(o, "publicResourceId"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "orderCode", "orderStatus", "totalPrice", "useStartTime", "useEndTime", "useTime",
                "vluationMethod", "createTime"}) {
            bean.add(key, o.get(key));
        }
        bean.add("projectId", r.get("projectId"));
        JsonObject project = project(store, str(r, "projectId"));
        bean.add("projectName", project == null ? JsonNull.INSTANCE : project.get("projectName"));
        bean.add("resourceName", r.get("resourceName"));
        List<String> pictures = new ArrayList<>();
        for (JsonElement p : r.getAsJsonArray("pictures")) pictures.add(p.getAsString());
        bean.addProperty("resourcePictures", String.join(",", pictures));
        if (!details) {
            bean.addProperty("cancelTime", o.get("cancelTime").isJsonNull() ? 0 : o.get("cancelTime").getAsLong());
            bean.addProperty("completeTime", o.get("completeTime").isJsonNull() ? 0 : o.get("completeTime").getAsLong());
            return bean;
        }
        for (String key : new String[]{"remindTime", "useNumber", "paymentMethod", "platformType"}) bean.add(key, o.get(key));
        for (String key : new String[]{"managerTelephone", "maxNumber", "rentPricePerDay", "rentPricePerHour", "resourceArea",
                "resourceImg", "resourceType", "address"}) {
            bean.add(key, r.get(key));
        }
        List<String> labels = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("labelIds")) {
            JsonObject label = store.findById("svcResourceLabels", id.getAsString());
            if (label != null) labels.add(str(label, "labelName"));
        }
        bean.addProperty("resourceLabelNames", String.join(",", labels));
        return bean;
    }

    private static boolean hasLabels(JsonObject r, List<Long> labelIds) {
        List<Long> own = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("labelIds")) own.add(id.getAsLong());
        return own.containsAll(labelIds);
    }

    /** The price a resource is listed at, per day (a month counts 30 days, an hour 1/24 day). */
    private static double price(JsonObject r) {
        switch (String.valueOf(str(r, "priceType"))) {
            case "MONTH": return r.get("rentPricePerMonth").getAsDouble() / 30;
            case "HOUR": return r.get("rentPricePerHour").getAsDouble() * 24;
            default: return r.get("rentPricePerDay").getAsDouble();
        }
    }

    private static List<Long> ids(String value) {
        List<Long> result = new ArrayList<>();
        if (value == null) return result;
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) result.add(Long.parseLong(part.trim()));
        }
        return result;
    }

    private static LocalDate parseDay(String value) {
        return value == null || value.trim().isEmpty() ? LocalDate.now() : LocalDate.parse(value.trim(), DATE);
    }

    private static Long parseDateTime(String value) {
        if (value == null || value.trim().isEmpty()) return null;
        String v = value.trim();
        if (v.length() == 16) v += ":00";
        return millis(LocalDateTime.parse(v, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
    }

    /** The instant of a resource's time of day ("09:00") on the day. */
    private static long dayTime(JsonObject r, String key, LocalDate day) {
        return millis(day.atTime(LocalTime.parse(str(r, key))));
    }

    static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static LocalDateTime toDateTime(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault());
    }
}
