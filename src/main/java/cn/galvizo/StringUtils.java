/*
 * String checks for emptiness, character classes, email shape and phone numbers. isEmpty,
 * isNotEmpty, isBlank, isEmail and isMobilePhone accept null, while the other methods dereference
 * their argument.
 */
package cn.galvizo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StringUtils {

	/**
    * 判断字符串是否为空
    */
	public static boolean isEmpty(String str) {
		return !isNotEmpty(str);
	}
	
	public static boolean isNotEmpty(String str) {
		return (str != null && str.length() > 0);
	}
	
	/**
     * 该方法测试字符串是否为空. 如果该字符串是空白或空的返回True， s = null 或
     * s = "  " 或 s=""都将返回True.
     */
	public static boolean isBlank(String str){
		return str == null || str.trim().length() == 0;
	}

	/**
     * 判断字符串是否只含英文字母或数字
     */
	public static boolean isAlphanumeric(String str){
		// The * lets the empty string match, so "" returns true.
		return str.matches("[a-zA-Z0-9]*");
	}
	
	/**
	 * 判断字串是否达到最小长度
	 */
	public static boolean hasMinLength(String str, int minLength){
		return str.length() >= minLength;
		
	}

	
	/**
	 * 判断字符串是否是email格式
	 */
	public static boolean isEmail(String str){
		if(str==null||str.equals("")) return false;
		String email="\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		Pattern regex=Pattern.compile(email);
		Matcher matcher=regex.matcher(str);
		return matcher.matches();
	}
	
	/**
	 * 是否包含英文字母
	 */
	public static boolean containsLetter(String str){
		boolean isContainLetter=false;
		// \p{Alpha} covers only ASCII letters here, so text made only of Chinese characters
		// returns false.
		isContainLetter= str.matches(".*\\p{Alpha}.*");
		return isContainLetter;
	}
	
	/**
	 *是否全是数字
	 */
	public static boolean isDigits(String str){
		boolean isDigit=false;
		isDigit=str.matches("[0-9]+");
		return isDigit;
	}

	/**
	 * 注册页账号的分支：含英文字母的是用户名（3-10位字母或数字），否则按数字（手机号）处理
	 */
	public static boolean isDigitsOnly(String str){
		return containsLetter(str);
	}
	/**
	 * 判断是否为手机号：数字，非空，长度为11
	 */
	public static boolean isMobilePhone(String userName){
		// Example: "13000000000" passes, "1300000000" (10 digits) fails, and "1300000000a" fails
		// the digit check.
		return !isEmpty(userName) && userName.matches("[0-9]+") && userName.length() == 11;
	}

	private static Pattern phonePattern = null;
	
	/**
	 * 判断是否为中国大陆手机号，可带+86、86或0086前缀
	 * @param phoneNumber 手机号
	 */
	public static boolean isChinaMobile(String phoneNumber){
		if(phonePattern == null){
			// Compiled once on first use. With the anchors, find has to match the whole string:
			// "+8613000000000", "8613000000000" and "13000000000" pass, while "23000000000" or a
			// number with trailing characters fail.
			phonePattern = Pattern.compile("^(\\+86|86|0086)?1\\d{10}$");
		}
		Matcher matcher = phonePattern.matcher(phoneNumber);
		return matcher.find();
	}
	
}
