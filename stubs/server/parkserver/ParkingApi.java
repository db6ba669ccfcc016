package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.time.format.DateTimeFormatter;

import static parkserver.HomeApi.str;

/**
 * Parking and door access (ParkService): the door QR code that the caller may open the park's doors
 * with ("doorDoors" open to the grantee type; the codes issued are kept in "doorCodes" and are good
 * for CODE_SECONDS; a door reader marks a code used), its state, and the order for paying a car's
 * stay in a car park ("parkingRecords" in "parkingLots" with their rates; "parkingCoupons"),
 * stored in "parkingOrders". There is no payment gateway: the order is created unpaid and carries
 * no payInfo.
 */
class ParkingApi {

    /** How long a door QR code opens doors, in seconds. */
    static final int CODE_SECONDS = 5 * 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ParkServer server) {
        Store store = server.store;

        // 获取二维码状态：调用者最新的门禁码是否已开门（注册在 {projectId} 之前）
        server.get("operation/app/doorlock/projectId", request -> {
            JsonObject newest = null;
            for (JsonElement e : store.list("doorCodes")) {
                JsonObject c = e.getAsJsonObject();
                if (request.userId.equals(str(c, "userId")) && (newest == null || c.get("createTime").getAsLong() >= newest.get("createTime").getAsLong())) {
                    newest = c;
                }
            }
            if (newest == null) throw new ParkServer.ApiError(404, "暂无门禁二维码");
            if (newest.get("usedTime").isJsonNull()) {
                if (newest.get("expireTime").getAsLong() < System.currentTimeMillis()) throw new ParkServer.ApiError(410, "二维码已过期，请刷新");
                throw new ParkServer.ApiError(202, "等待开门");
            }
            JsonObject bean = new JsonObject();
            bean.add("qrCode", newest.get("qrCode"));
            return ParkServer.ok(bean);
        });

        // 获取开门二维码：园区内对该对象类型开放的门
        server.get("operation/app/doorlock/{projectId}", request -> {
            String projectId = request.param("projectId");
            int granteeType = request.intParam("granteeType", 1);
            if (granteeType == 1 && "USER".equals(HomeApi.role(store, request.userId, projectId))) {
                throw new ParkServer.ApiError(403, "您还未通过企业认证，暂无门禁权限");
            }
            JsonArray doors = new JsonArray();
            for (JsonObject d : HomeApi.byProject(store, "doorDoors", projectId)) {
                for (JsonElement type : d.getAsJsonArray("granteeTypes")) {
                    if (type.getAsInt() == granteeType) doors.add(d.get("id"));
                }
            }
            if (doors.size() == 0) throw new ParkServer.ApiError(404, "暂无可用门禁");
            long now = System.currentTimeMillis();
            JsonObject code = new JsonObject();
            code.addProperty("id", store.nextId());
            code.addProperty("qrCode", "DL" + projectId + "-" + request.userId + "-" + String.format("%012d", (RANDOM.nextLong() & Long.MAX_VALUE) % 1000000000000L));
            code.addProperty("userId", Long.parseLong(request.userId));
            code.addProperty("projectId", Long.parseLong(projectId));
            code.addProperty("granteeType", granteeType);
            code.add("doorIds", doors);
            code.addProperty("createTime", now);
            code.addProperty("expireTime", now + CODE_SECONDS * 1000L);
            code.add("usedTime", JsonNull.INSTANCE);
            store.list("doorCodes").add(code);
            JsonObject bean = new JsonObject();
            bean.add("qrCode", code.get("qrCode"));
            return ParkServer.ok(bean);
        });

        // 添加车辆生成订单：停车费按停车场费率和停放时长计算，可用停车券抵扣，订单待支付
        server.post("operation/app/visitors/carwalk/plate/pay", request -> {
            JsonObject record = store.findById("parkingRecords", request.param("id"));
            if (record == null) throw new ParkServer.ApiError(404, "未找到在场车辆");
            if (!record.get("exitTime").isJsonNull()) throw new ParkServer.ApiError(409, "车辆已出场");
            String projectId = request.param("projectId");
            if (projectId != null && !projectId.isEmpty() && !projectId.equals(str(record, "projectId"))) throw new ParkServer.ApiError(404, "未找到在场车辆");
            JsonObject lot = store.findById("parkingLots", str(record, "lotId"));
            long now = System.currentTimeMillis();
            long minutes = Math.max(0, (now - record.get("entryTime").getAsLong() + 59999) / 60000);
            double fee = fee(lot, minutes);
            if (fee <= 0) throw new ParkServer.ApiError(400, "免费停车时段内，无需缴费");
            double discount = 0;
            JsonObject coupon = null;
            String couponId = request.param("couponId");
            if (couponId != null && !couponId.isEmpty()) {
                coupon = store.findById("parkingCoupons", couponId);
                if (coupon == null || !str(coupon, "projectId").equals(str(record, "projectId"))) throw new ParkServer.ApiError(404, "停车券不存在");
                if (!coupon.get("userId").isJsonNull() && !str(coupon, "userId").equals(request.userId)) throw new ParkServer.ApiError(403, "停车券不属于当前用户");
                if (coupon.get("status").getAsInt() != 0) throw new ParkServer.ApiError(409, "停车券已使用");
                if (coupon.get("expireTime").getAsLong() < now) throw new ParkServer.ApiError(409, "停车券已过期");
                discount = Math.min(fee, coupon.get("amount").getAsDouble());
            }
            JsonObject order = new JsonObject();
            int id = store.nextId();
            order.addProperty("id", String.valueOf(id));
            order.addProperty("orderNo", "TC" + ServiceApi.toDateTime(now).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + id);
            order.add("recordId", record.get("id"));
            order.add("plateNo", record.get("plateNo"));
            order.add("projectId", record.get("projectId"));
            order.add("lotId", record.get("lotId"));
            order.add("entryTime", record.get("entryTime"));
            order.addProperty("feeTime", now);
            order.addProperty("parkMinutes", minutes);
            order.addProperty("amount", round(fee));
            order.add("couponId", coupon == null ? JsonNull.INSTANCE : coupon.get("id"));
            order.addProperty("discount", round(discount));
            order.addProperty("payAmount", round(fee - discount));
            order.addProperty("payType", request.param("payType"));
            order.add("userId", request.userId == null ? JsonNull.INSTANCE : new JsonPrimitive(Long.parseLong(request.userId)));
            order.addProperty("status", "UNPAID");
            order.addProperty("createTime", now);
            store.list("parkingOrders").add(order);
            JsonObject bean = new JsonObject();
            bean.add("orderId", order.get("id"));
            bean.add("orderNo", order.get("orderNo"));
            bean.add("payInfo", JsonNull.INSTANCE);
            return ParkServer.ok(bean);
        });
    }

    /**
     * The fee for a stay: nothing within the lot's free minutes, else each started hour at the
     * lot's rate, at most the daily cap for each started day.
     */
    static double fee(JsonObject lot, long minutes) {
        if (minutes <= lot.get("freeMinutes").getAsLong()) return 0;
        double rate = lot.get("pricePerHour").getAsDouble();
        double cap = lot.get("dailyCap").getAsDouble();
        long days = minutes / (24 * 60);
        long rest = minutes % (24 * 60);
        return days * cap + Math.min(cap, ((rest + 59) / 60) * rate);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
