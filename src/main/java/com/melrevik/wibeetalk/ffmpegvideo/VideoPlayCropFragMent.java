/*
 * Shows a chosen video in a square frame so the user can pan to a crop area and pick a time range,
 * then starts a crop task or closes through a callback. onCreateView sizes the frame and the
 * VideoView from the video's dimensions. It allows panning along the overflowing axis only, and it
 * rejects unreadable files and MP4/3GPP clips of 2000 ms or less. onActivityCreated then sets the
 * video URI, and onPrepared centres the crop, caps the seek bar's right end at 5000 ms, stores the
 * player and posts a loader runnable. buildThumbnailViews lays out one thumbnail per second of
 * video. The detached and paused flags gate callbacks that arrive after the fragment leaves or
 * goes to the background, and onClose receives the root view on a result or null on failure or
 * destruction.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.melrevik.dontalk2.ffmpeg.TemporaryPaths;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.GeneralUtils;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.util.Matrix;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own listener for player completion and preparation, button clicks and touches on the
 * video view; helper objects such as ThumbnailTask, CropTask and the seek and scroll listeners are
 * constructed with this fragment.
 */
public class VideoPlayCropFragMent extends Fragment implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnClickListener, View.OnTouchListener {
	private RelativeLayout mainLayout;
	private Button nextButton;
	private Button cancelButton;
	private View rootView;
	
	CustomScrollView verticalScroll;
	RelativeLayout topLayout;
	LinearLayout thumbLayout;
	CustomHorizontalScrollView horizontalCropScroll;
	boolean cropEnabled;
	ObservableScrollView horizontalScroll;
	private Handler handler;
	RelativeLayout blockLayout;
	/**
	 * Upper bound of the selected range in ms; onCompletion parks the playhead here, while
	 * onPrepared and buildThumbnailViews use the literal 5000 for the same cap.
	 */
	private final int maxDurationMs = 5000;
	/**
	 * Shortest accepted clip in ms; the checks in onCreateView and onPrepared use the literal
	 * 2000.
	 */
	private final int minDurationMs = 2000;
	private final int segmentMs = 1000;
	private final double unusedRatio = 5.0;
	/**
	 * Screen width in px from Global.getScreenWidth; thumbWidth is one fifth of it, so five full
	 * one-second thumbnails span the screen.
	 */
	double screenWidthValue;
	int thumbWidth;
	/**
	 * Read by onClick before cropping; when either is not positive and a player exists, onClick
	 * fills them from the player. The locals of the same names in onCreateView are separate from
	 * these fields.
	 */
	int videoWidth;
	int videoHeight;
	int remainderDuration;
	/**
	 * Playback returns here after preparation, on completion and on a fresh tap.
	 */
	int startSeekPosition=0;
	int unusedCount;
	int unusedOffset=0;
	/**
	 * Holds the rotation in degrees (0, 90, 180 or 270) that getRotation returns for MP4 and 3GPP
	 * files.
	 */
	int seekPosition;
	/** Where the last seek ended (ms); the crop starts there. */
	int currentPosition;
	ImageView rightPaddingView;
	double rightPadding;
	/**
	 * Replaced in onCreateView by Global.getPixels(activity, 5); each thumbnail insets its image
	 * by this on all sides, and the remainder thumbnail subtracts it from its width.
	 */
	public int thumbPadding = 5;
	/**
	 * Touch-down point kept from ACTION_DOWN to ACTION_UP to tell a tap from a drag.
	 */
	float downX;
	float downY;
	private PlaybackProgressHandler touchHelper = new PlaybackProgressHandler(this);
	/**
	 * In onTouch, true resumes from the current position and false restarts from startSeekPosition
	 * with a fresh playhead.
	 */
	boolean isVideoStopped=false;
	int seekOffset=0;
	/**
	 * Set in onDetach and cleared in onAttach; onPrepared, finishWithResult and
	 * buildThumbnailViews do nothing while it is true, since player callbacks can still arrive
	 * after the fragment leaves its activity.
	 */
	boolean detached=false;
	View loadingView;
	boolean destroyed = false;
	
