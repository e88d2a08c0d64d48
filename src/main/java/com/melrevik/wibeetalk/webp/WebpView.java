/*
 * An ImageView that plays animated WebP files. loadWebp starts one WebpDecodeTask per new key,
 * cancelDecode stops it, and resume replays an animation that has stopped. The tag under
 * R.string.dontalk_anicon_talk_tag holds the key of the current image, so repeated loads with the
 * same key do no work.
 */
package com.melrevik.wibeetalk.webp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

public class WebpView extends ImageView {
	
	private boolean detached = false;
	String imageUrl;
	WebpDecodeTask decodeTask;
	
	public WebpView(Context context) {
		super(context);
	}
	
	public WebpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public WebpView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}
	
	public final void loadWebp(String fileUrl, String fileName, String ckey)
	{
		if (fileUrl == null)
			return;
		
		// already tagged with the same ckey
		if (!isTagDifferent(ckey)) {
			return;
		}
		
		setTag(R.string.dontalk_anicon_talk_tag, ckey);
		new StringBuilder("imageView tagCkey ")
		.append(ckey)
		.append(" set");
		
		// The old task is stopped before the field is replaced, so its pending frame steps release
		// its decoder.
		cancelDecode();
		imageUrl = fileUrl;
		
		decodeTask = new WebpDecodeTask(this, getContext(), this);
		decodeTask.execute(new String[] { fileUrl, fileName });
	}
	
	public final boolean isTagDifferent(String ckey) {
		// A null key counts as different, so loading with a null key always decodes again.
		if (ckey == null)
			return true;
		
		String tagCkey = (String)getTag(R.string.dontalk_anicon_talk_tag);
		
		if (tagCkey == null || !tagCkey.equals(ckey)) {
			return true;
		}
		return false;
	}
	
	public final void cancelDecode() {
		if (decodeTask != null) {
			// Setting playState to 1 before cancel makes any step already posted release the
			// decoder and end its chain. onProgressUpdate and onPostExecute also skip their work
			// in this state.
			decodeTask.playState = 1;
			decodeTask.cancel(true);
			decodeTask = null;
		}
	}
	
	/**
	 * Plays the decoded animation again from its first frame once it has stopped; nothing while
	 * no animation is decoded.
	 */
	public final void resume() {
		if (decodeTask == null || decodeTask.decoder == null || decodeTask.playState != 1)
			return;
		decodeTask.frameIndex = 0;
		decodeTask.loopsPlayed = 0;
		// State 0 is neither stopped nor playing, so the posted step passes its stop check and
		// begins a new first pass.
		decodeTask.playState = 0;
		post(new FirstFrameStepRunnable(decodeTask));
	}
	
	@Override
	protected void onDetachedFromWindow() {
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
	}
}
