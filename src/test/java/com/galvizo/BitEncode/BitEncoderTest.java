package com.galvizo.BitEncode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import cn.galvizo.PackedInputStream;
import cn.galvizo.PackedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** User names go on the wire scrambled with the session key; the stored password comes back with decode. */
public class BitEncoderTest {

	@Test
	public void encodedStringOnTheWireDecodesWithTheSameKey() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		PackedOutputStream out = new PackedOutputStream(bytes);
		out.writeEncodedString("张三abc", 2303);
		out.writeEncodedString("", 2303);
		PackedInputStream in = new PackedInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		String wire = in.readString();
		assertNotEquals("张三abc", wire);
		assertEquals("张三abc", BitEncoder.decode(wire, "2303"));
		assertNotEquals("张三abc", BitEncoder.decode(wire, "2304"));
		assertEquals("", in.readString()); // an empty name is sent as is
	}

	@Test
	public void storedPasswordRoundTrip() {
		String stored = BitEncoder.encode("pw-123", "0123456789");
		assertEquals("pw-123", BitEncoder.decode(stored, "0123456789"));
	}
}
