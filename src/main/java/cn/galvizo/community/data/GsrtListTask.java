/*
 * Parses the task's JSON string into a GsrtListJsonData, copies the task tag onto it and hands it
 * back through setResult.
 */
package cn.galvizo.community.data;

import com.galvizo.pack.json.JsonDataTask;

public class GsrtListTask extends JsonDataTask<GsrtListJsonData>
{

	/**
	 * @see com.galvizo.pack.json.JsonDataTask#parse()
	 */
	@Override
	public final void parse()
	{
		String tag = getTag();
		String jsonString = getJsonString();
		GsrtListJsonData jsonData = new GsrtListJsonData(jsonString);
		jsonData.setDataTag(tag);
		setResult(jsonData);

	}

}
