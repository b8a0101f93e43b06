package com.galvizo.pack.param;

public class YMBrokerDataParam extends YMDataParam {
}
