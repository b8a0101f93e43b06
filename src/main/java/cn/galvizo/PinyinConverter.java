package cn.galvizo;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Pinyin initials of a name for the local stock search. A character with several readings gives
 * several initials, so the result holds every combination, e.g. "中国银行" gives {"zgyx", "zgyh"};
 * characters that are not Chinese stay as they are, lowercased.
 */
public final class PinyinConverter {

	public static String[] toPinyin(String name) {
		List<String> results = new ArrayList<String>();
		results.add("");
		if (name != null) {
			for (int i = 0; i < name.length(); i++) {
				char c = name.charAt(i);
				Set<Character> initials = new LinkedHashSet<Character>();
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c);
				if (readings != null) {
					for (String reading : readings) {
						if (reading.length() > 0) {
							initials.add(reading.charAt(0));
						}
					}
				}
				if (initials.isEmpty()) {
					initials.add(Character.toLowerCase(c));
				}
				List<String> next = new ArrayList<String>();
				for (String prefix : results) {
					for (Character initial : initials) {
						next.add(prefix + initial);
					}
				}
				results = next;
			}
		}
		return results.toArray(new String[results.size()]);
	}
}
