/*
 * Holds two process-wide mutable flags that any code can read and write.
 */
package com.galvizo.data;

public final class AppFlags {
	public static int appType = 1;
	
	public static boolean isTestMode = false;
}
