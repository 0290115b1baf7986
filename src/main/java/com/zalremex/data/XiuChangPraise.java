/*
 * One praise of a 秀一秀 post: the praising user's id and object, and the post's id, with the request
 * that records it. xiuYiXiuPraise sends the two ids through ApiRequest.request with a
 * SimpleResultParser. It folds the Result into a single ResultCode, so callers never handle a
 * Result themselves.
 */
package com.zalremex.data;

import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import java.util.HashMap;

/**
 * 秀一秀点赞.
 */
public class XiuChangPraise {
    private int user_id;
    private int xiuyixiu_id;
    private User user;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getXiuyixiu_id() {
        return xiuyixiu_id;
    }

    public void setXiuyixiu_id(int xiuyixiu_id) {
        this.xiuyixiu_id = xiuyixiu_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    private static final String PRAISE_API = "xiuYiXiuPraise.do";
    /**
     * user_id praises post xiuyixiu_id (once).
     */
    public ResultCode xiuYiXiuPraise() {
        // Only the two ids are sent, not the User object. An id that was never set goes out as 0.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", user_id);
        params.put("xiuyixiu_id", xiuyixiu_id);
        Result<?> res = ApiRequest.request(PRAISE_API, params, new SimpleResultParser());
        // Success becomes NONE, so a caller tests one value. A failure passes its err through
        // unchanged, e.g. NETWORK_ERROR or a code the server named.
        return res.getStatus() == ResultStatus.SUCC ? ResultCode.NONE : res.getErr();
    }

}
