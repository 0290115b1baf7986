/*
 * Drift-bottle screen: a grid of bottles floats over looping wave animations. The grid is filled
 * from chat messages stored locally by the Easemob SDK, where each bottle is a JSON string
 * attribute on a message. onActivityCreated builds the views and loads bottles, and it keeps the
 * bottle conversation only for a logged-in user. onBottleMessage appends new bottles, and
 * removeBottle deletes one from that conversation. performAction routes menu actions and sends
 * logged-out users to login first. The host activity must implement BottleActionListener, and
 * photo results for the publish window arrive through onActivityResult.
 */
package com.zalremex.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;

import com.zalremex.R;
import com.zalremex.adapter.PiaoLiuPingListAdapter;
import com.zalremex.data.PiaoLiuPing;
import com.zalremex.popwindow.PublishPiaoLiuPingPopWindow;
import com.zalremex.popwindow.SelectPicPopwindowForTuLiao;
import com.zalremex.task.PiaoLiuPingCreateTask;
import com.zalremex.task.ThrowBottleTask;
import com.zalremex.utils.BottleDialogHelper;
import com.zalremex.utils.CommonUtil;
import com.zalremex.utils.ToastUtil;
import com.zalremex.utils.UserUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PiaoLiuFragment extends BaseFragment {

	PiaoLiuPingListAdapter adapter;
    private GridView gridView;
    List<PiaoLiuPing> bottles = new ArrayList<PiaoLiuPing>();
    private SelectPicPopwindowForTuLiao selectPicPopWindow;
    private PublishPiaoLiuPingPopWindow publishPopWindow;
    private EMConversation conversation; // 存放所有的瓶子

    private ImageView seaWaveView;
    private ImageView langView;
    private Animation seaWaveAnim;
    private Animation langAnim;
    BottleActionListener callback;

    public static PiaoLiuFragment newInstance(){
    	return new PiaoLiuFragment();
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// BottleActionListener.
		callback = (BottleActionListener) activity;
	}

	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
    	return inflater.inflate(R.layout.fragment_piao_liu, container,false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
    	super.onActivityCreated(savedInstanceState);
    	initViews();
    	// loadBottles hands its list to the adapter created in initViews, so initViews must run
    	// first.
    	loadBottles();
    	
    	 // Without a logged-in user, conversation stays null; removeBottle reads it without a
    	 // check.
    	 if(UserUtils.getUserId()!=0){
    		 conversation = EMChatManager.getInstance().getConversation("piaoliu_bottle");
    	 }
    }
    
    private void initViews(){

    	adapter = new PiaoLiuPingListAdapter(bottles,getActivity());
    	gridView = (GridView) getView().findViewById(R.id.gridView);
    	gridView.setAdapter(adapter);
    	seaWaveView = (ImageView) getView().findViewById(R.id.img_seawave);
    	seaWaveAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.seawave_move);
    	seaWaveAnim.setRepeatCount(Animation.INFINITE);
    	seaWaveView.setAnimation(seaWaveAnim);
    	// The grid shares the wave animation with the sea image, so the bottles drift in step with
    	// the waves.
    	gridView.setAnimation(seaWaveAnim);
    	seaWaveAnim.startNow();
    	langView = (ImageView) getView().findViewById(R.id.img_lang);
    	langAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.lang_move);
    	langAnim.setRepeatCount(Animation.INFINITE);
    	langView.setAnimation(langAnim);
    	langAnim.startNow();
    	gridView.setOnItemClickListener(new PiaoLiuItemClickListener(this));
    }
    
    /**
     * 删除漂流瓶
     */
    void removeBottle(PiaoLiuPing bottle){
        List<EMMessage> allMsgs = conversation.getAllMessages();
        // The loop walks from the newest message back and removes only the first message whose
        // bottle_id matches, so an older message with the same id is kept.
        for (int i = allMsgs.size()-1;i>=0;i--) {
            PiaoLiuPing ping = parseBottle(allMsgs.get(i));
            if(ping != null) {
                if (bottle.getBottle_id() == ping.getBottle_id()) {
                    conversation.removeMessage(allMsgs.get(i).getMsgId());
                    break;
                }
            }
        }
    }

    /**
     * 从本地缓存加载漂流瓶
     */
    private void loadBottles(){
    	// The list is cleared first so that a reload does not duplicate entries.
    	bottles.clear();
        Map<String, EMConversation> conversations
                = EMChatManager.getInstance().getAllConversations();
        for(EMConversation conversation :conversations.values()){
            EMMessage lastMsg = conversation.getLastMessage();
            // Only the first conversation whose latest message comes from the bottle sender is
            // read; the break ends the search after it.
            if(lastMsg != null && lastMsg.getFrom().equals("piaoliu_bottle")){
                List<EMMessage> allMsg = conversation.getAllMessages();
                for(EMMessage msg :allMsg){
                    PiaoLiuPing ping = parseBottle(msg);
                    // Messages without a readable bottle attribute yield null and are skipped.
                    if(ping != null) {
                        bottles.add(ping);
                    }
                }
                break;
            }
        }
        adapter.setPings(bottles);
    }

    /**
     * 执行响应的动作
     */
    public void performAction(int action){
        // A user id of 0 means no one is logged in; every action then opens the login screen
        // instead.
        if(UserUtils.getUserId() == 0){
            Intent intent = new Intent(getActivity(),LoginActivity.class);
            startActivity(intent);
            CommonUtil.doNothing(getActivity());
            return;
        }
        switch (action){
            case 0: {
				// Action 0 picks a bottle, which is allowed only when BottleDialogHelper accepts
				// the last pick time; otherwise a toast asks the user to wait.
				if (BottleDialogHelper.canPick(UserUtils.getLastPickTime())) {
					throwBottle();
				}else{
					ToastUtil.showToast("20 分钟后再来捞瓶子吧,不妨先扔一个玩玩");
				}
			}
                break;
            case 1:
                //扔漂流瓶
            	showPublishPopWindow(action);
                break;
            case 2:
                //我的漂流瓶
                startActivity(new Intent(getActivity(),MyBottleActivity.class).putExtra("user_id", UserUtils.getUserId()));
                CommonUtil.doNothing(getActivity());
                break;
            case 3:
				//发布漂流瓶
				showPublishPopWindow(action);
                break;

        }

    }

    /**
     * 发布漂流瓶
     */
    private void showPublishPopWindow(int action){
        publishPopWindow = new PublishPiaoLiuPingPopWindow(getActivity(),getView(),action);
        publishPopWindow.setListener(new PiaoLiuPublishListener(this));
        publishPopWindow.show();
    }

    /**
     * 回复漂流瓶
     */
	void replyBottle(PiaoLiuPing ping) {
		// Shows the loading state and sends the given bottle through ThrowBottleTask;
		// PiaoLiuThrowCallback receives the outcome.
		showLoading();  
        ThrowBottleTask task = new ThrowBottleTask();  
        task.setCallback(new PiaoLiuThrowCallback(this));  
        task.executeTask(ping);  
	}
	
	final void showSelectPicPopWindow(){
        selectPicPopWindow = new SelectPicPopwindowForTuLiao(getActivity(),getView()
                );
        selectPicPopWindow.setListener(new PiaoLiuPicPopListener(this));
        selectPicPopWindow.show();
    }
	
	
	 private void throwBottle() {  
        // The same new bottle instance is handed to both the task and its callback.
        final PiaoLiuPing bottle = new PiaoLiuPing();  
        showLoading();  
        PiaoLiuPingCreateTask task = new PiaoLiuPingCreateTask();
        task.setCallback(new PiaoLiuPingCallback(this,bottle));  
        task.executeTask(bottle);  
    }
	
	    @Override
	    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	        // 0: 相册选图, 1: 拍照
	        if (requestCode == 0) {
	            if (resultCode == Activity.RESULT_OK) {
	                // The album result's Uri is resolved to a file path through the MediaStore
	                // DATA column, and only the first row is used.
	                Uri selectedImage = intent.getData();
	                String[] filePathColumn = { MediaStore.Images.Media.DATA };
	                Cursor cursor = getActivity().managedQuery(selectedImage, filePathColumn, null, null, null);
	                if (cursor != null) {
	                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	                    if (cursor.getCount() > 0 && cursor.moveToFirst()) {
	                        String path = cursor.getString(columnIndex);
	                        onPicChosen(path);
	                    }
	                }
	            }
	        } else if (requestCode == 1) {
	            if (resultCode == Activity.RESULT_OK) {

	                // A camera result with no data intent counts as a failed shot.
	                if (intent == null) {
	                    ToastUtil.showToast("拍照失败,请重新拍照");
	                    return;
	                }
	                String cameraUrl = intent.getStringExtra("cameraPath");

	                // The path from the cameraPath extra is used only if that file exists on disk.
	                File file = new File(cameraUrl);
	                if (file.exists()) {
	                    onPicChosen(cameraUrl);

	                } else {
	                    ToastUtil.showToast("拍照失败,请重新拍照");
	                }
	            }
	        }
	    }
	  
	    
	    
	    private void onPicChosen(final String path) {
	        // A picture is dropped unless a publish window has been opened, since only that window
	        // takes it.
	        if(publishPopWindow != null){
	            publishPopWindow.setPicture(path);
	        }
	    }
	
	    
	       
	    /**
	     * 将环信的消息转化为漂流瓶
	     */
	    private PiaoLiuPing parseBottle(EMMessage message){
	        PiaoLiuPing ping = null;
	        try {
	            // A message without this attribute throws EaseMobException, which is caught below,
	            // so the method then returns null.
	            String json = message.getStringAttribute("piaoliu_bottle");
	            ping = new Gson().fromJson(json,PiaoLiuPing.class);
	            if(ping != null){
	                // Orientation is chosen at random on every parse. nextInt() % 2 is 0 only for
	                // even values, so 4 gives orientation 1, while 3 or -3 (remainder -1) give 2.
	                // Reloading can therefore flip a bottle.
	                if(new Random().nextInt() % 2 == 0){
	                    ping.setBottleOrientation(1);
	                }else{
	                    ping.setBottleOrientation(2);
	                }
	            }
	        } catch (EaseMobException e) {
	            e.printStackTrace();
	        }
	        return ping;
	    }

    /**
     * 添加新的漂流瓶 (the host's bottleHandler is this fragment)
     */
    public void onBottleMessage(EMMessage message){
        // Before initViews has run there is no adapter, and the message is dropped rather than
        // queued.
        if(adapter != null) {
            PiaoLiuPing ping = parseBottle(message);
            if(ping != null) {
                bottles.add(ping);
                adapter.setPings(bottles);
            }
        }
    }

    /**
     * Must be implemented by the activity that hosts this fragment; onAttach casts to it.
     * The album result comes back with request 0, the camera's with request 1 and a "cameraPath" extra.
     */
    public interface BottleActionListener {
        void openAlbum();
        void openCamera();
    }
	     
}
