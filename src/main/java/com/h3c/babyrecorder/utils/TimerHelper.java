package com.h3c.babyrecorder.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Reports elapsed milliseconds once a second while running and adds up time across pauses.
 */
public class TimerHelper {
    public final int STATE_STOP = 0;
    public final int STATE_START = 1;
    public final int STATE_PAUSE = 2;

    private int state = STATE_STOP;
    private TimerListener mListener;
    private Timer mTimer;


    private long startTime = 0;
    private long usedTime = 0;

    public TimerHelper(TimerListener listener) {
        this.mListener = listener;
    }

    /**
     * Calling start again while running is ignored.
     */
    public void start() {
        if (state == STATE_START) {
            return;
        }
        startTime = System.currentTimeMillis();
        // Starting from stop resets the total, while resuming from a pause keeps it.
        if (state == STATE_STOP) {
            usedTime = 0;
        }
        state = STATE_START;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer(true);
        // Ticks come on a daemon timer thread, not the main thread; the first one arrives after a
        // second.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onTimerUpdate(usedTime + (System.currentTimeMillis() - startTime));
            }
        }, 1000, 1000);
    }

    /**
     * Adds the time since start to the total; calling it before start leaves mTimer null and
     * throws.
     */
    public long pause() {
        long tmpUsedTime = System.currentTimeMillis() - startTime;
        startTime = 0;
        state = STATE_PAUSE;
        usedTime += tmpUsedTime;
        mTimer.cancel();
        mTimer = null;
        return usedTime;
    }

    public long stop() {
        // After a pause startTime is 0 and the timer is gone, so only a running segment is added.
        long tmpUsedTime = startTime > 0 ? System.currentTimeMillis() - startTime : 0;
        startTime = 0;
        state = STATE_STOP;
        usedTime += tmpUsedTime;
        if (mTimer != null) mTimer.cancel();
        mTimer = null;
        // Dropping the listener makes later ticks do nothing, so reuse needs a new instance.
        mListener = null;
        return usedTime;
    }


    public interface TimerListener {
        void onTimerUpdate(long duration);
    }
}
