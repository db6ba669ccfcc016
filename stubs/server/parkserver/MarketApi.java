package parkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The strict-selection (严选) marketplace of SelectionService, which the app calls on its own
 * address: the home page of a park, the product categories, products by category, merchants by
 * park and category, a product, a merchant and its goods, the hot words and the search by name.
 * Merchants ("marketShops") belong to a park; their products ("marketProducts") are sold in that
 * park and are listed while status is 10 and onlineStatus 1 (上架). Lists answer in the app's
 * ListDataModelImp shape {code, message, data: {size, index, total (pages), totalRecord, data}}.
 */
class MarketApi {

    static void register(ParkServer server) {
        Store store = server.store;

        // 首页：the park's banners, the categories it sells, its best rated and newest products, its merchants
        server.get("app/visitors/api/index/es/first/page/query", request -> {
            String parkId = request.param("parkId");
            JsonObject home = new JsonObject();
            List<JsonObject> products = productsOf(store, parkId, null);
            List<JsonObject> best = new ArrayList<>(products);
            best.sort(Comparator.comparingInt((JsonObject p) -> p.get("reviewStar").getAsInt()).reversed());
            home.add("product", productItems(store, best.subList(0, Math.min(6, best.size()))));
            List<JsonObject> newest = new ArrayList<>(products);
            newest.sort(Comparator.comparing((JsonObject p) -> p.get("createTime").getAsString()).reversed());
            home.add("productNew", productItems(store, newest.subList(0, Math.min(6, newest.size()))));
            JsonArray shops = new JsonArray();
            for (JsonObject shop : shopsOf(store, parkId, null)) shops.add(shopItem(shop));
            home.add("shop", shops);
            JsonArray banners = new JsonArray();
            for (JsonElement e : store.list("marketBanners")) {
                JsonObject banner = e.getAsJsonObject();
                if (banner.get("parkId").getAsString().equals(parkId)) {
                    JsonObject copy = banner.deepCopy();
                    copy.remove("parkId");
                    banners.add(copy);
                }
            }
            home.add("banner", banners);
            home.add("productType", categoriesOf(store, parkId));
            return ParkServer.ok(home);
        });

        // 全部分类：the categories of which the park sells products
        server.get("app/visitors/api/index/es/category/list", request ->
                ParkServer.ok(categoriesOf(store, request.param("projectId"))));

        // 商品列表：the park's products of a category ("" = all), as the form sends status, sort and page
        server.post("app/visitors/api/index/es/list", request -> {
            String parkId = request.param("parkId");
            String categoryId = first(request, "categoryId", "projectType");
            int status = request.intParam("status", 10);
            int onlineStatus = request.intParam("onlineStatus", 1);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("marketProducts")) {
                JsonObject product = e.getAsJsonObject();
                JsonObject shop = store.findById("marketShops", product.get("shopId").getAsString());
                if (!shop.get("parkId").getAsString().equals(parkId)) continue;
                if (categoryId != null && !categoryId.isEmpty() && !product.get("categoryId").getAsString().equals(categoryId)) continue;
                if (product.get("status").getAsInt() != status || product.get("onlineStatus").getAsInt() != onlineStatus) continue;
                rows.add(product);
            }
            String sort = request.param("productSortType");
            if ("REVIEW_STAR_DESC".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject p) -> p.get("reviewStar").getAsInt()).reversed());
            } else if ("ORDER_VIEW_DESC".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject p) -> p.get("orderView").getAsInt()).reversed());
            }
            return ParkServer.ok(SiteApi.page(toList(productItems(store, rows)),
                    intOf(request, 1, "pageNumber", "startLine"), request.intParam("pageSize", 10)));
        });

        // 商家列表：the park's merchants, one page
        server.get("app/visitors/api/index/es/query/by/projectId", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject shop : shopsOf(store, first(request, "projectId", "parkId"), null)) items.add(shopItem(shop));
            return ParkServer.ok(SiteApi.page(items, request.intParam("pageNumber", 1), request.intParam("pageSize", 10)));
        });

        // 分类商家列表：the park's merchants that sell products of the category, one page
        server.get("app/visitors/api/index/es/query/by/projectId/categoryId", request -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject shop : shopsOf(store, first(request, "projectId", "parkId"), first(request, "categoryId", "businessFormatId"))) {
                items.add(shopItem(shop));
            }
            return ParkServer.ok(SiteApi.page(items, request.intParam("pageNumber", 1), request.intParam("pageSize", 10)));
        });

        // 商品详情：the product with its merchant's number and phone, and other products of its category in the park
        server.get("app/visitors/api/index/es/query/by/productId", request -> {
            JsonObject product = store.findById("marketProducts", request.param("productId"));
            if (product == null) throw new ParkServer.ApiError(404, "商品不存在");
            JsonObject shop = store.findById("marketShops", product.get("shopId").getAsString());
            JsonObject bean = new JsonObject();
            bean.add("bannerImgs", product.get("bannerImgs"));
            bean.addProperty("categoryId", product.get("categoryId").getAsLong());
            bean.addProperty("categoryName", categoryName(store, product.get("categoryId").getAsString()));
            bean.addProperty("id", product.get("id").getAsLong());
            bean.add("merchantNo", shop.get("merchantNo"));
            bean.add("productDescription", product.get("productDescription"));
            bean.add("productName", product.get("productName"));
            bean.addProperty("shopId", shop.get("id").getAsLong());
            bean.add("shopPhone", shop.get("contantMobile"));
            JsonArray recommend = new JsonArray();
            for (JsonObject other : productsOf(store, shop.get("parkId").getAsString(), product.get("categoryId").getAsString())) {
                if (other == product) continue;
                JsonObject item = new JsonObject();
                item.addProperty("categoryName", categoryName(store, other.get("categoryId").getAsString()));
                item.add("id", other.get("id"));
                item.add("mainImg", other.get("mainImg"));
                item.add("productName", other.get("productName"));
                recommend.add(item);
            }
            JsonObject detail = new JsonObject();
            detail.add("product", bean);
            detail.add("recommendList", recommend);
            return ParkServer.ok(detail);
        });

        // 商家详情
        server.get("app/visitors/api/index/es/query/merchant/by/id", request -> {
            JsonObject shop = store.findById("marketShops", request.param("shopId"));
            if (shop == null) throw new ParkServer.ApiError(404, "商家不存在");
            JsonObject detail = new JsonObject();
            detail.add("shopInfo", shop.deepCopy());
            return ParkServer.ok(detail);
        });

        // 商家商品列表：the merchant's products on sale in its park, one page
        server.get("app/visitors/api/index/es/query/merchantGood/by/merchantNo", request -> {
            String merchantNo = request.param("merchantNo");
            String shopId = request.param("shopId");
            String parkId = request.param("parkId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.list("marketShops")) {
                JsonObject shop = e.getAsJsonObject();
                if (!shop.get("merchantNo").getAsString().equals(merchantNo)) continue;
                if (shopId != null && !shop.get("id").getAsString().equals(shopId)) continue;
                if (parkId != null && !shop.get("parkId").getAsString().equals(parkId)) continue;
                for (JsonObject product : productsOf(store, shop.get("parkId").getAsString(), null)) {
                    if (product.get("shopId").getAsString().equals(shop.get("id").getAsString())) rows.add(product);
                }
            }
            return ParkServer.ok(SiteApi.page(toList(productItems(store, rows)),
                    request.intParam("pageNumber", 1), request.intParam("pageSize", 10)));
        });

        // 热门搜索：the park's hot words
        server.get("app/visitors/api/index/es/query/by/hostSearch", request -> {
            String projectId = request.param("projectId");
            JsonArray hot = new JsonArray();
            for (JsonElement e : store.list("marketHotWords")) {
                JsonObject word = e.getAsJsonObject();
                if (!word.get("parkId").getAsString().equals(projectId)) continue;
                JsonObject item = new JsonObject();
                item.add("id", word.get("id"));
                item.add("name", word.get("name"));
                hot.add(item);
            }
            JsonObject answer = new JsonObject();
            answer.add("hot", hot);
            return ParkServer.ok(answer);
        });

        // 按名称搜索：the park's categories, products and merchants whose names hold the words
        server.get("app/visitors/api/index/es/query/by/searchName", request -> {
            String projectId = request.param("projectId");
            String words = first(request, "searchName", "productName");
            String name = words == null ? "" : words.trim().toLowerCase();
            JsonArray categories = new JsonArray();
            for (JsonElement e : categoriesOf(store, projectId)) {
                JsonObject category = e.getAsJsonObject();
                if (!matches(category.get("categoryName"), name)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("categoryId", category.get("categoryId").getAsString());
                item.add("categoryImg", category.get("categoryImg"));
                item.add("categoryName", category.get("categoryName"));
                item.add("seoDescription", category.get("seoDescription"));
                categories.add(item);
            }
            JsonArray products = new JsonArray();
            for (JsonObject product : productsOf(store, projectId, null)) {
                if (!matches(product.get("productName"), name)) continue;
                JsonObject shop = store.findById("marketShops", product.get("shopId").getAsString());
                JsonObject item = new JsonObject();
                item.add("businessType", shop.get("businessType"));
                item.addProperty("categoryId", product.get("categoryId").getAsString());
                item.addProperty("categoryName", categoryName(store, product.get("categoryId").getAsString()));
                item.add("id", product.get("id"));
                item.add("mainImg", product.get("mainImg"));
                item.add("productName", product.get("productName"));
                item.add("shopId", product.get("shopId"));
                products.add(item);
            }
            JsonArray shops = new JsonArray();
            for (JsonObject shop : shopsOf(store, projectId, null)) {
                if (matches(shop.get("shopName"), name)) shops.add(shopItem(shop));
            }
            JsonObject answer = new JsonObject();
            answer.add("category", categories);
            answer.add("product", products);
            answer.add("shop", shops);
            return ParkServer.ok(answer);
        });
    }

    /** The first of the names that the call carries: the wire name, then the name the caller passes it under. */
    private static String first(ParkServer.Request request, String... names) {
        for (String name : names) {
            String value = request.param(name);
            if (value != null) return value;
        }
        return null;
    }

    private static int intOf(ParkServer.Request request, int fallback, String... names) {
        String value = first(request, names);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static boolean matches(JsonElement name, String words) {
        return !words.isEmpty() && name.getAsString().toLowerCase().contains(words);
    }

    /** The park's products on sale (status 10, 上架), of one category or of all (null). */
    private static List<JsonObject> productsOf(Store store, String parkId, String categoryId) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : store.list("marketProducts")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("status").getAsInt() != 10 || product.get("onlineStatus").getAsInt() != 1) continue;
            if (categoryId != null && !product.get("categoryId").getAsString().equals(categoryId)) continue;
            JsonObject shop = store.findById("marketShops", product.get("shopId").getAsString());
            if (shop.get("parkId").getAsString().equals(parkId)) products.add(product);
        }
        return products;
    }

    /** The park's merchants, all or (categoryId not null) those that sell products of the category. */
    private static List<JsonObject> shopsOf(Store store, String parkId, String categoryId) {
        List<JsonObject> shops = new ArrayList<>();
        for (JsonElement e : store.list("marketShops")) {
            JsonObject shop = e.getAsJsonObject();
            if (!shop.get("parkId").getAsString().equals(parkId)) continue;
            if (categoryId != null) {
                boolean sells = false;
                for (JsonObject product : productsOf(store, parkId, categoryId)) {
                    if (product.get("shopId").getAsString().equals(shop.get("id").getAsString())) sells = true;
                }
                if (!sells) continue;
            }
            shops.add(shop);
        }
        return shops;
    }

    /** The categories of which the park has products on sale, in the categories' order. */
    private static JsonArray categoriesOf(Store store, String parkId) {
        JsonArray categories = new JsonArray();
        for (JsonElement e : store.list("marketCategories")) {
            JsonObject category = e.getAsJsonObject();
            if (!productsOf(store, parkId, category.get("categoryId").getAsString()).isEmpty()) categories.add(category.deepCopy());
        }
        return categories;
    }

    private static String categoryName(Store store, String categoryId) {
        for (JsonElement e : store.list("marketCategories")) {
            if (e.getAsJsonObject().get("categoryId").getAsString().equals(categoryId)) {
                return e.getAsJsonObject().get("categoryName").getAsString();
            }
        }
        return "";
    }

    /** A product of the lists, with its category's and merchant's names. */
    private static JsonArray productItems(Store store, List<JsonObject> products) {
        JsonArray items = new JsonArray();
        for (JsonObject product : products) {
            JsonObject shop = store.findById("marketShops", product.get("shopId").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("categoryName", categoryName(store, product.get("categoryId").getAsString()));
            item.add("id", product.get("id"));
            item.add("mainImg", product.get("mainImg"));
            item.add("merchantShopName", shop.get("shopName"));
            item.add("productName", product.get("productName"));
            item.add("shopId", product.get("shopId"));
            item.add("salePrice", product.get("salePrice"));
            item.add("unit", product.get("unit"));
            items.add(item);
        }
        return items;
    }

    private static JsonObject shopItem(JsonObject shop) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"businessType", "shopAddress", "shopLogo", "shopName", "id"}) item.add(key, shop.get(key));
        return item;
    }

    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }
}
