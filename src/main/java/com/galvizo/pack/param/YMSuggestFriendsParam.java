package com.galvizo.pack.param;

public class YMSuggestFriendsParam extends YMDataParam {
}
