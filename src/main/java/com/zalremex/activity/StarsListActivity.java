/*
 * Lists the candidate stars from a face recognition result and opens the share screen for the
 * tapped candidate. onCreate takes the serialized RecognitionSearch and the photo path from the
 * intent, then binds the candidate list to the ListView. onItemClick forwards the chosen
 * candidate's formatted similarity, picture URL and name, along with the same photo path, as
 * extras to StarFaceShareActivity.
 */
package com.zalremex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalremex.R;
import com.zalremex.adapter.StarsListAdapter;
import com.zalremex.data.RecognitionSearch;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**查询结果列表页面*/
public class StarsListActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    private StarsListAdapter adapter;
    private ListView listView;
    /**查询结果对象*/
    private RecognitionSearch recognitionSearch;

    private List<RecognitionSearch.CandidateEntity> candidates=new ArrayList<RecognitionSearch.CandidateEntity>();
    /**被选择上传的图片地址*/
    private String picturePath = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The star_lists extra has to be present, since getCandidate is called on it directly.
        recognitionSearch = (RecognitionSearch) this.getIntent().getSerializableExtra("star_lists");
        candidates = recognitionSearch.getCandidate();
        picturePath = this.getIntent().getStringExtra("picture_path");
        initListView();
        setupAdapter();

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_stars_list;
    }

    private void  initListView(){
        listView=(ListView)this.findViewById(R.id.listView1);
        listView.setOnItemClickListener(this);
    }

    private void setupAdapter(){
        // A null candidate list is replaced by an empty one so the adapter always gets a list. An
        // empty list shows no rows, so no click can happen.
        if(candidates==null){
            candidates=new ArrayList<RecognitionSearch.CandidateEntity>();
        }
        adapter=new StarsListAdapter(this,this,candidates);
        listView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // StarFaceShareActivity parses similar with Integer.parseInt, so NumberFormatUtils.format
        // must produce whole-number text here.
        Intent startIntent = new Intent(this, StarFaceShareActivity.class)
                .putExtra("picture_path", picturePath)
                .putExtra("similar", NumberFormatUtils.format(candidates.get(position).getSimilarity()))
                .putExtra("result_url", candidates.get(position).getStar_picture_url())
                .putExtra("result_name", candidates.get(position).getStar_name());
        startActivity(startIntent);
        CommonUtil.doNothing(this);
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return true;
    }

    @Override
    protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
        return ActivityTransition.TransitionMode.RIGHT;
    }
}
