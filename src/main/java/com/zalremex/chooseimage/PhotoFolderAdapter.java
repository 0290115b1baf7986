/*
 * Feeds PhotoFolder objects to an AdapterView, one row per folder showing a cover image, the
 * folder name and its photo count. Rows are recycled through a ViewHolder stored as the view's
 * tag, so findViewById runs only when a new row is inflated.
 */
package com.zalremex.chooseimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalremex.R;

import java.util.List;

public class PhotoFolderAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PhotoFolder> folders;
	/**
	 * Reassigned on every getView call, so it only describes the row being bound at that moment.
	 */
	private ViewHolder holder;

	public PhotoFolderAdapter(Context context, List<PhotoFolder> folders) {
		inflater = LayoutInflater.from(context);
		this.folders = folders;
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_photofolder, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.imageView);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_info);
			holder.countText = (TextView) convertView.findViewById(R.id.txt_num);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoFolder f = folders.get(position);
		// A URL stored in PhotoUrlCache under the folder id wins; otherwise the folder's fallback
		// cover is loaded.
		String url = PhotoUrlCache.getUrl(f.getId(), f.getFallbackCover());
		ImageLoaderHelper.displayImage(url, new RotatingImageViewAware(holder.cover,f.getCoverUrl()), R.drawable.default_avatar);
		holder.nameText.setText(f.getName());
		// Renders the photo count, so a folder of 12 photos shows "(12张)"; getPhotos must not
		// return null here.
		holder.countText.setText("("+folders.get(position).getPhotos().size()+"张)");
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView cover;
        public TextView nameText;
        public TextView countText;
	}

}
