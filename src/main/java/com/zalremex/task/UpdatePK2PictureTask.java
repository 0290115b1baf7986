package com.zalremex.task;

import com.zalremex.data.PKData;
import com.zalremex.model.ResultCode;

public class UpdatePK2PictureTask extends
        CallbackAsyncTask<PKData, Integer, ResultCode> {

    private PKData pkData;
    private String picturePath;

    public UpdatePK2PictureTask(String picturePath) {
        this.picturePath = picturePath;
    }

    @Override
    protected ResultCode doInBackground(PKData... params) {
        pkData = params[0];
        if (pkData.getPk2().getPk2_user_picture().startsWith("http://")) {
            return pkData.upDatePK2(picturePath);
        } else {
            return pkData.upDatePK2ByLoaclPicture(picturePath);
        }
    }
}
