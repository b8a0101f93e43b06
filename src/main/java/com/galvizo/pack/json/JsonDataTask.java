/*
 * Base for all parse tasks. A caller sets the JSON string and the tag, calls parse, then reads the
 * result, which stays null until a subclass's parse calls setResult. The tag starts as an empty
 * string rather than null, so subclasses pass "" to setDataTag when setTag was never called.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CJsonData;

/**
 * 
 * JSON解析任务
 * 
 * 子类需要实现：
 * 
 * 1.parse(): 解析
 *
 * @param <T> 解析结果的类型
 */
public abstract class JsonDataTask<T extends CJsonData>
{
	/**
	 * JSON数据
	 */
	private T result = null;

	/**
	 * JSON字符串
	 */
	private String jsonString = null;
	
	/**
	 * Tag标识
	 */
	private String tag = "" ;
	
	/**
	 * 解析过程
	 */
	public abstract void parse() ;
	
	public final T getResult()
	{
		return result;
	}

	public final String getJsonString()
	{
		return jsonString;
	}
	
	public final String getTag()
	{
		return tag ;
	}
	
	public final void setResult(T result)
	{
		this.result = result;
	}

	public final void setJsonString(String jsonString)
	{
		this.jsonString = jsonString;
	}

	public final void setTag(String tag)
	{
		this.tag = tag;
	}


}
