package com.galvizo.pack.param.quote;

public class YMGridDataParam extends com.galvizo.pack.param.YMDataParam {
}
