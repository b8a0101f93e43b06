/*
 * Loads settings stored as byte blobs in a local table into memory. loadWatchlist refills the
 * shared goodsIds list. loadIndicatorSettings rebuilds indicatorConfigs, sets
 * AppState.refreshInterval and then applyIndParams copies config values into CDayData.indParams.
 * Both loaders overwrite their table entry with an empty array in finally, so a later call finds
 * nothing and returns early. indicatorConfigs is static shared state that applyIndParams reads by
 * position, so the order in which entries are added decides which indicator gets which values.
 */
package com.galvizo.data;

import android.content.Context;
import android.util.SparseArray;

import com.galvizo.data.quote.CDayData;

import java.util.ArrayList;
import java.util.Vector;

public final class IndicatorStore {

	/**
	 * Indexed by config id. The raw-int layout produces ids 0 to 8, and ids 9 to 20 only when 75
	 * ints are read.
	 */
	private static final String[] indicatorNames = { "K线均线", "成交量均线", "MACD",
			"KDJ", "RSI", "WR", "VR", "资金流变", "大单比率", "DMI", "DMA", "TRIX", "BRAR",
			"CR", "EMV", "CCI", "ROC", "MTM", "PSY", "SAR", "BOLL", "按部就班", "龙腾四海" };

	/**
	 * Parameter count per config id, used by fitParams; it has 21 entries, so any higher id gets
	 * an empty array.
	 */
	private static final int[] indicatorParamCounts = { 3, 2, 3, 3, 2, 1, 1,
			1, 2, 2, 3, 2, 1, 4, 2, 1, 2, 2, 1, 3, 2 };

	/**
	 * applyIndParams treats element n as the config for the type codes it maps to n.
	 */
	public static Vector<IndicatorConfig> indicatorConfigs = new Vector<IndicatorConfig>();

	/**
	 * 从数据库加载自选股代码到内存中，读取后清空数据库中的记录
	 */
	public static void loadWatchlist(Context context) {
		// The list is cleared and refilled in place rather than replaced.
		ArrayList<Integer> g_Watchlist = DataCenter.getInstance()
				.getUserOptionalStockInfo().goodsIds;

		DebugConfig.isDebug();

		TableHolder th = new TableHolder(context, "emstock.db", "estock");
		try {
			byte[] values = th.reopenAndGet("ZXGNAME");
			// Returning here still runs the finally block, which writes the empty array back.
			if (values == null || values.length <= 0) {
				return;
			}
			DebugConfig.isDebug();
			g_Watchlist.clear();
			// Set before parsing starts, so it stays true even if a later read throws.
			DataCenter.getInstance().getUserOptionalStockInfo().legacyData = true;

			DataReader reader = new DataReader("ZXGNAME", values);

			// The leading string is read only to advance past it.
			reader.readString();

			int n = reader.readInt();
			int lastid = reader.readInt();
			int count = 0;

			int shift = 0;
			boolean hasName = false;

			// A non-positive lastid equal to AppState.lastIndex marks the layout with an explicit
			// count and a name after each id. Otherwise lastid is itself the first id, and the
			// count is estimated from the byte length. For example, 44 bytes with n = 4 give (44 -
			// 4) / 4 = 10, and since shift is 1, up to 9 more ids are read.
			if (lastid <= 0 && lastid == AppState.lastIndex) {
				// 带数量的格式，每个代码后跟名称
				count = reader.readInt();
				shift = 0;
				hasName = true;
			} else {
				g_Watchlist.add(0, lastid);
				count = (values.length - n) / 4;
				shift = 1;
			}

			// The first id read fixes the direction. If it is 0, later ids are appended in order;
			// otherwise each id is inserted at the front, which reverses their order and pushes
			// lastid back. Zero ids are skipped either way.
			int direction = 0;

			// Stops at count or when the reader runs out of bytes, whichever comes first.
			for (int i = shift; i < count && reader.available() > 0; i++) {
				int itmp = reader.readInt();
				if (hasName) {
					reader.readString();
				}

				if (direction == 0) {
					if (itmp == 0) {
						direction = 1;
					} else {
						direction = -1;
					}
				}

				if (itmp == 0) {
					continue;
				}

				if (direction > 0) {
					g_Watchlist.add(itmp);
				} else {
					g_Watchlist.add(0, itmp);
				}
			}

			reader.close();
		} catch (Exception e) {
			// 读取失败时忽略
		} finally {
			if (th.getTable() != null) {
				th.getTable().put("ZXGNAME", new byte[0]);
			}
			th.close();
		}
	}

