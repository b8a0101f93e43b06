/*
 * Builds one information item from a JSON object string. It turns the raw publish time into a
 * short display time, joins that time with the title and the star flag into a display title, and
 * shortens the access count with the 万 unit. The constructor does all parsing once, and the
 * getters only return the stored results. Any failure is printed and stops parsing, so keys after
 * it stay unset.
 */
package cn.galvizo.community.data;

import com.galvizo.data.json.CJsonData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class TCInfoData extends CJsonData
{
	private String id;
	private String imageUrl;
	private ArrayList<StockItem> stockList = new ArrayList<StockItem>();
	private boolean star;
	private String htmlUrl;
	private String content;
	private String title;

	/**
	 * Each instance has its own SimpleDateFormat; a publishTime that does not match this pattern
	 * makes displayTime fall back to the raw text.
	 */
	private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");
	/**
	 * Captured when the item is built; the today check compares against this moment, not against
	 * the time the item is shown.
	 */
	private Date now = new Date(System.currentTimeMillis());

	private String fullTitle;

	public TCInfoData(String json)
	{
		super((byte) 0);
		try
		{
			JSONObject infoJson = new JSONObject(json);
			if (infoJson.has("id"))
				id = infoJson.getString("id");
			if (infoJson.has("imageUrl"))
				imageUrl = infoJson.getString("imageUrl");

			// publishTime is read before title because fullTitle is built from displayTime.
			if (infoJson.has("publishTime"))
			{
				publishTime = infoJson.getString("publishTime");

				try
				{
					Date time = dateTimeFormat.parse(publishTime);

					Calendar calendarTime = Calendar.getInstance();
					calendarTime.setTime(time);
					Calendar calendarNow = Calendar.getInstance();
					calendarNow.setTime(now);
					// Today is matched by year, month and day in the default time zone; items from
					// today show only HH:mm, and items from any other day show only MM-dd.
					boolean isToday = calendarTime.get(Calendar.YEAR) == calendarNow.get(Calendar.YEAR)
							&& calendarTime.get(Calendar.MONTH) == calendarNow.get(Calendar.MONTH)
							&& calendarTime.get(Calendar.DAY_OF_MONTH) == calendarNow.get(Calendar.DAY_OF_MONTH);
					if(isToday)
					{
						displayTime = timeFormat.format(time);
					}
					else
					{
						displayTime = dayFormat.format(time);
					}
				}
				catch (ParseException e)
				{
					e.printStackTrace();
					displayTime = publishTime;
				}
			}
			// star must be parsed before title because the title branch reads it; only the value 1
			// counts as starred.
			if (infoJson.has("star"))
				star = (infoJson.getInt("star") == 1 ? true : false);

			if (infoJson.has("title"))
			{
				title = infoJson.getString("title");

				// Starred items get the [xing] marker between time and title; other items get a
				// full-width space.
				if (star)
				{
					fullTitle = displayTime + " [xing] " + title;
				}
				else
				{
					fullTitle = displayTime + "　" + title;
				}
			}

			if (infoJson.has("content"))
				content = infoJson.getString("content");
			if (infoJson.has("htmlUrl"))
				htmlUrl = infoJson.getString("htmlUrl");
			if (infoJson.has("accessNum"))
			{
				int num = infoJson.getInt("accessNum");
				// Counts above 9999 are shown in tens of thousands with one truncated decimal:
				// 123456 gives 12 and 3, so 12.3万; 50000 gives 5万; 19999 gives 1.9万.
				if (num > 9999)
				{
					String strNum = String.valueOf(num);
					int everytenThousand = num / 10000;
					int thousandlyThousand = num % 10000 / 1000;
					if (thousandlyThousand > 0)
					{
						strNum = everytenThousand + "." + thousandlyThousand + "万";
					}
					else
					{
						strNum = everytenThousand + "万";
					}

					accessNum = strNum;
				}
				else
				{
					accessNum = String.valueOf(num);
				}
			}
			if (infoJson.has("stockList"))
			{
				JSONArray stockArray = infoJson.getJSONArray("stockList");
				// An empty or absent array leaves the list untouched; each object entry becomes a
				// StockItem, and a missing name or code stays null.
				if (stockArray != null && stockArray.length() > 0)
				{
					stockList.clear();
					for (int i = 0; i < stockArray.length(); i++)
					{
						JSONObject item = stockArray.getJSONObject(i);
						if (item != null)
						{
							StockItem stock = new StockItem();
							if (item.has("name"))
								stock.setName(item.getString("name"));
							if (item.has("code"))
								stock.setCode(item.getString("code"));

							stockList.add(stock);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public final String getFullTitle()
	{
		return fullTitle;
	}

	public final String getId()
	{
		return id;
	}

	private String displayTime;

	public final String getImageUrl()
	{
		return imageUrl;
	}

	public final String getDisplayTime()
	{
		return displayTime;
	}

	public final ArrayList<StockItem> getStockList()
	{
		return stockList;
	}

	public final String getHtmlUrl()
	{
		return htmlUrl;
	}

	private String accessNum;

	public final String getAccessNum()
	{
		return accessNum;
	}

	public final void setAccessNum(String accessNum)
	{
		this.accessNum = accessNum;
	}

	private String publishTime;

	/**
	 * StockItem is a non-static inner class, so each one keeps a reference to the TCInfoData whose
	 * constructor created it.
	 */
	public final class StockItem
	{
		private String name;

		public final String getName()
		{
			return name;
		}

		public final void setName(String name)
		{
			this.name = name;
		}

		public final String getCode()
		{
			return code;
		}

		public final void setCode(String code)
		{
			this.code = code;
		}

		private String code;
	}
}
