package cn.galvizo.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceFixture;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A topic opened from CStock (function 2000002) shows its title and replies, fetched by its topicId. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailTest {

	private DataServiceFixture fixture;

	@After
	public void tearDown() {
		fixture.close();
	}

	@Test
	public void showsTheTopicAskedFor() throws Exception {
		fixture = new DataServiceFixture(true).withAppServices();
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Bundle args = new Bundle();
		args.putString("topicId", "1");
		FragmentRouter.navigate(stock, 2000002, stock.currentFragment, args);
		final View root = stock.getWindow().getDecorView();
		// posts.json: topic 1 "茅台今天走势" with the reply "同感"
		assertTrue(DataServiceFixture.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shows(root, "茅台今天走势") && shows(root, "同感");
		}));
	}

	private static boolean shows(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
			return v.isShown();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (shows(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}
}
