package com.a.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stand-in for the animator library's base animator, handing on to android.animation: b sets the
 * duration, a(listener) adds a listener, a() starts.
 */
public abstract class a_2 {
	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}

	public a_2 b(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public void a(final b_2 listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.a(a_2.this);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.b(a_2.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.c(a_2.this);
			}
		});
	}

	public void a() {
		animator.start();
	}
}
