package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The site-selection (选址) endpoints of PowerService: the parks that let office space grouped by
 * city, the rooms of a park with their filters and price order, the area statistics of its rooms,
 * a room's detail and a park's profile. Parks are the "parks" projects (name and city), their
 * profile is in "siteParks", the rooms in "siteRooms" (status 1 = 可租用, 0 = 已租出; only rooms
 * to let are listed and counted) and the buildings in "siteBuildings".
 */
class SiteApi {

    /** The area ranges of the statistics, in ㎡: from (inclusive) to (exclusive); the last is open. */
    private static final int[][] AREA_RANGES = {{0, 100}, {100, 200}, {200, 500}, {500, -1}};

    static void register(ParkServer server) {
        Store store = server.store;

        // 配置城市以及请选择信息 / 地图数据：the parks grouped by city, the city of the current park first
        server.get("office-finder/app/visitors/siteSelections/map", request -> {
            String current = request.param("projectId");
            Map<String, JsonArray> cities = new LinkedHashMap<>();
            for (JsonElement e : store.list("parks")) {
                JsonObject city = e.getAsJsonObject();
                for (JsonElement p : city.getAsJsonArray("projects")) {
                    JsonObject project = p.getAsJsonObject();
                    JsonObject site = siteOf(store, project.get("id").getAsString());
                    if (site == null) continue;
                    String name = city.get("city").getAsString();
                    if (!cities.containsKey(name)) cities.put(name, new JsonArray());
                    cities.get(name).add(parkHousing(store, project, site));
                }
            }
            String currentCity = current == null ? null : cityOf(store, current);
            JsonArray answer = new JsonArray();
            for (Map.Entry<String, JsonArray> city : cities.entrySet()) {
                JsonObject bean = new JsonObject();
                bean.addProperty("city", city.getKey());
                bean.add("parkHousingList", city.getValue());
                bean.addProperty("projects", city.getValue().size());
                answer.add(bean);
                // the current park's city goes first, the others keep their order
                if (city.getKey().equals(currentCity)) {
                    for (int i = answer.size() - 1; i > 0; i--) answer.set(i, answer.get(i - 1));
                    answer.set(0, bean);
                }
            }
            return ParkServer.ok(answer);
        });

        // 获取房屋搜索统计数据：the park's rooms to let counted by area range, "全部" first
        server.get("office-finder/app/visitors/siteSelections/area", request -> {
            List<JsonObject> rooms = roomsToLet(store, request.param("projectId"));
            JsonArray answer = new JsonArray();
            answer.add(areaCount(rooms.size(), "全部"));
            for (int[] range : AREA_RANGES) {
                int count = 0;
                for (JsonObject room : rooms) {
                    if (inRange(room.get("roomArea").getAsDouble(), range[0], range[1])) count++;
                }
                answer.add(areaCount(count, range[1] < 0 ? ">" + range[0] : range[0] + "-" + range[1]));
            }
            return ParkServer.ok(answer);
        });

        // 获取房屋列表 / 房屋搜索数据：the park's rooms to let, filtered by use types, station and
        // area ranges (comma-separated, "a-b" or an open "a"), ordered by price, one page
        server.get("office-finder/app/visitors/siteSelections", request -> {
            List<String> useTypes = split(request.param("useTypes"));
            List<int[]> stationRanges = ranges(request.param("stationRange"));
            List<int[]> areaRanges = ranges(request.param("areaRange"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject room : roomsToLet(store, request.param("projectId"))) {
                if (!useTypes.isEmpty() && !useTypes.contains(room.get("useType").getAsString())) continue;
                if (!stationRanges.isEmpty() && !anyOverlaps(stationRanges,
                        room.get("minStations").getAsInt(), room.get("maxStations").getAsInt())) continue;
                if (!areaRanges.isEmpty() && !anyContains(areaRanges, room.get("roomArea").getAsDouble())) continue;
                rows.add(room);
            }
            String priceOrder = request.param("priceOrder");
            if ("ASC".equalsIgnoreCase(priceOrder)) {
                rows.sort(Comparator.comparingDouble(r -> r.get("roomPrice").getAsDouble()));
            } else if ("DESC".equalsIgnoreCase(priceOrder)) {
                rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("roomPrice").getAsDouble()).reversed());
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject room : rows) items.add(roomItem(room));
            return ParkServer.ok(page(items, request.intParam("pageNo", 1), request.intParam("pageSize", 20)));
        });

