/*
 * Lets subclasses choose the CMncgPagableDataList type through createPagableList, while the final
 * parse method tags the returned list and stores it as the result; a null return would throw at
 * setDataTag.
 */
package com.galvizo.pack.json;

import com.galvizo.data.json.CMncgPagableDataList;

/**
 * 
 * 分页列表任务的基类，子类实现createPagableList
 *
 */
public abstract class PagableListTask extends JsonDataTask
{
	protected abstract CMncgPagableDataList createPagableList( String jsonString ) ;

	@Override
	public final void parse()
	{
		String tag = getTag() ;
		
		CMncgPagableDataList data =  createPagableList( getJsonString() ) ;
		
		data.setDataTag( tag ) ;
		
		setResult( data ) ;
	}


}
