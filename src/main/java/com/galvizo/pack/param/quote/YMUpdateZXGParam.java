package com.galvizo.pack.param.quote;

public class YMUpdateZXGParam extends com.galvizo.pack.param.YMDataParam {
	public YMUpdateZXGParam() {
		super(3801);
	}
}
