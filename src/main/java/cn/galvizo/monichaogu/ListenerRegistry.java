/*
 * Keeps an ordered list of value listeners and pushes each new int value to every registered
 * listener except the one passed in as the source of the change.
 */
package cn.galvizo.monichaogu;

import java.util.ArrayList;
import java.util.List;

/** 监听器注册工具，通知除来源以外的所有监听器。 */
public final class ListenerRegistry {
	private List<ValueListener> listeners = new ArrayList<ValueListener>();

	final void addListener(ValueListener listener) {
		listeners.add(listener);
	}

	final void removeListener(ValueListener listener) {
		listeners.remove(listener);
	}

	final void notifyListeners(ValueListener changedListener, int value) {
		int size = listeners.size();
		for (int i = 0; i < size; i++) {
			// Compares by reference, so only that exact instance is skipped; an equal but separate
			// listener is still notified.
			if (listeners.get(i) != changedListener) {
				listeners.get(i).onValueChanged(value);
			}
		}
	}
}
