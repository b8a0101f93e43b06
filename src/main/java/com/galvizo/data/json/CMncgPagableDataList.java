/*
 * Turns a paged JSON reply of the form {success, code, data:{results, hasNextPage, info,
 * pageIndex, pageSize, totalCount, totalPages, previousPage, nextPage}} into a typed item array
 * plus paging fields, and carries the same state through a Parcel. Subclasses supply createArray,
 * parseItem and getClassLoader. The string constructor sizes the array with createArray and fills
 * it by calling parseItem on each results element. The Parcel constructor fills it with
 * readParcelable using getClassLoader. writeToParcel and the Parcel constructor must keep one
 * field order. info travels only as its raw infoJson text and is rebuilt into an Info on arrival.
 * These abstract methods run inside this constructor, before the subclass's own field
 * initializers.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 分页数据列表<br/>
 */
public abstract class CMncgPagableDataList<T extends Parcelable> extends CJsonData {
	/**
	 * 信息Object对象
	 *
	 */
	public final class Info {
		/**
		 * Defaults stay in place for any key the info object lacks, so a reader gets "" or 0
		 * rather than null.
		 */
		public String secuName = "";
		public String secuCode = "";
		public double profitLoss = 0;
		public double yieldRate = 0;
		public double dealAmount = 0;

		/**
		 * A null or empty string leaves all defaults. If a value has the wrong type, the exception
		 * ends parsing: fields read before it keep their values and later ones keep their
		 * defaults.
		 */
		public Info(String jsonStr){
			if (!TextUtils.isEmpty(jsonStr)) {
				try {
				JSONObject data = new JSONObject(jsonStr);
				if (data.has("secuname")) {
					secuName = data.getString("secuname");
				}
				if (data.has("secucode")) {
					secuCode = data.getString("secucode");
				}
				if (data.has("pl")) {
					profitLoss = data.getDouble("pl");
				}
				if (data.has("yield")) {
					yieldRate = data.getDouble("yield");
				}
				if (data.has("dealamt")) {
					dealAmount = data.getDouble("dealamt");
				}
				} catch (Exception e) {
					System.out.println("解释成产明细的info出错！"+e.getMessage());
				}
			}
		}
	}

	/**
	 * Null rather than empty when the reply had no results or an empty array; getItemCount treats
	 * null as zero.
	 */
	private T[] items;

	private boolean hasNextPage;
	/**
	 * 每页的标记<br/>
	 *
	 */
	private int pageIndex;
	private int pageSize;
	private int totalCount;// 总条数
	private int totalPages;
	private String previousPage;
	private String nextPage;
	/**
	 * Raw text of data.info, kept so the Parcel can carry it; stays "" when the reply had no info.
	 */
	private String infoJson;
	/**
	 * Null after the no-arg constructor or after a reply without info. The Parcel constructor
	 * always builds one, from defaults when infoJson is empty.
	 */
	private Info info;
	/**
	 * 操作是否成功<br/>
	 *
	 */
	private boolean success;

	/** The service's result code (-2: the session is no longer valid). */
	private int resultCode;

	/**
	 * Leaves info null, and leaves hasNextPage and resultCode at their false and zero defaults.
	 */
	public CMncgPagableDataList(){
		items = null;
		success = false;
		pageIndex = 0;
		pageSize = 0;
		totalCount = 0;
		totalPages = 0;
		previousPage = null;
		nextPage = null;
		infoJson="";
	}

