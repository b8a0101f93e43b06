package com.galvizo.pack.param.json;

import static org.junit.Assert.assertEquals;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The query and form parameters of a JSON request as the screens build it. */
@RunWith(RobolectricTestRunner.class)
public class YMJsonParamTest {

	@Test
	public void queryStringsKeepPutOrderAndCallerEncoding() throws Exception {
		YMHttpRequestParams q = new YMHttpRequestParams().put("b", "x%20y").put("a", 1);
		assertEquals("?b=x%20y&a=1", q.toQueryString());
		assertEquals("&b=x%20y&a=1", q.toExtraQueryString());
		assertEquals(2, q.getFormParams().size());
		// An upload puts one value under an empty key; build() makes it the raw body.
		YMHttpRequestParams upload = new YMHttpRequestParams().put("", "H4sI");
		upload.build();
		assertEquals(1, upload.getEntityType());
		assertEquals("H4sI", EntityUtils.toString(upload.getBinaryEntity()));
	}
}
