// Stand-in for the app backend's account endpoints (register, login, social login, SMS verify codes, find/change
// password, name/city/birthday/avatar). Part of the backend stand-in (BackendServer); state in memory.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

class Accounts {

    static class User {
        int id;
        String phone = "";
        String password = "";
        String name = "";
        String gender = "";
        String avatar = "";
        String address = "";
        String birthday = "";
        String chatId = "";
    }

    static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    static final Map<String, User> byPhone = new HashMap<String, User>();
    static final Map<String, User> bySocial = new HashMap<String, User>();
    static final Map<String, String> codes = new HashMap<String, String>();
    private static final Random random = new Random();
    private static int nextId;
    /** The user who logged in last: the caller of requests that carry neither a user nor a session cookie. */
    private static int lastLogin;

    static void reset() {
        lastLogin = 0;
        users.clear();
        byPhone.clear();
        bySocial.clear();
        codes.clear();
        nextId = 0;
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        api.put("verifyCellPhone.do", r -> {
            if (byPhone.containsKey(r.str("user_cellphone"))) {
                throw BackendServer.refuse("USER_ALREADY_EXIST");
            }
            sendCode(r.str("user_cellphone"));
            return null;
        });
        api.put("verifyFindPasswordCellPhone.do", r -> {
            if (!byPhone.containsKey(r.str("user_cellphone"))) {
                throw BackendServer.refuse("NOT_EXIST_USER");
            }
            sendCode(r.str("user_cellphone"));
            return null;
        });
        api.put("checkVerifyCode.do", r -> {
            String code = codes.get(r.str("user_cellphone"));
            if (code == null || !code.equals(r.str("verify_code").trim())) {
                throw BackendServer.refuse("SMS_CODE_ERR");
            }
            return null;
        });
        api.put("userRegister.do", r -> {
            String phone = r.str("user_cellphone");
            if (phone.isEmpty() || r.str("user_password").isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            if (byPhone.containsKey(phone)) {
                throw BackendServer.refuse("USER_ALREADY_EXIST");
            }
            User u = create(phone, r);
            u.phone = phone;
            u.password = r.str("user_password");
            if (u.name.isEmpty()) {
                u.name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            }
            byPhone.put(phone, u);
            return loggedIn(r, u);
        });
        api.put("userLogin.do", r -> {
            User u = byPhone.get(r.str("user_cellphone"));
            if (u == null) {
                throw BackendServer.refuse("NOT_EXIST_USER");
            }
            if (!u.password.equals(r.str("user_password"))) {
                throw BackendServer.refuse("WRONG_PASSWORD");
            }
            return loggedIn(r, u);
        });
        api.put("userSocialLogin.do", r -> {
            String key = r.str("social_type") + "/" + r.str("social_user_id");
            if (r.str("social_user_id").isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            User u = bySocial.get(key);
            if (u == null) {
                u = create(r.str("social_user_id"), r);
                if (u.name.isEmpty()) {
                    u.name = r.str("social_user_name");
                }
                bySocial.put(key, u);
            }
            return loggedIn(r, u);
        });
        api.put("changeUserLoginPassword.do", r -> {
            User u = byPhone.get(r.str("user_cellphone"));
            if (u == null) {
                throw BackendServer.refuse("NOT_EXIST_USER");
            }
            if (r.str("user_password").isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            u.password = r.str("user_password");
            codes.remove(u.phone);
            return null;
        });
        api.put("upLoadAvatar.do", r -> {
            User u = user(r.num("user_id"));
            String url = BackendServer.saveFile("avatar", r);
            if (url.isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            u.avatar = url;
            return BackendServer.map("user_avatar", url);
        });
        api.put("updateUserBirthday.do", r -> {
            user(r.num("user_id")).birthday = r.str("user_birthday");
            return null;
        });
        api.put("updateUserAddress.do", r -> {
            user(r.num("user_id")).address = r.str("user_address");
            return null;
        });
        api.put("updateUserName.do", r -> {
            if (r.str("user_name").trim().isEmpty()) {
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            user(r.num("user_id")).name = r.str("user_name").trim();
            return null;
        });
    }

    private static Map<String, Object> loggedIn(BackendServer.Req r, User u) {
        lastLogin = u.id;
        r.loggedIn = u.id;
        return BackendServer.map("user", json(u, 0));
    }

    /**
     * Who is calling, for endpoints whose parameters name no user (the real backend knew its session): the session
     * cookie's user, else the user who logged in last (one app talks to this stand-in).
     */
    static int caller(BackendServer.Req r) {
        return users.containsKey(r.sessionUser) ? r.sessionUser : lastLogin;
    }

    /** The user whose chat id (the app's saved login token) this is, or null. */
    static User byChatId(String chatId) {
        for (User u : users.values()) {
            if (u.chatId.equals(chatId)) {
                return u;
            }
        }
        return null;
    }

    private static void sendCode(String phone) {
        if (phone.isEmpty()) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        System.out.println("[backend stand-in] SMS verify code for " + phone + ": " + code);
    }

    /** A new account; its chat id is what the app logs in to chat with: Base64(SHA-1(phone or social id)). */
    private static User create(String chatKey, BackendServer.Req r) {
        User u = new User();
        u.id = ++nextId;
        u.name = r.str("user_name");
        u.gender = r.str("user_gender");
        u.avatar = r.str("user_avatar");
        u.address = r.str("user_address");
        u.birthday = r.str("user_birthday");
        try {
            u.chatId = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1").digest(chatKey.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        users.put(u.id, u);
        return u;
    }

    /** The user with this id; INVALID_REQUEST when there is none. */
    static User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return u;
    }

    /** The user with this id, or null. */
    static User find(int id) {
        return users.get(id);
    }

    /** The app's User JSON, with counts; guanZhu tells whether `viewerId` follows this user. */
    static Map<String, Object> json(User u, int viewerId) {
        Map<String, Object> m = brief(u);
        m.put("user_address", u.address);
        m.put("user_birthday", u.birthday);
        m.put("user_chat_id", u.chatId);
        m.put("user_charm", Social.flowersOf(u.id));
        m.put("guanzhu_count", Social.followersOf(u.id).size());
        m.put("my_guanzhu_count", Social.followedBy(u.id).size());
        m.put("receive_flower_count", Social.flowersOf(u.id));
        m.put("guanZhu", viewerId != 0 && Social.follows(viewerId, u.id));
        return m;
    }

    /** The short User JSON most lists carry. */
    static Map<String, Object> brief(User u) {
        return BackendServer.map("user_id", u.id, "user_name", u.name, "user_gender", u.gender,
                "user_avatar", u.avatar, "user_address", u.address, "user_chat_id", u.chatId);
    }
}
