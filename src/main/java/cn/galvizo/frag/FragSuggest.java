/*
 * Collects complaint or suggestion text and submits it. The title-bar button checks the input and
 * then calls onPageActive, which calls requestHttpData; the request built by getHttpParam sends
 * feedbackText, which the click handler stored just before. onHttpResult reads the reply text,
 * shows a toast, and on success clears the input and leaves the screen.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.UrlConfig;
import com.galvizo.pack.param.json.YMHttpParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;

// 投诉建议Fragment
public class FragSuggest extends BaseFragment {
	private final String submitFailMsg = "提交失败，请稍后再试！"; // 信息提示
	private final String submitSuccessMsg = "提交成功！感谢您的建议，我们会尽快处理！";
	private CTitleBar titleBar;
	/**
	 * Looked up and themed only while still null, so repeated initLayout calls keep the first
	 * instance.
	 */
	protected EditText feedbackInput = null; // 投诉建议内容输入框
	/**
	 * Written by the submit handler and read by getHttpParam; it must be set before
	 * requestHttpData runs.
	 */
	protected String feedbackText = null; // 投诉建议内容

	public FragSuggest() {
	}

	@Override
	public final void initLayout() {

		inflateContent(R.layout.cstock_suggest);
		findContentViewById(R.id.rel_main).setBackgroundColor(
				ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);

		titleBar.setIcon(0,
				ThemeUtil.resolveId(McColorNames.icZxgBack));
		TextView but = (TextView) getInflater().inflate(
				R.layout.cstock_top_right_button, null);
		but.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				boolean valid = false;
				feedbackText = feedbackInput.getText().toString();
				// Only lengths from 1 to 499 are sent: empty text and text of 500 or more
				// characters each show their own toast and send nothing.
				if (feedbackText.length() > 0) {
					if (feedbackText.length() < 500) {
						valid = true;
					} else {
						showToast("信息长度大于500，请重新输入。");
					}
				} else {
					showToast("反馈信息为空，请您重新输入。");
				}
				if (valid) {
					recordBehavior("suggest_submit");
					// Submission goes through onPageActive, which only calls requestHttpData.
					onPageActive();
				}
			}
		});
		but.setText(getString(R.string.commit_text));
		but.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.white));
		titleBar.customizeRightArea(but);

		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {

			@Override
			public final void onTitleButtonClicked(int id) {
				// Only button 0, the back icon, is handled; it hides the keyboard before returning
				// to the "SUGGEST" entry.
				switch (id) {
					case 0:
						hideKeyboardIfActive();
						if (getActivity() != null) {
							((CStock) getActivity()).popToTag("SUGGEST");
						}
						break;
				}
			}
		});
		if (feedbackInput == null) {
			feedbackInput = (EditText) findContentViewById(R.id.e_hbedtsuggest);
			feedbackInput.setBackgroundResource(ThemeUtil.resolveId(McColorNames.suggestEditBg));
            feedbackInput.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginEditText));
		}
		this.pageIndex = 162300;
	}

	@Override
	protected final void onDataPrepared() {
	}

	@Override
	public final YMHttpParam getHttpParam() {
		String URL = UrlConfig.getFeedbackUrl();
		YMHttpParam param = new YMHttpParam(URL);
		param.requestMode = 1;
		YMHttpRequestParams params = new YMHttpRequestParams();
		// The text is sent as the single parameter feedcontent, encoded as GBK.
		params.put("feedcontent", feedbackText);
		param.params = params;
		param.charset = "GBK";
		return param;
	}

	@Override
	public final void onHttpResult(Bundle data) {
		String dataStr = data.getString("text");
		// The server answers "0" for failure and "1" for success; any other text is shown as is.
		if (dataStr.equals("0")) {
			showToast(submitFailMsg);
		} else if (dataStr.equals("1")) {
			showToast(submitSuccessMsg);
		} else {
			showToast(dataStr);
		}
		if (DataCenter.getInstance().getUserInfo().isGuest()) {
			// For guest users, message 0 is posted to delayHandler after 2500 ms.
			delayHandler.sendEmptyMessageDelayed(0, 2500);
		}

		// Success is recognised either by "1" or by reply text containing "提交成功"; the input is
		// cleared and refocused before leaving the screen.
		if (dataStr.contains("提交成功") || dataStr.equals("1")) {
			feedbackInput.setText("");
			feedbackInput.requestFocus();
			focusView(feedbackInput);

			if(getActivity()!=null){
			((CStock) getActivity()).popToTag("SUGGEST");
			}
		}
	}

	private Handler delayHandler = new Handler() {
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
		}

		;
	};

	@Override
	public final void hideProgress() {
		super.hideProgress();
	}

	@Override
	public final void onPageActive() {
		requestHttpData();
	};

	@Override
	public void onStart() {
		super.onStart();
	};
}
