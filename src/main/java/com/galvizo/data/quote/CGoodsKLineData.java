/*
 * Holds a series of day values in dayList, three indicator series (main, sub, extra) and optional
 * labels and item list, and parcels them in a fixed order. computeRanges walks each series from
 * last day to first and fills rangeList, bandRangeList and indRangeList with cumulative [max, min]
 * pairs whose list index matches the day index of their series; the getters read those lists or
 * scan days directly. The range lists are not parcelled, so a copy read from a Parcel has them
 * empty until computeRanges runs again.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.CDataInterface;
import com.galvizo.data.DebugConfig;

import java.util.Vector;

public class CGoodsKLineData implements CDataInterface {
	public static final Parcelable.Creator<CGoodsKLineData> CREATOR = new Parcelable.Creator() {
		public CGoodsKLineData createFromParcel(Parcel p) {
			return new CGoodsKLineData(p);
		}

		public Object[] newArray(int size) {
			return new CGoodsKLineData[size];
		}
	};
	private static final String TAG = CGoodsKLineData.class.getSimpleName();
	public boolean active;
	public Vector<long[]> bandRangeList;
	public Vector<CDayData.CDay> dayList;
	public boolean enabled;
	public CDayData.IndData extraInd;
	public Vector<long[]> indRangeList;
	public byte klineType;
	public String[] labels;
	public Vector<CGoodsInfo> goodsList;
	public CDayData.IndData mainInd;
	public int offset;
	public int pageSize;
	public Vector<long[]> rangeList;
	public CDayData.IndData subInd;
	public short type;
	
	public CGoodsKLineData() {
		klineType = 0;
		dayList = new Vector<>();
		rangeList = new Vector<>();
		extraInd = new CDayData.IndData();
		indRangeList = new Vector<>();
		subInd = new CDayData.IndData();
		bandRangeList = new Vector<>();
		mainInd = new CDayData.IndData();
		goodsList = new Vector<>();
		enabled = false;
		active = false;
		pageSize = 0;
		offset = 0;

		labels = null;
	}

	public CGoodsKLineData(Parcel parcel) {
		boolean flag2 = true;
		klineType = 0;
		dayList = new Vector<>();
		rangeList = new Vector<>();
		extraInd = new CDayData.IndData();
		indRangeList = new Vector<>();
		subInd = new CDayData.IndData();
		bandRangeList = new Vector<>();
		mainInd = new CDayData.IndData();
		goodsList = new Vector<>();
		enabled = false;
		active = false;
		pageSize = 0;
		offset = 0;
		labels = null;
		// Reads in writeToParcel's order; type is narrowed from int to short, and enabled and
		// active treat any nonzero byte as true.
		type = (short) parcel.readInt();
		klineType = parcel.readByte();
		pageSize = parcel.readInt();
		boolean flag1;
		if (parcel.readByte() != 0)
			flag1 = true;
		else
			flag1 = false;
		enabled = flag1;
		flag1 = flag2;
		if (parcel.readByte() == 0)
			flag1 = false;
		active = flag1;
		offset = parcel.readInt();
		mainInd = (CDayData.IndData) parcel.readParcelable(CDayData.IndData.class.getClassLoader());
		subInd = (CDayData.IndData) parcel.readParcelable(CDayData.IndData.class.getClassLoader());
		extraInd = (CDayData.IndData) parcel.readParcelable(CDayData.IndData.class.getClassLoader());
		int i = parcel.readInt();
		for (int j = 0; j < i; j++) {
			dayList.add((CDayData.CDay) parcel.readParcelable(CDayData.CDay.class.getClassLoader()));
		}
		// A label count of 0 leaves labels null; otherwise readStringArray fills an array
		// pre-sized to that count.
		i = parcel.readInt();
		if (i > 0) {
			labels = new String[i];
			parcel.readStringArray(labels);
		}
		i = parcel.readInt();
		for (int j = 0; j < i; j++)
			goodsList.add((CGoodsInfo) parcel.readParcelable(CGoodsInfo.class.getClassLoader()));
	}

	/** Days (bars) held. */
	public final int getCount() {
		// Unlike getDayCount, this assumes dayList is non-null.
		return dayList.size();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		int i = 1;
		int j = 0;
		dest.writeInt(type);
		dest.writeByte(klineType);
		dest.writeInt(pageSize);
		dest.writeByte((byte) (enabled ? 1 : 0));
		int k;
		if (active)
			k = i;
		else
			k = 0;
		dest.writeByte((byte) k);
		dest.writeInt(offset);
		dest.writeParcelable(mainInd, flags);
		dest.writeParcelable(subInd, flags);
		dest.writeParcelable(extraInd, flags);
		k = dayList.size();
		dest.writeInt(k);
		for (i = 0; i < k; i++)
			dest.writeParcelable(dayList.get(i), flags);
		// Null labels and a null goodsList are written as count 0, so the reader skips them.
		if (labels == null)
			k = 0;
		else
			k = labels.length;
		dest.writeInt(k);
		if (k > 0)
			dest.writeStringArray(labels);
		if (goodsList == null)
			k = j;
		else
			k = goodsList.size();
		dest.writeInt(k);
		if (k > 0)
			for (i = 0; i < k; i++)
				dest.writeParcelable(goodsList.get(i), flags);
	}

	/**
	 * Computes the price, sub indicator and extra indicator ranges per day.
	 * Each entry holds the max/min from that day up to the last day.
	 */
	public final void computeRanges() {
		Vector<CDayData.CDay> mDayList = dayList;
		Vector<CDayData.CDay> mainDays = mainInd.days;
		Vector<CDayData.CDay> subDays = subInd.days;

		// Each indicator's parameters are looked up by its type and refreshed before lineCount is
		// read below.
		CDayData.IndParam mainIParam = CDayData.indParams.get(mainInd.indType);
		mainIParam.refresh();
		CDayData.IndParam subIParam = CDayData.indParams.get(subInd.indType);
		subIParam.refresh();

		int[] mainBlank = mainInd.rightBlanks;
		int[] subBlank = subInd.rightBlanks;

		// Scratch flag arrays refilled for each day: entry j becomes 1 when rightBlanks[j] exceeds
		// the current day index, and the array is handed to getRange.
		int[] curRightBlank = new int[mainBlank == null ? 0 : mainBlank.length];
		int[] subRightBlank = new int[subBlank == null ? 0 : subBlank.length];

		rangeList.clear();
		bandRangeList.clear();

		long[] tempIndRange = new long[2];
		long[] tempBandRange = new long[2];

		// Expects mainInd.days and subInd.days to hold at least as many entries as dayList, since
		// the same index i reads all three.
		int lastIndex = dayList.size() - 1; // walk backwards from the last day
		int mainLineCount = mainIParam.lineCount;
		int subLineCount = subIParam.lineCount;
		int i = lastIndex;
		long[] prevPriceRange = null;
		while (i >= 0) {
			CDayData.CDayValue dayValue = (CDayData.CDayValue) mDayList.elementAt(i);
			CDayData.CDayInd mainDayInd = (CDayData.CDayInd) mainDays.elementAt(i);
			CDayData.CDayInd subDayInd = (CDayData.CDayInd) subDays.elementAt(i);
			long[] priceRange = dayValue.getRange(0, null);
			// Widens a flat range to a spread of 30 when the minimum is large enough: with min
			// 20000 and max 20010, 20000*3/1000 = 60 > 30, so max becomes 20030; with min 5000, 15
			// is not above 30 and the range is kept.
			if (priceRange[0] - priceRange[1] < 30 && (priceRange[1] * 3) / 1000 > 30) {
				priceRange[0] = priceRange[1] + 30;
			}
			for (int j = 0; j < curRightBlank.length; j++) {
				if (mainBlank[j] > i)
					curRightBlank[j] = 1;
				else
					curRightBlank[j] = 0;
			}
			long[] mainRange = mainDayInd.getRange(mainLineCount, curRightBlank);
			if (mainRange != null) {
				if (mainRange[0] - mainRange[1] < 30 && (mainRange[1] * 3) / 1000 > 30) {
					mainRange[0] = mainRange[1] + 30;
				}
				// Price and main indicator ranges are unified so both carry the larger max, and
				// the smaller min only when the main indicator has lines.
				if (mainRange[0] > priceRange[0])
					priceRange[0] = mainRange[0];
				else
					mainRange[0] = priceRange[0];
				if (mainLineCount > 0) {
					if (mainRange[1] < priceRange[1])
						priceRange[1] = mainRange[1];
					else
						mainRange[1] = priceRange[1];
				}
			}
			for (int j = 0; j < subRightBlank.length; j++) {
				if (subBlank[j] > i)
					subRightBlank[j] = 1;
				else
					subRightBlank[j] = 0;
			}
			long[] subRange = subDayInd.getRange(subLineCount, subRightBlank);
			// prevPriceRange is still null on the last day, so the merge is skipped there; every
			// earlier day folds in the cumulative range of all later days.
			if (i != lastIndex) {
				// merge with the range of the following days
				priceRange[0] = prevPriceRange[0] > priceRange[0] ? prevPriceRange[0] : priceRange[0];
				priceRange[1] = prevPriceRange[1] < priceRange[1] ? prevPriceRange[1] : priceRange[1];
				if (mainRange != null) {
					mainRange[0] = tempIndRange[0] > mainRange[0] ? tempIndRange[0] : mainRange[0];
					mainRange[1] = tempIndRange[1] < mainRange[1] ? tempIndRange[1] : mainRange[1];
				}
				if (subRange != null) {
					subRange[0] = tempBandRange[0] > subRange[0] ? tempBandRange[0] : subRange[0];
					subRange[1] = tempBandRange[1] < subRange[1] ? tempBandRange[1] : subRange[1];
					// On every day but the last, the sub range's minimum is kept at or below 0.
					subRange[1] = 0L < subRange[1] ? 0L : subRange[1];
				}
			}
			// When an indicator has no range for a day, the previous cumulative range is carried
			// forward and stored in its place.
			tempIndRange = mainRange != null ? mainRange : tempIndRange;
			if (subRange != null)
				tempBandRange = subRange;
			else
				subRange = tempBandRange;
			// Prepending while walking backwards leaves list index k holding the range of days k
			// through the last.
			rangeList.add(0, priceRange);
			bandRangeList.add(0, tempBandRange);
			i--;
			tempBandRange = subRange;
			prevPriceRange = priceRange;
		}

		DebugConfig.reset();

		long[] prevRange = new long[2];

		indRangeList.clear();
		if (extraInd != null) {
			mDayList = extraInd.days;

			CDayData.IndParam param = CDayData.indParams.get(extraInd.indType);

			int[] mBlankDays = extraInd.rightBlanks;
			int blankLength = mBlankDays == null ? 0 : mBlankDays.length;
			int[] rightBlank = new int[blankLength];
			// Only type 2 refreshes its parameters before lineCount is read.
			if (extraInd.indType == 2) {
				param.refresh();
			}

			int temperlength = param.lineCount;

			int size = mDayList == null ? 0 : mDayList.size();
			i = size - 1;
			while (i >= 0) {
				CDayData.CDayInd indDayInd = (CDayData.CDayInd) mDayList.elementAt(i);

				for (int j = 0; j < blankLength; j++) {
					if (mBlankDays[j] > i) {
						rightBlank[j] = 1;
					} else {
						rightBlank[j] = 0;
					}
				}
				long[] tempArray = indDayInd.getRange(temperlength, rightBlank);
				// Merges with later days only when this day has a range; types 30, 31 and 2 keep
				// the min at or below 0, and types 30 and 31 keep the max at or above 100000.
				if (i != size - 1 && tempArray != null) {
					tempArray[0] = prevRange[0] > tempArray[0] ? prevRange[0] : tempArray[0];
					tempArray[1] = prevRange[1] < tempArray[1] ? prevRange[1] : tempArray[1];
					if (extraInd.indType == 30 || extraInd.indType == 31 || extraInd.indType == 2) {
						tempArray[1] = 0L < tempArray[1] ? 0L : tempArray[1];
					}

					if (extraInd.indType == 30 || extraInd.indType == 31) {
						tempArray[0] = 100000L > tempArray[0] ? 100000L : tempArray[0];
					}
				}

				// A day with no range reuses prevRange, which is still [0, 0] if the last day
				// itself had none.
				if (tempArray != null)
					prevRange = tempArray;
				else
					tempArray = prevRange;

				indRangeList.add(0, prevRange);

				i--;
				prevRange = tempArray;
			}

			DebugConfig.reset();
		}
	}

	/**
	 * maxCount acts as an exclusive end index capped at the day count: with 100 days, start 40 and
	 * maxCount 60, days 40 to 59 are scanned. Returns [highest high, lowest low]; [0, 0] when
	 * there are no days, and [0, Long.MAX_VALUE] when start is not below the end.
	 */
	public final long[] getPriceRange(int start, int maxCount) {
		int left = dayList.size();
		int currEnd = left < maxCount ? left : maxCount;

		if (left == 0) {
			return new long[2];
		} else {
			long[] rng = new long[2];
			rng[0] = 0L;
			rng[1] = Long.MAX_VALUE;

			for (int i = 0; i < currEnd - start; i++) {
				CDayData.CDayValue dayValue = (CDayData.CDayValue) dayList.get(start + i);

				rng[0] = Math.max(rng[0], dayValue.high);
				rng[1] = Math.min(rng[1], dayValue.low);
			}
			return rng;
		}
	}

	/**
	 * Returns the max/min of the extra indicator over the given days.
	 * 
	 * @param v
	 * @param start
	 * @param maxCount
	 * @return [max, min]
	 */
	public final long[] getIndicatorRange(Vector<CDayData.CDay> v, int start, int maxCount) {
		int size = v.size();
		int left = size;
		int currEnd = maxCount > left ? left : maxCount;

		if (size == 0) {
			return new long[2];
		} else {
			long[] rng = new long[2];
			rng[0] = Long.MIN_VALUE;
			rng[1] = Long.MAX_VALUE;

			// The result depends on extraInd.indType, not on v: type 2 uses each day's first value
			// for the max and last value for the min, then caps the min at 0; type 9 scans every
			// value; any other type returns [Long.MIN_VALUE, Long.MAX_VALUE].
			if ((extraInd.indType == 2) || (extraInd.indType == 9)) {
				if (extraInd.indType == 2) {
					for (int i = 0; i < currEnd - start; i++) {
						CDayData.CDayInd dayInd = (CDayData.CDayInd) v.get(start + i);
						long lastValue = dayInd.values[(dayInd.values.length - 1)];
						long firstValue = dayInd.values[0];
						rng[1] = Math.min(rng[1], lastValue);
						rng[0] = Math.max(rng[0], firstValue);
					}
					rng[1] = Math.min(rng[1], 0L);
				} else if (extraInd.indType == 9) {
					for (int i = 0; i < currEnd - start; i++) {
						CDayData.CDayInd dayInd = (CDayData.CDayInd) v.get(start + i);
						int num = dayInd.values.length;
						for (int k = 0; k < num; k++) {
							rng[0] = Math.max(rng[0], dayInd.values[k]);
							rng[1] = Math.min(rng[1], dayInd.values[k]);
						}
					}
				}
			}
			return rng;
		}
	}

	/**
	 * Returns the stored array itself, so changing it changes indRangeList; a position at or past
	 * the end gets a fresh [0, 0].
	 */
	public final long[] getIndRange(int pos) {
		if ((indRangeList == null) || (pos >= indRangeList.size())) {
			return new long[2];
		}
		return indRangeList.get(pos);
	}
	

	/**
	 * Prints every day value followed by every extra-indicator day, with "null." for a missing
	 * list.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("kLine data is : \n");
		if (dayList != null) {
			for (CDayData.CDay day : dayList) {
				sb.append(day.toString());
			}
		} else {
			sb.append("null.");
		}

		if (extraInd.days != null) {
			for (CDayData.CDay day : extraInd.days) {
				sb.append(day.toString());
			}
		} else {
			sb.append("null.");
		}
		return sb.toString();
	}
	
	/**
	 * get the count of the dayValue.
	 *
	 * @return the count of the dayValue.
	 */
	public final int getDayCount() {
		int count = 0;
		if (dayList != null)
			count = dayList.size();
		return count;
	}

	public final int getExtraDayCount() {
		int count = 0;
		if ((extraInd.days != null))
			count = extraInd.days.size();
		return count;
	}

	/**
	 * The argument is only a fallback; a non-null extraInd always supplies its indicator type
	 * instead.
	 */
	public final int getIndPeriod(byte period) {
		int iPeriod = period;
		if (extraInd != null) {
			iPeriod = (int) extraInd.indType;
		}
		return iPeriod;
	}

	/**
	 * get the count of KDataIND or KDayData.
	 *
	 * @param nKLineType
	 *            current K Line Type.
	 * @return the count of KDataIND or KDayData.
	 */
	public final int getCountByType(int nKLineType) {
		// Type 1 counts day values, type 2 counts sub-indicator days, and any other value counts
		// extra-indicator days.
		int count;
		if (nKLineType == 1)
			count = getDayCount();
		else if (nKLineType == 2) {
			count = (subInd.days == null ? 0 : subInd.days.size());
		} else
			count = getExtraDayCount();
		return count;
	}

	/**
	 * is available.
	 *
	 * @return true is available.
	 */
	public final boolean isAvailable() {
		return (pageSize > 0) && (enabled);
	}
}
