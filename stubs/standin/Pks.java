// Stand-in for the app backend's PK endpoints: open PKs and their second side, challenges accepted or refused,
// votes (the first side to reach ten votes wins: pk_state 1, as the app's vote callbacks read it), PK lists, who
// voted, the PK ranking. Notices go through the chat stand-in from `pk#zalremex`, `tiaozhan_pk#zalremex` and
// `pk_win#zalremex`. Part of the backend stand-in (BackendServer).
package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Pks {

    static final int OPEN = 0;
    static final int FINISHED = 1;
    static final int CHALLENGED = 3;
    static final int DECIDING_VOTES = 10;

    static class Pk {
        int id;
        String time;
        int state;
        int winner;
        final int[] users = new int[3];
        final String[] pictures = {"", "", ""};
        final String[] genders = {"", "", ""};
        /** Votes as {voter, side}, in the order cast. */
        final List<int[]> votes = new ArrayList<int[]>();

        int tickets(int side) {
            int n = 0;
            for (int[] v : votes) {
                n += v[1] == side ? 1 : 0;
            }
            return n;
        }
    }

    static final Map<Integer, Pk> pks = new LinkedHashMap<Integer, Pk>();
    private static int nextId;
    private static int nextVoteId;

    static void reset() {
        pks.clear();
        nextId = 0;
        nextVoteId = 0;
    }

    static void register(Map<String, BackendServer.Endpoint> api) {
        api.put("addPK.do", r -> {
            open(r, r.str("pk1_user_picture"), OPEN);
            return null;
        });
        api.put("addPKByLocalPicture.do", r -> {
            open(r, BackendServer.saveFile("pk", r), OPEN);
            return null;
        });
        api.put("updatePK2.do", r -> {
            join(r, r.str("pk2_user_picture"));
            return null;
        });
        api.put("updatePK2ByLocalPicture.do", r -> {
            join(r, BackendServer.saveFile("pk", r));
            return null;
        });
        api.put("tiaoZhanPK.do", r -> {
            Accounts.User target = Accounts.user(r.num("pk2_user_id"));
            Pk pk = open(r, r.str("pk1_user_picture"), CHALLENGED);
            if (target.id == pk.users[1]) {
                pks.remove(pk.id);
                throw BackendServer.refuse("INVALID_REQUEST");
            }
            pk.users[2] = target.id;
            pk.pictures[2] = r.str("pk2_user_picture");
            pk.genders[2] = r.str("pk2_user_gender").isEmpty() ? target.gender : r.str("pk2_user_gender");
            Accounts.User from = Accounts.user(pk.users[1]);
            Map<String, Object> attrs = Social.actor(from);
            attrs.put("pk_id", pk.id);
            attrs.put("user_picture", pk.pictures[1]);
            BackendServer.notice("tiaozhan_pk#zalremex", target.chatId, from.name + " 向你发起了PK挑战", attrs);
            return null;
        });
        api.put("receivePK.do", r -> {
            Pk pk = challenge(r);
            pk.state = OPEN;
            tell("pk#zalremex", pk.users[1], pk, Accounts.user(pk.users[2]).name + " 接受了你的PK挑战，快去PK大厅看看吧");
            return null;
        });
        api.put("refusePK.do", r -> {
            Pk pk = challenge(r);
            pks.remove(pk.id);
            tell("pk#zalremex", pk.users[1], pk, Accounts.user(pk.users[2]).name + " 拒绝了你的PK挑战");
            return null;
        });
        api.put("updatePK1TicketCount.do", r -> {
            vote(r, 1);
            return null;
        });
        api.put("updatePK2TicketCount.do", r -> {
            vote(r, 2);
            return null;
        });
        api.put("getPKFinishedList.do", r -> list(r, FINISHED, null, false));
        api.put("getPKIngList.do", r -> list(r, OPEN, true, false));
        api.put("getWaitPKList.do", r -> list(r, OPEN, false, false));
        api.put("getPKFinishListByUserId.do", r -> list(r, FINISHED, null, true));
        api.put("getPKingListByUserId.do", r -> list(r, OPEN, null, true));
        api.put("getPKPictureVoteUserListByPKIdAndPictureID.do", r -> {
            Pk pk = pk(r.num("pk_id"));
            String picture = r.str("pk_picture_id");
            List<Object> out = new ArrayList<Object>();
            for (int[] v : pk.votes) {
                Accounts.User u = Accounts.find(v[0]);
                if (u != null && (picture.equals(pk.pictures[v[1]]) || picture.equals(String.valueOf(v[1])))) {
                    out.add(BackendServer.map("id", v[2], "pk_id", pk.id, "vote_user_id", u.id,
                            "pk_picture_id", pk.pictures[v[1]], "user", Accounts.brief(u)));
                }
            }
            return BackendServer.map("pkvotes", out);
        });
        api.put("getPKResultList.do", r -> {
            Map<Integer, int[]> counts = new LinkedHashMap<Integer, int[]>();
            for (Pk pk : pks.values()) {
                if (pk.state == FINISHED) {
                    for (int side = 1; side <= 2; side++) {
                        int[] c = counts.get(pk.users[side]);
                        if (c == null) {
                            c = new int[] {pk.users[side], 0, 0};
                            counts.put(pk.users[side], c);
                        }
                        c[pk.winner == pk.users[side] ? 1 : 2]++;
                    }
                }
            }
            List<int[]> rows = new ArrayList<int[]>(counts.values());
            Collections.sort(rows, (a, b) -> a[1] != b[1] ? b[1] - a[1] : a[2] - b[2]);
            List<Object> out = new ArrayList<Object>();
            for (int[] c : rows) {
                Accounts.User u = Accounts.find(c[0]);
                if (u != null) {
                    out.add(BackendServer.map("user", Accounts.brief(u), "user_win_count", c[1], "user_fail_count", c[2]));
                }
            }
            return BackendServer.map("results", out);
        });
    }

    static Pk pk(int id) {
        Pk pk = pks.get(id);
        if (pk == null) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return pk;
    }

    /** A new PK with side 1 = the request's pk1 user (else the caller) and this picture. */
    private static Pk open(BackendServer.Req r, String picture, int state) {
        Accounts.User u = Accounts.user(r.num("pk1_user_id") != 0 ? r.num("pk1_user_id") : r.num("user_id"));
        if (picture.isEmpty()) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        Pk pk = new Pk();
        pk.id = ++nextId;
        pk.time = BackendServer.now();
        pk.state = state;
        pk.users[1] = u.id;
        pk.pictures[1] = picture;
        pk.genders[1] = r.str("pk1_user_gender").isEmpty() ? u.gender : r.str("pk1_user_gender");
        pks.put(pk.id, pk);
        return pk;
    }

    /** Side 2 joins a waiting PK: the pk2 user, or the user whose login token (chat id) came. */
    private static void join(BackendServer.Req r, String picture) {
        Pk pk = pk(r.num("pk_id"));
        Accounts.User u = Accounts.find(r.num("pk2_user_id"));
        if (u == null) {
            u = Accounts.byChatId(r.str("token"));
        }
        if (u == null) {
            u = Accounts.user(r.num("user_id"));
        }
        if (pk.state != OPEN || pk.users[2] != 0 || u.id == pk.users[1] || picture.isEmpty()) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        pk.users[2] = u.id;
        pk.pictures[2] = picture;
        pk.genders[2] = r.str("pk2_user_gender").isEmpty() ? u.gender : r.str("pk2_user_gender");
        tell("pk#zalremex", pk.users[1], pk, u.name + " 接受了你的PK，快去PK大厅看看吧");
    }

    /** The challenge pk_id, answered by its challenged user. */
    private static Pk challenge(BackendServer.Req r) {
        Pk pk = pk(r.num("pk_id"));
        if (pk.state != CHALLENGED || pk.users[2] != r.num("user_id")) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        return pk;
    }

    /** One vote per user and PK, not for one's own PK; the first side to reach ten wins. */
    private static void vote(BackendServer.Req r, int side) {
        Pk pk = pk(r.num("pk_id"));
        Accounts.User u = Accounts.user(r.num("user_id"));
        boolean voted = false;
        for (int[] v : pk.votes) {
            voted |= v[0] == u.id;
        }
        if (pk.state != OPEN || pk.users[2] == 0 || voted || u.id == pk.users[1] || u.id == pk.users[2]) {
            throw BackendServer.refuse("INVALID_REQUEST");
        }
        pk.votes.add(new int[] {u.id, side, ++nextVoteId});
        if (pk.tickets(side) >= DECIDING_VOTES) {
            pk.state = FINISHED;
            pk.winner = pk.users[side];
            int loser = pk.users[3 - side];
            tell("pk_win#zalremex", pk.winner, pk, "恭喜你，你在PK中以 " + pk.tickets(side) + ":" + pk.tickets(3 - side)
                    + " 获胜");
            tell("pk#zalremex", loser, pk, "很遗憾，你在PK中以 " + pk.tickets(3 - side) + ":" + pk.tickets(side)
                    + " 失利，再接再厉");
        }
    }

    /**
     * PKs of this state, newest first, ten a page. withSide2: true only those with a second side, false only those
     * without, null any; byUser: only pk_user_id's own. page > 0 pages by number, else by pk_time ("0" = newest).
     */
    private static Map<String, Object> list(BackendServer.Req r, int state, Boolean withSide2, boolean byUser) {
        List<Pk> all = new ArrayList<Pk>(pks.values());
        Collections.reverse(all);
        String t = r.str("pk_time");
        int user = r.num("pk_user_id");
        List<Object> out = new ArrayList<Object>();
        for (Pk pk : all) {
            if (pk.state != state || (withSide2 != null && withSide2 != (pk.users[2] != 0))
                    || (byUser && pk.users[1] != user && pk.users[2] != user)) {
                continue;
            }
            if (r.num("page") <= 0 && !t.isEmpty() && !"0".equals(t) && pk.time.compareTo(t) >= 0) {
                continue;
            }
            out.add(json(pk, r.num("user_id")));
        }
        return BackendServer.map("pks", r.num("page") > 0 ? BackendServer.page(out, r.num("page") - 1, 10)
                : BackendServer.page(out, 0, 10));
    }

    /** The app's PKData JSON; is_voted tells whether `viewer` voted in it. */
    static Map<String, Object> json(Pk pk, int viewer) {
        boolean voted = false;
        for (int[] v : pk.votes) {
            voted |= v[0] == viewer;
        }
        return BackendServer.map("pk_id", pk.id, "pk_time", pk.time, "pk_state", pk.state,
                "pk_winer_user_id", pk.winner, "is_voted", voted,
                "pk1", BackendServer.map("pk1_user_id", pk.users[1], "pk1_user_picture", pk.pictures[1],
                        "pk1_user_gender", pk.genders[1], "pk1_ticket_count", pk.tickets(1)),
                "pk2", BackendServer.map("pk2_user_id", pk.users[2], "pk2_user_picture", pk.pictures[2],
                        "pk2_user_gender", pk.genders[2], "pk2_ticket_count", pk.tickets(2)));
    }

    private static void tell(String from, int to, Pk pk, String text) {
        Accounts.User u = Accounts.find(to);
        if (u != null) {
            Map<String, Object> attrs = BackendServer.map("is_system", true, "pk_id", pk.id);
            BackendServer.notice(from, u.chatId, text, attrs);
        }
    }
}
