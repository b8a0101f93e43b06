package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.galvizo.data.CacheRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Vector;

/**
 * The day (K-line) data of one goods: per period the day values and the indicator lines the
 * K-line replies carry, plus the indicator parameters shared by all goods, which are kept in
 * the cache file "indparams".
 */
public class CDayData implements CacheRequest {

	/** Indicator parameters by indicator type (1 main, 2 answer/volume, others sub). */
	public static SparseArray<IndParam> indParams = new SparseArray<IndParam>();

	/**
	 * The parameters each indicator type starts with (type, then its params), until the cache file
	 * or the settings screen replaces them: 1 price MA, 2 volume MA, 3 MACD, 4 KDJ, 5 RSI, 6 WR,
	 * 7 VR, 13 DMI, 14 DMA, 15 TRIX, 16 BRAR, 17 CR, 20 EMV, 21 SAR, 22 CCI, 23 ROC, 24 MTM,
	 * 25 BOLL, 26 PSY; the others take none.
	 */
	private static final short[][] DEFAULT_PARAMS = { { 1, 5, 10, 20 }, { 2, 5, 10 }, { 3, 12, 26, 9 },
			{ 4, 9, 3, 3 }, { 5, 6, 12 }, { 6, 10 }, { 7, 26 }, { 8 }, { 9 }, { 10 }, { 11 }, { 12 },
			{ 13, 14, 6 }, { 14, 10, 50, 10 }, { 15, 12, 9 }, { 16, 26 }, { 17, 26, 10, 20, 40 }, { 18 }, { 19 },
			{ 20, 14, 9 }, { 21, 10, 2, 20 }, { 22, 14 }, { 23, 12, 6 }, { 24, 12, 6 }, { 25, 20, 2 }, { 26, 12 },
			{ 27 }, { 29 }, { 30 }, { 31 }, { 32 }, { 33 }, { 127 } };

	static {
		for (short[] d : DEFAULT_PARAMS) {
			IndParam p = new IndParam();
			p.type = (byte) d[0];
			p.params = java.util.Arrays.copyOfRange(d, 1, d.length);
			p.update();
			indParams.put(p.type, p);
		}
	}

	public static String[] indVersions;

	public static String[] topicNames;

	/** Information mines of the main chart, by period. */
	public SparseArray<Vector<CGoodsInfo>> mainInfo = new SparseArray<Vector<CGoodsInfo>>();

	private final SparseArray<CDays> daysList = new SparseArray<CDays>();

	private static int key(short period, byte type) {
		return (period << 8) | (type & 0xff);
	}

	/** The days of a period and type, or null. */
	public final CDays findDays(short period, byte type) {
		return daysList.get(key(period, type));
	}

	/** The days of a period and type, made on first use. */
	public final CDays getDays(short period, byte type) {
		CDays days = findDays(period, type);
		if (days == null) {
			days = new CDays();
			daysList.put(key(period, type), days);
		}
		return days;
	}

	// ---- cache file of indParams ----

	public final String getCacheFileName() {
		return "indparams";
	}

	public final String getCacheData() {
		JSONArray array = new JSONArray();
		try {
			for (int i = 0; i < indParams.size(); i++) {
				IndParam p = indParams.valueAt(i);
				JSONObject o = new JSONObject();
				o.put("t", p.type);
				o.put("c", p.category);
				o.put("s", p.style);
				JSONArray params = new JSONArray();
				for (short v : p.params) {
					params.put(v);
				}
				o.put("p", params);
				array.put(o);
			}
		} catch (Exception e) {
		}
		return array.toString();
	}

