package com.galvizo.pack.param.quote;

public class YMGridBigAmtDataParam extends com.galvizo.pack.param.YMDataParam {
}
