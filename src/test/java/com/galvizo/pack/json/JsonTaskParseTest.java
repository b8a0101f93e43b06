/*
 * Runs JSON reply strings through the parsing tasks and checks the objects they produce. The run
 * helper builds a task from its class, sets the URL tag and the JSON before calling parse, and
 * returns the task's result with an unchecked cast to the type each test expects. The tests cover
 * plain, paged and list replies, null rows, the alert history cache and text that is not JSON.
 */
package com.galvizo.pack.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvizo.data.json.CAlertHisElement;
import com.galvizo.data.json.CAlertPullGoods;
import com.galvizo.data.json.CF10Data;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.json.CMncgMasterList;
import com.galvizo.data.json.CMncgMasterListItem;
import com.galvizo.data.json.CMncgScoreData;
import com.galvizo.data.json.CMncgSecushareList;
import com.galvizo.data.json.CRDBK;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON replies through the parsing tasks, the way HttpRequestManager runs them. */
@RunWith(RobolectricTestRunner.class)
public class JsonTaskParseTest {

	/**
	 * The tag is set ahead of parse, and the tests find it again in the result as its URL or data
	 * tag.
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private static <T extends CJsonData> T run(Class<? extends JsonDataTask> taskClass, String json) {
		JsonDataTask task = TaskFactory.createTask(taskClass);
		task.setTag("http://host/api");
		task.setJsonString(json);
		task.parse();
		return (T) task.getResult();
	}

	@Test
	public void f10ReplyFillsItsFieldsAndKeepsTheUrl() {
		CF10Data d = run(F10Parser.class, "{\"status\":1,\"message\":\"ok\",\"orgName\":\"Org\"}");
		assertEquals(1, d.getStatus());
		assertEquals("ok", d.getMessage());
		assertEquals("http://host/api", d.getUrl());
	}

	@Test
	public void subclassParseHookRunsFromTheStringConstructor() {
		// CMncgScoreData overrides parseResponse; the task only calls the constructor.
		CMncgScoreData d = run(MncgScoreTask.class, "{\"success\":true,\"data\":{\"weekyield\":\"1.5\"}}");
		assertEquals("http://host/api", d.getDataTag());
		// The week yield arrives as the string "1.5" and is read as the float 1.5.
		assertEquals(1.5f, d.getWeekYield(), 0.0001f);
	}

	@Test
	public void pagedListReadsItemsAndPaging() {
		CMncgMasterList list = run(MncgMasterListTask.class,
				"{\"success\":true,\"data\":{\"results\":[{\"userid\":\"u7\",\"rank\":3}],\"hasNextPage\":true,\"pageIndex\":2}}");
		assertEquals(1, list.getItemCount());
		CMncgMasterListItem item = list.getItem(0);
		assertEquals("u7", item.getUserId());
		assertEquals(3, item.getRank());
		assertTrue(list.hasNextPage());
		assertEquals(2, list.getPageIndex());
	}

	@Test
	public void plainListTakesAnArrayOrAPagedResultsObject() {
		CMncgSecushareList flat = run(MncgSecushareListTask.class,
				"{\"success\":true,\"code\":-2,\"data\":[{\"secucode\":\"600000\",\"qty\":200}]}");
		// The top-level code -2 is kept as the result code even though success is true.
		assertEquals(-2, flat.getResultCode());
		assertEquals(200, flat.getItem(0).getQuantity());
		CMncgSecushareList paged = run(MncgSecushareListTask.class,
				"{\"success\":true,\"data\":{\"results\":[{\"secuname\":\"浦发银行\"},{}]}}");
		// The empty object {} still counts as an item, so the count is two.
		assertEquals(2, paged.getCount());
		assertEquals("浦发银行", paged.getItem(0).getStockName());
	}

	@Test
	public void hotBoardsSkipANullRowOrStock() {
		CRDBK rdbk = run(RdbkTask.class, "{\"data\":[null,{\"bkName\":\"银行\",\"stocks\":[null,"
				+ "{\"secuCode\":600000,\"secuName\":\"浦发银行\"}]}]}");
		List<CRDBK.Board> boards = rdbk.getBoards();
		// Of the two boards the null one is skipped, and of its two stocks the null one is skipped
		// too, leaving one of each.
		assertEquals(1, boards.size());
		assertEquals("银行", boards.get(0).name);
		assertEquals(1, boards.get(0).stocks.size());
	}

	@Test
	public void alertHistoryDropsUnstoredSystemMessagesAndKeepsReadFlag() {
		CAlertPullGoods goods = run(AlertPullGoodsParser.class, "{\"nt\":60,\"o\":["
				+ "{\"id\":5,\"t\":1,\"tt\":\"up\",\"tm\":\"2026-01-02 10:00:00\"},"
				+ "{\"t\":3,\"tt\":\"sys\"}]}");
		assertEquals(60, goods.getType());
		// The second entry, with t 3 and no id, is dropped, which leaves only the entry with t 1.
		assertEquals(1, goods.getElements().size());
		CAlertHisElement e = goods.getElements().get(0);
		assertTrue(e.isStock());
		assertFalse(e.isRead());
		e.setRead(true);
		// The read flag goes into the JSON kept in the history cache.
		CAlertPullGoods again = new CAlertPullGoods();
		// toJsonString writes the entries back out with the read flag; setJson on a new object
		// reads them again, id 5 included.
		again.setJson(goods.toJsonString());
		assertTrue(again.getElements().get(0).isRead());
		assertEquals(5, again.getElements().get(0).getId());
	}

	@Test
	public void brokenJsonGivesEmptyValuesNotErrors() {
		CF10Data d = run(F10Parser.class, "not json");
		// Text that is not JSON throws no error: the status stays 0 and there is no JSON object.
		assertEquals(0, d.getStatus());
		assertNull(d.getJsonObject());
	}
}
