/*
 * Detects a gesture from accelerometer readings and reports it with onEvent(true). First the
 * device is turned face up, face down and face up again. Then it is shaken at least three times
 * within ten seconds. Finally it is turned face down and back up. onSensorChanged runs a state
 * machine on eventSequence, isShook and the flip counters, alternating between a flip phase and a
 * shake phase. The single timestamp mShakeTimestamp both debounces flip readings and spaces
 * shakes.
 */
package com.nordalia.targetact.client;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MotionEventDetector implements SensorEventListener {

    /**
     * Must be set before the gesture can finish: shakes are counted only when a listener exists,
     * and the closing flip calls it directly.
     */
    public void setOnMotionEventListener(OnMotionEventListener listener) {
        this.mListener = listener;
    }
    private static final int MAX_COUNT_GZ_CHANGE = 10;
    private int eventSequence = 0;
    private int flipEventCount = 0;
    private int flippedCount = 0;
    private static boolean eventFired = false;


    private OnMotionEventListener mListener;

    /**
     * Expressed in multiples of gravity, so a reading counts as a shake only above 2.7 g.
     */
    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
    /**
     * A shake within 300 ms of the last counted one is ignored, as is a flip reading within 100
     * ms, and a gap of over 3 s restarts the shake count.
     */
    private static final int SHAKE_SLOP_TIME_MS = 300;
    private static final int SHAKE_SLOP_TIME_MS_FLIP = 100;
    private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;

    private long mShakeTimestamp;
    private int mShakeCount;
    private float mGZ = 0;
    private int mEventCountSinceGZChanged = 0;
    private boolean isFlipped = false;
    /**
     * Starts true with eventSequence 0, so the first readings go to the flip phase.
     */
    private boolean isShook = true;
    /**
     * The time the first flip completed; the shake phase is abandoned 10 s after it.
     */
    private long mTimeViewFell = 0;

    @Override
    public void onSensorChanged(SensorEvent event) {

        //flip
        if (isShook == true && (eventSequence == 0 || eventSequence == 2)) {
            long now = System.currentTimeMillis();
            long d = mShakeTimestamp + SHAKE_SLOP_TIME_MS_FLIP;
            if (d > now) {
                // ignore events too close to the previous one
                return;
            }
            long timeViewFell = 0;

            // Only z is used. It reads about +9.8 m/s² lying face up and about -9.8 face down, so
            // a reading counts only strictly between 9 and 10, or between -10 and -9.
            float z = event.values[2];
                if (z > 9 && z < 10) {

                    // flipEventCount 1 means face up was seen and 2 means face down followed, so a
                    // flip completes on the next face-up reading while count is 2.
                    if (!isFlipped && flipEventCount == 2) {
                        isFlipped = true;
                        flippedCount++;
                        isShook = false;
                        eventSequence = 1;

                        timeViewFell = System.currentTimeMillis();
                        mTimeViewFell = timeViewFell;
                    }
                    flipEventCount = 1;
                    mShakeTimestamp = now;
                } else if (z > -10 && z < -9) {

                    if (flipEventCount == 1) {
                        mShakeTimestamp = now;
                        flipEventCount = 2;
                    }
                }
            // The second completed flip is reachable only after the shake phase; it fires the
            // listener and returns everything to the start state.
            if (flippedCount == 2) {
                mListener.onEvent(true);
                eventSequence = 0;
                flippedCount = 0;
                isFlipped = false;
                isShook = true;
            }
            if (timeViewFell != 0) {
                long now2 = System.currentTimeMillis();

                if ((now2 - now) > 10000) {
                    eventSequence = 0;
                    flippedCount = 0;
                    isFlipped = false;
                    isShook = true;
                }

            }
            return;
        }

        //shake
        if (eventSequence == 1 && isShook == false) {
            // Ten seconds after the first flip without three shakes, everything resets and the
            // gesture must start over.
            if ((System.currentTimeMillis() - mTimeViewFell) > 10000) {
                eventSequence = 0;
                flippedCount = 0;
                isFlipped = false;
                isShook = true;
                return;
            }
            if (mListener != null) {
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];

                float gX = x / SensorManager.GRAVITY_EARTH;
                float gY = y / SensorManager.GRAVITY_EARTH;
                float gZ = z / SensorManager.GRAVITY_EARTH;

                // gForce will be close to 1 when there is no movement.
                float gForce = (float) Math.sqrt(gX * gX + gY * gY + gZ * gZ);

                // For example, x = 27, y = 0, z = 9.8 m/s² gives about 2.93 g, above the
                // threshold, while a device at rest gives about 1 g.
                if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                    final long now = System.currentTimeMillis();
                    // ignore shake events too close to each other (300ms)
                    long d = mShakeTimestamp + SHAKE_SLOP_TIME_MS;
                    if (d > now) {
                        return;
                    }

                    // reset the shake count after 3 seconds of no shakes
                    long t = mShakeTimestamp + SHAKE_COUNT_RESET_TIME_MS;
                    // mShakeTimestamp was last set by the flip phase, so a first shake more than 3
                    // s after the last flip reading also restarts the count and becomes shake one.
                    if (t < now) {
                        mShakeCount = 0;
                    }
                    mShakeTimestamp = now;
                    mShakeCount++;
                    // The third counted shake sets eventSequence 2, which hands control back to
                    // the flip phase for the closing flip.
                    if (mShakeCount > 2) {
                        eventSequence = 2;
                        isShook = true;
                        isFlipped = false;
                    }

                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public interface OnMotionEventListener {
        void onEvent(boolean state);
    }
}
