package com.galvizo.pack.param.quote;

public class YMGoodsChangweiParam extends YMGoodsDataParam {
}