	public CMncgPagableDataList(final String str) {
		super((byte) 0);
		success = false;
		items = null;
		pageIndex = 0;
		pageSize = 0;
		totalCount = 0;
		totalPages = 0;
		previousPage = null;
		nextPage = null;
		infoJson="";
		// Any failure here silently ends parsing, keeping the fields set so far. For example, a
		// reply whose root is an array fails the cast and leaves every field at its default.
		try {
			JSONTokener jsonParser = new JSONTokener(str);
			JSONObject root = (JSONObject) jsonParser.nextValue();
			if(root.has("success")) {
				success = root.getBoolean("success");
			}
			// A missing or non-numeric code yields 0, so 0 does not prove the key was sent.
			resultCode = root.optInt("code", 0);

			if(root.has("data")) {
				JSONObject data = root.getJSONObject("data");

				if(data != null) {
					{
						// optJSONArray returns null when "results" is absent, so the page fields
						// below are still read.
						JSONArray results = data.optJSONArray("results");
						if (results != null) {
							int len = results.length();
							// An empty array leaves items null instead of a zero-length array.
							if (len > 0) {
								items = createArray(len);
								for (int j = 0; j < len; j++) {
									// A non-object element throws, which leaves the later slots
									// null and skips every page field below.
									JSONObject objJson = results.getJSONObject(j);
									// Each element reaches parseItem re-serialised as its own JSON
									// text.
									items[j] = parseItem(objJson.toString());
								}
							}
						}
					}

					if(data.has("hasNextPage")) {
						hasNextPage = data.getBoolean("hasNextPage");
					}

					if(data.has("info")) {
						JSONObject jsoninfo = data.getJSONObject("info");
						infoJson = jsoninfo.toString();
						info = new Info(infoJson);
					}

					if(data.has("pageIndex")) {
						pageIndex = data.getInt("pageIndex");
					}

					if(data.has("pageSize")) {
						pageSize = data.getInt("pageSize");
					}

					if(data.has("totalCount")) {
						totalCount = data.getInt("totalCount");
					}

					if(data.has("totalPages")) {
						totalPages = data.getInt("totalPages");
					}

					if(data.has("previousPage")) {
						previousPage = data.getString("previousPage");
					}

					if(data.has("nextPage")) {
						nextPage = data.getString("nextPage");
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Read order must match writeToParcel exactly: items flag, count and items, then success,
	 * hasNextPage, resultCode, the four ints, flagged previousPage, flagged nextPage, and infoJson.
	 */
	public CMncgPagableDataList(Parcel parcel) {
		super(parcel);

		success = false;
		items = null;
		pageIndex = 0;
		pageSize = 0;
		totalCount = 0;
		totalPages = 0;
		previousPage = null;
		nextPage = null;

		// Flag 0 means no items, matching the empty-or-null branch in writeToParcel.
		if (parcel.readInt() > 0) {
			int len = parcel.readInt();
			items = createArray(len);
			if (items != null) {
				for (int i = 0; i < len; i++) {
					// getClassLoader must be able to load T's concrete class, or readParcelable
					// cannot rebuild the items.
					items[i] = parcel.readParcelable(getClassLoader());
				}
			}
		}
		success = parcel.readInt() > 0 ? true : false;
		hasNextPage = parcel.readInt() > 0;
		resultCode = parcel.readInt();
		pageIndex = parcel.readInt();
		pageSize = parcel.readInt();
		totalCount = parcel.readInt();
		totalPages = parcel.readInt();

		if (parcel.readInt() > 0) {
			previousPage = parcel.readString();
		}
		if (parcel.readInt() > 0) {
			nextPage = parcel.readString();
		}
		infoJson = parcel.readString();
		// Built unconditionally, so info is non-null after unparcelling even when the source had
		// none; an empty infoJson gives all-default fields.
		info = new Info(infoJson);
	}

	/**
	 * 解释Json中的条目数据
	 */
	abstract protected T parseItem(final String itemJSON);

	abstract protected	T[] createArray(final int len);

	public final int getItemCount() {
		return (items != null) ? items.length : 0;
	}

	/**
	 * There is no null or bounds check, so with no items this throws; callers check getItemCount
	 * first.
	 */
	public final T getItem(int index) {
		return items[index];
	}

	public final int getPageIndex() {
		return pageIndex;
	}

	public final String getNextPage() {
		return nextPage;
	}

	public final boolean hasNextPage() {
		return hasNextPage;
	}

	public final int getResultCode() {
		return resultCode;
	}

	public final Info getInfo(){
		return info;
	}

	abstract protected ClassLoader getClassLoader();

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		super.writeToParcel(parcel, flags);

		// An empty array is written as flag 0, so it comes back as null, the same as no items.
		if (items != null && items.length > 0) {
			parcel.writeInt(1);
			int len = items.length;
			parcel.writeInt(len);
			for (int i = 0; i < len; i++) {
				parcel.writeParcelable(items[i], flags);
			}
		} else {
			parcel.writeInt(0);
		}

		parcel.writeInt(success ? 1 : 0);
		parcel.writeInt(hasNextPage ? 1 : 0);
		parcel.writeInt(resultCode);
		parcel.writeInt(pageIndex);
		parcel.writeInt(pageSize);
		parcel.writeInt(totalCount);
		parcel.writeInt(totalPages);

		// An empty previousPage is written as absent, so "" comes back as null; the same holds for
		// nextPage below.
		if (!TextUtils.isEmpty(previousPage)) {
			parcel.writeInt(1);
			parcel.writeString(previousPage);
		} else {
			parcel.writeInt(0);
		}

		if (!TextUtils.isEmpty(nextPage)) {
			parcel.writeInt(1);
			parcel.writeString(nextPage);
		} else {
			parcel.writeInt(0);
		}
		parcel.writeString(infoJson);
	}
}
