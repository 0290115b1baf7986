/*
 * Looks up the chat message named by the "msgid" extra and casts its body to FileMessageBody, so
 * the message must carry a file. It keeps the body's local URL as the file field and starts a
 * background thread running FileDownloadRunnable with that body and an empty header map, while the
 * progress bar is on screen.
 */
package com.zalremex.activity;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.zalremex.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;

import java.io.File;
import java.util.HashMap;

/**
 * Downloads the file of the chat message named by the "msgid" extra, then opens it.
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressBar;
	File file;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		FileMessageBody body = (FileMessageBody) EMChatManager.getInstance()
				.getMessage(getIntent().getStringExtra("msgid")).getBody();
		file = new File(body.getLocalUrl());
		new Thread(new FileDownloadRunnable(this, body, new HashMap<String, String>())).start();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_show_normal_file;
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return false;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		return null;
	}
}
