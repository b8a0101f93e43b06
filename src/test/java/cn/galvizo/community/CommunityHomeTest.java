package cn.galvizo.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.frag.MarketScreens;
import cn.galvizo.newer.R;

import java.net.URL;
import java.util.Scanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The community home (股友社区, function 210000) opened from CStock against the stand-in server: its six tabs,
 * a stock bar, the teachers and my centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough to lay out every row of a list
public class CommunityHomeTest {

	private Community app;

	@Before
	public void setUp() throws Exception {
		app = new Community();
	}

	@After
	public void tearDown() {
		app.close();
	}

	private FragSQManager home(int tab) throws InterruptedException {
		Bundle args = new Bundle();
		args.putInt("item_index", tab);
		return (FragSQManager) app.open(210000, args);
	}

	/** The page of the tab in the community home shown. */
	private View page(int tab) {
		ViewPager pager = (ViewPager) app.stock.currentFragment.getView().findViewById(R.id.sqPager);
		return ((FragSQManager.MarketPagerAdapter) pager.getAdapter()).pages.get(tab).getRootView();
	}

	@Test
	public void eachTabListsItsItemsAndOpensOne() throws Exception {
		app.logIn();
		// what each tab lists from the stand-in's data (stocks.json, bars.json, posts.json, users.json), and the screen
		// its item opens
		String[] item = { "贵州茅台", "年末行情展望", "今天赚了一顿火锅钱", "李四", "五粮液还能持有吗？", "价值投资" };
		String[] also = { "", "李四", "李四", "", "短期回调，中线可继续持有。", "" };
		String[] opens = { "", "", "", "", "我要提问", "" };
		String[] inside = { "茅台今天走势", "", "", "指数在3350附近震荡", "0/140", "什么是市盈率" };
		Class<?>[] screen = { FragStocksHome.class, FragTeacherTopicDetail.class, cn.galvizo.frag.FragWebPage.class,
				cn.galvizo.frag.FragHighnessMansPrivate.class, FragReplyTopic.class, cn.galvizo.frag.FragZhiShiQiChuoXiangXi.class };
		StringBuilder failed = new StringBuilder();
		for (int tab = 0; tab < 6; tab++) {
			FragSQManager home = home(tab == 0 ? 1 : 0);
			ViewGroup titles = (ViewGroup) ((ViewGroup) home.getView().findViewById(R.id.sqTitleBar)).getChildAt(0);
			MarketScreens.tap(titles.getChildAt(tab));
			View page = page(tab);
			TextView shown = app.waitFor(page, item[tab]);
			if (tab == 3 && !(page.getBackground() != null && page.getBackground().getOpacity() == PixelFormat.OPAQUE
					&& page.getHeight() == ((View) page.getParent()).getHeight())) // 高手讨论: its own background over its pager
				failed.append("tab 3 shows the screen beneath: " + page.getBackground() + " " + page.getHeight() + "\n");
			if (shown == null || !app.shows(page, also[tab])) {
				failed.append("tab " + tab + " lists: " + MarketScreens.texts(page) + "\n");
				continue;
			}
			if (tab == 4) // 专家诊股's question and answer read on their background (the black theme's below)
				failed.append(unreadable(page, item[4], also[4]));
			if (tab == 4) // 我要提问 sits in the ask row, which shows on 我的提问 only
				MarketScreens.tap(app.waitFor(page, "我的提问"));
			MarketScreens.tap(opens[tab].isEmpty() ? shown : app.waitFor(page, opens[tab]));
			if (!screen[tab].isInstance(app.stock.currentFragment) || app.waitFor(inside[tab]) == null)
				failed.append("tab " + tab + " opens " + app.stock.currentFragment + ": " + app.texts() + "\n");
		}
		ThemeResources.themeIndex = 1; // black
		try {
			home(4);
			failed.append(unreadable(page(4), item[4], also[4]));
		} finally {
			ThemeResources.themeIndex = 0;
		}
		assertEquals("", failed.toString());
	}

