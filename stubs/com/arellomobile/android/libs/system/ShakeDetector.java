/* Stand-in for Arello's system library ShakeDetector (outside code, rewritten small): listens to
 * the accelerometer between resume() and pause() and calls onShake() when the acceleration beyond
 * gravity passes a threshold. */
package com.arellomobile.android.libs.system;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {

	public interface OnShakeListener {
		void onShake();
	}

	/** Acceleration beyond gravity, in m/s², that counts as a shake. */
	private static final float SHAKE_THRESHOLD = 8f;
	/** Shakes closer than this to the last one (by event timestamp) are ignored. */
	private static final long MIN_NANOS_BETWEEN_SHAKES = 500L * 1000L * 1000L;

	private final SensorManager sensorManager;
	private OnShakeListener listener;
	private boolean hasShaken = false;
	private long lastShakeTimestamp = 0;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	/** Starts listening; does nothing when the device has no accelerometer. */
	public void resume() {
		if (sensorManager != null) {
			Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (accelerometer != null) {
				sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	public void pause() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event == null || event.values == null || event.values.length < 3) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		double beyondGravity = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
		if (beyondGravity < SHAKE_THRESHOLD) {
			return;
		}
		// Events without rising timestamps (e.g. all 0) are not merged into one shake.
		long sinceLast = event.timestamp - lastShakeTimestamp;
		if (hasShaken && sinceLast > 0 && sinceLast < MIN_NANOS_BETWEEN_SHAKES) {
			return;
		}
		hasShaken = true;
		lastShakeTimestamp = event.timestamp;
		if (listener != null) {
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
