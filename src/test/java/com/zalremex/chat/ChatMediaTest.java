/*
 * Checks chat media in ChatActivity between the two users from ChatTestBase: expressions in the
 * input, a picture A sends and B opens big, and a voice message B sends and A plays. Each test
 * switches the device's user with use() between sender and receiver, so every message goes through
 * the chat server rather than staying in one activity. Each step waits on conversation state or
 * list rows before going on.
 */
package com.zalremex.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.zalremex.R;
import com.zalremex.activity.ChatActivity;
import com.zalremex.activity.ShowBigImage;
import com.zalremex.interfaces.VoicePlayClickListener;
import com.zalremex.utils.SmileUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

public class ChatMediaTest extends ChatTestBase {

	/** D5: an expression goes into the input as its key, the delete key takes it out whole. */
	@Test
	public void expressionsEnterAndDelete() throws Exception {
		// Opening the expression panel shows ll_face_container, but the pager's pages are added
		// later, hence the wait before the first grid is read.
		ChatActivity chat = chatWith(b).get();
		chat.findViewById(R.id.iv_emoticons_normal).performClick();
		assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_face_container).getVisibility());
		ViewPager pager = (ViewPager) chat.findViewById(R.id.vPager);
		waitFor(() -> pager.getChildCount() > 0);
		GridView grid = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
		// Each grid item is an expression key, and SmileUtils has a static field of that name; it
		// is read by reflection below, and its value is what the input must then hold.
		String first = (String) grid.getAdapter().getItem(0);
		EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);

		grid.performItemClick(null, 0, 0);
		assertEquals(SmileUtils.class.getField(first).get(null), input.getText().toString());
		// The last cell is the delete key, and one press empties the input, so the expression goes
		// out as one unit rather than one character at a time.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		assertEquals("", input.getText().toString());
	}

	/** D6: A sends a picture; B sees it in the chat and views it big after it is downloaded. */
	@Test
	public void pictureSentAndViewedBig() throws Exception {
		// A 40x30 PNG is written to the cache dir and handed back as the pick result; its width of
		// 40 is checked again when B views it big.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
		try (FileOutputStream os = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		ChatActivity chat = chatWith(b).get();
		chat.findViewById(R.id.btn_more).performClick();
		chat.findViewById(R.id.btn_picture).performClick();
		// The picture button starts an ACTION_PICK for result, and the result is fed back with the
		// file's Uri, as a gallery would return it.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// Waits until the last message to B reports SUCCESS, so B's side can find it.
		waitFor(() -> EMChatManager.getInstance().getConversation(b.getUser_chat_id()).getLastMessage().status
				== EMMessage.Status.SUCCESS);

		use(b);
		ChatActivity chatB = chatWith(a).get();
		final ListView list = (ListView) chatB.findViewById(R.id.list);
		// B's list must show just the one picture message before its picture is tapped.
		waitFor(() -> list.getChildCount() == 1);
		list.getChildAt(0).findViewById(R.id.iv_sendPicture).performClick();
		Intent big = shadowOf(chatB).getNextStartedActivity();
		ShowBigImage image = Robolectric.buildActivity(ShowBigImage.class, big).setup().get();
		final ImageView view = (ImageView) image.findViewById(R.id.image);
		// The big image loads only after its download, so the test waits for a BitmapDrawable
		// instead of checking at once.
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable);
		assertEquals(40, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
		// The localUrl extra names the downloaded file, which must exist on disk.
		assertTrue(new File(big.getStringExtra("localUrl")).exists());
	}

	/** D7: B sends a voice message; A sees it unread, plays it, and it is marked read on both sides. */
	@Test
	public void voiceMessagePlays() throws Exception {
		use(b);
		File voice = new File(RuntimeEnvironment.getApplication().getFilesDir(), "v.amr");
		try (FileOutputStream os = new FileOutputStream(voice)) {
			os.write(new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		}
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.VOICE);
		// The body gives the voice file a length of 3, which the row later shows as 3".
		msg.addBody(new VoiceMessageBody(voice, 3));
		msg.setReceipt(a.getUser_chat_id());
		// A one-element array lets the anonymous callback set a flag that the lambda below reads;
		// onError leaves it false.
		final boolean[] sent = new boolean[1];
		EMChatManager.getInstance().sendMessage(msg, new EMCallBack() {
			public void onSuccess() {
				sent[0] = true;
			}

			public void onError(int code, String error) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		waitFor(() -> sent[0]);

		use(a);
		ChatActivity chat = chatWith(b).get();
		final ListView list = (ListView) chat.findViewById(R.id.list);
		waitFor(() -> list.getChildCount() == 1);
		View row = list.getChildAt(0);
		// The row shows the length from the body as 3", and the unread dot is visible before
		// playing.
		assertTrue(texts(row).contains("3\""));
		assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
		EMMessage received = EMChatManager.getInstance().getConversation(b.getUser_chat_id()).getLastMessage();
		// Registers the received file's local path with ShadowMediaPlayer as 3000 ms long with no
		// preparation delay, so the player can start on it under Robolectric.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((VoiceMessageBody) received.getBody()).getLocalUrl()),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		row.findViewById(R.id.iv_voice).performClick();
		// Playing sets the listener's static isPlaying flag and hides the unread dot.
		assertTrue(VoicePlayClickListener.isPlaying);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.iv_unread_voice).getVisibility());
		// Running the looper lets the work from the click finish before switching to B, whose last
		// message to A must then be acked.
		idle();
		use(b);
		assertTrue(EMChatManager.getInstance().getConversation(a.getUser_chat_id()).getLastMessage().isAcked);
	}
}
