package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.io.IOException;

	// extending the SurfaceView
	public class CustomVideoView extends SurfaceView implements SurfaceHolder.Callback
	{
		// media player
		private MediaPlayer mediaPlayer;
		
		/**
		 * Must be set before the surface is created; surfaceCreated reads it only once.
		 */
		private Uri videoUri;
		// surface holder
		private SurfaceHolder surfaceHolder;
		
		Context context;
		private VideoBooleanCallback layoutListener;
		
		private float aspectRatio = 1.0f;
		VideoPlaybackCallback stopListener = null;
		/**
		 * Listeners are registered on every player this view creates.
		 */
		MediaPlayer.OnPreparedListener preparedListener = new VideoPreparedListener(this);
		MediaPlayer.OnCompletionListener completionListener = new VideoCompletionListener(this);
		MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new VideoSizeChangedListener(this);
		MediaPlayer.OnErrorListener errorListener = new VideoErrorListener(this);
		
		// constructor
		public CustomVideoView(Context context) 
		{
			super(context);
			
			this.context			= context;
			
			// initializing the surface holder
			surfaceHolder 			= getHolder();
			
			// Only the Context-only constructor creates the player and adds the surface callback;
			// views built from XML have no player, so their start, pause and mute do nothing.
			if(this.mediaPlayer == null)
				this.mediaPlayer = new MediaPlayer();
			if(surfaceHolder != null )
				surfaceHolder.addCallback(this);
			
			this.mediaPlayer.setOnPreparedListener(this.preparedListener);
			// set the listener for when playback is completed
			this.mediaPlayer.setOnCompletionListener(this.completionListener);
			this.mediaPlayer.setOnVideoSizeChangedListener(this.sizeChangedListener);
			this.mediaPlayer.setOnErrorListener(this.errorListener);
		}
		
		public CustomVideoView(Context context, AttributeSet attrs) 
		{
			super(context, attrs);
			this.context			= context;
			surfaceHolder 			= getHolder();
		}
		
		public CustomVideoView(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			this.context			= context;
			surfaceHolder 			= getHolder();
		}
		
		private void createPlayer()
		{
			this.mediaPlayer = new MediaPlayer();
			this.mediaPlayer.setOnPreparedListener(this.preparedListener);
			this.mediaPlayer.setOnCompletionListener(this.completionListener);
			this.mediaPlayer.setOnVideoSizeChangedListener(this.sizeChangedListener);
			this.mediaPlayer.setOnErrorListener(this.errorListener);
		}
		
		public final void setStopListener(VideoPlaybackCallback stopListener)
		{
			this.stopListener = stopListener;
		}
		
		
		public final void setLayoutListener(VideoBooleanCallback layoutListener)
		{
			this.layoutListener = layoutListener;
		}
		
		@Override
	    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	    }
		
		/**
		 * The overridden surfaceChanged callback function
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
		{
			// The cast throws unless the parent is a RelativeLayout, and fails if no layout params
			// are set.
			android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) this.getLayoutParams();
			params.width = width;
			params.height = height;
			this.setLayoutParams(params);
			requestLayout();
			invalidate();
		}
		
		@Override
		protected void onLayout (boolean changed, int left, int top, int right, int bottom) 
		{
			super.onLayout(changed, left, top, right, bottom);
			if(this.layoutListener != null && getHolder() != null) 
			{
				this.layoutListener.onResult(changed);
			}
		}
		
		/**
		 * The overridden surfaceCreated callback function
		 */
		public void surfaceCreated(SurfaceHolder holder) 
		{
			// A player released with an earlier surface is made again for this one.
			if(mediaPlayer == null)
				createPlayer();
			// Playback is prepared only when a surface exists; prepareAsync completes through
			// preparedListener.
			if(mediaPlayer != null && holder != null)
			{
				try
				{
					// as soon as we are guaranteed to have a surface, we tell this to the media player
					mediaPlayer.setDisplay(holder);
					
					// try to initialize a media object
					if( videoUri != null)
					{
						mediaPlayer.setDataSource( this.context, this.videoUri );
						mediaPlayer.prepareAsync();
					}
				}
				catch( IllegalArgumentException exception) 
				{
					if(mediaPlayer != null)
					{
						// On any setup error the player is released and nulled, so later controls
						// do nothing and cannot revive it.
						mediaPlayer.release();
					}
					mediaPlayer = null;
					exception.printStackTrace();
				}
				catch( SecurityException exception) 
				{
					if(mediaPlayer != null)
					{
						mediaPlayer.release();
					}
					mediaPlayer = null;
					exception.printStackTrace();
				}
				catch( IllegalStateException exception) 
				{
					if(mediaPlayer != null)
					{
						mediaPlayer.release();
					}
					mediaPlayer = null;
					exception.printStackTrace();
				}
				catch( IOException exception) 
				{
					if(mediaPlayer != null)
					{
						mediaPlayer.release();
					}
					mediaPlayer = null;
					exception.printStackTrace();
				}
			}
		}
		
		/**
		 * The overridden surfaceDestroyed callback function
		 */
		public void surfaceDestroyed(SurfaceHolder holder) 
		{
			if(mediaPlayer != null)
			{
				if (mediaPlayer.isPlaying()) 
				{
					mediaPlayer.stop();
				}
				
				// The player is released with the surface; surfaceCreated makes a new one when
				// the surface comes back.
				mediaPlayer.release();
			}
			mediaPlayer = null;
		}
		
		public final void setVideoUri(Uri videoUri)
		{
			this.videoUri = videoUri;
		}
		
		/**
		 * Function that will call start() of the mediaplayer object
		 */
		public final void start()
		{
			if( mediaPlayer != null ) 
			{
				mediaPlayer.start();
			}
		}
		
		/**
		 * Function that will call pause() of the mediaplayer object
		 */
		public final void pause()
		{
			if( mediaPlayer != null ) 
			{
				mediaPlayer.pause();
			}
		}
		
		/**
		 * Releases the player for good and then calls stopListener.onStart.
		 */
		public final void stop()
		{
			if( mediaPlayer != null ) 
			{
				mediaPlayer.stop();
				mediaPlayer.release();
			}
			mediaPlayer = null;
			
			if(stopListener != null) {
				stopListener.onStart();
			}
		}
		
		public final boolean isPlaying()
		{
			if(mediaPlayer != null) {
				return mediaPlayer.isPlaying();
			}
			else {
				return false;
			}
		}
		
		public final void mute() {
			if( mediaPlayer != null ) {
				// Sets both channels to 0; there is no method here that restores the volume.
				mediaPlayer.setVolume(0, 0);
			}
		}

	}
