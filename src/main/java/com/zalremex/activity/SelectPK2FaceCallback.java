/*
 * Face result consumer for a chosen PK picture. It dismisses the dialog and builds a PK2 from the
 * picture at the stored position. It submits when no Face came back, or when the Face lists at
 * least one face. A Face with a null or empty list shows a toast and submits nothing.
 */
package com.zalremex.activity;

import com.zalremex.data.Face;
import com.zalremex.data.PK2;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class SelectPK2FaceCallback extends NoOpConsumer<Face>{

	private SelectPK2PictureActivity activity;
	private int position;

	public SelectPK2FaceCallback(SelectPK2PictureActivity activity,int position) {
		super();
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onResult(Face face) {
		activity.dismissDialog();
		PK2 pk = new PK2();
		pk.setPk2_user_id(activity.pictures.get(position).getPublisher_id());
		pk.setPk2_user_picture(activity.pictures.get(position).getPicture_image_url());
		// A null result still submits, so a missing detection result does not block the PK.
		if(face == null ){
			activity.submitPk2(pk);
		}else{
			if(face.getFace() ==null || face.getFace().size() ==0){
				ToastUtil.showToast("没有检测到人脸哦,请换张照片再来PK吧");
			}else{
				activity.submitPk2(pk);
			}
		}
	}

}
