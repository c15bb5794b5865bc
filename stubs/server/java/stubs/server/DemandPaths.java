// Stands in for the backend's demand, order and viewing-plan paths (v1/demand/*, v1/order/*,
// v1/viewPlan/*). A user's demands are made from the find-broker preferences the server keeps
// (a buy or sell form's, in the order posted; a buy form's chosen tags kept as the ids of the
// seed's "tags") and from the seed's "demands"; confirming one marks
// it confirmed. Orders and viewing plans are the seed's; one whose comment was given (the seed's
// comment, which BrokerPaths marks on a PUT v1/comment) reads as rated.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class DemandPaths implements BackendServer.Paths {
    private static final String API = "/apikber/v1/";
    /** The preference kinds that post a wish to buy (demand type 2); "sellHouse" posts type 1. */
    private static final List<String> BUY_KINDS = Arrays.asList("interestArea", "village");
    /** The names of the house_type a buy form posts: 0 any, 1 new, 2 second-hand. */
    private static final String[] HOUSE_TYPES = {"不限", "新房", "二手房"};
    /** The tags a buy form offers (its BrokerTagView's, type 2), whose 1-based positions it posts as "tags". */
    private static final List<String> BUY_TAGS = Arrays.asList("投资顾问", "豪宅专家", "谈判高手", "五星好评", "从业两年以上", "成交量高");
    private static final List<String> PATHS = Arrays.asList("GET demand/getList", "GET demand/get",
            "PUT demand/confirmDemand", "GET order/getUserOrderList", "GET order/newHouse", "GET order/secondHouse",
            "GET order/sellHouse", "GET viewPlan/buyViewPlan", "GET viewPlan/sellViewPlan");

    private final BackendServer server;
    private final Map<String, List<JsonObject>> demands = new HashMap<>();  // phone -> demands
    private final Map<String, Integer> madeFrom = new HashMap<>();          // phone -> preferences read
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    /** The seed's comments by id: the objects BrokerPaths marks given (isEvaluate 1) on a PUT v1/comment. */
    private final Map<Integer, JsonObject> comments = new HashMap<>();
    private int nextDemandId = 1;

    DemandPaths(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement e : seed.getAsJsonArray("demands")) {
            JsonObject demand = e.getAsJsonObject();
            BackendServer.listOf(demands, demand.get("phone").getAsString()).add(BackendServer.without(demand, "phone"));
            nextDemandId = Math.max(nextDemandId, demand.get("demandId").getAsInt() + 1);
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            orders.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("viewPlans")) {
            plans.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.put(e.getAsJsonObject().get("commentId").getAsInt(), e.getAsJsonObject());
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String[] parts = req.path.startsWith(API) ? req.path.substring(API.length()).split("/") : new String[0];
        String path = parts.length < 2 ? "" : req.method + " " + parts[0] + "/" + parts[1];
        if (!PATHS.contains(path)) {
            return null;
        }
        String phone = server.phoneOf(req);
        if (phone == null) {
            return BackendServer.expired();
        }
        switch (path) {
            case "GET demand/getList": {
                JsonArray own = new JsonArray();
                List<JsonObject> newestFirst = new ArrayList<>(demandsOf(phone));
                Collections.reverse(newestFirst);
                for (JsonObject demand : newestFirst) {
                    own.add(demand);
                }
                return BackendServer.ok(own);
            }
            case "GET demand/get": {
                JsonObject demand = demand(phone, Integer.parseInt(parts[3]), parts[2].equals("buyHouse") ? 2 : 1);
                return demand == null ? BackendServer.fail(1101, "需求不存在") : BackendServer.ok(demand);
            }
            case "PUT demand/confirmDemand": {
                JsonObject body = req.json();
                JsonObject demand = demand(phone, body.get("demandId").getAsInt(), body.get("demandType").getAsInt());
                if (demand == null) {
                    return BackendServer.fail(1101, "需求不存在");
                }
                demand.addProperty("status", 2);
                demand.addProperty("confirmTime", BackendServer.now());
                return BackendServer.ok(JsonNull.INSTANCE);
            }
            case "GET order/getUserOrderList": {
                JsonArray own = new JsonArray();
                for (JsonObject order : orders) {
                    if (order.get("phone").getAsString().equals(phone)) {
                        own.add(rated(order, "orderCommentId", "orderCommentStatus"));
                    }
                }
                return BackendServer.ok(BackendServer.list(own));
            }
            case "GET order/newHouse":
            case "GET order/secondHouse":
            case "GET order/sellHouse": {
                int type = parts[1].equals("newHouse") ? 1 : parts[1].equals("secondHouse") ? 2 : 10;
                for (JsonObject order : orders) {
                    if (order.get("phone").getAsString().equals(phone) && order.get("orderType").getAsInt() == type
                            && parts.length > 2 && order.get("orderNo").getAsString().equals(parts[2])) {
                        return BackendServer.ok(rated(order, "orderCommentId", "orderCommentStatus"));
                    }
                }
                return BackendServer.fail(1102, "订单不存在");
            }
            case "GET viewPlan/buyViewPlan":
            case "GET viewPlan/sellViewPlan": {
                int brokerId = Integer.parseInt(req.params.get("brokerId"));
                if (!BackendServer.listOf(server.services, phone).contains(brokerId)) {
                    return BackendServer.fail(1103, "该管家没有为您服务");
                }
                JsonArray own = new JsonArray();
                for (JsonObject plan : plans) {
                    if (plan.get("phone").getAsString().equals(phone) && plan.get("brokerId").getAsInt() == brokerId) {
                        own.add(rated(plan, "commentId", "commentStatus"));
                    }
                }
                return BackendServer.ok(BackendServer.list(own));
            }
            default:
                return null;
        }
    }

    /** The user's demands: the seed's, then one for each buy or sell preference posted since. */
    private List<JsonObject> demandsOf(String phone) {
        List<JsonObject> own = BackendServer.listOf(demands, phone);
        List<JsonObject> posted = BackendServer.listOf(server.preferences, phone);
        int read = madeFrom.containsKey(phone) ? madeFrom.get(phone) : 0;
        for (JsonObject preference : posted.subList(read, posted.size())) {
            String kind = preference.get("kind").getAsString();
            if (kind.equals("sellHouse") || BUY_KINDS.contains(kind)) {
                own.add(demandOf(preference, kind.equals("sellHouse") ? 1 : 2));
            }
        }
        madeFrom.put(phone, posted.size());
        return own;
    }

    private JsonObject demand(String phone, int demandId, int type) {
        for (JsonObject demand : demandsOf(phone)) {
            if (demand.get("demandId").getAsInt() == demandId && demand.get("type").getAsInt() == type) {
                return demand;
            }
        }
        return null;
    }

    /** A demand as the list and the details show it, from what the form posted. */
    private JsonObject demandOf(JsonObject preference, int type) {
        JsonObject demand = new JsonObject();
        demand.addProperty("demandId", nextDemandId++);
        demand.addProperty("type", type);
        demand.addProperty("status", 1);
        demand.addProperty("createTime", preference.get("postTime").getAsString());
        if (type == 1) {
            // the form posts the price in yuan and the area in square metres; the demand shows 万 and ㎡
            demand.addProperty("communityName", text(preference, "communityName"));
            demand.addProperty("price", number(preference.get("villagePrice").getAsDouble() / 10000));
            demand.addProperty("area", number(preference.get("villageArea").getAsDouble()));
            demand.addProperty("stw", number(preference.get("room").getAsDouble()) + "室");
            return demand;
        }
        int priceBottom = preference.get("budget_bottom").getAsInt();
        int priceTop = preference.get("budget_top").getAsInt();
        int areaBottom = preference.get("area_bottom").getAsInt();
        int areaTop = preference.get("area_top").getAsInt();
        demand.addProperty("priceBottom", priceBottom);
        demand.addProperty("priceTop", priceTop);
        demand.addProperty("areaBottom", areaBottom);
        demand.addProperty("areaTop", areaTop);
        demand.addProperty("price", priceTop < 0 ? priceBottom + "万以上" : priceBottom + "-" + priceTop + "万");
        demand.addProperty("area", areaTop < 0 ? areaBottom + "㎡以上" : areaBottom + "-" + areaTop + "㎡");
        demand.addProperty("houseType", preference.has("house_type") ? HOUSE_TYPES[preference.get("house_type").getAsInt()] : "");
        demand.addProperty("picUrl", text(preference, "picUrl"));
        demand.addProperty("remark", tagIds(text(preference, "tags")));
        return demand;
    }

    /** The ids of the served tags (the seed's "tags") that the posted positions name: "2" gives the id of 豪宅专家. */
    private String tagIds(String positions) {
        List<String> ids = new ArrayList<>();
        for (String position : positions.isEmpty() ? new String[0] : positions.split(",")) {
            for (JsonObject tag : server.tags) {
                if (tag.get("tagName").getAsString().equals(BUY_TAGS.get(Integer.parseInt(position) - 1))) {
                    ids.add(tag.get("tagId").getAsString());
                }
            }
        }
        return String.join(",", ids);
    }

    /** A copy of an order or plan without its owner, with its comment's status (1 once given). */
    private JsonObject rated(JsonObject item, String idKey, String statusKey) {
        JsonObject copy = BackendServer.without(item, "phone");
        JsonObject comment = comments.get(item.get(idKey).getAsInt());
        copy.addProperty(statusKey, comment == null ? 0 : comment.get("isEvaluate").getAsInt());
        return copy;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
