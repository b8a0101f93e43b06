package com.galvizo.pack.param.quote;

public class YMGoodsInfoTitleParam extends YMGoodsDataParam {
}
