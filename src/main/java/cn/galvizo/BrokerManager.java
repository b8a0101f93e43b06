package cn.galvizo;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Helper of the phone-order broker chooser: turns broker names into pinyin for the A-Z index.
 */
public final class BrokerManager {

	private static BrokerManager instance;

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private BrokerManager() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	public static synchronized BrokerManager getInstance() {
		if (instance == null) {
			instance = new BrokerManager();
		}
		return instance;
	}

	/** The name with each Chinese character replaced by its (first) pinyin; other characters stay. */
	public String getPinyin(String name) {
		StringBuilder sb = new StringBuilder();
		if (name == null) {
			return "";
		}
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] py = null;
			try {
				py = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				py = null;
			}
			if (py != null && py.length > 0) {
				sb.append(py[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
