/*
 * Runs each later step of the WebP frame loop with the same logic as FirstFrameStepRunnable, then
 * posts a fresh instance of itself. Each step that does not return early schedules exactly one
 * next step, until the task is stopped, is cancelled or loses its decoder.
 */
package com.melrevik.wibeetalk.webp;

import android.graphics.Bitmap;
import android.os.Handler;

import com.melrevik.dontalk2.webp.WebpInfo;

final class NextFrameStepRunnable
  implements Runnable
{
  final WebpDecodeTask task;

  NextFrameStepRunnable(WebpDecodeTask decodeTask)
  {
    this.task = decodeTask;
  }

  public final void run()
  {
	// A null decoder means releaseDecoder already ran, so a step still pending after the release
	// does nothing.
	if (task.decoder == null)
		return;
	
    if ((task.playState == 1) || (task.isCancelled()))
    {
      task.releaseDecoder();
      return;
    }
    
	// The state is set to 2 on every step, and WebpView.resume only restarts a task whose state is
	// 1.
	task.playState = 2;
	
    WebpInfo webpInfo = task.decoder.getWebpInfo();
    if (webpInfo == null) {
		task.playState = 1;
		return;
	}
    
    Bitmap bitmap;
    int duration = 0;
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
        // Wrapping counts one finished pass, and loopsPlayed is compared with the loop count at
        // the start of the next step.
        task.loopsPlayed += 1;
        task.frameIndex = 0;
      }
      bitmap = task.decoder.getFrameOfIndex(task.frameIndex);
      duration = task.decoder.getDurationOfIndex(task.frameIndex);
      task.frameIndex++;
    }
    task.view.setImageBitmap(bitmap);
    
    NextFrameStepRunnable runnable = new NextFrameStepRunnable(task);
    Handler runnableHandler = new Handler();
    // The delay is the duration of the frame just shown, so each frame stays visible for its own
    // time.
    runnableHandler.postDelayed(runnable, duration);
  }
}
