/*
 * Result consumer for adding a PK2 entry. It always dismisses the dialog. On ResultCode.NONE it
 * shows a success toast, broadcasts com.zalremex.update_pk2 with the PK2 user id, picture and the
 * activity's pkId, then finishes.
 */
package com.zalremex.activity;

import android.content.Intent;

import com.zalremex.data.PK2;
import com.zalremex.model.ResultCode;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.utils.ToastUtil;

class SelectPK2AddCallback extends NoOpConsumer<ResultCode> {
	
    private SelectPK2PictureActivity activity;
    private PK2 pk;

	public SelectPK2AddCallback(SelectPK2PictureActivity activity,PK2 pk) {
		super();
		this.activity = activity;
		this.pk = pk;
	}

	@Override
	public void onResult(ResultCode result) {
		activity.dismissDialog();
		if(result == ResultCode.NONE) {
			ToastUtil.showToast("添加PK成功,请到PK大厅查看PK结果");
			// The broadcast goes out before finishing, while the activity is still a live context.
			activity.sendBroadcast(new Intent("com.zalremex.update_pk2").
					putExtra("pk2_user_id", pk.getPk2_user_id()).
					putExtra("pk2_user_picture", pk.getPk2_user_picture()).
					putExtra("pk_id", activity.pkId));
			activity.finishThisActivity();
		}
	}

}
