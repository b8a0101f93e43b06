package cn.galvizo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Broker names turn into pinyin for the A-Z index of the broker chooser; other characters stay. */
public class BrokerManagerTest {

	@Test
	public void namesTurnIntoPinyin() {
		BrokerManager manager = BrokerManager.getInstance();
		assertEquals("zhongxinzhengquan", manager.getPinyin("中信证券"));
		assertEquals("A9guangda", manager.getPinyin("A9光大"));
		assertEquals("", manager.getPinyin(null));
	}
}
