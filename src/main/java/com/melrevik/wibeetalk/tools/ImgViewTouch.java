/*
 * Shows an image through an image matrix that the user can drag with one finger and pinch-zoom
 * with two, while keeping the image clamped to and centred in the view. Whenever the image or the
 * view size changes, resetMatrix clamps the current matrix, then fitToView scales the drawable to
 * fit and centres it, storing that fit in baseMatrix and its scale in magnification. Each touch
 * event goes first to a GestureDetector. Events it does not consume drive the touchMode state
 * machine, which rebuilds matrix from savedMatrix plus startPoint or midPoint, then runs it
 * through checkMatrixBounds before applying it.
 */
package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImgViewTouch extends AnimationRotateImageView implements View.OnTouchListener{
	
    private GestureDetector.OnGestureListener gestureListener = new ImgTouchGestureListener(ImgViewTouch.this);
    private GestureDetector.OnDoubleTapListener doubleTapListener = new ImgTouchDoubleTapListener(ImgViewTouch.this);
    /**
     * matrix is the live transform. savedMatrix is a snapshot taken when a finger goes down, so
     * each move rebuilds from the snapshot instead of stacking small changes.
     */
    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();
    /**
     * Last matrix accepted by fitToView or checkMatrixBounds; a zoom past ten times magnification
     * falls back to its scale and translation.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Matrix right after the most recent reset, read by checkMatrixBounds only when touchMode is
     * 3.
     */
    private Matrix initialMatrix = new Matrix();
    
    /**
     * 0 = no gesture, 1 = one-finger drag, 2 = pinch; checkMatrixBounds also has a branch for 3.
     */
    int touchMode = 0;
    private PointF startPoint = new PointF();
    private PointF midPoint = new PointF();
    /**
     * Finger spacing when the second pointer went down; it is the denominator of the pinch ratio.
     */
    private float oldDistance = 1f;
    
    private int scaledWidth = 0;
    private int scaledHeight = 0;
    /**
     * Fitted scale from fitToView; checkMatrixBounds rejects any scale above ten times this value.
     */
    private float magnification;
    
    ImageView imageView;
    
    /**
     * Called after every layout pass with the changed flag; null means no listener.
     */
    public ValueChangeListener layoutListener = null;
    private GestureDetector gestureDetector;
    
 
    /**
     * The view is its own touch listener, and MATRIX scale type is required for setImageMatrix to
     * take effect.
     */
    public ImgViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
        this.setScaleType(ScaleType.MATRIX);
    }
    
    public ImgViewTouch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public ImgViewTouch(Context context) {
        this(context, null);
    }
    
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	super.onLayout(changed, left, top, right, bottom);
    	// fitToView reads getWidth and getHeight, so a refit is only needed when the bounds
    	// actually change.
    	if (changed) {
			resetMatrix();
    	}
    	if (null != layoutListener) {
    		layoutListener.onValueChanged(changed);
    	}
    }
    
    @Override
    public void setImageBitmap(Bitmap bm) {
    	super.setImageBitmap(bm);
		resetMatrix();
		// A layout pass follows, and onLayout refits again if the bounds change.
		this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int oldMeasuredWidth = getMeasuredWidth();
    	int oldMeasuredHeight = getMeasuredHeight();
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	// The sizes are read before super.onMeasure, so the reset runs only when the measurement
    	// differs from the previous one.
    	if (getMeasuredWidth() != oldMeasuredWidth || getMeasuredHeight() != oldMeasuredHeight) {
    		resetMatrix();
    	}
    }
    
    @Override
    public void setImageURI(Uri uri) {
    	super.setImageURI(uri);
    	// A null URI leaves the matrix as it is.
    	if (null != uri) {
    		resetMatrix();
    	}
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
    	super.setImageDrawable(drawable);
		resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
    	super.setImageResource(resId);
		resetMatrix();
    }

    /**
     * The order matters: fitToView overwrites matrix, so initialMatrix records the fitted result
     * and not the merely clamped one.
     */
    private void resetMatrix() {
		checkMatrixBounds(matrix, this);
		this.setImageMatrix(matrix);
		fitToView();
		initialMatrix.set(this.getImageMatrix());
    }
    
	/**
	 * Fits the whole drawable inside the view and centres it. Example: a 1080x1920 view with a
	 * 2000x1000 image gives isWideImage false, so the scale is 1080/2000 = 0.54, the fitted size
	 * is 1080x540, and transY = 960 - 270 = 690.
	 */
	private void fitToView() {
		float[] values = new float[9];
		matrix.getValues(values);
		
		// image view size
		int displayWidth = this.getWidth();
		int displayHeight = this.getHeight();
		
		// original image size
		Drawable drawable = this.getDrawable();
		if (null == drawable) return;
		int originalImageWidth = drawable.getIntrinsicWidth();
		int originalImageHeight = drawable.getIntrinsicHeight();

		// scaled size
		scaledWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
		scaledHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
		
		// translate
		values[Matrix.MTRANS_X] = 0f;
		values[Matrix.MTRANS_Y] = 0f;
		
		// scale according to horizontal or vertical scale
		boolean isWideImage = originalImageWidth < originalImageHeight ? true : false;
		if (!isWideImage) {
			values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayWidth / (float)originalImageWidth;
		}
		if (isWideImage) {
			values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayHeight / (float)originalImageHeight;
		}
		
		// check scale
		int fittedWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
		int fittedHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
		
		// A second pass runs if the first fit overflows the other axis. Example: a 1080x600 view
		// with a 2000x1800 image first scales by 0.54 to a height of 972, which is more than 600,
		// so it rescales by 600/1800 = 0.333 to 666x600.
		if (fittedWidth > displayWidth) {
			values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayWidth / (float)originalImageWidth;
		}
		if (fittedHeight > displayHeight) {
			values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayHeight / (float)originalImageHeight;
		}
		
		// check scale
		fittedWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
		fittedHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
		
		// Only an axis narrower than the view is centred.
		if (fittedWidth < displayWidth) {
			values[Matrix.MTRANS_X] = displayWidth / 2f - fittedWidth / 2f;
		}
		if (fittedHeight < displayHeight) {
			values[Matrix.MTRANS_Y] = displayHeight / 2f - fittedHeight / 2f;
		}

		matrix.setValues(values);	
		baseMatrix.setValues(values);
		magnification = values[Matrix.MSCALE_X];
		this.setImageMatrix(matrix);		
	}

	
	
	
	
	
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		imageView = (ImageView)view;
		
		// An event consumed by the gesture detector returns false before the matrix is changed or
		// clamped.
		if (this.gestureDetector.onTouchEvent(event)) {
			return false;
		}
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each later move applies the total offset from startPoint to this snapshot.
			savedMatrix.set(matrix);		
            startPoint.set(event.getX(), event.getY());
            touchMode = 1; // drag
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
            oldDistance = spacing(event);
            // Second fingers that land within 10 px are ignored, since a tiny starting distance
            // would make the ratio jump. The midpoint of pointers 0 and 1 becomes the zoom pivot.
            if (oldDistance > 10f) {
                savedMatrix.set(matrix);
                midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                touchMode = 2; //absolute scale
            }
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture. The remaining finger does not drag again until a
		// new ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = 0; // none mode
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) { // touch move
                matrix.set(savedMatrix);
                float dx = event.getX() - startPoint.x;
                float dy = event.getY() - startPoint.y;
                matrix.postTranslate(dx,dy);
			} else if (touchMode == 2) { // touch scaling
                float newDistance = spacing(event);
                if (newDistance > 10f) {
                	matrix.set(savedMatrix);
                	// Example: fingers that started 200 px apart and are now 300 px apart give a
                	// ratio of 1.5, applied to the snapshot around midPoint.
                	float ratio = newDistance / oldDistance;
                	matrix.postScale(ratio, ratio, midPoint.x, midPoint.y);
                }
			}
			
			break;
		default:			
			break;
		}		
		// Every event that reaches this point, including an up event, is clamped and then applied.
		checkMatrixBounds(matrix, imageView);
		imageView.setImageMatrix(matrix);
		return true;
	}
	
    /**
     * Euclidean distance between pointers 0 and 1, so it needs at least two pointers. It is only
     * called on POINTER_DOWN and in pinch mode.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }
    
    /**
     * Returns the field itself, so a caller that changes it also changes later clamping.
     */
    public final Matrix getBaseMatrix() {
    	return baseMatrix;
    }
    
	/**
	 * Edits the given matrix in place and copies the result into baseMatrix. When touchMode is 3,
	 * it restores initialMatrix if both scale entries differ from it; otherwise it zooms by 2
	 * around startPoint and continues clamping.
	 */
	final void checkMatrixBounds(Matrix matrix, ImageView imageView) {
		float[] values = new float[9];
		matrix.getValues(values);
	
		float[] baseValues = new float[9];
		baseMatrix.getValues(baseValues);

		if (touchMode == 3) {
			float[] initialValues = new float[9];
			initialMatrix.getValues(initialValues);
			boolean scaled = values[Matrix.MSCALE_X] != initialValues[Matrix.MSCALE_X];
			boolean translated = values[Matrix.MSCALE_Y] != initialValues[Matrix.MSCALE_Y];
			if (scaled && translated) {
				matrix.setValues(initialValues);
				baseMatrix.set(matrix);
				return;
			} else {
				matrix.postScale(2, 2, startPoint.x, startPoint.y);
				matrix.getValues(values);
			}
		}
	
		// view size
		int displayWidth = imageView.getWidth();
		int displayHeight = imageView.getHeight();
	
		// original image size
		Drawable drawable = imageView.getDrawable();
		// With no drawable, the matrix is left unclamped and baseMatrix is not updated.
		if (null == drawable) return;
		int originalImageWidth = drawable.getIntrinsicWidth();
		int originalImageHeight = drawable.getIntrinsicHeight();
	
		// scaled size
		int scaledWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
		int scaledHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
	
		// check x
		if (values[Matrix.MTRANS_X] < (displayWidth - scaledWidth)) {
			values[Matrix.MTRANS_X] = (displayWidth - scaledWidth);
		}
		// check y
		if (values[Matrix.MTRANS_Y] < (displayHeight - scaledHeight)) {
			values[Matrix.MTRANS_Y] = (displayHeight - scaledHeight);
		}
		if (values[Matrix.MTRANS_X] > 0) {
			values[Matrix.MTRANS_X] = 0;
		}
		if (values[Matrix.MTRANS_Y] > 0) {
			values[Matrix.MTRANS_Y] = 0;
		}
	
		// check scale
		if (values[Matrix.MSCALE_X] > (magnification * 10) || values[Matrix.MSCALE_Y] > (magnification * 10)) {
			values[Matrix.MSCALE_X] = baseValues[Matrix.MSCALE_X];
			values[Matrix.MSCALE_Y] = baseValues[Matrix.MSCALE_Y];
			values[Matrix.MTRANS_X] = baseValues[Matrix.MTRANS_X];
			values[Matrix.MTRANS_Y] = baseValues[Matrix.MTRANS_Y];
		}

  		// An image larger than the view on either axis cannot shrink below the fit that fitToView
  		// uses. An image that fits at its natural size cannot go below scale 1 on either axis.
  		if (originalImageWidth > displayWidth || originalImageHeight > displayHeight) {
			// check horizontal and vertical image
			if (scaledWidth < displayWidth && scaledHeight < displayHeight) {
				boolean isWideImage = originalImageWidth < originalImageHeight ? true : false;
				if (!isWideImage) {
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayWidth / (float)originalImageWidth;
				}
				if (isWideImage) {
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayHeight / (float)originalImageHeight;
				}
				// check scaled image
				scaledWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
				scaledHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
				// check scale
				if (scaledWidth > displayWidth) {
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayWidth / (float)originalImageWidth;
				}
				if (scaledHeight > displayHeight) {
					values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = displayHeight / (float)originalImageHeight;
				}
			}
		} else {
			// check scale
			if (values[Matrix.MSCALE_X] < 1) {
				values[Matrix.MSCALE_X] = 1;
			}
			if (values[Matrix.MSCALE_Y] < 1) {
				values[Matrix.MSCALE_Y] = 1;
			}
		}
	
		// check scaled image
		scaledWidth = (int)(originalImageWidth * values[Matrix.MSCALE_X]);
		scaledHeight = (int)(originalImageHeight * values[Matrix.MSCALE_Y]);
	
		// center
		if (scaledWidth < displayWidth) {
			values[Matrix.MTRANS_X] = displayWidth / 2f - scaledWidth / 2f;
		}
		if (scaledHeight < displayHeight) {
			values[Matrix.MTRANS_Y] = displayHeight / 2f - scaledHeight / 2f;
		}

		matrix.setValues(values);
		// The clamped result becomes the fallback for the next over-zoom.
		baseMatrix.set(matrix);
	}
	
}
