package com.galvizo.data;

/**
 * 缓存及加载数据
 */
public interface CacheRequest {
	
	/**
	 * 需要存放的数据
	 */
	String getCacheData();
	
	/**
	 * 存放数据的文件名称
	 */
	String getCacheFileName();
	
	/**
	 * 加载
	 * @param data 读取到的数据
	 */
	void onLoaded(String data);
	
}
