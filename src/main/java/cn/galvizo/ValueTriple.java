/*
 * Plain holder of an int key, short flags and int count.
 */
package cn.galvizo;

public final class ValueTriple {
	public int key;
	public short flags;
	public int count;
}
