/*
 * Binds PhotoItem objects to a photo grid in which each cell is a square one third of the screen
 * wide, showing the photo and a selection icon that reflects the item's selected flag. getView
 * sets the icon whenever a cell is bound, while updateSelection refreshes a single visible cell
 * after a tap without rebinding the grid.
 */
package com.zalremex.chooseimage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.utils.CommonUtil;

import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<PhotoItem> photos;
	private ViewHolder holder;
	private GridView gridView;
	/**
	 * Side length in pixels of every cell; a 1080-pixel-wide screen gives 1080 / 3 = 360.
	 */
	private int itemSize;

	public PhotoGridAdapter(Context context, List<PhotoItem> photos,
                            GridView gridView) {
		inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.gridView = gridView;
		itemSize = CommonUtil.getScreenWidth(context) / 3;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * The grid only holds child views for visible cells, so the child index is the adapter
     * position minus the first visible position: position 14 with 12 first visible gives child 2.
     * The cell must therefore be on screen when this is called.
     */
    public void updateSelection(int position) {
        int first = gridView.getFirstVisiblePosition();
        ViewHolder v = (ViewHolder) gridView.getChildAt(position
                - first).getTag();
        if (photos.get(position).isSelected()) {
            v.selectIcon.setImageResource(R.drawable.icon_sel);
        } else {
            v.selectIcon
                    .setImageResource(R.drawable.icon_sel_off);
        }
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_selectphoto, null);
			holder.imageView  = (ImageView) convertView.findViewById(R.id.imageView);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.selectImage);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if (photos.get(position).isSelected()) {
			holder.selectIcon.setImageResource(R.drawable.icon_sel);
		} else {
			holder.selectIcon.setImageResource(R.drawable.icon_sel_off);
		}
		// Adjusts the existing layout params in place so the image fills a square cell whatever
		// the bitmap's own size.
		ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
		params.width = itemSize;
		params.height = itemSize;
		holder.imageView.setLayoutParams(params);
		PhotoItem item = photos.get(position);
		if(item!=null){
			// The photo's uri names the file whose orientation turns the bitmap, while path is what gets loaded.
			ImageLoaderHelper.displayImage(item.getPath(), new RotatingImageViewAware(holder.imageView,item.getUri()), R.drawable.picture_default_head);
		}
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView imageView;
		public ImageView selectIcon;
	}
}
