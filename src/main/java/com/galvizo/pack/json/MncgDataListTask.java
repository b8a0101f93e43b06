/*
 * Lets subclasses choose the CMncgDataList type through createDataList, while the final parse
 * method tags the returned list and stores it as the result; a null return would throw
 * NullPointerException at setDataTag.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgDataList;

/**
 * 
 * 数据列表任务的基类，子类实现createDataList
 *
 */
public abstract class MncgDataListTask extends JsonDataTask
{
	protected abstract CMncgDataList createDataList( String jsonString ) ;

	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		String jsonStr = getJsonString() ;
		
		CMncgDataList data = createDataList( jsonStr ) ;
		
		data.setDataTag( tag ) ;
		
		setResult(data) ;
	}
}
