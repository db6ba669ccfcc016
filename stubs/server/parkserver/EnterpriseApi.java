package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static parkserver.HomeApi.or;
import static parkserver.HomeApi.str;

/**
 * The business module (EnterpriseSquareService): joining an enterprise and the admin's review of
 * the requests, staff list, unbinding and address book, function permissions, the enterprise's
 * information and products, its public profile and messages to it, the enterprise square by
 * industry with the caller's own categories, spaces, contracts and bills.
 * The records are those of PersonalApi and HomeApi: "enterprises", "staffRecords" (one per join
 * request; checkState 0 withdrawn, 1 under review, 2 passed, 3 rejected, 4 unbound; the caller's
 * newest record is the current one), "contracts", "spaces" and "bills"; an approval or an unbinding
 * also changes the user's "roles" entry for the park. Permissions granted to staff are kept in
 * "enterprisePermissions"; an enterprise's super manager holds every function.
 */
class EnterpriseApi {

    // 认证状态
    static final int WITHDRAWN = 0;
    static final int UNDER_REVIEW = 1;
    static final int PASSED = 2;
    static final int REJECTED = 3;
    static final int UNBOUND = 4;
    static final int NOT_APPLIED = 6;

    /** The functions whose permission an admin gives to staff, with the names the app shows. */
    static final Map<String, String> FUNCTIONS = new LinkedHashMap<>();

    static {
        FUNCTIONS.put("STAFF_AUTHENTICATION", "员工认证");
        FUNCTIONS.put("ENTERPRISE_INFO", "企业信息");
        FUNCTIONS.put("STAFF_MANAGE", "员工管理");
        FUNCTIONS.put("ENTERPRISE_BILL", "企业账单");
        FUNCTIONS.put("ENTERPRISE_SPACE", "企业空间");
        FUNCTIONS.put("ENTERPRISE_CONTACT", "入驻合同");
        FUNCTIONS.put("INVITE_VISITORS", "访客邀约");
        FUNCTIONS.put("FU_PROPERTY_BILL", "水电费");
        FUNCTIONS.put("STAFF_ENTRANCE_GUARD", "员工门禁");
    }

    /** The sections of the permission overview (PermissionManagementServiceBean) per function. */
    private static final String[][] SECTIONS = {
            {"STAFF_AUTHENTICATION", "staffAuthentication"}, {"ENTERPRISE_INFO", "enterpriseInfo"},
            {"STAFF_MANAGE", "staffManage"}, {"ENTERPRISE_BILL", "enterpriseBill"},
            {"ENTERPRISE_SPACE", "enterpriseSpace"}, {"ENTERPRISE_CONTACT", "enterpriseContact"},
            {"INVITE_VISITORS", "inviteVisitors"}, {"FU_PROPERTY_BILL", "fuPropertyBill"},
            {"STAFF_ENTRANCE_GUARD", "accessControl"}};

