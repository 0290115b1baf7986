package com.zalremex.popwindow;

import android.view.View;

import com.zalremex.data.TuLiaoList;
import com.zalremex.interfaces.NoOpConsumer;
import com.zalremex.model.ResultCode;

/**
 * Prepends one loaded batch of earlier items to the dialog's list.
 */
class TuLiaoListLoadCallback extends NoOpConsumer<ResultCode>{

	final ShowPiaoLiuPingDialog dialog;
	final TuLiaoList list;

	TuLiaoListLoadCallback(ShowPiaoLiuPingDialog dialog, TuLiaoList list) {
		this.dialog = dialog;
		this.list = list;
	}

	@Override
	public void accept(ResultCode resultCode) {
		// Any result other than NONE changes neither the list nor the footer.
		if (resultCode == ResultCode.NONE) {
			// Only a batch of exactly 10 items shows the footer. Batches of 0, 9 or 11 hide it.
			if (list.getTuLiaos().size() == 10) {
				dialog.footerView.setVisibility(View.VISIBLE);
			} else {
				dialog.footerView.setVisibility(View.GONE);
			}

			dialog.setFooterLoading(false);
			// The batch is inserted at index 0, ahead of the items already shown.
			dialog.tuLiaos.addAll(0, list.getTuLiaos());
			dialog.adapter.setItems(dialog.tuLiaos);
		} else if (dialog.pageIndex > 1) {
			// A failed tap for more steps the page back, so the next tap asks for this page again.
			dialog.pageIndex--;
		}
	}
}
