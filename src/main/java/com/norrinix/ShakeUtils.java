/*
 * Detects shakes from the accelerometer and reports each one to a single active listener, at most
 * once per minInterval. Listeners are kept in a list. The sensor is registered when the first
 * listener is added and unregistered when the last is removed. The active listener's degree sets
 * the threshold when it becomes active. getInstance keeps one shared object, built from the
 * Context of its first call; later contexts are ignored.
 */
package com.norrinix;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShakeUtils implements SensorEventListener {

    public static final String TAG = "ShakeUtils";
    public static ShakeUtils instance;
    public SensorManager sensorManager;
    /**
     * Only this listener is notified. It is the most recently added one, or after a removal, the
     * last entry remaining in the list.
     */
    public ShakeListener listener;
    /**
     * Prevents registering this object with the SensorManager twice or unregistering it when it is
     * not registered.
     */
    public boolean registered;
    public List<ShakeListener> listeners = Collections
            .synchronizedList(new ArrayList<ShakeListener>());
    /**
     * Starts at 0, so the first shake always passes the interval check.
     */
    public volatile long lastShakeTime;
    /**
     * Threshold in m/s² that any single axis must exceed. It stays at 15 until a listener supplies
     * a degree between 10 and 100.
     */
    public float shakeDegree = 15;
    public long minInterval = 1000;

    public ShakeUtils(final Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized ShakeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ShakeUtils(context);
        }

        return instance;
    }

    /**
     * A new, non-null listener becomes the active one and applies its degree. Null or duplicate
     * listeners are only logged.
     */
    public synchronized void addSensorListener(ShakeListener sensorListener) {
        if (sensorListener != null && !listeners.contains(sensorListener)) {
            LogUtil.logInfoIfDebug(TAG, "addSensorListener sensorListener: " + sensorListener);
            listeners.add(sensorListener);
            listener = sensorListener;
            setShakeDegree(listener.getShakeDegree());
            register();
        } else {
            LogUtil.logInfoIfDebug(TAG,
                    "addSensorListener sensorListenerList contains sensorListener: "
                            + sensorListener);
        }
    }

    /**
     * After a removal, the last entry in the list becomes active, whichever listener was removed.
     * Removing the final listener releases the sensor instead.
     */
    public synchronized void removeSensorListener(ShakeListener sensorListener) {
        if (sensorListener != null && listeners.contains(sensorListener)) {
            LogUtil.logInfoIfDebug(TAG, "removeSensorListener sensorListener: " + sensorListener);
            listeners.remove(sensorListener);
            if (listeners.isEmpty()) {
                unregister();
            } else {
                listener = listeners.get(listeners.size() - 1);
                setShakeDegree(listener.getShakeDegree());
            }
        } else {
            LogUtil.logInfoIfDebug(TAG,
                    "removeSensorListener sensorListenerList not contains sensorListener: "
                            + sensorListener);
        }
    }

    private void register() {
        if (!registered) {
            registered = true;
            LogUtil.logInfoIfDebug(TAG, "registerListener register");
            sensorManager.registerListener(this,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            LogUtil.logInfoIfDebug(TAG, "registerListener already register, ignore");
        }
    }

    private void unregister() {
        if (registered) {
            registered = false;
            LogUtil.logInfoIfDebug(TAG, "registerListener unregister");
            sensorManager.unregisterListener(this);
        } else {
            LogUtil.logInfoIfDebug(TAG, "registerListener already unregister, ignore");
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        switch (sensorType) {
            case Sensor.TYPE_ACCELEROMETER:
                // The check passes if any one axis exceeds the threshold. With shakeDegree 15,
                // readings (3, 16, 9.8) pass because |16| > 15. A resting device reads about 9.8
                // on its vertical axis, so thresholds near that value would fire without any
                // shake.
                if ((Math.abs(values[0]) > shakeDegree || Math.abs(values[1]) > shakeDegree
                        || Math.abs(values[2]) > shakeDegree)) {

                    LogUtil.logInfoIfDebug(TAG,
                            "sensor degree value == ["
                                    + values[0] + ", " + values[1] + ", " + values[2]
                                    + "], shakeDegree: " + shakeDegree);

                    // Debounce example with minInterval 1000: a shake at t=5000 notifies, one at
                    // 5800 is dropped, and one at 6100 notifies.
                    if (listener != null
                            && (System.currentTimeMillis() - lastShakeTime) > minInterval) {
                        listener.onSensorChanged();
                        // The time is taken after the callback returns, so a slow callback
                        // lengthens the quiet period.
                        lastShakeTime = System.currentTimeMillis();
                    }
                }
                break;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Out-of-range degrees are ignored and the previous threshold stays. For example, a listener
     * returning 5 after one returning 20 leaves the threshold at 20.
     */
    private void setShakeDegree(float degree) {
        LogUtil.logInfoIfDebug(TAG, "setShakeDegree degree: " + degree);
        if (degree >= 10 && degree <= 100) {
            shakeDegree = degree;
        }
    }

    public interface ShakeListener {

        /**
         * sensor 变化回调
         */
        void onSensorChanged();

        /**
         * 震动强度，有效范围 10-100
         */
        int getShakeDegree();
    }
}
