package com.galvizo.pack.param.quote;

public class YMGoodsMinuteParam extends YMGoodsDataParam {
}
