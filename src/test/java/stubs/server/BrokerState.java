package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Test-side helper: puts in place, in the backend stand-in's state, what matching, viewings and
 * deals (other areas of the app) leave behind for the broker tests.
 */
public final class BrokerState {

    private BrokerState() {
    }

    /** The brokers now serving a customer, in place of what matching left. */
    public static void serve(BackendServer server, String phone, Integer... brokerIds) {
        synchronized (server) {
            server.services.put(phone, new ArrayList<>(Arrays.asList(brokerIds)));
        }
    }

    /** A new comment the customer is to give on a broker after a viewing (1) or a deal (2); its id. */
    public static int toRate(BackendServer server, String phone, int brokerId, int commentType) {
        synchronized (server) {
            BrokerPaths paths = null;
            for (BackendServer.Paths area : server.areas) {
                paths = area instanceof BrokerPaths ? (BrokerPaths) area : paths;
            }
            int id = paths.comments.lastKey() + 1;
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", id);
            comment.addProperty("phone", phone);
            comment.addProperty("brokerId", brokerId);
            comment.addProperty("commentType", commentType);
            comment.addProperty("viewPlanDate", commentType == 1 ? "2016-06-18" : "");
            comment.addProperty("isEvaluate", 0);
            comment.addProperty("star", 0);
            comment.addProperty("comment", "");
            comment.add("commentTag", new JsonArray());
            paths.comments.put(id, comment);
            return id;
        }
    }
}
