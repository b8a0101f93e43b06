package com.galvizo.pack.param.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.apache.http.util.EntityUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A JSON request as the screens build it and the data service receives it. */
@RunWith(RobolectricTestRunner.class)
public class YMJsonParamTest {

	@Test
	public void requestSurvivesAParcelWithItsParserAndParams() {
		YMJsonParam p = new YMJsonParam("http://host/api");
		p.taskClassName = "com.galvizo.pack.json.F10Parser";
		p.requestMode = 1;
		p.interval = 120000;
		p.params = new YMHttpRequestParams().put("code", 600000).put("name", "浦发 银行");
		Parcel out = Parcel.obtain();
		p.writeToParcel(out, 0);
		out.setDataPosition(0);
		YMJsonParam back = YMJsonParam.CREATOR.createFromParcel(out);
		out.recycle();
		assertEquals("http://host/api", back.getUrl());
		assertEquals("com.galvizo.pack.json.F10Parser", back.taskClassName);
		assertTrue(back.isPostMode());
		assertEquals(120000, back.interval);
		assertEquals(600000, back.params.getParams().get("code"));
	}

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
