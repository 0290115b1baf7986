/*
 * Gets facial landmark points in two calls. It first runs face detection on the URL through Face,
 * then asks the landmark endpoint about the single face_id found and parses that reply into a new
 * FaceLandMark.
 */
package com.zalremex.data;

import com.zalremex.utils.HttpClient;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * Face++ detection/landmark reply for the one face of a picture: {"result":[{face_id, landmark}]}.
 */
public class FaceLandMark {
    private static final String LANDMARK_URL = "https://apicn.faceplusplus.com/detection/landmark";
    private static final String API_SECRET = "YOUR_FACEPP_API_SECRET";
    private static final String API_KEY = "YOUR_FACEPP_API_KEY";

    private List<Map<String, Object>> result;

    /** The landmarks of the face found at url; null when it has not exactly one face. */
    public FaceLandMark landMark(String url) {
        Face face = new Face().detectFaceGet(url);
        // Zero faces, several faces, or an unreadable detect reply (a null list) all end here with
        // null.
        if (face.getFace() == null || face.getFace().size() != 1) {
            return null;
        }
        String reply = HttpClient.get(LANDMARK_URL + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY
                + "&face_id=" + face.getFace().get(0).getFace_id());
        try {
            return new Gson().fromJson(reply, FaceLandMark.class);
        } catch (RuntimeException e) {
            // Malformed landmark JSON also yields null, so every caller must check for null.
            return null;
        }
    }
}
