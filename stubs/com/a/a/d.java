package com.a.a;

import android.animation.AnimatorSet;

/**
 * Stand-in for the animator library's animator set, handing on to AnimatorSet: a(t) returns a
 * builder whose a plays with and b plays before.
 */
public class d extends a_2 {
	public d() {
		super(new AnimatorSet());
	}

	public Builder a(t anim) {
		return new Builder(((AnimatorSet) animator).play(anim.animator));
	}

	public static class Builder {
		private final AnimatorSet.Builder builder;

		Builder(AnimatorSet.Builder builder) {
			this.builder = builder;
		}

		public Builder a(t anim) {
			builder.with(anim.animator);
			return this;
		}

		public Builder b(t anim) {
			builder.before(anim.animator);
			return this;
		}
	}
}
