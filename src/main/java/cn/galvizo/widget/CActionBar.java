package cn.galvizo.widget;

/**
 * The parts of the action bar (CTitleActionBarView) that keep state across pages: a bar that
 * implements Stateful hands out its state when a page leaves and gets it back when it returns.
 */
public final class CActionBar {

	private CActionBar() {
	}

	/** A saved state of a Stateful bar. */
	public interface CState {
	}

	public interface Stateful {
		CState saveInstanceState();

		void restoreInstanceState(CState state);

		void resetState();
	}
}
