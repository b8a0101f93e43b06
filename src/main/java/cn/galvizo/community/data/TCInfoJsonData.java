/*
 * Parses one page of information items, taking the paging fields from the top level and turning
 * each element of the data array into a TCInfoData, and keeps the raw JSON text as well. Any
 * failure is swallowed, and the fields read before it stay in place.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TCInfoJsonData extends CJsonData
{
	private String json = "";
	private int status;
	private boolean hasNextPage;
	private String updateTime;
	private String lastId;
	private String topId;
	private ArrayList<TCInfoData> dataList = new ArrayList<TCInfoData>();

	public TCInfoJsonData(String jsonString)
	{
		super((byte) 0);
		json = jsonString;
		try
		{
			JSONObject jsonContent = new JSONObject(jsonString);
			if (jsonContent.has("status"))
				status = jsonContent.getInt("status");
			if (jsonContent.has("hasNextPage"))
				hasNextPage = jsonContent.getBoolean("hasNextPage");
			// These paging keys are lower-case: updatetime, lastid and topid.
			if (jsonContent.has("updatetime"))
				updateTime = jsonContent.getString("updatetime");
			if (jsonContent.has("lastid"))
				lastId = jsonContent.getString("lastid");
			if (jsonContent.has("topid"))
				topId = jsonContent.getString("topid");

			if (jsonContent.has("data"))
			{
				JSONArray jsonArray = jsonContent.getJSONArray("data");
				if (jsonArray != null)
				{
					dataList.clear();
					for (int i = 0; i < jsonArray.length(); i++)
					{
						// Each element is turned back into text and parsed again; an element that
						// fails to parse still adds a TCInfoData with unset fields, because that
						// constructor catches its own errors.
						TCInfoData info = new TCInfoData(jsonArray.get(i).toString());
						dataList.add(info);
					}
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	public final boolean isHasNextPage()
	{
		return hasNextPage;
	}

	public final String getLastId()
	{
		return lastId;
	}

	public final String getJson()
	{
		return json;
	}

	public final ArrayList<TCInfoData> getDataList()
	{
		return dataList;
	}
}
