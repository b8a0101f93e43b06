/*
 * Builds the shared page frame for these fragments. initLayout inflates a base layout that holds a
 * themed title bar with a back button, a small progress indicator and an options menu. Subclass
 * content goes through setRootView into the root layout, below the network-error notifier. Request
 * starts show the indicator, and result or error callbacks hide it. Subclasses change behavior
 * through hooks such as hasExtraMenuItems, onTitleMenuItemSelected, prepareReturn and refreshPage.
 * The class also offers a dialog that requests a counter account for the current user, and on
 * destroy it may blank the stored counter-account credentials.
 */
package cn.galvizo.monichaogu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragMncgHome;
import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.FragMncgOthersDetails;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CMenu;
import cn.galvizo.widget.CMenuBarView;
import cn.galvizo.widget.CMenuItem;
import cn.galvizo.widget.CTitleActionBarView;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CMncgCreateCounterAccountData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.MncgCreateCounterAccountTask;
import com.galvizo.pack.param.YMDataParam;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * Base fragment that puts subclass content under a shared title bar with back, search and progress
 * indicators. Subclasses supply the back-navigation tag through getBackTag.
 */
public abstract class MncgFragBase extends BaseFragment  {

	/**
	 * 顶部标题栏
	 */
	private CTitleActionBarView titleBar = null;

	/**
	 * Container found in the base layout. setRootView adds content into it, so initLayout must set
	 * it before any content is attached.
	 */
	private RelativeLayout rootLayout = null;

	/**
	 * Currently attached subclass content, kept so the next setRootView can detach it.
	 */
	private View contentView = null;