	/**
	 * Values for orientationMode, chosen in onCreateView by comparing the video's width and
	 * height.
	 */
	private final int modeSquare=0;
	private final int modePortrait=1;
	private final int modeLandscape=2;
	int orientationMode = modeSquare;
	/**
	 * True between onPause and onResume; touches are swallowed and the scroll hint toasts skipped
	 * while set.
	 */
	boolean paused=false;
	
	/**
	 * Posted once in onPrepared with the clip duration; onDetach removes it from the handler so it
	 * does not run on a detached fragment.
	 */
	private Runnable progressRunnable=null;
	/**
	 * Set by setAutoPlayPending and cleared when onPrepared starts playback itself on Jelly Bean
	 * or later.
	 */
	boolean autoPlayPending=false;
	private boolean showBackButton = true;
	VideoSliceSeekBar seekBar;
	TextView minTimeNotice;
	String mediaPath;
	CropCallback callback;
	ArrayList<ImageView> thumbnailViews = new ArrayList<ImageView>();
	/**
	 * Parallel lists built by buildThumbnailViews: every view, including the trailing spacer, gets
	 * a FALSE flag at the same index.
	 */
	ArrayList<ImageView> thumbnails;
	ArrayList<Boolean> thumbnailFlags;
	AsyncTask<Integer, Object, Void> sliceTask;
	VideoView videoView;
	/**
	 * Null until onPrepared assigns the prepared player; onTouch ignores the video view until
	 * then.
	 */
	public MediaPlayer mediaPlayer;
	double sliceRatio;
	ImageView playButton;
	
	/**
	 * Sets the flag on the given fragment and always returns true.
	 */
	static boolean setAutoPlayPending(VideoPlayCropFragMent fragment) {
		fragment.autoPlayPending = true;
		return true;
	}
	
