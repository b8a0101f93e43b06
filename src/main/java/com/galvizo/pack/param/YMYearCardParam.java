package com.galvizo.pack.param;

public class YMYearCardParam extends YMDataParam {
}
