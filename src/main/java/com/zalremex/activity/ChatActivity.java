/*
 * Opens the conversation with the peer named by the "user_chat_id" extra and shows it through
 * ChatAdapter. sendMessage builds outgoing text, image and voice messages and stamps both users'
 * details on each. The input area switches between a text field, a press-to-talk button and a
 * panel that shows either expression pages or extra buttons. Helper listeners in the package work
 * on the package-private views. Three broadcast receivers, registered in onCreate and removed in
 * onDestroy, refresh the list on delivery events and on new messages from this peer.
 */
package com.zalremex.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalremex.R;
import com.zalremex.adapter.ChatAdapter;
import com.zalremex.adapter.ExpressionAdapter;
import com.zalremex.popwindow.RightMenuPopWindow;
import com.zalremex.utils.SmileUtils;
import com.zalremex.utils.UserUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat with one user, named by the "user_chat_id" extra: the messages, the text input with
 * expressions, pictures and press-to-talk voice. Sent messages carry the app's user attributes.
 */
public class ChatActivity extends BaseActivity {
	/**
	 * Request code of the picture pick, checked again in onActivityResult.
	 */
	static final int REQUEST_CODE_LOCAL = 19;
	/**
	 * Names per expression page; each grid also gets a delete entry after them.
	 */
	private static final int EXPRESSIONS_PER_PAGE = 20;

	/**
	 * The peer's chat user name: the conversation key and the receipt of every message sent.
	 */
	String toChatUsername;
	/**
	 * This and the next two fields come from the extras and are copied into every sent message as
	 * the to_user attributes.
	 */
	private int toUserId;
	private String toUserName;
	private String toUserAvatar;
	EMConversation conversation;
	public ChatAdapter adapter;
	private ListView listView;

	EditText mEditTextContent;
	View more, iv_emoticons_normal, iv_emoticons_checked, expressionContainer, btnContainer;
	View btnMore, buttonSend, buttonSetModeKeyboard, buttonSetModeVoice, buttonPressToSpeak, edittextLayout;
	ClipboardManager clipboard;

	ViewPager expressionViewpager;
	List<View> views = new ArrayList<View>();
	/**
	 * One indicator per expression page, in page order, with the first shown as selected.
	 */
	List<View> dots = new ArrayList<View>();
	/**
	 * Expression names read from SmileUtils; page i shows the names from index i * 20.
	 */
	private List<String> expressionNames;

	ImageView micImage;
	/**
	 * Four recording frames; the voice level picks one of them by index.
	 */
	Drawable[] micImages;
	private View recordingContainer;
	/**
	 * Non-null only while recording; the level poll stops once it is back to null.
	 */
	private MediaRecorder recorder;
	private File voiceFile;
	/**
	 * Start time in milliseconds, used to work out the seconds sent with a voice message.
	 */
	private long recordStart;
	private Handler micImageHandler;

