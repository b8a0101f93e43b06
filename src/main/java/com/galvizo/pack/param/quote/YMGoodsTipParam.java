package com.galvizo.pack.param.quote;

public class YMGoodsTipParam extends YMGoodsDataParam {
}
