/*
 * Keeps app-wide style values in public static fields: font sizes, colors as ARGB ints and title
 * padding and margins. Most fields are not final, so any caller can change them at runtime. Until
 * resetPaddin runs, the spacing fields keep their initializer values. resetPaddin overwrites most
 * of them with pixel sizes from dimension resources, choosing some by screen width.
 */
package com.galvizo.data;

import android.app.Activity;
import android.content.Context;

import cn.galvizo.newer.R;

public class StyleConfig {
	/**
	 * Has no initializer, so it reads 0 until something assigns it; nothing in this class does.
	 */
	public static int g_nFontHeight;

	public static final int g_picFontSize = 12;
	public static final int g_fontpicsize = 12;
	public static final int g_landFontSize_Small = 14;
	public static final int g_landFontSize = 14;
	public static final int g_fontSmallSize = 14;
	public static final int g_font_zSize = 14;

	/**
	 * These are the minimum, default and maximum font sizes, but g_FontSize is not clamped to them
	 * here.
	 */
	public static final int g_MinFontSize = 16;
	public static final int g_DefaultFontSize = 17;
	public static final int g_MaxFontSize = 19;

	public static float g_fSmallFontHeight = 13.0f;
	public static final int g_FontDistanceSize = 6;
	public static int g_FontSize = g_DefaultFontSize;

	public static final int g_PriceSize = 42;

	/**
	 * Colors are ARGB ints written in signed decimal; a negative value means the top bit of the
	 * alpha byte is set, and 0xFFFFFFFF equals -1.
	 */
	public static final int g_rgbGray = -7829368;
	public static final int g_rgbTingpaiTextColor = -7829368;

	public static int g_rgbOutOfServices = -1438613376;

	public static int g_rgbBorder = -10987173;

	public static int g_rgbKlineTitleTextColor = -7434610;
	public static int g_rgbText = -10987173; /** 正文 */

	public static int g_rgb_white_text = 0xFFFFFFFF;

	public static int g_rgbPiccurSmallAreaTime = -7434610;

	public static int g_rgbMarketBorder = -13422028;

	public static int g_rgbHighlight = -7434610;/** 本地高亮字体 */

	public static int g_rgbKinglight = -403175; /** 点击高亮字体 */

	public static int g_rgbToolBarSelectColor = -22016;/** 点击高亮字体 */
	public static int g_rgbNameCode = -7434610;
	public static int g_rgbAlertPriceTextColor = 0xFF000000;

	public static int g_rgbRise = -1623019; /** 涨 */
	public static int g_rgbFall = -14835910; /** 跌 */
	public static int g_rgbFall_alert = -16731072; /** 跌预警 */
	public static int g_rgbEqual = -7434610; /** 平盘 */
	public static int g_rgbVolumn = -7434610; /** 成交量*/
	public static int g_rgbAmount = 0xFF00FFFF; /** 成交额*/
	public static int g_rgbMemo = -2039584;  /** 备注字体颜色 */
	
	public static int g_rgbbkLenovoGroup = -12763843;  /** 联动分组颜色 */
	public static int g_rgbbkLenovoItem = 0xFF000000;  /** 联动项目颜色 */

	/**
	 * Has nine entries, so an index of 9 or more throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] g_rgbInd = new int[] { -7244428, -412848,
			-40705, -46800, -15749657, -12171706, -7244428,
			-9416157, -9617042 }; /** 副图指标 */
	public static int g_rgbLine1 = -16719649; /** 均线1 */
	public static int g_rgbLine2 = -17660;
	public static int g_rgbLine3 = 0xFFFF00FF; /** 均线3 */
	public static int g_rgbLine4 = -10247697; /** 均线4 */

	public static int g_rgbRiseAmtBY = -1688812;
	public static int g_rgbFallAmtBY = -11495954;

