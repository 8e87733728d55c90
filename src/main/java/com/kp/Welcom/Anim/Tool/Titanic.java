/*
 * Sweeps a TitanicTextView's wave offset from 0 to 400 every 2 seconds, repeating until cancel().
 * start() cancels any earlier animator, so one instance drives at most one animator at a time.
 */
package com.kp.Welcom.Anim.Tool;

import android.animation.ValueAnimator;

/**
 * 让TitanicTextView里的水波不停地流动
 */
public class Titanic {

	private ValueAnimator animator;

	public void start(final TitanicTextView textView) {
		cancel();
		animator = ValueAnimator.ofFloat(0, 400);
		animator.setDuration(2000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				textView.setWaveX((Float) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	public void cancel() {
		if (animator != null) {
			animator.cancel();
		}
	}
}
