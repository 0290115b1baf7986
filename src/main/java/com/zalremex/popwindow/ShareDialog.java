/*
 * Presents a list of share targets as a grid inside a titleless, frameless dialog and reports
 * which cell was tapped. The list travels through the fragment arguments: newInstance stores it,
 * and onActivityCreated reads it back once the view exists, then builds the grid and its adapter.
 * A tap dismisses the dialog and, if a listener is set, passes it the cell's position, which
 * indexes the list given to newInstance.
 */
package com.zalremex.popwindow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;
import com.zalremex.data.Share;
import com.zalremex.utils.CommonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment implements AdapterView.OnItemClickListener {

	private List<Share> shares = new ArrayList<Share>();
	private SelectMenuOnclick listener;
	private GridView gridView;

	public void setSelectMenuListener(SelectMenuOnclick listener) {
		this.listener = listener;
	}

	public static ShareDialog newInstance(List<Share> shares) {
		ShareDialog dialog = new ShareDialog();
		Bundle args = new Bundle();
		// The cast requires a list class that is Serializable, such as ArrayList.
		// onActivityCreated later casts the stored value back to ArrayList, so the list passed in
		// must be an ArrayList.
		args.putSerializable("lists", (Serializable) shares);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.loading_dialog);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The width is the screen width less 100 pixels, e.g. 1080 − 100 = 980. It is set in
		// onResume because the dialog's window exists by then.
		int width = CommonUtil.getScreenWidth(getActivity()) - 100;
		getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		return inflater.inflate(R.layout.share_layout, container);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		shares = (ArrayList<Share>) getArguments().getSerializable("lists");
		initGridView();
	}

	private void initGridView() {
		gridView = (GridView) getView().findViewById(R.id.gridView1);

		gridView.setAdapter(new ShareAdapter());
		gridView.setOnItemClickListener(this);
	}

	class ShareViewHolder {
		ImageView iconView;
		TextView nameText;
	}

	class ShareAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return shares.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShareViewHolder vh;
			// Rows are recycled. A row is inflated only when no old one is offered, and its
			// ShareViewHolder is kept in the tag so later calls skip the findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.share_item_layout, null);
				vh = new ShareViewHolder();
				vh.iconView = (ImageView) convertView.findViewById(R.id.share_img);
				vh.nameText = (TextView) convertView.findViewById(R.id.share_txt);
				convertView.setTag(vh);
			} else {
				vh = (ShareViewHolder) convertView.getTag();
			}
			vh.iconView.setImageResource(shares.get(position).getShare_img_id());
			vh.nameText.setText(shares.get(position).getShare_name());
			return convertView;
		}

	}

	public interface SelectMenuOnclick {

		void onClickPosition(int position);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			listener.onClickPosition(position);
		}
	}
}
