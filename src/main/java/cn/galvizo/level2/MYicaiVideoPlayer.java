/*
 * Plays a segmented video: it downloads a playlist of timed segments, saves each segment to a
 * local temp file, and plays the segments in order from those files. PlaylistLoader fetches and
 * parses the playlist. SegmentDownloader then saves segments one after another into cachedPaths.
 * prepareSegment plays segmentIndex once its file is cached and otherwise retries every second.
 * onCompletion advances to the next segment. uiHandler drives the progress display and the
 * show/hide of the controls. Seeking maps a target time to a segment and restarts both playback
 * and downloading from it.
 */
package cn.galvizo.level2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galvizo.HttpClientHelper;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBengbengManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * The activity registers itself as every MediaPlayer listener, so playback events come back to
 * this class's onPrepared and onCompletion.
 */
public class MYicaiVideoPlayer extends Activity implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnSeekCompleteListener {
	private SurfaceView surfaceView = null;
	private SeekBar progressBar = null;
	SurfaceHolder surfaceHolder = null;
	Playlist playlist = null;
	MediaPlayer mediaPlayer;
	/**
	 * segmentIndex is the segment being played. downloadIndex is the next segment to save; it
	 * starts equal to segmentIndex and then runs ahead of it.
	 */
	int segmentIndex;
	int downloadIndex;
	View playButton = null;
	TextView timeText = null;
	View titleBar = null;
	View controller = null;
	View screenMask = null;
	private ScreenStateReceiver screenReceiver = new ScreenStateReceiver();
	private PowerManager.WakeLock wakeLock;
	AsyncTask<String, Void, Playlist> playlistLoader;
	String videoUrl;
	/**
	 * While the user drags the seek bar, progress ticks stop rescheduling themselves, so the thumb
	 * is not moved under the finger.
	 */
	boolean seeking;
	SegmentDownloader downloader;
	/**
	 * Last playback position inside the current segment, in milliseconds. It is also what
	 * onSaveInstanceState stores.
	 */
	private int savedPosition;
	private int mediaState = 1;
	private String currentSource = null;
	private String pendingSource = null;
	/**
	 * True only between onPrepared and the next reset. Start is called only when this is set,
	 * because starting an unprepared player is an illegal state.
	 */
	private boolean prepared = false;
	/**
	 * Message 1 is the progress tick, message 2 hides the title bar and controller, and message 3
	 * shows them.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mediaPlayer != null && !seeking) {
					if (playlist != null && playlist.segments != null
							&& segmentIndex < playlist.segments.length) {
						// Progress counts across the whole playlist, not just the segment. For
						// example, segment start 20000 plus position 5000 over a total of 60000
						// gives 0.4166. On a max of 100 the bar shows 41, and the text reads
						// 00:25/01:00.
						savedPosition = mediaPlayer.getCurrentPosition();
						Segment seg = playlist.getSegment(segmentIndex);
						long totalDurtion = playlist.getTotalDuration();
						float percent = (float) (seg.startTime + savedPosition)
								/ totalDurtion;
						if (percent < 1) {
							progressBar.setProgress(
									(int) (progressBar.getMax() * percent));
							timeText.setText(String.format(
									"%1$s/%2$s",
									String.format("%1$02d:%2$02d",
											(int) (((int) (percent * totalDurtion)) / 1000 / 60),
											(int) (((int) (percent * totalDurtion)) / 1000 % 60)),
									String.format(
											"%1$02d:%2$02d",
											(int) ((totalDurtion / 1000) / 60),
											(int) ((totalDurtion / 1000) % 60))));
						}

					}
					// The tick reschedules itself every 200 ms. When the player is null or a seek
					// is in progress, it is not reposted; onPrepared sends message 1 again to
					// restart it.
					uiHandler.removeMessages(1);
					uiHandler.sendEmptyMessageDelayed(1, 200);

				}
				break;
			case 2:
				titleBar.setVisibility(View.GONE);
				controller.setVisibility(View.GONE);
				break;
			case 3:
				titleBar.setVisibility(View.VISIBLE);
				controller.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	/**
	 * Posted by prepareSegment while the current segment's file is not yet cached, so playback
	 * waits for the downloader.
	 */
	Runnable retryRunnable = new Runnable() {
		@Override
		public final void run() {
			prepareSegment();

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// Registered for the whole activity lifetime and unregistered in onDestroy.
		registerReceiver(screenReceiver, filter);
		setContentView(R.layout.yicai_info_module_peixun_video_player);
		timeText = (TextView) this.findViewById(R.id.video_time);
		titleBar = this.findViewById(R.id.video_title_bar);
		controller = this.findViewById(R.id.video_controller);
		screenMask = this.findViewById(R.id.screen_mask);
		screenMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a non-null but unprepared player nothing is started here; the pending
				// prepare starts playback itself in onPrepared.
				if (mediaPlayer != null && prepared)
					mediaPlayer.start();
				else if (mediaPlayer == null)
					prepareSegment();
				screenMask.setVisibility(View.GONE);
				((ImageView) ((ViewGroup) playButton).getChildAt(0))
						.setImageDrawable(getResources().getDrawable(
								R.drawable.t_video_stop_icon));
				playButton.setTag("play");

			}
		});
		((TextView) this.findViewById(R.id.video_title)).setText(getIntent()
				.getStringExtra("video_title"));
		this.findViewById(R.id.btn_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MYicaiVideoPlayer.this.finish();
					}
				});
		playButton = this.findViewById(R.id.btn_play);
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tag "play" means the video is playing and the stop icon is shown. Tag "pause"
				// means it is paused, the play icon is shown and the mask covers the screen.
				if (((String) v.getTag()).equals("play")) {
					if (mediaPlayer != null)
						mediaPlayer.pause();
					((ImageView) ((ViewGroup) v).getChildAt(0))
							.setImageDrawable(getResources().getDrawable(
									R.drawable.t_video_play_icon));
					v.setTag("pause");
					// The pending auto-hide is cancelled so the controls stay visible while
					// paused.
					if (uiHandler.hasMessages(2))
						uiHandler.removeMessages(2);
					screenMask
							.setVisibility(View.VISIBLE);
				} else {
					if (mediaPlayer != null && prepared)
						mediaPlayer.start();
					else if (mediaPlayer == null)
						prepareSegment();
					((ImageView) ((ViewGroup) v).getChildAt(0))
							.setImageDrawable(getResources().getDrawable(
									R.drawable.t_video_stop_icon));
					v.setTag("play");
					screenMask.setVisibility(View.GONE);
				}
			}
		});
		videoUrl = getIntent().getStringExtra("video_url");
		surfaceView = (SurfaceView) this.findViewById(R.id.surface_view);
		surfaceView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A press toggles the controls. Releasing then schedules the auto-hide through
				// showControls, which only acts while they are visible.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					if (titleBar.getVisibility() == View.VISIBLE
							&& controller.getVisibility() == View.VISIBLE) {
						titleBar.setVisibility(View.GONE);
						controller.setVisibility(View.GONE);
					} else {
						// Any pending hide is cancelled first, otherwise message 2 could hide the
						// bars right after message 3 shows them.
						if (uiHandler.hasMessages(2))
							uiHandler.removeMessages(2);
						if (titleBar.getVisibility() == View.GONE
								|| controller.getVisibility() == View.GONE)
							uiHandler.sendEmptyMessage(3);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					showControls();
					break;
				}
				return true;
			}
		});
		progressBar = (SeekBar) this.findViewById(R.id.seek_bar);
		progressBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						// Pauses the progress loop in uiHandler so it does not overwrite the thumb
						// while dragging.
						seeking = true;

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						seeking = false;
						if (playlist != null) {

							int maxProgress = seekBar.getMax();
							// The target time in the whole video. For example, progress 25 of max
							// 100 on a 60000 ms playlist gives currDuration 15000.
							float xProgress = seekBar.getProgress()
									/ ((float) maxProgress);
							int currDuration = (int) (xProgress * playlist
									.getTotalDuration());
							timeText.setText(String.format(
									"%1$s/%2$s",
									String.format("%1$02d:%2$02d",
											(int) ((((int) (seekBar
													.getProgress()
													* 1f
													/ seekBar.getMax() * playlist
													.getTotalDuration())) / 1000) / 60),
											(int) ((((int) (seekBar
													.getProgress()
													* 1f
													/ seekBar.getMax() * playlist
													.getTotalDuration())) / 1000) % 60)),
									String.format(
											"%1$02d:%2$02d",
											(int) ((playlist.getTotalDuration() / 1000) / 60),
											(int) ((playlist.getTotalDuration() / 1000) % 60))));
							// The target falls in the segment before the first one that starts
							// after it. If it lies in the last segment, no later start exists and
							// the last segment is played.
							if (playlist != null && playlist.segments != null) {
								// the first segment starting after the target time; play the one before it
								int index = -1;
								// With segment starts of 0, 10000 and 20000, a target of 15000
								// stops at index 2, so segment 1 is played. A target of 25000
								// finds none, so index becomes 3 and segment 2 is played.
								for (int i = 0; i < playlist.segments.length; i++) {
									if (playlist.getSegment(i).startTime > currDuration) {
										index = i;
										break;
									}
								}
								if (index == -1)
									index = playlist.segments.length;
								// Index 0 would mean even the first segment starts after the
								// target, and then nothing is changed.
								if (1 <= index) {
									// The player is reset so setDataSource inside prepareSegment
									// is called from the idle state.
									mediaPlayer.reset();
									prepared = false;
									MYicaiVideoPlayer.this.segmentIndex = index - 1;
									prepareSegment();
									// Downloading restarts at the seek target; startDownload
									// cancels the running download first.
									downloadIndex = segmentIndex;
									startDownload(MYicaiVideoPlayer.this);
								}

							}

							// A seek resumes playback, because onPrepared calls start, so a paused
							// button is switched back to its playing look.
							if (playButton.getTag().equals("pause")) {
								playButton.setTag("play");
								((ImageView) ((ViewGroup) playButton).getChildAt(0))
										.setImageDrawable(getResources()
												.getDrawable(
														R.drawable.t_video_stop_icon));
							}

						}
					}

				});
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.setKeepScreenOn(true);
		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		surfaceHolder.addCallback(new SurfaceHolder.Callback() {

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format,
									   int width, int height) {

			}

			@Override
			public void surfaceCreated(SurfaceHolder holder) {
				// Each time the surface is created the playlist is fetched again, and a
				// still-running earlier fetch is cancelled.
				if (playlistLoader != null
						&& playlistLoader.getStatus() != Status.FINISHED)
					playlistLoader.cancel(true);
				playlistLoader = new PlaylistLoader();
				playlistLoader.execute(videoUrl);
				// This runs after onCreate has returned, so mediaPlayer has already been created
				// below even though the callback is added first.
				mediaPlayer.setDisplay(surfaceHolder);
			}

			@Override
			public void surfaceDestroyed(SurfaceHolder holder) {

			}
		});
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Acquired in onResume and released in onPause, so it is held only while the activity is
		// in the foreground.
		wakeLock = powerManager
				.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "Emoney");

	}

	@Override
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wakeLock.release();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stored under "currPosition" and read back in onRestoreInstanceState.
		outState.putInt("currPosition", savedPosition);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedState) {
		super.onRestoreInstanceState(savedState);
		savedPosition = savedState.getInt("currPosition");
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Downloads segments one at a time, starting at downloadIndex. Each finished task advances the
	 * index and starts the next, until the end of the playlist. A segment that could not be saved
	 * is downloaded again a second later instead. Any running download is cancelled first.
	 */
	static void startDownload(final MYicaiVideoPlayer act) {
		// Only one downloader runs at a time; starting a new one cancels the previous unfinished
		// task.
		if (act.downloader != null
				&& act.downloader.getStatus() != Status.FINISHED)
			act.downloader.cancel(true);
		if (act.playlist != null && act.playlist.segments != null
				&& act.downloadIndex < act.playlist.segments.length) {
			String url = act.playlist.getSegment(act.downloadIndex).url;
			act.downloader = act.new SegmentDownloader(act, url,
					new MYicaiVideoPlayer.PlaybackFinishedListener() {

						@Override
						public void onFinished() {
							// The index advances only after a successful save. A failed save goes
							// through the retry in SegmentDownloader.onPostExecute instead, which
							// calls startDownload with the same index.
							act.downloadIndex++;
							if (act.downloadIndex < act.playlist.segments.length)
								startDownload(act);
						}
					});
			act.downloader.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Progress ticks and retries are removed before the player is released, so neither touches
		// a released player.
		uiHandler.removeMessages(1);
		uiHandler.removeCallbacks(retryRunnable);
		if (downloader != null
				&& downloader.getStatus() != Status.FINISHED)
			downloader.cancel(true);
		if (playlistLoader != null
				&& playlistLoader.getStatus() != Status.FINISHED)
			playlistLoader.cancel(true);
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
			// Clearing the field also stops the downloader's delayed retry, which checks
			// mediaPlayer for null.
			mediaPlayer = null;
			this.mediaState = 1;
			currentSource = null;
		}
		uiHandler.removeMessages(1);
		if (uiHandler.hasMessages(2))
			uiHandler.removeMessages(2);
		unregisterReceiver(screenReceiver);
		// Every file in the temp directory is deleted, removing the segments cached during this
		// session.
		if(tempDir.isDirectory())
		{
			File[] files = tempDir.listFiles();
			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Pauses on screen off. Playback resumes only on user present, for example after unlock, and
	 * not on screen on alone.
	 */
	private final class ScreenStateReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				if (mediaPlayer != null)
					mediaPlayer.pause();
			} else if (!Intent.ACTION_SCREEN_ON.equals(action)
					&& Intent.ACTION_USER_PRESENT.equals(action)) {
				// Follows the same start-or-prepare rule as the play button.
				if (mediaPlayer != null && prepared)
					mediaPlayer.start();
				else if (mediaPlayer == null)
					prepareSegment();

			}

		}

	}

	/**
	 * startTime is the segment's offset from the start of the video in milliseconds. duration is
	 * its length in milliseconds. url is the line that follows its #EXTINF tag.
	 */
	static final class Segment {
		int startTime;

		private Segment() {
		}

		long duration;
		String url;
	}

	/**
	 * segments holds the parsed segments in playlist order. totalDuration is the end time of the
	 * last segment in milliseconds.
	 */
	static final class Playlist {
		private Playlist() {
		}

		private long totalDuration = 0L;
		Segment[] segments = null;
		private int cursor = 0;

		/**
		 * Returns null for an index past the end, which prepareSegment checks for.
		 */
		public final Segment getSegment(int index) {
			if (index >= this.segments.length) {
				return null;
			}
			return this.segments[index];
		}

		public final long getTotalDuration() {
			return this.totalDuration;
		}
	}

	private static final class PlaylistParser {
		/**
		 * Returns null for empty content or when no #EXTINF line is found. Otherwise it returns a
		 * playlist whose segments have cumulative start times.
		 */
		public static Playlist parsePlaylist(String content) throws IOException {
			Playlist playlist = null;
			if (TextUtils.isEmpty(content)) {
				return playlist;
			}
			BufferedReader reader = new BufferedReader(new StringReader(content));
			ArrayList segmentList = new ArrayList();
			int startTime = 0;
			String line = null;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("#EXTINF")) {
					long duration = 0;
					// For "#EXTINF:10," the split on ":" gives "10,", and the split on "," gives
					// "10", which becomes 10000 ms.
					String[] parts = line.split(":");
					if (0 < parts.length) {
						parts = parts[1].split(",");
						if (0 < parts.length)
							try {
								duration = Integer.parseInt(parts[0]) * 1000;
							} catch (NumberFormatException e) {
								try {
									// Fractional durations fall back to float parsing; "9.5" gives
									// 9500 ms. If both parses fail, the duration stays 0.
									duration = (int) (1000.0F * Float
											.parseFloat(parts[0]));
								} catch (NumberFormatException ex) {
								}
							}
					}
					Segment seg = new Segment();
					seg.startTime = startTime;
					seg.duration += duration;
					// The line right after each tag is taken as the segment URL; it is consumed
					// here, so the loop does not examine it.
					seg.url = reader.readLine();
					// Segments with durations 10000 and 9500 get start times 0 and 10000, and the
					// total becomes 19500.
					startTime += seg.duration;
					segmentList.add(seg);
				}
			}
			Segment[] segs = null;
			if (segmentList.size() > 0)
				segs = (Segment[]) segmentList
						.toArray(new Segment[segmentList.size()]);

			if (segs == null) {
				return playlist;
			}
			playlist = new Playlist();
			playlist.segments = segs;
			int length = segs.length;
			if (length > 0) {
				Segment lastSegment = segs[(length - 1)];
				playlist.totalDuration = (lastSegment.startTime + lastSegment.duration);
			}
			return playlist;
		}
	}

	final class PlaylistLoader extends AsyncTask<String, Void, Playlist> {
		private Playlist fetchPlaylist(String... params) {
			Playlist result = null;
			AndroidHttpClient client = AndroidHttpClient.newInstance("yicai");
			try {
				HttpClientHelper.applyProxy(client, false);
				HttpResponse response = client
						.execute(new HttpGet(params[0]));
				// Only a 200 response is read. Any other status or an exception leaves the result
				// null, and onPostExecute then does nothing.
				if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						InputStream is = entity.getContent();
						if (is != null) {
							StringBuilder sb = new StringBuilder();
							String line;
							BufferedReader reader = new BufferedReader(
									new InputStreamReader(is, "utf-8"));
							while ((line = reader.readLine()) != null) {
								sb.append(line).append("\n");
							}
							// Lines are re-joined with "\n" so the parser can read them line by
							// line again.
							return PlaylistParser.parsePlaylist(sb.toString());
						}
					}
				}
			} catch (Exception e) {
			} finally {
				client.close();
			}
			return result;
		}

		@Override
		protected final Playlist doInBackground(String... params) {
			return fetchPlaylist(params);
		}

		@Override
		protected final void onPostExecute(Playlist result) {
			super.onPostExecute(result);
			Playlist playlist = result;
			if (playlist != null) {
				playlist = result;
				MYicaiVideoPlayer.this.playlist = playlist;
				// Mobile data shows a confirmation dialog before downloading. Wi-Fi downloads at
				// once. With no network, or a type getNetworkType does not map, no download
				// starts, but prepareSegment below still keeps retrying.
				switch (MYicaiVideoPlayer.getNetworkType(MYicaiVideoPlayer.this)) {
				case 0:
					CBengbengManager.getInstance().unlockBengbengQueue();
					CBengbeng dialog = new CBengbeng(
							MYicaiVideoPlayer.this);
					dialog
							.setMessage("请在WIFI网络下观看视频,土豪请随意！")
							.setType(9)
							.setTitle("温馨提示")
							.setPositiveButtonText("继续")
							.setNegativeButtonText("停止")
							.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
								@Override
								public final boolean onBengbengAction(
										CBengbeng bengbeng, int type,
										int action) {
									// Action 1 continues and starts downloading. Action 2 closes
									// the player unless it is already finishing. The dialog is
									// dismissed in both cases.
									if (action == 1) {
										startDownload(MYicaiVideoPlayer.this);
										playButton.setTag("play");
										((ImageView) ((ViewGroup) playButton)
												.getChildAt(0))
												.setImageDrawable(getResources()
														.getDrawable(
																R.drawable.t_video_stop_icon));
									} else if ((action == 2)
											&& (!isFinishing())) {
										finish();
									}
									bengbeng.dismiss();
									return true;
								}
							}).show(3);
					break;
				case 1:
					startDownload(MYicaiVideoPlayer.this);
					playButton.setTag("play");
					((ImageView) ((ViewGroup) playButton).getChildAt(0))
							.setImageDrawable(getResources().getDrawable(
									R.drawable.t_video_stop_icon));
					break;
				}

				// Playback is requested right away. Until the first segment is saved, this only
				// schedules the one-second retry.
				prepareSegment();
			}
		}
	}

	/**
	 * Plays the current segment from its cached file, or retries in one second if it is not saved
	 * yet. Only one retry is pending at a time, because an earlier one is removed first.
	 */
	final void prepareSegment() {
		int currSegIndex = segmentIndex;
		boolean cached = false;
		if (playlist != null && playlist.segments.length > 0
				&& playlist.segments.length > currSegIndex
				&& playlist.getSegment(currSegIndex) != null) {
			String url = playlist.getSegment(segmentIndex).url;
			// A segment counts as ready only once SegmentDownloader has recorded its local path in
			// cachedPaths.
			if (!TextUtils.isEmpty(cachedPath(url))) {
				cached = true;
			}
		}
		if (!cached) {
			// segment not downloaded yet, try again later
			uiHandler.removeCallbacks(retryRunnable);
			uiHandler.postDelayed(retryRunnable, 1000);
		} else {
			String url = this.playlist.getSegment(this.segmentIndex).url;
			String path = cachedPath(url);
			Log.v("tag", "--------startPlay" + path);
			if (path != null) {
				try {
					// Preparation is asynchronous, and playback begins in onPrepared. Exceptions
					// such as an illegal player state are ignored, which leaves this segment
					// unplayed.
					mediaPlayer.setDataSource(MYicaiVideoPlayer.this,
							Uri.parse(path));
					mediaPlayer.prepareAsync();
				} catch (Exception e) {
				}

			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		// Playback starts as soon as the segment is prepared. The progress loop is restarted and
		// the controls get their auto-hide timer.
		prepared = true;
		mediaPlayer.start();
		uiHandler.sendEmptyMessage(1);
		showControls();
	}

	@Override
	public void onSeekComplete(MediaPlayer player) {

	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		return false;
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		// The player is reset for the next segment's data source. After the last segment the
		// activity finishes.
		player.reset();
		prepared = false;
		segmentIndex++;
		if (segmentIndex < playlist.segments.length)
			prepareSegment();
		else
			finish();
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int bufferPercentage) {
	}

	/**
	 * Schedules the controls to hide after 5 seconds. It does nothing when both bars are already
	 * hidden or a hide is already pending.
	 */
	final void showControls() {
		if (titleBar.getVisibility() == View.GONE
				&& controller.getVisibility() == View.GONE)
			return;
		if (uiHandler.hasMessages(2))
			return;
		int timeout = 5000;
		if (uiHandler.hasMessages(2))
			uiHandler.removeMessages(2);
		if (timeout <= 0)
			uiHandler.sendEmptyMessage(2);
		else
			uiHandler.sendEmptyMessageDelayed(2, timeout);
	}

	public static final int NETTYPE_NONE = -1;
	public static final int NETTYPE_3G = 0;
	public static final int NETTYPE_WIFI = 1;

	/**
	 * get current netType
	 *
	 * @return netType {None = -1, 3G = 0, WIFI = 1}
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		int netType = NETTYPE_NONE;
		if (networkInfo != null && networkInfo.isConnected()) {
			// Connected types other than Wi-Fi and mobile keep NETTYPE_NONE.
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = NETTYPE_WIFI;
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = NETTYPE_3G;
			}
		}
		return netType;
	}

	interface PlaybackFinishedListener {
		public void onFinished();
	}

	/**
	 * Maps a segment's playlist URL to the local file it was saved to. It is guarded by its own
	 * lock because downloads write to it from a background thread.
	 */
	private HashMap<String, String> cachedPaths = new HashMap<String, String>();

	private String cachedPath(String url) {
		synchronized (cachedPaths) {
			return cachedPaths.get(url);
		}
	}

	File storageDir = Environment.getExternalStorageDirectory();
	/**
	 * All segment files go into this one directory under external storage, and onDestroy empties
	 * it.
	 */
	File tempDir = new File(storageDir.getAbsolutePath() + "/estock/peixun_video_temp");

	/**
	 * Saves one segment to a temp file in the background, then calls its listener on success or
	 * schedules a retry on failure.
	 */
	private final class SegmentDownloader extends
			AsyncTask<String, Void, String> {
		private Context context;
		private PlaybackFinishedListener listener;
		private String url;

		SegmentDownloader(Context context, String url,
						  PlaybackFinishedListener listener) {
			this.context = context;
			this.url = url;
			this.listener = listener;
		}

		/**
		 * Returns the cached path if one exists. Otherwise it downloads the URL, following at most
		 * one redirect. It returns null on any failure, because exceptions are swallowed.
		 */
		private String resolveUrl(String... params) {
			String location = null;
			String localFilePath = null;
			String existing = MYicaiVideoPlayer.this.cachedPath(params[0]);
			if (existing != null) {
				return existing;
			}
			AndroidHttpClient client = AndroidHttpClient.newInstance("yicai");
			try {
				HttpClientHelper.applyProxy(client, false);
				HttpResponse response = client.execute(new HttpGet(params[0]));
				int statusCode = response.getStatusLine().getStatusCode();
				// Any 2xx status is saved. For a 3xx status, the Location header is taken for a
				// second request below.
				if ((statusCode >= HttpURLConnection.HTTP_OK)
						&& (statusCode < HttpURLConnection.HTTP_MOVED_PERM)) {
					HttpEntity entity = response.getEntity();
					if (entity != null) {
						localFilePath = saveEntity(entity,
								params[0]);
					}
				} else if ((statusCode >= HttpURLConnection.HTTP_MOVED_PERM)
						&& (statusCode < HttpURLConnection.HTTP_BAD_REQUEST)) {
					// Headers are matched by exact name "Location"; the first match wins.
					Header[] allHeaders = response.getAllHeaders();
					if ((allHeaders != null) && (allHeaders.length > 0)) {
						for (Header locationHeader : allHeaders) {
							String name = locationHeader.getName();
							if ("Location".equals(name)) {
								location = locationHeader.getValue();
								break;
							}
						}
					}
				}
			} catch (Exception e) {
			} finally {
				client.close();
			}
			// follow the redirect target, cached under the original url
			if ((TextUtils.isEmpty(localFilePath))
					&& (!TextUtils.isEmpty(location))) {
				AndroidHttpClient redirectClient = AndroidHttpClient
						.newInstance("yicai.redirect");
				try {
					HttpClientHelper.applyProxy(redirectClient, false);
					HttpResponse redirectResponse = redirectClient
							.execute(new HttpGet(location));
					int redirectStatus = redirectResponse.getStatusLine()
							.getStatusCode();
					if ((redirectStatus >= HttpURLConnection.HTTP_OK)
							&& (redirectStatus < HttpURLConnection.HTTP_MOVED_PERM)) {
						HttpEntity entity = redirectResponse
								.getEntity();
						if (entity != null)
							localFilePath = saveEntity(entity,params[0]);
					}
				} catch (Exception e) {
				} finally {
					redirectClient.close();
				}
			}
			return localFilePath;
		}

		/**
		 * Returns null when external storage is not mounted. An existing file with the same name
		 * is deleted and created empty again.
		 */
		private File createTempFile(String name) {
			File file = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (!MYicaiVideoPlayer.this.tempDir.exists())
					MYicaiVideoPlayer.this.tempDir.mkdirs();
				file = new File(MYicaiVideoPlayer.this.tempDir
						.getAbsolutePath()
						+ File.separator
						+ tempFileName(name) + ".mp4");
				// Deleting first means a retried segment overwrites its partial earlier file.
				if (file.exists())
					file.delete();
				try {
					file.createNewFile();
				} catch (IOException e) {

				}
			}
			return file;
		}

		@Override
		protected final void onPostExecute(String result) {
			if (result == null) {
				// the same segment is downloaded again unless a newer download replaced this one
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						// A newer startDownload replaces downloader, so only the latest task
						// retries. After onDestroy, mediaPlayer is null and retries stop.
						if (mediaPlayer != null
								&& downloader == SegmentDownloader.this)
							startDownload(MYicaiVideoPlayer.this);
					}
				}, 1000);
				return;
			}
			// Success hands control to the listener from startDownload, which moves on to the next
			// segment.
			if (this.listener != null) {
				this.listener.onFinished();
			}
		}

		/**
		 * Streams the entity into a temp file and records its path under key. key is the playlist
		 * URL even after a redirect, so prepareSegment finds the file.
		 */
		private String saveEntity(HttpEntity entity,
								  String key) throws IOException {
			String localFilePath = null;
			InputStream is = entity.getContent();
			if (is != null) {
				byte[] buf = new byte[8388608];
				File file = createTempFile(tempFileName(key));
				BufferedOutputStream os = null;
				// Set only after both streams closed normally. Otherwise the finally block closes
				// the streams quietly, deletes the partial file, and lets the exception escape
				// before the path is recorded.
				boolean written = false;
				try {
					os = new BufferedOutputStream(
							new FileOutputStream(file));
					int len;
					while ((len = is.read(buf)) >= 0) {
						if (len > 0) {
							os.write(buf, 0, len);
							os.flush();
						}
					}
					is.close();
					os.close();
					written = true;
				} finally {
					if (!written) {
						try {
							is.close();
						} catch (IOException e) {
						}
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
							}
						}
						if (file != null)
							file.delete();
					}
				}
				// The path is published only after the file is fully written, so prepareSegment
				// never plays a partial file.
				synchronized (MYicaiVideoPlayer.this.cachedPaths) {
					MYicaiVideoPlayer.this.cachedPaths.put(key,
							file.getAbsolutePath());
				}
				localFilePath = file.getAbsolutePath();
			}
			return localFilePath;
		}

		/**
		 * The name depends only on the key's hash. createTempFile applies it again to the
		 * "temp"-prefixed name, so one URL always maps to the same file.
		 */
		private String tempFileName(String key) {
			return "temp" + key.hashCode();
		}

		@Override
		protected String doInBackground(String... params) {
			return resolveUrl(params);
		}

		/**
		 * Passes the URL as the single task parameter, which resolveUrl reads as params[0].
		 */
		final void start() {
			execute(new String[] { this.url });
		}
	}
}
