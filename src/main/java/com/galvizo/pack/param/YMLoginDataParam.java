package com.galvizo.pack.param;

public class YMLoginDataParam extends YMDataParam {
}
