/*
 * Reads status, message and updateTime from a JSON reply into public fields, leaving -1 or an
 * empty string wherever a key is missing or the input is null or empty.
 */
package com.galvizo.pack.json;

import android.text.TextUtils;

import com.galvizo.data.json.CJsonObject;

import org.json.JSONObject;

/**
 * 
 * 
 *  抢购 返回数据
 * 
 *
 */
public class CShopActiveQgJsonData  extends CJsonObject{

	@Override
	public final void parseData() {
	
	}
	
	public int status=-1;
	public String message="";
	public String updateTime="";
	
	public CShopActiveQgJsonData(String jsonStr)
	{
		if (jsonStr == null || (jsonStr != null && TextUtils.isEmpty(jsonStr)) )
		{
			return ;
		}
		
		JSONObject j = null;
		
		try 
		{

			j = new JSONObject(jsonStr);
			
			if(j.has("status"))
			{
				status=j.getInt("status");
			}
			
			if(j.has("message"))
			{
				message=j.getString("message");
			}
			
			if(j.has("data"))
			{
				
			}
			
			if(j.has("updateTime"))
			{
				updateTime=j.getString("updateTime");
			}
			
		} 
		catch (Exception e)
		{
			// A parse failure is only printed: keys read before it keep their parsed values and
			// the rest keep their defaults.
			System.out.println("CShopActiveQgJsonData"+e.getMessage());
		}
	}

	public final int getStatus() 
	{
		return status;
	}

	public final String getMessage() 
	{
		return message;
	}
	
}
