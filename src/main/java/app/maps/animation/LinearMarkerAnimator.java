package app.maps.animation;

import android.app.Activity;
import android.view.animation.LinearInterpolator;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.model.Marker;

import logging.Logger;

// Класс, реализующий анимацию с линейным интерполированием
public class LinearMarkerAnimator extends MarkerAnimator
{
    private final LinearInterpolator interpolator = new LinearInterpolator();
    private Runnable frameRunnable;

    public LinearMarkerAnimator(Marker source, Activity activity)
    {
        super(source, activity);
    }

    @Override
    protected void animateTo(final LatLng targetPos, final float targetBearing, final long durationMillis)
    {
        if(!running)
        {
            return;
        }

        // Определяем минимальную разницу в угле и выбираем кратчайший путь поворота
        float angleDiff = Math.abs(targetBearing - startBearing) % 360;
        if(angleDiff > 180)
        {
            angleDiff = 360 - angleDiff; // Если разница больше 180 градусов, выбираем более короткий путь
        }
        // Определяем направление поворота (по часовой стрелке или против)
        // A start left negative by an earlier turn can be more than 360 away, so the difference is
        // brought within (-360, 360) first: start -10, target 355 gives 5, a turn of +5.
        float delta = (targetBearing - startBearing) % 360;
        float direction = ((delta >= 0.0F) && (delta <= 180.0F) ||
                (delta <= -180.0F) && (delta >= -360.0F)) ? 1 : -1;
        // Example: start 350, target 10 gives difference -340, angle 20 and direction +1, so the
        // marker turns +20 instead of -340. Start 10, target 350 gives -20.
        final float signedAngleDiff = angleDiff * direction;
        if(!running)
        {
            return;
        }

        // Kept in a field so stop can cancel it. Each frame reads startTime, startPosition and
        // duration from the fields, so they follow the latest animate call.
        frameRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                if(!running)
                {
                    return;
                }
                try
                {
                    // Вычисляем коэффициент интерполяции t (не больше 1, чтобы не проскочить цель)
                    long elapsed = System.currentTimeMillis() - startTime;
                    float t = Math.min(1.0F, interpolator.getInterpolation((float)elapsed / duration));

                    // Интерполируем точку между startPosition и targetPos
                    double newLat = startPosition.latitude + (targetPos.latitude - startPosition.latitude) * t;
                    double newLong = startPosition.longitude + (targetPos.longitude - startPosition.longitude) * t;

                    // Интерполируем угол поворота с учетом выбранного направления
                    float newBearing = startBearing + (signedAngleDiff * t);

                    // Устанавливаем новую позицию и угол поворота маркера
                    if(running)
                    {
                        source.setPosition(new LatLng(newLat, newLong));
                        // Java's % keeps the sign, so a counter-clockwise turn past 0 yields
                        // values such as -10. Results stay within (-360, 360).
                        source.setRotation(newBearing % 360); // Приводим угол к одному обороту
                    }

                    // Продолжаем анимацию, если ещё не завершено
                    if(t < 1.0 && !activity.isFinishing() && !activity.isDestroyed() && running)
                    {
                        // Продолжаем анимацию, пока t < 1
                        handler.postDelayed(this, 16); // Ограничиваем частоту обновления (примерно 60 FPS)
                    }
                }
                catch(Exception ex)
                {
                    // A frame that throws is logged and ends the animation, because nothing
                    // reposts it.
                    Logger.error(getClass(), ex);
                }
            }
        };
        if(running)
        {
            // Старт анимации
            handler.post(frameRunnable);
        }
    }

    @Override
    public void stop()
    {
        // Clearing running first means a frame that is already executing will not repost itself
        // after removal.
        super.stop();
        try
        {
            if(frameRunnable != null)
            {
                // Отменяем следующий кадр анимации
                handler.removeCallbacks(frameRunnable);
            }
        }
        catch(Exception ex)
        {
            Logger.error(getClass(), ex);
        }
    }
}
