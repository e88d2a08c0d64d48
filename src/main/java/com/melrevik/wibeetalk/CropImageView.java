/*
 * Shows a picture scaled to fit the view and lets the user move or resize a crop rectangle on it,
 * then cuts the matching region out of the full-size picture. setSourceBitmap stores the picture,
 * and rotation and cropMode pick the layout. updateCropRect then builds the scaled display bitmap,
 * places a starting rectangle and sets ready; onDraw and onTouchEvent do nothing until that flag
 * is set. The rectangle lives in view coordinates, with the display bitmap centred through
 * getOffsetX and getOffsetY, and getCroppedBitmap or cropBitmap map it back into pixel coordinates
 * of the rotated source. When no usable display bitmap exists, the CropCleanupCallback is called
 * instead of drawing, and static helpers decode images from a Uri or file path with power-of-two
 * subsampling.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.tools.AnimationRotateImageView;
import com.melrevik.wibeetalk.tools.ImageUtils;
import com.melrevik.wibeetalk.userobject.UserManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends AnimationRotateImageView {

    /**
     * Height over width of the screen, read once when the class is initialised; getCroppedBitmap
     * compares scale with it to decide whether to shrink the result to the screen width.
     */
    public static final float screenRatio = (float)UserManager.screenHeight / UserManager.screenWidth;
	public static final float moimImageRatio = (float) MoimInfo.MOIM_IMAGE_HEIGHT / MoimInfo.MOIM_IMAGE_WIDTH;
	/**
	 * Called from updateCropRect and onDraw whenever there is nothing drawable; may be null, in
	 * which case those paths just return.
	 */
	private CropCleanupCallback callback;
	/**
	 * Height-to-width ratio of the crop box in MODE_FREE: every free-mode resize sets height =
	 * width * scale. It is also used as a divisor when a box is fitted to the image height, so a
	 * zero scale gives an infinite width.
	 */
	private float scale;

	/**
	 * Half the handle bitmap width, set by updateCropRect. It shrinks the fitting bounds on each
	 * side so handles on the box corners stay inside the view, and it is the half-size of the
	 * square touch area around each handle. It stays 0 until updateCropRect runs.
	 */
	private int handleHalfSize = 0;
    /**
     * Crop edges in view coordinates, not bitmap coordinates; the image spans getOffsetX() to
     * getOffsetX() plus its width, and likewise vertically.
     */
    float cropLeft, cropRight, cropTop, cropBottom;
    float viewWidth = 0, viewHeight = 0;
    private Bitmap handleBitmap, handleBitmapCopy;
    Paint linePaint, overlayPaint;
    private Bitmap sourceBitmap;
    private Bitmap croppedBitmap;
    /**
     * ready becomes true at the end of updateCropRect; failed and invalidBitmap mark a state that
     * cannot be cropped, and either one makes onDraw call the cleanup callback instead of drawing.
     */
    boolean ready = false, failed = false, invalidBitmap;
    /**
     * Compared with CropMode.MODE_FREE (ratio locked to scale) and CropMode.MODE_FIXED (edges move
     * independently); any other value leaves the box unset by updateCropRect and makes handle
     * drags change nothing.
     */
    int cropMode;
    /**
     * Any non-zero value makes onDraw show only the image, without frame, dimming or handles.
     */
    int hideHandles = 0;
    /**
     * Degrees passed to Matrix.setRotate; 0 and 180 keep the view width as the horizontal bound,
     * any other value swaps width and height when fitting.
     */
    int rotation = 0;
    /** Whether the crop handles are drawn; RotateClickListener hides them during a rotation. */
    int handleVisibility = View.VISIBLE;
    /**
     * Last touch position; set on ACTION_DOWN and after each handled move, so deltaX and deltaY
     * are per-event steps, not totals since the press.
     */
    float touchDownX, touchDownY, deltaX = 0, deltaY = 0;
    /**
     * Which edges follow the finger. A top-right handle press sets dragTop and dragRight, a
     * bottom-left press sets dragLeft and dragBottom, and a press elsewhere sets dragging to move
     * the whole box. ACTION_UP clears all of them.
     */
    boolean dragLeft, dragTop, dragRight, dragBottom, dragging = false;
    /**
     * Smallest allowed box width, and height in MODE_FIXED, in pixels. It is static, so each
     * constructor overwrites it for every instance with 25 dp converted for that view's context.
     */
    public static int minCropSize = 1;
   
    /* ******************************************
     * Constructors 
     ********************************************/
    public CropImageView(Context context, AttributeSet attrs)
    {
        // The overlay paint dims everything outside the box in onDraw; linePaint is only created
        // by updateCropRect, and the ready flag keeps onDraw from using it earlier.
        super(context, attrs);
        this.setBackgroundColor(Color.BLACK);
        overlayPaint = new Paint();
        overlayPaint.setColor(0xaa000000);
        //convert dp to px
        minCropSize = (int) Global.getPixels(context, 25.0F);
    }
 
    /**
     * Takes effect on the next updateCropRect or drag; it does not reshape the current box by
     * itself.
     */
    public final void setScale(float scale)
    {
        this.scale = scale;
    }

    public final void setCallback(CropCleanupCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Fits sourceBitmap inside the view minus a handle margin on each side, never enlarging it,
     * and returns that size in outWidth and outHeight of a fresh Options object; nothing is
     * decoded. For userRotation 90 or 270 the bounds are swapped so the size matches the picture
     * before it is turned. sourceBitmap must be set, or a NullPointerException is thrown.
     */
    public final BitmapFactory.Options computeDecodeOptions(int userRotation)
    {
        float targetWidth;
        float targetHeight;
        BitmapFactory.Options options;

        if(userRotation == 0 || userRotation == 180)
        {
            targetWidth = (this.viewWidth - this.handleHalfSize * 2);
            targetHeight = (this.viewHeight - this.handleHalfSize * 2);
        }
        else
        {
            targetWidth = (this.viewHeight - this.handleHalfSize * 2);
            targetHeight = (this.viewWidth - this.handleHalfSize * 2);
        }
        
        options = new BitmapFactory.Options();
        float bitmapWidth = sourceBitmap.getWidth();
        float bitmapHeight = sourceBitmap.getHeight();

        // fit the source bitmap inside the target bounds, keeping its aspect ratio
        if(targetWidth / targetHeight < bitmapWidth / bitmapHeight)
        {
            // Width is the limiting side. Example: target 1020x1860 and bitmap 2000x1500 give
            // 1020/1860 ≈ 0.55 < 1.33, and since 1020 < 2000 the result is 1020x765.
            if(targetWidth < bitmapWidth)
            {
                int outWidth = (int)targetWidth;
                options.outWidth = outWidth;
                options.outHeight = (int)(bitmapHeight * outWidth / bitmapWidth);
            }
            else
            {
                // Already fits: the original size is kept instead of scaling up.
                options.outWidth = (int)bitmapWidth;
                options.outHeight = (int)bitmapHeight;
            }
        }
        else if(targetHeight < bitmapHeight)
        {
            // Height is the limiting side; the width follows from the same aspect ratio.
            int outHeight = (int)targetHeight;
            options.outWidth = (int)(bitmapWidth * outHeight / bitmapHeight);
            options.outHeight = outHeight;
        }
        else
        {
            options.outWidth = (int)bitmapWidth;
            options.outHeight = (int)bitmapHeight;
        }
        
    	return options;
    }

    /**
     * Must run after setSourceBitmap and after viewWidth and viewHeight hold the view size, since
     * the bounds come from them. It rebuilds the display bitmap, resets the crop box to its
     * starting position, and then either requests a redraw or calls the cleanup callback.
     */
    public final void updateCropRect()
    {
    	float boundWidth, boundHeight;

        Context context = this.getContext().getApplicationContext();
        // The handle image is decoded once and kept across calls; handleBitmapCopy, made from it,
        // is drawn at the bottom-left corner.
        if (handleBitmap == null)
        	handleBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_photo_crop);

        if(handleBitmapCopy == null)
        	handleBitmapCopy = Bitmap.createBitmap(handleBitmap);

        // Must be set before the bounds below, which subtract it on each side.
        handleHalfSize = handleBitmap.getWidth() / 2;

        try
        {
            Matrix photoMatrix = new Matrix();
            photoMatrix.setRotate(rotation);

            if(rotation == 0 || rotation == 180)
            {
                boundWidth = (this.viewWidth - this.handleHalfSize * 2);
                boundHeight = (this.viewHeight - this.handleHalfSize * 2);
            }
            else
            {
                boundWidth = (this.viewHeight - this.handleHalfSize * 2);
                boundHeight = (this.viewWidth - this.handleHalfSize * 2);
            }

            // ImageUtils.scaleAndCrop gets the rotation matrix and the bounds; an OutOfMemoryError
            // or other failure leaves croppedBitmap as it was, which is null before any successful
            // call or after recycleBitmap.
            croppedBitmap = ImageUtils.scaleAndCrop(sourceBitmap, boundWidth, boundHeight, photoMatrix);
        }
        catch(OutOfMemoryError e)
        {
        	e.printStackTrace();
        }catch(Exception e){
        	
        }

        try
        {
        	// Places the largest box with height = width * scale, centred in the image. Example
        	// with a 600x800 image: scale 1.0 gives a 600x600 box starting 100 px below the image
        	// top; scale 2.0 would need 1200 px of height, so the inner branch switches to full
        	// height 800 and width 400, starting 100 px right of the image's left edge.
        	if (cropMode == CropMode.MODE_FREE)
        	{
                if(croppedBitmap.getWidth() < croppedBitmap.getHeight())
                {
                    cropLeft = this.getOffsetX();
                    cropRight = croppedBitmap.getWidth() + this.getOffsetX();
                    cropTop = this.getOffsetY();
                    cropBottom = (croppedBitmap.getWidth() * scale) + this.getOffsetY();

                    float offset = (cropBottom - cropTop);

                    cropTop = ((croppedBitmap.getHeight() - offset) / 2) + this.getOffsetY();
                    cropBottom = cropTop + offset;

                    // 선택 cropBox의 높이가 이미지보다 큰 경우  
                    if(offset > croppedBitmap.getHeight())
                    {
                        cropTop = this.getOffsetY();
                        cropBottom = croppedBitmap.getHeight() + this.getOffsetY();

                        cropLeft = this.getOffsetX();
                        cropRight = (croppedBitmap.getHeight() / scale) + this.getOffsetX();

                        offset = (cropRight - cropLeft);

                        cropLeft = ((croppedBitmap.getWidth() - offset) / 2) + this.getOffsetX();
                        cropRight = cropLeft + offset;
                    }
                }
                else
                {
                    // Landscape or square image: full height is tried first with width = height /
                    // scale, falling back to full width if that box is wider than the image.
                    cropTop = this.getOffsetY();
                    cropBottom = croppedBitmap.getHeight() + this.getOffsetY();

                    cropLeft = this.getOffsetX();
                    cropRight = (croppedBitmap.getHeight() / scale) + this.getOffsetX();

                    float offset = (cropRight - cropLeft);

                    cropLeft = ((croppedBitmap.getWidth() - offset) / 2) + this.getOffsetX();
                    cropRight = cropLeft + offset;

                    // 선택 cropBox의 너비가 이미지보다 큰 경우  
                    if(offset > croppedBitmap.getWidth())
                    {
                        cropLeft = this.getOffsetX();
                        cropRight = croppedBitmap.getWidth() + this.getOffsetX();

                        cropTop = this.getOffsetY();
                        cropBottom = (croppedBitmap.getWidth() * scale) + this.getOffsetY();

                        offset = (cropBottom - cropTop);

                        cropTop = ((croppedBitmap.getHeight() - offset) / 2) + this.getOffsetY();
                        cropBottom = cropTop + offset;
                    }
                }
        	}
        	else if (cropMode == CropMode.MODE_FIXED)
        	{
        		// The box starts out covering the whole image.
        		cropLeft = this.getOffsetX();
        		cropRight = croppedBitmap.getWidth() + this.getOffsetX();
        		cropTop = this.getOffsetY();
        		cropBottom = croppedBitmap.getHeight() + this.getOffsetY();
        	}

            // A display bitmap of one pixel or less in either direction cannot hold a box; a null
            // croppedBitmap throws inside this try and is caught below, which also marks it
            // invalid.
            if(croppedBitmap.getHeight() <= 1)
            {
                invalidBitmap = true;
            }
            else if(croppedBitmap.getWidth() <= 1)
            {
                invalidBitmap = true;
            }
            else
            {
                invalidBitmap = false;
            }
        }catch(Exception e){
        	e.printStackTrace();
        	invalidBitmap = true;
        }

        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(3);

        // ready is set only after the box and linePaint exist, since onDraw and onTouchEvent read
        // them once it is true.
        ready = true;

        // isCropValid checks sourceBitmap against the view bounds, not croppedBitmap, so failed
        // can be set even when a display bitmap was built.
        if(!isCropValid())
        {
        	failed = true;
        }

        // without a usable bitmap, hand over to the cleanup callback instead of drawing
        if ( this.failed || this.invalidBitmap || croppedBitmap == null) {
            if ( this.callback != null ) {
                this.callback.onCleanup();
            }
        }
        else {
            invalidate();
        }
    }

    /**
     * Returns true when sourceBitmap, fitted into the view minus the handle margin without
     * enlarging, has both sides at least 1 px. The bounds always put viewHeight on the horizontal
     * side, whatever rotation is. Example: with viewWidth and viewHeight still 0 and
     * handleHalfSize 30, both bounds are -60; for a 2000x1500 source the ratio test picks the
     * width branch, bitmapWidth becomes -60 and the result is false.
     */
    public final boolean isCropValid()
    {
    	if (sourceBitmap == null)
        {
        	return false;
        }

        boolean bReturn = false;

        int bitmapWidth = 0, bitmapHeight = 0;
        float boundWidth, boundHeight;

        boundWidth = (this.viewHeight - this.handleHalfSize * 2);
        boundHeight = (this.viewWidth - this.handleHalfSize * 2);

        if(boundWidth / boundHeight < sourceBitmap.getWidth() / (float)sourceBitmap.getHeight())
        {
            if(boundWidth < sourceBitmap.getWidth())
            {
                bitmapWidth = (int)boundWidth;
                bitmapHeight = (int)((float)sourceBitmap.getHeight() * bitmapWidth / sourceBitmap.getWidth());

                if(bitmapWidth > 0 && bitmapHeight > 0)
                {
                    bReturn = true;
                }
            }
            else
            {
                // Source smaller than the bounds: only a zero-sized source fails here.
                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();
                
                if(bitmapWidth < 1 || bitmapHeight < 1)
                {
                	return false;
                }
                
                bReturn = true;
            }
        }
        else
        {
            if(boundHeight < sourceBitmap.getHeight())
            {
                bitmapHeight = (int)boundHeight;
                bitmapWidth = (int)((float)sourceBitmap.getWidth() * bitmapHeight / sourceBitmap.getHeight());

                if(bitmapWidth > 0 && bitmapHeight > 0)
                {
                    bReturn = true;
                }
            }
            else
            {
                bitmapWidth = sourceBitmap.getWidth();
                bitmapHeight = sourceBitmap.getHeight();
                
                if(bitmapWidth < 1 || bitmapHeight < 1)
                {
                	return false;
                }
                
                bReturn = true;
            }
        }

        return bReturn;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        // Skipped until updateCropRect has set up the box and paints.
        if(!this.ready)
            return;

        // A null, invalid or failed display bitmap hands control to the cleanup callback instead
        // of drawing.
        if ( croppedBitmap == null )
        {
        	if (callback != null)
        		callback.onCleanup();  
            return;
        }

        if ( this.invalidBitmap )
        {
        	if (callback != null)
        		callback.onCleanup();
            return;
        }

        if ( this.failed )
        {
        	if (callback != null)
        		callback.onCleanup();
            return;
        }

        // Drawing a recycled bitmap would throw, so nothing is drawn in that case.
        if(croppedBitmap != null && croppedBitmap.isRecycled())
        	return;
        
        if(croppedBitmap != null)
        {
        	// The image is drawn centred in the view, in the same coordinate system as the crop
        	// fields.
        	canvas.drawBitmap(croppedBitmap, this.getOffsetX(), this.getOffsetY(), null);
        }

        if ( this.hideHandles != 0 )
        	return;

        canvas.drawLine(cropLeft, cropTop, cropRight, cropTop, linePaint);
        canvas.drawLine(cropRight, cropTop, cropRight, cropBottom, linePaint);
        canvas.drawLine(cropLeft, cropTop, cropLeft, cropBottom,linePaint);
        canvas.drawLine(cropLeft, cropBottom, cropRight, cropBottom, linePaint);

        // Four bands dim everything outside the box: full-width strips above and below it, then
        // left and right strips between cropTop and cropBottom, so no area is dimmed twice.
        canvas.drawRect(0,0, this.viewWidth, cropTop, overlayPaint);
        canvas.drawRect(0, cropBottom, this.viewWidth, this.viewHeight, overlayPaint);
        canvas.drawRect(0, cropTop, cropLeft, cropBottom, overlayPaint);
        canvas.drawRect(cropRight, cropTop, this.viewWidth, cropBottom, overlayPaint);

        // Handles are centred on the top-right and bottom-left corners, which are the only corners
        // onTouchEvent can grab.
        // They are left out while a rotation runs.
        if (handleVisibility != View.VISIBLE) {
            return;
        }
        canvas.drawBitmap(handleBitmap, cropRight - handleBitmap.getWidth()*1/2, cropTop - handleBitmap.getHeight() * 1 / 2, null);
        canvas.drawBitmap(handleBitmapCopy, cropLeft-handleBitmapCopy.getWidth()*1/2, cropBottom -handleBitmapCopy.getHeight() * 1 / 2, null);
    }
  
    /**
     * Nothing is consumed before updateCropRect has run; after that every event is consumed, so
     * the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    	if ( !this.ready ) 
    		return false;

        int x = (int)event.getX();
        int y = (int)event.getY();
        int minSize = minCropSize;

        if ( event.getAction() == MotionEvent.ACTION_DOWN )
        {
            this.touchDownX = x;
            this.touchDownY = y;

            // A press strictly within handleHalfSize of the top-right corner grabs the top and
            // right edges. The bottom-left test runs after it, so if a small box puts both corners
            // in reach, the bottom-left handle wins.
            if(x > (this.cropRight - this.handleHalfSize ) &&
               x < (this.cropRight + this.handleHalfSize ) &&
               y > (this.cropTop - this.handleHalfSize ) &&
               y < (this.cropTop + this.handleHalfSize ))
            {
                this.dragLeft = false;
                this.dragTop = true;
                this.dragRight = true;
                this.dragBottom = false;
            }

            if(x > (this.cropLeft - this.handleHalfSize ) &&
               x < (this.cropLeft + this.handleHalfSize ) &&
               y > (this.cropBottom - this.handleHalfSize ) &&
               y < (this.cropBottom + this.handleHalfSize ))
            {
                this.dragLeft = true;
                this.dragTop = false;
                this.dragRight = false;
                this.dragBottom = true;
            }

            // The flags start false and ACTION_UP clears them, so a press outside both handles
            // moves the whole box.
            if (!dragLeft && !dragRight && !dragTop && !dragBottom)
            {
                dragging = true;
            }
            else
            {
                dragging = false;
            }
            
            return true;
        }
        else if ( event.getAction() == MotionEvent.ACTION_MOVE )
        {
            // Saved so a move that would make the box too small can be undone.
            float oldCropLeft = this.cropLeft;
            float oldCropRight = this.cropRight;
            float oldCropTop = this.cropTop;
            float oldCropBottom = this.cropBottom;

            // Only the finger's x is used here; the moved horizontal edge is recomputed from the
            // new width times scale, so the ratio holds. Example: scale 1.5, cropLeft 100,
            // cropBottom 700 and the top-right handle at x 400 give width 300, so cropTop becomes
            // 700 - 450 = 250.
            if (cropMode == CropMode.MODE_FREE)
            {
                if(this.dragLeft)
                {
                    this.cropLeft = x;
                }

                if(this.dragRight)
                {
                    this.cropRight = x;
                }

                if(this.dragTop)
                {
                    this.cropTop = this.cropBottom + ((this.cropLeft - this.cropRight) * scale);
                }

                if(this.dragBottom)
                {
                    this.cropBottom = this.cropTop + ((this.cropRight - this.cropLeft) * scale);
                }

                // 선택영역을 넘으면 그려지지 않는 부분 

                if(this.cropLeft <= this.getOffsetX())
                {
                    // Each clamp pins an edge to the image border and recomputes a perpendicular
                    // edge from the ratio, so the box keeps height = width * scale.
                    this.cropLeft = this.getOffsetX();
                    this.cropBottom = this.cropTop + ((this.cropRight - this.cropLeft) * scale);
                }

                if(this.cropRight >= this.croppedBitmap.getWidth() + this.getOffsetX())
                {
                    this.cropRight = this.croppedBitmap.getWidth() + this.getOffsetX();
                    this.cropTop = this.cropBottom + ((this.cropLeft - this.cropRight) * scale);
                }

                if(this.cropTop <= this.getOffsetY())
                {
                    this.cropTop = this.getOffsetY();
                    this.cropRight = ((this.cropBottom - this.cropTop) / scale) + this.cropLeft;
                }

                if(this.cropBottom >= this.croppedBitmap.getHeight() + this.getOffsetY())
                {
                    this.cropBottom = this.croppedBitmap.getHeight() + this.getOffsetY();
                    this.cropLeft = ((this.cropTop - this.cropBottom) / scale) + this.cropRight;
                }
                
                // 선택영역이 최소 크기보다 작으면 
                if(this.cropRight - this.cropLeft < minSize)
                {
                    // All four edges are restored, because the ratio ties width and height
                    // together.
                    this.cropLeft = oldCropLeft;
                    this.cropRight = oldCropRight;
                    this.cropTop = oldCropTop;
                    this.cropBottom = oldCropBottom;
                }
            }
            else if (cropMode == CropMode.MODE_FIXED)
            {
                // Each grabbed edge follows the finger on its own axis and is then clamped to the
                // image border.
                if(this.dragLeft)
                {
                    this.cropLeft = x;
                }

                if(this.dragRight)
                {
                    this.cropRight = x;
                }

                if(this.dragTop)
                {
                    this.cropTop = y;
                }

                if(this.dragBottom)
                {
                    this.cropBottom = y;
                }

                if(this.cropLeft <= this.getOffsetX())
                {
                    this.cropLeft = this.getOffsetX();
                }

                if(this.cropRight >= this.croppedBitmap.getWidth() + this.getOffsetX())
                {
                    this.cropRight = this.croppedBitmap.getWidth() + this.getOffsetX();
                }

                if(this.cropTop <= this.getOffsetY())
                {
                    this.cropTop = this.getOffsetY();
                }

                if(this.cropBottom >= this.croppedBitmap.getHeight() + this.getOffsetY())
                {
                    this.cropBottom = this.croppedBitmap.getHeight() + this.getOffsetY();
                }

                // Width and height are checked separately, so a move that is too small on one axis
                // is undone only on that axis.
                if(this.cropRight - this.cropLeft < minSize)
                {
                    this.cropLeft = oldCropLeft;
                    this.cropRight = oldCropRight;
                }

                if(this.cropBottom - this.cropTop < minSize)
                {
                    this.cropTop = oldCropTop;
                    this.cropBottom = oldCropBottom;
                }
            }

            // 모서리를 넘어가면 약간의 려움이 있음 
            if(this.cropRight <= this.cropLeft)
            {
                // An inverted box is collapsed to zero width or height and the event ends here,
                // without a redraw and without updating touchDownX/Y, so the next move is measured
                // from the earlier point.
                this.cropRight = this.cropLeft;
                return true;
            }

            if(this.cropBottom <= this.cropTop)
            {
                this.cropBottom = this.cropTop;
                return true;
            }

            if(dragging)
            {
                // The delta is previous minus current position, so subtracting it moves the box
                // with the finger. Example: the finger going from x 300 to 320 gives deltaX -20
                // and shifts both side edges 20 px right.
                this.deltaX = this.touchDownX - x;
                this.deltaY = this.touchDownY - y;

                this.cropLeft = this.cropLeft - this.deltaX;
                this.cropRight = this.cropRight - this.deltaX;
                this.cropTop = this.cropTop - this.deltaY;
                this.cropBottom = this.cropBottom - this.deltaY;

                if(this.cropLeft < this.getOffsetX())
                {
                    // Past the left border, the box slides back keeping its width, then the
                    // vertical axis is corrected the same way. Example: a 200 px wide box moved to
                    // offsetX - 15 ends at offsetX to offsetX + 200.
                    this.cropRight = this.getOffsetX() + (this.cropRight - this.cropLeft);
                    this.cropLeft = this.getOffsetX();

                    if(this.cropTop < this.getOffsetY())
                    {
                        // These three steps slide the box down so its top meets the border while
                        // its height stays the same.
                        this.cropTop = this.getOffsetY() + (this.cropBottom - this.cropTop);
                        this.cropBottom = this.cropTop;
                        this.cropTop = this.getOffsetY();
                    }

                    if(this.cropBottom > this.croppedBitmap.getHeight() + this.getOffsetY())
                    {
                        this.cropTop = this.croppedBitmap.getHeight() + this.getOffsetY() + (this.cropTop - this.cropBottom);
                        this.cropBottom = this.croppedBitmap.getHeight() +this.getOffsetY();
                    }
                }
                else if(this.cropRight >= this.croppedBitmap.getWidth() + this.getOffsetX())
                {
                    // Past the right border, cropRight is aligned with it and cropLeft is rebuilt
                    // from the old width.
                    this.cropLeft = this.croppedBitmap.getWidth() + this.getOffsetX() + (this.cropLeft - this.cropRight);
                    this.cropRight = this.croppedBitmap.getWidth() + this.getOffsetX();

                    if(this.cropTop < this.getOffsetY())
                    {
                        this.cropTop = this.getOffsetY() + (this.cropBottom - this.cropTop);
                        this.cropBottom = this.cropTop;
                        this.cropTop = this.getOffsetY();
                    }

                    if(this.cropBottom > this.croppedBitmap.getHeight() + this.getOffsetY())
                    {
                        this.cropTop = this.croppedBitmap.getHeight() + this.getOffsetY() + (this.cropTop - this.cropBottom);
                        this.cropBottom = this.croppedBitmap.getHeight() + this.getOffsetY();
                    }
                }
                else if(this.cropTop < this.getOffsetY())
                {
                    // The top and bottom cases are reached only when neither horizontal overflow
                    // above applied.
                    this.cropBottom = this.getOffsetY() + (this.cropBottom - this.cropTop);
                    this.cropTop = this.getOffsetY();

                    if(this.cropLeft < this.getOffsetX())
                    {
                        this.cropRight = this.getOffsetX() + (this.cropRight - this.cropLeft);
                        this.cropLeft = this.getOffsetX();
                    }

                    if(this.cropRight > this.croppedBitmap.getWidth() + this.getOffsetX())
                    {
                        this.cropLeft = this.croppedBitmap.getWidth() + this.getOffsetX() + (this.cropLeft - this.cropRight);
                        this.cropRight = this.croppedBitmap.getWidth() +this.getOffsetX();
                    }
                }
                else if(this.cropBottom >= this.croppedBitmap.getHeight() + this.getOffsetY())
                {
                    this.cropTop = this.croppedBitmap.getHeight() + this.getOffsetY() + (this.cropTop - this.cropBottom);
                    this.cropBottom = this.croppedBitmap.getHeight() + this.getOffsetY();

                    if(this.cropLeft < this.getOffsetX())
                    {
                        this.cropRight = this.getOffsetX() + (this.cropRight - this.cropLeft);
                        this.cropLeft = this.getOffsetX();
                    }

                    if(this.cropRight > this.croppedBitmap.getWidth() + this.getOffsetX())
                    {
                        this.cropLeft = this.croppedBitmap.getWidth() + this.getOffsetX() + (this.cropLeft - this.cropRight);
                        this.cropRight = this.croppedBitmap.getWidth() + this.getOffsetX();
                    }
                }

                // Same minimum-size guard as the resize paths, restoring the pre-move edges on
                // each axis that came out too short.
                if(this.cropRight - this.cropLeft < minSize)
                {
                    this.cropLeft = oldCropLeft;
                    this.cropRight = oldCropRight;
                }

                if(this.cropBottom - this.cropTop < minSize)
                {
                    this.cropTop = oldCropTop;
                    this.cropBottom = oldCropBottom;
                }
            }
            
            invalidate();

            this.touchDownX = x;
            this.touchDownY = y;
            return true;

        }
        else if ( event.getAction() == MotionEvent.ACTION_UP )
        {
            // Clearing every flag lets the next ACTION_DOWN start from a clean state; other
            // actions, such as cancel, reach the final return and leave the flags as they are.
            dragging = false;
            dragBottom = false;
            dragTop = false;
            dragRight = false;
            dragLeft = false;
            
            return true;
        }

        return true;

    }

    /**
     * Cuts the selected region out of the full-resolution source. It rotates sourceBitmap by
     * rotation, turns the box into offsets inside the display bitmap, and multiplies them by the
     * rotated source size over the display size. Example: a rotated 3000x2000 source shown as
     * 1020x680 gives about 2.94 on both axes, so a box 100 px from the image's left edge and 300
     * px wide becomes x 294, width 882. Any exception or OutOfMemoryError returns null, so callers
     * must check.
     */
    public final Bitmap getCroppedBitmap()
    {
        Bitmap bitmap = null;
        Bitmap bitmapOrg = null;
        try
        {
	        Matrix rotateMatrix = new Matrix();
	        rotateMatrix.setRotate(rotation);
	        bitmapOrg = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), rotateMatrix, true);
	
	        // Holds x, y, width and height; negative values, as from an edge left of or above the
	        // image, are clamped to 0 below.
	        float points[] = new float[] {
	        		cropLeft - this.getOffsetX(),
	        		cropTop - this.getOffsetY(),
	        		cropRight - cropLeft,
	        		cropBottom - cropTop
	        };
	        
	            // point[3] 은 length 의 약자
	            float scaleWidth = (float)bitmapOrg.getWidth() / croppedBitmap.getWidth();
	            float scaleHeight = (float)bitmapOrg.getHeight() / croppedBitmap.getHeight();
	
	            for ( int i = 0; i < 4; ++i ) {
	            	new StringBuilder("131206 point [").append(i).append("] ").append(points[i]);
	            }     
	
		        for(int i = 0; i < 4; i++) {
		            if(points[i] < 0) {
		            	points[i] = 0;
		            }
		        }
		        
		        // When the box spans the whole source on both axes, the region taken starts at the
		        // origin and is one pixel smaller than bitmapOrg each way, never below 1x1.
		        if ( bitmapOrg.getWidth() <= points[2] * scaleWidth &&
		            bitmapOrg.getHeight() <= points[3] * scaleHeight )//bitmapOrg의 width height length 가 0인 경우 변경
		            {
		        	int width = bitmapOrg.getWidth() - 1;
		        	int height = bitmapOrg.getHeight() - 1;
		        	bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width <= 0 ? 1:width, height <= 0 ? 1:height, null, true);
		        }
	        else
	        {   
	        	// Otherwise the scaled region is used directly; a size truncated to 0 is raised to
	        	// 1, and a region running past bitmapOrg makes createBitmap throw, which ends in
	        	// the null return.
	        	int width = (int)(points[2] * scaleWidth);
	        	int height = (int)(points[3] * scaleHeight);
	        	bitmap = Bitmap.createBitmap(  bitmapOrg,
	        		(int)(points[0] * scaleWidth),
	        		(int)(points[1] * scaleHeight),	 
	        		width <= 0 ? 1:width,
	        		height <= 0 ? 1:height,
	        		null,
	        		true);
	        }
	        
	
	
	        new StringBuilder("131206 bitmap bitmap.getWidth() ").append(croppedBitmap.getWidth()).append(" bitmap.getHeight() ").append(croppedBitmap.getHeight());
	        new StringBuilder("131206 bitmapOrg bitmapOrg.getWidth() ").append(bitmapOrg.getWidth()).append(" bitmapOrg.getHeight() ").append(bitmapOrg.getHeight());
	        new StringBuilder("131206ㄷ converted converted.getWidth() ").append(bitmap.getWidth()).append(" converted.getHeight() ").append(bitmap.getHeight());
	
	        // scale is compared with screenRatio by exact float equality; on a match, a result
	        // larger than the screen in either direction is shrunk to the screen width by
	        // ImageUtils.shrinkToWidth.
	        if( scale == screenRatio && (bitmap.getWidth() > UserManager.screenWidth || bitmap.getHeight() > UserManager.screenHeight))
	        	bitmap = ImageUtils.shrinkToWidth(bitmap, UserManager.screenWidth);

	        return bitmap;
        }
        catch(OutOfMemoryError e)
        {
        }
        catch(Exception e){
        }
        
        return null;
    }

    /**
     * Applies the same region mapping to a caller-supplied bitmap, scaling by its rotated size
     * over the display bitmap size, so org may have another resolution than sourceBitmap; x and y
     * get separate factors. The screen-size shrink is not applied here. Returns null on any
     * exception or OutOfMemoryError.
     */
    public final Bitmap cropBitmap(Bitmap org)
    {
        Bitmap bitmapOrg = null;
        Bitmap bitmap = null;
        try
        {
	        Matrix rotateMatrix = new Matrix();
	        rotateMatrix.setRotate(rotation);
	        bitmapOrg = Bitmap.createBitmap(org, 0, 0, org.getWidth(), org.getHeight(), rotateMatrix, true);
	
	        float points[] = new float[] {
	        		cropLeft - this.getOffsetX(),
	        		cropTop - this.getOffsetY(),
	        		cropRight - cropLeft,
	        		cropBottom - cropTop
	        };

	        // point[3] 은 length 의 약자
	        float scaleWidth = (float)bitmapOrg.getWidth() / croppedBitmap.getWidth();
	        float scaleHeight = (float)bitmapOrg.getHeight() / croppedBitmap.getHeight();

	        for ( int i = 0; i < 4; ++i ) {
	        	new StringBuilder("131206 point [").append(i).append("] ").append(points[i]);
	        }     
	
	        for(int i = 0; i < 4; i++) {
	            if(points[i] < 0) {
	            	points[i] = 0;
	            }
	        }
	
	        if ( bitmapOrg.getWidth() <= points[2] * scaleWidth &&
	            bitmapOrg.getHeight() <= points[3] * scaleHeight )//bitmapOrg의 width height length 가 0인 경우 변경
	            {
	        	int width = bitmapOrg.getWidth() - 1;
	        	int height = bitmapOrg.getHeight() - 1;
	        	bitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width <= 0 ? 1:width, height <= 0 ? 1:height, null, true);
	        }
	        else
	        {
        	int width = (int)(points[2] * scaleWidth);
        	int height = (int)(points[3] * scaleHeight);
           
	       	bitmap = Bitmap.createBitmap(  bitmapOrg, 
	       			(int)(points[0] * scaleWidth),
	       			(int)(points[1] * scaleHeight),
	       			width <= 0 ? 1:width,
	        		height <= 0 ? 1:height,
	       			null,
	       			true);
	        }
	

        bitmapOrg.recycle();
        return bitmap;

        }
        catch(OutOfMemoryError e)
        {
        }
        catch(Exception e){
        }
        
        return null;
    }
    
    private int getBitmapWidth()
    {
    	if ( croppedBitmap != null )
    		return croppedBitmap.getWidth();
    	return 0;
    }

    private int getBitmapHeight()
    {
    	if ( croppedBitmap != null)
    		return croppedBitmap.getHeight();
    	return 0;
    }

    /**
     * Left edge of the centred display bitmap in view coordinates; the bitmap width is halved with
     * integer division. Example: viewWidth 1080 and width 1021 give 540 - 510 = 30. With no
     * display bitmap it returns the view centre.
     */
    private float getOffsetX()
    {
        return (this.viewWidth / 2f) - (this.getBitmapWidth() / 2);
    }

    private float getOffsetY()
    {
        return (this.viewHeight / 2f) - (this.getBitmapHeight() / 2);
    }
    
    /**
     * Only stores the reference; updateCropRect must be called afterwards to rebuild the display
     * bitmap and the box.
     */
    public final void setSourceBitmap(Bitmap bitmap)
    {
    	sourceBitmap = bitmap;
    }

    /**
     * Decodes in two passes: the first reads only the bounds, the second decodes with inSampleSize
     * doubled until both halved sides are at most 2048. Example: 5000x3000 halves to 2500x1500,
     * then 1250x750, so the sample size is 4. The stream is opened again for the second pass
     * because the first one has been read. Returns null when the Uri cannot be opened or the image
     * cannot be decoded.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage) {
    	Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
	
			// Find the correct scale value. It should be the power of 2.
			final int MAX_WIDTH = 2048, MAX_HEIGHT = 2048;
			InputStream in = context.getContentResolver().openInputStream(selectedImage);
			BitmapFactory.decodeStream(in, null, o);
			closeQuietly(in);
	
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
	        
	
			while (width_tmp > MAX_WIDTH || height_tmp > MAX_HEIGHT) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
	
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			in = context.getContentResolver().openInputStream(selectedImage);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			closeQuietly(in);

			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}
    
    /**
     * 사진을 subsample을 통해 필요한 경우 적절히 줄여준다. 
     */
    public static Bitmap decodeUriBounded(Context context, int max_width, int max_height, Uri selectedImage) {
    	Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
	
			// Find the correct scale value. It should be the power of 2.
			InputStream in = context.getContentResolver().openInputStream(selectedImage);
			BitmapFactory.decodeStream(in, null, o);
			closeQuietly(in);
	
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
	
			while (width_tmp > max_width || height_tmp > max_height) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			
			// Halving the sample size once more means the decoded picture can reach up to twice
			// max_width or max_height. Example: max 1000 and a width of 5000 halve to 2500, 1250,
			// 625, giving 8, then 4, so the result is about 1250 wide.
			if (scale > 1) scale = scale/2;
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			in = context.getContentResolver().openInputStream(selectedImage);
			bitmap = BitmapFactory.decodeStream(in, null, o2);
			closeQuietly(in);

			return bitmap;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Uses the same two-pass 2048 cap as decodeUri, reading from a file path. With rotate set, the
	 * bitmap is turned by the EXIF rotation ImageUtils reads from the file; if that step throws,
	 * the catch returns the decoded but unrotated bitmap.
	 */
	public static Bitmap decodeFileRotated(String filepath, boolean rotate) {
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
	
			// Find the correct scale value. It should be the power of 2.
			final int MAX_WIDTH = 2048, MAX_HEIGHT = 2048;
			BitmapFactory.decodeFile(filepath, o);
	
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
	
			while (width_tmp > MAX_WIDTH || height_tmp > MAX_HEIGHT) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
	
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(filepath, o2);
			return rotate ? ImageUtils.rotateBitmap(bitmap, ImageUtils.getExifRotation(filepath)) : bitmap;
		}catch(Exception e){
			e.printStackTrace();
		}

		return bitmap;
	}

    /**
     * 사진을 subsample을 통해 필요한 경우 적절히 줄여준다. 
     */
	public static Bitmap decodeFileBounded(String filepath, int max_width, int max_height) {
		Bitmap bitmap = null;
		try
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
	
			// Find the correct scale value. It should be the power of 2.
			BitmapFactory.decodeFile(filepath, o);
	
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
	
			while (width_tmp > max_width || height_tmp > max_height) {
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}
			
			// Same extra halving as decodeUriBounded, so the result may exceed the bounds by up to
			// a factor of two.
			if (scale > 1) scale = scale/2;
			
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeFile(filepath, o2);
			// Unlike decodeFileRotated, the EXIF rotation is always applied; a failure there falls
			// back to the unrotated bitmap in the same way.
			return ImageUtils.rotateBitmap(bitmap, ImageUtils.getExifRotation(filepath));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Afterwards onDraw, once ready, calls the cleanup callback because the display bitmap is
	 * null, getOffsetX and getOffsetY fall back to the view centre, and getCroppedBitmap and
	 * cropBitmap return null since their scale factors read the missing bitmap.
	 */
	public final void recycleBitmap() {
		
		if(croppedBitmap != null)croppedBitmap.recycle();
		croppedBitmap = null;
	}

	/**
	 * Null-safe close used after each decoding pass; an IOException is printed rather than thrown
	 * so decoding can go on.
	 */
	private static void closeQuietly(InputStream in) {
		try {
			if (in != null) in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
