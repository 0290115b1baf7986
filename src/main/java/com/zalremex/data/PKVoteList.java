/*
 * Fetches the voters for one picture in one PK. A caller sets pk_id and pk_picture_id, then calls
 * getPKPictureVoteUserListByPKIdAndPictureID, which sends both to the server. On success it
 * replaces voteLists with the list the parser built. Either way the outcome comes back as a
 * ResultCode.
 */
package com.zalremex.data;

import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.PkVoteListParser;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PK投票队列
 *
 */
public class PKVoteList {
    private static final String GET_VOTE_USER_LIST_API = "getPKPictureVoteUserListByPKIdAndPictureID.do";

    private int pk_id;

    /**
     * Starts as an empty string, so the parameter map gets "" rather than null when the setter was
     * never called.
     */
    private String pk_picture_id = "";

    private List<PKVote> voteLists = new ArrayList<>();

    public int getPk_id() {
        return pk_id;
    }

    public void setPk_id(int pk_id) {
        this.pk_id = pk_id;
    }

    public String getPk_picture_id() {
        return pk_picture_id;
    }

    public void setPk_picture_id(String pk_picture_id) {
        this.pk_picture_id = pk_picture_id;
    }

    public List<PKVote> getVoteLists() {
        return voteLists;
    }

    public void setVoteLists(List<PKVote> voteLists) {
        this.voteLists = voteLists;
    }

    /**
     * 获取某张照片的投票列表
     */
    public ResultCode getPKPictureVoteUserListByPKIdAndPictureID() {
        PkVoteListParser parser = new PkVoteListParser();
        Map<String, Object> params = new HashMap<>();
        params.put("pk_id", pk_id);
        params.put("pk_picture_id", pk_picture_id);
        ResultCode code;

        Result<?> res = ApiRequest.request(GET_VOTE_USER_LIST_API, params, parser);
        if (res.getStatus() == ResultStatus.SUCC) {
            // The parser returns a separate PKVoteList and only its list is taken. That list
            // replaces the current one rather than being appended to it. On failure voteLists
            // keeps its previous contents.
            voteLists = ((PKVoteList) res.getData()).getVoteLists();
            code = ResultCode.NONE;
        } else {
            code = res.getErr();
        }
        return code;
    }

}
