package com.galvizo.pack.param.quote;

public class YMGoodsBargainParam extends YMGoodsDataParam {
}
