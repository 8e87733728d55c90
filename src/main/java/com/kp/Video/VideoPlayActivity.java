/*
 * Plays one video file, named by the intent extras, on a SurfaceView through at most one
 * MediaPlayer held in mediaPlayer, where null means nothing is loaded. play() builds the player
 * and prepares it asynchronously. Only once it is prepared does the player start and the
 * half-second updateProgress loop begin copying the position into the seek bar. stop() ends that
 * loop, releases the player and sets the field back to null. Every button handler and the seek
 * bar's release check that field first, so each either acts on the live player or starts a new
 * one.
 */
package com.kp.Video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kp.Activity.R;
import com.kp.Util.ToastUtil;

/**
 * Plays the video file strPath (titled strName) on a SurfaceView: play, pause/continue, stop,
 * replay from the start, and a seek bar that follows and moves the position.
 */
public class VideoPlayActivity extends Activity implements View.OnClickListener {
	private MediaPlayer mediaPlayer;
	private SurfaceView sv;
	private SeekBar seekBar;
	private Button btn_pause;
	private String strPath;
	private Handler handler = new Handler();
	/**
	 * Reposts itself every 500 ms for as long as a player exists; stop() removes it before
	 * releasing the player, so the loop never reads a released one.
	 */
	private Runnable updateProgress = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null) {
				seekBar.setProgress(mediaPlayer.getCurrentPosition());
				handler.postDelayed(this, 500);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_play);
		strPath = getIntent().getStringExtra("strPath");
		((TextView) findViewById(R.id.tv_video_context_na_)).setText(getIntent().getStringExtra("strName"));
		sv = (SurfaceView) findViewById(R.id.sv);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		btn_pause = (Button) findViewById(R.id.btn_pause);
		findViewById(R.id.btn_play).setOnClickListener(this);
		btn_pause.setOnClickListener(this);
		findViewById(R.id.btn_stop).setOnClickListener(this);
		findViewById(R.id.btn_replay).setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mediaPlayer != null) {
					// The seek happens once, when the user lets go of the thumb; onProgressChanged
					// stays empty, so the bar's own 500 ms setProgress updates never trigger a
					// seek.
					mediaPlayer.seekTo(seekBar.getProgress());
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_play:
			// While a player exists, even one still preparing, another press does nothing.
			if (mediaPlayer == null) {
				play();
			}
			break;
		case R.id.btn_pause:
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				btn_pause.setText("继续");
			} else if (mediaPlayer != null) {
				mediaPlayer.start();
				btn_pause.setText("暂停");
			}
			break;
		case R.id.btn_stop:
			stop();
			break;
		case R.id.btn_replay:
			// Reuses the live player from position 0; after stop() there is none, so a new one is
			// built and prepared.
			if (mediaPlayer != null) {
				mediaPlayer.seekTo(0);
				mediaPlayer.start();
				btn_pause.setText("暂停");
			} else {
				play();
			}
			break;
		}
	}

	private void play() {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(strPath);
			mediaPlayer.setDisplay(sv.getHolder());
			mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// The duration in ms becomes the bar's maximum, on the same ms scale as
					// getCurrentPosition and seekTo.
					seekBar.setMax(mp.getDuration());
					mp.start();
					handler.post(updateProgress);
				}
			});
			// Returns at once; playback starts later in onPrepared.
			mediaPlayer.prepareAsync();
			btn_pause.setText("暂停");
		} catch (Exception e) {
			// Releases the half-built player and resets the bar, so the next press of play starts
			// from scratch.
			stop();
			ToastUtil.showTip(this, "视频无法播放");
		}
	}

	private void stop() {
		// The loop is removed before release so that no queued run touches the player after it is
		// gone.
		handler.removeCallbacks(updateProgress);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		seekBar.setProgress(0);
	}

	@Override
	protected void onDestroy() {
		// Releases the player and stops the progress loop when the screen goes away.
		stop();
		super.onDestroy();
	}
}
