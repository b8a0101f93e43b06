/*
 * Shows the stock-diagnosis page for one stock. show builds the argument bundle and switches to
 * this fragment under the DIAGNOSE_DETAIL tag; onArgumentsLoaded reads the id and name and
 * rewrites the id through QuoteFormatter. onDataPrepared puts the name in the title, hands the id
 * and this fragment to CDiagnoseNativeView and starts loading. The view supplies the request list
 * through getJsonParams and receives each reply through onJsonResult, so it owns the data flow.
 * Two title-bar buttons open the quote page for the same code in two modes.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.JyZgColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CDiagnoseNativeView;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.CPageArguments;
import com.galvizo.data.quote.QuoteFormatter;
import com.galvizo.pack.param.json.YMJsonParam;

import java.util.List;

/**
 * 诊股详情视图
 * 
 *
 */
public class FragDiagnoseDetail extends BaseFragment
{
	/** 顶部视图*/
	private CTitleBar titleBar;
	/**诊股视图*/
	CDiagnoseNativeView diagnoseView;
	/**股票代码*/
	String stockId;
	/**股票名称*/
	String stockName;
	
	@Override
	public final void initLayout()
	{
		inflateContent(R.layout.cstock_diagnose_detail);
		findContentViewById(R.id.rl_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		
		titleBar = (CTitleBar) findContentViewById(R.id.titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		CTitleBar baseBar = titleBar;
		View view = getInflater().inflate(R.layout.cstock_top_right_diagnose_button, null);
		Button diagnoseButton = (Button)view.findViewById(R.id.fs_button);
		diagnoseButton.setBackgroundResource(ThemeUtil.resolveId(JyZgColorNames.diagnoseDetailTitlebarBtnBg));
		diagnoseButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.white));
		diagnoseButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// 跳转到分时
				CPageArguments pa = new CPageArguments(16);
				// A six-digit code not starting with 6 gets a leading 1 before parsing; e.g.
				// 000001 becomes 1000001 while 600000 stays 600000. A null or non-numeric id makes
				// Integer.valueOf throw.
				int stkDefault[] =
				{ Integer.valueOf(stockId != null && stockId.length() == 6 && stockId.charAt(0) != '6' ? "1" + stockId : stockId) };
				((CStock) getActivity()).openQuote(FragDiagnoseDetail.this,
						null, // 由于是页面内嵌，为空
						stkDefault, // 股票代码
						0, // 无指标
						pa);// 页面切换参数
			}

		});
		Button kButton = (Button)view.findViewById(R.id.k_button);
		kButton.setBackgroundResource(ThemeUtil.resolveId(JyZgColorNames.diagnoseDetailTitlebarBtnBgAlt));
		kButton.setTextColor(ThemeUtil.resolveColor(getActivity(), ZxgColorNames.white));
		kButton.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				// 跳转到K线
				CPageArguments pa = new CPageArguments(32);
				// Same code conversion as the other button; this one opens the quote with the
				// second entry of CPicHis.S_CYCLEVALUE as its style.
				int stkDefault[] =
				{ Integer.valueOf(stockId != null && stockId.length() == 6 && stockId.charAt(0) != '6' ? "1" + stockId : stockId) };
				((CStock) getActivity()).openQuoteWithStyle(FragDiagnoseDetail.this,
						null, // 由于是页面内嵌，为空
						stkDefault, // 股票代码
						0, // 无指标
						pa,// 页面切换参数
						CPicHis.S_CYCLEVALUE[1]);
			}

		});
		baseBar.customizeRightArea(view);

		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			public void onTitleButtonClicked(int id)
			{
				switch (id)
				{
					// Back pops to DIAGNOSE_DETAIL, the tag show uses when switching here.
					case 0:
						((CStock) getActivity()).popToTag("DIAGNOSE_DETAIL");
						break;
				}
			}
		});
		
		diagnoseView = (CDiagnoseNativeView) findContentViewById(R.id.diagnose_native_view);
		
	}
	
	@Override
	protected final void onDataPrepared() 
	{
		// Uses the id and name set in onArgumentsLoaded; the view gets its code and this fragment
		// before loadJsonData, since getJsonParams asks the view for its requests.
		titleBar.setTitle(stockName);
		
		diagnoseView.setStockCode(stockId);
		diagnoseView.setBlock(this);
		
		//发起请求加载数据
		loadJsonData();
	}

	@Override
	protected final void onArgumentsLoaded(Bundle b)
	{
		if (b != null)
		{
			this.stockId = b.getString("stockId");
			this.stockName = b.getString("stockName");
			
			QuoteFormatter formatter = new QuoteFormatter();
			// An id that StringUtils.isEmpty reports as empty is parsed as 0, and a non-numeric
			// one throws NumberFormatException. Market and value get the same parsed number, and
			// the formatDisplay result replaces stockId for onDataPrepared and the buttons.
			formatter.market = Integer.parseInt((StringUtils.isEmpty(stockId) ? "0" : stockId));
			formatter.value = Integer.parseInt((StringUtils.isEmpty(stockId) ? "0" : stockId));
			formatter.fieldType = -2;
			stockId = formatter.formatDisplay();
		}
	}
	
	@Override
	public final List<YMJsonParam> getJsonParams()
	{
		return diagnoseView.prepareAllJsonParam();
	}

	@Override
	public final void onJsonResult(YMJsonParam p, Bundle json)
	{
		diagnoseView.onRequestJsonSuccess(p, json);
	}
	
	public static void show(BaseFragment frag, String stockId,String stockName) 
	{
		Bundle args = new Bundle();
		args.putString("stockId", stockId);
		args.putString("stockName", stockName);
		FragDiagnoseDetail detail = new FragDiagnoseDetail();
		detail.setArguments(args);
		// Without an activity the fragment is built but never shown.
		if (frag.getActivity() != null)
		{
			((CStock) frag.getActivity()).switchFragment(frag, detail,    // 转向新页面，详情
					"DIAGNOSE_DETAIL");
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();

	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
}