	// ZJBY
	public static int[] g_rgbIndZJBY_T = { -2355993, -412848,
			-15749657, -11419386 };
	/**
	 * Holds the same values as g_rgbIndZJBY_T but is a separate array, so changing an element of
	 * one does not change the other.
	 */
	public static int[] g_rgbIndZJBY_K = { -2355993, -412848,
			-15749657, -11419386 };

	// DMI
	public static int[] g_rgbIndDMI_K = { -7244428, -412848,
			-40705, -40864 };

	// QSDD
	public static int[] g_rgbIndQSDD = { -7829368
			, -412848, -65383, -7829368, -7244428, -5603264, -8454015 };

	public static int[] g_rgbIndLineQSDD = { -7566708, -412848, -65380,
			-13539890, -11419386, -6527588, -39524 };

	// CWX
	public static int[] g_rgbIndCWX = { -412848,
			790303756 };

	// ABJB (AB+)
	public static int[] g_rgbIndABJB = { -7244428, -15749657, -11419386,
			-1623019, -412848 };

	// CCI
	public static int[] g_rgbIndCCI = { -7244428, -1623019, -11419386 };

	// LTSH
	public static int[] g_rgbIndLTSH = { -7244428, -11419386, -412848,
			-1623019 };

	// CJZJ
	public static int[] g_rgbIndCJZJ = { -7244428, -2355993, -7244428, };

	// DHZJ
	public static int[] g_rgbIndDHZJ = { -7244428, -412848, -7244428, };

	// SHZJ
	public static int[] g_rgbIndSHZJ = { -7244428, -11419386, -7244428, };

	// CMJS
	public static int[] g_rgbIndCMJS = { -7244428, -2355993, -7244428, };

	/**
	 * Copies g_rgbFall once during class initialization; later changes to g_rgbFall do not reach
	 * this field.
	 */
	public static int g_rgbPicFall = g_rgbFall;

	// BG
	public static int m_nSpaceUp = 2;
	public static int m_nSpaceDown = 2;
	public static int g_rgbBackGround = -16711423;
	public static int g_rgbSpaceBorder = -12961222;
	public static int g_rgbLightBorder = -14145496;

	public static int g_rgbTextBlack = 0xFF000000;
	public static int g_rgbNameLadderShape = -16758895;

	public static int g_fontWDPKTitleTextSize = 16;
	public static int g_fontWDPKContentTextSize = 14;
	public static int g_rgbWDPKTitleNormal = -12763843;
	public static int g_rgbWDPKTitleHighlight = -50384;

	/**
	 * resetPaddin sets these to 7, 7, 1 and 1 rather than reading them from resources.
	 */
	public static int g_nTitlePaddingTop = 10;
	public static int g_nTitlePaddingBottom = 10;
	public static int g_nTitlePaddingLeft = 3;
	public static int g_nTitlePaddingRight = 3;

	/**
	 * resetPaddin updates only the left and right margins, so top and bottom keep these values.
	 */
	public static int g_nTitleMarginTop = 1;
	public static int g_nTitleMarginBottom = 1;
	public static int g_nTitleMarginLeft = 1;
	public static int g_nTitleMarginRight = 1;

	/**
	 * Replaced by resetPaddin with sizes that depend on screen width.
	 */
	public static int g_nSubTitlePaddingTop = 10;
	public static int g_nSubTitlePaddingBottom = 10;
	public static int g_nSubTitlePaddingLeft = 0;
	public static int g_nSubTitlePaddingRight = 0;

	public static int g_nSubTitleMarginTop = 0;
	public static int g_nSubTitleMarginBottom = 0;
	public static int g_nSubTitleMarginLeft = 3;
	public static int g_nSubTitleMarginRight = 3;

	public static int g_nQuoteTitlePaddingTop = 3;
	public static int g_nQuoteTitlePaddingBottom = 3;
	public static int g_nQuoteTitlePaddingLeft = 0;
	public static int g_nQuoteTitlePaddingRight = 0;

	public static int g_nQuoteTitleMarginTop = 0;
	public static int g_nQuoteTitleMarginBottom = 0;
	public static int g_nQuoteTitleMarginLeft = 0;
	public static int g_nQuoteTitleMarginRight = 0;

