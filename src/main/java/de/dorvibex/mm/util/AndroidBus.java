/*
 * Otto bus that delivers every event on the main thread. Posts made on the main thread reach
 * subscribers at once, posts from other threads go through a main-thread Handler, and delayed
 * posts always go through that Handler.
 */
package de.dorvibex.mm.util;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus: events posted from any thread reach their subscribers on the main thread.
 */
public class AndroidBus extends Bus {

	private static final int POST_DELAY_MS = 300;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public AndroidBus() {
		// ThreadEnforcer.ANY lets any thread call post; the override is what moves delivery onto
		// the main thread.
		super(ThreadEnforcer.ANY);
	}

	@Override
	public void post(final Object event) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.post(event);
		} else {
			mainHandler.post(() -> AndroidBus.super.post(event));
		}
	}

	/**
	 * Posts the event on the main thread a moment later, after the current screen work is done.
	 */
	public void postDelayed(final Object event) {
		postDelayed(event, POST_DELAY_MS);
	}

	/**
	 * Posts the event on the main thread after delayMs milliseconds.
	 */
	public void postDelayed(final Object event, int delayMs) {
		mainHandler.postDelayed(() -> AndroidBus.super.post(event), delayMs);
	}
}
