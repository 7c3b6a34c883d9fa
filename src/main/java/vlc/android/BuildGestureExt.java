package vlc.android;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Builds a GestureDetector that reports a fling as its direction (1 up, 2 down, 3 left, 4 right,
 * the PTZ op ids of ControlVLC's arrow buttons) and a double tap as 5 (full screen toggle).
 */
public class BuildGestureExt {
	private static final int GESTURE_UP = 1;
	private static final int GESTURE_DOWN = 2;
	private static final int GESTURE_LEFT = 3;
	private static final int GESTURE_RIGHT = 4;
	private static final int GESTURE_DOUBLE_TAP = 5;
	/** Shorter flings, in pixels, are ignored. */
	private static final int MIN_DISTANCE = 50;

	private final Context context;
	private final OnGestureResult onGestureResult;

	public BuildGestureExt(Context context, OnGestureResult onGestureResult) {
		this.context = context;
		this.onGestureResult = onGestureResult;
	}

	public GestureDetector build() {
		return new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || e2 == null) {
					return false;
				}
				float dx = e2.getX() - e1.getX();
				float dy = e2.getY() - e1.getY();
				if (Math.abs(dx) > Math.abs(dy)) {
					if (Math.abs(dx) < MIN_DISTANCE) {
						return false;
					}
					onGestureResult.onGestureResult(dx < 0 ? GESTURE_LEFT : GESTURE_RIGHT);
				} else {
					if (Math.abs(dy) < MIN_DISTANCE) {
						return false;
					}
					onGestureResult.onGestureResult(dy < 0 ? GESTURE_UP : GESTURE_DOWN);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				onGestureResult.onGestureResult(GESTURE_DOUBLE_TAP);
				return true;
			}
		});
	}

	public interface OnGestureResult {
		void onGestureResult(int direction);
	}
}
