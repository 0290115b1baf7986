/*
 * Handles taps on a chat voice message by playing its audio file with an animated icon. A tap
 * while any voice is playing first stops that one, so at most one plays through these listeners.
 * The static fields isPlaying, currentListener and currentMessage are shared by all instances so
 * they can find the one playing. Playback ends through stopPlayback, either directly or from
 * PlaybackCompletionListener. FetchMessageTask reads this listener's message and adapter to
 * refetch a failed download.
 */
package com.zalremex.interfaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalremex.R;
import com.easemob.chat.EMChatDB;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * 语音点击
 *
 */
public class VoicePlayClickListener implements View.OnClickListener {

	EMMessage message;
	ImageView voiceIcon;
	private AnimationDrawable animation = null;
	private String chatId;
	/**
	 * Shared by all instances. It is set to true before a player starts and reset by stopPlayback
	 * or by a failed setup.
	 */
	public static boolean isPlaying = false;
	MediaPlayer mediaPlayer = null;
	/**
	 * The listener whose player last started; onClick stops it before doing anything else.
	 */
	public static VoicePlayClickListener currentListener = null;
	/**
	 * The message last started, compared with the tapped message so that a second tap acts as
	 * stop.
	 */
	static EMMessage currentMessage = null;
	ImageView unreadIcon;
	Activity activity;
	BaseAdapter adapter;
	private ChatType chatType;
	VoiceMessageBody voiceBody;

	public VoicePlayClickListener(EMMessage message, ImageView voiceIcon,
			ImageView unreadIcon, BaseAdapter adapter, Activity activity,
			String chatId) {
		this.message = message;
		voiceBody = (VoiceMessageBody) message.getBody();
		this.unreadIcon = unreadIcon;
		this.adapter = adapter;
		this.voiceIcon = voiceIcon;
		this.activity = activity;
		this.chatId = chatId;
		this.chatType = message.getChatType();
	}

	/**
	 * 停止播放
	 */
	public void stopPlayback() {
		// animation is only assigned in showPlayingAnimation, so this expects playback to have
		// started through playVoice.
		animation.stop();
		// Restores the still icon that matches the message direction.
		if (message.direct == Direct.RECEIVE) {
			voiceIcon.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
		}

		// 停止录放
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
	}

	

    /**
     * A missing file is ignored without notice. Any exception during setup or start is swallowed
     * once the player is released.
     */
    public void playVoice(String filePath) {
        if (!(new File(filePath).exists())) {
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // The SDK's speaker option picks the route. It uses the loudspeaker on the ring stream, or
        // the earpiece in call mode on the voice call stream.
        if (EMChatManager.getInstance().getChatOptions().getUseSpeaker()) {
            
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
        } else {
            audioManager.setSpeakerphoneOn(false);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
        }
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // Registered before start, so the end of playback releases this player and resets the
            // icon.
            mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
            // Shared state is set before start, so a later tap on any voice message finds this
            // listener to stop.
            isPlaying = true;
            currentListener = this;
            currentMessage = this.message;
            mediaPlayer.start();
            showPlayingAnimation();
            // 如果是接收的消息
            try {
                // Only the first play of an unacked received message acks it. The flag is set
                // first and reset if acking throws, so a later play can try again.
                if (!message.isAcked&&message.direct == Direct.RECEIVE) {
                    message.isAcked = true;
                    // 告诉对方已读这条消息
                    if (unreadIcon != null && unreadIcon.getVisibility() == View.VISIBLE) {
                        // Reached only while the unread marker is still visible, so the local
                        // database ack is written only then.
                        unreadIcon.setVisibility(View.INVISIBLE);
                        EMChatDB.getInstance().updateMessageAck(message.getMsgId(), true);
                    }
                    // Read receipts go to the sender only outside group chats.
                    if (chatType != ChatType.GroupChat)
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                }
            } catch (Exception e) {
                message.isAcked = false;
            }
        } catch (Exception e) {
            // A file that cannot be prepared or started frees its player and counts as not playing.
            mediaPlayer.release();
            isPlaying = false;
        }
    }

    private void showPlayingAnimation() {
        // 播放动画
        // show Animation

        if (message.direct == Direct.RECEIVE) {
            voiceIcon.setImageResource(R.drawable.voice_from_icon);

        } else {
            voiceIcon.setImageResource(R.drawable.voice_to_icon);
        }
        // The cast requires these icon drawables to be AnimationDrawables. The stored animation is
        // the one stopPlayback later stops.
        animation = (AnimationDrawable) voiceIcon.getDrawable();
        animation.start();
    }

    @Override
    public void onClick(View v) {
        // 如果正在播放语音
        if (isPlaying) {
            // Stops whichever voice is playing, which may belong to another message.
            currentListener.stopPlayback();
            // 若为同一条语音则不在播放
            if (currentMessage != null && currentMessage.hashCode() == message.hashCode()) {
                currentMessage = null;
                return;
            }
        }

        // Sent messages play straight from the local path, while received ones depend on their
        // download status.
        if (message.direct == Direct.SEND) {
            // 本地直接播放
            playVoice(voiceBody.getLocalUrl());

        } else {
            if (message.status == Status.SUCCESS) {
                File file = new File(voiceBody.getLocalUrl());
                // If a download succeeded but the file is missing or not a regular file, it only
                // logs to stderr.
                if (file.exists() && file.isFile())
                    playVoice(voiceBody.getLocalUrl());
                else
                    System.err.println("file not exist");

            } else if (message.status == Status.INPROGRESS) {

                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();

            } else if (message.status == Status.FAIL) {

                // A failed download shows the same notice and starts a refetch, and
                // FetchMessageTask then refreshes the adapter.
                Toast.makeText(activity, "正在下载语音，稍后点击", Toast.LENGTH_SHORT).show();

                new FetchMessageTask(this).execute();
            }

        }

    }

    /**
     * Hooks for the start and the end of voice playback.
     */
    interface VoiceStateCallback {

        /**
         *播放开始
         */
        void onPlayStart();

        /**
         * 播放结束
         */
        void onPlayStop();
    }

}
