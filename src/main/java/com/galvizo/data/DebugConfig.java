package com.galvizo.data;

/**
 * enabled is a public static switch any code can flip; the log calls (reset, sync, release, log,
 * trace ...) have empty bodies.
 */
public final class DebugConfig {
	// ///////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////
	// 调试开关
	// ///////////////////////////////////////////////////////////////
	// ///////////////////////////////////////////////////////////////
	public static boolean enabled = false; // 打开调试

	public static void reset() {

	}

	public static void sync() {

	}

	public static void release() {

	}

	public static boolean isDebug() {
		return enabled;
	}

	public static void log() {

	}

	public static void logDebug() {

	}

	public static void logVerbose() {

	}

	public static void trace() {

	}

	public static void onCacheHit() {

	}
}
