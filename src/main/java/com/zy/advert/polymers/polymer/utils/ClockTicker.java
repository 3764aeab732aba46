/*
 * Counts down to an absolute end time on the main thread. setEndTime must come before start, which
 * measures the remaining milliseconds once. The tick runnable then reports whole seconds and
 * reposts itself until none remain. release removes pending ticks and drops the listener.
 */
package com.zy.advert.polymers.polymer.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 倒计时:在主线程每秒回调剩余的整秒数,到结束时间回调timeEnd
 */
public class ClockTicker {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private long leftMillis;
    private ClockListener clockListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (clockListener == null) {
                return;
            }
            if (leftMillis <= 0) {
                clockListener.timeEnd();
                return;
            }
            clockListener.onTick(leftMillis / 1000);
            // With 2500 ms left the listener gets onTick(2), then 1 and 0 at one-second steps,
            // then timeEnd 500 ms later; an end time already past gives timeEnd at once.
            long step = Math.min(1000, leftMillis);
            leftMillis -= step;
            handler.postDelayed(this, step);
        }
    };

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setClockListener(ClockListener clockListener) {
        this.clockListener = clockListener;
    }

    public void start() {
        leftMillis = endTime - System.currentTimeMillis();
        handler.post(tick);
    }

    public void release() {
        handler.removeCallbacks(tick);
        clockListener = null;
    }

    public interface ClockListener {

        void timeEnd();

        void onTick(long seconds);
    }
}
