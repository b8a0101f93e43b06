package cn.galvizo.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.frag.BaseFragment;

import com.galvizo.data.json.CDiagnoseRating;
import com.galvizo.pack.json.DiagnoseRatingParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.ArrayList;
import java.util.List;

/**
 * The stock diagnosis block (quote page "解盘" tab and the diagnosis page): it asks the diagnosis
 * service about its stock code and shows the rating and the comment of the reply.
 */
public class CDiagnoseNativeView extends LinearLayout {

	public static final String DIAGNOSE_URL = "http://m.quotes.example/sosoSD2/Handlers/Stockdiag.ashx";

	private final TextView ratingView;
	private final TextView commentView;
	private BaseFragment block;
	private String stockCode;

	public CDiagnoseNativeView(Context context) {
		this(context, null);
	}

	public CDiagnoseNativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = (int) (8 * getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		ratingView = new TextView(context);
		ratingView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		ratingView.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.McColorNames.titlebarTitleText));
		commentView = new TextView(context);
		commentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		commentView.setTextColor(0xFF888888); // reads on the light and the black page
		addView(ratingView);
		addView(commentView);
	}

	/** The page that sends the requests. */
	public void setBlock(BaseFragment block) {
		this.block = block;
	}

	public BaseFragment getBlock() {
		return block;
	}

	public void setStockCode(String code) {
		stockCode = code;
	}

	public String getStockCode() {
		return stockCode;
	}

	/** The diagnosis request for the stock, or null before a code is set. */
	public List<YMJsonParam> prepareAllJsonParam() {
		if (TextUtils.isEmpty(stockCode)) {
			return null;
		}
		YMJsonParam param = new YMJsonParam(DIAGNOSE_URL);
		param.params = new YMHttpRequestParams();
		param.params.put("code", stockCode);
		param.taskClassName = DiagnoseRatingParser.class.getName();
		List<YMJsonParam> result = new ArrayList<YMJsonParam>();
		result.add(param);
		return result;
	}

	/** Shows the reply (a CDiagnoseRating under "json"); a reply whose status is not 1 is ignored. */
	public void onRequestJsonSuccess(YMJsonParam param, Bundle bundle) {
		if (bundle == null) {
			return;
		}
		bundle.setClassLoader(CDiagnoseRating.class.getClassLoader());
		CDiagnoseRating rating = bundle.getParcelable("json");
		if (rating == null || rating.getStatus() != 1) {
			return;
		}
		ratingView.setText(rating.getString("rating"));
		commentView.setText(rating.getString("comment"));
	}
}
