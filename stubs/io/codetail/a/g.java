package io.codetail.a;

import android.animation.Animator;

/**
 * Stand-in for the circular-reveal library's animator, handing on to android.animation.
 */
public class g {
	private final Animator animator;

	g(Animator animator) {
		this.animator = animator;
	}

	public void a(final h listener) {
		animator.addListener(new Animator.AnimatorListener() {
			public void onAnimationStart(Animator animation) {
				listener.b();
			}

			public void onAnimationEnd(Animator animation) {
				listener.a();
			}

			public void onAnimationCancel(Animator animation) {
				listener.c();
			}

			public void onAnimationRepeat(Animator animation) {
				listener.d();
			}
		});
	}

	public void a() {
		animator.start();
	}
}
