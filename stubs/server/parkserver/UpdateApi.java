package parkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

import static parkserver.HomeApi.str;

/**
 * The app-update check (com/galmera/cloud/version VersionService, base VersionConfig.UPDATE_IP =
 * REQUEST_URL + "system/api/"): the newest published record of "versions" for the platform tag and
 * app type, as VersionInfo (versionCode, versionName, issuance, updateType, downloadType, size,
 * updateTime, changeLog, updateUrl, pageType). A record with a packageId gets an updateUrl on this
 * server, which serves that package of "updatePackages" for the download.
 */
class UpdateApi {

    static void register(ParkServer server) {
        Store store = server.store;

        // 检查版本号：该平台、该应用类型未删除的最新版本
        server.open("GET", "system/api/version_info/List", request -> {
            String tag = HomeApi.or(request.param("tag"), "Android");
            String appType = request.param("appType");
            JsonObject newest = null;
            for (JsonElement e : store.list("versions")) {
                JsonObject v = e.getAsJsonObject();
                if (!tag.equals(str(v, "tag")) || !String.valueOf(appType).equals(str(v, "appType"))) continue;
                if (v.has("isDel") && v.get("isDel").getAsInt() == 1) continue;
                if (newest == null || v.get("versionCode").getAsInt() > newest.get("versionCode").getAsInt()) newest = v;
            }
            if (newest == null) throw new ParkServer.ApiError(404, "没有该应用的版本信息");
            JsonObject info = newest.deepCopy();
            String packageId = str(newest, "packageId");
            if (packageId != null) info.addProperty("updateUrl", server.baseUrl() + "system/api/visitors/app_package/" + packageId);
            if (!info.has("downloadType")) info.addProperty("downloadType", 1);
            info.remove("packageId");
            return ParkServer.ok(info);
        });

        // 下载安装包
        server.get("system/api/visitors/app_package/{id}", request -> {
            JsonObject pkg = store.findById("updatePackages", request.param("id"));
            if (pkg == null) throw new ParkServer.ApiError(404, 404, "安装包不存在");
            return new ParkServer.Raw(str(pkg, "contentType"), Base64.getDecoder().decode(str(pkg, "content")));
        });
    }
}
