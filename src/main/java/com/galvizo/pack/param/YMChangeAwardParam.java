package com.galvizo.pack.param;

public class YMChangeAwardParam extends YMDataParam {
}
