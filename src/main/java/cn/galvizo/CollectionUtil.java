/*
 * Null-safe checks: the isEmpty overloads treat null or zero-length lists and arrays as empty, and
 * isValidIndex requires a non-empty list with 0 <= index < size.
 */
package cn.galvizo;

import java.util.List;

/**
 * 集合相关工具方法
 * 
 * 
 */
public final class CollectionUtil {
	/**
	 * 判断集合是否为null或空
	 * 
	 * @param list
	 *            被判断的集合
	 * @return 如果为null或空则为true
	 */
	public static boolean isEmpty(List list) {
		return list == null || list.size() <= 0;
	}

	public static boolean isEmpty(Object[] array) {
		return array == null || array.length <= 0;
	}

	public static boolean isValidIndex(List list, int index) {
		return !isEmpty(list) && index >= 0 && index < list.size();
	}
}