        // 园区详情：the park's profile with the figures of its rooms to let and its buildings counted
        server.get("office-finder/app/visitors/siteSelections/projects/{projectId}", request -> {
            String projectId = request.param("projectId");
            JsonObject site = siteOf(store, projectId);
            if (site == null) throw new ParkServer.ApiError(404, "园区不存在");
            JsonObject detail = site.deepCopy();
            detail.addProperty("projectName", projectNameOf(store, projectId));
            int buildings = 0;
            for (JsonElement e : store.list("siteBuildings")) {
                if (e.getAsJsonObject().get("projectId").getAsString().equals(projectId)) buildings++;
            }
            detail.addProperty("buildingNum", String.valueOf(buildings));
            List<JsonObject> rooms = roomsToLet(store, projectId);
            if (!rooms.isEmpty()) {
                double[] figures = figures(rooms);
                JsonObject statis = new JsonObject();
                statis.addProperty("maxArea", figures[1]);
                statis.addProperty("maxPrice", figures[3]);
                statis.addProperty("minArea", figures[0]);
                statis.addProperty("minPrice", figures[2]);
                statis.addProperty("onlineHousings", rooms.size());
                detail.add("statisHousing", statis);
            }
            return ParkServer.ok(detail);
        });

        // 办公范围内的详情：one room, its park's fees and place, and the other rooms to let in the same city
        server.get("office-finder/app/visitors/siteSelections/{houseId}", request -> {
            JsonObject room = store.findById("siteRooms", request.param("houseId"));
            if (room == null) throw new ParkServer.ApiError(404, "房源不存在");
            String projectId = room.get("projectId").getAsString();
            JsonObject site = siteOf(store, projectId);
            JsonObject detail = new JsonObject();
            detail.addProperty("id", room.get("id").getAsString());
            detail.addProperty("useType", room.get("useType").getAsString());
            detail.add("roomImg", room.get("roomImg"));
            detail.addProperty("roomAlias", room.get("roomAlias").getAsString());
            detail.addProperty("roomComment", room.get("roomComment").getAsString());
            for (String fee : new String[]{"conditionerFee", "electricityFee", "waterFee", "parkingOnCard", "propertyFee", "contactPhone", "street"}) {
                detail.add(fee, site.get(fee));
            }
            for (String fact : new String[]{"orientations", "windowNum", "liftNum", "floorHeight", "bearing", "backPowerFlag", "freeCutting"}) {
                detail.add(fact, room.get(fact));
            }
            detail.addProperty("projectId", room.get("projectId").getAsInt());
            detail.addProperty("projectName", projectNameOf(store, projectId));
            JsonObject building = store.findById("siteBuildings", room.get("buildingId").getAsString());
            detail.addProperty("floorName", building.get("buildingName").getAsString() + room.get("floor").getAsString() + "层");
            detail.addProperty("decorateStyle", room.get("decorateStyle").getAsString());
            detail.addProperty("maxStations", room.get("maxStations").getAsString());
            detail.addProperty("minStations", room.get("minStations").getAsString());
            detail.addProperty("roomArea", room.get("roomArea").getAsString());
            detail.addProperty("roomPrice", room.get("roomPrice").getAsString());

            String city = cityOf(store, projectId);
            JsonArray recommend = new JsonArray();
            for (JsonElement e : store.list("siteRooms")) {
                JsonObject other = e.getAsJsonObject();
                if (other == room || other.get("status").getAsInt() != 1) continue;
                String otherProject = other.get("projectId").getAsString();
                if (city == null || !city.equals(cityOf(store, otherProject))) continue;
                JsonObject item = roomItem(other);
                item.addProperty("projectName", projectNameOf(store, otherProject));
                recommend.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("housingDetail", detail);
            answer.add("cityRecommendList", recommend);
            return ParkServer.ok(answer);
        });
    }

