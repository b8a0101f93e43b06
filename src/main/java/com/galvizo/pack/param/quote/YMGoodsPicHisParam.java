package com.galvizo.pack.param.quote;

public class YMGoodsPicHisParam extends YMGoodsDataParam {
}
