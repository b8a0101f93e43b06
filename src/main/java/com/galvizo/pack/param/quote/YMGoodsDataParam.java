package com.galvizo.pack.param.quote;

public class YMGoodsDataParam extends com.galvizo.pack.param.YMDataParam {
}
