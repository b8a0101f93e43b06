package com.galvizo.pack.param.quote;

public class YMGridAndMinuteParam extends YMGoodsDataParam {
}
