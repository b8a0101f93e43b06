package com.galvizo.data.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvizo.data.CacheRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user's watchlist (自选股): the goods ids in display order, the goods viewed lately, and the
 * state of the last download (3701) and update (3801). Kept in the JSON cache file "zxg".
 */
public class CUserOptionalStockInfo implements Parcelable, CacheRequest {

	public static final Parcelable.Creator<CUserOptionalStockInfo> CREATOR = new Parcelable.Creator<CUserOptionalStockInfo>() {
		public CUserOptionalStockInfo createFromParcel(Parcel in) {
			return new CUserOptionalStockInfo(in);
		}

		public CUserOptionalStockInfo[] newArray(int size) {
			return new CUserOptionalStockInfo[size];
		}
	};

	/** Goods viewed lately are kept up to this many. */
	private static final int RECENT_MAX = 20;

	/** The watchlist, in display order. */
	public ArrayList<Integer> goodsIds = new ArrayList<Integer>();
	/** Goods viewed lately, newest first. */
	public ArrayList<Integer> recentGoodsIds = new ArrayList<Integer>();

	// download state (3701)
	public boolean loaded;
	public int state;
	public String message = "";
	public int count;
	public int objectSet;
	public int savedCount;
	public int savedObjectSet;

	// update state (3801)
	public Update update;
	public Update lastUpdate;
	public int resultCode;
	public boolean changed;
	public int localVersion;
	public int localTimestamp;
	public int remoteVersion;
	public int remoteTimestamp;

	private int currentGoodsId;

	/** The list was read from the old database (IndicatorStore.loadWatchlist). */
	public boolean legacyData;

	public CUserOptionalStockInfo() {
	}

	protected CUserOptionalStockInfo(Parcel in) {
		in.readList(goodsIds, Integer.class.getClassLoader());
		in.readList(recentGoodsIds, Integer.class.getClassLoader());
		loaded = in.readInt() != 0;
		state = in.readInt();
		message = in.readString();
		resultCode = in.readInt();
		update = in.readParcelable(Update.class.getClassLoader());
		lastUpdate = in.readParcelable(Update.class.getClassLoader());
		localVersion = in.readInt();
		localTimestamp = in.readInt();
		remoteVersion = in.readInt();
		remoteTimestamp = in.readInt();
	}

	public final boolean contains(int goodsId) {
		return goodsIds.contains(Integer.valueOf(goodsId));
	}

	/** Adds a goods at the top of the list unless it is there already. */
	public final void addGoods(int goodsId) {
		if (!contains(goodsId)) {
			goodsIds.add(0, Integer.valueOf(goodsId));
			changed = true;
		}
	}

	public final void clear() {
		goodsIds.clear();
	}

	/** Moves a goods to the top of the lately viewed list. */
	public final void recordView(int goodsId) {
		Integer id = Integer.valueOf(goodsId);
		recentGoodsIds.remove(id);
		recentGoodsIds.add(0, id);
		while (recentGoodsIds.size() > RECENT_MAX) {
			recentGoodsIds.remove(recentGoodsIds.size() - 1);
		}
	}

	public final void setCurrentGoods(int goodsId) {
		currentGoodsId = goodsId;
	}

	public final boolean isLegacyData() {
		return legacyData;
	}

	/** Applies a watchlist update to the list (after the server accepted it, or in local mode). */
	public final void applyUpdate(Update u) {
		if (u == null || u.operation == null) {
			return;
		}
		u.addedCodes.clear();
		switch (u.operation) {
			case ADD:
				for (int i = u.goodsIds.size() - 1; i >= 0; i--) {
					Integer id = u.goodsIds.get(i);
					if (!goodsIds.contains(id)) {
						goodsIds.add(0, id);
						u.addedCodes.add(id);
					}
				}
				break;
			case DELETE:
				goodsIds.removeAll(u.goodsIds);
				break;
			case REPLACE:
				for (Integer id : u.goodsIds) {
					if (!goodsIds.contains(id)) {
						u.addedCodes.add(id);
					}
				}
				goodsIds.clear();
				goodsIds.addAll(u.goodsIds);
				break;
		}
		u.count = goodsIds.size();
		changed = true;
	}