	public final void setCallback(CropCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * Stops playback and reports null to a callback that is still registered; finishWithResult
	 * clears the callback first, so a finished fragment does not report a second close here.
	 */
	@Override
	public void onDestroy() {
		destroyed = true;
		if(loadingView!=null) loadingView.setVisibility(View.VISIBLE);
		if(videoView != null&&videoView.isPlaying()) videoView.stopPlayback();
		if(callback != null) callback.onClose(null);
		super.onDestroy();
	}
	
	public final void setMediaPath(String path) {
		mediaPath = path;
	}

	public final void setCropMode(boolean crop) {
		cropEnabled = crop;
	}
	
	public final void setShowBackButton(boolean showBack) {
		showBackButton = showBack;
	}

	/**
	 * Runs after onCreateView, so mainLayout, videoView and the buttons are already found;
	 * mediaPath must be set through setMediaPath beforehand for a URI to be assigned.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		minTimeNotice = new TextView(getActivity());
		minTimeNotice.setText(getResources().getString(R.string.dontalk_videoplay_mintime));
		minTimeNotice.setBackgroundResource(R.drawable.camera_notice_bg);
		minTimeNotice.setTextColor(Color.BLACK);
		minTimeNotice.setVisibility(View.INVISIBLE);
		minTimeNotice.setTextSize(13);
		mainLayout.addView(minTimeNotice);
		
		if(mediaPath != null) {
			Uri fileUrl = null;
			// Before Android 7.0 a plain file URI is used; from 7.0 on, the URI comes from a
			// FileProvider whose authority is the package name plus ".fileprovider", and this must
			// match a provider declared in the manifest.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				  fileUrl = Uri.fromFile(new File(mediaPath));
				  new StringBuilder().append("onCreateView / Uri.fromFile / mediaUri : ").append(fileUrl).toString();
			}else {
				  File newFile = new File(mediaPath);
				  fileUrl = FileProvider.getUriForFile(getActivity(),getActivity().getPackageName()+".fileprovider",newFile);
				  new StringBuilder().append("onCreateView / FileProvider.getUriForFile / mediaUri : ").append(fileUrl).toString();
			}
			videoView.setVideoURI(fileUrl);
		}
		// Preparation goes to onPrepared, which finishes building the screen; playback errors go
		// to ErrorListener.
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(new ErrorListener(this));
		// Only the cancel label depends on showBackButton; the next button gets the same text in
		// both branches.
		if(showBackButton) {
			cancelButton.setText(getResources().getString(R.string.dontalk_account_management_back));
			nextButton.setText(getResources().getString(R.string.edit_done));
		}else {
			cancelButton.setText(getResources().getString(R.string.cancel));
			nextButton.setText(getResources().getString(R.string.edit_done));
		}
	}

	/**
	 * Returns null, after a toast and onClose(null), when the video size cannot be read or an
	 * MP4/3GPP clip is 2000 ms or shorter; otherwise returns the inflated view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView =  inflater.inflate(R.layout.dontalk_videoplayer,
				container, false);
		// Setting even a null click listener marks the root clickable, so taps do not reach views
		// beneath the fragment.
		rootView.setOnClickListener(null);
		handler = new Handler();
		thumbPadding =  Global.getPixels(getActivity(), 5);
		loadingView = rootView.findViewById(R.id.loadingview);
		blockLayout = (RelativeLayout) rootView.findViewById(R.id.videoplayblock);
		blockLayout.setVisibility(View.GONE);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.videoplaymainlayout);
		seekBar = (VideoSliceSeekBar) rootView.findViewById(R.id.seek_bar);
		videoView = (VideoView) rootView.findViewById(R.id.video);
		verticalScroll = (CustomScrollView) rootView.findViewById(R.id.videoscrollView);
		horizontalCropScroll = (CustomHorizontalScrollView) rootView.findViewById(R.id.videohorizontalScrollView);
		horizontalScroll = (ObservableScrollView) rootView.findViewById(R.id.horizontalScrollView);
		playButton = (ImageView) rootView.findViewById(R.id.btn_videoplay);
		nextButton = (Button) rootView.findViewById(R.id.btn_nextflow);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.videoplaytoplayout);
		thumbLayout = (LinearLayout) rootView.findViewById(R.id.horizontalScrollView1);
		cancelButton = (Button) rootView.findViewById(R.id.btn_VideoPlay_Cancel);
		final VideoView videoview = videoView;
		Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		defaultDisplay.getMetrics(displayMetrics);
		new StringBuilder("(int)getDisplay().widthPixels ").append(displayMetrics.widthPixels).toString();
		int width = Global.getScreenWidth(getActivity());
		int height = Global.getScreenHeight(getActivity());
		screenWidthValue = width;
		thumbWidth = (int) (screenWidthValue/5);
		// The usable height is the screen height less Global.getPixels(activity, 100) and the
		// status bar height; the video view starts as a square whose side is the smaller of that
		// height and the width.
		int virtualKeypad = Global.getPixels(getActivity(), 100);
		int statusBarHeight = 0;
		// status_bar_height is looked up by name in the android package; when it is absent the id
		// is 0 and no height is subtracted.
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
	    	statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}
		height -= virtualKeypad;
		height -= statusBarHeight;
		if(width>height) width = height;
		
		LinearLayout.LayoutParams videoLayoutParams = (LinearLayout.LayoutParams) videoview.getLayoutParams();
		videoLayoutParams.width = width;
		videoLayoutParams.height = width;
		videoview.setLayoutParams(videoLayoutParams);
		// Sets the initial touch state; for non-square videos the try block below narrows panning
		// to one axis.
		if(cropEnabled) {
			verticalScroll.setTouchEnabled(true);
			horizontalCropScroll.setTouchEnabled(true);
		}else {
			verticalScroll.setTouchEnabled(false);
			horizontalCropScroll.setTouchEnabled(false);
		}
		nextButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		videoView.setOnTouchListener(this);
		videoView.setOnCompletionListener(this);
		seekBar.onWindowFocusChanged(true);
		
		new StringBuilder().append("path ").append(mediaPath).toString();
		MediaPlayer player = null;
		try {
			// Temporary player, only used to read the video size
			player = MediaPlayer.create(getActivity(), Uri.fromFile(new File(mediaPath)));
			new StringBuilder().append("onCreateView() / Uri.fromFile / fromFile : ").append(Uri.fromFile(new File(mediaPath))).toString();
			int videoWidth;
			int videoHeight;
			// A null player or a zero dimension means the file cannot be shown, so the player is
			// released, the user is told, and the fragment closes with null.
			if (player!=null&&player.getVideoWidth()>0&&player.getVideoHeight()>0) {
				videoWidth = player.getVideoWidth();
		    	videoHeight = player.getVideoHeight();
			}else {
				if(player!=null) player.release();
				Toast.makeText(getActivity(), getResources().getString(R.string.cannot_load_file), Toast.LENGTH_SHORT).show();
				if(callback!=null) callback.onClose(null);
				return null;
			}
			
			// The frame height is the screen height minus Global.getPixels(activity, 122.5f), one
			// thumbnail row (screenWidth/5) and the status bar; the frame side is the smaller of
			// that and the width, and topLayout is made that tall.
			int screenWidth = Global.getScreenWidth(getActivity());
			int screenHeight = Global.getScreenHeight(getActivity()) - (Global.getPixels(getActivity(), 122.5f) + screenWidth/5);
			
			int resourceId2 = getResources().getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId2 > 0) {
				statusBarHeight = getResources().getDimensionPixelSize(resourceId2);
			}
			
			screenHeight -= statusBarHeight;
			
			if (screenWidth > screenHeight) {
				screenWidth = screenHeight;
			}
			
			LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
			params1.height = screenWidth;
			topLayout.setLayoutParams(params1);
			
			// The video is scaled so its shorter side fills the frame side while the longer side
			// overflows into a scroll view. Example: a 1920x1080 video with a 1000 px frame gives
			// res = 1000/1080 ≈ 0.926 and a 1777x1000 view inside a 1000x1000 horizontal scroll.
			double res = 0;
			if (videoWidth == videoHeight) { // square
				orientationMode = modeSquare;
				videoView.getHolder().setFixedSize(screenWidth, screenWidth);
				LinearLayout.LayoutParams videoViewLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);	
				videoView.setLayoutParams(videoViewLayoutParams);
			} else if (videoWidth > videoHeight) { // landscape
				orientationMode = modeLandscape;
				res = (double) screenWidth / (double) videoHeight;
				int w = (int) (videoWidth * res);
				videoView.getHolder().setFixedSize(w, screenWidth);
				LinearLayout.LayoutParams videoViewLayoutParams = new LinearLayout.LayoutParams(w, screenWidth);
				videoView.setLayoutParams(videoViewLayoutParams);
				
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) horizontalCropScroll.getLayoutParams();
				params.width = screenWidth;
				params.height = screenWidth;
				
				horizontalCropScroll.setLayoutParams(params);
				
				if(cropEnabled) {
					verticalScroll.setTouchEnabled(false);
					horizontalCropScroll.setTouchEnabled(true);
				}
			} else if (videoWidth < videoHeight) { // portrait
				orientationMode = modePortrait;
				res = (double) screenWidth / (double) videoWidth;
				int h = (int) (videoHeight * res);
				videoView.getHolder().setFixedSize(screenWidth, h);
				LinearLayout.LayoutParams videoViewLayoutParams = new LinearLayout.LayoutParams(screenWidth, h);
				videoView.setLayoutParams(videoViewLayoutParams);
				if(cropEnabled) {
					verticalScroll.setTouchEnabled(true);
					horizontalCropScroll.setTouchEnabled(false);
				}
			}
			// The early-return path above and the catch below release the player themselves.
			player.release();
		}catch(Exception e) {
			if(player!=null) player.release();
			Toast.makeText(getActivity(), getResources().getString(R.string.cannot_load_file), Toast.LENGTH_SHORT).show();
			if(callback!=null) callback.onClose(null);
			return null;
		}
		// Metadata is read separately from the player: the mime type decides whether the rotation
		// lookup and the duration check run.
		String mimetype="",duration;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(mediaPath);

		mimetype = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
		duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

		try { retriever.release(); } catch (java.io.IOException e) { }
		// Only MP4 and 3GPP get the rotation lookup and the 2000 ms minimum; other or missing mime
		// types return the view unchecked here, leaving onPrepared's duration check as the guard.
		if (mimetype!=null&&(mimetype.equals("video/mp4")||mimetype.equals("video/3gpp"))) {
			seekPosition = getRotation(mediaPath);

			// The duration string is in ms; exactly 2000 counts as too short here.
			if(duration!=null&&Integer.parseInt(duration)>2000) {
				return rootView;
			}else {
				Toast.makeText(getActivity(), getResources().getString(R.string.dontalk_profile_limittime), Toast.LENGTH_SHORT).show();
				if(callback!=null) callback.onClose(null);
				return null;
			}
		} else {
			return rootView;
		}
	}
	
	/**
	 * Parses the file with mp4parser and maps the matrix of the last track whose handler is "vide"
	 * to degrees; a parse failure, a file with no tracks, or any matrix other than the four plain
	 * rotations yields 0.
	 */
	private static int getRotation(String path) {
		try {

				Movie moive = MovieCreator.build(path);

				// fails early when the file has no tracks
				moive.getTracks().get(0);
				Matrix m = Matrix.ROTATE_0;
				// When several video tracks exist, each later one overwrites m, so the last one
				// decides.
				for (int i = 0; i < moive.getTracks().size(); i++) {
				new StringBuilder().append("getRotate Matrix m = moive.getTracks().get(").append(i).append(").getTrackMetaData().getMatrix() ").append(moive.getTracks().get(i).getTrackMetaData().getMatrix()).toString();
				new StringBuilder().append("getRotate moive.getTracks().get(i).getHandler() ").append(moive.getTracks().get(i).getHandler()).toString();
				if ( moive.getTracks().get(i).getHandler().equals("vide")) {
				m = moive.getTracks().get(i).getTrackMetaData().getMatrix();
				}
				}
				if (m.equals(Matrix.ROTATE_0)) {
				return 0;
				}
				if (m.equals(Matrix.ROTATE_90)) {
				return 90;
				}
				if (m.equals(Matrix.ROTATE_180)) {
				return 180;
				}
				if (m.equals(Matrix.ROTATE_270)) {
				return 270;
				}

		} catch (Exception e) {
		e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Clears paused so touches and hints work again, and unlocks the seek bar that onPause locked.
	 */
	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		seekBar.unlock();
		seekBar.invalidate();
	}
	
	@Override
	public void onPause() {
		paused = true;
		super.onPause();
		seekBar.lock();
	}

	/**
	 * Creates a new task on every call because an AsyncTask instance can run only once;
	 * buildThumbnailViews calls this just before executing the task.
	 */
	public final void initSliceTask() {
		sliceTask = new ThumbnailTask(this);
	}
	
	/**
	 * Stops the pending loader runnable and raises detached before any further player callbacks
	 * can touch views.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		if(handler!=null && progressRunnable!=null) handler.removeCallbacks(progressRunnable);
		detached = true;
		if(loadingView!=null) loadingView.setVisibility(View.VISIBLE);
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		detached = false;
		super.onAttach(activity);
	}
	
	/** The first frame is on screen: the loading view goes and the play button shows. */
	final void onRenderingStart() {
		loadingView.setVisibility(View.GONE);
		playButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Reports the root view to the callback once, then clears it so neither a repeated call nor
	 * onDestroy reports again; does nothing while detached.
	 */
	final void finishWithResult() {
		if(detached) return;
		if(callback!=null) {
			callback.onClose(rootView);
		}
		callback = null;
	}

	/**
	 * Both buttons pass through Global.canClick before anything else happens.
	 */
	@Override
	public void onClick(View v) {
		if(!Global.canClick()) return;
		if (v.equals(nextButton)) {
			// A visible block layer means a crop is already under way, so further taps on next are
			// ignored.
			if(blockLayout.getVisibility()==View.VISIBLE) return;
			// TemporaryPaths.temporaryDirectory is created if needed before cropping; if the
			// source file is gone, the tap does nothing.
			File newFile = new File(TemporaryPaths.temporaryDirectory);
			if (!newFile.exists()) {
				newFile.mkdirs();
			}
			if (!(new File(mediaPath)).exists()) {
				return;
			}
			// Thumbnail loading is cancelled before the crop starts; cancel(true) allows its
			// thread to be interrupted.
			if(sliceTask!=null) sliceTask.cancel(true);
			if(mediaPlayer!=null&&(videoWidth<=0||videoHeight<=0)) {
				videoWidth = mediaPlayer.getVideoWidth();
			    videoHeight = mediaPlayer.getVideoHeight();
			    if(videoWidth<=0||videoHeight<=0) {
			    	return;
			    }
			}else {
				if(videoWidth<=0||videoHeight<=0) {
					return;
				}
			}
			// The block layer is shown and given a null click listener, which makes it clickable,
			// so it absorbs taps across the screen while CropTask runs.
			blockLayout.setVisibility(View.VISIBLE);
			blockLayout.setOnClickListener(null);
			videoView.pause();
			new CropTask(this).execute();
		} else if(v.equals(cancelButton)) {
			// Shows the loading view and stops playback before reporting the root view through
			// finishWithResult.
			loadingView.setVisibility(View.VISIBLE);
			if(videoView!=null&&videoView.isPlaying()) {
				videoView.stopPlayback();
			}
			finishWithResult();
			return;
		}
	}

	/**
	 * Every event is consumed, so the video view gets no default touch handling; only ACTION_DOWN
	 * and ACTION_UP on the video view act, and only after onPrepared has set mediaPlayer.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		if(paused) return true;
		if (v.equals(videoView)&&mediaPlayer!=null) {
		
			switch (e.getAction() & MotionEvent.ACTION_MASK) {
		     
			         case MotionEvent.ACTION_DOWN:
			        	 downX = e.getX();
			        	 downY = e.getY();
			        	 break;
		     case MotionEvent.ACTION_UP: 
		    	 float upX = e.getX();
					float upY = e.getY();
					
					// A release counts as a tap when movement on either axis is under 5 px; e.g.
					// down at (100,100) and up at (300,102) differ by 2 on y and still toggle
					// playback.
					if (Math.abs(downX - upX) < 5 || Math.abs(downY - upY) < 5) {
						if (videoView.isPlaying()) {
							videoView.pause();
							seekBar.setSliceEnabled(false);
							seekBar.hidePlayhead();
							playButton.setVisibility(View.VISIBLE); 							
						} else {
							new StringBuilder().append("isVideoStop ").append(isVideoStopped).toString();
							
							if (isVideoStopped) {
								videoView.start();
								seekBar.setSliceEnabled(true);
								seekBar.unlock();
								new StringBuilder().append("videoView.getCurrentPosition()  ").append(videoView.getCurrentPosition()).toString();
								playButton.setVisibility(View.GONE);
								
							} else {
								// The restart path registers SeekCompleteListener before seeking,
								// so the seek to startSeekPosition issued after start() reports
								// back to it.
								seekBar.showPlayhead(0);
								mediaPlayer.setOnSeekCompleteListener(new SeekCompleteListener(this));
								videoView.start();
								seekBar.setSliceEnabled(true);
								seekBar.unlock();
								new StringBuilder().append("videoView.getCurrentPosition()  ").append(videoView.getCurrentPosition()).toString();
								playButton.setVisibility(View.GONE);
								videoView.seekTo(startSeekPosition);		
								videoView.setBackgroundColor(Color.TRANSPARENT);
							}
						}
					}
		         break;
		    }
		}
		
		return true;
	}

	/**
	 * Rewinds to startSeekPosition and parks the playhead at maxDurationMs without restarting
	 * playback.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		mp.seekTo(startSeekPosition);
		
		seekBar.showPlayhead(maxDurationMs);
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if(detached) return;
		LinearLayout latoutView = (LinearLayout) getView().findViewById(R.id.scrollviewchildlayout);
		// Centres the crop by scrolling to half of the content size minus the viewport; e.g. 1777
		// px of content in a 1000 px viewport scrolls to 388.
		int verticalScrollScroll = latoutView.getMeasuredHeight() - verticalScroll.getHeight();
		int horizontalScrollScroll = latoutView.getMeasuredWidth() - horizontalCropScroll.getWidth();
		if(cropEnabled) {
			verticalScroll.scrollTo(0, verticalScrollScroll/2);
			horizontalCropScroll.scrollTo(horizontalScrollScroll/2, 0);
		}else {
			verticalScroll.scrollTo(0, 0);
			horizontalCropScroll.scrollTo(0, 0);
		}
		
		seekBar.setListener(new SliceSeekListener(this, mp));
		mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
		// From Jelly Bean on, playback starts muted at once and InfoListener is attached; on
		// earlier versions the player only seeks, so nothing plays until the user taps.
		if (GeneralUtils.isJellyBeanOrLater()) {
			    mp.setOnInfoListener(new InfoListener(this));
				mp.setVolume(0, 0);
				mp.start();
				autoPlayPending = false;
		}
		mp.seekTo(startSeekPosition);
		seekBar.showPlayhead(0);
		new StringBuilder().append("mp.getDuration() ").append(mp.getDuration()).toString();
		new StringBuilder().append("mp.getVideoHeight() ").append(mp.getVideoHeight()).toString();
		new StringBuilder().append("mp.getVideoWidth() ").append(mp.getVideoWidth()).toString();
		// Clips under 2000 ms are popped off the back stack; all the setup below runs only for
		// longer clips.
		if(mp.getDuration()<2000) {
			Toast.makeText(getActivity(), getResources().getString(R.string.dontalk_profile_limittime), Toast.LENGTH_SHORT).show();
			getFragmentManager().popBackStack();
		}else {
		seekBar.setLongRange();
		// The right thumb is reset to the clip length capped at 5000 ms when it sits at 0 or 5000;
		// otherwise its value is kept. Example: a 3400 ms clip puts it at 3400, and a 12000 ms
		// clip puts it at 5000.
		if ( mp.getDuration() < 5000 ) {
			if (seekBar.getRightValue()==0||seekBar.getRightValue()==5000) {
				seekBar.setRightThumbProgress(mp.getDuration());
				seekBar.setLimitScrollY(mp.getDuration());
			}else {
				seekBar.setRightThumbProgress(seekBar.getRightValue());
			}					
		} else {
			if (seekBar.getRightValue()==0||seekBar.getRightValue()==5000) {
				seekBar.setRightThumbProgress(5000);
				seekBar.setLimitScrollY(5000);
			}else {
				seekBar.setRightThumbProgress(seekBar.getRightValue());
			}
		}
		seekBar.resetLeftThumb();
		seekBar.setLongMinDiff();
		seekBar.onWindowFocusChanged(true);
		// Storing the player here enables onTouch and lets onClick read the video size.
		mediaPlayer = mp;
		final int duration = mp.getDuration();
		progressRunnable = new DelayedFrameLoader(this, duration);
		handler.post(progressRunnable);
		mainLayout.setVisibility(View.VISIBLE);
		rootView.setVisibility(View.VISIBLE);
		// The callback must be set by this point, because it is called here without a null check.
		callback.onReset();
		if(!paused) {
			 // A usage hint shows on the first three preparations per axis: the counter in the
			 // "dontalk" preferences rises on every call, so counts 0, 1 and 2 show it and 3
			 // onward do not. The horizontal hint wins when both scrolls accept touch, as with a
			 // square video.
			 if(cropEnabled&&horizontalCropScroll.isTouchEnabled()) {
				 SharedPreferences horizontal = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
					int horizontalNotice = horizontal.getInt("VIDEO_HROIZONTALSCROLLVIEW_MODE_NOTI_COUNT", 0);
					if(horizontalNotice<3){
						Toast.makeText(getActivity(), getResources().getString(R.string.dontalk_horizontalvideoscroll_information), Toast.LENGTH_SHORT).show();
					}
					SharedPreferences.Editor hEdit = horizontal.edit();
					hEdit.putInt("VIDEO_HROIZONTALSCROLLVIEW_MODE_NOTI_COUNT", ++horizontalNotice);
					hEdit.commit();
			 }else if(cropEnabled&&verticalScroll.isTouchEnabled()) {
				 SharedPreferences videoView = getActivity().getSharedPreferences("dontalk", Context.MODE_PRIVATE);
					int videoNotice = videoView.getInt("VIDEO_SCROLLVIEW_MODE_NOTI_COUNT", 0);
					if(videoNotice<3){
						Toast.makeText(getActivity(), getResources().getString(R.string.dontalk_videoscroll_information), Toast.LENGTH_SHORT).show();
					}
					SharedPreferences.Editor vEdit = videoView.edit();
					vEdit.putInt("VIDEO_SCROLLVIEW_MODE_NOTI_COUNT", ++videoNotice);
					vEdit.commit();
			 }
		}
		
		// Scrolling of the thumbnail strip is reported to ThumbnailScrollListener.
		horizontalScroll.setListener(new ThumbnailScrollListener(this));
		}
	}
	
	// Adds a placeholder view per second of video, plus a trailing spacer, and starts loading the frames.
	static ArrayList<ImageView> buildThumbnailViews(VideoPlayCropFragMent fragment, int duration) {
		// Builds nothing and returns null while detached or for a non-positive duration; views are
		// appended to thumbLayout without clearing earlier children.
		if (!fragment.detached && duration > 0) {
			fragment.thumbnails = new ArrayList<ImageView>();
			fragment.thumbnails.clear();
			fragment.thumbnailFlags = new ArrayList<Boolean>();
			// Adds one square thumbnail per full second; e.g. 7350 ms gives seven.
			for (int i = 0; i < duration / 1000; i++) {
				ImageView thumb = new ImageView(fragment.getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(fragment.thumbWidth, fragment.thumbWidth);
				params.setMargins(0, 0, 0, 0);
				thumb.setLayoutParams(params);
				thumb.setPadding(fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding);
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				fragment.thumbLayout.addView(thumb);
				thumb.setImageResource(R.drawable.profile_default_movie_icon);
				fragment.thumbnails.add(thumb);
				fragment.thumbnailFlags.add(Boolean.FALSE);
			}
			// The leftover milliseconds get a narrower thumbnail: with 7350 ms, thumbWidth 216 and
			// thumbPadding 15, the width is (int)(0.35*216) - 15 = 60 px, while a 50 ms remainder
			// gives 10 - 15 = -5 and no view is added.
			fragment.remainderDuration = duration % 1000;
			new StringBuilder("temp").append(fragment.remainderDuration).toString();
			if (fragment.remainderDuration > 0) {
				ImageView thumb = new ImageView(fragment.getActivity());
				int width = (int) ((double) fragment.remainderDuration / 1000.0 * (double) fragment.thumbWidth) - fragment.thumbPadding;
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, fragment.thumbWidth);
				if (params.width >= 0) {
					thumb.setLayoutParams(params);
					thumb.setPadding(fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding);
					thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
					fragment.thumbLayout.addView(thumb);
					thumb.setImageResource(R.drawable.profile_default_movie_icon);
					fragment.thumbnails.add(thumb);
					fragment.thumbnailFlags.add(Boolean.FALSE);
				}
			}
			// Computes the px width that matches the part of the 5000 ms range beyond the right
			// thumb: a right value of 3400 on a 1000 px bar gives 1600*1000/5000 = 320. The spacer
			// view itself is added at width 0.
			double paddingWidth = (5000 - fragment.seekBar.getRightValue()) * fragment.seekBar.getWidth();
			fragment.rightPadding = paddingWidth / 5000.0;
			new StringBuilder("rigntPadding ").append(fragment.rightPadding).toString();
			fragment.rightPaddingView = new ImageView(fragment.getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, fragment.thumbWidth);
			fragment.rightPaddingView.setLayoutParams(params);
			fragment.rightPaddingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			fragment.rightPaddingView.setPadding(fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding, fragment.thumbPadding);
			fragment.thumbLayout.addView(fragment.rightPaddingView);
			fragment.thumbnails.add(fragment.rightPaddingView);
			fragment.thumbnailFlags.add(Boolean.FALSE);
			// Creates a new ThumbnailTask holding this fragment and runs it with the arguments 0
			// and 7.
			fragment.initSliceTask();
			fragment.sliceTask.execute(Integer.valueOf(0), Integer.valueOf(7));
			return fragment.thumbnails;
		}
		return null;
	}
	
}
