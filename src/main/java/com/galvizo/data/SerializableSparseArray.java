package com.galvizo.data;

import android.util.SparseArray;

import java.io.Serializable;

/* *处理便捷数组数据类
 * 
 */
public final class SerializableSparseArray<E> extends SparseArray<E> implements
		Serializable {

}
