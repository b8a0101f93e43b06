package com.galvizo.pack.param.quote;

public class YMGoodsInfoTextParam extends YMGoodsDataParam {
}
