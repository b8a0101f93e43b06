/*
 * Round-trips two data types and checks that nothing is lost. A ColorTextExt goes through
 * writeParcelable and readParcelable, and a SerializableSparseArray goes through Java object
 * streams.
 */
package com.galvizo.data;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Data put into a Parcel or a serialized stream comes back whole. */
@RunWith(RobolectricTestRunner.class)
public class ParcelAndSerializeTest {

	@Test
	public void aColorTextExtReadsBackWithItsExtraValueAndLeavesTheNextValue() {
		Parcel p = Parcel.obtain();
		p.writeParcelable(new ColorTextExt(18, "12.34", 0xFFFF0000), 0);
		// The string written after the object checks that reading the ColorTextExt consumes
		// exactly its own bytes.
		p.writeString("next");
		// The parcel must be rewound to position 0 before anything written can be read back.
		p.setDataPosition(0);
		ColorTextExt back = p.readParcelable(ColorTextExt.class.getClassLoader());
		assertEquals(18, back.getExtraValue());
		assertEquals("12.34", back.getText());
		assertEquals(0xFFFF0000, back.getColor());
		assertEquals("next", p.readString());
		p.recycle();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void aSerializableSparseArrayKeepsItsEntries() throws Exception {
		SerializableSparseArray<String> names = new SerializableSparseArray<String>();
		// Keys far apart and put out of order show that entries come back by key, not by position.
		names.put(600519, "贵州茅台");
		names.put(1, "平安银行");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(names);
		out.close();
		SerializableSparseArray<String> back = (SerializableSparseArray<String>) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(2, back.size());
		assertEquals("平安银行", back.get(1));
		assertEquals("贵州茅台", back.get(600519));
	}
}
