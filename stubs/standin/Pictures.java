// Stand-in for the app backend's picture endpoints: publish, list and page by publish time, face rankings
// (boy/girl bang), scores and their average, who scored, comments. Notices go through the chat stand-in from
// `playscore#zalremex` and `comment#zalremex`. Part of the backend stand-in (BackendServer).
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class Pictures {

    static class Picture {
        int id;
        int publisherId;
        String content;
        String url;
        int width;
        int height;
        String time;
        /** Scores by user id, in the order given. */
        final Map<Integer, Integer> scores = new LinkedHashMap<Integer, Integer>();
    }

    static class Comment {
        int id;
        int pictureId;
        int publisherId;
        String content;
        String time;
        String replyName;
        int replyId;
    }

    static final Map<Integer, Picture> pictures = new LinkedHashMap<Integer, Picture>();
    static final List<Comment> comments = new ArrayList<Comment>();
    private static int nextId;

    static void reset() {
        pictures.clear();
        comments.clear();
        nextId = 0;
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        api.put("publishPicture.do", r -> {
            Accounts.User u = Accounts.user(r.num("publisher_id"));
            Picture p = add(u, r.file, r.fileName, r.str("content"));
            return BackendServer.map("picture", json(p, u.id, false));
        });
        api.put("getPictureByPictureID.do", r -> BackendServer.map("picture",
                json(picture(r.num("picture_id")), Accounts.caller(r), true)));
        api.put("delPicture.do", r -> {
            Picture p = picture(r.num("picture_id"));
            if (p.publisherId != r.num("user_id")) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            pictures.remove(p.id);
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).pictureId == p.id) {
                    comments.remove(i);
                }
            }
            return null;
        });
        api.put("sendScore.do", r -> {
            score(picture(r.num("picture_id")), Accounts.user(r.num("user_id")), r.num("picture_score"));
            return null;
        });
        api.put("getPictureScoreUsers.do", r -> {
            List<Object> out = new ArrayList<Object>();
            List<Map.Entry<Integer, Integer>> all = new ArrayList<Map.Entry<Integer, Integer>>(
                    picture(r.num("picture_id")).scores.entrySet());
            Collections.reverse(all);
            for (Map.Entry<Integer, Integer> e : all) {
                Accounts.User u = Accounts.find(e.getKey());
                if (u != null) {
                    out.add(BackendServer.map("picture_score", e.getValue(), "user", BackendServer.map("user_id", u.id,
                            "user_name", u.name, "user_gender", u.gender, "user_avatar", u.avatar)));
                }
            }
            return BackendServer.map("users", BackendServer.page(out, r.num("page") - 1, 10));
        });
        api.put("addPictureComment.do", r -> {
            Picture p = picture(r.num("picture_id"));
            Accounts.User u = Accounts.user(r.num("publisher_id"));
            if (r.str("comment_content").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            Comment c = new Comment();
            c.id = ++nextId;
            c.pictureId = p.id;
            c.publisherId = u.id;
            c.content = r.str("comment_content");
            c.time = BackendServer.now();
            c.replyName = r.str("reply_someone_name");
            c.replyId = r.num("reply_someone_id");
            comments.add(c);
            notice("comment#zalremex", p.publisherId, u, p, u.name + " 评论了你的照片: " + c.content);
            if (c.replyId != 0 && c.replyId != p.publisherId) {
                notice("comment#zalremex", c.replyId, u, p, u.name + " 回复了你: " + c.content);
            }
            return BackendServer.map("comment_id", String.valueOf(c.id));
        });
        api.put("delPictureComment.do", r -> {
            for (int i = comments.size() - 1; i >= 0; i--) {
                if (comments.get(i).id == r.num("comment_id")) {
                    comments.remove(i);
                    return null;
                }
            }
            throw BackendServer.refuse("INVALID_REQUEST");
        });
        api.put("getCommentByPictureID.do", r -> BackendServer.map("comments",
                BackendServer.page(commentsOf(picture(r.num("picture_id"))), r.num("page") - 1, 20)));
        // Refresh: the newest ten, or those newer than publish_time; load-more: the ten older than publish_time.
        api.put("getPictureList.do", r -> {
            List<Picture> all = newestFirst(r.num("user_id"));
            String t = r.str("publish_time");
            List<Object> out = new ArrayList<Object>();
            for (Picture p : all) {
                if (out.size() < 10 && (t.isEmpty() || "0".equals(t) || p.time.compareTo(t) > 0)) {
                    out.add(json(p, Accounts.caller(r), false));
                }
            }
            return BackendServer.map("pictures", out);
        });
        api.put("loadMorePictureList.do", r -> {
            String t = r.str("publish_time");
            List<Object> out = new ArrayList<Object>();
            for (Picture p : newestFirst(r.num("user_id"))) {
                if (out.size() < 10 && (t.isEmpty() || "0".equals(t) || p.time.compareTo(t) < 0)) {
                    out.add(json(p, Accounts.caller(r), false));
                }
            }
            return BackendServer.map("pictures", out);
        });
        api.put("getBoyBangPictureList.do", r -> BackendServer.map("pictures", bang(false, Accounts.caller(r))));
        api.put("getGirlBangPictureList.do", r -> BackendServer.map("pictures", bang(true, Accounts.caller(r))));
    }

    /** A new picture of `u` from the uploaded bytes; INVALID_REQUEST when they are no picture. */
    static Picture add(Accounts.User u, byte[] data, String fileName, String content) {
        BufferedImage img = null;
        try {
            img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (Exception e) {
            img = null;
        }
        if (img == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        Picture p = new Picture();
        p.id = ++nextId;
        p.publisherId = u.id;
        p.content = content;
        p.url = BackendServer.putFile("picture", fileName.contains(".")
                ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg", data);
        p.width = img.getWidth();
        p.height = img.getHeight();
        p.time = BackendServer.now();
        pictures.put(p.id, p);
        FacePlusPlus.addUserPicture(p.url, u.id);
        return p;
    }

    static Picture picture(int id) {
        Picture p = pictures.get(id);
        if (p == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return p;
    }

    /** One score per user and picture; the owner is told. */
    private static void score(Picture p, Accounts.User u, int score) {
        if (score < 0 || score > 100 || p.scores.containsKey(u.id)) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        p.scores.put(u.id, score);
        notice("playscore#zalremex", p.publisherId, u, p, u.name + " 给你的照片打了 " + score + " 分");
    }

    static int average(Picture p) {
        if (p.scores.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (int s : p.scores.values()) {
            sum += s;
        }
        return Math.round((float) sum / p.scores.size());
    }

    private static List<Picture> newestFirst(int userId) {
        List<Picture> all = new ArrayList<Picture>();
        for (Picture p : pictures.values()) {
            if (userId == 0 || p.publisherId == userId) {
                all.add(p);
            }
        }
        Collections.sort(all, (a, b) -> b.time.compareTo(a.time));
        return all;
    }

    /** The twenty best scored pictures of women (girls) or of everyone else (boys). */
    private static List<Object> bang(boolean girls, int viewer) {
        List<Picture> all = new ArrayList<Picture>();
        for (Picture p : pictures.values()) {
            Accounts.User u = Accounts.find(p.publisherId);
            if (u != null && !p.scores.isEmpty() && "女".equals(u.gender) == girls) {
                all.add(p);
            }
        }
        Collections.sort(all, (a, b) -> average(b) != average(a) ? average(b) - average(a)
                : b.scores.size() - a.scores.size());
        List<Object> out = new ArrayList<Object>();
        for (Picture p : all.subList(0, Math.min(20, all.size()))) {
            out.add(json(p, viewer, false));
        }
        return out;
    }

    private static List<Map<String, Object>> commentsOf(Picture p) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            Accounts.User u = Accounts.find(c.publisherId);
            if (c.pictureId == p.id && u != null) {
                out.add(BackendServer.map("comment_id", c.id, "picture_id", c.pictureId, "publisher_id", c.publisherId,
                        "publisher_name", u.name, "publisher_avatar", u.avatar, "comment_content", c.content,
                        "comment_time", c.time, "reply_someone_name", c.replyName, "reply_someone_id", c.replyId,
                        "user", BackendServer.map("user_id", u.id, "user_name", u.name, "user_gender", u.gender,
                                "user_avatar", u.avatar)));
            }
        }
        return out;
    }

    /** The app's Picture JSON; is_play_score tells whether `viewer` scored it. */
    static Map<String, Object> json(Picture p, int viewer, boolean withComments) {
        Accounts.User u = Accounts.find(p.publisherId);
        Map<String, Object> m = BackendServer.map("picture_id", p.id, "publisher_id", p.publisherId,
                "publisher_name", u == null ? "" : u.name, "publisher_avatar", u == null ? "" : u.avatar,
                "publish_time", p.time, "content", p.content, "picture_image_url", p.url, "picture_width", p.width,
                "picture_height", p.height, "average_score", average(p), "score_number", p.scores.size(),
                "is_play_score", p.scores.containsKey(viewer),
                "comments", withComments ? commentsOf(p) : new ArrayList<Object>());
        if (u != null) {
            m.put("user", BackendServer.map("user_id", u.id, "user_name", u.name, "user_gender", u.gender,
                    "user_avatar", u.avatar));
        }
        return m;
    }

    private static void notice(String from, int to, Accounts.User actor, Picture p, String text) {
        Accounts.User u = Accounts.find(to);
        if (u != null && u.id != actor.id) {
            Map<String, Object> attrs = Social.actor(actor);
            attrs.put("picture_id", p.id);
            attrs.put("picture_image_url", p.url);
            BackendServer.notice(from, u.chatId, text, attrs);
        }
    }
}
