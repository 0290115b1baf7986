// Stand-in for the app backend's social endpoints: profiles (getUserInfo), follows (guanzhu), flower orders,
// feedback and the version check. Notices go through the chat stand-in from `guanzhu#zalremex` and
// `send_flower#zalremex`; a profile visit as a "look info" chat from the visitor. Part of the backend stand-in (BackendServer).
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Social {

    static class Order {
        int id;
        int from;
        int to;
        int count;
        String time;
    }

    /** Follows as {follower, followed}, oldest first. */
    static final List<int[]> follows = new ArrayList<int[]>();
    static final List<Order> orders = new ArrayList<Order>();
    static final List<String> feedback = new ArrayList<String>();
    static final java.util.Set<String> visits = new java.util.HashSet<String>();
    private static int latestVersion;
    private static String updatePrompt = "";
    private static String apkUrl = "";
    private static int nextId;

    static void reset() {
        follows.clear();
        orders.clear();
        feedback.clear();
        visits.clear();
        latestVersion = 0;
        updatePrompt = "";
        apkUrl = "";
        nextId = 0;
    }

    /** Makes `code` the newest version: apps older than it are offered the update (apk served under /files/app/). */
    static void publishVersion(int code, String prompt) {
        latestVersion = code;
        updatePrompt = prompt;
        apkUrl = BackendServer.putFile("app", ".apk", ("zalremex " + code).getBytes(StandardCharsets.UTF_8));
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        // A visit to another's profile tells its owner once, as a chat from the visitor flagged "look info".
        api.put("getUserInfo.do", r -> {
            Accounts.User u = Accounts.user(r.num("user_id"));
            Accounts.User visitor = Accounts.find(r.num("my_user_id"));
            if (visitor != null && visitor.id != u.id && !visits.contains(visitor.id + ">" + u.id)) {
                visits.add(visitor.id + ">" + u.id);
                Map<String, Object> attrs = actor(visitor);
                attrs.put("is_system", false);
                attrs.put("look_info_user_id#zalremex", true);
                attrs.put("to_user_id", u.id);
                attrs.put("to_user_name", u.name);
                attrs.put("to_user_avatar", u.avatar);
                BackendServer.notice(visitor.chatId, u.chatId, visitor.name + " 查看了你的资料", attrs);
            }
            return BackendServer.map("user", Accounts.json(u, r.num("my_user_id")));
        });
        api.put("addGuanZhu.do", r -> {
            Accounts.User me = Accounts.user(r.num("user_id"));
            Accounts.User other = Accounts.user(r.num("guanzhu_user_id"));
            if (me.id == other.id) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            if (!follows(me.id, other.id)) {
                follows.add(new int[] {me.id, other.id});
                BackendServer.notice("guanzhu#zalremex", other.chatId, me.name + " 关注了你", actor(me));
            }
            return null;
        });
        api.put("cancelGuanZhu.do", r -> {
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i)[0] == r.num("user_id") && follows.get(i)[1] == r.num("guanzhu_user_id")) {
                    follows.remove(i);
                }
            }
            return null;
        });
        api.put("getGuanZhuUsers.do", r -> BackendServer.map("users", list(followersOf(r.num("user_id")))));
        api.put("getMyGuanZhuUsers.do", r -> BackendServer.map("users", list(followedBy(r.num("user_id")))));
        api.put("addFlowerOrder.do", r -> {
            Accounts.User from = Accounts.user(r.num("send_flower_user_id"));
            Accounts.User to = Accounts.user(r.num("receive_flower_user_id"));
            if (r.num("flower_count") <= 0 || from.id == to.id) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            Order o = new Order();
            o.id = ++nextId;
            o.from = from.id;
            o.to = to.id;
            o.count = r.num("flower_count");
            o.time = BackendServer.now();
            orders.add(o);
            BackendServer.notice("send_flower#zalremex", to.chatId, from.name + " 送给你 " + o.count + " 朵鲜花",
                    actor(from));
            return null;
        });
        api.put("getReceiveFlowerOrders.do", r -> {
            List<Object> out = new ArrayList<Object>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                Accounts.User from = Accounts.find(o.from);
                if (o.to == r.num("receive_flower_user_id") && from != null) {
                    out.add(BackendServer.map("order_id", o.id, "send_flower_user_id", o.from, "receive_flower_user_id",
                            o.to, "flower_count", o.count, "order_time", o.time, "user", Accounts.brief(from)));
                }
            }
            return BackendServer.map("lists", out);
        });
        api.put("addFeedBack.do", r -> {
            if (r.str("feedback_content").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            feedback.add(r.num("user_id") + ": " + r.str("feedback_content"));
            System.out.println("[backend stand-in] feedback from user " + r.num("user_id") + ": "
                    + r.str("feedback_content"));
            return null;
        });
        api.put("checkVersion.do", r -> {
            boolean newer = latestVersion > r.num("version_code");
            return BackendServer.map("version_code", newer ? latestVersion : 0, "download_url", newer ? apkUrl : "",
                    "app_url", newer ? apkUrl : "", "update_prompt", newer ? updatePrompt : "");
        });
    }

    static boolean follows(int follower, int followed) {
        for (int[] f : follows) {
            if (f[0] == follower && f[1] == followed) {
                return true;
            }
        }
        return false;
    }

    static List<Accounts.User> followersOf(int userId) {
        List<Accounts.User> out = new ArrayList<Accounts.User>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Accounts.User u = follows.get(i)[1] == userId ? Accounts.find(follows.get(i)[0]) : null;
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    static List<Accounts.User> followedBy(int userId) {
        List<Accounts.User> out = new ArrayList<Accounts.User>();
        for (int i = follows.size() - 1; i >= 0; i--) {
            Accounts.User u = follows.get(i)[0] == userId ? Accounts.find(follows.get(i)[1]) : null;
            if (u != null) {
                out.add(u);
            }
        }
        return out;
    }

    static int flowersOf(int userId) {
        int sum = 0;
        for (Order o : orders) {
            sum += o.to == userId ? o.count : 0;
        }
        return sum;
    }

    /** The attributes of a notice about what `u` did: who it was, for the notice screens. */
    static Map<String, Object> actor(Accounts.User u) {
        return BackendServer.map("is_system", true, "user_id", u.id, "user_name", u.name, "user_avatar", u.avatar,
                "from_user_name", u.name, "from_user_avatar", u.avatar);
    }

    private static List<Object> list(List<Accounts.User> users) {
        List<Object> out = new ArrayList<Object>();
        for (Accounts.User u : users) {
            out.add(BackendServer.map("user_id", u.id, "user_name", u.name, "user_avatar", u.avatar,
                    "user_address", u.address, "user_gender", u.gender));
        }
        return out;
    }
}
