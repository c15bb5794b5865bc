// Part of the backend stand-in: the account paths (the profile a customer edits, PUT
// v1/account/customer, read back by GET v1/account/customer) and the user's notifications
// (v1/notification/list, paged; PUT v1/notification marks one read), and the home screen's
// carousel (v1/main/carousel), seeded from the "notices" and "banners" of backend-seed.json.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class ProfilePaths implements BackendServer.Paths {
    private final BackendServer server;
    private final List<JsonObject> notices = new ArrayList<>();   // each with its "phone"
    private final JsonArray banners;

    ProfilePaths(BackendServer server, JsonObject seed) {
        this.server = server;
        for (JsonElement notice : seed.getAsJsonArray("notices")) {
            notices.add(notice.getAsJsonObject());
        }
        banners = seed.getAsJsonArray("banners");
    }

    @Override
    public JsonObject answer(BackendServer.Request req) {
        String route = req.method + " " + req.path;
        if (route.equals("GET /apikber/v1/main/carousel")) {
            return BackendServer.ok(BackendServer.list(banners));
        }
        if (!route.equals("PUT /apikber/v1/account/customer") && !req.path.startsWith("/apikber/v1/notification")) {
            return null;
        }
        String phone = server.phoneOf(req);
        if (phone == null) {
            return BackendServer.expired();
        }
        switch (route) {
            case "PUT /apikber/v1/account/customer":
                return editCustomer(server.customers.get(phone), req.json());
            case "GET /apikber/v1/notification/list":
                return noticePage(phone, Integer.parseInt(req.params.get("page")), Integer.parseInt(req.params.get("pageSize")));
            case "PUT /apikber/v1/notification":
                return readNotice(phone, req.json().get("userNoticeId").getAsInt());
            default:
                return null;
        }
    }

    /** Takes the fields the profile screens send; the gender comes as "userSex". */
    private static JsonObject editCustomer(JsonObject customer, JsonObject edit) {
        if (edit.has("userName")) {
            customer.add("userName", edit.get("userName"));
        }
        if (edit.has("userSex")) {
            customer.add("userGenders", edit.get("userSex"));
        }
        if (edit.has("userHeaderImage")) {
            customer.add("userHeaderImage", edit.get("userHeaderImage"));
        }
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The user's notices, newest first, page by page (the first page is 1). */
    private JsonObject noticePage(String phone, int page, int pageSize) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject notice : notices) {
            if (notice.get("phone").getAsString().equals(phone)) {
                own.add(0, notice);
            }
        }
        JsonArray found = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(own.size(), page * pageSize); i++) {
            found.add(BackendServer.without(own.get(i), "phone"));
        }
        return BackendServer.ok(BackendServer.list(found));
    }

    private JsonObject readNotice(String phone, int userNoticeId) {
        for (JsonObject notice : notices) {
            if (notice.get("userNoticeId").getAsInt() == userNoticeId && notice.get("phone").getAsString().equals(phone)) {
                notice.addProperty("isRead", 1);
                return BackendServer.ok(JsonNull.INSTANCE);
            }
        }
        return BackendServer.fail(1404, "通知不存在");
    }
}
