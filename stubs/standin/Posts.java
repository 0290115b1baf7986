// Stand-in for the app backend's post endpoints (xiuyixiu): image uploads, publishing, the feed and one user's
// posts, comments and praises. Notices go through the chat stand-in from `xiuyixiu_comment_and_praise#zalremex`.
// Part of the backend stand-in (BackendServer).
package standin;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Posts {

    static final String SENDER = "xiuyixiu_comment_and_praise#zalremex";

    static class Post {
        int id;
        int publisherId;
        String content;
        String time;
        List<Map<String, Object>> images = new ArrayList<Map<String, Object>>();
        final List<Integer> praisers = new ArrayList<Integer>();
    }

    static class Comment {
        int id;
        int postId;
        int publisherId;
        String content;
        String time;
        String replyName;
        int replyId;
    }

    static final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
    static final List<Comment> comments = new ArrayList<Comment>();
    private static int nextId;

    static void reset() {
        posts.clear();
        comments.clear();
        nextId = 0;
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        api.put("uploadXiuYiXiuImage.do", r -> {
            Accounts.user(r.num("publisher_id"));
            String url = BackendServer.saveFile("xiuyixiu", r);
            if (url.isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            return BackendServer.map("img_url", url);
        });
        api.put("publishXiuYiXiu.do", r -> {
            Accounts.User u = Accounts.user(r.num("publisher_id"));
            Post p = new Post();
            if (!r.str("images").isEmpty()) {
                p.images = BackendServer.GSON.fromJson(r.str("images"),
                        new TypeToken<List<Map<String, Object>>>() { }.getType());
            }
            if (p.images.size() > 9 || (p.images.isEmpty() && r.str("content").trim().isEmpty())) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            for (Map<String, Object> img : p.images) {
                img.put("img_width", ((Number) img.get("img_width")).intValue());
                img.put("img_height", ((Number) img.get("img_height")).intValue());
            }
            p.id = ++nextId;
            p.publisherId = u.id;
            p.content = r.str("content");
            p.time = BackendServer.now();
            posts.put(p.id, p);
            return null;
        });
        // Page 1 up: ten a page, newest first, of the posts not newer than `time`; page 0: all posts newer than
        // `time` (a refresh). An empty or "0" `time` counts every post.
        api.put("getXiuYiXiuList.do", r -> {
            List<Object> out = new ArrayList<Object>();
            String t = r.str("time");
            for (Post p : newestFirst()) {
                if (t.isEmpty() || "0".equals(t) || (p.time.compareTo(t) > 0) == (r.num("page") == 0)) {
                    out.add(json(p, Accounts.caller(r)));
                }
            }
            return BackendServer.map("xiuyixiulists", r.num("page") > 0
                    ? BackendServer.page(out, r.num("page") - 1, 10) : out);
        });
        api.put("getXiuYiXiuListByUserID.do", r -> {
            List<Object> out = new ArrayList<Object>();
            for (Post p : newestFirst()) {
                if (p.publisherId == r.num("publisher_id")) {
                    out.add(json(p, Accounts.caller(r)));
                }
            }
            return BackendServer.map("xiuyixiulists", BackendServer.page(out, r.num("page") - 1, 10));
        });
        api.put("addXiuYiXiuComment.do", r -> {
            Post p = post(r.num("xiuyixiu_id"));
            Accounts.User u = Accounts.user(r.num("publisher_id"));
            if (r.str("comment_content").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            Comment c = new Comment();
            c.id = ++nextId;
            c.postId = p.id;
            c.publisherId = u.id;
            c.content = r.str("comment_content");
            c.time = BackendServer.now();
            c.replyName = r.str("reply_someone_name");
            c.replyId = r.num("reply_someone_id");
            comments.add(c);
            notice(p.publisherId, u, p, u.name + " 评论了你的动态: " + c.content);
            if (c.replyId != 0 && c.replyId != p.publisherId) {
                notice(c.replyId, u, p, u.name + " 回复了你: " + c.content);
            }
            return null;
        });
        api.put("getCommentByXiuYiXiuId.do", r -> {
            List<Object> out = new ArrayList<Object>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                Comment c = comments.get(i);
                Accounts.User u = Accounts.find(c.publisherId);
                if (c.postId == r.num("xiuyixiu_id") && u != null) {
                    out.add(BackendServer.map("comment_id", c.id, "xiuyixiu_id", c.postId, "publisher_id", c.publisherId,
                            "comment_content", c.content, "comment_time", c.time, "reply_someone_name", c.replyName,
                            "reply_someone_id", c.replyId, "user", Accounts.brief(u)));
                }
            }
            return BackendServer.map("comments", BackendServer.page(out, r.num("page") - 1, 20));
        });
        api.put("xiuYiXiuPraise.do", r -> {
            Post p = post(r.num("xiuyixiu_id"));
            Accounts.User u = Accounts.user(r.num("user_id"));
            if (p.praisers.contains(u.id)) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            p.praisers.add(u.id);
            notice(p.publisherId, u, p, u.name + " 赞了你的动态");
            return null;
        });
        api.put("getPraiseListByXiuYiXiuId.do", r -> {
            Post p = post(r.num("xiuyixiu_id"));
            List<Object> out = new ArrayList<Object>();
            for (int i = p.praisers.size() - 1; i >= 0; i--) {
                Accounts.User u = Accounts.find(p.praisers.get(i));
                if (u != null) {
                    out.add(BackendServer.map("user_id", u.id, "xiuyixiu_id", p.id, "user", Accounts.brief(u)));
                }
            }
            return BackendServer.map("praises", BackendServer.page(out, r.num("page") - 1, 20));
        });
    }

    static Post post(int id) {
        Post p = posts.get(id);
        if (p == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return p;
    }

    private static List<Post> newestFirst() {
        List<Post> all = new ArrayList<Post>(posts.values());
        java.util.Collections.reverse(all);
        return all;
    }

    /** The app's XiuChang JSON; selfPraise tells whether `viewer` praised it. */
    static Map<String, Object> json(Post p, int viewer) {
        int count = 0;
        for (Comment c : comments) {
            count += c.postId == p.id ? 1 : 0;
        }
        Map<String, Object> m = BackendServer.map("xiuyixiu_id", p.id, "publisher_id", p.publisherId,
                "content", p.content, "time", p.time, "images", p.images, "comment_count", count,
                "praise_count", p.praisers.size(), "selfPraise", p.praisers.contains(viewer));
        Accounts.User u = Accounts.find(p.publisherId);
        if (u != null) {
            m.put("user", Accounts.brief(u));
        }
        return m;
    }

    /** The notice screen opens the post from attribute "xiuyixiu": {"xiuyixiu": <post>}. */
    private static void notice(int to, Accounts.User actor, Post p, String text) {
        Accounts.User u = Accounts.find(to);
        if (u != null && u.id != actor.id) {
            Map<String, Object> attrs = Social.actor(actor);
            attrs.put("xiuyixiu_id", p.id);
            attrs.put("xiuyixiu", BackendServer.GSON.toJson(BackendServer.map("xiuyixiu", json(p, u.id))));
            BackendServer.notice(SENDER, u.chatId, text, attrs);
        }
    }
}
