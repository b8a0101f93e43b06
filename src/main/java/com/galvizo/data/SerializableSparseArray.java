package com.galvizo.data;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/* *处理便捷数组数据类
 * 
 */
public final class SerializableSparseArray<E> extends SparseArray<E> implements
		Serializable {

	// SparseArray is not Serializable, so its entries are written here as count, then key and value pairs.
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeInt(size());
		for (int i = 0; i < size(); i++) {
			out.writeInt(keyAt(i));
			out.writeObject(valueAt(i));
		}
	}

	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		for (int n = in.readInt(); n > 0; n--) {
			put(in.readInt(), (E) in.readObject());
		}
	}
}
