/*
 * Wraps a platform Animator and passes on its four listener callbacks without the Animator
 * argument.
 */
package io.codetail.animation;

import android.animation.Animator;

/**
 * Stand-in for the circular-reveal library's animator, handing on to android.animation.
 */
public class SupportAnimator {
	private final Animator animator;

	SupportAnimator(Animator animator) {
		this.animator = animator;
	}

	public void addListener(final AnimatorListener listener) {
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				listener.onAnimationStart();
			}

			public void onAnimationEnd(Animator animation) {
				listener.onAnimationEnd();
			}

			public void onAnimationCancel(Animator animation) {
				listener.onAnimationCancel();
			}

			public void onAnimationRepeat(Animator animation) {
				listener.onAnimationRepeat();
			}
		});
	}

	public void start() {
		animator.start();
	}

	public interface AnimatorListener {
		void onAnimationStart();

		void onAnimationEnd();

		void onAnimationCancel();

		void onAnimationRepeat();
	}
}
