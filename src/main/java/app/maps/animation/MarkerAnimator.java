/*
 * Base for marker animations. Each animate call cancels pending frames and records the marker's
 * current position, rotation, start time and duration, then lets the subclass's animateTo post
 * frames on the handler. The running flag starts true and stop clears it; nothing here sets it
 * back, so any animate call after stop returns without effect.
 */
package app.maps.animation;

import android.app.Activity;
import android.os.Handler;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Marker;

import logging.Logger;

public abstract class MarkerAnimator
{
    protected Marker source;
    /**
     * Bound to the looper of the thread that constructs this object; it also serves as the lock
     * around running and the start of an animation.
     */
    protected final Handler handler;
    protected Activity activity;
    /**
     * The default of 5000 ms is replaced by every animate call.
     */
    protected long duration = 5000L;
    protected long startTime;
    protected LatLng startPosition;
    protected float startBearing;
    protected boolean running = true;

    public MarkerAnimator(Marker source, Activity activity)
    {
        this.source = source;
        this.handler = new Handler();
        this.activity = activity;
    }

    // Метод для остановки анимации
    public void stop()
    {
        synchronized(handler)
        {
            this.running = false;
        }
    }

    // Метод для запуска анимации к новой позиции и угла поворота маркера
    public void animate(final LatLng targetPos, final float targetBearing, final long durationMillis)
    {
        synchronized(handler)
        {
            try
            {
                if(!running)
                {
                    return;
                }
                // Drops queued frames of a prior animation, so two frame loops never move the
                // marker at the same time.
                handler.removeCallbacksAndMessages(null);
                this.duration = durationMillis;
                this.startTime = System.currentTimeMillis();
                // Start values are read from the marker itself, so an interrupted animation
                // continues from wherever the marker currently is.
                this.startPosition = source.getPosition();
                this.startBearing = source.getRotation();
                if(running)
                {
                    animateTo(targetPos, targetBearing, durationMillis);
                }
            }
            catch(Exception ex)
            {
                Logger.error(getClass(), ex);
            }
        }
    }

    protected abstract void animateTo(final LatLng targetPos, final float targetBearing, final long durationMillis);
}
