/*
 * Wraps one static MediaPlayer shared by all callers for a notification sound. NoticeUrl must run
 * first to create the player from a resource id; the start, stop, release and listener methods
 * then all act on that same instance. The two completion listeners either restart playback when it
 * ends, which loops the sound, or stop and release the player.
 */
package com.kp.Util;

import android.content.Context;
import android.media.MediaPlayer;

public class MeadPlay {

	static MediaPlayer mediaPlayer;
	
	public static void NoticeUrl(Context context,int notice)
	{
		// Each call replaces the shared player, so later calls act on the newest one;
		// MediaPlayer.create returns null if it cannot create a player, and the other methods
		// would then throw.
		mediaPlayer=MediaPlayer.create(context,notice);
	}
	
	public static void startNotice()
	{
		mediaPlayer.start();
	}
	
	public static void stopNotice()
	{
		mediaPlayer.stop();
	}
	
	public static void releaseNotice()
	{
		mediaPlayer.release();
	}
	
	public static MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Restarting from the completion callback plays the sound again each time it ends.
			mediaPlayer.start();
		}

	};
	
	public static MediaPlayer.OnCompletionListener beepListenerStop = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// After release the shared player cannot be started again until NoticeUrl creates a
			// new one.
			mediaPlayer.stop();
			mediaPlayer.release();
			
		}

	};
	
	public static void noticeOnCompletionListener()
	{
		mediaPlayer.setOnCompletionListener(beepListener);
	}
	
	public static void noticeOnCompletionListenerStop()
	{
		mediaPlayer.setOnCompletionListener(beepListenerStop);
	}
		
}
