/*
 * Paints the text with a horizontal gradient running from the text color through a fixed second
 * color and back, mirrored so it repeats every w / 2 + 1 px. Each draw shifts the gradient by
 * waveX, so Titanic's updates slide the band across the letters.
 */
package com.kp.Welcom.Anim.Tool;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 欢迎页标题：文字里的水波（渐变）随Titanic的偏移移动
 */
public class TitanicTextView extends TextView {

	private LinearGradient shader;
	private final Matrix matrix = new Matrix();
	private float waveX;

	public TitanicTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setWaveX(float waveX) {
		this.waveX = waveX;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int color = getCurrentTextColor();
		shader = new LinearGradient(0, 0, w / 2f + 1, 0, new int[] { color, 0xFF33B5E5, color }, null,
				Shader.TileMode.MIRROR);
		getPaint().setShader(shader);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until the first size change there is no shader, and the text draws in its plain color.
		if (shader != null) {
			matrix.setTranslate(waveX, 0);
			shader.setLocalMatrix(matrix);
		}
		super.onDraw(canvas);
	}
}