	private MessageAckedReceiver ackReceiver;
	private MessageDeliveredReceiver deliveryReceiver;
	private BroadcastReceiver newMessageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent in = getIntent();
		toChatUsername = in.getStringExtra("user_chat_id");
		toUserId = in.getIntExtra("user_id", 0);
		toUserName = in.getStringExtra("user_name");
		toUserAvatar = in.getStringExtra("user_avatar");
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Views come first because the adapter is set on the listView found there.
		initViews();
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// Opening the chat marks its messages as read.
		conversation.resetUnsetMsgCount();
		adapter = new ChatAdapter(this, toChatUsername, toUserAvatar);
		listView.setAdapter(adapter);
		// Scrolls to the newest message, the last row.
		listView.setSelection(adapter.getCount() - 1);
		registerReceivers();
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_chat;
	}

	private void initViews() {
		// The title uses the same extra as toUserName.
		getSupportActionBar().setTitle(getIntent().getStringExtra("user_name"));
		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		more = findViewById(R.id.more);
		iv_emoticons_normal = findViewById(R.id.iv_emoticons_normal);
		iv_emoticons_checked = findViewById(R.id.iv_emoticons_checked);
		expressionContainer = findViewById(R.id.ll_face_container);
		btnContainer = findViewById(R.id.ll_btn_container);
		btnMore = findViewById(R.id.btn_more);
		buttonSend = findViewById(R.id.btn_send);
		buttonSetModeKeyboard = findViewById(R.id.btn_set_mode_keyboard);
		buttonSetModeVoice = findViewById(R.id.btn_set_mode_voice);
		buttonPressToSpeak = findViewById(R.id.btn_press_to_speak);
		edittextLayout = findViewById(R.id.edittext_layout);
		recordingContainer = findViewById(R.id.recording_container);
		micImage = (ImageView) findViewById(R.id.mic_image);
		micImages = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02),
				getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04) };
		micImageHandler = new MicImageHandler(this);
		expressionViewpager = (ViewPager) findViewById(R.id.vPager);

		// All of these views send their clicks to onClick below.
		for (int id : new int[] { R.id.btn_send, R.id.btn_more, R.id.btn_set_mode_voice,
				R.id.btn_set_mode_keyboard, R.id.iv_emoticons_normal, R.id.iv_emoticons_checked, R.id.btn_picture }) {
			findViewById(id).setOnClickListener(this);
		}
		// Tapping the text field closes the panel, leaving only the keyboard.
		mEditTextContent.setOnClickListener(new ChatInputCollapseListener(this));
		mEditTextContent.addTextChangedListener(new InputTextWatcher(this));
		listView.setOnTouchListener(new KeyboardTouchListener(this));
		// The long press is always consumed, even when showMessageMenu shows nothing.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				showMessageMenu(view, position);
				return true;
			}
		});
		buttonPressToSpeak.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onPressToSpeak(event);
			}
		});
		initExpressions();
	}

	/** Expression pages are built through ExpressionPageHandler, dots follow the page. */
	private void initExpressions() {
		expressionNames = new ArrayList<String>();
		// Every public static String field of SmileUtils counts as an expression, named by the
		// field.
		for (Field field : SmileUtils.class.getFields()) {
			if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class)
				expressionNames.add(field.getName());
		}
		LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.dots_container);
		ExpressionPageHandler handler = new ExpressionPageHandler(this);
		// Ceiling division: 45 names give (45 + 19) / 20 = 3 pages, the last holding 5; zero names
		// give no pages.
		int pages = (expressionNames.size() + EXPRESSIONS_PER_PAGE - 1) / EXPRESSIONS_PER_PAGE;
		for (int i = 0; i < pages; i++) {
			// Each page is requested as message 1 with its index as obj. Handler keeps the send
			// order, so message 0, sent after the loop, arrives after every page request.
			handler.sendMessage(handler.obtainMessage(1, i));
			View dot = new View(this);
			dot.setBackgroundResource(i == 0 ? R.drawable.viewpager_select_circle : R.drawable.viewpager_normal_circle);
			// Dots are 8 dp squares converted by the display density, with half a dot of margin on
			// each side.
			int size = (int) (8 * dm.density);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size / 2, 0, size / 2, 0);
			dotsLayout.addView(dot, lp);
			dots.add(dot);
		}
		handler.sendEmptyMessage(0);
		expressionViewpager.addOnPageChangeListener(new ExpressionDotPageListener(this));
	}

	/**
	 * For 45 names, page 2 covers indices 40 to 44. The copy into a new list matters because
	 * subList is a view: adding the delete entry to it would insert into expressionNames itself.
	 */
	View getGridChildView(int page) {
		View view = View.inflate(this, R.layout.expression_gridview, null);
		GridView gridView = (GridView) view.findViewById(R.id.gridview);
		int start = page * EXPRESSIONS_PER_PAGE;
		List<String> list = new ArrayList<String>(
				expressionNames.subList(start, Math.min(start + EXPRESSIONS_PER_PAGE, expressionNames.size())));
		list.add("delete_expression");
		ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, list);
		gridView.setAdapter(expressionAdapter);
		gridView.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter));
		return view;
	}

	private void registerReceivers() {
		EMChatManager manager = EMChatManager.getInstance();
		ackReceiver = new MessageAckedReceiver(this);
		IntentFilter ackFilter = new IntentFilter(manager.getAckMessageBroadcastAction());
		// For an ordered broadcast, priority 5 puts these receivers ahead of lower-priority
		// receivers of the same action.
		ackFilter.setPriority(5);
		registerReceiver(ackReceiver, ackFilter);
		deliveryReceiver = new MessageDeliveredReceiver(this);
		IntentFilter deliveryFilter = new IntentFilter(manager.getDeliveryAckMessageBroadcastAction());
		deliveryFilter.setPriority(5);
		registerReceiver(deliveryReceiver, deliveryFilter);
		// New messages from this peer show at once and are read here.
		newMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Messages from other users are ignored here; the screen only refreshes for its
				// own peer.
				if (toChatUsername.equals(intent.getStringExtra("from"))) {
					conversation.resetUnsetMsgCount();
					refreshSelectLast();
				}
			}
		};
		IntentFilter newFilter = new IntentFilter(manager.getNewMessageBroadcastAction());
		newFilter.setPriority(5);
		registerReceiver(newMessageReceiver, newFilter);
	}

	@Override
	protected void onDestroy() {
		// All three are registered in onCreate, so each unregister has a matching registration.
		unregisterReceiver(ackReceiver);
		unregisterReceiver(deliveryReceiver);
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String text = mEditTextContent.getText().toString();
			// Empty text sends nothing and leaves the field as it is.
			if (text.length() > 0) {
				sendMessage(EMMessage.Type.TXT, new TextMessageBody(text));
				mEditTextContent.setText("");
			}
			break;
		case R.id.btn_more:
			// Three states per tap: a hidden panel opens on the buttons; an open expression view
			// switches to the buttons and resets the emoticon icons; open buttons close the panel.
			if (more.getVisibility() == View.GONE) {
				hideKeyboard();
				more.setVisibility(View.VISIBLE);
				btnContainer.setVisibility(View.VISIBLE);
				expressionContainer.setVisibility(View.GONE);
			} else if (expressionContainer.getVisibility() == View.VISIBLE) {
				expressionContainer.setVisibility(View.GONE);
				btnContainer.setVisibility(View.VISIBLE);
				iv_emoticons_normal.setVisibility(View.VISIBLE);
				iv_emoticons_checked.setVisibility(View.INVISIBLE);
			} else {
				more.setVisibility(View.GONE);
			}
			break;
		case R.id.iv_emoticons_normal:
			// The emoticon icon opens the panel on the expression pages and swaps to its checked
			// icon.
			hideKeyboard();
			more.setVisibility(View.VISIBLE);
			iv_emoticons_normal.setVisibility(View.INVISIBLE);
			iv_emoticons_checked.setVisibility(View.VISIBLE);
			btnContainer.setVisibility(View.GONE);
			expressionContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_emoticons_checked:
			// Reuses the collapse listener, so tapping the checked icon closes the whole panel.
			new ChatInputCollapseListener(this).onClick(v);
			break;
		case R.id.btn_set_mode_voice:
			// Voice mode hides the text row and the panel, shows press-to-talk, and swaps the send
			// button for the more button.
			hideKeyboard();
			edittextLayout.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			v.setVisibility(View.GONE);
			buttonSetModeKeyboard.setVisibility(View.VISIBLE);
			buttonSend.setVisibility(View.GONE);
			btnMore.setVisibility(View.VISIBLE);
			buttonPressToSpeak.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_set_mode_keyboard:
			// Back to text: the text row returns and takes focus, and the panel is left as it was.
			edittextLayout.setVisibility(View.VISIBLE);
			v.setVisibility(View.GONE);
			buttonSetModeVoice.setVisibility(View.VISIBLE);
			buttonPressToSpeak.setVisibility(View.GONE);
			mEditTextContent.requestFocus();
			break;
		case R.id.btn_picture:
			startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_CODE_LOCAL);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Needs this request code, RESULT_OK and a Uri; a cancelled pick sends nothing.
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
			File file = copyPicked(data.getData());
			if (file == null) {
				Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
				return;
			}
			// The image is sent from the copy in app storage.
			sendMessage(EMMessage.Type.IMAGE, new ImageMessageBody(file));
		}
	}

	/** The picked picture is kept as the app's own file, the message's local path. */
	private File copyPicked(Uri uri) {
		// Files go in files/chat and are named by the current time in milliseconds, with a .jpg
		// extension whatever the picked format.
		File dir = new File(getFilesDir(), "chat");
		dir.mkdirs();
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		// try-with-resources closes both streams. Any exception gives null, which leads to the
		// caller's toast.
		try (InputStream is = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((n = is.read(buf)) > 0)
				os.write(buf, 0, n);
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/** Adds the message to the list; the adapter sends it when it shows the row. */
	private void sendMessage(EMMessage.Type type, com.easemob.chat.MessageBody body) {
		EMMessage message = EMMessage.createSendMessage(type);
		message.setChatType(EMMessage.ChatType.Chat);
		message.addBody(body);
		// The receipt is the peer's chat user name.
		message.setReceipt(toChatUsername);
		// Sender details: user_name/user_avatar and from_user_name/from_user_avatar carry the same
		// values.
		message.setAttribute("user_id", UserUtils.getUserId());
		message.setAttribute("user_name", UserUtils.getUserName());
		message.setAttribute("user_avatar", UserUtils.getUserAvatar());
		message.setAttribute("from_user_name", UserUtils.getUserName());
		message.setAttribute("from_user_avatar", UserUtils.getUserAvatar());
		// The peer's details come from this screen's extras.
		message.setAttribute("to_user_id", toUserId);
		message.setAttribute("to_user_name", toUserName);
		message.setAttribute("to_user_avatar", toUserAvatar);
		adapter.send(message);
		// Shows the new row at the bottom at once.
		refreshSelectLast();
	}

	void refreshSelectLast() {
		adapter.notifyDataSetChanged();
		listView.setSelection(adapter.getCount() - 1);
	}

	private void showMessageMenu(View view, int position) {
		EMMessage message = adapter.getMessage(position);
		// Only text messages get the copy/reply menu.
		if (message.getType() != EMMessage.Type.TXT)
			return;
		RightMenuPopWindow menu = new RightMenuPopWindow(this, view, view, new String[] { "复制", "回复" });
		// MessageMenuCallback gets the position so it can find the message again.
		menu.setOnItemSelectedListener(new MessageMenuCallback(this, position));
		menu.showAtAnchor();
	}

	private boolean onPressToSpeak(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each press gets a new file under files/voice, named by the time in milliseconds.
			File dir = new File(getFilesDir(), "voice");
			dir.mkdirs();
			voiceFile = new File(dir, System.currentTimeMillis() + ".amr");
			try {
				// MediaRecorder needs this order: source, output format, encoder, output file,
				// then prepare and start.
				recorder = new MediaRecorder();
				recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
				recorder.setOutputFile(voiceFile.getAbsolutePath());
				recorder.prepare();
				recorder.start();
			} catch (Exception e) {
				// recorder stays null, so the up or cancel that ends this press only hides the
				// recording view.
				recorder = null;
				Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
				return false;
			}
			recordStart = System.currentTimeMillis();
			recordingContainer.setVisibility(View.VISIBLE);
			// Polls every 100 ms and stops once recorder is back to null.
			micImageHandler.post(new Runnable() {
				public void run() {
					if (recorder == null)
						return;
					// getMaxAmplitude is at most 32767, so the level runs from 0 to 3. For
					// example, 20000 * 4 / 32768 = 2 picks the third frame; the min guards the top
					// index.
					int level = recorder.getMaxAmplitude() * micImages.length / 32768;
					// The frame index travels to MicImageHandler as the message's what.
					micImageHandler.sendEmptyMessage(Math.min(level, micImages.length - 1));
					micImageHandler.postDelayed(this, 100);
				}
			});
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Up and cancel share the teardown.
			recordingContainer.setVisibility(View.INVISIBLE);
			if (recorder == null)
				return true;
			try {
				// stop throws when nothing was recorded; release still follows.
				recorder.stop();
			} catch (Exception e) {
				// nothing recorded
			}
			recorder.release();
			// Setting recorder to null ends the level poll.
			recorder = null;
			// Whole seconds, rounded down: 900 ms gives 0 and is discarded, while 1500 ms gives 1.
			int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
			// Only a press that is released after at least one second is sent. A cancel deletes
			// the file silently, and a short release also shows a warning.
			if (event.getAction() == MotionEvent.ACTION_UP && seconds > 0) {
				sendMessage(EMMessage.Type.VOICE, new VoiceMessageBody(voiceFile, seconds));
			} else {
				voiceFile.delete();
				if (event.getAction() == MotionEvent.ACTION_UP)
					Toast.makeText(this, "录音时间太短", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		return false;
	}

	void hideKeyboard() {
		// With no focused view there is no keyboard to hide.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected boolean toggleOverridePendingTransition() {
		return true;
	}

	@Override
	protected ActivityTransition.TransitionMode getOverridePendingTransitionMode() {
		// RIGHT is one of the slide modes in ActivityTransition.
		return ActivityTransition.TransitionMode.RIGHT;
	}
}
