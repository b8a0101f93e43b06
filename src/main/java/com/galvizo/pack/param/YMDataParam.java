package com.galvizo.pack.param;

public class YMDataParam {
}
