package cn.galvizo.widget;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Queue of the CBengbeng pop-ups. While the queue is locked (the user drags a chart or types),
 * a pop-up asked to show waits; unlocking shows the ones that waited, in order.
 */
public final class CBengbengManager {

	private static CBengbengManager instance;

	private final List<CBengbeng> waiting = new ArrayList<CBengbeng>();
	private boolean locked;
	private Context context;

	public static synchronized CBengbengManager getInstance() {
		if (instance == null) {
			instance = new CBengbengManager();
		}
		return instance;
	}

	/** The activity the pop-ups belong to. */
	public void setContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void lockBengbengQueue() {
		locked = true;
	}

	public void unlockBengbengQueue() {
		locked = false;
		while (!locked && !waiting.isEmpty()) {
			waiting.remove(0).showNow();
		}
	}

	public boolean isLockingBengbengQueue() {
		return locked;
	}

	/** Shows bengbeng now, or once the queue is unlocked. */
	void show(CBengbeng bengbeng) {
		if (locked) {
			if (!waiting.contains(bengbeng)) {
				waiting.add(bengbeng);
			}
		} else {
			bengbeng.showNow();
		}
	}

	/** Drops the waiting pop-ups and the context (the activity is going away). */
	public void release() {
		waiting.clear();
		locked = false;
		context = null;
	}
}
