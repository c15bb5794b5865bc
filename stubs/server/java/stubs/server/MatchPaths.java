// Part of the backend stand-in: matching a user with a broker and being in service with one. A
// posted find-broker preference is matched after a number of polls with a broker of the
// preference's city who isn't serving the user yet (none: not found); a match can be cancelled
// while pending; a scanned broker's QR code binds the user to that broker; the service ends on
// discharge. The robot greetings go to the user through the chat server (the chat SDK stand-in),
// and the robot recommends the new houses of the seed in the user's city.
package stubs.server;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MatchPaths implements BackendServer.Paths {
    /** The chat id the robot greets from. */
    private static final String ROBOT = "topsTechRobot";
    private static final int NOT_FOUND = 1;
    private static final int FOUND = 3;

    private final BackendServer server;
    private final int matchPolls;
    private final int matchSeconds;
    private final JsonArray robotHello;
    private final JsonArray houses;
    private final Map<String, Integer> pending = new HashMap<>(); // phone -> polls so far

    MatchPaths(BackendServer server, JsonObject seed) {
        this.server = server;
        JsonObject matching = seed.getAsJsonObject("matching");
        matchPolls = matching.get("polls").getAsInt();
        matchSeconds = matching.get("seconds").getAsInt();
        robotHello = matching.getAsJsonArray("robotHello");
        houses = seed.getAsJsonArray("houses");
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String path = req.path.startsWith("/apikber/") ? req.path.substring(9) : req.path;
        String call = req.method + " " + path;
        if (!call.matches("GET v1/broker/(applyMatch|getMatchedBroker|cancelMatch)|PUT v1/broker/dischargeBroker"
                + "|GET v1/robot/hello|GET v1/house/getBuildings(ByCity)?|GET v1/scan/broker/\\d+|POST v1/scan/match")) {
            return null;
        }
        String phone = server.phoneOf(req);
        if (phone == null) {
            return BackendServer.expired();
        }
        switch (call) {
            case "GET v1/broker/applyMatch": {
                pending.put(phone, 0);
                JsonObject time = new JsonObject();
                time.addProperty("matchTime", matchSeconds);
                return BackendServer.ok(time);
            }
            case "GET v1/broker/getMatchedBroker":
                return BackendServer.ok(poll(phone));
            case "GET v1/broker/cancelMatch":
                return BackendServer.ok(cancel(phone));
            case "PUT v1/broker/dischargeBroker":
                return discharge(phone);
            case "GET v1/robot/hello":
                return hello(phone, Integer.parseInt(req.params.get("type")));
            case "GET v1/house/getBuildings":
                return BackendServer.ok(BackendServer.list(chatBuilds(lastCity(phone))));
            case "GET v1/house/getBuildingsByCity":
                return BackendServer.ok(BackendServer.list(newHouses(req.params)));
            case "POST v1/scan/match": {
                JsonObject broker = server.brokers.get(req.json().get("brokerId").getAsInt());
                if (broker == null) {
                    return BackendServer.fail(2101, "管家不存在");
                }
                serve(phone, broker);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
            default: {
                JsonObject broker = server.brokers.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
                return broker == null ? BackendServer.fail(2101, "管家不存在") : BackendServer.ok(details(broker));
            }
        }
    }

    /**
     * A pending match is in progress for the first polls, then finds a broker of the city the user
     * last asked in who isn't serving the user yet, or none; without a pending match: not found.
     */
    private JsonObject poll(String phone) {
        Integer polls = pending.get(phone);
        if (polls == null) {
            return matchStatus(null, NOT_FOUND);
        }
        if (polls + 1 < matchPolls) {
            pending.put(phone, polls + 1);
            return matchStatus(null, 0);
        }
        pending.remove(phone);
        String city = cityName(lastCity(phone));
        for (JsonObject broker : server.brokers.values()) {
            if (broker.get("cityName").getAsString().equals(city)
                    && !BackendServer.listOf(server.services, phone).contains(broker.get("brokerId").getAsInt())) {
                serve(phone, broker);
                return matchStatus(details(broker), FOUND);
            }
        }
        return matchStatus(null, NOT_FOUND);
    }

    /** A pending match stops; a broker matched before the cancel came stays and is answered. */
    private JsonObject cancel(String phone) {
        JsonObject customer = server.customers.get(phone);
        if (pending.remove(phone) == null && customer.get("isService").getAsInt() == 1) {
            return matchStatus(customer.getAsJsonObject("userMatchBroker"), FOUND);
        }
        return matchStatus(null, NOT_FOUND);
    }

    private static JsonObject matchStatus(JsonObject broker, int status) {
        JsonObject match = new JsonObject();
        match.add("broker", broker);
        match.addProperty("matchStatus", status);
        return match;
    }

    /** The user is in service with the broker: listed as serving, and the customer's match. */
    private void serve(String phone, JsonObject broker) {
        List<Integer> serving = BackendServer.listOf(server.services, phone);
        if (!serving.contains(broker.get("brokerId").getAsInt())) {
            serving.add(broker.get("brokerId").getAsInt());
        }
        JsonObject customer = server.customers.get(phone);
        customer.addProperty("isService", 1);
        customer.add("userMatchBroker", details(broker));
    }

    /** Ends the service with the user's matched broker. */
    private JsonObject discharge(String phone) {
        JsonObject customer = server.customers.get(phone);
        if (customer.get("isService").getAsInt() != 1) {
            return BackendServer.fail(2102, "您当前没有服务中的管家");
        }
        BackendServer.listOf(server.services, phone).remove(Integer.valueOf(customer.getAsJsonObject("userMatchBroker").get("brokerId").getAsInt()));
        customer.addProperty("isService", 0);
        customer.remove("userMatchBroker");
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The robot's greeting of this type reaches the user through the chat server. */
    private JsonObject hello(String phone, int type) {
        if (type < 1 || type > robotHello.size()) {
            return BackendServer.fail(2103, "没有这类消息");
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(robotHello.get(type - 1).getAsString()));
        message.setFrom(ROBOT);
        message.setTo(server.customers.get(phone).get("userEMAccount").getAsString());
        EMChatManager.getInstance().receiveMessage(message);
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The city of the user's last posted preference, or 0. */
    private int lastCity(String phone) {
        List<JsonObject> posted = BackendServer.listOf(server.preferences, phone);
        JsonElement city = posted.isEmpty() ? null : posted.get(posted.size() - 1).get("cityId");
        return city == null ? 0 : city.getAsInt();
    }

    private String cityName(int cityId) {
        for (JsonObject city : server.cities) {
            if (city.get("cityId").getAsInt() == cityId) {
                return city.get("cityName").getAsString();
            }
        }
        return "";
    }

    /** The new houses of the city as the robot recommends buildings. */
    private JsonArray chatBuilds(int cityId) {
        JsonArray found = new JsonArray();
        for (JsonElement element : houses) {
            JsonObject house = element.getAsJsonObject();
            if (house.get("houseCategory").getAsInt() == 1 && house.get("cityId").getAsInt() == cityId) {
                JsonObject building = new JsonObject();
                building.add("id", house.get("houseId"));
                building.add("name", house.get("houseName"));
                JsonArray images = house.getAsJsonArray("houseImages");
                building.add("logo", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
                building.addProperty("weixinAvgPrice", house.get("housePrice").getAsString().replace("元/㎡", ""));
                building.add("areaName", house.get("houseAreaName"));
                building.add("address", house.get("houseAddress"));
                found.add(building);
            }
        }
        return found;
    }

    /** One page of the city's new houses. */
    private JsonArray newHouses(Map<String, String> params) {
        JsonArray city = chatBuilds(Integer.parseInt(params.get("cityId")));
        int size = Integer.parseInt(params.get("pageSize"));
        int from = (Integer.parseInt(params.get("pageIndex")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, city.size()); i++) {
            JsonObject building = city.get(i).getAsJsonObject();
            JsonObject house = new JsonObject();
            house.add("houseId", building.get("id"));
            house.add("houseName", building.get("name"));
            house.add("houseImg", building.get("logo"));
            house.addProperty("housePrice", building.get("weixinAvgPrice").getAsString() + "元/㎡");
            house.add("houseRegion", building.get("areaName"));
            page.add(house);
        }
        return page;
    }

    /** A broker as BrokerDetails reads one. */
    static JsonObject details(JsonObject broker) {
        JsonObject details = BackendServer.without(broker, "brokerServiceList");
        details.add("brokerImg", broker.get("brokerImage"));
        details.add("serviceTypes", broker.get("brokerServiceList"));
        return details;
    }
}
