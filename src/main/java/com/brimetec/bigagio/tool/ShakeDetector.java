/*
 * Turns accelerometer readings into shake-finished events. start clears state and registers for
 * sensor updates, each reading goes to onAcceleration, and stop unregisters. onAcceleration marks
 * a shake while readings exceed the threshold and reports its end once they stay below it past the
 * quiet time, taking the time as an argument rather than reading the clock.
 */
package com.brimetec.bigagio.tool;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过 SHAKE_THRESHOLD 开始一次摇动，之后 QUIET_MILLIS 内不再超过时，
 * 这次摇动结束，通知 ShakeListener。
 */
public class ShakeDetector implements SensorEventListener {

	public interface ShakeListener {
		void onShakeFinished();
	}

	/** 加速度（去掉重力）超过这个值算在摇，单位 m/s² */
	static final float SHAKE_THRESHOLD = 12f;
	/** 停下来多久算摇完 */
	static final long QUIET_MILLIS = 500;

	private final Context context;
	private SensorManager sensorManager;
	private ShakeListener listener;
	private boolean shaking;
	private long lastShakeTime;

	public ShakeDetector(Context context) {
		this.context = context;
	}

	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	public void start() {
		shaking = false;
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On a device without an accelerometer nothing is registered, so no shake is ever
		// reported.
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
		shaking = false;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		onAcceleration(event.values[0], event.values[1], event.values[2], System.currentTimeMillis());
	}

	void onAcceleration(float x, float y, float z, long now) {
		// Gravity is subtracted from the vector length: a phone at rest reads about 9.81 and gives
		// about 0, while a reading of 25 gives about 15.2, which passes 12.
		double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		if (Math.abs(acceleration) > SHAKE_THRESHOLD) {
			shaking = true;
			lastShakeTime = now;
		} else if (shaking && now - lastShakeTime > QUIET_MILLIS) {
			shaking = false;
			if (listener != null) {
				listener.onShakeFinished();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
