/*
 * Advances an animated WebP by one frame. It reads the decoder, frame index, loop counter and play
 * state from the shared WebpDecodeTask, shows the next frame on the task's view, and posts a
 * NextFrameStepRunnable to run after that frame's duration. A play state of 1 means stopped and 2
 * means playing.
 */
package com.melrevik.wibeetalk.webp;

import android.graphics.Bitmap;
import android.os.Handler;

import com.melrevik.dontalk2.webp.WebpInfo;

/**
 * First frame step after decoding; later steps are chained through NextFrameStepRunnable.
 */
final class FirstFrameStepRunnable implements Runnable
{
  final WebpDecodeTask task;

  FirstFrameStepRunnable(WebpDecodeTask decodeTask)
  {
    this.task = decodeTask;
  }

  public final void run()
  {
	if (task.decoder == null)
		return;
	
    // A stopped or cancelled task releases its decoder here, which also zeroes frameIndex and
    // loopsPlayed, so the chain of steps ends.
    if ((task.playState == 1) || (task.isCancelled()))
    {
      task.releaseDecoder();
      return;
    }
    
    task.playState = 2;

    WebpInfo webpInfo = task.decoder.getWebpInfo();
    if (webpInfo == null) {
		task.playState = 1;
		return;
	}

    Bitmap bitmap;
    int duration = 0;
    // A loop count of 0 plays the frames once and then stops on frame 0.
    if (webpInfo.getLoopCount() == 0)
    {
      if (task.frameIndex >= webpInfo.getTotalFrameCount())
      {
        task.frameIndex = 0;
        bitmap = task.decoder.getFrameOfIndex(task.frameIndex);
		
		task.view.setImageBitmap(bitmap);
		task.playState = 1;
        return;
      }
      bitmap = task.decoder.getFrameOfIndex(task.frameIndex);
      duration = task.decoder.getDurationOfIndex(task.frameIndex);
      task.frameIndex++;
    }
    else if (task.loopsPlayed >= webpInfo.getLoopCount())
    {
      // This branch is reached after loopsPlayed has grown to the loop count. For example, with
      // loop count 2 and 3 frames, the frames shown are 0,1,2,0,1,2,0, and this step then stops on
      // frame 0.
      task.frameIndex = 0;
      bitmap = task.decoder.getFrameOfIndex(task.frameIndex);
		task.view.setImageBitmap(bitmap);
		task.playState = 1;
      return;
    }
    else 
	{
      if (task.frameIndex >= webpInfo.getTotalFrameCount())
      {
        task.loopsPlayed += 1;
        task.frameIndex = 0;
      }
      bitmap = task.decoder.getFrameOfIndex(task.frameIndex);
      duration = task.decoder.getDurationOfIndex(task.frameIndex);
      task.frameIndex++;
    }
    task.view.setImageBitmap(bitmap);
    NextFrameStepRunnable runnable = new NextFrameStepRunnable(this.task);
    // new Handler() binds to the current thread's Looper, so the next step runs on this same
    // thread.
    Handler handler = new Handler();
    handler.postDelayed(runnable, duration);
  }
}
