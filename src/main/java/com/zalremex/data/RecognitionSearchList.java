/*
 * Runs a face search against an external recognition service and keeps the parsed reply. A caller
 * sets face_id first. It then calls recognitionSearch to match against the fixed stars face set
 * with up to 10 results, or recognitionSearchUsers to match against a named face set with a chosen
 * count. Each call does a synchronous GET through HttpClient and parses the JSON with Gson into a
 * RecognitionSearch. It then splits every candidate's tag into a picture URL and a name or user
 * id.
 */
package com.zalremex.data;

import com.zalremex.utils.HttpClient;
import com.google.gson.Gson;

public class RecognitionSearchList {
    private static final String RECOGNITION_SEARCH_URL = "recognition/search";// 人脸识别
    /**
     * Null before the first search and overwritten by every call; it can also be null after a call
     * if parsing yields nothing.
     */
    private RecognitionSearch recognitionSearch;
    /**
     * Sent as key_face_id and inserted into the query string as is, so it must already be a value
     * fit for a URL.
     */
    private String face_id = "";

    public String getFace_id() {
        return face_id;
    }

    public void setFace_id(String face_id) {
        this.face_id = face_id;
    }

    public RecognitionSearch getRecognitionSearch() {
        return recognitionSearch;
    }

    public void setRecognitionSearch(RecognitionSearch recognitionSearch) {
        this.recognitionSearch = recognitionSearch;
    }

    //--------------------  recognitionSearch --------------------

    public void recognitionSearch() {
        String url = "https://apicn.faceplusplus.com/" + RECOGNITION_SEARCH_URL
                + "?api_secret=YOUR_API_SECRET"
                + "&api_key=YOUR_API_KEY"
                + "&key_face_id=" + face_id
                + "&faceset_name=stars&count=10";

        String strResult = HttpClient.get(url);
        Gson gson = new Gson();
        recognitionSearch = gson.fromJson(strResult, RecognitionSearch.class);
        // A null reply, a null list or an empty candidate list leaves recognitionSearch exactly as
        // parsed and skips the tag splitting.
        if (recognitionSearch == null || recognitionSearch.getCandidate() == null
                || recognitionSearch.getCandidate().size() <= 0) {
        } else {
            //tag : star_picture_url比颜值star_name
            for (RecognitionSearch.CandidateEntity entity : recognitionSearch.getCandidate()) {
                // split takes a regular expression, but the separator contains no special
                // characters, so it matches literally. For example, "p.jpg" + separator + "Ann"
                // gives ["p.jpg", "Ann"]. A tag without the separator gives one part and a tag
                // with it twice gives three; both cases leave the derived fields null.
                String[] parts = entity.getTag().split("比颜值");
                if (parts.length == 2) {
                    entity.setStar_name(parts[1]);
                    entity.setStar_picture_url(parts[0]);
                }
            }
        }
    }
    //--------------------  recognitionSearch End--------------------


    //--------------------  recognitionSearchUsers --------------------

    public void recognitionSearchUsers(String user_ids, int count) {
        // user_ids becomes the faceset_name and count the maximum number of candidates, both
        // appended to the URL unencoded.
        String url = "https://apicn.faceplusplus.com/" + RECOGNITION_SEARCH_URL
                + "?api_secret=YOUR_API_SECRET"
                + "&api_key=YOUR_API_KEY"
                + "&key_face_id=" + face_id
                + "&faceset_name=" + user_ids + "&count=" + count;
        String strResult = HttpClient.get(url);
        Gson gson = new Gson();
        recognitionSearch = gson.fromJson(strResult, RecognitionSearch.class);
        if (recognitionSearch == null || recognitionSearch.getCandidate() == null
                || recognitionSearch.getCandidate().size() <= 0) {
        } else {
            //tag : user_picture_url比颜值userid
            for (RecognitionSearch.CandidateEntity entity : recognitionSearch.getCandidate()) {
                // Same split as in the star search, but here parts[0] becomes the user picture URL
                // and parts[1] the user id.
                String[] parts = entity.getTag().split("比颜值");
                if (parts.length == 2) {
                    entity.setUser_picture_url(parts[0]);
                    entity.setUser_id(parts[1]);
                }
            }
        }
    }
    //--------------------  recognitionSearchUsers End--------------------
}
