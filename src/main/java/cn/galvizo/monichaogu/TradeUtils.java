/*
 * Static helpers for the simulated trading screens. loadTradeSettings chains two asynchronous
 * requests through DataServiceClient: it first fetches the counter account and fallback id, then,
 * only after that succeeds with data, the default invest type. It writes each result into the
 * shared CUserInfo. The other methods are stateless conversions: direction letters to numeric
 * codes, a level to a drawable id, stock id padding and trimming, date reformatting and cutting a
 * time string down to its first two colon-separated parts.
 */
package cn.galvizo.monichaogu;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgGetCounterAccountData;
import com.galvizo.data.json.CMncgSettingsData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgGetCounterAccountTask;
import com.galvizo.pack.json.MncgSettingsTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 模拟炒股相关小工具
 */
public final class TradeUtils {
	/** 加载交易设置 */
	public static void loadTradeSettings() {
		final DataServiceClient service = DataServiceClient.getInstance();
		// With no service instance nothing is requested and the user info keeps its current
		// values.
		if (service == null) {
			return;
		}

		final YMJsonParam param = new YMJsonParam("https://api.example/api/mobile/trade/Info");
		final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// The same userInfo object is captured by both callbacks below, so the results are written
		// to the object that was current when the chain started.
		param.setHeaders(userInfo.buildAuthHeaders());
		param.taskClassName = MncgGetCounterAccountTask.class.getName();

		// 获取帐号及补充码
		service.sendJsonParamWithType(param, 1, new ResultHandler() {
			@Override
			public void onSuccess(Bundle result) {
				super.onSuccess(result);

				// The Bundle needs the data class's loader set before getParcelable can rebuild
				// the custom Parcelable.
				result.setClassLoader(CMncgGetCounterAccountData.class.getClassLoader());
				CMncgGetCounterAccountData countAccount = result.getParcelable("json");
				if (countAccount != null) {
					userInfo.setCounterAccount(countAccount.getCounterAccount());
					userInfo.setFallbackId(countAccount.getFallbackId());
				} else {
					// Without account data the second request is never sent, so the extra code is
					// left unchanged.
					return;
				}

				// 获取默认交易方式
				final YMJsonParam param = new YMJsonParam("https://api.example/api/mobile/trade/Settings");
				param.params = new YMHttpRequestParams();
				param.params.put("keys", "trade.defaultInvestType").put("zoneid", userInfo.getUserIdValue());
				param.taskClassName = MncgSettingsTask.class.getName();

				// Nested inside the first success callback, so the settings request always runs
				// after the account request has completed.
				service.sendJsonParamWithType(param, 1, new ResultHandler() {
					@Override
					public void onSuccess(Bundle result) {
						super.onSuccess(result);

						result.setClassLoader(CMncgSettingsData.class.getClassLoader());
						CMncgSettingsData userSettings = result.getParcelable("json");
						if (userSettings != null) {
							userInfo.setExtraCode(userSettings.getDefaultInvestType());
						}
					}
				});
			}
		});
	}

	/**
	 * 买卖方向转实际代码
	 */
	public static final int directionToCode(String direction) {
		// Matching is case-sensitive; lowercase letters, null or any other string fall through to
		// -1.
		if ("B".equals(direction)) {
			return 1;// 买
		} else if ("S".equals(direction)) {
			return 2;// 卖
		} else if ("C".equals(direction)) {
			return 3;// 撤
		}

		return -1;
	}

	/** 获得模拟炒股的用户等级图标 */
	public static final int getLevelIconId(Context context, int level) {
		// The level 7 icon is the fallback only when the lookup throws; getIdentifier returns 0
		// for a name with no matching drawable, so an unknown level yields 0.
		int imgId = R.drawable.mncg_icon_user_level_7;

		try {
			imgId = context.getResources().getIdentifier("mncg_icon_user_level_" + level, "drawable",
					context.getPackageName());
		} catch (Exception e) {
		}
		return imgId;
	}

	/**
	 * 买卖方向转实际代码
	 */
	public static final int sideToCode(String direction) {
		// Unlike directionToCode this ignores case and returns 0 rather than -1 for anything else,
		// including "C"; for example, "b" gives 1.
		return "B".equalsIgnoreCase(direction) ? 1 : "S".equalsIgnoreCase(direction) ? 2 : 0;
	}

	/**
	 * 小于600000的代码加上1000000
	 */
	public static final int toFullCode(int id) {
		// For example, 1234 becomes 1001234, while 600000 and above are returned unchanged.
		return id < 600000 ? id + 1000000 : id;
	}

	/**
	 * 长代码简化为末6位
	 */
	public static final String lastSixDigits(int id) {
		// For example, 1600519 gives "600519" and 1001234 gives "001234"; ids of six characters or
		// fewer are returned as they are.
		String s = id + "";
		if (s.length() > 6) {
			int end = s.length();
			int start = end - 6;
			s = s.substring(start, end);
		}
		return s;
	}

	/**
	 * 格式化交易日期
	 * 
	 * @param src
	 *            格式yyyyMMdd
	 * @param dest
	 *            目标格式
	 */
	public static final String formatDate(String src, String dest) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		Date date;
		try {
			// Input that cannot be parsed falls back to the current date, so the method never
			// fails on a bad src.
			date = sdf.parse(src);
		} catch (ParseException e) {
			date = new Date();
		}
		// The same formatter instance is re-patterned and reused for the output format.
		sdf.applyPattern(dest);
		return sdf.format(date);
	}

	/**
	 * Returns null for empty input or when keepFirstTwoParts finds fewer than three parts.
	 */
	public static String getTimePrefix(String source) {
		String result = null;
		if (!TextUtils.isEmpty(source)) {
			String prefix = keepFirstTwoParts(source);
			if (!TextUtils.isEmpty(prefix)) {
				result = prefix;
			}
		}
		return result;
	}

	public static String keepFirstTwoParts(String source) {
		String result = null;
		if (!TextUtils.isEmpty(source)) {
			String[] parts = source.split(":");
			// Requires more than two parts, so "09:30:00" becomes "09:30", but "09:30" alone
			// yields null.
			if (parts.length > 2) {
				StringBuilder builder = new StringBuilder();
				for (int i = 0; i < 2; i++) {
					if (i > 0) {
						builder.append(":");
					}
					builder.append(parts[i]);
				}
				result = builder.toString();
			}
		}
		return result;
	}
}