	/**
	 * Returns false for an empty blob or any exception and true otherwise; the blob is emptied in
	 * finally in every case.
	 */
	public static boolean loadIndicatorSettings(Context context) {

		TableHolder th = new TableHolder(context, "emstock.db", "estock");
		byte[] values = th.getTable().get("MySets");
		try {
			if (values == null || values.length <= 0) {
				return false;
			}
			DataReader reader = new DataReader("MySets", values);

			// name and id are read only to move the reader to the version string.
			String name = reader.readString();

			int id = reader.readInt();

			String version = reader.readString();

			int n;
			int leni = 0;

			// In the "x" layout, the raw parameter ints come first and the scalar settings after
			// them. Numeric versions reverse this and store serialized configs first.
			if (version.equals("x")) {
				leni = reader.readInt();

				n = 0;
				if (leni > 3) {
					n = 75;
				} else {
					n = 30;
				}

				int[] options = new int[n];
				for (int i = 0; i < n; i++) {
					// Ints the blob lacks stay 0 instead of failing the load.
					if (reader.available() > 0) {
						options[i] = reader.readInt();
					}
				}
				// 前9个指标，每个3个参数
				indicatorConfigs.removeAllElements();
				// The first 27 ints become configs 0 to 8, three ints each. Because i steps by 3,
				// the i % 3 test always passes.
				for (int i = 0; i < 3 * 9; i += 3) {
					int[] params = new int[3];
					for (int j = 0; j <= 2; ++j) {
						params[j] = options[i + j];

					}
					if (i % 3 == 0) {
						IndicatorConfig ic = new IndicatorConfig();
						ic.setId(i / 3);
						ic.setValues(fitParams(i / 3, params));
						ic.setName(indicatorNames[i / 3]);
						indicatorConfigs.addElement(ic);
					}
				}
				// 其余指标，每个4个参数
				for (int i = 3 * 9; i + 3 < options.length; i += 4) {
					// The remaining ints are taken four at a time. With 75 ints, i runs 27, 31,
					// ..., 71 and gives ids 9 to 20; with 30 ints the loop never runs. fitParams
					// then trims each group to that id's count.
					int[] params = new int[4];
					for (int j = 0; j <= 3; ++j) {
						params[j] = options[i + j];
					}
					if ((i - 3 * 9) % 4 == 0) {
						IndicatorConfig ic = new IndicatorConfig();
						ic.setId((i - 3 * 9) / 4 + 9);
						ic.setValues(fitParams((i - 3 * 9) / 4 + 9, params));
						ic.setName(indicatorNames[(i - 3 * 9) / 4 + 9]);
						indicatorConfigs.addElement(ic);
					}
				}

				// These reads only move the reader past settings that are not kept.
				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iTemp = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iTemp = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iAutoReplaceStock = reader.readInt();
				}

				if (reader.available() > 0) {
					AppState.refreshInterval = reader.readInt();
				}

				// 验证读取的刷新间隔是否有效
				if (AppState.refreshInterval < 5
						|| AppState.refreshInterval > 999) {
					// An out-of-range value, or one left over from before this call when nothing
					// was read, falls back to 10.
					AppState.refreshInterval = 10;
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iAllowPrompt = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iReceiveMsgTime = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iStartMin = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iBeginTimeChoose = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iLogin = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					byte iDeal = reader.readByte();
				}

				// When leni is 5 or more, serialized configs follow, and they replace the ones
				// just built from raw ints.
				if (leni >= 5) {
					indicatorConfigs.removeAllElements();
					int m = 0;
					if (reader.available() > 0) {
						m = reader.readInt();
					}
					for (int i = 0; i < m; i++) {
						IndicatorConfig item = new IndicatorConfig();
						item.readFrom(reader);
						indicatorConfigs.add(item);
					}
				}

				applyIndParams();
			} else {
				// A non-numeric version makes parseInt throw, and the catch turns that into false.
				int nVer = Integer.parseInt(version);
				// Only version 5 and above replaces the configs; older numeric versions leave
				// indicatorConfigs as it was before the call.
				if (nVer >= 5) {
					indicatorConfigs.removeAllElements();
					if (reader.available() > 0) {
						int m = reader.readInt();
						for (int i = 0; i < m; i++) {
							IndicatorConfig ic = new IndicatorConfig();
							ic.readFrom(reader);
							indicatorConfigs.add(ic);
						}
					}

				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					byte iDeal = reader.readByte();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iTemp = reader.readInt();
				}
				// These fields exist only in some versions, so they are read conditionally to keep
				// the following offsets aligned.
				if (nVer > 2) {
					if (reader.available() > 0) {
						@SuppressWarnings("unused")
						int iSystemLockMin = reader.readInt();
					}
					if (reader.available() > 0) {
						@SuppressWarnings("unused")
						int iSystemM_nLockColor = reader.readInt();
					}
				}
				if (nVer > 1) {
					if (reader.available() > 0) {
						@SuppressWarnings("unused")
						int iSystemAutoReplaceStock = reader
								.readInt();
					}
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iRiseFallDis = reader.readInt();
				}

				if (reader.available() > 0) {
					AppState.refreshInterval = reader.readInt();
				}

				// 验证读取的刷新间隔是否有效
				if (AppState.refreshInterval < 5
						|| AppState.refreshInterval > 999) {
					AppState.refreshInterval = 10;
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iSystemT_mode = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iSystemR_mode = reader.readInt();
				}

				if (reader.available() > 0) {
					@SuppressWarnings("unused")
					int iSystemDisplay = reader.readInt();
				}

				n = 0;
				if (nVer > 3) {
					n = 75;
				} else {
					n = 30;
				}

				int[] options = new int[n];
				for (int i = 0; i < n; i++) {
					if (reader.available() > 0)
						options[i] = reader.readInt();
				}

				applyIndParams();
			}

			reader.close();
		} catch (Exception e) {
			return false;
		} finally {
			if (th.getTable() != null) {
				th.getTable().put("MySets", new byte[0]);
			}
			th.close();
		}
		return true;
	}

	/**
	 * 设置指标的参数
	 */
	private static void applyIndParams() {
		// Each type code is mapped to an index into indicatorConfigs, and the config's values
		// become a new IndParam that keeps the old category and style. For example, type 21 maps
		// to index 19 and type 25 to index 20.
		SparseArray<CDayData.IndParam> kt = CDayData.indParams;
		for (int i = 0; i < kt.size(); i++) {
			int type = kt.keyAt(i);

			CDayData.IndParam ip = kt.get(type);
			// Unlisted types keep -1 and are skipped, as are indexes past the end of
			// indicatorConfigs. With only 9 configs, every type that maps to 9 or above keeps its
			// current IndParam.
			int n = -1;
			if (type == 1) {
				n = 0;
			} else if (type == 2) {
				n = 1;
			} else if (type == 3) {
				n = 2;
			} else if (type == 4) {
				n = 3;
			} else if (type == 5) {
				n = 4;
			} else if (type == 6) {
				n = 5;
			} else if (type == 7) {
				n = 6;
			} else if (type == 8) {
				n = 7;

			} else if ((type == 12) || (type == 10) || (type == 33)
					|| (type == 32))
			{
				n = 8; // 大单比率
			} else if (type == 13) {
				n = 9;
			} else if (type == 14) {
				n = 10;
			} else if (type == 15) {
				n = 11;
			} else if (type == 16) {
				n = 12;
			} else if (type == 17) {
				n = 13;
			} else if (type == 20) {
				n = 14;
			} else if (type == 21) {
				n = 19;
			} else if (type == 22) {
				n = 15;
			} else if (type == 23) {
				n = 16;
			} else if (type == 24) {
				n = 17;
			} else if (type == 25) {
				n = 20;
			} else if (type == 26) {
				n = 18;
			} else if (type == 29) {
				n = 21;
			} else if (type == 30) {
				n = 22;

			} else if ((type == 9) || (type == 11) || (type == 18)
					|| (type == 19) || (type == 27) || (type == 28)
					|| (type == 31) || (type == 127))
			{
				n = -1;
			}

			if (n < 0 || n > indicatorConfigs.size() - 1) {
				continue;
			}

			IndicatorConfig ic = indicatorConfigs.get(n);

			CDayData.IndParam indParamCur = new CDayData.IndParam();
			indParamCur.type = (byte) type;
			indParamCur.category = ip.category;
			indParamCur.style = ip.style;

			int icvlen = ic.values.length;
			indParamCur.params = new short[icvlen];
			for (int j = 0; j < icvlen; j++) {
				// The cast keeps only the low 16 bits, so values outside the short range wrap.
				indParamCur.params[j] = (short) ic.values[j];
			}
			indParamCur.update();
			// Putting a value at an existing key leaves the size and key order unchanged, so the
			// index loop stays valid.
			kt.put(type, indParamCur);

		}

	}

	/**
	 * fit the option value
	 * 
	 * @param ind
	 * @param options
	 * @return
	 */
	private static int[] fitParams(int ind, int[] options) {
		// Copies the first indicatorParamCounts[ind] values, and any slot beyond the end of
		// options stays 0. For example, id 13 keeps all 4 values and id 12 keeps only the first.
		int[] ret = null;

		int length = 0;
		if (ind >= 0 && ind < indicatorParamCounts.length) {
			length = indicatorParamCounts[ind];
		}

		ret = new int[length];
		for (int i = 0; i < length; i++) {
			if (i < options.length) {
				ret[i] = options[i];
			}
		}

		return ret;
	}

	/**
	 * Holds one indicator's id, name and parameter values; after setValues or readFrom, length
	 * equals values.length.
	 */
	static final class IndicatorConfig {

		protected int id = 0;

		protected int length = 0;

		protected int[] values = new int[] {};

		protected String name = "";

		public IndicatorConfig() {
		}

		public final void setName(String name) {
			this.name = name;
		}

		public final void setId(int id) {
			this.id = id;
		}

		public final void setValues(int[] values) {
			// A null argument becomes an empty array, so values is never null after this call.
			this.values = (values != null) ? values : new int[] {};
			this.length = (values != null) ? values.length : 0;
		}

		/**
		 * Reads a name, an id, a count and that many ints. Any read error, including a negative
		 * count, returns false and leaves the fields read so far changed.
		 */
		public final boolean readFrom(DataReader reader) {

			try {

				this.name = reader.readString();

				this.id = reader.readInt();

				this.length = reader.readInt();

				this.values = new int[this.length];

				for (int i = 0; i < this.values.length; i++) {
					this.values[i] = reader.readInt();
				}
			} catch (Exception ex) {
				return false;
			}
			return true;
		}
	}

}
