package cn.galvizo.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.galvizo.frag.FragOthersEmoneyFriends;
import cn.galvizo.frag.FragWebPage;
import cn.galvizo.frag.FragZhiShiQiChuoXiangXi;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.newer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group's bar (知识切磋 → a group, FragZhiShiQiChuoXiangXi): its topic rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class GroupBarTest {

	private Community app;

	@Before
	public void setUp() throws Exception {
		app = new Community();
	}

	@After
	public void tearDown() {
		app.close();
	}

	/** Opens the group 价值投资 (bars.json k1) from the 知识切磋 tab of the community home. */
	private void openGroup() throws Exception {
		Bundle args = new Bundle();
		args.putInt("item_index", 5);
		app.open(210000, args);
		ViewPager pager = (ViewPager) app.window().findViewById(R.id.sqPager);
		MarketScreens.tap(app.waitFor(((FragSQManager.MarketPagerAdapter) pager.getAdapter()).pages.get(5).getRootView(), "价值投资"));
		assertTrue(app.stock.currentFragment instanceof FragZhiShiQiChuoXiangXi);
	}

	@Test
	public void aTopicRowOpensItsTopicAndFollowsItsPoster() throws Exception {
		app.logIn();
		openGroup();
		// posts.json: lisi's topic 10 in k1; a tap on its words opens it
		app.tap("市盈率是股价与每股收益之比。");
		assertTrue(String.valueOf(app.stock.currentFragment), app.stock.currentFragment instanceof FragWebPage);
		assertTrue(app.stock.currentFragment.getArguments().getString("key_url").contains("topicId=10&"));
		app.stock.onBackPressed();
		MarketScreens.idle(1);
		// a tap on its poster's name opens his page (users.json: lisi is 10002)
		app.tap(app.waitFor("市盈率是股价与每股收益之比。"), R.id.talks_name_txt);
		assertTrue(String.valueOf(app.stock.currentFragment), app.stock.currentFragment instanceof FragOthersEmoneyFriends);
		assertEquals("10002", app.stock.currentFragment.getArguments().getString("userid"));
		app.stock.onBackPressed();
		MarketScreens.idle(1);
		// demo follows lisi: the row's 取消 unfollows him, kept by the stand-in: a new visit shows 关注
		app.tap(app.waitFor("市盈率是股价与每股收益之比。"), R.id.cancelexcep_txt);
		openGroup();
		View row = app.row(app.waitFor("市盈率是股价与每股收益之比。"));
		assertEquals("关注", ((TextView) row.findViewById(R.id.cancelexcep_txt)).getText().toString());
		// on his own topic lisi is shown no 关注
		app.logIn("lisi", "888888");
		openGroup();
		assertFalse(app.row(app.waitFor("市盈率是股价与每股收益之比。")).findViewById(R.id.cancelexcep_txt).isShown());
	}
}
