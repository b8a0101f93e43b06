/*
 * Holds version, enabled and debug defaults in private fields without accessors.
 */
package com.galvizo.data;

public final class ConfigFlags {
	private int version = 1; // 版本
	private boolean enabled = true; // 是否开启
	private boolean debug = false;// 调试DEBUG模式
}
