/*
 * Data holder for a face search reply: a session id plus a list of candidate matches. Its field
 * names match the JSON keys, so Gson fills session_id, candidate and each candidate's face_id,
 * similarity and tag. The star and user fields of a candidate are set afterwards from tag by
 * RecognitionSearchList.
 */
package com.zalremex.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecognitionSearch implements Serializable {

    private String session_id;
    /**
     * Starts empty; a parsed reply may replace it with the list from the JSON.
     */
    private List<CandidateEntity> candidate = new ArrayList<>();

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setCandidate(List<CandidateEntity> candidate) {
        this.candidate = candidate;
    }

    public String getSession_id() {
        return session_id;
    }

    public List<CandidateEntity> getCandidate() {
        return candidate;
    }

    /**
     * One match from a search: a similarity score, the matched face id, and a tag that packs a
     * picture URL together with a name or user id. Only one pair of derived fields is set per
     * search type: star_name and star_picture_url by the star search, and user_id and
     * user_picture_url by the user search.
     */
    public static class CandidateEntity implements Serializable {
        private String face_id;
        private double similarity;

        /**
         * 格式：图片地址 + "比颜值" + 名称或用户ID
         */
        private String tag;
        /**
         * Set from the part of tag after the separator by the star search; it stays null
         * otherwise.
         */
        private String star_name;
        private String star_picture_url;
        /**
         * Set from the part of tag after the separator by the user search, kept as a String
         * because it is cut straight out of the tag text.
         */
        private String user_id;
        private String user_picture_url;

        /**
         * Prints the score, three spaces, then the raw tag; for example, similarity 87.5 with tag
         * T gives "87.5   T".
         */
        @Override
        public String toString() {
            return similarity + "   " + tag;
        }

        public void setFace_id(String face_id) {
            this.face_id = face_id;
        }

        public void setSimilarity(double similarity) {
            this.similarity = similarity;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getFace_id() {
            return face_id;
        }

        public double getSimilarity() {
            return similarity;
        }

        public String getTag() {
            return tag;
        }

        public String getStar_name() {
            return star_name;
        }

        public void setStar_name(String star_name) {
            this.star_name = star_name;
        }

        public String getStar_picture_url() {
            return star_picture_url;
        }

        public void setStar_picture_url(String star_picture_url) {
            this.star_picture_url = star_picture_url;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_picture_url() {
            return user_picture_url;
        }

        public void setUser_picture_url(String user_picture_url) {
            this.user_picture_url = user_picture_url;
        }
    }
}