    /** One page of the rows as the list answers carry it: {size, index, total (pages), totalRecord, data}. */
    static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        int index = Math.max(pageNo, 1);
        int size = pageSize < 1 ? 10 : pageSize;
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) data.add(rows.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("size", size);
        page.addProperty("index", index);
        page.addProperty("total", (rows.size() + size - 1) / size);
        page.addProperty("totalRecord", rows.size());
        page.add("data", data);
        return page;
    }

    private static JsonObject siteOf(Store store, String projectId) {
        for (JsonElement e : store.list("siteParks")) {
            if (e.getAsJsonObject().get("projectId").getAsString().equals(projectId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String cityOf(Store store, String projectId) {
        for (JsonElement e : store.list("parks")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("projects")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(projectId)) {
                    return e.getAsJsonObject().get("city").getAsString();
                }
            }
        }
        return null;
    }

    private static String projectNameOf(Store store, String projectId) {
        for (JsonElement e : store.list("parks")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("projects")) {
                if (p.getAsJsonObject().get("id").getAsString().equals(projectId)) {
                    return p.getAsJsonObject().get("projectName").getAsString();
                }
            }
        }
        return null;
    }

    private static List<JsonObject> roomsToLet(Store store, String projectId) {
        List<JsonObject> rooms = new ArrayList<>();
        for (JsonElement e : store.list("siteRooms")) {
            JsonObject room = e.getAsJsonObject();
            if (room.get("projectId").getAsString().equals(projectId) && room.get("status").getAsInt() == 1) rooms.add(room);
        }
        return rooms;
    }

    /** minArea, maxArea, minPrice, maxPrice of the rooms (not empty). */
    private static double[] figures(List<JsonObject> rooms) {
        double[] f = {Double.MAX_VALUE, 0, Double.MAX_VALUE, 0};
        for (JsonObject room : rooms) {
            double area = room.get("roomArea").getAsDouble();
            double price = room.get("roomPrice").getAsDouble();
            f[0] = Math.min(f[0], area);
            f[1] = Math.max(f[1], area);
            f[2] = Math.min(f[2], price);
            f[3] = Math.max(f[3], price);
        }
        return f;
    }

    /** A park card of the map: place, first image and the figures of its rooms to let, as text. */
    private static JsonObject parkHousing(Store store, JsonObject project, JsonObject site) {
        JsonObject park = new JsonObject();
        park.add("latitude", site.get("latitude"));
        park.add("longitude", site.get("longitude"));
        park.add("projectCode", site.get("projectCode"));
        park.addProperty("projectId", project.get("id").getAsInt());
        JsonArray images = site.getAsJsonArray("projectImg");
        park.addProperty("projectImg", images.size() > 0 ? images.get(0).getAsString() : "");
        park.add("projectName", project.get("projectName"));
        List<JsonObject> rooms = roomsToLet(store, project.get("id").getAsString());
        if (rooms.isEmpty()) {
            park.add("statisHousing", null);
        } else {
            double[] figures = figures(rooms);
            JsonObject statis = new JsonObject();
            statis.addProperty("maxArea", plain(figures[1]));
            statis.addProperty("maxPrice", plain(figures[3]));
            statis.addProperty("minArea", plain(figures[0]));
            statis.addProperty("minPrice", plain(figures[2]));
            statis.addProperty("onlineHousings", String.valueOf(rooms.size()));
            park.add("statisHousing", statis);
        }
        return park;
    }

    /** A room of the lists: the first image stands for the room. */
    private static JsonObject roomItem(JsonObject room) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "projectId", "roomAlias", "roomPrice", "roomArea", "minStations", "maxStations", "useType"}) {
            item.add(key, room.get(key));
        }
        JsonArray images = room.getAsJsonArray("roomImg");
        item.addProperty("roomImg", images.size() > 0 ? images.get(0).getAsString() : "");
        return item;
    }

    private static JsonObject areaCount(int count, String areaRange) {
        JsonObject bean = new JsonObject();
        bean.addProperty("count", count);
        bean.addProperty("areaRange", areaRange);
        return bean;
    }

    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static List<String> split(String value) {
        List<String> parts = new ArrayList<>();
        if (value == null) return parts;
        for (String part : value.split(",")) {
            if (!part.trim().isEmpty()) parts.add(part.trim());
        }
        return parts;
    }

    /** "0-30,500" → [0, 30], [500, open]. */
    private static List<int[]> ranges(String value) {
        List<int[]> ranges = new ArrayList<>();
        for (String part : split(value)) {
            String[] ends = part.split("-");
            ranges.add(new int[]{Integer.parseInt(ends[0].trim()), ends.length > 1 ? Integer.parseInt(ends[1].trim()) : -1});
        }
        return ranges;
    }

    private static boolean inRange(double value, int from, int to) {
        return value >= from && (to < 0 || value < to);
    }

    private static boolean anyContains(List<int[]> ranges, double value) {
        for (int[] range : ranges) {
            if (inRange(value, range[0], range[1])) return true;
        }
        return false;
    }

    /** Whether the room's stations (min to max) meet one of the ranges. */
    private static boolean anyOverlaps(List<int[]> ranges, int min, int max) {
        for (int[] range : ranges) {
            if (max >= range[0] && (range[1] < 0 || min <= range[1])) return true;
        }
        return false;
    }
}
