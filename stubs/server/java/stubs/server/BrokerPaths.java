// Part of the backend stand-in (see BackendServer): the brokers' paths. A broker's profile
// (v1/broker/{id}) from the seed's brokers and "brokerProfiles", with the comments and tag counts
// its customers gave; the previous brokers of a customer (v1/broker/previous, seed
// "previousServices"); the comments a customer gives (v1/comment/*, seed "comments"); and the
// virtual number that joins a customer and a broker serving them (v1/call/get).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class BrokerPaths implements BackendServer.Paths {
    private final BackendServer server;
    private final JsonObject profiles;                                        // brokerId -> profile
    private final Map<String, List<JsonObject>> previous = new HashMap<>();  // phone -> ended services
    final TreeMap<Integer, JsonObject> comments = new TreeMap<>();            // by commentId
    private final Map<String, String> virtualNumbers = new HashMap<>();      // "customer-broker" -> number

    BrokerPaths(BackendServer server, JsonObject seed) {
        this.server = server;
        profiles = seed.getAsJsonObject("brokerProfiles");
        for (JsonElement e : seed.getAsJsonArray("previousServices")) {
            JsonObject service = e.getAsJsonObject();
            BackendServer.listOf(previous, service.get("phone").getAsString()).add(service);
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.put(e.getAsJsonObject().get("commentId").getAsInt(), e.getAsJsonObject());
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String route = req.method + " " + req.path.replaceFirst("/\\d+$", "/{id}");
        switch (route) {
            case "GET /apikber/v1/broker/{id}":
            case "GET /apikber/v1/broker/previous":
            case "GET /apikber/v1/comment/serviceCommentStatus":
            case "GET /apikber/v1/comment/{id}":
            case "PUT /apikber/v1/comment":
            case "POST /apikber/v1/call/get":
                break;
            default:
                return null;
        }
        String phone = server.phoneOf(req);
        if (phone == null) {
            return BackendServer.expired();
        }
        String last = req.path.substring(req.path.lastIndexOf('/') + 1);
        switch (route) {
            case "GET /apikber/v1/broker/{id}":
                return profile(Integer.parseInt(last));
            case "GET /apikber/v1/broker/previous":
                return previousBrokers(phone);
            case "GET /apikber/v1/comment/serviceCommentStatus":
                return commentStatus(phone, Integer.parseInt(req.params.get("brokerId")));
            case "GET /apikber/v1/comment/{id}":
                return commentDetails(phone, Integer.parseInt(last));
            case "PUT /apikber/v1/comment":
                return comment(phone, req.json());
            default:
                return virtualNumber(phone, req.json());
        }
    }

    /** NewBrokerDetails: the broker, its profile, and the comments given to it. */
    private JsonObject profile(int brokerId) {
        JsonObject broker = server.brokers.get(brokerId);
        if (broker == null) {
            return BackendServer.fail(3001, "经纪人不存在");
        }
        JsonObject details = profiles.has(String.valueOf(brokerId))
                ? BackendServer.without(profiles.getAsJsonObject(String.valueOf(brokerId)), "brokerId") : new JsonObject();
        details.addProperty("brokerId", brokerId);
        details.addProperty("brokerName", broker.get("brokerName").getAsString());
        details.addProperty("brokerImageUrl", broker.get("brokerImage").getAsString());
        details.addProperty("brokerCompany", broker.get("brokerCompany").getAsString());
        details.addProperty("brokerCompanyShortName", broker.get("brokerCompanyShortName").getAsString());
        details.add("brokerServiceList", broker.get("brokerServiceList"));
        for (String list : new String[]{"brokerDealPlateDistributeInfoList", "serviceList", "dealList"}) {
            if (!details.has(list)) {
                details.add(list, new JsonArray());
            }
        }
        JsonArray items = new JsonArray();
        Map<String, Integer> tagCounts = new TreeMap<>();
        int good = 0;
        for (JsonObject c : comments.values()) {
            if (c.get("brokerId").getAsInt() != brokerId || c.get("isEvaluate").getAsInt() == 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.add("star", c.get("star"));
            item.add("comment", c.get("comment"));
            item.add("commentTime", c.get("commentTime"));
            items.add(item);
            good += c.get("star").getAsInt() > 2 ? 1 : 0;
            for (JsonElement tag : tagsOf(c)) {
                String name = tag.getAsJsonObject().get("tagName").getAsString();
                tagCounts.put(name, tagCounts.containsKey(name) ? tagCounts.get(name) + 1 : 1);
            }
        }
        JsonObject commentList = new JsonObject();
        commentList.addProperty("count", items.size());
        commentList.add("items", items);
        details.add("commentList", commentList);
        JsonArray tagList = new JsonArray();
        for (Map.Entry<String, Integer> count : tagCounts.entrySet()) {
            JsonObject tag = new JsonObject();
            tag.addProperty("tagName", count.getKey());
            tag.addProperty("tagQuantity", count.getValue());
            tagList.add(tag);
        }
        details.add("tagList", tagList);
        details.addProperty("goodCommentRate", items.size() == 0 ? 0F : (float) good / items.size());
        return BackendServer.ok(details);
    }

    /** The brokers whose service with the customer has ended, as PreviousBroker rows. */
    private JsonObject previousBrokers(String phone) {
        JsonArray rows = new JsonArray();
        for (JsonObject service : BackendServer.listOf(previous, phone)) {
            JsonObject broker = server.brokers.get(service.get("brokerId").getAsInt());
            JsonObject row = new JsonObject();
            row.add("brokerId", broker.get("brokerId"));
            row.add("name", broker.get("brokerName"));
            row.add("img", broker.get("brokerImage"));
            row.add("phone", broker.get("brokerPhone"));
            row.add("easemob", broker.get("brokerEasemob"));
            row.add("companyShortName", broker.get("brokerCompanyShortName"));
            row.add("companyCityName", broker.get("cityName"));
            row.add("star", broker.get("brokerStar"));
            row.add("brokerComment", broker.get("brokerComment"));
            row.add("serviceList", broker.get("brokerServiceList"));
            row.add("providedServiceList", service.get("providedServiceList"));
            row.add("lastDismissalTime", service.get("lastDismissalTime"));
            rows.add(row);
        }
        return BackendServer.ok(BackendServer.list(rows));
    }

    /** The customer's latest comment on the broker, given or still to give; none: no data. */
    private JsonObject commentStatus(String phone, int brokerId) {
        JsonObject found = null;
        for (JsonObject c : comments.values()) {
            if (c.get("phone").getAsString().equals(phone) && c.get("brokerId").getAsInt() == brokerId) {
                found = c;
            }
        }
        if (found == null) {
            return BackendServer.ok(JsonNull.INSTANCE);
        }
        JsonObject status = new JsonObject();
        status.add("commentId", found.get("commentId"));
        status.add("commentStatus", found.get("isEvaluate"));
        return BackendServer.ok(status);
    }

    /** CommentDetails of one of the customer's comments, with the broker's name and picture. */
    private JsonObject commentDetails(String phone, int commentId) {
        JsonObject c = comments.get(commentId);
        if (c == null || !c.get("phone").getAsString().equals(phone)) {
            return BackendServer.fail(3002, "评价不存在");
        }
        JsonObject broker = server.brokers.get(c.get("brokerId").getAsInt());
        JsonObject details = new JsonObject();
        details.add("isEvaluate", c.get("isEvaluate"));
        details.add("brokerName", broker.get("brokerName"));
        details.add("brokerImg", broker.get("brokerImage"));
        details.add("commentType", c.get("commentType"));
        details.add("viewPlanDate", c.get("viewPlanDate"));
        details.add("star", c.get("star"));
        details.add("comment", c.get("comment"));
        details.add("commentTag", tagsOf(c));
        return BackendServer.ok(details);
    }

    /** PUT v1/comment: gives a comment once, with 1 to 5 stars and tags of the store. */
    private JsonObject comment(String phone, JsonObject given) {
        JsonObject c = comments.get(given.get("commentId").getAsInt());
        if (c == null || !c.get("phone").getAsString().equals(phone)) {
            return BackendServer.fail(3002, "评价不存在");
        }
        if (c.get("isEvaluate").getAsInt() == 1) {
            return BackendServer.fail(3003, "已经评价过了");
        }
        int star = given.get("star").getAsInt();
        if (star < 1 || star > 5) {
            return BackendServer.fail(3004, "请选择星级");
        }
        c.addProperty("isEvaluate", 1);
        c.addProperty("star", star);
        c.addProperty("comment", given.has("comment") ? given.get("comment").getAsString() : "");
        c.add("commentTag", given.has("commentTag") ? given.get("commentTag") : new JsonArray());
        c.addProperty("commentTime", BackendServer.now());
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The stored tag ids of a comment as TagInfo objects of the tag store. */
    private JsonArray tagsOf(JsonObject comment) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement id : comment.getAsJsonArray("commentTag")) {
            ids.add(id.getAsInt());
        }
        JsonArray tags = new JsonArray();
        for (JsonObject tag : server.tags) {
            if (ids.contains(tag.get("tagId").getAsInt())) {
                tags.add(tag);
            }
        }
        return tags;
    }

    /** AliParam from the customer (fromId) to a broker serving them (toId): one number per pair. */
    private JsonObject virtualNumber(String phone, JsonObject param) {
        int customerId = server.customers.get(phone).get("userId").getAsInt();
        int brokerId = param.get("toId").getAsInt();
        if (param.get("fromId").getAsInt() != customerId
                || !BackendServer.listOf(server.services, phone).contains(brokerId)) {
            return BackendServer.fail(3005, "无法获取虚拟号码");
        }
        String pair = customerId + "-" + brokerId;
        if (!virtualNumbers.containsKey(pair)) {
            virtualNumbers.put(pair, String.format("170%08d", server.random.nextInt(100000000)));
        }
        JsonObject back = new JsonObject();
        back.addProperty("callPhoneNo", virtualNumbers.get(pair));
        return BackendServer.ok(back);
    }
}
