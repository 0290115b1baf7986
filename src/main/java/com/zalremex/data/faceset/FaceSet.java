/*
 * Wraps a remote face-set service. Each network method builds a GET URL from the root address, an
 * endpoint path and the key and secret query parameters, sends it through HttpClient.get and reads
 * the JSON reply. create makes a set under a timestamped name and then records that name through
 * addFaceSet, which goes through ApiRequest and SimpleResultParser instead. addFace accepts an
 * image only when it holds a single face, adds that face to the named set, retrains the set and
 * calls create once getFaceCount reports more than 9000 faces. The id, name and tag fields are
 * plain bean properties that the network methods never touch.
 */
package com.zalremex.data.faceset;

import com.zalremex.data.Face;
import com.zalremex.data.result.ApiRequest;
import com.zalremex.data.result.Result;
import com.zalremex.model.ResultCode;
import com.zalremex.model.ResultStatus;
import com.zalremex.parser.SimpleResultParser;
import com.zalremex.utils.HttpClient;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceSet {

    private String faceset_id;
    private String faceset_name;
    private String tag;

    private static final String FACEPP_ROOT_URL = "https://apicn.faceplusplus.com/";
    private static final String API_SECRET = "YOUR_FACEPP_API_SECRET";
    private static final String API_KEY = "YOUR_FACEPP_API_KEY";

    private static String ADD_FACE_SET = "addFaceSet.do";
    private static final String CREATE = "faceset/create";
    private static final String ADD_FACE = "faceset/add_face";
    private static final String TRAIN_SEARCH = "train/search";
    private static final String GET_INFO = "faceset/get_info";

    /**
     * Fields start as empty strings, so the getters return null only after a setter is given null.
     */
    public FaceSet(){
        this.faceset_id = "";
        this.faceset_name = "";
        this.tag = "";
    }

    public void setFaceset_id(String faceset_id) {
        this.faceset_id = faceset_id;
    }

    public void setFaceset_name(String faceset_name) {
        this.faceset_name = faceset_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFaceset_id() {
        return faceset_id;
    }

    public String getFaceset_name() {
        return faceset_name;
    }

    public String getTag() {
        return tag;
    }


    /**
     * Returns ResultCode.NONE when the request status is SUCC; otherwise it returns the error code
     * carried by the Result.
     */
    public ResultCode addFaceSet(String faceSetName){
        SimpleResultParser parser=new SimpleResultParser();
        HashMap<String, Object> params=new HashMap<>();
        params.put("face_set_name",faceSetName);


        Result<?> result = ApiRequest.request(ADD_FACE_SET,params,parser);
        if(result.getStatus()==ResultStatus.SUCC) {
            return ResultCode.NONE;
        }else {
            return result.getErr();
        }
    }

//    创建人脸集合
    public boolean create(){

        // Appending the current time in milliseconds gives each call its own set name.
        String faceset_name = "\u6bd4\u989c\u503c" + System.currentTimeMillis();

        String result = HttpClient.get(FACEPP_ROOT_URL+ CREATE + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY+"&faceset_name="+faceset_name);

        try {
            JSONObject jsonObject = new JSONObject(result);
            // A reply holding either an "error" or an "error_code" key counts as failure; any
            // other parseable reply counts as success.
            if(jsonObject.has("error")){
                return false;
            }
            if(jsonObject.has("error_code")){
                return false;
            }



        } catch (JSONException e) {
            e.printStackTrace();

            // An unparseable reply returns false before addFaceSet runs, so nothing is recorded.
            return false;
        }

        // The ResultCode from addFaceSet is not checked, so true reflects only the create request.
        addFaceSet(faceset_name);
        return true;

    }

//    往人脸集合中添加人脸,集合超过9000张时新建一个集合
    public boolean addFace(String faceset_name, String imgUrl,String userId){

        Face face = new Face().detectFaceGet(imgUrl,userId);

        // Images with no detected face, or with two or more, are rejected before any add request
        // is sent.
        if (face.getFace() == null || face.getFace().size() <= 0){
            return false;
        }else if(face.getFace().size() > 1){
            return false;
        }
        String result = HttpClient.get(FACEPP_ROOT_URL+ ADD_FACE + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY+"&faceset_name="+faceset_name +
                "&face_id=" + face.getFace().get(0).getFace_id());

        // Starting at false means that a reply without a "success" key, or one that fails to
        // parse, makes the method return false.
        boolean added = false;
        try {

            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.has("success")){

                // added takes the reported value, but retraining and the size check run whenever the
                // key is present, even if it is false.
                added = jsonObject.getBoolean("success");

                trainSearch(faceset_name);

                // The check runs after the face is added, so a set reaching 9001 still keeps that
                // face. create picks its own name, which is not returned to the caller.
                if(getFaceCount(faceset_name) > 9000){
                    create();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

            return added;
        }


        return added;
    }

    /**
     * The reply is fetched but not examined, so the caller gets no sign of failure.
     */
    public void trainSearch(String faceset_name){

        String result = HttpClient.get(FACEPP_ROOT_URL+ TRAIN_SEARCH + "?api_secret=" + API_SECRET + "&api_key=" +
                API_KEY+"&faceset_name="+faceset_name);
    }

    public int getFaceCount(String faceset_name){

        // The result is -1 when the reply lacks a "face" array or cannot be parsed, which keeps it
        // apart from 0 for an empty set. With the "> 9000" test in addFace, -1 never triggers
        // create.
        int count = -1;

        String result = HttpClient.get(FACEPP_ROOT_URL+ GET_INFO + "?api_secret=" + API_SECRET + "&api_key=" +
                API_KEY+"&faceset_name="+faceset_name);

        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.has("face")){
                JSONArray faces = jsonObject.getJSONArray("face");
                if(faces != null){
                    count = faces.length();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        return count;
    }

}
