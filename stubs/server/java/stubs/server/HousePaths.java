// Part of the backend stand-in: the houses. A new or second-hand house's details, collecting a
// house, the houses recommended to a user (a removed one stays removed) and the new houses with
// cashback of a city grouped by area, all from the "houses" and "recommendedHouses" of the seed.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.BackendServer.expired;
import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.list;
import static stubs.server.BackendServer.listOf;
import static stubs.server.BackendServer.ok;

class HousePaths implements BackendServer.Paths {
    private static final int NEW = 1, SECOND_HAND = 2;
    private final BackendServer server;
    private final Map<Integer, JsonObject> houses = new LinkedHashMap<>();        // by houseId
    private final Map<String, List<JsonObject>> recommended = new HashMap<>(); // phone -> {houseId, sendTime}
    private final Map<String, Set<Integer>> collected = new HashMap<>();      // phone -> houseIds

    HousePaths(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement h : seed.getAsJsonArray("houses")) {
            houses.put(h.getAsJsonObject().get("houseId").getAsInt(), h.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("recommendedHouses")) {
            JsonObject sending = e.getAsJsonObject();
            for (JsonElement id : sending.getAsJsonArray("houseIds")) {
                JsonObject recommendation = new JsonObject();
                recommendation.add("houseId", id);
                recommendation.add("sendTime", sending.get("sendTime"));
                listOf(recommended, sending.get("phone").getAsString()).add(recommendation);
            }
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String path = req.method + " " + req.path;
        if (!path.matches("(GET|PUT|DELETE) /apikber/v1/house/(new|secondhand|collection|list|recommend|rebate/group)")) {
            return null;
        }
        String phone = server.phoneOf(req);
        if (phone == null) {
            return expired();
        }
        switch (path) {
            case "GET /apikber/v1/house/new":
                return detail(phone, req.params.get("houseId"), NEW);
            case "GET /apikber/v1/house/secondhand":
                return detail(phone, req.params.get("houseId"), SECOND_HAND);
            case "PUT /apikber/v1/house/collection":
                return collect(phone, req.json());
            case "GET /apikber/v1/house/list":
                return recommendations(phone);
            case "DELETE /apikber/v1/house/recommend":
                return unrecommend(phone, req.params.get("houseId"));
            case "GET /apikber/v1/house/rebate/group":
                return rebateGroups(Integer.parseInt(req.params.get("cityId")));
            default:
                return null;
        }
    }

    /** The house of an id and category, or null. */
    private JsonObject house(String id, int category) {
        JsonObject house = id == null || !id.matches("\\d+") ? null : houses.get(Integer.parseInt(id));
        return house != null && house.get("houseCategory").getAsInt() == category ? house : null;
    }

    private JsonObject detail(String phone, String id, int category) {
        JsonObject house = house(id, category);
        if (house == null) {
            return fail(3001, "房源不存在");
        }
        JsonObject detail = new JsonParser().parse(house.toString()).getAsJsonObject();
        detail.add("houseImages", urls(house.getAsJsonArray("houseImages")));
        if (category == NEW) {
            detail.addProperty("isCollection", isCollected(phone, house) ? 1 : 0);
            for (JsonElement type : detail.getAsJsonArray("houseTypes")) {
                JsonObject houseType = type.getAsJsonObject();
                houseType.addProperty("houseImage", server.url() + houseType.get("houseImage").getAsString());
            }
        }
        return ok(detail);
    }

    /** Sets the flag to the state asked for; asking for the state the house is already in fails. */
    private JsonObject collect(String phone, JsonObject body) {
        JsonObject house = house(body.get("houseId").getAsString(), NEW);
        if (house == null) {
            return fail(3001, "房源不存在");
        }
        boolean collect = body.get("isCollection").getAsInt() == 1;
        if (collect == isCollected(phone, house)) {
            return fail(3002, collect ? "已收藏过该房源" : "尚未收藏该房源");
        }
        Set<Integer> own = collected.computeIfAbsent(phone, p -> new HashSet<>());
        if (collect) {
            own.add(house.get("houseId").getAsInt());
        } else {
            own.remove(house.get("houseId").getAsInt());
        }
        return ok(JsonNull.INSTANCE);
    }

    private boolean isCollected(String phone, JsonObject house) {
        Set<Integer> own = collected.get(phone);
        return own != null && own.contains(house.get("houseId").getAsInt());
    }

    /** HouseInfo rows of the houses recommended to the user, in the order they were sent. */
    private JsonObject recommendations(String phone) {
        JsonArray rows = new JsonArray();
        for (JsonObject recommendation : listOf(recommended, phone)) {
            JsonObject house = houses.get(recommendation.get("houseId").getAsInt());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"houseId", "houseCategory", "houseName", "housePrice", "houseDescrible"}) {
                row.add(key, house.get(key));
            }
            JsonArray images = urls(house.getAsJsonArray("houseImages"));
            row.add("houseImage", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
            row.addProperty("isCollection", isCollected(phone, house) ? 1 : 0);
            row.add("sendTime", recommendation.get("sendTime"));
            rows.add(row);
        }
        return ok(list(rows));
    }

