/*
 * Fetches the account's face sets with one GET request. Gson maps the JSON onto a new FaceSetList,
 * and that object's faceset list then replaces this instance's list. Gson fills each FaceSet by
 * field name, so the keys must match faceset_id, faceset_name and tag.
 */
package com.zalremex.data.faceset;

import com.zalremex.utils.HttpClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FaceSetList {

    private List<FaceSet> faceset = new ArrayList<>();

    private static final String FACEPP_ROOT_URL = "https://apicn.faceplusplus.com/";
    private static final String API_SECRET = "YOUR_FACEPP_API_SECRET";
    private static final String API_KEY = "YOUR_FACEPP_API_KEY";

    private static final String GET_FACESET_LIST = "info/get_faceset_list";

    public List<FaceSet> getFaceset() {
        return faceset;
    }

    public void setFaceset(List<FaceSet> faceset) {
        this.faceset = faceset;
    }

    public List<FaceSet> getFaceSetList(){

        String s = HttpClient.get(FACEPP_ROOT_URL+ GET_FACESET_LIST + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY);

        FaceSetList faceSetList = new Gson().fromJson(s,FaceSetList.class);

        // A null parse result, or a reply without a "faceset" array, leaves the previous list in
        // place. That list starts out empty.
        if(faceSetList != null && faceSetList.getFaceset() != null){
            faceset = faceSetList.getFaceset();
        }

        return faceset;
    }
}