    @Override
    public void initLayout() {

        // The base layout must exist before the lookups below, which find the root and title bar
        // inside it.
        // BaseFragment's own root (its inflateContent would reach this class's setRootView).
        super.setRootView(getInflater().inflate(R.layout.cstock_mncg_base, null));

        rootLayout = (RelativeLayout) findContentViewById(R.id.mncg_root);

        // 初始化title bar
        titleBar = (CTitleActionBarView) findContentViewById(R.id.mncg_title_bar);
        // The background drawable id is looked up through ThemeUtil for the current theme.
        titleBar.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.WidgetTitleBarColorNames.quoteTitleBarBgSharpeRise));
        
        titleBar.setOnBackButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click that isHandled reports as consumed ends here without a pop. Otherwise
                // the CStock activity pops back to the subclass's tag; a detached fragment does
                // nothing.
                if (isHandled())
                    return;

                if ( getCStockActivity()!= null)
                    getCStockActivity().popToTag(getBackTag());
            }
        });
        
        TextView backView = new TextView(getActivity());
        // The padding is 4 dp in pixels. At density 2 that is 8 px, which gives the back icon 24
        // px on the left and 8 px on the right.
        int padding = (int) (4.0f * getActivity().getResources().getDisplayMetrics().density);
        backView.setPadding(padding * 3, 0, padding, 0);
        backView.setCompoundDrawablesWithIntrinsicBounds(ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack), 0, 0, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        titleBar.setBackButton(backView, params);

        titleBar.setOnOptionsBarSelectedListener(new CMenuBarView.OnMenuItemSelectedListener() {
            @Override
            public void onMenuItemSelected(CMenuBarView menuBar, View view, CMenuItem item) {
            	
            	onTitleMenuItemSelected(item);
            }
        });
        
        // 初始化进度条
        if (progressBar == null) {
            // Built only while no bar exists for this fragment instance. The indicator is a 20 dp
            // square with a 4 dp left margin (60 px and 12 px at density 3), starts hidden, and
            // becomes the title bar's home view.
            View progressLayout = getInflater().inflate(R.layout.app_widget_progressbar, null);
            float density = this.getResources().getDisplayMetrics().density;
            int w = (int) (20 * density);
            LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(w, w);
            progressLayoutParams.leftMargin = (int) (4 * density);
            progressLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            progressLayout.setLayoutParams(progressLayoutParams);
            progressBar = (ProgressBar) progressLayout.findViewById(R.id.widget_title_bar_progress_bar);
            progressBar.setVisibility(View.GONE);
            if (titleBar != null)
            	titleBar.setHomeView(progressLayout);
        }

        // Must come after the title bar lookup, because buildOptionsMenu reads titleBar.
        buildOptionsMenu();
        
        rootLayout.setBackgroundColor(ThemeUtil.resolveColor(getActivity(), ThemeResources.MncgColorNames.mncgBackground));
    }
    
    /**
     * Shared by the show and hide helpers. It stays null until initLayout builds it, and until
     * then both helpers do nothing.
     */
    private ProgressBar progressBar;
    
    
	
	/**
	 * Starts from a fresh menu from the title bar. If hasExtraMenuItems returns false, the menu is
	 * cleared and only the search icon is added; otherwise the subclass's items are kept. Either
	 * way the title bar is re-inflated from the menu. Needs titleBar, so it only works after
	 * initLayout.
	 */
	public final void buildOptionsMenu() {

	    CMenu optionsMenu = titleBar.newMenu();

        if (!hasExtraMenuItems(optionsMenu)) {
            optionsMenu.clear();
            
            TextView titleView = new TextView(getActivity().getApplicationContext());
            titleView.setTextSize(22);
            float density = this.getResources().getDisplayMetrics().density;
            int padding = (int) (4 * density);
            titleView.setPadding(padding , 0, padding , 0);
            
            // 添加搜索按钮
            CMenuItem item =optionsMenu.addIconItem(getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.MncgColorNames.searchHq)));
            // Id 10000 is matched in onTitleMenuItemSelected to open goods search; keep the two values
            // in step.
            item.setItemId(10000);
        }

        titleBar.inflateOptionsBarByMenu(optionsMenu);
    }
    	
    @Override
    public final void inflateContent (int layoutResID) {
        View view = LayoutInflater.from(getActivity()).inflate(layoutResID, null);
        setRootView(view);
    }

    @Override
    public final void setRootView(View view) {

        /* remove old view. */
        if (contentView != null && contentView.getParent() != null) {
            ((ViewGroup)contentView.getParent()).removeView(contentView);
        }
        contentView = view;

        if (contentView != null) {
            if (contentView.getParent() != null) {
                ((ViewGroup)contentView.getParent()).removeView(contentView);
            }
            /* add view to RootLayout. */
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams (
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            param.addRule(RelativeLayout.BELOW, R.id.widget_title_bar_net_err_notifier);
            rootLayout.addView(contentView, param);
        }
    }
    
    
    public final CTitleActionBarView getTitleActionBar() {
    	return titleBar;
    }
    
    /**
     * Hook for subclasses that fill the options menu themselves: returning true skips the clear
     * and the default search icon.
     */
    public boolean hasExtraMenuItems(CMenu optionsMenu) {
    	return false;
    }

    /**
     * prepareReturn runs before goods search opens. The activity is cast to CStock, so the host
     * must be that activity.
     */
    public void onTitleMenuItemSelected(CMenuItem item) {
    	switch (item.getItemId()) {
    
        case 10000: 
        	if (getActivity() != null) {
            	prepareReturn();
            	((CStock) getActivity()).openGoodsSearch(this);
            }
        break ;
            
        default:
        	break;
	    }
    }

    /**
     * Empty hook called just before goods search opens.
     */
    public void prepareReturn() {
    	
    }
    
    public final CStock getCStockActivity() {
		return (CStock)getActivity();
	}

    /**
     * Tag that the back button pops to in the CStock activity.
     */
    public abstract String getBackTag();
    
    /**
     * Only shows the progress bar. Every request start calls it, and every result or error path
     * calls hideTitleProgress to hide the bar again.
     */
    private void showTitleProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }
    
    
    /**
     * Counterpart of showTitleProgress; it does nothing before initLayout has built the bar.
     */
    private void hideTitleProgress() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void loadJsonData() {
        // The indicator appears only if a JSON parameter is set after the base class's load.
        super.loadJsonData();
        if (getJsonParam() != null) {
            showTitleProgress();
        }
    }
    
    @Override
    public final void requestData() {
        super.requestData();
        // Unlike loadJsonData, this shows the indicator without any check.
        showTitleProgress();
    }
    
    @Override
    public void onJsonResult(YMJsonParam param, Bundle bundle) {
        super.onJsonResult(param, bundle);
        hideTitleProgress();
    }
    
    @Override
    public boolean onJsonError(YMJsonParam param, String msg) {
        
    	// Hidden before delegating, so the indicator goes away whatever the base class returns.
    	hideTitleProgress();
    	return super.onJsonError(param, msg);
    }
    
    @Override
    public void onDataResult(YMDataParam param, Bundle bundle) {
        super.onDataResult(param, bundle);
        hideTitleProgress();
    }
    
    @Override
    public final boolean onDataError(YMDataParam param, String msg) {

        hideTitleProgress();
        return super.onDataError(param, msg);
    }
    
	 /**
     * 模拟炒股未开通弹出框
     */
    public final void showOpenAccountDialog() {
        // Nothing is shown while the fragment is detached.
        if (getActivity() != null) {
            CBengbeng mncgDialog = new CBengbeng(getActivity());
            mncgDialog.setTitle("提示")
                    .setMessage("您尚未开通模拟炒股账号，请先开通再继续。")
                    .setPositiveButtonText("立即开通")
                    .setNegativeButtonText("关闭")
                    .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                        @Override
                        public boolean onBengbengAction(CBengbeng view, int which, int action) {

                            // Only action 1 sends the request. A missing service client returns
                            // false; every other case reaches the final return true.
                            if (action == 1) {
                                DataServiceClient client = DataServiceClient.getInstance();
                                if (client == null)
                                    return false;
                                // Declared final so the async callback can store the counter
                                // account on this same user object.
                                final CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
                                StringBuilder url = new StringBuilder("https://t.trade-host.example/api/mobile/trade/KaiHu") ;
                                YMJsonParam param = new YMJsonParam(url.toString()) ;

                                YMHttpRequestParams requestParams = new YMHttpRequestParams() ;
                                // The request carries the user's extra code and id value, plus
                                // auth headers built from the same user object.
                                requestParams.put("InvestType" , userInfo.getExtraCode()) ;
                                requestParams.put("zoneid" , userInfo.getUserIdValue()) ;
                                param.params = requestParams ;
                                param.requestMode = 1 ;
                                param.setHeaders(userInfo.buildAuthHeaders()) ;
                                param.taskClassName = MncgCreateCounterAccountTask.class.getName();
                                client.sendJsonParamWithType(param, 1, new ResultHandler() {


                                    @Override
                                    public void onSuccess(Bundle bundle) {
                                        super.onSuccess(bundle);
                                        // The class loader must be set before getParcelable so the
                                        // bundle can unmarshal the response class.
                                        bundle.setClassLoader(CMncgCreateCounterAccountData.class.getClassLoader());
                                        CMncgCreateCounterAccountData response = bundle.getParcelable("json");
                                        // The counter account is stored, and the toast shown while the
                                        // activity is attached, only when a response was parsed and
                                        // reports success.
                                        if (response != null && response.isSuccess()) {
                                            userInfo.setCounterAccount(response.getCounterAccount());
                                            if (getActivity() != null)
                                                Toast.makeText(getActivity(), "已开通", Toast.LENGTH_SHORT).show();
                                        }
                                    }


                                });
                            }
                            return true;
                        }
                    }).show();
            
        }
    }
    
    @Override
	public final void hideNetErrorView(boolean forced) {
		// Only a forced hide triggers refreshPage. A non-forced call does nothing here and does
		// not reach the base implementation.
		if (forced)
			refreshPage();
	}
	
	/**
	 * Empty hook run when the network-error view is force-hidden.
	 */
	public void refreshPage() {
		
		
	}
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
		// After the base cleanup, counts the MncgFragBase fragments in the activity's fragment
		// manager, leaving out FragMncgHome. If the count is exactly 1 and this is one of the two
		// details fragments, the counter account's token, password and account and the user id
		// text are blanked. Without a counter account nothing changes.
		int size = 0;
		List<Fragment> fragments = CStock.getInstance().getSupportFragmentManager().getFragments();
		for (Fragment fragment : fragments) {
			if (fragment instanceof MncgFragBase && !(fragment instanceof FragMncgHome)) {
				size++;
			}
		}
		if (size ==1 && (this instanceof FragMncgMyDetails || this instanceof FragMncgOthersDetails)) {
			CUserInfo mUserInfo = DataCenter.getInstance().getUserInfo();
			if (mUserInfo.getCounterAccount() != null ) {
				mUserInfo.getCounterAccount().setToken("");
				mUserInfo.getCounterAccount().setPassword("");
				mUserInfo.getCounterAccount().setAccount("");
				mUserInfo.setUserIdText("");
			}
		}
		
	}

}
