/*
 * Sends a picture to the face detection service, either by URL as a GET with query parameters or
 * as an uploaded file, and turns each JSON reply into a new Face through the shared parse helper.
 * The instance a detect method is called on never changes. Callers read getFace() on the returned
 * object, which is null when the reply had no face array.
 */
package com.zalremex.data;

import com.zalremex.utils.HttpClient;
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

/**
 * Faces Face++ detection/detect found in one picture: {"face":[{"face_id":"..."}]}. Each detect
 * returns a new Face parsed from the reply (no faces when the reply cannot be read).
 */
public class Face {
    private static final String DETECT_URL = "https://apicn.faceplusplus.com/detection/detect";
    private static final String API_SECRET = "YOUR_FACEPP_API_SECRET";
    private static final String API_KEY = "YOUR_FACEPP_API_KEY";

    private List<FaceEntity> face;

    public List<FaceEntity> getFace() {
        return face;
    }

    /** Detects the faces of the picture at url. */
    public Face detectFaceGet(String url) {
        // The picture URL is percent-encoded so that characters such as & or ? inside it cannot
        // split the query string.
        return parse(HttpClient.get(DETECT_URL + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY
                + "&url=" + encode(url)));
    }

    /** Detects the faces of the picture at url and tags them "url比颜值userId" for face searches. */
    public Face detectFaceGet(String url, String userId) {
        return parse(HttpClient.get(DETECT_URL + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY
                + "&url=" + encode(url) + "&tag=" + encode(url + "\u6bd4\u989c\u503c" + userId)));
    }

    /** Detects the faces of a picture on the app's server. */
    public Face detectServerFace(String url) {
        return detectFaceGet(url);
    }

    /** Detects the faces of a local picture file, sent as the file part. */
    public Face detectFace(String path) {
        // Key and secret travel in the query string; the empty map means no form fields are sent
        // besides the file.
        return parse(HttpClient.uploadFile(DETECT_URL + "?api_secret=" + API_SECRET + "&api_key=" + API_KEY,
                new HashMap<String, String>(), new File(path)));
    }

    private static Face parse(String reply) {
        Face face = null;
        try {
            face = new Gson().fromJson(reply, Face.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Gson yields null for an empty reply and throws on malformed JSON; both cases fall back
        // to an empty Face whose face list is null, so callers never get null back.
        return face == null ? new Face() : face;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java platforms are required to support UTF-8, so this fallback is not expected to
            // run.
            return value;
        }
    }

    public static class FaceEntity {
        private String face_id;

        public String getFace_id() {
            return face_id;
        }
    }
}