	// ---- cache file ----

	public final String getCacheFileName() {
		return "zxg";
	}

	public final String getCacheData() {
		JSONObject j = new JSONObject();
		try {
			j.put("ids", new JSONArray(goodsIds));
			j.put("recent", new JSONArray(recentGoodsIds));
			j.put("lv", localVersion);
			j.put("lt", localTimestamp);
		} catch (Exception e) {
		}
		return j.toString();
	}

	public final void onLoaded(String data) {
		try {
			JSONObject j = new JSONObject(data);
			JSONArray ids = j.optJSONArray("ids");
			if (ids != null && ids.length() > 0) {
				goodsIds.clear();
				for (int i = 0; i < ids.length(); i++) {
					goodsIds.add(ids.getInt(i));
				}
			}
			JSONArray recent = j.optJSONArray("recent");
			if (recent != null) {
				recentGoodsIds.clear();
				for (int i = 0; i < recent.length(); i++) {
					recentGoodsIds.add(recent.getInt(i));
				}
			}
			localVersion = j.optInt("lv", localVersion);
			localTimestamp = j.optInt("lt", localTimestamp);
		} catch (Exception e) {
		}
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(goodsIds);
		dest.writeList(recentGoodsIds);
		dest.writeInt(loaded ? 1 : 0);
		dest.writeInt(state);
		dest.writeString(message);
		dest.writeInt(resultCode);
		dest.writeParcelable(update, flags);
		dest.writeParcelable(lastUpdate, flags);
		dest.writeInt(localVersion);
		dest.writeInt(localTimestamp);
		dest.writeInt(remoteVersion);
		dest.writeInt(remoteTimestamp);
	}

	/**
	 * One change of the watchlist sent to the server (3801): add or delete goods, or replace the
	 * whole list; after the reply, its result.
	 */
	public static class Update implements Parcelable {
		public static final Parcelable.Creator<Update> CREATOR = new Parcelable.Creator<Update>() {
			public Update createFromParcel(Parcel in) {
				return new Update(in);
			}

			public Update[] newArray(int size) {
				return new Update[size];
			}
		};

		public enum Operation {
			REPLACE(0, "同步自选股"), ADD(1, "添加自选股"), DELETE(2, "删除自选股");

			private final int code;
			private final String name;

			Operation(int code, String name) {
				this.code = code;
				this.name = name;
			}

			public int getCode() {
				return code;
			}

			public String getName() {
				return name;
			}

			public static Operation fromCode(int code) {
				for (Operation o : values()) {
					if (o.code == code) {
						return o;
					}
				}
				return null;
			}
		}

		private Operation operation;
		private ArrayList<Integer> goodsIds = new ArrayList<Integer>();
		/** Goods the update added to the list (filled by applyUpdate). */
		public ArrayList<Integer> addedCodes = new ArrayList<Integer>();
		/** The first goods of the update. */
		public int goodsId;
		/** Goods in the list after the update. */
		public int count;
		public int resultCode;
		public String resultMessage = "";

		public Update(Operation operation, ArrayList<Integer> goodsIds) {
			this.operation = operation;
			if (goodsIds != null) {
				this.goodsIds.addAll(goodsIds);
			}
			this.goodsId = this.goodsIds.isEmpty() ? 0 : this.goodsIds.get(0);
		}

		protected Update(Parcel in) {
			operation = Operation.fromCode(in.readInt());
			in.readList(goodsIds, Integer.class.getClassLoader());
			in.readList(addedCodes, Integer.class.getClassLoader());
			goodsId = in.readInt();
			count = in.readInt();
			resultCode = in.readInt();
			resultMessage = in.readString();
		}

		public final Operation getOperation() {
			return operation;
		}

		public final ArrayList<Integer> getGoodsIds() {
			return goodsIds;
		}

		public final String getOperationName() {
			return operation != null ? operation.getName() : "";
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(operation != null ? operation.getCode() : -1);
			dest.writeList(goodsIds);
			dest.writeList(addedCodes);
			dest.writeInt(goodsId);
			dest.writeInt(count);
			dest.writeInt(resultCode);
			dest.writeString(resultMessage);
		}
	}
}
