/*
 * Runs detectServerFace for the constructor's image URL on the given Face; the returned Face, not
 * a ResultCode, reaches the callback, so no toast appears.
 */
package com.zalremex.task;

import com.zalremex.data.Face;

public class DetectServerFaceTask extends
        CallbackAsyncTask<Face, Integer, Face> {

    private Face face;
    private String imageUrl = "";

    public DetectServerFaceTask(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    protected Face doInBackground(Face... objects) {
        face = objects[0];
        face = face.detectServerFace(imageUrl);
        return face;
    }

}
