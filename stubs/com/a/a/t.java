package com.a.a;

import android.animation.ObjectAnimator;

/**
 * Stand-in for the animator library's property animator, handing on to ObjectAnimator.
 */
public class t extends a_2 {
	t(ObjectAnimator animator) {
		super(animator);
	}

	public static t a(Object target, String property, float[] values) {
		return new t(ObjectAnimator.ofFloat(target, property, values));
	}
}
