/*
 * Singleton that watches the system auto-rotate setting and calls one listener when it changes.
 * Callers set the listener, call attach with a Handler and Activity to build the content observer,
 * then call startListening to register it. stopListening unregisters the observer and drops it, so
 * the next attach builds a fresh one.
 */
package cn.galvizo;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public final class RotationObserver {

	public interface RotationListener {
		public void onRotationChanged();
	}
	private static RotationObserver instance = null;
	private RotationListener listener = null;

	private RotationContentObserver observer = null; // 旋转按钮的监听者

	private final class RotationContentObserver extends ContentObserver {

		ContentResolver resolver;

		public RotationContentObserver(Handler handle, Activity activity) {
			super(handle);
			resolver = activity.getContentResolver();
		}

		@Override
		public void onChange(boolean selfChange) {
			// The listener must be set before a change arrives, because it is called with no null
			// check.
			super.onChange(selfChange);
			// 监听到变化后实现的回调方法
			listener.onRotationChanged();
		}

		/** 注册这个监听 */
		public void registerObserver() {
			// 注册
			resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false,
					this);
		}
	}

	private RotationObserver() {
	}

	public static RotationObserver getInstance() {
		if (instance == null) {
			instance = new RotationObserver();
		}
		return instance;
	}

	public void setListener(RotationListener l) {
		this.listener = l;
	}

	/**
	 * Only the first call after creation or after stopListening creates the observer. Later Handler
	 * and Activity arguments are ignored.
	 */
	public void attach(Handler h, Activity a) {
		if (observer == null) {
			observer = new RotationContentObserver(h, a);
		}
	}

	/** 开始监听 */
	public void startListening() {
		// attach must have run since creation or since the last stopListening, because observer is
		// null otherwise.
		observer.registerObserver();
	}

	/** 停止监听 */
	public void stopListening() {
		if (observer != null) {
			observer.resolver.unregisterContentObserver(observer);
			observer = null;
		}
	}
}
