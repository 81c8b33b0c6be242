/*
 * Draws a ring and a pie swept clockwise from the top to the progress, which setProgress clamps to
 * 0–100.
 */
package com.example.android.pinprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the pin progress view: a ring with a pie filled to the progress, 0 to 100, in the
 * colour set by setC.
 */
public class PinProgressButton extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private int progress;
	private int color = Color.DKGRAY;

	public PinProgressButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setProgress(int progress) {
		this.progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	public void setC(int color) {
		this.color = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float stroke = getWidth() / 16f;
		bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		canvas.drawOval(bounds, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawArc(bounds, -90, 360f * progress / 100, true, paint);
	}
}
