/*
 * When playback finishes, it releases the listener's player and clears the reference before
 * calling stopPlayback. stopPlayback then skips stopping the released player and only resets the
 * icon and the playing flag.
 */
package com.zalremex.interfaces;

import android.media.MediaPlayer;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoicePlayClickListener listener;

    PlaybackCompletionListener(VoicePlayClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        listener.mediaPlayer.release();
        listener.mediaPlayer = null;
        listener.stopPlayback();
    }

}
