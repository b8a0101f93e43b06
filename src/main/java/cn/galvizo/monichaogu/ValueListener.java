/*
 * Callback that receives an int value pushed by ListenerRegistry.
 */
package cn.galvizo.monichaogu;

/**
 * 监听数值
 */
public interface ValueListener {
	void onValueChanged(int Year);
}
