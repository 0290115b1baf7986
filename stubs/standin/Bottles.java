// Stand-in for the app backend's drift-bottle endpoints (throw, fish, deliver through the chat service from
// `piaoliu_bottle`, bottle comments) and picture chats (tuliao). Part of the backend stand-in (BackendServer).
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Bottles {

    static final String BOTTLE_SENDER = "piaoliu_bottle";
    static final String COMMENT_SENDER = "comment_bottle_user_id#zalremex";

    static class Bottle {
        int id;
        int publisherId;
        String content;
        String type;
        int target;
        String pictureUrl;
        int width;
        int height;
        String time;
        /** Users it was handed to (fished or delivered); a bottle is handed to a user at most once. */
        final Set<Integer> holders = new HashSet<Integer>();
        boolean fished;
    }

    static class Comment {
        int id;
        int bottleId;
        int publisherId;
        String content;
        String time;
        String replyName;
        int replyId;
    }

    static class TuLiao {
        int id;
        int bottleId;
        int userId;
        String content;
        String time;
    }

    static final Map<Integer, Bottle> bottles = new LinkedHashMap<Integer, Bottle>();
    static final List<Comment> comments = new ArrayList<Comment>();
    static final List<TuLiao> tuliaos = new ArrayList<TuLiao>();
    private static int nextId;

    static void reset() {
        bottles.clear();
        comments.clear();
        tuliaos.clear();
        nextId = 0;
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        api.put("addBottle.do", r -> {
            Accounts.User u = Accounts.user(r.num("publisher_id"));
            Bottle b = new Bottle();
            b.id = ++nextId;
            b.publisherId = u.id;
            b.content = r.str("content");
            b.type = r.str("bottle_type");
            b.target = r.num("bottle_target");
            b.pictureUrl = BackendServer.saveFile("bottle", r);
            b.width = r.num("picture_width");
            b.height = r.num("picture_height");
            java.awt.image.BufferedImage img = b.width != 0 || r.file == null ? null
                    : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(r.file));
            if (img != null) {
                b.width = img.getWidth();
                b.height = img.getHeight();
            }
            b.time = BackendServer.now();
            if (b.content.trim().isEmpty() && b.pictureUrl.isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            bottles.put(b.id, b);
            return null;
        });
        // Fishing: the oldest bottle no one has fished yet and that is not the caller's own.
        api.put("laoBottle.do", r -> {
            int caller = Accounts.caller(r);
            for (Bottle b : bottles.values()) {
                if (!b.fished && b.publisherId != caller) {
                    b.fished = true;
                    b.holders.add(caller);
                    return BackendServer.map("bottle", json(b));
                }
            }
            throw BackendServer.refuse("ALREADY_FISHED_BOTTLE");
        });
        api.put("getBottleByBottleId.do", r -> BackendServer.map("bottle", json(bottle(r.num("bottle_id")))));
        // The system drops each bottle no one holds yet into one user's sea.
        api.put("systemSendBottles.do", r -> {
            for (Bottle b : bottles.values()) {
                if (b.holders.isEmpty() && !b.fished) {
                    deliver(b);
                }
            }
            return null;
        });
        // The caller starts a chat with the bottle's owner: the bottle reaches the owner as the first
        // message from the caller, as the caller's app shows it from the owner.
        api.put("sendBottleMessage.do", r -> {
            Bottle b = bottle(r.num("bottle_id"));
            Accounts.User from = Accounts.user(Accounts.caller(r));
            Accounts.User owner = Accounts.user(b.publisherId);
            BackendServer.notice(from.chatId, owner.chatId, b.content.isEmpty() ? "[瓶子]" : b.content,
                    BackendServer.map("user_id", from.id, "from_user_name", from.name, "from_user_avatar", from.avatar,
                            "to_user_id", owner.id, "to_user_name", owner.name, "to_user_avatar", owner.avatar,
                            "bottle_id", b.id));
            return null;
        });
        api.put("getBottlesByUserId.do", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (Bottle b : newestFirst()) {
                if (b.publisherId == r.num("request_user_id")) {
                    out.add(json(b));
                }
            }
            return BackendServer.map("bottles", BackendServer.page(out, r.num("page") - 1, 20));
        });
        api.put("getCommentBottlesByUserId.do", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            Set<Integer> seen = new HashSet<Integer>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                Bottle b = bottles.get(c.bottleId);
                if (c.publisherId == r.num("request_user_id") && b != null && seen.add(b.id)) {
                    out.add(json(b));
                }
            }
            return BackendServer.map("bottles", BackendServer.page(out, r.num("page") - 1, 20));
        });
        api.put("addPiaoLiuBottleComment.do", r -> {
            Bottle b = bottle(r.num("bottle_id"));
            Accounts.User commenter = Accounts.user(Accounts.caller(r));
            if (r.str("comment_content").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            Comment c = new Comment();
            c.id = ++nextId;
            c.bottleId = b.id;
            c.publisherId = commenter.id;
            c.content = r.str("comment_content");
            c.time = BackendServer.now();
            c.replyName = r.str("reply_someone_name");
            c.replyId = r.num("reply_someone_id");
            comments.add(c);
            String text = commenter.name + " 评论了你的瓶子: " + c.content;
            noticeTo(b.publisherId, commenter, b, text);
            if (c.replyId != 0 && c.replyId != b.publisherId) {
                noticeTo(c.replyId, commenter, b, commenter.name + " 回复了你: " + c.content);
            }
            return BackendServer.map("comment_id", String.valueOf(c.id));
        });
        api.put("getCommentByBottleID.do", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                Accounts.User u = Accounts.find(c.publisherId);
                if (c.bottleId == r.num("bottle_id") && u != null) {
                    out.add(BackendServer.map("comment_id", c.id, "bottle_id", c.bottleId, "publisher_id", c.publisherId,
                            "comment_content", c.content, "comment_time", c.time, "reply_someone_name", c.replyName,
                            "reply_someone_id", c.replyId, "commenter", Accounts.brief(u)));
                }
            }
            return BackendServer.map("comments", BackendServer.page(out, r.num("page") - 1, 20));
        });
        api.put("sentTuLiao.do", r -> {
            Bottle b = bottle(r.num("tuliao_id"));
            Accounts.User u = Accounts.user(r.num("user_id"));
            if (r.str("content").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            TuLiao t = new TuLiao();
            t.id = ++nextId;
            t.bottleId = b.id;
            t.userId = u.id;
            t.content = r.str("content");
            t.time = BackendServer.now();
            tuliaos.add(t);
            noticeTo(b.publisherId, u, b, u.name + " 回复了你的瓶子: " + t.content);
            return null;
        });
        // Page 1 is the newest ten, each page in time order (the screen puts older pages above).
        api.put("getTuLiaoByTuLiaoId.do", r -> {
            List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
            for (int i = tuliaos.size() - 1; i >= 0; i--) {
                TuLiao t = tuliaos.get(i);
                Accounts.User u = Accounts.find(t.userId);
                if (t.bottleId == r.num("tuliao_id") && u != null) {
                    out.add(BackendServer.map("tuliao_id", t.bottleId, "tuliao_chat_id", t.id, "content", t.content,
                            "time", t.time, "user_id", t.userId, "user", Accounts.brief(u)));
                }
            }
            List<Map<String, Object>> page = BackendServer.page(out, r.num("page") - 1, 10);
            java.util.Collections.reverse(page);
            return BackendServer.map("tuLiaos", page);
        });
    }

    static Bottle bottle(int id) {
        Bottle b = bottles.get(id);
        if (b == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return b;
    }

    private static List<Bottle> newestFirst() {
        List<Bottle> all = new ArrayList<Bottle>(bottles.values());
        java.util.Collections.reverse(all);
        return all;
    }

    /** The app's PiaoLiuPing JSON. */
    static Map<String, Object> json(Bottle b) {
        Map<String, Object> m = BackendServer.map("bottle_id", b.id, "picture_width", b.width, "picture_height", b.height,
                "bottleOrientation", 0, "picture_url", b.pictureUrl, "content", b.content, "publisher_id", b.publisherId,
                "publish_time", b.time, "bottle_type", b.type, "bottle_target", b.target);
        Accounts.User u = Accounts.find(b.publisherId);
        if (u != null) {
            m.put("bottlePublisher", Accounts.brief(u));
        }
        return m;
    }

    /** Hands the bottle, as a chat message from piaoliu_bottle, to the user holding fewest bottles who lacks it. */
    private static void deliver(Bottle b) {
        Accounts.User best = null;
        int bestCount = Integer.MAX_VALUE;
        for (Accounts.User u : Accounts.users.values()) {
            if (u.id == b.publisherId || b.holders.contains(u.id)) {
                continue;
            }
            int count = 0;
            for (Bottle o : bottles.values()) {
                count += o.holders.contains(u.id) ? 1 : 0;
            }
            if (count < bestCount) {
                best = u;
                bestCount = count;
            }
        }
        if (best == null) {
            return;
        }
        b.holders.add(best.id);
        BackendServer.notice(BOTTLE_SENDER, best.chatId, b.content.isEmpty() ? "[瓶子]" : b.content,
                BackendServer.map("piaoliu_bottle", BackendServer.GSON.toJson(json(b)), "bottle_id", b.id,
                        "is_system", true));
    }

    /** A bottle notice to user `to` (not to the actor): the conversation opens the bottle by its bottle_id. */
    private static void noticeTo(int to, Accounts.User actor, Bottle b, String text) {
        Accounts.User u = Accounts.find(to);
        if (u != null && u.id != actor.id) {
            BackendServer.notice(COMMENT_SENDER, u.chatId, text, BackendServer.map("bottle_id", b.id, "is_system", true,
                    "user_id", actor.id, "user_name", actor.name, "user_avatar", actor.avatar));
        }
    }
}
