/*
 * An animation Interpolator that maps input through an exponential curve, scaled so that 0 maps to
 * 0 and 1 maps to 1.
 */
package com.garrolix.feed.refresh.util;

import android.view.animation.Interpolator;

/**
 * 变速插值器
 */
public class ViscousFluidInterpolator implements Interpolator {
	/**
	 * Scale factor chosen so the raw response at input 1 becomes exactly 1 after multiplying.
	 */
	private static final float viscousScale = 1.0F / viscousResponse(1.0F);
	private static final float viscousOffset = 1.0f - viscousScale * viscousResponse(1.0f);

	private static float viscousResponse(float input) {
		float t = 8.0f * input;
		if (t < 1.0f) {
			t -= (1.0f - (float)Math.exp(-t));
		} else {
			float f1 = 0.36787945F;
			t = f1 + (1.0F - f1) * (1.0F - (float)Math.exp(1.0F - t));
		}
		return t;
	}

	@Override
	public float getInterpolation(float input) {
		float t = viscousScale * viscousResponse(input);
		// Input 0 gives a raw response of 0, so no offset is added and the curve starts at exactly
		// 0.
		if (t > 0.0F) {
			t += viscousOffset;
		}
		return t;
	}
}