    private JsonObject unrecommend(String phone, String id) {
        for (JsonObject recommendation : listOf(recommended, phone)) {
            if (recommendation.get("houseId").getAsString().equals(id)) {
                listOf(recommended, phone).remove(recommendation);
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail(3003, "该房源不在推荐列表中");
    }

    /** CashbackList: the city's new houses with cashback, grouped by area with its lowest price. */
    private JsonObject rebateGroups(int cityId) {
        Map<Integer, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject house : houses.values()) {
            if (house.get("houseCategory").getAsInt() != NEW || !house.get("rebate").getAsBoolean()
                    || house.get("cityId").getAsInt() != cityId) {
                continue;
            }
            JsonObject group = groups.get(house.get("houseAreaId").getAsInt());
            if (group == null) {
                group = new JsonObject();
                group.add("houseAreaId", house.get("houseAreaId"));
                group.add("houseAreaName", house.get("houseAreaName"));
                group.add("list", new JsonArray());
                groups.put(house.get("houseAreaId").getAsInt(), group);
            }
            group.getAsJsonArray("list").add(cashbackHouse(house));
            group.addProperty("houseAreaNum", group.getAsJsonArray("list").size());
            if (!group.has("houseAreaPrice") || price(house) < price(group.get("houseAreaPrice").getAsString())) {
                group.add("houseAreaPrice", house.get("housePrice"));
            }
        }
        JsonArray all = new JsonArray();
        for (JsonObject group : groups.values()) {
            all.add(group);
        }
        JsonObject cashbackList = new JsonObject();
        cashbackList.add("group", all);
        return ok(cashbackList);
    }

    /** CashbackHouse: areas as the smallest-largest house type ("0-0㎡" when it has none). */
    private JsonObject cashbackHouse(JsonObject house) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"houseId", "houseCategory", "houseName", "houseAddress"}) {
            row.add(key, house.get(key));
        }
        JsonArray images = urls(house.getAsJsonArray("houseImages"));
        row.add("houseImg", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
        row.add("housePriceShow", house.get("housePrice"));
        row.add("houseRegion", house.get("houseAreaName"));
        int smallest = 0, largest = 0;
        List<String> types = new ArrayList<>();
        for (JsonElement type : house.getAsJsonArray("houseTypes")) {
            int area = type.getAsJsonObject().get("houseArea").getAsInt();
            smallest = types.isEmpty() ? area : Math.min(smallest, area);
            largest = Math.max(largest, area);
            types.add(type.getAsJsonObject().get("houseType").getAsString());
        }
        row.addProperty("houseArea", smallest + "-" + largest + "㎡");
        row.addProperty("houseType", String.join("/", types));
        return row;
    }

    private static int price(JsonObject house) {
        return price(house.get("housePrice").getAsString());
    }

    /** The number a price text starts with ("52000元/㎡" -> 52000). */
    private static int price(String text) {
        return Integer.parseInt(text.replaceAll("^(\\d+).*$", "$1"));
    }

    /** The seed's image paths as addresses on this server. */
    private JsonArray urls(JsonArray paths) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : paths) {
            urls.add(server.url() + path.getAsString());
        }
        return urls;
    }
}
