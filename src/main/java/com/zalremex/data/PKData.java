/*
 * Represents one PK record together with every request that changes it. Gson fills it from list
 * replies (see PKList), and callers then set or edit pk1 and pk2 before calling a request. All
 * requests build the same map through params and go through ApiRequest with SimpleResultParser, so
 * none of them updates this object from the reply; callers must reload a list to see the new state
 * or votes. The local-picture variants add the side's picture file, and the pk2 updates add a
 * token.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.utils.BitmapUtils;
import com.zalremex.utils.UserUtils;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 一场PK. pk_state: 0 open (waiting for side 2, then voted on), 1 decided, 3 challenge not yet
 * accepted (a refused challenge is dropped). The first side to reach ten votes wins (pk_state 1,
 * pk_winer_user_id its user), as the vote callbacks read it. Every request sends all the PK's fields: pk_id, pk1_user_id,
 * pk1_user_picture, pk1_user_gender, pk2_user_id, pk2_user_picture, pk2_user_gender and user_id (the
 * current user); the *ByLoaclPicture requests send the side's picture file as the file part.
 */
public class PKData implements Serializable {
    private int pk_id;
    private String pk_time = "";
    private int pk_state;
    /**
     * Stays 0 until Gson fills it from a decided PK.
     */
    private int pk_winer_user_id;
    /**
     * Per-viewer flag taken from list replies, which is possible because the list requests send
     * the current user's id.
     */
    private boolean is_voted;
    private PK1 pk1;
    private PK2 pk2;

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public String getPk_time() {
        return pk_time;
    }

    public void setPk_time(String pk_time) {
        this.pk_time = pk_time;
    }

    public int getPk_state() {
        return pk_state;
    }

    public void setPk_state(int pk_state) {
        this.pk_state = pk_state;
    }

    public int getPk_winer_user_id() {
        return pk_winer_user_id;
    }

    public void setPk_winer_user_id(int pk_winer_user_id) {
        this.pk_winer_user_id = pk_winer_user_id;
    }

    public boolean isIs_voted() {
        return is_voted;
    }

    public void setIs_voted(boolean is_voted) {
        this.is_voted = is_voted;
    }

    public PK1 getPk1() {
        return pk1;
    }

    public void setPk1(PK1 pk1) {
        this.pk1 = pk1;
    }

    public PK2 getPk2() {
        return pk2;
    }

    public void setPk2(PK2 pk2) {
        this.pk2 = pk2;
    }

    private static final String ADD_PK_API = "addPK.do";
    private static final String ADD_PK_LOCAL_API = "addPKByLocalPicture.do";
    private static final String UPDATE_PK2_API = "updatePK2.do";
    private static final String UPDATE_PK2_LOCAL_API = "updatePK2ByLocalPicture.do";
    private static final String TIAOZHAN_PK_API = "tiaoZhanPK.do";
    private static final String RECEIVE_PK_API = "receivePK.do";
    private static final String REFUSE_PK_API = "refusePK.do";
    private static final String UPDATE_PK1_TICKET_API = "updatePK1TicketCount.do";
    private static final String UPDATE_PK2_TICKET_API = "updatePK2TicketCount.do";

    /**
     * Built fresh for each call from the current fields; a null pk1 or pk2 leaves out its three
     * keys entirely rather than sending defaults, so addPK with no pk2 sends only pk_id, user_id
     * and the pk1_* values.
     */
    private HashMap<String, Object> params() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pk_id", pk_id);
        // The actor or voter is always the logged-in user at call time, never a stored id.
        params.put("user_id", UserUtils.getUserId());
        if (pk1 != null) {
            params.put("pk1_user_id", pk1.getPk1_user_id());
            params.put("pk1_user_picture", pk1.getPk1_user_picture());
            params.put("pk1_user_gender", pk1.getPk1_user_gender());
        }
        if (pk2 != null) {
            params.put("pk2_user_id", pk2.getPk2_user_id());
            params.put("pk2_user_picture", pk2.getPk2_user_picture());
            params.put("pk2_user_gender", pk2.getPk2_user_gender());
        }
        return params;
    }

    /**
     * Shared by the calls that need neither a file nor a token; success is judged only by status,
     * and the reply body is discarded.
     */
    private ResultCode request(String api) {
        Result<?> res = ApiRequest.request(api, params(), new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** 发起PK with a picture already on the server (pk1). */
    public ResultCode addPK() {
        return request(ADD_PK_API);
    }

    /**
     * Needs pk1 set, since a null pk1 throws NullPointerException here; its picture string is
     * turned into the upload through BitmapUtils.getFile, while params still sends that same
     * string as pk1_user_picture.
     */
    public ResultCode addPKByLoaclPicture() {
        HashMap<String, Object> params = params();
        Result<?> res = ApiRequest.requestWithFile(ADD_PK_LOCAL_API, params,
                BitmapUtils.getFile(pk1.getPk1_user_picture()), new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** 应战: side 2 joins the waiting PK pk_id with a picture already on the server. */
    public ResultCode upDatePK2(String token) {
        HashMap<String, Object> params = params();
        // The token is added on top of the shared map, so it reaches the server alongside all the
        // PK fields.
        params.put("token", token);
        Result<?> res = ApiRequest.request(UPDATE_PK2_API, params, new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /**
     * Works like upDatePK2 but needs pk2 non-null, and the file comes from pk2's picture string
     * through BitmapUtils.getFile.
     */
    public ResultCode upDatePK2ByLoaclPicture(String token) {
        HashMap<String, Object> params = params();
        params.put("token", token);
        Result<?> res = ApiRequest.requestWithFile(UPDATE_PK2_LOCAL_API, params,
                BitmapUtils.getFile(pk2.getPk2_user_picture()), new SimpleResultParser());
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

    /** 挑战: pk1 (the current user's picture) challenges pk2's user. */
    public ResultCode tiaoZhanPK() {
        return request(TIAOZHAN_PK_API);
    }

    /** The challenged user accepts challenge pk_id. */
    public ResultCode receivePK() {
        // receivePK and refusePK send the same fields and differ only by endpoint, so pk_id must
        // identify the challenge.
        return request(RECEIVE_PK_API);
    }

    /** The challenged user refuses challenge pk_id. */
    public ResultCode refusePK() {
        return request(REFUSE_PK_API);
    }

    /** The current user votes for side 1 of pk_id (once per PK). */
    public ResultCode upDatePK1TicketCount() {
        // Nothing here checks is_voted or changes the ticket counts, so the local copy stays stale
        // until it is reloaded.
        return request(UPDATE_PK1_TICKET_API);
    }

    /** The current user votes for side 2 of pk_id (once per PK). */
    public ResultCode upDatePK2TicketCount() {
        return request(UPDATE_PK2_TICKET_API);
    }

}
