/*
 * Opens the image pager for a XiuChang post when one of its thumbnails is clicked. It collects the
 * post's image URLs in list order and passes the clicked index, so tapping the third thumbnail
 * passes position 2 along with all the URLs.
 */
package com.zalremex.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalremex.data.XiuChang;
import com.zalremex.data.XiuChangImage;
import com.zalremex.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class ImageItemClickListener implements AdapterView.OnItemClickListener {
   private XiuChang xiuChang;
   private int position;
   private Context context;
   public ImageItemClickListener(XiuChang xiuChang, int position, Context context) {
      this.xiuChang = xiuChang;
      this.position = position;
      this.context = context;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The URL list is rebuilt on every click, so it follows the post's current image list.
      List<String> urls = new ArrayList<String>();
      for (XiuChangImage image : xiuChang.getImages()) {
         urls.add(image.getImg_url());
      }
      CommonUtil.showImagePager(urls, context, position);
   }
}
