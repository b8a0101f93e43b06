package com.galvizo.pack.param.quote;

public class YMSyntheticDataParam extends com.galvizo.pack.param.YMDataParam {
}
