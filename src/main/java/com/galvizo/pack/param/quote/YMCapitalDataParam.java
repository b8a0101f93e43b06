package com.galvizo.pack.param.quote;

public class YMCapitalDataParam extends com.galvizo.pack.param.YMDataParam {
}