	public final void onLoaded(String data) {
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				IndParam p = new IndParam();
				p.type = (byte) o.getInt("t");
				p.category = (byte) o.optInt("c");
				p.style = (byte) o.optInt("s");
				JSONArray params = o.getJSONArray("p");
				p.params = new short[params.length()];
				for (int j = 0; j < params.length(); j++) {
					p.params[j] = (short) params.getInt(j);
				}
				p.update();
				indParams.put(p.type, p);
			}
		} catch (Exception e) {
		}
	}

	/** Drops all days (a new trading day). */
	public final void clear() {
		daysList.clear();
		mainInfo.clear();
	}

	/** Keeps the days but marks each as needing an update. */
	public final void reset() {
		for (int i = 0; i < daysList.size(); i++) {
			daysList.valueAt(i).dateUpdated = false;
		}
	}

	/**
	 * One day (or minute bar): date yyyyMMdd, time HHmm.
	 */
	public static class CDay implements Parcelable {
		public static final Parcelable.Creator<CDay> CREATOR = new Parcelable.Creator<CDay>() {
			public CDay createFromParcel(Parcel in) {
				return new CDay(in);
			}

			public CDay[] newArray(int size) {
				return new CDay[size];
			}
		};

		public int date;
		public long time;

		public CDay() {
		}

		protected CDay(Parcel in) {
			date = in.readInt();
			time = in.readLong();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(date);
			dest.writeLong(time);
		}

		/**
		 * {max, min} of the first count values whose blank flag is not 1, or null if none.
		 */
		public long[] getRange(int count, int[] blanks) {
			return null;
		}
	}

	/** Price values of one day. */
	public static class CDayValue extends CDay {
		public static final Parcelable.Creator<CDayValue> CREATOR = new Parcelable.Creator<CDayValue>() {
			public CDayValue createFromParcel(Parcel in) {
				return new CDayValue(in);
			}

			public CDayValue[] newArray(int size) {
				return new CDayValue[size];
			}
		};

		public int open;
		public int high;
		public int low;
		public int close;
		public long amount;
		public long netInflow;
		/** 1 up, 2 down; negative when the day was not traded fully. */
		public byte trend;

		public CDayValue() {
		}

		protected CDayValue(Parcel in) {
			super(in);
			open = in.readInt();
			high = in.readInt();
			low = in.readInt();
			close = in.readInt();
			amount = in.readLong();
			netInflow = in.readLong();
			trend = in.readByte();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(open);
			dest.writeInt(high);
			dest.writeInt(low);
			dest.writeInt(close);
			dest.writeLong(amount);
			dest.writeLong(netInflow);
			dest.writeByte(trend);
		}

		@Override
		public long[] getRange(int count, int[] blanks) {
			return new long[] { high, low };
		}
	}

	/** Indicator line values of one day. */
	public static class CDayInd extends CDay {
		public static final Parcelable.Creator<CDayInd> CREATOR = new Parcelable.Creator<CDayInd>() {
			public CDayInd createFromParcel(Parcel in) {
				return new CDayInd(in);
			}

			public CDayInd[] newArray(int size) {
				return new CDayInd[size];
			}
		};

		public long[] values = new long[0];

		public CDayInd() {
		}

		protected CDayInd(Parcel in) {
			super(in);
			values = in.createLongArray();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeLongArray(values);
		}

		public final void init(int count) {
			values = new long[count];
		}

		@Override
		public long[] getRange(int count, int[] blanks) {
			long[] range = null;
			for (int i = 0; i < count && i < values.length; i++) {
				if (blanks != null && i < blanks.length && blanks[i] == 1) {
					continue;
				}
				if (range == null) {
					range = new long[] { values[i], values[i] };
				} else {
					range[0] = Math.max(range[0], values[i]);
					range[1] = Math.min(range[1], values[i]);
				}
			}
			return range;
		}
	}

	/** The days of one period: values and the indicator data by indicator type. */
	public static class CDays {
		public Vector<CDayValue> values = new Vector<CDayValue>();
		public boolean suspended;
		public int suspendDate;
		public boolean dateUpdated;
		private final SparseArray<IndData> inds = new SparseArray<IndData>();

		public final void addValue(CDayValue value) {
			values.add(value);
		}

		public final IndData findInd(int type) {
			return inds.get(type);
		}

		public final IndData getInd(int type) {
			IndData data = inds.get(type);
			if (data == null) {
				data = new IndData();
				data.indType = (byte) type;
				data.type = (byte) type;
				inds.put(type, data);
			}
			return data;
		}

		/**
		 * One entry per day: lines of the same day (the sub indicator when it is the answer's type 2)
		 * replace the entry instead of adding a day.
		 */
		public final void addInd(CDayInd ind, int type) {
			Vector<CDay> days = getInd(type).days;
			if (!days.isEmpty() && days.lastElement().date == ind.date) {
				days.set(days.size() - 1, ind);
			} else {
				days.add(ind);
			}
		}
	}

	/** The days of one indicator with its settings, as the K-line view shows them. */
	public static class IndData implements Parcelable {
		public static final Parcelable.Creator<IndData> CREATOR = new Parcelable.Creator<IndData>() {
			public IndData createFromParcel(Parcel in) {
				return new IndData(in);
			}

			public IndData[] newArray(int size) {
				return new IndData[size];
			}
		};

		public Vector<CDay> days = new Vector<CDay>();
		public byte indType;
		public byte type;
		public int state;
		public int minuteFlag;
		public int[] settings;
		public int[] params;
		public int[] rightBlanks;
		public int[] beginIndexes;

		public IndData() {
		}

		protected IndData(Parcel in) {
			indType = in.readByte();
			type = in.readByte();
			state = in.readInt();
			minuteFlag = in.readInt();
			settings = in.createIntArray();
			params = in.createIntArray();
			rightBlanks = in.createIntArray();
			beginIndexes = in.createIntArray();
			int n = in.readInt();
			for (int i = 0; i < n; i++) {
				days.add((CDay) in.readParcelable(CDay.class.getClassLoader()));
			}
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByte(indType);
			dest.writeByte(type);
			dest.writeInt(state);
			dest.writeInt(minuteFlag);
			dest.writeIntArray(settings);
			dest.writeIntArray(params);
			dest.writeIntArray(rightBlanks);
			dest.writeIntArray(beginIndexes);
			dest.writeInt(days.size());
			for (CDay d : days) {
				dest.writeParcelable(d, flags);
			}
		}

		/** Whether days are loaded. */
		public final boolean hasMore() {
			return !days.isEmpty();
		}
	}

	/**
	 * The parameters of one indicator type: params as sent to the server, values as the settings
	 * screen edits them; lineCount is the number of lines drawn.
	 */
	public static class IndParam implements Parcelable {
		public static final Parcelable.Creator<IndParam> CREATOR = new Parcelable.Creator<IndParam>() {
			public IndParam createFromParcel(Parcel in) {
				return new IndParam(in);
			}

			public IndParam[] newArray(int size) {
				return new IndParam[size];
			}
		};

		public byte type;
		public byte category;
		public byte style;
		public short[] params = new short[0];
		public short[] indIds = new short[1];
		public int[] values;
		public int lineCount;

		public IndParam() {
		}

		protected IndParam(Parcel in) {
			type = in.readByte();
			category = in.readByte();
			style = in.readByte();
			int n = in.readInt();
			params = new short[n];
			for (int i = 0; i < n; i++) {
				params[i] = (short) in.readInt();
			}
			values = in.createIntArray();
			lineCount = in.readInt();
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeByte(type);
			dest.writeByte(category);
			dest.writeByte(style);
			dest.writeInt(params.length);
			for (short p : params) {
				dest.writeInt(p);
			}
			dest.writeIntArray(values);
			dest.writeInt(lineCount);
		}

		/** Takes the params: values and lineCount follow them. */
		public final void update() {
			values = new int[params.length];
			for (int i = 0; i < params.length; i++) {
				values[i] = params[i];
			}
			lineCount = params.length;
		}

		/** Takes the edited values as the params. */
		public final void apply() {
			int n = values != null ? values.length : 0;
			params = new short[n];
			for (int i = 0; i < n; i++) {
				params[i] = (short) values[i];
			}
			lineCount = n;
		}

		/** Makes values/lineCount match the params if they were never derived. */
		public final void refresh() {
			if (values == null || values.length != params.length) {
				update();
			}
		}
	}
}
