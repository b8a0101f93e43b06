package com.galvizo.pack.param;

public class YMChangePwdParam extends YMDataParam {
}
