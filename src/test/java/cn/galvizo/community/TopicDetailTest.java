package cn.galvizo.community;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.EditText;

import cn.galvizo.frag.MarketScreens;
import cn.galvizo.newer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A topic opened from CStock (function 2000002): its replies, and a reply and a sub-reply written through the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to lay out every row of a list
public class TopicDetailTest {

	private Community app;

	@After
	public void tearDown() {
		app.close();
	}

	@Test
	public void aReplyAndASubReplyAreStoredAndShown() throws Exception {
		app = new Community();
		app.logIn();
		Bundle args = new Bundle();
		args.putString("topicId", "1");
		app.open(2000002, args);
		// posts.json: topic 1 "茅台今天走势" with demo's reply "同感"
		assertNotNull(app.waitFor("同感"));

		app.tap("写评论");
		write("放量突破");
		assertNotNull(app.waitFor("放量突破"));

		app.tap("回复"); // on the first reply, "同感"
		write("我也觉得");
		assertNotNull(app.waitFor("我也觉得"));
		// shown again as the stand-in keeps them: the sub-reply under "同感", before the later reply
		String shown = app.texts();
		assertTrue(shown, shown.indexOf("同感") < shown.indexOf("我也觉得") && shown.indexOf("我也觉得") < shown.indexOf("放量突破"));
		MarketScreens.overHttps(app.server, "/bbs/topic/"); // with the login's headers
	}

	/** Types the text into the reply screen (FragReplyTopic) and sends it; the app goes back to the topic. */
	private void write(String text) throws Exception {
		assertTrue(app.stock.currentFragment instanceof FragReplyTopic);
		((EditText) app.stock.currentFragment.getView().findViewById(R.id.replyContent)).setText(text);
		app.tap("发送");
		assertTrue(MarketScreens.until(() -> app.stock.currentFragment instanceof FragTopicDetail));
	}
}