	/** The texts drawn in the colour of their background. */
	private String unreadable(View page, String... texts) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String text : texts) {
			TextView shown = app.waitFor(page, text);
			if (shown == null || background(shown) == shown.getCurrentTextColor())
				out.append(ThemeResources.themeIndex + ": " + text + " unreadable\n");
		}
		return out.toString();
	}

	/** The colour drawn behind the view: the nearest colour background of it or its parents. */
	private static int background(View v) {
		while (!(v.getBackground() instanceof ColorDrawable))
			v = (View) v.getParent();
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** Opens the group 价值投资 (bars.json k1) from the 知识切磋 tab of the community home. */
	private void openGroup() throws Exception {
		home(5);
		MarketScreens.tap(app.waitFor(page(5), "价值投资"));
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragZhiShiQiChuoXiangXi);
	}

	@Test
	public void aGroupsTopicRowOpensItsTopicAndFollowsItsPoster() throws Exception {
		app.logIn();
		openGroup();
		// posts.json: lisi's topic 10 in k1; a tap on its words opens it
		app.tap("市盈率是股价与每股收益之比。");
		assertTrue(String.valueOf(app.stock.currentFragment), app.stock.currentFragment instanceof cn.galvizo.frag.FragWebPage);
		assertTrue(app.stock.currentFragment.getArguments().getString("key_url").contains("topicId=10&"));
		app.stock.onBackPressed();
		MarketScreens.idle(1);
		// a tap on its poster's name opens his page (users.json: lisi is 10002)
		app.tap(app.waitFor("市盈率是股价与每股收益之比。"), R.id.talks_name_txt);
		assertTrue(String.valueOf(app.stock.currentFragment), app.stock.currentFragment instanceof cn.galvizo.frag.FragOthersEmoneyFriends);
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

	@Test
	public void theGroupsAndAMastersPageSendTheUserOverHttps() throws Exception {
		app.logIn();
		openGroup(); // the 知识切磋 list, then the group's topics
		app.tap(app.waitFor("市盈率是股价与每股收益之比。"), R.id.linea_dianzhan);
		home(3);
		MarketScreens.tap(app.waitFor(page(3), "李四")); // his page: his topics, a praise of one
		app.tap(app.waitFor("指数在3350附近震荡"), R.id.linea_dianzhan);
		MarketScreens.idle(1);
		MarketScreens.overHttps(app.server, "/bbs/Knowledge/list", "/bbs/Bar", "/bbs/my/Praise");
	}

	@Test
	public void aStockBarListsItsOwnTopicsAndPostsOne() throws Exception {
		app.logIn();
		home(0);
		MarketScreens.tap(app.waitFor(page(0), "贵州茅台")); // 热门股: the stock's bar
		assertTrue(app.stock.currentFragment instanceof FragStocksHome);
		// posts.json: the bar of 600519 holds "茅台今天走势" only
		assertNotNull(app.waitFor("茅台今天走势"));
		assertFalse(app.shows("放量上涨。"));
		assertFalse(app.shows("今天赚了一顿火锅钱"));
		assertTrue(app.waitFor("浏览").getText().toString().matches("浏览\\d+次")); // the bar's own counts
		assertEquals("帖子1条", app.waitFor("帖子").getText().toString());
		// the price area, as tall as its price line (QuoteTextFactory.textSizePrice dp), sits below the counts
		Rect price = new Rect(), counts = new Rect(), topics = new Rect();
		app.window().findViewById(R.id.priceArea).getGlobalVisibleRect(price);
		app.waitFor("浏览").getGlobalVisibleRect(counts);
		app.waitFor("帖子").getGlobalVisibleRect(topics);
		counts.union(topics);
		assertTrue(price + " " + counts, !Rect.intersects(price, counts) && price.top >= counts.bottom
				&& price.height() >= cn.galvizo.QuoteTextFactory.textSizePrice * app.stock.getResources().getDisplayMetrics().density);
		assertTrue(app.window().findViewById(R.id.home_cur_chart).getHeight() > 0); // the small chart below it is drawn

		app.tap("发帖");
		assertTrue(app.stock.currentFragment instanceof FragReplyTopic);
		((EditText) app.stock.currentFragment.getView().findViewById(R.id.replyContent)).setText("白酒龙头稳了");
		app.tap("发送");
		assertTrue(MarketScreens.until(() -> app.stock.currentFragment instanceof FragStocksHome));
		assertNotNull(app.texts(), app.waitFor("白酒龙头稳了"));
	}

	@Test
	public void theTeacherListZoneAndProfileShowTheTeacher() throws Exception {
		app.logIn();
		// bars.json: 李四's column "李四的投资专栏" with his topic "年末行情展望"
		home(1);
		// the column's topic takes replies of up to its 500 characters
		MarketScreens.tap(app.waitFor(page(1), "年末行情展望"));
		assertTrue(app.stock.currentFragment instanceof FragTeacherTopicDetail);
		assertTeacherPage(7); // posts.json's topic 7
		app.tap("写评论");
		assertTrue(app.stock.currentFragment instanceof FragReplyTopic);
		assertNotNull(app.waitFor("0/500"));

		home(1);
		app.tap(app.waitFor(page(1), "年末行情展望"), R.id.praiseView);
		MarketScreens.tap(app.waitFor(page(1), "李四"));
		assertTrue(String.valueOf(app.stock.currentFragment), app.stock.currentFragment instanceof FragTeacherTopicList);
		app.tap(app.waitFor("年末行情展望"), R.id.praiseView);
		MarketScreens.tap(app.waitFor("浏览150次")); // the zone's header opens his page (users.json: his user id)
		String header = shadowOf(((cn.galvizo.frag.FragWebPage) app.stock.currentFragment).webView).getLastLoadedUrl();
		assertTrue(header, header.contains("/bbs/htmls/teacher.html?userid=10002&"));
		assertTrue(header, header.startsWith("https:")); // it carries the access token
		app.stock.onBackPressed();
		MarketScreens.tap(app.waitFor("年末行情展望")); // from his zone: the same page
		assertTeacherPage(7);
		// the lists and praises of the teachers' tab and of his zone go with the login's headers: over https only
		assertTrue(MarketScreens.until(() -> app.server.requests("/bbs/my/Praise").size() == 2));
		MarketScreens.overHttps(app.server, "/bbs/teacher", "/bbs/my/Praise");

		Bundle args = new Bundle();
		args.putString("teacherId", "10002");
		assertTrue(app.open(2000004, args) instanceof FragTeacherDetail);
		assertTrue(app.waitFor("李四").getHeight() > 0); // laid out on the screen, not squeezed under it
		assertTrue(app.texts(), app.waitFor("十年证券从业经验，擅长趋势分析。").getHeight() > 0);
	}

	/** The teacher topic's web view shows the stand-in's page of the topic. */
	private void assertTeacherPage(int topic) {
		String url = shadowOf(((FragTeacherTopicDetail) app.stock.currentFragment).webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://mt.stockbbs.example/bbs/teacher/page/" + topic + "?"));
	}

	/** Opens my centre (FragMySelf) from the community home's menu. */
	private void myCentre() throws Exception {
		FragSQManager home = home(0);
		ViewGroup titleBar = home.getView().findViewById(R.id.sq_title_bar);
		MarketScreens.tap(((ViewGroup) titleBar.getChildAt(titleBar.getChildCount() - 1)).getChildAt(0)); // its options bar
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragMySelf);
	}

	@Test
	public void myCentreShowsMyPostsRepliesFollowsAndFans() throws Exception {
		app.logIn("lisi", "888888");
		// posts.json, users.json: lisi wrote four topics and answered demo's question; demo follows him.
		// His page (我的, its account row) counts his fans, and its 粉丝 row lists them.
		MarketScreens.tap(Community.find(app.stock.getHomeFragment().getView(), "我的"));
		app.tap("回复我的");
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragReplyMe);
		assertOwnBackground();
		app.tap(app.waitFor("尾盘有资金流入。"), R.id.tv_source); // demo's reply's @ line opens its topic's page (posts.json's topic 1)
		String page = shadowOf(((cn.galvizo.frag.FragWebPage) app.stock.currentFragment).webView).getLastLoadedUrl();
		assertTrue(page, page.startsWith("https://mt.stockbbs.example/bbs/teacher/page/1?")); // with the login: over https
		assertTrue(new Scanner(cn.galvizo.HttpClientHelper.openConnection(new URL(page)).getInputStream(), "UTF-8")
				.useDelimiter("\\A").next().contains("<title>茅台今天走势"));
		app.stock.onBackPressed();
		app.stock.onBackPressed();
		MarketScreens.idle(1);
		MarketScreens.tap(app.stock.currentFragment.getView().findViewById(R.id.rl_account));
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragPersonalMain);
		assertNotNull(app.texts(), app.waitFor("来源于：李四的投资专栏")); // his posts name their bar
		assertOwnBackground();
		View fans = (View) app.waitFor("粉丝").getParent();
		assertEquals("1", ((TextView) fans.findViewById(R.id.tv_fans_number)).getText().toString());
		app.tap("粉丝");
		assertNotNull(app.texts(), app.waitFor("演示用户"));

		String[][] rows = { { "我的发贴", "年末行情展望" }, { "我的评论", "短期回调，中线可继续持有。" }, { "我的粉丝", "演示用户" } };
		for (String[] row : rows) {
			myCentre();
			assertOwnBackground();
			app.tap(row[0]);
			assertNotNull(row[0] + ": " + app.texts(), app.waitFor(row[1]));
			assertOwnBackground();
			MarketScreens.idle(1);
			assertEquals(row[0] + ": " + app.texts(), 1, app.texts().split(row[1], -1).length - 1); // each row once
		}
		// following a fan back is stored: he is then among my follows
		app.tap("关注");
		myCentre();
		app.tap("我的关注");
		assertNotNull(app.texts(), app.waitFor("演示用户"));
		app.logIn();
		// demo follows lisi: lisi's page (他的主页) counts his one holding (mncg.json) and one fan; its 粉丝 lists demo
		myCentre();
		app.tap("我的关注");
		app.tap("李四");
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragOthersMain);
		TextView holds = app.window().findViewById(R.id.tv_attention_number), his = app.window().findViewById(R.id.tv_fans_number);
		assertTrue(MarketScreens.until(() -> (holds.getText() + " " + his.getText()).equals("1 1")));
		app.tap("粉丝");
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragMyExtention);
		assertNotNull(app.texts(), app.waitFor("演示用户"));
	}

	@Test
	public void unfollowingMyOnlyFollowEmptiesMyFollows() throws Exception {
		app.logIn(); // demo follows lisi alone
		myCentre();
		app.tap("我的关注");
		TextView lisi = app.waitFor("李四");
		app.tap(lisi, R.id.right_text); // 取消
		assertTrue(MarketScreens.until(() -> "关注".equals(((TextView) app.row(lisi).findViewById(R.id.right_text)).getText().toString())));
		app.tap("李四"); // his page; back on my follows they load again, now none
		app.stock.onBackPressed();
		assertTrue(app.texts(), MarketScreens.until(() -> app.stock.currentFragment instanceof cn.galvizo.frag.FragMyExtention
				&& !app.shows("李四")));
	}

	/** The screen shown draws an opaque background over its whole area: the screen beneath does not show through. */
	private void assertOwnBackground() {
		View content = ((ViewGroup) app.window()).getChildAt(0);
		assertTrue(String.valueOf(app.stock.currentFragment), content.getBackground() != null
				&& content.getBackground().getOpacity() == PixelFormat.OPAQUE);
	}

	@Test
	public void aPraiseIsStored() throws Exception {
		app.logIn();
		myCentre();
		app.tap("我的发贴");
		// demo's topic "平安银行" has no praise yet; a tap on its praise counts one, kept by the stand-in
		app.tap(app.waitFor("平安银行"), R.id.linea_dianzhan);
		myCentre();
		app.tap("我的发贴");
		assertEquals("1", ((TextView) app.row(app.waitFor("平安银行")).findViewById(R.id.dianzhan_txt)).getText().toString());
	}

	@Test
	public void aTopicPostedOnMyFriendsCircleIsListedThere() throws Exception {
		app.logIn();
		home(3);
		MarketScreens.tap(app.waitFor(page(3), "演示用户")); // my own page among the masters
		app.tap(app.waitFor("放量上涨。"), R.id.lin_name); // my topic's name: my 盟友圈
		assertNotNull(app.texts(), app.waitFor("我的盟友圈"));
		MarketScreens.tap(app.window().findViewById(R.id.myself_friends_rel)); // its reply bar posts in my own bar
		((EditText) app.stock.currentFragment.getView().findViewById(R.id.replyContent)).setText("盟友圈里的新帖");
		app.tap("发送");
		assertTrue(MarketScreens.until(() -> app.stock.currentFragment instanceof cn.galvizo.frag.FragOthersEmoneyFriends));
		assertNotNull(app.texts(), app.waitFor("盟友圈里的新帖"));
	}

	@Test
	public void aGroupIsCreatedAndAnEmptyNameRefused() throws Exception {
		app.logIn();
		home(5);
		MarketScreens.tap(app.waitFor(page(5), "创建讨论组"));
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragCreateTalksZu);
		app.tap("发送"); // with no name: the stand-in refuses it and the screen stays
		assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragCreateTalksZu);
		((EditText) app.stock.currentFragment.getView().findViewById(R.id.txt_content)).setText("短线交流");
		app.tap("发送");
		assertTrue(MarketScreens.until(() -> app.stock.currentFragment instanceof FragSQManager));
		assertEquals("创建讨论组成功！", ShadowToast.getTextOfLatestToast());
		assertNotNull(app.texts(), app.waitFor(page(5), "短线交流"));
	}

	@Test
	public void aFriendsCircleRowFollowsAndPraises() throws Exception {
		app.logIn();
		home(0);
		MarketScreens.tap(app.waitFor(page(0), "贵州茅台"));
		app.tap(app.waitFor("茅台今天走势"), R.id.lin_name); // its poster lisi's 盟友圈, demo his follower
		// a row's 取消 unfollows him and its 点赞 praises the topic, kept by the stand-in: shown again on a new visit
		app.tap(app.waitFor("年末行情展望"), R.id.cancelexcep_txt);
		app.tap(app.waitFor("年末行情展望"), R.id.dianzhan_txt);
		app.stock.onBackPressed();
		MarketScreens.idle(1);
		app.tap(app.waitFor("茅台今天走势"), R.id.lin_name);
		assertTrue(app.stock.currentFragment instanceof cn.galvizo.frag.FragOthersEmoneyFriends);
		View row = app.row(app.waitFor("年末行情展望"));
		assertEquals("关注", ((TextView) row.findViewById(R.id.cancelexcep_txt)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.dianzhan_txt)).getText().toString());
	}

	@Test
	public void aMastersProfitAndAnEmptyHoldingOpen() throws Exception {
		app.logIn("lisi", "888888");
		app.open(130000, null); // 模拟炒股 loads his simulated account
		// demo (users.json, mncg.json) has no simulated account: Ta的模拟持仓 shows its empty words
		myCentre();
		app.tap("我的粉丝");
		app.tap("演示用户");
		MarketScreens.tap(app.window().findViewById(R.id.rl_my_attention));
		assertTrue(app.texts(), app.waitFor("Ta还没有买入股票").getHeight() > 0);
		// 李四's page among the masters, as 王五 sees it: his 模拟收益 and 名次 are his simulated record's, which it opens
		app.logIn("13900000003", "135790");
		app.open(130000, null);
		home(3);
		MarketScreens.tap(app.waitFor(page(3), "李四"));
		TextView yield = app.window().findViewById(R.id.txt_val), rank = app.window().findViewById(R.id.shouyi__value_txt);
		assertTrue(MarketScreens.until(() -> rank.getText().length() > 0));
		String shown = yield.getText() + "% " + rank.getText();
		app.tap("模拟收益");
		assertTrue(app.texts(), app.stock.currentFragment instanceof cn.galvizo.frag.FragMncgOthersDetails);
		TextView total = app.window().findViewById(R.id.mncg_others_details_zyll_value),
				place = app.window().findViewById(R.id.mncg_others_details_zpm_value);
		assertTrue(shown, MarketScreens.until(() -> (total.getText() + " " + place.getText()).equals(shown)));
	}
}
