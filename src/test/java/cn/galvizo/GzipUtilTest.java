/*
 * Checks that GzipUtil.compress returns Base64 text which, decoded without line wrapping and
 * gunzipped, gives back the original UTF-8 JSON exactly, and that empty input gives an empty
 * string.
 */
package cn.galvizo;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The error and behaviour uploads post the gzipped JSON as one text parameter (Base64). */
@RunWith(RobolectricTestRunner.class)
public class GzipUtilTest {

	@Test
	public void compressedTextInflatesBack() throws Exception {
		String json = "[{\"a\":\"2026-12-16 10:00:00.000\",\"b\":\"超时\"}]";
		String text = GzipUtil.compress(json);
		GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b; (b = in.read()) >= 0;) {
			out.write(b);
		}
		assertEquals(json, out.toString("UTF-8"));
		assertEquals("", GzipUtil.compress(""));
	}
}