    static void register(ParkServer server) {
        Store store = server.store;

        // ---- 企业关联（加入企业、员工认证） ----

        // 企业关联界面：调用者当前的认证记录及其企业
        server.get("operation/app/enterpriseStaffRecord/user", request -> {
            JsonObject staff = PersonalApi.staffRecord(store, request.userId);
            JsonObject bean = new JsonObject();
            if (staff == null) {
                bean.addProperty("checkState", NOT_APPLIED);
                bean.addProperty("checkStateDesc", stateDesc(NOT_APPLIED));
                return ParkServer.ok(bean);
            }
            JsonObject enterprise = store.findById("enterprises", str(staff, "enterpriseId"));
            bean.addProperty("checkState", staff.get("checkState").getAsInt());
            bean.addProperty("checkStateDesc", stateDesc(staff.get("checkState").getAsInt()));
            bean.addProperty("noPassReason", or(str(staff, "nopassReason"), ""));
            bean.addProperty("id", str(enterprise, "id"));
            bean.addProperty("enterpriseName", str(enterprise, "enterpriseName"));
            bean.addProperty("enterpriseLogo", or(str(enterprise, "enterpriseLogo"), ""));
            bean.addProperty("employeeNumberMix", str(enterprise, "employeeNumberMix"));
            bean.addProperty("employeeNumberMax", str(enterprise, "employeeNumberMax"));
            bean.add("industryClassificationVO", classification(enterprise));
            bean.add("isShow", enterprise.get("isShow"));
            bean.add("isUseable", enterprise.get("isUseable"));
            bean.addProperty("listType", str(enterprise, "listType"));
            bean.addProperty("listTypeDesc", listTypeDesc(store, str(enterprise, "listType")));
            return ParkServer.ok(bean);
        });

        // 企业关联申请：{enterpriseId, realName, mobile, userPosition, ...}
        server.post("operation/app/enterpriseStaffRecord", request -> {
            JsonObject enterprise = request.param("enterpriseId") == null ? null : store.findById("enterprises", request.param("enterpriseId"));
            if (enterprise == null || enterprise.get("isUseable").getAsInt() != 1) throw new ParkServer.ApiError(404, "请选择要加入的企业");
            String realName = or(request.param("realName"), "").trim();
            if (realName.isEmpty()) throw new ParkServer.ApiError(400, "姓名不能为空");
            JsonObject current = PersonalApi.staffRecord(store, request.userId);
            if (current != null && current.get("checkState").getAsInt() == UNDER_REVIEW) throw new ParkServer.ApiError(409, "您已有待审核的认证申请");
            if (current != null && current.get("checkState").getAsInt() == PASSED) throw new ParkServer.ApiError(409, "您已认证企业，请先解除认证");
            JsonObject user = store.findById("users", request.userId);
            long now = System.currentTimeMillis();
            JsonObject record = new JsonObject();
            record.addProperty("id", store.nextId());
            record.addProperty("enterpriseId", enterprise.get("id").getAsLong());
            record.addProperty("userId", Integer.parseInt(request.userId));
            record.addProperty("realName", realName);
            record.addProperty("mobile", or(request.param("mobile"), user == null ? "" : or(str(user, "mobile"), "")));
            record.addProperty("userPosition", or(request.param("userPosition"), ""));
            record.addProperty("userSignature", or(request.param("userSignature"), ""));
            record.addProperty("isSuperManager", 0);
            record.addProperty("checkState", UNDER_REVIEW);
            record.addProperty("isUseable", 1);
            record.addProperty("nopassReason", "");
            record.addProperty("waitAuditTime", now);
            record.addProperty("operatingTime", now);
            record.addProperty("createTime", now);
            store.list("staffRecords").add(record);
            return message("申请已提交");
        });

        // 注销关联：撤销待审核的申请
        server.delete("operation/app/enterpriseStaffRecord", request -> {
            JsonObject current = PersonalApi.staffRecord(store, request.userId);
            if (current == null || current.get("checkState").getAsInt() != UNDER_REVIEW) throw new ParkServer.ApiError(404, "没有待审核的申请");
            current.addProperty("checkState", WITHDRAWN);
            current.addProperty("operatingTime", System.currentTimeMillis());
            return message("已撤销申请");
        });

        // 可关联的企业：按名称搜索
        server.get("operation/app/enterpriseInfo", request -> {
            String name = or(request.param("enterpriseInfoName"), "");
            JsonArray result = new JsonArray();
            for (JsonObject e : HomeApi.byProject(store, "enterprises", request.param("projectId"))) {
                if (e.get("isUseable").getAsInt() != 1 || !str(e, "enterpriseName").contains(name)) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("id", str(e, "id"));
                bean.addProperty("enterpriseName", str(e, "enterpriseName"));
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 企业待审核的认证申请（含已撤销的，可删除）
        server.get("operation/app/enterpriseStaffRecord/enterpriseStaff/{enterpriseId}", request -> {
            String enterpriseId = request.param("enterpriseId");
            requireFunction(store, request.userId, enterpriseId, "STAFF_AUTHENTICATION");
            JsonArray result = new JsonArray();
            for (JsonObject r : newestFirst(records(store, enterpriseId))) {
                int state = r.get("checkState").getAsInt();
                if (state == UNDER_REVIEW || state == WITHDRAWN) result.add(certificationBean(store, r));
            }
            return ParkServer.ok(result);
        });

        // 员工审核：{checkFlag, ids, nopassReason}
        server.put("operation/app/enterpriseStaffRecord/staff", request -> {
            JsonObject param = body(request);
            boolean pass = param.has("checkFlag") && param.get("checkFlag").getAsBoolean();
            JsonArray ids = param.has("ids") && param.get("ids").isJsonArray() ? param.getAsJsonArray("ids") : new JsonArray();
            if (ids.size() == 0) throw new ParkServer.ApiError(400, "请选择要审核的员工");
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject r = store.findById("staffRecords", id.getAsString());
                if (r == null) throw new ParkServer.ApiError(404, "认证记录不存在：" + id.getAsString());
                requireFunction(store, request.userId, str(r, "enterpriseId"), "STAFF_AUTHENTICATION");
                if (r.get("checkState").getAsInt() != UNDER_REVIEW) throw new ParkServer.ApiError(409, "该申请已处理或已撤销");
                records.add(r);
            }
            long now = System.currentTimeMillis();
            for (JsonObject r : records) {
                r.addProperty("operatingTime", now);
                if (pass) {
                    r.addProperty("checkState", PASSED);
                    r.addProperty("auditYesTime", now);
                    setMembership(store, str(r, "userId"), store.findById("enterprises", str(r, "enterpriseId")));
                } else {
                    r.addProperty("checkState", REJECTED);
                    r.addProperty("nopassReason", or(str(param, "nopassReason"), ""));
                }
            }
            return message(pass ? "审核通过" : "已拒绝");
        });

        // 删除已撤销的认证记录
        server.delete("operation/app/enterpriseStaffRecord/{id}", request -> {
            JsonObject r = store.findById("staffRecords", request.param("id"));
            if (r == null) throw new ParkServer.ApiError(404, "认证记录不存在");
            requireFunction(store, request.userId, str(r, "enterpriseId"), "STAFF_AUTHENTICATION");
            if (r.get("checkState").getAsInt() != WITHDRAWN) throw new ParkServer.ApiError(409, "只能删除已撤销的申请");
            store.list("staffRecords").remove(r);
            return message("删除成功");
        });

        // 解绑前查询：解绑这些员工后将没有其他管理者的权限
        server.get("operation/app/enterpriseStaffRecord/unbind", request -> {
            JsonObject enterprise = requireFunction(store, request.userId, null, "STAFF_MANAGE");
            List<String> userIds = split(request.param("userIds"));
            JsonArray names = new JsonArray();
            for (Map.Entry<String, String> f : FUNCTIONS.entrySet()) {
                List<String> holders = granted(store, str(enterprise, "id"), f.getKey());
                if (!holders.isEmpty() && userIds.containsAll(holders)) names.add(f.getValue());
            }
            JsonObject bean = new JsonObject();
            bean.add("authorites", names);
            return ParkServer.ok(bean);
        });

        // 解绑员工：{ids: [userId]}
        server.put("operation/app/enterpriseStaffRecord/unbind", request -> {
            JsonObject enterprise = requireFunction(store, request.userId, null, "STAFF_MANAGE");
            JsonObject param = body(request);
            JsonArray ids = param.has("ids") && param.get("ids").isJsonArray() ? param.getAsJsonArray("ids") : new JsonArray();
            if (ids.size() == 0) throw new ParkServer.ApiError(400, "请选择要解绑的员工");
            String enterpriseId = str(enterprise, "id");
            List<JsonObject> records = new ArrayList<>();
            for (JsonElement id : ids) {
                JsonObject staff = PersonalApi.staffRecord(store, id.getAsString());
                if (staff == null || !enterpriseId.equals(str(staff, "enterpriseId")) || staff.get("checkState").getAsInt() != PASSED) {
                    throw new ParkServer.ApiError(404, "员工不存在：" + id.getAsString());
                }
                if (staff.get("isSuperManager").getAsInt() == 1) throw new ParkServer.ApiError(403, "不能解绑企业管理员");
                records.add(staff);
            }
            for (JsonObject staff : records) {
                String userId = str(staff, "userId");
                staff.addProperty("checkState", UNBOUND);
                staff.addProperty("operatingTime", System.currentTimeMillis());
                JsonArray permissions = store.list("enterprisePermissions");
                for (int i = permissions.size() - 1; i >= 0; i--) {
                    JsonObject p = permissions.get(i).getAsJsonObject();
                    if (enterpriseId.equals(str(p, "enterpriseId")) && userId.equals(str(p, "userId"))) permissions.remove(i);
                }
                JsonObject user = store.findById("users", userId);
                if (user != null && user.has("roles")) {
                    JsonArray roles = user.getAsJsonArray("roles");
                    for (int i = roles.size() - 1; i >= 0; i--) {
                        if (enterpriseId.equals(str(roles.get(i).getAsJsonObject(), "enterpriseId"))) roles.remove(i);
                    }
                }
            }
            return message("解绑成功");
        });

        // 审批记录：pass 为审核通过的，nopass 为审核不通过的；新的在前
        server.get("operation/app/enterpriseStaffRecord/{enterpriseId}", request -> {
            String enterpriseId = request.param("enterpriseId");
            requireFunction(store, request.userId, enterpriseId, "STAFF_AUTHENTICATION");
            int state = "nopass".equals(request.param("queryParam")) ? REJECTED : PASSED;
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject r : records(store, enterpriseId)) if (r.get("checkState").getAsInt() == state) records.add(r);
            records.sort(Comparator.comparingLong((JsonObject r) -> r.has("operatingTime") ? r.get("operatingTime").getAsLong() : r.get("createTime").getAsLong()).reversed());
            JsonArray result = new JsonArray();
            for (JsonObject r : records) {
                JsonObject bean = certificationBean(store, r);
                bean.addProperty("id", str(r, "id"));
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 通讯录：本企业已认证的员工
        server.get("operation/app/enterpriseStaffRecord/addressBook/{enterpriseId}", request -> {
            String enterpriseId = request.param("enterpriseId");
            JsonObject mine = certified(store, request.userId);
            if (!enterpriseId.equals(str(mine, "enterpriseId"))) throw new ParkServer.ApiError(403, "您不是该企业的员工");
            return ParkServer.ok(staffList(store, enterpriseId));
        });

        // 通讯录详情：同企业的员工
        server.get("operation/app/enterpriseStaffRecord/addressBook/detail/{userId}", request -> {
            JsonObject mine = certified(store, request.userId);
            JsonObject staff = PersonalApi.staffRecord(store, request.param("userId"));
            if (staff == null || staff.get("checkState").getAsInt() != PASSED || !str(mine, "enterpriseId").equals(str(staff, "enterpriseId"))) {
                throw new ParkServer.ApiError(404, "员工不存在");
            }
            JsonObject model = sortModel(store, staff);
            JsonObject bean = new JsonObject();
            bean.addProperty("userId", staff.get("userId").getAsInt());
            for (String key : new String[]{"realName", "headPhoto", "mobile", "userPosition", "userSignature", "email"}) bean.add(key, model.get(key));
            return ParkServer.ok(bean);
        });

        // ---- 权限管理 ----

        // 各功能的权限人数与人员
        server.get("operation/app/enterpriseInfo/authority/jurisdiction", request -> {
            JsonObject enterprise = requireAdmin(store, request.userId);
            JsonObject bean = new JsonObject();
            for (String[] section : SECTIONS) {
                JsonArray people = new JsonArray();
                for (JsonObject staff : holders(store, str(enterprise, "id"), section[0])) {
                    JsonObject model = sortModel(store, staff);
                    JsonObject info = new JsonObject();
                    info.addProperty("id", staff.get("userId").getAsInt());
                    for (String key : new String[]{"realName", "headPhoto", "mobile", "userPosition"}) info.add(key, model.get(key));
                    info.addProperty("functionCode", section[0]);
                    people.add(info);
                }
                bean.add(section[1], people);
                if (!"accessControl".equals(section[1])) {
                    JsonObject size = new JsonObject();
                    size.addProperty("size", people.size());
                    size.addProperty("functionCode", section[0]);
                    bean.add(section[1] + "Size", size);
                }
            }
            return ParkServer.ok(bean);
        });

        // 拥有该功能权限的人员（管理员在前）
        server.get("operation/app/enterpriseInfo/authority/jurisdiction/all", request -> {
            JsonObject enterprise = requireAdmin(store, request.userId);
            String functionCode = function(request.param("functionCode"));
            JsonArray result = new JsonArray();
            for (JsonObject staff : holders(store, str(enterprise, "id"), functionCode)) {
                JsonObject model = sortModel(store, staff);
                JsonObject bean = new JsonObject();
                bean.addProperty("id", staff.get("userId").getAsInt());
                for (String key : new String[]{"realName", "headPhoto", "mobile", "userPosition"}) bean.add(key, model.get(key));
                // 0：超级管理员，1：否
                bean.addProperty("isSuperManager", staff.get("isSuperManager").getAsInt() == 1 ? 0 : 1);
                bean.addProperty("functionCode", functionCode);
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 尚无该功能权限的员工
        server.get("operation/app/enterpriseStaffRecord/admin/function", request -> {
            JsonObject enterprise = requireAdmin(store, request.userId);
            String functionCode = function(request.param("functionCode"));
            List<String> granted = granted(store, str(enterprise, "id"), functionCode);
            JsonArray result = new JsonArray();
            for (JsonElement e : staffList(store, str(enterprise, "id"))) {
                JsonObject model = e.getAsJsonObject();
                if (model.get("isSuperManager").getAsInt() == 1 || granted.contains(str(model, "userId"))) continue;
                JsonObject bean = new JsonObject();
                bean.addProperty("userId", Integer.parseInt(str(model, "userId")));
                for (String key : new String[]{"realName", "headPhoto", "mobile", "userPosition", "letter"}) bean.add(key, model.get(key));
                bean.addProperty("isSuperManager", 1);
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 增加权限：{functionCode, projectId, userIds}
        server.post("operation/app/enterpriseInfo/authority/add", request -> {
            JsonObject enterprise = requireAdmin(store, request.userId);
            JsonObject param = body(request);
            String functionCode = function(str(param, "functionCode"));
            String enterpriseId = str(enterprise, "id");
            List<String> userIds = userIds(param);
            for (String userId : userIds) {
                JsonObject staff = PersonalApi.staffRecord(store, userId);
                if (staff == null || !enterpriseId.equals(str(staff, "enterpriseId")) || staff.get("checkState").getAsInt() != PASSED) {
                    throw new ParkServer.ApiError(404, "员工不存在：" + userId);
                }
            }
            List<String> granted = granted(store, enterpriseId, functionCode);
            for (String userId : userIds) {
                if (granted.contains(userId)) continue;
                JsonObject p = new JsonObject();
                p.addProperty("enterpriseId", Long.parseLong(enterpriseId));
                p.addProperty("userId", Integer.parseInt(userId));
                p.addProperty("functionCode", functionCode);
                store.list("enterprisePermissions").add(p);
            }
            return message("开通成功");
        });

        // 移除权限：{functionCode, userIds}
        server.delete("operation/app/enterpriseInfo/authority/remove", request -> {
            JsonObject enterprise = requireAdmin(store, request.userId);
            JsonObject param = body(request);
            String functionCode = function(str(param, "functionCode"));
            List<String> userIds = userIds(param);
            JsonArray permissions = store.list("enterprisePermissions");
            int removed = 0;
            for (int i = permissions.size() - 1; i >= 0; i--) {
                JsonObject p = permissions.get(i).getAsJsonObject();
                if (str(enterprise, "id").equals(str(p, "enterpriseId")) && functionCode.equals(str(p, "functionCode"))
                        && userIds.contains(str(p, "userId"))) {
                    permissions.remove(i);
                    removed++;
                }
            }
            if (removed == 0) throw new ParkServer.ApiError(404, "所选员工没有该权限");
            return message("关闭成功");
        });

        // 企业人员列表（员工管理）；在 admin/function 之后注册
        server.get("operation/app/enterpriseStaffRecord/admin/{enterpriseId}", request -> {
            String enterpriseId = request.param("enterpriseId");
            requireFunction(store, request.userId, enterpriseId, "STAFF_MANAGE");
            JsonArray staff = staffList(store, enterpriseId);
            // 员工管理页：0 为超级管理员，1 为普通员工
            for (JsonElement e : staff) e.getAsJsonObject().addProperty("isSuperManager", e.getAsJsonObject().get("isSuperManager").getAsInt() == 1 ? 0 : 1);
            return ParkServer.ok(staff);
        });

        // ---- 企业信息 ----

        // 企业完整信息：给定企业，否则调用者的企业
        server.get("operation/app/enterpriseInfo/completeInfo", request -> {
            String enterpriseId = request.param("enterpriseId");
            JsonObject enterprise = enterpriseId != null && !enterpriseId.isEmpty()
                    ? store.findById("enterprises", enterpriseId) : store.findById("enterprises", str(certified(store, request.userId), "enterpriseId"));
            if (enterprise == null) throw new ParkServer.ApiError(404, "企业不存在");
            JsonObject classification = classification(enterprise);
            JsonObject detail = new JsonObject();
            for (String key : new String[]{"employeeNumberMax", "employeeNumberMix"}) detail.addProperty(key, str(enterprise, key));
            detail.add("enterTime", enterprise.get("enterTime"));
            detail.addProperty("enterTimeDesc", enterprise.get("enterTime").isJsonNull() ? "" : format("yyyy-MM-dd", enterprise.get("enterTime").getAsLong()));
            for (String key : new String[]{"enterpriseComment", "enterpriseDemand", "enterpriseEmail", "enterpriseLogo", "enterpriseName",
                    "enterprisePhone", "enterpriseSupply", "listType", "projectName", "websiteUrl"}) {
                detail.addProperty(key, or(str(enterprise, key), ""));
            }
            detail.addProperty("id", str(enterprise, "id"));
            detail.add("industryClassificationVO", classification);
            detail.add("isShow", enterprise.get("isShow"));
            detail.add("listArea", enterprise.get("listArea"));
            detail.addProperty("listTypeDesc", listTypeDesc(store, str(enterprise, "listType")));
            detail.add("productList", products(store, str(enterprise, "id")));
            detail.add("projectId", enterprise.get("projectId"));
            JsonObject info = new JsonObject();
            info.add("detailVO", detail);
            info.add("employeeNum", store.list("enterpriseEmployeeNums"));
            JsonArray categories = new JsonArray();
            for (JsonElement e : store.list("enterpriseIndustryCategories")) {
                JsonObject parent = e.getAsJsonObject().deepCopy();
                boolean parentSelected = false;
                for (JsonElement c : parent.getAsJsonArray("children")) {
                    JsonObject child = c.getAsJsonObject();
                    boolean selected = str(child, "name").equals(str(classification, "name")) && str(parent, "name").equals(str(classification, "priName"));
                    child.addProperty("selected", selected);
                    parentSelected |= selected;
                }
                parent.addProperty("selected", parentSelected);
                categories.add(parent);
            }
            info.add("industryCategoryAppVOS", categories);
            info.add("listTypes", store.list("enterpriseListTypes"));
            return ParkServer.ok(info);
        });

        // 更新企业信息：只改传来的字段
        server.put("operation/app/enterpriseInfo", request -> {
            JsonObject param = body(request);
            JsonObject enterprise = str(param, "id") == null || str(param, "id").isEmpty() ? null : store.findById("enterprises", str(param, "id"));
            if (enterprise == null) throw new ParkServer.ApiError(404, "企业不存在");
            requireFunction(store, request.userId, str(enterprise, "id"), "ENTERPRISE_INFO");
            for (String key : new String[]{"enterpriseName", "enterpriseLogo", "enterpriseComment", "enterpriseDemand", "enterpriseSupply",
                    "enterpriseEmail", "enterprisePhone", "websiteUrl", "listType"}) {
                if (param.has(key) && !param.get(key).isJsonNull()) enterprise.add(key, param.get(key));
            }
            for (String key : new String[]{"employeeNumberMix", "employeeNumberMax"}) {
                String value = str(param, key);
                if (value == null) continue;
                if (value.isEmpty()) enterprise.add(key, JsonNull.INSTANCE);
                else enterprise.addProperty(key, Integer.parseInt(value));
            }
            if (param.has("isShow")) enterprise.addProperty("isShow", param.get("isShow").getAsInt());
            String name = str(param, "industryClassificationName");
            String priName = str(param, "industryClassificationPriName");
            if (name != null && !name.isEmpty() && priName != null && !priName.isEmpty()) {
                JsonObject type2 = new JsonObject();
                type2.addProperty("name", name);
                type2.addProperty("faName", priName);
                enterprise.addProperty("industryType1", priName);
                enterprise.addProperty("industryType2", type2.toString());
                enterprise.addProperty("industryClassification", priName);
            }
            enterprise.addProperty("infoCompleted", true);
            return message("保存成功");
        });

        // 新增产品（项目）
        server.post("operation/app/enterpriseProduct", request -> {
            JsonObject param = body(request);
            JsonObject enterprise = str(param, "enterpriseId") == null ? null : store.findById("enterprises", str(param, "enterpriseId"));
            if (enterprise == null) throw new ParkServer.ApiError(404, "企业不存在");
            requireFunction(store, request.userId, str(enterprise, "id"), "ENTERPRISE_INFO");
            String name = or(str(param, "enterpriseProductName"), "").trim();
            if (name.isEmpty()) throw new ParkServer.ApiError(400, "请填写项目名称");
            int order = 0;
            for (JsonElement e : products(store, str(enterprise, "id"))) order = Math.max(order, e.getAsJsonObject().get("displayOrder").getAsInt());
            JsonObject product = new JsonObject();
            product.addProperty("id", store.nextId());
            product.addProperty("enterpriseId", enterprise.get("id").getAsLong());
            product.addProperty("enterpriseProductName", name);
            product.addProperty("enterpriseProductComment", or(str(param, "enterpriseProductComment"), ""));
            product.addProperty("deleteFlag", 0);
            product.addProperty("displayOrder", order + 1);
            product.addProperty("remark", "");
            store.list("enterpriseProducts").add(product);
            return message("添加成功");
        });

        // 修改产品
        server.put("operation/app/enterpriseProduct/{productId}", request -> {
            JsonObject product = product(store, request.userId, request.param("productId"));
            JsonObject param = body(request);
            String name = str(param, "enterpriseProductName");
            if (name != null) {
                if (name.trim().isEmpty()) throw new ParkServer.ApiError(400, "请填写项目名称");
                product.addProperty("enterpriseProductName", name.trim());
            }
            if (str(param, "enterpriseProductComment") != null) product.addProperty("enterpriseProductComment", str(param, "enterpriseProductComment"));
            return message("修改成功");
        });

        // 删除产品
        server.delete("operation/app/enterpriseProduct/{productId}", request -> {
            JsonObject product = product(store, request.userId, request.param("productId"));
            store.list("enterpriseProducts").remove(product);
            return message("删除成功");
        });

        // 企业公开信息
        server.get("operation/app/enterpriseInfo/enterprise/{nameId}", request -> {
            JsonObject enterprise = store.findById("enterprises", request.param("nameId"));
            if (enterprise == null || enterprise.get("isUseable").getAsInt() != 1) throw new ParkServer.ApiError(404, "企业不存在");
            return ParkServer.ok(itemBean(store, enterprise, true));
        });

        // 给企业留言：{projectId, enterpriseId, name, tel, message}
        server.post("operation/app/userEnterpriseMessage", request -> {
            JsonObject enterprise = request.param("enterpriseId") == null ? null : store.findById("enterprises", request.param("enterpriseId"));
            if (enterprise == null) throw new ParkServer.ApiError(404, "企业不存在");
            String name = or(request.param("name"), "").trim();
            String tel = or(request.param("tel"), "").trim();
            String text = or(request.param("message"), "").trim();
            if (name.isEmpty() || tel.isEmpty() || text.isEmpty()) throw new ParkServer.ApiError(400, "请填写姓名、电话和留言");
            JsonObject m = new JsonObject();
            m.addProperty("id", store.nextId());
            m.addProperty("projectId", or(request.param("projectId"), str(enterprise, "projectId")));
            m.addProperty("enterpriseId", enterprise.get("id").getAsLong());
            m.addProperty("userId", Integer.parseInt(request.userId));
            m.addProperty("name", name);
            m.addProperty("tel", tel);
            m.addProperty("message", text);
            m.addProperty("createTime", System.currentTimeMillis());
            store.list("enterpriseMessages").add(m);
            return message("留言成功");
        });

        // ---- 企业广场 ----

        // 企业广场首页：发现（新入驻的企业）与调用者的分类
        server.get("operation/app/userIndustryCategorys", request -> {
            String projectId = request.param("projectId");
            List<JsonObject> enterprises = HomeApi.enterprises(store, projectId, null);
            enterprises.sort(Comparator.comparingLong((JsonObject e) -> e.get("enterTime").isJsonNull() ? 0 : e.get("enterTime").getAsLong()).reversed());
            JsonArray found = new JsonArray();
            for (JsonObject e : enterprises) if (e.get("isUseable").getAsInt() == 1) found.add(itemBean(store, e, false));
            JsonObject data = new JsonObject();
            data.add("list", found);
            data.add("data", userCategories(store, request.userId, projectId));
            return ParkServer.ok(data);
        });

        // 调用者已选的分类，与其余的行业分类（已选的不在其中）
        server.get("operation/app/userIndustryCategorys/all", request -> {
            JsonObject data = new JsonObject();
            JsonArray mine = userCategories(store, request.userId, request.param("projectId"));
            data.add("data", mine);
            List<String> chosen = new ArrayList<>();
            for (JsonElement e : mine) chosen.add(str(e.getAsJsonObject(), "nameId"));
            JsonArray tree = new JsonArray();
            for (JsonElement e : store.list("enterpriseIndustryCategories")) {
                JsonObject parent = e.getAsJsonObject().deepCopy();
                JsonArray rest = new JsonArray();
                for (JsonElement c : parent.getAsJsonArray("children")) {
                    if (chosen.contains(str(c.getAsJsonObject(), "nameId"))) continue;
                    c.getAsJsonObject().add("children", new JsonArray());
                    rest.add(c);
                }
                parent.add("children", rest);
                tree.add(parent);
            }
            data.add("list", tree);
            return ParkServer.ok(data);
        });

        // 保存调用者的分类及顺序：[{id, nameId, name, parentId, parentName, order}]
        server.post("operation/app/userIndustryCategorys/{projectId}", request -> {
            if (request.body == null || !request.body.isJsonArray()) throw new ParkServer.ApiError(400, "请选择分类");
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement e : request.body.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                if (category(store, str(c, "nameId")) == null) throw new ParkServer.ApiError(404, "分类不存在：" + str(c, "name"));
                chosen.add(c);
            }
            chosen.sort(Comparator.comparingInt(c -> c.has("order") ? c.get("order").getAsInt() : 0));
            JsonArray items = new JsonArray();
            for (JsonObject c : chosen) {
                JsonObject child = category(store, str(c, "nameId"));
                items.add(sortBean(store, child, items.size() + 1));
            }
            String projectId = request.param("projectId");
            JsonObject mine = null;
            for (JsonElement e : store.list("enterpriseUserCategories")) {
                JsonObject u = e.getAsJsonObject();
                if (request.userId.equals(str(u, "userId")) && projectId.equals(str(u, "projectId"))) mine = u;
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("userId", request.userId);
                mine.addProperty("projectId", projectId);
                store.list("enterpriseUserCategories").add(mine);
            }
            mine.add("categories", items);
            return message("保存成功");
        });

        // 按行业分类的企业（"全部"页传 name、priName 为 "all"：不按分类筛选）
        server.get("operation/app/enterpriseInfo/enterprises/industryCategory", request -> {
            String name = "all".equals(request.param("name")) ? null : request.param("name");
            String priName = "all".equals(request.param("priName")) ? null : request.param("priName");
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject e : HomeApi.enterprises(store, request.param("projectId"), null)) {
                JsonObject c = classification(e);
                if (e.get("isUseable").getAsInt() != 1) continue;
                if (priName != null && !priName.isEmpty() && !priName.equals(str(c, "priName"))) continue;
                if (name != null && !name.isEmpty() && !name.equals(str(c, "name"))) continue;
                beans.add(itemBean(store, e, false));
            }
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", Math.max(1, beans.size())));
        });

        // 按名称搜索企业
        server.get("operation/app/enterpriseInfo/enterprises/enterprisesByName", request -> {
            List<JsonElement> beans = new ArrayList<>();
            for (JsonObject e : HomeApi.enterprises(store, request.param("projectId"), or(request.param("enterpriseName"), ""))) {
                if (e.get("isUseable").getAsInt() == 1) beans.add(itemBean(store, e, false));
            }
            return HomeApi.page(beans, HomeApi.pageNo(request), request.intParam("pageSize", Math.max(1, beans.size())));
        });

        // ---- 企业空间 ----

        // 企业空间列表
        server.get("operation/app/enterpriseSpace/{enterpriseId}", request -> {
            String enterpriseId = request.param("enterpriseId");
            JsonObject mine = certified(store, request.userId);
            if (!enterpriseId.equals(str(mine, "enterpriseId"))) throw new ParkServer.ApiError(403, "您不是该企业的员工");
            JsonArray rooms = new JsonArray();
            for (JsonElement e : store.list("spaces")) {
                JsonObject s = e.getAsJsonObject();
                if (!enterpriseId.equals(str(s, "enterpriseId"))) continue;
                JsonObject room = new JsonObject();
                for (String key : new String[]{"buildingName", "floorName", "leaseEndDate", "leaseStartDate", "projectName",
                        "roomArchitectureArea", "roomCode", "roomId", "roomImg"}) room.add(key, s.get(key));
                rooms.add(room);
            }
            JsonObject spaces = new JsonObject();
            spaces.addProperty("totalRoom", rooms.size());
            spaces.add("enterpriseSpaceShowVOS", rooms);
            return ParkServer.ok(spaces);
        });

        // 企业空间详情
        server.get("operation/app/enterpriseSpace/detail/{roomId}", request -> {
            JsonObject mine = certified(store, request.userId);
            for (JsonElement e : store.list("spaces")) {
                JsonObject s = e.getAsJsonObject();
                if (!request.param("roomId").equals(str(s, "roomId"))) continue;
                if (!str(mine, "enterpriseId").equals(str(s, "enterpriseId"))) throw new ParkServer.ApiError(403, "您不是该企业的员工");
                JsonObject detail = s.deepCopy();
                detail.remove("enterpriseId");
                detail.remove("cooperateBusinessContractId");
                JsonArray images = new JsonArray();
                for (String url : or(str(s, "roomImg"), "").split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
                detail.add("roomImg", images);
                return ParkServer.ok(detail);
            }
            throw new ParkServer.ApiError(404, "房间不存在");
        });

        // ---- 合同 ----

        // 合同列表
        server.get("operation/app/enterpriseInfo/contractList", request -> {
            String customerId = customer(store, request.userId, request.param("customerId"));
            List<JsonElement> contracts = new ArrayList<>();
            for (JsonElement e : store.list("contracts")) {
                if (customerId.equals(str(e.getAsJsonObject(), "customerId"))) contracts.add(e);
            }
            return ParkServer.ok(HomeApi.page(contracts, HomeApi.pageNo(request), request.intParam("pageSize", Math.max(1, contracts.size()))).get("data"));
        });

        // 合同详情
        server.get("operation/app/enterpriseInfo/contract/info", request -> {
            JsonObject contract = contract(store, request.userId, request.param("contractId"));
            JsonObject enterprise = enterpriseOfCustomer(store, str(contract, "customerId"));
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"id", "customerId", "contractName", "signDate", "leaseStartDate", "leaseEndDate",
                    "leaseMonth", "payPeroidNum", "leaseArea", "totalAmount"}) bean.add(key, contract.get(key));
            bean.addProperty("customerName", str(enterprise, "enterpriseName"));
            bean.add("projectId", enterprise.get("projectId"));
            bean.addProperty("signDateShow", format("yyyy-MM-dd", contract.get("signDate").getAsLong()));
            bean.addProperty("leaseStartDateShow", format("yyyy-MM-dd", contract.get("leaseStartDate").getAsLong()));
            bean.addProperty("leaseEndDateShow", format("yyyy-MM-dd", contract.get("leaseEndDate").getAsLong()));
            bean.addProperty("leasePeriodShow", format("yyyy.MM.dd", contract.get("leaseStartDate").getAsLong()) + "-"
                    + format("yyyy.MM.dd", contract.get("leaseEndDate").getAsLong()));
            JsonObject cost = null;
            for (JsonElement e : store.list("enterpriseContractCosts")) {
                if (str(contract, "id").equals(str(e.getAsJsonObject(), "contractId"))) cost = e.getAsJsonObject();
            }
            JsonObject cost4 = new JsonObject();
            cost4.add("contractId", contract.get("id"));
            if (cost != null) {
                bean.add("payPeriodType", cost.get("payPeriodType"));
                bean.add("rateOfIncrease", cost.get("rateOfIncrease"));
                bean.add("realEarnestFeeVal", cost.get("realEarnestFeeVal"));
                for (String key : new String[]{"rentUnitPrice", "propertyUnitPrice", "paymentDateNum", "preInvoiceDays", "firstPaymentDate"}) {
                    cost4.add(key, cost.get(key));
                }
            }
            cost4.add("totalAmount", contract.get("totalAmount"));
            bean.add("contractCost4SuperApp", cost4);
            JsonArray roomList = new JsonArray();
            double totalArea = 0;
            for (JsonElement e : store.list("spaces")) {
                JsonObject s = e.getAsJsonObject();
                if (!str(contract, "id").equals(str(s, "cooperateBusinessContractId"))) continue;
                JsonObject room = new JsonObject();
                room.add("roomId", s.get("roomId"));
                room.add("roomCode", s.get("roomCode"));
                room.add("buildingName", s.get("buildingName"));
                room.add("floorName", s.get("floorName"));
                room.add("projectName", s.get("projectName"));
                room.add("roomArea", s.get("roomArchitectureArea"));
                room.add("contractId", contract.get("id"));
                room.addProperty("isEffective", 1);
                roomList.add(room);
                totalArea += s.get("roomArchitectureArea").getAsDouble();
            }
            JsonObject rooms = new JsonObject();
            rooms.add("contractId", contract.get("id"));
            rooms.addProperty("totalArea", totalArea);
            rooms.addProperty("totalRoomSize", roomList.size());
            rooms.add("roomDTOS", roomList);
            bean.add("listContractRoom", rooms);
            Map<String, JsonArray> byYear = new LinkedHashMap<>();
            List<JsonObject> periods = new ArrayList<>();
            for (JsonElement e : store.list("enterpriseContractPeriods")) {
                if (str(contract, "id").equals(str(e.getAsJsonObject(), "contractId"))) periods.add(e.getAsJsonObject());
            }
            periods.sort(Comparator.comparingInt(p -> p.get("peroidNumber").getAsInt()));
            for (JsonObject p : periods) {
                JsonObject period = p.deepCopy();
                period.remove("contractId");
                byYear.computeIfAbsent(format("yyyy", p.get("peroidStartDate").getAsLong()), y -> new JsonArray()).add(period);
            }
            JsonArray years = new JsonArray();
            JsonArray billListList = new JsonArray();
            for (Map.Entry<String, JsonArray> y : byYear.entrySet()) {
                years.add(y.getKey());
                billListList.add(y.getValue());
            }
            bean.add("yearList", years);
            bean.add("billListList", billListList);
            JsonObject detail = new JsonObject();
            detail.add("contract", bean);
            detail.add("transferVO", JsonNull.INSTANCE);
            return ParkServer.ok(detail);
        });

        // 电子合同
        server.get("trade/contract/attach/list", request -> {
            JsonObject contract = contract(store, request.userId, request.param("contractId"));
            JsonArray result = new JsonArray();
            for (JsonElement e : store.list("enterpriseContractAttachments")) {
                JsonObject a = e.getAsJsonObject();
                if (!str(contract, "id").equals(str(a, "contractId"))) continue;
                JsonObject bean = new JsonObject();
                bean.add("id", a.get("id"));
                bean.add("title", a.get("title"));
                bean.add("name", a.get("name"));
                bean.add("status", a.get("status"));
                bean.addProperty("url", server.baseUrl() + "trade/contract/attach/visitors/file/" + str(a, "id"));
                result.add(bean);
            }
            return ParkServer.ok(result);
        });

        // 电子合同文件
        server.get("trade/contract/attach/visitors/file/{id}", request -> {
            JsonObject a = store.findById("enterpriseContractAttachments", request.param("id"));
            if (a == null) throw new ParkServer.ApiError(404, 404, "文件不存在");
            return new ParkServer.Raw(str(a, "contentType"), Base64.getDecoder().decode(str(a, "content")));
        });

        // ---- 账单 ----

        // 账单按年、月汇总
        server.get("trade/app/enterpriseInfo/queryDueChargesBill/date", request -> {
            String customerId = customer(store, request.userId, request.param("customerId"));
            List<JsonObject> bills = bills(store, customerId);
            bills.sort(Comparator.comparing((JsonObject b) -> str(b, "year")).reversed().thenComparingInt(b -> b.get("payEndDateMonth").getAsInt()));
            Map<String, Map<Integer, JsonObject>> byYear = new LinkedHashMap<>();
            for (JsonObject b : bills) {
                int month = b.get("payEndDateMonth").getAsInt();
                JsonObject sum = byYear.computeIfAbsent(str(b, "year"), y -> new LinkedHashMap<>()).get(month);
                if (sum == null) {
                    sum = new JsonObject();
                    sum.addProperty("id", Integer.parseInt(str(b, "year")) * 100 + month);
                    sum.addProperty("payEndDateMonth", month);
                    sum.addProperty("peroidNumber", 0);
                    sum.addProperty("billnum", 0);
                    sum.addProperty("receivableAmount", 0.0);
                    sum.addProperty("rent", 0.0);
                    sum.addProperty("property", 0.0);
                    sum.addProperty("receiveStatus", 1);
                    byYear.get(str(b, "year")).put(month, sum);
                }
                sum.addProperty("billnum", sum.get("billnum").getAsInt() + 1);
                sum.addProperty("receivableAmount", sum.get("receivableAmount").getAsDouble() + b.get("receivableAmount").getAsDouble());
                sum.addProperty("rent", sum.get("rent").getAsDouble() + Double.parseDouble(str(b, "realRentFeeVal")));
                sum.addProperty("property", sum.get("property").getAsDouble() + Double.parseDouble(str(b, "realPropertyFeeVal")));
                if (b.get("receiveStatus").getAsInt() == 0) sum.addProperty("receiveStatus", 0);
            }
            JsonObject result = new JsonObject();
            for (Map.Entry<String, Map<Integer, JsonObject>> y : byYear.entrySet()) {
                JsonArray months = new JsonArray();
                for (JsonObject sum : y.getValue().values()) {
                    sum.addProperty("realRentFeeVal", String.format("%.2f", sum.remove("rent").getAsDouble()));
                    sum.addProperty("realPropertyFeeVal", String.format("%.2f", sum.remove("property").getAsDouble()));
                    months.add(sum);
                }
                result.add(y.getKey(), months);
            }
            return ParkServer.ok(result);
        });

        // 某月账单：yearMonth 为 yyyy-M、yyyy-MM 或 yyyyMM
        server.get("trade/app/enterpriseInfo/month/bill", request -> {
            String customerId = customer(store, request.userId, request.param("customerId"));
            String yearMonth = or(request.param("yearMonth"), "").trim();
            String year;
            int month;
            try {
                if (yearMonth.contains("-")) {
                    year = yearMonth.split("-")[0];
                    month = Integer.parseInt(yearMonth.split("-")[1]);
                } else {
                    year = yearMonth.substring(0, 4);
                    month = Integer.parseInt(yearMonth.substring(4));
                }
            } catch (RuntimeException e) {
                throw new ParkServer.ApiError(400, "月份格式不正确");
            }
            JsonObject bill = new JsonObject();
            JsonArray items = new JsonArray();
            double receivable = 0, received = 0;
            int unpaid = 0;
            boolean paid = true;
            for (JsonObject b : bills(store, customerId)) {
                if (!year.equals(str(b, "year")) || b.get("payEndDateMonth").getAsInt() != month) continue;
                JsonObject contract = null;
                for (JsonElement c : store.list("contracts")) {
                    if (str(b, "contractName").equals(str(c.getAsJsonObject(), "contractName"))) contract = c.getAsJsonObject();
                }
                double rent = Double.parseDouble(str(b, "realRentFeeVal"));
                double property = Double.parseDouble(str(b, "realPropertyFeeVal"));
                double amount = b.get("receivableAmount").getAsDouble();
                int status = b.get("receiveStatus").getAsInt();
                long[] period = contract == null ? new long[3] : period(contract, b.get("payEndDate").getAsLong());
                JsonObject info = new JsonObject();
                info.addProperty("payPeroidNum", contract == null ? 0 : contract.get("payPeroidNum").getAsInt());
                info.addProperty("receivableRent", rent);
                info.addProperty("receivablePropertyFee", property);
                info.addProperty("realPenaltyFee", 0.0);
                info.addProperty("customerName", str(b, "customerName"));
                info.addProperty("contractName", str(b, "contractName"));
                info.addProperty("receiveAccountName", str(b, "customerName"));
                info.addProperty("receiveStatus", status);
                info.addProperty("billnum", 1);
                info.addProperty("lateFeeAmount", 0.0);
                info.addProperty("leaseEndDate", contract == null ? 0 : contract.get("leaseEndDate").getAsLong());
                info.addProperty("originReceivableAmount", amount);
                info.addProperty("peroidNumber", period[0]);
                info.add("payEndDate", b.get("payEndDate"));
                info.addProperty("payEndDateMonth", String.valueOf(month));
                info.addProperty("periodEndDate", period[2]);
                info.addProperty("receivableAmount", amount);
                info.addProperty("receivedAmount", status == 1 ? amount : 0.0);
                info.addProperty("realRentFeeVal", rent);
                info.addProperty("realPropertyFeeVal", property);
                info.addProperty("realEarnestFeeVal", 0.0);
                info.addProperty("customFinance", 0.0);
                info.addProperty("reduceAmount", 0.0);
                info.addProperty("adjustmentAmount", 0.0);
                info.add("paymentDeadline", b.get("payEndDate"));
                info.addProperty("periodStartDate", period[1]);
                items.add(info);
                receivable += amount;
                if (status == 1) received += amount;
                else {
                    paid = false;
                    unpaid++;
                }
            }
            // 未结清的账单在末尾加一条汇总（isLastBill），payEndDateMonth 为 yyyyMM
            if (!paid) {
                JsonObject summary = new JsonObject();
                summary.addProperty("isLastBill", true);
                summary.addProperty("payEndDateMonth", String.format("%s%02d", year, month));
                summary.addProperty("receivableAmount", receivable - received);
                summary.addProperty("billnum", unpaid);
                items.add(summary);
            }
            bill.addProperty("receiveStatus", items.size() == 0 ? 10 : paid ? 1 : 0);
            bill.addProperty("originReceivableAmount", receivable);
            bill.addProperty("receivableAmount", receivable);
            bill.addProperty("receivedAmount", received);
            bill.add("rentalBillAppVo", items);
            return ParkServer.ok(bill);
        });

        // 水电账单：按推送日期、费用项、计费方式筛选，分页
        ParkServer.Handler waterEle = request -> {
            JsonObject enterprise = billEnterprise(store, request);
            List<JsonElement> result = new ArrayList<>();
            for (JsonObject b : dated(store, "enterpriseWaterEleBills", enterprise, request)) {
                String feeItem = request.param("feeItem");
                String billType = request.param("billType");
                if (feeItem != null && !feeItem.isEmpty() && !feeItem.equals(str(b, "feeItem"))) continue;
                if (billType != null && !billType.isEmpty() && !billType.equals(str(b, "billType"))) continue;
                JsonObject bean = b.deepCopy();
                bean.remove("enterpriseId");
                result.add(bean);
            }
            return HomeApi.page(result, pageNumber(request), request.intParam("pageSize", 10));
        };
        server.get("trade/app/enterpriseInfo/person/waterEleBill", waterEle);
        server.get("trade/app/enterpriseInfo/property/waterEleBill", waterEle);

        // 物业账单
        server.get("trade/app/enterpriseInfo/person/propertyBill", request -> {
            JsonObject enterprise = billEnterprise(store, request);
            List<JsonElement> result = new ArrayList<>();
            for (JsonObject b : dated(store, "enterprisePropertyBills", enterprise, request)) {
                JsonObject bean = b.deepCopy();
                bean.remove("enterpriseId");
                result.add(bean);
            }
            return HomeApi.page(result, pageNumber(request), request.intParam("pageSize", 10));
        });
    }

    /** {code: 200, message, data: null}: the app's CodeMsgModel. */
    private static JsonObject message(String message) {
        JsonObject envelope = ParkServer.ok(JsonNull.INSTANCE);
        envelope.addProperty("message", message);
        return envelope;
    }

    private static JsonObject body(ParkServer.Request request) {
        return request.body != null && request.body.isJsonObject() ? request.body.getAsJsonObject() : new JsonObject();
    }

    static String stateDesc(int state) {
        switch (state) {
            case WITHDRAWN: return "已撤销";
            case UNDER_REVIEW: return "审核中";
            case PASSED: return "审核通过";
            case REJECTED: return "审核不通过";
            case UNBOUND: return "已解绑";
            default: return "未认证";
        }
    }

    static String format(String pattern, long time) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date(time));
    }

    /** The zone of the platform's dates, as in format. */
    static final ZoneOffset ZONE = ZoneOffset.ofHours(8);

    static ZonedDateTime at(long time) {
        return Instant.ofEpochMilli(time).atZone(ZONE);
    }

    /**
     * The contract's pay period that holds [time], as {number, start, end}: the lease is parted
     * into payPeroidNum periods of whole months, dated at the lease start's time of day.
     */
    private static long[] period(JsonObject contract, long time) {
        ZonedDateTime start = at(contract.get("leaseStartDate").getAsLong());
        int count = contract.get("payPeroidNum").getAsInt();
        long months = Math.max(1, ChronoUnit.MONTHS.between(start, at(contract.get("leaseEndDate").getAsLong()).plusDays(1)) / count);
        long number = Math.max(1, Math.min(count, ChronoUnit.MONTHS.between(start, at(time)) / months + 1));
        return new long[]{number, start.plusMonths((number - 1) * months).toInstant().toEpochMilli(),
                start.plusMonths(number * months).minusDays(1).toInstant().toEpochMilli()};
    }

    /** The caller's current staff record if it is certified, else 403. */
    private static JsonObject certified(Store store, String userId) throws ParkServer.ApiError {
        JsonObject staff = PersonalApi.staffRecord(store, userId);
        if (staff == null || staff.get("checkState").getAsInt() != PASSED || staff.get("isUseable").getAsInt() != 1) {
            throw new ParkServer.ApiError(403, "您还不是企业认证员工");
        }
        return staff;
    }

    /** The caller's enterprise if the caller is its super manager, else 403. */
    private static JsonObject requireAdmin(Store store, String userId) throws ParkServer.ApiError {
        JsonObject staff = certified(store, userId);
        if (staff.get("isSuperManager").getAsInt() != 1) throw new ParkServer.ApiError(403, "您还不是企业管理员");
        return store.findById("enterprises", str(staff, "enterpriseId"));
    }

    /**
     * The caller's enterprise if the caller is its super manager or was given the function; with an
     * enterpriseId, that must be the caller's enterprise. Else 403.
     */
    private static JsonObject requireFunction(Store store, String userId, String enterpriseId, String functionCode) throws ParkServer.ApiError {
        JsonObject staff = certified(store, userId);
        if (enterpriseId != null && !enterpriseId.equals(str(staff, "enterpriseId"))) throw new ParkServer.ApiError(403, "您不是该企业的员工");
        if (staff.get("isSuperManager").getAsInt() != 1 && !granted(store, str(staff, "enterpriseId"), functionCode).contains(userId)) {
            throw new ParkServer.ApiError(403, "您没有" + FUNCTIONS.get(functionCode) + "权限");
        }
        return store.findById("enterprises", str(staff, "enterpriseId"));
    }

    private static String function(String functionCode) throws ParkServer.ApiError {
        if (functionCode == null || !FUNCTIONS.containsKey(functionCode)) throw new ParkServer.ApiError(400, "未知的功能：" + functionCode);
        return functionCode;
    }

    /** The user ids that were given the function in the enterprise. */
    private static List<String> granted(Store store, String enterpriseId, String functionCode) {
        List<String> users = new ArrayList<>();
        for (JsonElement e : store.list("enterprisePermissions")) {
            JsonObject p = e.getAsJsonObject();
            if (enterpriseId.equals(str(p, "enterpriseId")) && functionCode.equals(str(p, "functionCode"))) users.add(str(p, "userId"));
        }
        return users;
    }

    /** The certified staff who hold the function: super managers first, then those given it. */
    private static List<JsonObject> holders(Store store, String enterpriseId, String functionCode) {
        List<String> granted = granted(store, enterpriseId, functionCode);
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject staff : currentStaff(store, enterpriseId)) {
            if (staff.get("isSuperManager").getAsInt() == 1 || granted.contains(str(staff, "userId"))) result.add(staff);
        }
        result.sort(Comparator.comparingInt(s -> -s.get("isSuperManager").getAsInt()));
        return result;
    }

    private static List<String> userIds(JsonObject param) throws ParkServer.ApiError {
        List<String> ids = new ArrayList<>();
        if (param.has("userIds") && param.get("userIds").isJsonArray()) {
            for (JsonElement e : param.getAsJsonArray("userIds")) if (!e.isJsonNull()) ids.add(e.getAsString());
        }
        if (ids.isEmpty()) throw new ParkServer.ApiError(400, "请选择员工");
        return ids;
    }

    private static List<String> split(String ids) {
        List<String> result = new ArrayList<>();
        for (String id : or(ids, "").split(",")) if (!id.trim().isEmpty()) result.add(id.trim());
        return result;
    }

    /** All staff records of the enterprise. */
    private static List<JsonObject> records(Store store, String enterpriseId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("staffRecords")) {
            if (enterpriseId.equals(str(e.getAsJsonObject(), "enterpriseId"))) result.add(e.getAsJsonObject());
        }
        return result;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        records.sort(Comparator.comparingLong((JsonObject r) -> r.get("createTime").getAsLong()).reversed());
        return records;
    }

    /** The enterprise's certified staff: users whose current record is a passed one of it. */
    private static List<JsonObject> currentStaff(Store store, String enterpriseId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject r : records(store, enterpriseId)) {
            if (r.get("checkState").getAsInt() == PASSED && r.get("isUseable").getAsInt() == 1
                    && r == PersonalApi.staffRecord(store, str(r, "userId"))) result.add(r);
        }
        return result;
    }

    /** The enterprise's certified staff as SortModel, by the letter of their names. */
    private static JsonArray staffList(Store store, String enterpriseId) {
        List<JsonObject> models = new ArrayList<>();
        for (JsonObject staff : currentStaff(store, enterpriseId)) models.add(sortModel(store, staff));
        models.sort(Comparator.comparing((JsonObject m) -> "#".equals(str(m, "letter")) ? "[" : str(m, "letter")).thenComparing(m -> str(m, "realName")));
        JsonArray result = new JsonArray();
        for (JsonObject m : models) result.add(m);
        return result;
    }

    /** A staff record as SortModel: the name, photo and mobile of the user, the letter of the name. */
    private static JsonObject sortModel(Store store, JsonObject staff) {
        JsonObject user = store.findById("users", str(staff, "userId"));
        String realName = or(str(staff, "realName"), user == null ? "" : or(str(user, "realName"), ""));
        JsonObject model = new JsonObject();
        model.addProperty("isSuperManager", staff.get("isSuperManager").getAsInt());
        model.addProperty("userId", str(staff, "userId"));
        model.addProperty("realName", realName);
        model.addProperty("headPhoto", user == null ? "" : or(str(user, "head"), ""));
        model.addProperty("mobile", or(str(staff, "mobile"), user == null ? "" : or(str(user, "mobile"), "")));
        model.addProperty("letter", letter(store, realName));
        model.addProperty("userPosition", or(str(staff, "userPosition"), ""));
        model.addProperty("userSignature", or(str(staff, "userSignature"), ""));
        String email = "";
        for (JsonElement e : store.list("profiles")) {
            JsonObject p = e.getAsJsonObject();
            if (str(staff, "userId").equals(str(p, "userId"))) email = or(str(p, "email"), "");
        }
        model.addProperty("email", email);
        return model;
    }

    /** The index letter of a name: A-Z of a Latin first letter, the surname's from "enterpriseNameInitials", else "#". */
    private static String letter(Store store, String name) {
        if (name == null || name.isEmpty()) return "#";
        String first = name.substring(0, 1);
        if (first.matches("[A-Za-z]")) return first.toUpperCase();
        JsonObject initials = store.data.has("enterpriseNameInitials") ? store.data.getAsJsonObject("enterpriseNameInitials") : new JsonObject();
        return initials.has(first) ? initials.get(first).getAsString() : "#";
    }

    /** A staff record as EmployeeCertificationBean. */
    private static JsonObject certificationBean(Store store, JsonObject r) {
        JsonObject model = sortModel(store, r);
        JsonObject bean = new JsonObject();
        bean.add("id", r.get("id"));
        bean.add("checkState", r.get("checkState"));
        bean.addProperty("checkStateDesc", stateDesc(r.get("checkState").getAsInt()));
        bean.addProperty("enterpriseId", str(r, "enterpriseId"));
        bean.addProperty("userId", str(r, "userId"));
        for (String key : new String[]{"realName", "headPhoto", "mobile", "userPosition"}) bean.add(key, model.get(key));
        long time = r.has("operatingTime") ? r.get("operatingTime").getAsLong() : r.get("createTime").getAsLong();
        bean.addProperty("operatingTime", time);
        bean.addProperty("operatingTimeDesc", format("yyyy-MM-dd HH:mm", time));
        bean.addProperty("nopassReason", or(str(r, "nopassReason"), ""));
        return bean;
    }

    /** Makes the user staff of the enterprise in its park ("roles"). */
    private static void setMembership(Store store, String userId, JsonObject enterprise) {
        JsonObject user = store.findById("users", userId);
        if (user == null || enterprise == null) return;
        if (!user.has("roles")) user.add("roles", new JsonArray());
        JsonArray roles = user.getAsJsonArray("roles");
        for (int i = roles.size() - 1; i >= 0; i--) {
            if (str(enterprise, "projectId").equals(str(roles.get(i).getAsJsonObject(), "projectId"))) roles.remove(i);
        }
        JsonObject membership = new JsonObject();
        membership.add("projectId", enterprise.get("projectId"));
        JsonArray codes = new JsonArray();
        codes.add("YD-DL-IBM-STAFF");
        membership.add("roleCode", codes);
        JsonArray ids = new JsonArray();
        ids.add("3");
        membership.add("roleId", ids);
        membership.add("enterpriseId", enterprise.get("id"));
        roles.add(membership);
    }

    /** {name, priName} of an enterprise: its industry (industryType2) and the industry's parent. */
    static JsonObject classification(JsonObject enterprise) {
        JsonObject c = new JsonObject();
        String type2 = str(enterprise, "industryType2");
        String name = null;
        String priName = str(enterprise, "industryType1");
        if (type2 != null && type2.startsWith("{")) {
            JsonObject parsed = JsonParser.parseString(type2).getAsJsonObject();
            name = str(parsed, "name");
            if (str(parsed, "faName") != null) priName = str(parsed, "faName");
        }
        c.addProperty("name", name);
        c.addProperty("priName", priName);
        return c;
    }

    private static String listTypeDesc(Store store, String listType) {
        for (JsonElement e : store.list("enterpriseListTypes")) {
            if (e.getAsJsonObject().get("value").getAsString().equals(listType)) return str(e.getAsJsonObject(), "desc");
        }
        return "";
    }

    private static JsonArray products(Store store, String enterpriseId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("enterpriseProducts")) {
            if (enterpriseId.equals(str(e.getAsJsonObject(), "enterpriseId"))) list.add(e.getAsJsonObject());
        }
        JsonArray result = new JsonArray();
        for (JsonObject p : HomeApi.sorted(list, "displayOrder")) result.add(p);
        return result;
    }

    /** A product of the caller's enterprise that the caller may edit, else 404 or 403. */
    private static JsonObject product(Store store, String userId, String productId) throws ParkServer.ApiError {
        JsonObject product = store.findById("enterpriseProducts", productId);
        if (product == null) throw new ParkServer.ApiError(404, "项目不存在");
        requireFunction(store, userId, str(product, "enterpriseId"), "ENTERPRISE_INFO");
        return product;
    }

    /** An enterprise as EnterpriseItemBean; with its products for the detail page. */
    private static JsonObject itemBean(Store store, JsonObject e, boolean withProducts) {
        JsonObject c = classification(e);
        JsonObject bean = new JsonObject();
        bean.add("id", e.get("id"));
        bean.addProperty("enterpriseLogo", or(str(e, "enterpriseLogo"), ""));
        bean.addProperty("enterpriseName", str(e, "enterpriseName"));
        bean.addProperty("typeName", or(str(c, "name"), str(c, "priName")));
        JsonObject category = null;
        for (JsonElement p : store.list("enterpriseIndustryCategories")) {
            for (JsonElement ch : p.getAsJsonObject().getAsJsonArray("children")) {
                if (str(ch.getAsJsonObject(), "name").equals(str(c, "name"))) category = ch.getAsJsonObject();
            }
        }
        bean.addProperty("typeId", category == null ? null : str(category, "nameId"));
        bean.addProperty("employeeNumberMix", str(e, "employeeNumberMix"));
        bean.addProperty("employeeNumberMax", str(e, "employeeNumberMax"));
        for (String key : new String[]{"listType", "enterpriseComment", "enterpriseDemand", "enterpriseSupply", "enterprisePhone",
                "enterpriseEmail", "websiteUrl"}) bean.addProperty(key, or(str(e, key), ""));
        bean.add("productList", withProducts ? products(store, str(e, "id")) : new JsonArray());
        return bean;
    }

    /** A level-2 industry category by nameId, with its parent's name as parentName. */
    private static JsonObject category(Store store, String nameId) {
        for (JsonElement p : store.list("enterpriseIndustryCategories")) {
            for (JsonElement ch : p.getAsJsonObject().getAsJsonArray("children")) {
                if (str(ch.getAsJsonObject(), "nameId").equals(nameId)) {
                    JsonObject child = ch.getAsJsonObject().deepCopy();
                    child.addProperty("parentName", str(p.getAsJsonObject(), "name"));
                    return child;
                }
            }
        }
        return null;
    }

    private static JsonObject sortBean(Store store, JsonObject category, int order) {
        JsonObject bean = new JsonObject();
        bean.add("id", category.get("nameId"));
        bean.add("nameId", category.get("nameId"));
        bean.add("name", category.get("name"));
        bean.add("parentId", category.get("parentId"));
        bean.add("parentName", category.get("parentName"));
        bean.addProperty("order", order);
        return bean;
    }

    /** The caller's categories in the park in their order; else every level-2 category. */
    private static JsonArray userCategories(Store store, String userId, String projectId) {
        for (JsonElement e : store.list("enterpriseUserCategories")) {
            JsonObject u = e.getAsJsonObject();
            if (userId.equals(str(u, "userId")) && String.valueOf(projectId).equals(str(u, "projectId"))) return u.getAsJsonArray("categories");
        }
        JsonArray result = new JsonArray();
        for (JsonElement p : store.list("enterpriseIndustryCategories")) {
            for (JsonElement ch : p.getAsJsonObject().getAsJsonArray("children")) {
                result.add(sortBean(store, category(store, str(ch.getAsJsonObject(), "nameId")), result.size() + 1));
            }
        }
        return result;
    }

    private static JsonObject enterpriseOfCustomer(Store store, String customerId) {
        for (JsonElement e : store.list("enterprises")) {
            if (String.valueOf(customerId).equals(str(e.getAsJsonObject(), "customerId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The customer id if it is that of the caller's certified enterprise, else 403. */
    private static String customer(Store store, String userId, String customerId) throws ParkServer.ApiError {
        JsonObject enterprise = store.findById("enterprises", str(certified(store, userId), "enterpriseId"));
        if (enterprise == null || !str(enterprise, "customerId").equals(customerId)) throw new ParkServer.ApiError(403, "无权查看该客户的信息");
        return customerId;
    }

    /** A contract of the caller's certified enterprise, else 404 or 403. */
    private static JsonObject contract(Store store, String userId, String contractId) throws ParkServer.ApiError {
        JsonObject contract = contractId == null ? null : store.findById("contracts", contractId);
        if (contract == null) throw new ParkServer.ApiError(404, "合同不存在");
        customer(store, userId, str(contract, "customerId"));
        return contract;
    }

    private static List<JsonObject> bills(Store store, String customerId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("bills")) {
            if (customerId.equals(str(e.getAsJsonObject(), "customerId"))) result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** The enterprise whose water, electricity and property bills the caller asks for: the caller's own. */
    private static JsonObject billEnterprise(Store store, ParkServer.Request request) throws ParkServer.ApiError {
        JsonObject staff = certified(store, request.userId);
        String enterpriseId = request.param("enterpriseId");
        if (enterpriseId != null && !enterpriseId.isEmpty() && !enterpriseId.equals(str(staff, "enterpriseId"))) {
            throw new ParkServer.ApiError(403, "您不是该企业的员工");
        }
        return store.findById("enterprises", str(staff, "enterpriseId"));
    }

    /** The enterprise's bills of the collection within startDate..endDate (yyyy-MM-dd), newest pushed first. */
    private static List<JsonObject> dated(Store store, String collection, JsonObject enterprise, ParkServer.Request request) {
        String start = or(request.param("startDate"), "");
        String end = or(request.param("endDate"), "");
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list(collection)) {
            JsonObject b = e.getAsJsonObject();
            if (!str(enterprise, "id").equals(str(b, "enterpriseId"))) continue;
            if (!start.isEmpty() && str(b, "startDate").compareTo(start) < 0) continue;
            if (!end.isEmpty() && str(b, "endDate").compareTo(end) > 0) continue;
            result.add(b);
        }
        result.sort(Comparator.comparing((JsonObject b) -> str(b, "pushDate")).reversed());
        return result;
    }

    private static int pageNumber(ParkServer.Request request) {
        return request.param("pageNumber") != null ? request.intParam("pageNumber", 1) : HomeApi.pageNo(request);
    }
}
