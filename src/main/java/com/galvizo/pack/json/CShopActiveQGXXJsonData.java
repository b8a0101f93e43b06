/*
 * Parses a JSON reply into status, message and updateTime and, when a "data" object is present,
 * into a LoginInfo with login type, bind id, user type, total point, login flag and user name.
 * Each value starts at a default (-1, false or empty string) and is replaced only when its key
 * exists. ShopActiveQGXXTask builds this object from a task's JSON string, and getStatus and
 * getMessage expose the parsed values.
 */
package com.galvizo.pack.json;

import android.text.TextUtils;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CJsonObject;

import org.json.JSONObject;

/**
 * 
 * 
 *  商城 抢购信息 返回数据
 * 
 *
 */
public class CShopActiveQGXXJsonData  extends CJsonObject{

	@Override
	public final void parseData() {
	
	}
	
	private int status=-1;
	private String message="";
	private String updateTime="";
	
	private LoginInfo data=null;

	public CShopActiveQGXXJsonData(String jsonStr)
	{
		// Null or empty input returns at once, so every field keeps its initial default, for
		// example status -1 and data null.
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
			
			
			if(j.has("updateTime"))
			{
				updateTime=j.getString("updateTime");
			}
			
			
			if(j.has("data"))
			{
				
				JSONObject jobj=j.getJSONObject("data");
				
				if(jobj!=null)
				{
					
					// Each missing key falls back to its default: a data object of {"LoginType":2}
					// alone gives loginType 2, bindId -1, isLogin false and an empty userName.
					data=new LoginInfo();
					
					data.loginType=jobj.has("LoginType") ? jobj.getInt("LoginType") : -1 ;
					
					data.bindId=jobj.has("BindId") ? jobj.getInt("BindId") : -1 ;
					
					data.userType=jobj.has("UserType") ? jobj.getInt("UserType") : -1 ;
					
					data.totalPoint=jobj.has("TotalPoint") ? jobj.getInt("TotalPoint") : -1 ;
					
					data.isLogin=jobj.has("IsLogin") ? jobj.getBoolean("IsLogin") : false ;
					
					data.userName=jobj.has("UserName") ? jobj.getString("UserName") : "";
					
					
					if(jobj.has("userInfo"))
					{
						JSONObject ojj=jobj.getJSONObject("userInfo");
						
						if(ojj!=null)
						{
								
							//DataCenter 数据集
							DataCenter.getInstance().getUserInfo();
							
							
							if(ojj.has("point"))
							{
								ojj.getInt("point");
							}
							
							if(ojj.has("userLevel"))
							{
								ojj.getInt("userLevel");
							}
							
							if(ojj.has("userexp"))
							{
								ojj.getInt("userexp");
							}
							
							if(ojj.has("nextLvexp"))
							{
								ojj.getInt("nextLvexp");
							}

							if(ojj.has("bitmapNewapp"))
							{
								ojj.getInt("bitmapNewapp");
							}
							
							if(ojj.has("serialNumber"))
							{
								ojj.getString("serialNumber");
							}
							
						}
					}
					
				}
			}
			
		} 
		catch (Exception e)
		{
			// A JSONException, such as one from a non-numeric "status", skips all keys after it,
			// so those fields keep their defaults while keys read earlier stay parsed.
			System.out.println("CShopActiveQGXXJsonData: "+e.getMessage());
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

	/**
	 * An inner, non-static class, so each instance is tied to an enclosing object; its
	 * package-private fields default to -1, false or an empty string.
	 */
	public final class LoginInfo
	{
		
		
		int loginType=-1;
		
		
		int bindId=-1;
		
		
		int userType=-1;
		
		
		int totalPoint=-1;
		
		
		boolean isLogin=false;
		
		
		String userName="";
	}
	
}
