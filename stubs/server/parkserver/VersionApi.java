package parkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The version endpoints: the publish status that the splash screen checks.
 */
class VersionApi {

    static void register(ParkServer server) {
        // 查询版本状态：the newest published record for the platform tag and app type
        server.open("GET", "system/api/version_info/trojan", request -> {
            String tag = request.param("tag");
            String appType = request.param("appType");
            JsonObject newest = null;
            for (JsonElement e : server.store.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("tag").getAsString().equals(tag) && v.get("appType").getAsString().equals(appType)
                        && (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt())) {
                    newest = v;
                }
            }
            if (newest == null) throw new ParkServer.ApiError(404, "没有该应用的版本信息");
            return ParkServer.ok(newest);
        });
    }
}
