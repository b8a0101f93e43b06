/*
 * Checks the CBengbeng dialog and the queue lock of CBengbengManager. A button press goes to the
 * listener with the dialog's type and button. A press the listener handles keeps the dialog open,
 * and one it does not handle closes it. While the manager's queue is locked, show() holds the
 * dialog back until unlock. The manager is a singleton, so it is released after each test.
 */
package cn.galvizo.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The pop-up dialog: buttons go to the listener, unhandled presses close it, the queue lock. */
@RunWith(RobolectricTestRunner.class)
public class CBengbengTest {

	@After
	public void tearDown() {
		// Releases the singleton so a lock or queued dialog does not carry into the next test.
		CBengbengManager.getInstance().release();
	}

	@Test
	public void handledPressKeepsDialogOpenUnhandledClosesIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final int[] last = { 0, 0 };
		CBengbeng dialog = new CBengbeng(activity).setMessage("你的手机号已注册").setType(9).setTitle("温馨提示")
				.setNegativeButtonText("找回密码").setPositiveButtonText("登录")
				.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
					@Override
					public boolean onBengbengAction(CBengbeng bengbeng, int type, int button) {
						last[0] = type;
						last[1] = button;
						// Only the positive button counts as handled.
						return button == CBengbeng.BUTTON_POSITIVE;
					}
				});
		dialog.show();
		assertTrue(dialog.isShowing());

		dialog.performAction(CBengbeng.BUTTON_POSITIVE);
		assertEquals(9, last[0]);
		// The handled positive press leaves the dialog open; the listener saw type 9.
		assertTrue(dialog.isShowing());

		dialog.performAction(CBengbeng.BUTTON_NEGATIVE);
		assertEquals(CBengbeng.BUTTON_NEGATIVE, last[1]);
		// The unhandled negative press closes it.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void lockedQueueHoldsDialogsUntilUnlocked() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CBengbengManager manager = CBengbengManager.getInstance();
		// The lock is taken before show(), so the dialog is queued instead of shown.
		manager.lockBengbengQueue();
		CBengbeng dialog = new CBengbeng(activity).setType(0).setMessage("同步自选股完成");
		dialog.show();
		assertFalse(dialog.isShowing());

		manager.unlockBengbengQueue();
		assertFalse(manager.isLockingBengbengQueue());
		// Unlocking shows the dialog that was held back.
		assertTrue(dialog.isShowing());
	}
}
