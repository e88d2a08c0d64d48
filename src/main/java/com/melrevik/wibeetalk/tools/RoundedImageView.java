package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view drawn with rounded corners and an optional border line.
 */
public class RoundedImageView extends ImageView {
	float cornerRadius;
	float borderWidth;
	final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Path clip = new Path();
	final RectF rect = new RectF();
	Shader.TileMode tileModeX = Shader.TileMode.CLAMP, tileModeY = Shader.TileMode.CLAMP;

	public RoundedImageView(Context context) {
		this(context, null);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
	}

	public void setCornerRadius(float radius) {
		cornerRadius = radius;
		invalidate();
	}

	public void setRadius(float radius) {
		setCornerRadius(radius);
	}

	public void setBorderWidth(int width) {
		borderWidth = width;
		borderPaint.setStrokeWidth(width);
		invalidate();
	}

	public void setBorderColor(int color) {
		borderPaint.setColor(color);
		invalidate();
	}

	/** How a picture smaller than the view repeats; kept for the drawable the view shows. */
	public void setTileModeX(Shader.TileMode mode) {
		tileModeX = mode;
	}

	public void setTileModeY(Shader.TileMode mode) {
		tileModeY = mode;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			rect.inset(borderWidth / 2, borderWidth / 2);
			canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
		}
	}
}