	/**
	 * 按屏幕宽度和尺寸资源重设标题区域的内外边距
	 */
	public static void resetPaddin(Context context) {
		// SpaceArea
		g_nTitlePaddingTop = 7;
		g_nTitlePaddingBottom = 7;

		g_nTitlePaddingLeft = 1;
		g_nTitlePaddingRight = 1;

		// imgbtn
		g_nTitleMarginLeft = context.getResources().getDimensionPixelSize(
				R.dimen.d1);
		g_nTitleMarginRight = context.getResources().getDimensionPixelSize(
				R.dimen.d1);

		// The cast requires an Activity context, or it throws ClassCastException. A width of
		// exactly 320 picks the d4 padding and the d2 margins; any other width uses d5 for both.
		int screenWidth = AppUtil.getScreenWidth((Activity) context);
		if (screenWidth == 320) {
			// title
			g_nSubTitlePaddingTop = context.getResources()
					.getDimensionPixelSize(R.dimen.d8);
			g_nSubTitlePaddingBottom = context.getResources()
					.getDimensionPixelSize(R.dimen.d8);
			g_nSubTitlePaddingLeft = context.getResources()
					.getDimensionPixelSize(R.dimen.d4);
			g_nSubTitlePaddingRight = context.getResources()
					.getDimensionPixelSize(R.dimen.d4);
		} else {
			// title
			g_nSubTitlePaddingTop = context.getResources()
					.getDimensionPixelSize(R.dimen.d8);
			g_nSubTitlePaddingBottom = context.getResources()
					.getDimensionPixelSize(R.dimen.d8);
			g_nSubTitlePaddingLeft = context.getResources()
					.getDimensionPixelSize(R.dimen.d5);
			g_nSubTitlePaddingRight = context.getResources()
					.getDimensionPixelSize(R.dimen.d5);
		}

		// The top and bottom sub-title margins are 0 in both branches; only the side margins
		// depend on width.
		if (screenWidth == 320) {
			// SpaceArea
			g_nSubTitleMarginTop = 0;
			g_nSubTitleMarginBottom = 0;
			g_nSubTitleMarginLeft = context.getResources()
					.getDimensionPixelSize(R.dimen.d2);
			g_nSubTitleMarginRight = context.getResources()
					.getDimensionPixelSize(R.dimen.d2);
		} else {
			// SpaceArea
			g_nSubTitleMarginTop = 0;
			g_nSubTitleMarginBottom = 0;
			g_nSubTitleMarginLeft = context.getResources()
					.getDimensionPixelSize(R.dimen.d5);
			g_nSubTitleMarginRight = context.getResources()
					.getDimensionPixelSize(R.dimen.d5);
		}

		// QuoteTitlePadding,QuoteTitleMargin
		g_nQuoteTitlePaddingTop = context.getResources()
				.getDimensionPixelSize(R.dimen.d3);
		g_nQuoteTitlePaddingBottom = context.getResources()
				.getDimensionPixelSize(R.dimen.d3);
		// Side padding for quote titles is fixed at 0 and not read from resources.
		g_nQuoteTitlePaddingLeft = 0;
		g_nQuoteTitlePaddingRight = 0;

		// imgbtn
		g_nQuoteTitleMarginTop = context.getResources().getDimensionPixelSize(
				R.dimen.d1);
		g_nQuoteTitleMarginBottom = context.getResources()
				.getDimensionPixelSize(R.dimen.d1);
		g_nQuoteTitleMarginLeft = context.getResources().getDimensionPixelSize(
				R.dimen.d1);
		g_nQuoteTitleMarginRight = context.getResources().getDimensionPixelSize(
				R.dimen.d1);
	}

	/**
	 * index must be a color resource id; an unknown id makes Resources.getColor throw
	 * Resources.NotFoundException.
	 */
	public static int getColor(Context context, int index) {
		return context.getResources().getColor(index);
	}
}
