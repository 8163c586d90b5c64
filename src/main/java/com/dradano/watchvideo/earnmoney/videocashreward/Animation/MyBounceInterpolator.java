/*
 * Turns animation progress into a bounce: the value starts at 0, overshoots 1 and swings around
 * it, and the swings shrink over time.
 */
package com.dradano.watchvideo.earnmoney.videocashreward.Animation;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator
{
    /**
     * Divides time in the decay term, so larger values make the swings fade more slowly.
     */
    double mAmplitude = 1;
    double mFrequency = 10;

    public MyBounceInterpolator(double amplitude, double frequency)
    {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time)
    {
        // Damped cosine oscillation settling at 1
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
