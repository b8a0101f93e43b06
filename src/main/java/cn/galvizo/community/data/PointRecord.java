/*
 * Fills a points record from a JSONObject, reading each key only when it is present; -1 marks a
 * missing number and an empty string marks missing text.
 */
package cn.galvizo.community.data;

import org.json.JSONObject;

public final class PointRecord
{
	public int point = -1;
	public int pointChange = -1;
	public String message = "";
	public String task = "";
	public int taskPoint = -1;

	public PointRecord(JSONObject obj)
	{
		if (obj != null)
		{
			// A failed read ends parsing silently, so a non-numeric point leaves every later
			// field, pointChange through taskPoint, at its default.
			try
			{
				if (obj.has("point"))
				{
					this.point = obj.getInt("point");
				}
				if (obj.has("pointChange"))
				{
					this.pointChange = obj.getInt("pointChange");
				}
				if (obj.has("message"))
				{
					this.message = obj.getString("message");
				}
				if (obj.has("task"))
				{
					this.task = obj.getString("task");
				}
				if (obj.has("taskPoint"))
				{
					this.taskPoint = obj.getInt("taskPoint");
				}
			}
			catch (Exception e)
			{
			}
		}
	}
}
