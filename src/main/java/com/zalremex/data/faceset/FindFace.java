/*
 * Finds people whose faces resemble one image. The image must contain exactly one face. For every
 * face set except the one named "stars", a recognition search asks for up to 30 candidates, and
 * all of them go into one list. That list is sorted by descending similarity, entries for the
 * current user are dropped, and the rest are logged. candidateEntityList is never cleared, so
 * repeated calls keep adding to earlier results.
 */
package com.zalremex.data.faceset;

import android.util.Log;

import com.zalremex.data.Face;
import com.zalremex.data.RecognitionSearch.CandidateEntity;
import com.zalremex.data.RecognitionSearchList;
import com.zalremex.utils.UserUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FindFace {

    private List<CandidateEntity> candidateEntityList = new ArrayList<>();

    private static final int FIND_FACE_NUM = 30;

    public List<CandidateEntity> getCandidateEntityList() {
        return candidateEntityList;
    }

    public void setCandidateEntityList(List<CandidateEntity> candidateEntityList) {
        this.candidateEntityList = candidateEntityList;
    }

    public void findFace(String imgUrl) {

        Face f = new Face();
        Face face = null;

        // Strings starting with "http" are sent to URL-based detection; anything else goes to
        // detectFace.
        if(imgUrl.startsWith("http")){
            face = f.detectFaceGet(imgUrl);
        }else{
            face = f.detectFace(imgUrl);
        }

        if(face.getFace() == null || face.getFace().size() == 0 || face.getFace().size() > 1){
            return;
        }

        String face_id = face.getFace().get(0).getFace_id();

        FaceSetList faceSetList = new FaceSetList();

        List<FaceSet> faceSets = faceSetList.getFaceSetList();
        // If there are no face sets, the method returns with candidateEntityList unchanged.
        if(faceSets == null || faceSets.size() == 0){
            return;
        }

        for(FaceSet faceSet : faceSets){
            if("stars".equals(faceSet.getFaceset_name())){
                continue;
            }
            RecognitionSearchList recognitionSearchList = new RecognitionSearchList();
            recognitionSearchList.setFace_id(face_id);
            recognitionSearchList.recognitionSearchUsers(faceSet.getFaceset_name(), FIND_FACE_NUM);

            if (recognitionSearchList.getRecognitionSearch() != null) {
                // The candidates from each searched set are appended, so one person can appear
                // once for each set they are in.
                candidateEntityList.addAll(recognitionSearchList.getRecognitionSearch().getCandidate());
            }

        }

        // Sorting happens before the current user's entries are removed. Removal keeps the order,
        // so the list stays ranked.
        Collections.sort(candidateEntityList, new SimilarityComparator());

        // 去掉当前用户自己
        for(CandidateEntity cand : new ArrayList<>(candidateEntityList)){

            // The loop walks a copy, so every matching entry is removed from the list without a
            // ConcurrentModificationException.
            if(cand.getUser_id().equals(UserUtils.getCurrentUserId())){
                candidateEntityList.remove(cand);
            }
        }

        for(CandidateEntity cand : candidateEntityList){

            Log.i("ser------",cand.getSimilarity() +"   "+cand.getTag());
        }
    }

    /**
     * Orders candidates from high to low similarity. For example, 0.9 against 0.7 returns -1, so
     * 0.9 comes first.
     */
    public class SimilarityComparator implements Comparator<CandidateEntity> {

        @Override
        public int compare(CandidateEntity o1, CandidateEntity o2) {

            if (o1 != null && o2 != null) {
                if(o1.getSimilarity() > o2.getSimilarity())
                    return -1;
                else if(o1.getSimilarity() == o2.getSimilarity())
                    return 0;
                else
                    return 1;
            }
            return 1;
        }
    }
}
