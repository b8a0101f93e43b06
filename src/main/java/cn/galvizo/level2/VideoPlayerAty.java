/*
 * Plays a video URL full screen. Closing the screen, whether by the back button or by playback
 * ending, ends the whole app process. Touching the video toggles a title bar together with the
 * media controller, and a Handler hides both five seconds after the finger lifts. Playback starts
 * at once, or only after a confirmation dialog when the network type check returns 0. A screen-dim
 * wake lock is held while the activity is resumed.
 */
package cn.galvizo.level2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBengbengManager;

public class VideoPlayerAty extends Activity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	private String videoTitle;
	private String videoUrl;
	private PowerManager.WakeLock wakeLock;

	private VideoView videoView;
	private MediaController mediaController;
	private View titleBar;

	/**
	 * The position in milliseconds that the prepared listener seeks to. 0 means a fresh start that
	 * plays automatically.
	 */
	private int seekPosition = 0;

	/**
	 * Message 2 hides the title bar and the controller, and message 3 shows both.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				titleBar.setVisibility(View.GONE);
				mediaController.hide();
				break;
			case 3:
				titleBar.setVisibility(View.VISIBLE);
				mediaController.show();
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_video_player);

		if (mediaController == null) {
			mediaController = new MediaController(this);
		}

		videoTitle = getIntent().getStringExtra("video_title");
		videoUrl = getIntent().getStringExtra("video_url");

		videoView = (VideoView) this.findViewById(R.id.videoView);
		videoView.requestFocus();

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// After a restore with, say, seekPosition 30000, the player seeks to 30 s and
				// stays paused until the user presses play. With 0 it starts from the beginning.
				videoView.seekTo(seekPosition);
				if (seekPosition == 0) {
					videoView.start();
				} else {
					videoView.pause();
				}
			}
		});

		titleBar = findViewById(R.id.video_title_bar);
		videoView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				// A tap while the bar is shown hides it at once. Otherwise any queued auto-hide is
				// dropped and the bar is shown through message 3.
				case MotionEvent.ACTION_DOWN:
					if (titleBar.getVisibility() == View.VISIBLE) {
						titleBar.setVisibility(View.GONE);
						mediaController.hide();
					} else {
						if (handler.hasMessages(2)) {
							handler.removeMessages(2);
						}
						if (titleBar.getVisibility() == View.GONE) {
							handler.sendEmptyMessage(3);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// On lift, if the bar is visible and no hide is queued yet, one hide is queued
					// for 5000 ms later, so repeated taps do not stack timers.
					if (titleBar.getVisibility() != View.GONE) {
						if (!handler.hasMessages(2)) {
							if (handler.hasMessages(2)) {
								handler.removeMessages(2);
							}
							if (5000L <= 0L) {
								handler.sendEmptyMessage(2);
							} else {
								handler.sendEmptyMessageDelayed(2, 5000L);
							}
						}
					}
					break;

				}
				return true;
			}
		});

		this.findViewById(R.id.btn_back).setOnClickListener(this);
		((TextView) this.findViewById(R.id.video_title)).setText(videoTitle);

		videoView.setMediaController(mediaController);

		// 不是wifi网络给出提示
		if (MYicaiVideoPlayer.getNetworkType(this) == 0) {
			CBengbengManager.getInstance().unlockBengbengQueue();
			new CBengbeng(this).setMessage("请在WIFI网络下观看视频,土豪请随意！").setType(9).setTitle("温馨提示").setPositiveButtonText("继续").setNegativeButtonText("停止")
					.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
						@Override
						public boolean onBengbengAction(CBengbeng bengbeng, int which, int button) {
							// Button 1 starts playback and button 2 closes the player. The dialog
							// is dismissed in both cases.
							if (button == 1) {
								playVideo();
							} else if (button == 2) {
								finish();
							}
							bengbeng.dismiss();
							return true;
						}
					}).show(3);
		} else {
			playVideo();
		}

		PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Emoney");

		videoView.setOnCompletionListener(this);
	}

	private void playVideo() {
		try {
			String url = videoUrl;
			videoView.setVideoURI(Uri.parse(url));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The lock is acquired on each resume and released on each pause, which keeps the calls
		// paired.
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Saves the current position and pauses. onRestoreInstanceState hands that position to the
		// prepared listener through seekPosition.
		outState.putInt("Position", videoView.getCurrentPosition());
		videoView.pause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		seekPosition = savedInstanceState.getInt("Position");
		videoView.seekTo(seekPosition);
	}

	public static void start(Context context, String video_title, String video_url) {
		Intent intent = new Intent();
		intent.setClass(context, VideoPlayerAty.class);
		intent.putExtra("video_title", video_title);
		intent.putExtra("video_url", video_url);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public void finish() {
		// Killing the process ends the whole app, not just this screen. The back button, the end
		// of playback and the dialog's second button therefore all terminate it.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.finish();
	}
}
