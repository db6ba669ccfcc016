package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The parks (projects) of the platform, grouped by city: the list that the park choice shows,
 * filtered by a part of the park's name.
 */
class ParkApi {

    static void register(ParkServer server) {
        // 获取系统下园区列表
        server.get("resource/app/visitors/parkProjects", request -> {
            String name = request.param("projectName");
            JsonArray cities = new JsonArray();
            for (JsonElement e : server.store.list("parks")) {
                JsonObject city = e.getAsJsonObject();
                JsonArray projects = new JsonArray();
                for (JsonElement p : city.getAsJsonArray("projects")) {
                    if (name == null || p.getAsJsonObject().get("projectName").getAsString().contains(name)) {
                        projects.add(p);
                    }
                }
                if (projects.size() > 0) {
                    JsonObject copy = city.deepCopy();
                    copy.add("projects", projects);
                    cities.add(copy);
                }
            }
            return ParkServer.ok(cities);
        });
    }
}
