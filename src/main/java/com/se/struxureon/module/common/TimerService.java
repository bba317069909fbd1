/*
 * One-shot timer built on CountDownTimer. The tick interval equals the duration and onTick does
 * nothing, so the useful effect is a single callback when duration milliseconds have passed. The
 * returned TimerInstance cancels the underlying timer through a method reference.
 */
package com.se.struxureon.module.common;

import android.os.CountDownTimer;

public class TimerService
{
    public interface TimerCallback
    {
        void timeout();
    }
    public TimerInstance startTimer( int duration, TimerCallback callback )
    {
        CountDownTimer timer = new CountDownTimer( duration, duration )
        {
            @Override
            public void onTick( long numberOfMillis )
            {
            }

            @Override
            public void onFinish()
            {
                callback.timeout();
            }
        };

        timer.start();

        return timer::cancel;
    }

    public interface TimerInstance
    {
        /** Cancels this instance... i.e. stops it from ticking. */
        void cancel();
    }
}
