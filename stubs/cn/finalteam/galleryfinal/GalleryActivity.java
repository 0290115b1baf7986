// Stand-in for GalleryFinal's picture grid (GalleryFinal picture picker): the device's pictures from
// the media store, newest first; a tap picks one, or with several allowed marks it, and "完成" hands
// the marked ones back.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * onCreate loads every image path once, newest first, into paths, and the grid adapter reads that
 * list by position. selected holds the picked paths in tap order. In single mode the first tap
 * finishes at once. In multiple mode a tap toggles a path, and a new mark is ignored once
 * GalleryFinal.config.maxSize paths are marked; the tap then updates the button's count and
 * redraws the grid, where marked cells show faded. Either way, finishWithResult finishes the
 * activity and hands the list to GalleryFinal's static callback; the list is empty if 完成 is
 * pressed with nothing marked.
 */
public class GalleryActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    static final String EXTRA_MULTIPLE = "multiple";

    private final List<String> paths = new ArrayList<>();
    private final List<String> selected = new ArrayList<>();
    private boolean multiple;
    private int cellSize;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        multiple = getIntent().getBooleanExtra(EXTRA_MULTIPLE, false);
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        loadPaths();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (multiple) {
            doneButton = new Button(this);
            doneButton.setOnClickListener(this);
            root.addView(doneButton);
            updateDoneButton();
        }
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            root.addView(empty);
        }
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }

    private void loadPaths() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + GalleryFinal.config.maxSize + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = paths.get(position);
        if (!multiple) {
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < GalleryFinal.config.maxSize) {
            selected.add(path);
        }
        updateDoneButton();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        finishWithResult();
    }

    private void finishWithResult() {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : selected) {
            result.add(new PhotoInfo(path));
        }
        finish();
        GalleryFinal.callback.onHanlderSuccess(GalleryFinal.requestCode, result);
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GFImageView image = convertView instanceof GFImageView ? (GFImageView) convertView
                    : new GFImageView(GalleryActivity.this);
            image.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            image.setScaleType(GFImageView.ScaleType.CENTER_CROP);
            String path = paths.get(position);
            // A marked picture shows faded.
            image.setAlpha(selected.contains(path) ? 0.4f : 1f);
            GalleryFinal.imageLoader.displayImage(GalleryActivity.this, path, image,
                    new ColorDrawable(0xFFCCCCCC), cellSize, cellSize);
            return image;
        }
    }
}
