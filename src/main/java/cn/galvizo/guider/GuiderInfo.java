package cn.galvizo.guider;

/**
 * Guide state kept by DataCenter; a fresh one means no guide of this run has been shown.
 */
public final class GuiderInfo {
}
