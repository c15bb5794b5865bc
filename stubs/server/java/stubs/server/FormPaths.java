// Part of the backend stand-in (see BackendServer): the paths of the find-broker forms. It answers
// the community search and the hot houses (seed "communities", "handpick"), the decoration
// packages (seed "decorations") and the loan products (seed "financeProducts") of a city, and keeps
// the loan applications posted to v1/consumer/finance/apply.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FormPaths implements BackendServer.Paths {
    private final BackendServer server;
    private final List<JsonObject> communities = new ArrayList<>();
    private final JsonObject handpick;                          // cityId -> community ids
    private final JsonArray decorations;
    private final JsonArray financeProducts;
    final Map<String, List<JsonObject>> loans = new HashMap<>(); // phone -> loan applications

    FormPaths(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement c : seed.getAsJsonArray("communities")) {
            communities.add(c.getAsJsonObject());
        }
        handpick = seed.getAsJsonObject("handpick");
        decorations = seed.getAsJsonArray("decorations");
        financeProducts = seed.getAsJsonArray("financeProducts");
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String cityId = req.params.get("cityId");
        switch (req.method + " " + req.path) {
            case "GET /apikber/v1/house/community": {
                String keyword = req.params.get("communityName");
                JsonArray found = new JsonArray();
                for (JsonObject community : communities) {
                    if (community.get("cityId").getAsString().equals(cityId)
                            && community.get("communityName").getAsString().contains(keyword)) {
                        found.add(BackendServer.without(community, "cityId"));
                    }
                }
                return BackendServer.ok(BackendServer.list(found));
            }
            case "GET /apikber/v1/house/handpick": {
                JsonArray hot = new JsonArray();
                JsonArray ids = handpick.getAsJsonArray(cityId);
                for (int i = 0; ids != null && i < ids.size(); i++) {
                    hot.add(hotHouse(community(ids.get(i).getAsInt())));
                }
                return BackendServer.ok(BackendServer.list(hot));
            }
            case "GET /apikber/v1/decorate/list":
                return BackendServer.ok(BackendServer.list(inCity(decorations, cityId)));
            case "GET /apikber/v1/consumer/finance/type/all":
                return BackendServer.ok(inCity(financeProducts, cityId));
            case "POST /apikber/v1/consumer/finance/apply":
                return apply(req);
            default:
                return null;
        }
    }

    /** Keeps a loan application for a product that exists. */
    private JsonObject apply(BackendServer.Request req) {
        String phone = server.phoneOf(req);
        if (phone == null) {
            return BackendServer.expired();
        }
        JsonObject application = req.json();
        int kid = application.get("kid").getAsInt();
        for (JsonElement product : financeProducts) {
            if (product.getAsJsonObject().get("kid").getAsInt() == kid) {
                BackendServer.listOf(loans, phone).add(application);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        }
        return BackendServer.fail(1101, "金融产品不存在");
    }

    private JsonObject community(int id) {
        for (JsonObject community : communities) {
            if (community.get("communityId").getAsInt() == id) {
                return community;
            }
        }
        throw new IllegalStateException("no community " + id + " in the seed");
    }

    /** A hot house is a community shown under the house names of the handpick answer. */
    private static JsonObject hotHouse(JsonObject community) {
        JsonObject house = new JsonObject();
        house.add("houseId", community.get("communityId"));
        house.add("houseName", community.get("communityName"));
        house.add("houseAddress", community.get("communityAddress"));
        house.add("houseLatitude", community.get("communityLatitude"));
        house.add("houseLongitude", community.get("communityLongitude"));
        return house;
    }

    /** The records of a city, without their seed-only city key. */
    private static JsonArray inCity(JsonArray records, String cityId) {
        JsonArray found = new JsonArray();
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("cityId").getAsString().equals(cityId)) {
                found.add(BackendServer.without(record.getAsJsonObject(), "cityId"));
            }
        }
        return found;
    }
}
