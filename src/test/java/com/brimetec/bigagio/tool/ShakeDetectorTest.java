/*
 * Feeds a ShakeDetector built with null acceleration samples directly, each as x, y, z and a time
 * in milliseconds. The field finished counts its onShakeFinished calls.
 */
package com.brimetec.bigagio.tool;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The shake screen asks for a prize once per finished shake. */
public class ShakeDetectorTest {
	private static final float G = 9.80665f;

	private int finished;

	private ShakeDetector detector() {
		ShakeDetector detector = new ShakeDetector(null);
		detector.setListener(new ShakeDetector.ShakeListener() {
			@Override
			public void onShakeFinished() {
				finished++;
			}
		});
		return detector;
	}

	@Test
	public void shakeAboveThresholdIsReportedOnceAfterItStops() {
		ShakeDetector detector = detector();
		// One y sample above G plus the threshold starts a shake. A resting sample exactly
		// QUIET_MILLIS later reports nothing yet, and after the later samples it has been reported
		// once.
		detector.onAcceleration(0, G + ShakeDetector.SHAKE_THRESHOLD + 1, 0, 1000);
		detector.onAcceleration(0, G, 0, 1000 + ShakeDetector.QUIET_MILLIS);
		assertEquals(0, finished);
		detector.onAcceleration(0, G, 0, 1001 + ShakeDetector.QUIET_MILLIS);
		detector.onAcceleration(0, G, 0, 5000);
		assertEquals(1, finished);
	}

	@Test
	public void movementBelowThresholdIsNoShake() {
		ShakeDetector detector = detector();
		detector.onAcceleration(0, G + ShakeDetector.SHAKE_THRESHOLD - 1, 0, 1000);
		detector.onAcceleration(0, G, 0, 5000);
		assertEquals(0, finished);
	}
}
