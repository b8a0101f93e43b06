/*
 * Tests a string for null or zero length, so a string of only whitespace counts as not empty.
 */
package cn.galvizo;

public final class StringUtils2 {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
