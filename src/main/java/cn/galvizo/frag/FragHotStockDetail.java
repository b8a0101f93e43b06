/*
 * Shows a hot-stock detail page on top of FragWebPage. onArgumentsLoaded reads an optional
 * HotStock object, a detail URL, a type code and a security code from the arguments.
 * onDataPrepared then loads a page built from the HotStock object when there is one, otherwise the
 * detail URL, and shows a toast when it has neither. The title bar's back button steps back
 * through web history before popping the fragment, and onResume asks the page to recheck its state
 * through a script call.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.galvizo.bean.HotStock;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CTitleBar;

public class FragHotStockDetail extends FragWebPage {
	private HotStock hotStock;
	private String hotStockTypeName = "";
	private String detailUrl = "";
	private String typeCode = "";
	private String secuCode = "";

	@Override
	protected final void onArgumentsLoaded(Bundle arg) {
		if (arg == null) {
			return;
		}
		if (arg.containsKey("KEY_HOTSTOCKDETAIL_OBJECT")) {
			hotStock = (HotStock) arg.getSerializable("KEY_HOTSTOCKDETAIL_OBJECT");
		}
		if (arg.containsKey("KEY_HOTSTOCKDETAIL_URL")) {
			detailUrl = arg.getString("KEY_HOTSTOCKDETAIL_URL");
		}
		if (arg.containsKey("KEY_HOTSTOCKDETAIL_TYPE")) {
			typeCode = arg.getString("KEY_HOTSTOCKDETAIL_TYPE");
			// If the type code does not parse as an integer, the stack trace is printed and
			// hotStockTypeName stays empty, so the URL branch of onDataPrepared sets an empty
			// title.
			try {
				hotStockTypeName = HotStock.getTypeText(Integer.parseInt(typeCode));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (arg.containsKey("KEY_HOTSTOCKDETAIL_SECUCODE")) {
			secuCode = arg.getString("KEY_HOTSTOCKDETAIL_SECUCODE");
		}
	}

	@Override
	public final void initLayout() {
		super.initLayout();
		if (titleBar != null) {
			titleBar.setTitle("重大利好");
			titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
				@Override
				public void onTitleButtonClicked(int buttonId) {
					// Button id 0 goes back in the web view's history first, and pops to this
					// fragment's tag only when there is no history left.
					if (buttonId == 0) {
						if (webView.canGoBack()) {
							webView.goBack();
						} else {
							CStock.getInstance().popToTag("FRAG_POPUP_HOT_STOCK_DETAIL");
						}
					}
				}
			});
		}
	}

	@Override
	protected final void onDataPrepared() {
		if (hotStock != null) {
			String category = hotStock.getCategory();
			titleBar.setTitle(category);
			url = "http://mt.tradeapp.example/html/emlite/bbs/hot-stock.html?stockId=" + hotStock.getStockId()
					+ "&title=" + category;
			webView.loadUrl(addLoginParams(url));
		} else if (!TextUtils.isEmpty(detailUrl)) {
			// Newlines in the type text are removed before it becomes the title.
			titleBar.setTitle(hotStockTypeName.replace("\n", ""));
			url = detailUrl;
			// Only this branch, whose URL comes from the arguments, passes the URL to
			// keepObjectsToAppHosts; the branch that builds its own URL does not.
			keepObjectsToAppHosts(url);
			webView.loadUrl(addLoginParams(url));
		} else {
			Toast.makeText(CStock.getInstance(), "热门股数据传输出错！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (webView != null) {
			// Runs on every resume, so the page's checkIsZxg function is called again each time
			// the user returns to this screen.
			webView.loadUrl("javascript:checkIsZxg()");
		}
		hideKeyboardGlobal();
	}
}
