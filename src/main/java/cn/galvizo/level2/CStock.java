/*
 * Hosts every page of the app in one activity and owns the app's startup, shutdown and global
 * event handling. onCreate loads cached state, binds the data service, shows a splash dialog with
 * an optional ad, installs FragHQ as the first back-stack entry "HQ" and registers network and
 * package receivers. Each open method builds a BaseFragment with its Bundle and hands it to
 * switchFragment, which pauses the caller, pushes it onto fragmentStack and adds the new page to
 * the FragmentManager back stack under a tag. onBackPressed and popToTagWithFlags unwind both
 * stacks together and restore currentFragment, the page that receives lifecycle calls, service
 * results and network changes. Service results arrive through dataListener and are dispatched by
 * task class name, while settings round-trip as JSON through getCacheData and onLoaded.
 */
package cn.galvizo.level2;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteFullException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.CacheDatabase;
import cn.galvizo.ErrorHandler;
import cn.galvizo.AppUpdater;
import cn.galvizo.ReadStatusManager;
import cn.galvizo.DeviceInfo;
import cn.galvizo.FileCache;
import cn.galvizo.ImageLoader;
import cn.galvizo.RotationObserver;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources;
import cn.galvizo.UriRouter;
import cn.galvizo.CrashHandler;
import cn.galvizo.community.FragStocksHome;
import cn.galvizo.frag.AlertHistoryFragment;
import cn.galvizo.frag.BaseFragment;
import cn.galvizo.frag.FragAbout;
import cn.galvizo.frag.FragAddZXG;
import cn.galvizo.frag.FragAgiotageSkill;
import cn.galvizo.frag.FragAlertAdd;
import cn.galvizo.frag.FragAlertAll;
import cn.galvizo.frag.FragAlertResult;
import cn.galvizo.frag.FragBKHome;
import cn.galvizo.frag.FragBKJH;
import cn.galvizo.frag.FragCreateTalksZu;
import cn.galvizo.frag.FragDiagnoseNative;
import cn.galvizo.frag.FragDptjWeb;
import cn.galvizo.frag.FragDue;
import cn.galvizo.frag.FragF10Web;
import cn.galvizo.frag.FragGoodsSearch;
import cn.galvizo.frag.FragHQ;
import cn.galvizo.frag.FragHighnessMansPrivate;
import cn.galvizo.frag.FragLogin;
import cn.galvizo.frag.FragMakeStockGuanzhu;
import cn.galvizo.frag.FragMncgBSHD;
import cn.galvizo.frag.FragMncgGSB;
import cn.galvizo.frag.FragMncgGameDemoPage;
import cn.galvizo.frag.FragMncgGsbList;
import cn.galvizo.frag.FragMncgHjb;
import cn.galvizo.frag.FragMncgHome;
import cn.galvizo.frag.FragMncgJYGZ;
import cn.galvizo.frag.FragMncgMyDetails;
import cn.galvizo.frag.FragMncgOthersDetails;
import cn.galvizo.frag.FragMncgOthersSuccTradeDetails;
import cn.galvizo.frag.FragMncgTopStock;
import cn.galvizo.frag.FragMncgUserList;
import cn.galvizo.frag.FragMyExtention;
import cn.galvizo.frag.FragMyFaTie;
import cn.galvizo.frag.FragMySelf;
import cn.galvizo.frag.FragMySelfPingRun;
import cn.galvizo.frag.FragNotifiAlert;
import cn.galvizo.frag.FragNotifiSystem;
import cn.galvizo.frag.FragNotificationCenter;
import cn.galvizo.frag.FragOtherStockFriendsCircyle;
import cn.galvizo.frag.FragOthersEmoneyFriends;
import cn.galvizo.frag.FragOthersMain;
import cn.galvizo.frag.FragPM;
import cn.galvizo.frag.FragPersonalMain;
import cn.galvizo.frag.FragQuote;
import cn.galvizo.frag.FragRDBK;
import cn.galvizo.frag.FragRDBKDetail;
import cn.galvizo.frag.FragRDG;
import cn.galvizo.frag.FragRDGDetail;
import cn.galvizo.frag.FragRankColSettings;
import cn.galvizo.frag.FragRecommend;
import cn.galvizo.frag.FragRecommendedFriends;
import cn.galvizo.frag.FragRegist;
import cn.galvizo.frag.FragReplyMe;
import cn.galvizo.frag.FragShopping;
import cn.galvizo.frag.FragSignin;
import cn.galvizo.frag.FragSuggest;
import cn.galvizo.frag.FragSystemAccountManager;
import cn.galvizo.frag.FragSystemActivationCharge;
import cn.galvizo.frag.FragSystemSettings;
import cn.galvizo.frag.FragTaDeMncc;
import cn.galvizo.frag.FragTradeList;
import cn.galvizo.frag.FragTradeTelBrokerChoose;
import cn.galvizo.frag.FragWebPage;
import cn.galvizo.frag.FragZXG;
import cn.galvizo.frag.FragZhiShiQiChuoXiangXi;
import cn.galvizo.frag.sub.BaseSubPage;
import cn.galvizo.frag.sub.FragActivities;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.level2.service.YMUpdateLocalStocksService;
import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.GlobalRequestManager;
import cn.galvizo.level2.service.HttpRequestManager;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CBengbengManager;
import cn.galvizo.widget.CPicHis;
import cn.galvizo.std.view.BengBengDialog;
import cn.galvizo.dataservice.DataServiceConnector;

import com.galvizo.behavior.BehaviorDbHelper;
import com.galvizo.behavior.BehaviorRecord;
import com.galvizo.behavior.BehaviorTracker;
import com.galvizo.data.AlertManager;
import com.galvizo.data.AppPrefs;
import com.galvizo.data.AppState;
import com.galvizo.data.AppUtil;
import com.galvizo.data.CPageArguments;
import com.galvizo.data.CacheRequest;
import com.galvizo.data.COperationTipMsg;
import com.galvizo.data.DataCenter;
import com.galvizo.data.DebugConfig;
import com.galvizo.data.IndicatorStore;
import com.galvizo.data.TableHolder;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.json.CAlertRegist;
import com.galvizo.data.json.CInfoRoot;
import com.galvizo.data.json.CJsonData;
import com.galvizo.data.json.CMncgGsbEntryList;
import com.galvizo.data.json.CStorageData;
import com.galvizo.data.json.CUpgradeInfoData;
import com.galvizo.data.json.InfoHolder;
import com.galvizo.data.quote.CDayData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.data.user.CUserOptionalStockInfo;
import com.galvizo.pack.json.AlertPullListParser;
import com.galvizo.pack.json.AlertRegistParser;
import com.galvizo.pack.json.BengBengTask;
import com.galvizo.pack.json.HDStateParser;
import com.galvizo.pack.json.InfoRootParser;
import com.galvizo.pack.json.NewBootTipTask;
import com.galvizo.pack.json.PushTask;
import com.galvizo.pack.json.UpgradeInfoTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;
import com.mato.sdk.proxy.Proxy;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对外使用CStock上面的open系列方法打开页面，第一个参数一般传当前页面。
 */
public class CStock extends FragmentActivity implements CacheRequest {
    /**
     * Reset to false each time handleUpdateInfo decides to show one of its dialogs.
     */
    public static boolean updateDialogShown;
    protected static final String TAG = CStock.class.getSimpleName();
    /**
     * Starts as "WIFI" and is replaced on every connectivity broadcast by NetworkReceiver with an
     * operator name, "__" and a type label such as "wifi" or "4g".
     */
    public static String networkType = "WIFI";
    /**
     * Cleared both when the activity is created and when exitApp shuts the app down.
     */
    public static boolean sessionActive = false;
    public static int mode = 0;
    /**
     * Written by NetworkReceiver on each connectivity broadcast: false when there is no active
     * connected network, true once one connects.
     */
    public static boolean networkAvailable = true;
    public static String pendingTag = "";
    /**
     * Set at the start of onCreate and cleared at the end of exitApp, so getInstance returns null
     * before creation and after a user exit.
     */
    public static CStock instance = null;
    /**
     * Version parts come from the cached settings through onLoaded and stay 0 otherwise; onResume
     * combines them as major*1000 + minor*100 + build.
     */
    public int versionMajor;
    public int versionMinor;
    public int versionBuild;
    private TableHolder storageData;
    /**
     * Full-screen dialog that shows the welcome layout; it is dismissed by the delayed startup
     * task four seconds after onCreate, or in onDestroy if still showing.
     */
    Dialog splashDialog;
    /**
     * Pages keyed by Integer; onBackPressed treats the page stored under key 1 as one to hide
     * rather than pop.
     */
    public HashMap<Integer, BaseFragment> fragmentMap;

    /**
     * Created in onCreate and placed first on the FragmentManager back stack under "HQ"; the
     * data-service ready callback reloads it if it already exists.
     */
    private FragHQ homeFragment;
    /**
     * Download address taken from the latest upgrade response; both the upgrade dialogs' download
     * button and openUpdateUrl read it.
     */
    private String updateUrl;

    /**
     * Created lazily by getLoadingView, so one dialog instance serves the activity for its whole
     * life.
     */
    private BengBengDialog loadingView;

    //通知
    private NotificationManager notificationManager;
    /**
     * Id of the notification that packageReceiver cancels when a matching package is installed.
     */
    private final int notificationId = 1151162563;

    private DataServiceClient serviceManager;
    /**
     * Messenger to the bound alert push service; set in onServiceConnected and cleared when the
     * service disconnects.
     */
    private Messenger serviceMessenger;
    /**
     * Tracks whether serviceConnection is bound, so startAlertPushService binds at most once and
     * onDestroy and exitApp unbind at most once between them.
     */
    protected boolean isBound;

    /**
     * Pages lying under the current one, in opening order; switchFragment pushes the caller only
     * when it is non-null, and back handling pops one page per step to restore it as
     * currentFragment.
     */
    private Stack<BaseFragment> fragmentStack = new Stack<BaseFragment>();
    /**
     * The page that receives forwarded activity results, network events, service results, rotation
     * changes and back presses; switchFragment and the pop methods keep it in step with the
     * visible page.
     */
    public BaseFragment currentFragment;

    ImageView adImage, centerImage;
    View welcomeView;
    private Bitmap splashBitmap;

    /**
     * Two back presses on the last back-stack entry within this many milliseconds exit the app: a
     * press at 0 ms shows the toast, a second at 1500 ms exits, while one at 2500 ms only shows
     * the toast again.
     */
    private long exitIntervalMs = 2000;
    private long lastBackPressTime = 0;
    /**
     * True until the first onResume, which uses it to run one-time loading; onCreate also reads it
     * to decide whether to queue the launch intent.
     */
    private boolean firstResume = true;

    public Bundle savedState = null;
    /**
     * Registered in onCreate for connectivity changes and unregistered in onDestroy.
     */
    private NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * progressRunnable and showProgressThenHide drive this bar; showProgressThenHide checks it for
     * null first.
     */
    private SeekBar progressBar = null; // 进度条

    /**
     * Single ResultHandler built by registerDataListener and reused for every later registration
     * with the service client.
     */
    public ResultHandler dataListener;
    /**
     * Full-screen transparent popup built on the first back press while a guider type is stored;
     * its dismiss listener runs any upgrade or popup request deferred while the guider was
     * showing.
     */
    private PopupWindow exitPopup = null;
    private boolean hasPendingExit;
    long startTime;

    /**
     * Set true once the delayed startup task has dismissed the splash and switched popup context
     * to this activity.
     */
    public boolean startupDone;

    private boolean finishing;

    /**
     * Handler used for all delayed work in this class: the session report, the splash timeout, the
     * launch-intent polling, the rotation observer and hiding the progress bar.
     */
    private Handler uiHandler = new Handler() {};

    /**
     * Only sets defaults; all real setup happens in onCreate once the activity has a context.
     */
    public CStock() {
        versionMajor = 0;
        versionMinor = 0;
        versionBuild = 0;
        storageData = null;
        splashDialog = null;
        fragmentMap = new HashMap<>();
    }

    private ArrayList<MyOnTouchEventListener> touchListeners = new ArrayList<>();

    //TouchEvent监听接口
    public interface MyOnTouchEventListener {
        boolean onTouch(MotionEvent ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialised before any of the AppPrefs cache loads further down.
        FileCache.getInstance().init(this);
        // Publishes this activity through getInstance and as the settings owner before any
        // callback registered below can fire.
        CStock.instance = this;
        AppState.setSettingsOwner(this);
        //实例化App时置为不可用
        sessionActive = false;

        //初始化行为统计
        BehaviorTracker.instance.init(this, "EStockNew");

        //绑定数据服务
        DataServiceConnector.connect(this, new DataServiceConnector.ResultCallback() {

            @Override
            public void onConnected() {
                uiHandler.postDelayed(() -> BehaviorTracker.instance.reportSession(), 1000);
            }
        });
        //网络处理类
        serviceManager = DataServiceClient.getInstance();
        if (serviceManager == null) {
            DataServiceClient.initWithCallback(
                    this.getApplicationContext(),
                    new InitListener() {
                        @Override
                        public void onReady() {
                            // homeFragment is assigned later in onCreate, so if the client becomes
                            // ready before that, the reload is skipped and only the service start
                            // and listener registration happen.
                            if (homeFragment != null) {
                                int state = FragHQ.getLoadState();
                                // Any load state other than 2 is reset to 0 and the home data is
                                // loaded again; state 2 is left as it is.
                                if (state != 2) {
                                    FragHQ.setLoadState(0);
                                    homeFragment.loadData();
                                }
                            }
                            Intent intent = new Intent();
                            intent.setClass(CStock.this, YMUpdateLocalStocksService.class);
                            // Starts the local stock update service and then registers the global
                            // data listener, so results are routed only after the client is ready.
                            startService(intent);
                            registerDataListener();
                        }
                    });
        }
        // Pops the FragmentManager back stack down to and including any entry named after FragHQ's
        // class, before the new home page is added.
        this.getSupportFragmentManager().popBackStackImmediate(FragHQ.class.getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // AppPrefs must be initialised before loadCache can fill the user info from its cache.
        AppPrefs.init(this.getApplicationContext());
        DataCenter dc = DataCenter.getInstance();
        CUserInfo ui = dc.getUserInfo();
        AppPrefs.getInstance().loadCache(ui);

        AppUtil.initDeviceInfo(this);
        DeviceInfo.getInstance().init(this);
        // Defaults load before the theme index is copied from the page mode, so the theme follows
        // the stored setting.
        AppState.loadDefaults();
        ThemeResources.themeIndex = AppState.getPageMode();
        // Pushes device and user fields into BehaviorTracker now that both DeviceInfo and the
        // cached user info are loaded.
        setBehaviorUserInfo(ui);

        CUserOptionalStockInfo osi = dc.getUserOptionalStockInfo();
        AppPrefs.getInstance().loadCache(osi);
        // Loading the watchlist can fail when storage is full; the dialog then offers only a
        // button that dismisses it and finishes the activity, while onCreate itself carries on.
        try{
            AppUtil.getWatchlistGoods(this);
        }catch (SQLiteFullException sqe){
            CBengbeng bb=new CBengbeng(this);
            bb.setMessage("对不起，空间不足，请卸载部分应用后重试").setType(9).
                    setTitle("温馨提示").setPositiveButtonText("确定")
                    .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                        @Override
                        public boolean onBengbengAction(CBengbeng bengbeng, int type, int nType) {
                            bengbeng.dismiss();
                            finish();
                            return true;
                        }
                    }).show();
        }



        // The layout is set only after caches and defaults are loaded, so pages created from here
        // on see the stored settings.
        setContentView(R.layout.activity_main);

        // Copies the user's isMaa flag into AppState and tests the copied value; the proxy and its
        // WebView support start only when it is true.
        if (AppState.isMaa = ui.isMaa) {
            Proxy.start(this);
            Proxy.supportWebview(this);
        }
        // The crash handler is installed only while DebugConfig.enabled is set.
        if (DebugConfig.enabled) {
            CrashHandler.getInstance().init(this.getApplicationContext());
        }

        this.homeFragment = new FragHQ();
        FragHQ fg = this.homeFragment;

        {
            // currentFragment is still null on a fresh create, so normally only the home page's
            // tracking begins here.
            if (this.currentFragment != null){
                BehaviorTracker.instance.switchPage(currentFragment.getClass().getSimpleName());
            }
	    	if(fg != null){
	    		BehaviorTracker.instance.beginPage(fg.getClass().getSimpleName());
	    	}
            this.currentFragment = fg;
            final FragmentManager fm = getSupportFragmentManager();
            // Replace puts the home page alone in the container and records it as the first
            // back-stack entry "HQ", so a back-stack count of 1 later means only home is left.
            fm.beginTransaction().replace(R.id.container, fg).addToBackStack("HQ").commitAllowingStateLoss();
            // Runs the transaction at once so the home page is attached before the delayed tasks
            // and intents below look at it.
            fm.executePendingTransactions();
        }


        IntentFilter if_net = new IntentFilter();
        if_net.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Every connectivity change from now on is handled by NetworkReceiver until onDestroy
        // unregisters it.
        this.registerReceiver(networkReceiver, if_net);

        // The cached info root is published through InfoHolder before the ad selection below reads
        // it back.
        CInfoRoot cifRoot = new CInfoRoot();
        AppPrefs.getInstance().loadCache(cifRoot);
        InfoHolder.setInfoRoot(cifRoot);
        cifRoot.toString();
        DebugConfig.reset();
        // Reuses an existing dialog and only creates one when none is present.
        if(splashDialog == null){
            splashDialog = new Dialog(this, R.style.Dialog_Fullscreen);
        }

        LayoutInflater inflater = this.getLayoutInflater();
        View layout = inflater.inflate(R.layout.app_welcom_view, null);
        DataCenter dataCenter = DataCenter.getInstance();
        CUserInfo cInf = dataCenter.getUserInfo();
        // The tv_free_data label is shown only when the user's sourceCode is 122.
        if (cInf.sourceCode == 122) {
            layout.findViewById(R.id.tv_free_data).setVisibility(View.VISIBLE);
        }

        adImage = (ImageView) layout.findViewById(R.id.loaded_drawable);
        centerImage = (ImageView) layout.findViewById(R.id.center_drawable);
        new ImageLoader();
        // Ad choice: if adDate contains today's "yyyy-MM-dd" date, today's ad is used; otherwise
        // the fallback ad is used only when its image URL is non-empty and already cached, else
        // today's ad again; with no info root or no adDate there is no ad. Example: adDate
        // "2020-01-01" checked on another day, with the fallback image cached, picks the fallback.
        CInfoRoot infoRoot = InfoHolder.getInfoRoot();
        // 当天的广告优先，否则在已缓存时使用备用广告
        final CInfoRoot.SplashAd adInfo;
        if (infoRoot != null && !TextUtils.isEmpty(infoRoot.getAdDate())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if (infoRoot.getAdDate().contains(format.format(new Date()))) {
                adInfo = infoRoot.getTodayAd();
            } else {
                CInfoRoot.SplashAd fallbackAd = infoRoot.getFallbackAd();
                new ImageLoader();
                if (fallbackAd != null && !TextUtils.isEmpty(fallbackAd.imageUrl)
                        && ImageLoader.isCached(fallbackAd.imageUrl)) {
                    adInfo = infoRoot.getFallbackAd();
                } else {
                    adInfo = infoRoot.getTodayAd();
                }
            }
        } else {
            adInfo = null;
        }
        // A bitmap is fetched only when the chosen ad has an image URL; without a bitmap the
        // welcome view keeps its default center image.
        if (adInfo != null && !TextUtils.isEmpty(adInfo.imageUrl)) {
            splashBitmap = ImageLoader.getBitmap(adInfo.imageUrl);
        }
        if (splashBitmap != null) {
            centerImage.setVisibility(View.GONE);
            adImage.setVisibility(View.VISIBLE);
            adImage.setBackgroundDrawable(new BitmapDrawable(splashBitmap));
            adImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ads without a link are not clickable in effect; with a link, clicking
                    // disables further clicks so the link is routed only once.
                    if (adInfo == null || TextUtils.isEmpty(adInfo.linkUrl)) {
                        return;
                    }
                    adImage.setClickable(false);

                    // The link is routed through UriRouter with the current page, which at this
                    // point is the home page.
                    UriRouter.handleUrl(currentFragment, adInfo.linkUrl);
                }
            });
        }

        welcomeView = layout;
        splashDialog.setContentView(welcomeView);
        // The splash stays up until the delayed task below dismisses it.
        splashDialog.show();

        final long showTs = System.currentTimeMillis();


        // Four seconds after creation the guide is either shown on topFragment when it is a
        // FragZXG or marked hidden, the splash is dismissed if still showing, and popups are
        // switched to this activity.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean showGuide = true;
                if(showGuide){
                    if(topFragment != null && topFragment instanceof FragZXG) {
                        FragZXG zxg = (FragZXG) topFragment;
                        zxg.showGuider();
                    }else{
                        AppPrefs.hideGuider(getApplicationContext());
                    }
                }else{
                    AppPrefs.hideGuider(getApplicationContext());
                }


                if (splashDialog != null && splashDialog.isShowing())
                    splashDialog.dismiss();
                //弹窗使用CStock作为上下文
                CBengbengManager.getInstance().setContext(CStock.this);
                startupDone = true;
            }
        }, 4000);

        // The launcher shortcut is requested once per install: the flag is stored before the
        // broadcast is sent, so a launcher that ignores the request is not asked again.
        SharedPreferences shortCutPref =  getSharedPreferences("short_cut_", Context.MODE_PRIVATE);
        boolean isCreateShortCut = shortCutPref.getBoolean("shortcut_exits",
                false);

        if (!isCreateShortCut) {
            SharedPreferences.Editor editor = getSharedPreferences(
                    "short_cut_", Context.MODE_PRIVATE).edit();
            editor.putBoolean("shortcut_exits", true);
            editor.commit();

            Intent addShortcutIntent = new Intent();
            addShortcutIntent
                    .setAction("com.android.launcher.action.INSTALL_SHORTCUT");

            Parcelable icon = Intent.ShortcutIconResource.fromContext(this,
                    R.drawable.estock_icon);

            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon );
            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources()
                    .getString(R.string.app_name));
            // 不允许重复创建
            addShortcutIntent.putExtra("duplicate", false);
            Intent myIntent = new Intent();
            myIntent.setClass(this, CStock.class);
            myIntent.setAction(Intent.ACTION_MAIN);
            myIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, myIntent);
            sendBroadcast(addShortcutIntent);
        }

        // The launch intent is kept in pendingIntent and polled for by delayedIntentTask instead
        // of being routed now.
        if(firstResume && CStock.this.getIntent() != null){
            // FragHQ has no view yet: delayedIntentTask hands the intent on once its first tab shows.
            pendingIntent = CStock.this.getIntent();
            uiHandler.post(delayedIntentTask);
        }


        IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// ACTION_PACKAGE_ADDED broadcasts carry a package: data URI, so the filter needs the
		// package scheme for the receiver to match them.
		packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);

		AppUpdater.init(this);


		// Rotation changes are forwarded to currentFragment.updateOrientation, so a current page
		// must exist whenever the observer fires.
		RotationObserver.getInstance().attach(uiHandler, this);
		RotationObserver.getInstance().setListener(new RotationObserver.RotationListener() {
			@Override
			public void onRotationChanged() {
				currentFragment.updateOrientation();
			}
		});
        RotationObserver.getInstance().startListening();

        // Read-status storage is opened here and closed again in exitApp.
        ReadStatusManager.getInstance().init(this.getApplicationContext());

    }

    /**
     * Copies device fields from DeviceInfo and user fields from the given CUserInfo into
     * BehaviorTracker's fields; productId and platformId are always "22" and "10". Example: a user
     * with userIdLong 5 and sourceCode 3 yields userId "5" and channel "3". Being static, it can
     * be called again without an activity instance.
     */
    public static void setBehaviorUserInfo(CUserInfo ui) {
        BehaviorTracker.instance.guid = DeviceInfo.getInstance().imei;
        BehaviorTracker.instance.systemVersion = DeviceInfo.getInstance().sdkVersion;
        BehaviorTracker.instance.deviceModel = DeviceInfo.getInstance().phoneType;
        BehaviorTracker.instance.screenHeight = DeviceInfo.getInstance().screenHeight;
        BehaviorTracker.instance.screenWidth = DeviceInfo.getInstance().screenWidth;
        BehaviorTracker.version = DeviceInfo.getInstance().appVersion;
        BehaviorTracker.network = DeviceInfo.getInstance().networkType;
        BehaviorTracker.loginType = CUserInfo.getGlobalLoginType();

        BehaviorTracker.userName = ui.getDisplayName();
        BehaviorTracker.userId = String.valueOf(ui.userIdLong);
        BehaviorTracker.channel = String.valueOf(ui.sourceCode);
        BehaviorTracker.productId = String.valueOf(22);
        BehaviorTracker.platformId = String.valueOf(10);
    }

    /**
     * @return the loadingView
     */
    public final BengBengDialog getLoadingView() {
        // The dialog is built on first request and the same instance is returned afterwards.
        if (loadingView == null) {
            loadingView = new BengBengDialog(this);
        }
        return loadingView;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Saves the user info on every pause and closes the tracked page; when the current page is
     * FragHQ, tracking follows its inner currentFragment instead of FragHQ itself.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DataCenter dc = DataCenter.getInstance();
        AppPrefs.getInstance().saveCache(dc.getUserInfo());
        if (this.currentFragment instanceof FragHQ) {
        	BaseFragment bf = ((FragHQ)this.currentFragment).currentFragment;
        	if (bf != null) {
        		BehaviorTracker.instance.switchPage(bf.getClass()
            		.getSimpleName());
        	}
		} else {
			BehaviorTracker.instance.switchPage(this.currentFragment.getClass()
            		.getSimpleName());
		}
            BehaviorTracker.instance.onPause();
            

    }

    @Override
    protected void onResume() {

        super.onResume();
        if (this.firstResume) {
            this.firstResume = false;
            // Defaults are loaded again on the first resume, after any cached settings have been
            // applied.
            AppState.loadDefaults();
            DataCenter dc = DataCenter.getInstance();
            CUserInfo ui = dc.getUserInfo();
                try {
                    // Opening the local stock dictionary creates its tables if missing.
                    CacheDatabase dbHelper = new CacheDatabase(this);
                    dbHelper.getWritableDatabase();
                    dbHelper.close();
                } catch (Exception e) {
                }
            CDayData cdd = new CDayData();
            AppPrefs.getInstance().loadCache(cdd);
            IndicatorStore.loadIndicatorSettings(this);
            // Version check: with cached version 1.0.9 the value is 1*1000 + 0*100 + 9 = 1009,
            // below 1100, so read states are reloaded and this activity's settings are saved;
            // getCacheData writes 1.1.0, which gives exactly 1100, so the branch is skipped on
            // later starts. With no cached values the parts are 0 and the branch runs.
            int ie = this.versionMajor * 1000 + this.versionMinor * 100 + this.versionBuild;
            int cic = ie;
            if(1100 > cic){
                ReadStatusManager.getInstance().reloadAll();
                AppPrefs.getInstance().saveCache(this);
            }
        }
        if (this.currentFragment instanceof FragHQ) {
        	BaseFragment bf = ((FragHQ)this.currentFragment).currentFragment;
        	if(bf != null){
        		BehaviorTracker.instance.beginPage(bf.getClass()
                        .getSimpleName());
        	}
		} else {
        	BehaviorTracker.instance.beginPage(currentFragment.getClass()
                    .getSimpleName());
		}
        
        BehaviorTracker.instance.onResume();
        

    }

    @Override
    protected void onDestroy() {
        AppPrefs.getInstance().saveCache(AlertManager.getInstance());
        this.unregisterReceiver(networkReceiver);
        this.unregisterReceiver(packageReceiver);
        int gdt = AppPrefs.getGuiderType(this);
        if (gdt != 0) {
            AppPrefs.resetGuiderType(this);
        }
        if (splashDialog != null && splashDialog.isShowing()){
            splashDialog.dismiss();
        }
        BehaviorTracker.instance.endSession();
        RotationObserver.getInstance().stopListening();
        // isBound is cleared before unbinding, and exitApp does the same, so the service is
        // unbound at most once between the two.
        if (isBound) {
            isBound = false;
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A fragment's own request (index in the upper bits) was handed to it by super; others, such as the pay screen's, go to the shown page.
        if ((requestCode >> 16) == 0 && null != currentFragment) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * All open methods follow one pattern: build the page, attach any Bundle, and pass it to
     * switchFragment with a tag that popToTag can later name.
     */
    public final void openGoodsSearch(BaseFragment from) {
        BaseFragment about = new FragGoodsSearch();
        this.switchFragment(from, about, "FRAG_POPUP_KEY_GOOD_SEARCH");
    }

    public final void openLogin(BaseFragment from) {
        BaseFragment about = new FragLogin();
        this.switchFragment(from, about, "LOGIN");
    }

    public final void openRegist(BaseFragment from) {
        BaseFragment about = new FragRegist();
        this.switchFragment(from, about, "REGIST");
    }

    public final void openSignin(BaseFragment from) {
        BaseFragment about = new FragSignin();
        this.switchFragment(from, about, "SIGNIN");
    }

    /**
     * The bundle is attached as given and may be null.
     */
    public final void openShopping(BaseFragment from,Bundle bundle) {
        BaseFragment about = new FragShopping();
        about.setArguments(bundle);
        this.switchFragment(from, about, "SHOPPING");
    }

    public final void openRdbk(BaseFragment from) {
        BaseFragment about = new FragRDBK();
        switchFragment(from, about, "FRAG_POPUP_KEY_RDBK");
    }

    public final void openRdbkDetail(BaseFragment from,Bundle bundle) {
        BaseFragment about = new FragRDBKDetail();
        about.setArguments(bundle);
        switchFragment(from, about, "FRAG_POPUP_KEY_RDBK_DETAIL");
    }

    public final void openBkjh(BaseFragment from,Bundle bundle) {
        BaseFragment about = new FragBKJH();
        about.setArguments(bundle);
        switchFragment(from, about, "FRAG_POPUP_KEY_BKJH");
    }

    public final void openRdg(BaseFragment from) {
        BaseFragment about = new FragRDG();
        switchFragment(from, about, "FRAG_POPUP_KEY_RDG");
    }

    public final void openRdgDetail(BaseFragment from,Bundle bundle) {
        BaseFragment about = new FragRDGDetail();
        about.setArguments(bundle);
        switchFragment(from, about, "FRAG_POPUP_KEY_RDG_DETAIL");
    }

    public final void openSettings(BaseFragment from) {
        BaseFragment about = new FragSystemSettings();
        this.switchFragment(from, about, "SETTING");
    }

    public final void openAbout(BaseFragment from) {
        BaseFragment about = new FragAbout();
        this.switchFragment(from, about, "ABOUT");
    }

    public final void openSuggest(BaseFragment from) {
        BaseFragment about = new FragSuggest();
        this.switchFragment(from, about, "SUGGEST");
    }

    /**
     * Builds the web page from constructor arguments, while openWebPageWithArgs passes them in a
     * Bundle; both share the "WEBPAGE" back-stack tag.
     */
    public final void openWebPage(BaseFragment from, String url, String title) {
        BaseFragment web = new FragWebPage(url, title);
        this.switchFragment(from, web, "WEBPAGE");
    }
    public final void openWebPageWithArgs(BaseFragment from, Bundle bundle) {
        BaseFragment web = new FragWebPage();
        web.setArguments(bundle);
        this.switchFragment(from, web, "WEBPAGE");
    }

    public final void openActivationCharge(BaseFragment from) {
        BaseFragment web = new FragSystemActivationCharge();
        this.switchFragment(from, web, "SYS_ACT_CHARGE");
    }

    /**
     * The created page is returned so the caller can keep a reference to it.
     */
    public final BaseFragment openNotificationCenter(BaseFragment from) {
        FragNotificationCenter about = new FragNotificationCenter();
        this.switchFragment(from, about, "NOTIFICATIONS");
        return about;
    }

    public final BaseFragment openPersonalMain(BaseFragment from, Bundle bundle) {
        BaseFragment about = new FragPersonalMain();
        about.setArguments(bundle);
        this.switchFragment(from, about, "PERSONAL_MAIN");
        return about;
    }

    public final BaseFragment openOthersMain(BaseFragment from, Bundle bundle) {
        BaseFragment about = new FragOthersMain();
        about.setArguments(bundle);
        this.switchFragment(from, about, "OTHERS_MAIN");
        return about;
    }

    public final BaseFragment openSystemNotifications(BaseFragment from) {
        FragNotifiSystem about = new FragNotifiSystem();
        this.switchFragment(from, about, "NOTIFICATION_SYSTEM");
        return about;
    }

    public final BaseFragment openAlertNotifications(BaseFragment from) {
        BaseFragment about = new FragNotifiAlert();
        this.switchFragment(from, about, "NOTIFICATION_ALERT");
        return about;
    }

    public final BaseFragment openReplyMe(BaseFragment from) {
        BaseFragment about = new FragReplyMe();
        this.switchFragment(from, about, "REPLY_ME");
        return about;
    }

    public final BaseFragment openActivities(BaseFragment from) {
        BaseFragment about = new FragActivities();
        this.switchFragment(from, about, "ACTIVITIES");
        return about;
    }

    public final void openDue(BaseFragment from) {
        BaseFragment about = new FragDue();
        this.switchFragment(from, about, "DUE");
    }

    public final void openAccountManager(BaseFragment from) {
        BaseFragment about = new FragSystemAccountManager();
        this.switchFragment(from, about, "ACC_MANAGER");
    }

    /**
     * Uses currentFragment as the page being left, since the caller gives none.
     */
    public final void openTradeBrokerChoose() {
        BaseFragment about = new FragTradeTelBrokerChoose();
        this.switchFragment(currentFragment, about, "TRADE_TEL_BROKER_CHOOSE");
    }

    /**
     * With a null source, switchFragment neither pauses the page below nor pushes it onto
     * fragmentStack; only the FragmentManager entry is added.
     */
    public final void openZxgSettings() {
        Bundle ag = new Bundle();
        BaseFragment bf = new FragRankColSettings();
        ag.putBoolean("isZXGPM", true);
        bf.setArguments(ag);
        this.switchFragment(null, bf, "flag_popup_key_zxg_settings");
    }

    /**
     * Both this and openDptjWeb add their page under the tag "FRAG_POPUP_KEY_F10_WEB" with a null
     * source.
     */
    public final void openF10Web(String title, int stockcode, int type) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("stockcode", stockcode);
        args.putInt("type", type);

        BaseFragment web = new FragF10Web();
        web.setArguments(args);
        this.switchFragment(null, web, "FRAG_POPUP_KEY_F10_WEB");
    }
    
    public final void openDptjWeb(String title, int stockcode) {
    	Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("stockcode", stockcode);

        BaseFragment dptj = new FragDptjWeb();
        dptj.setArguments(args);
        this.switchFragment(null, dptj, "FRAG_POPUP_KEY_F10_WEB");
    }

    /**
     * The flag -1 is written into the caller's own Bundle; with null args the page gets no
     * arguments at all.
     */
    public final void openZhiShiQi(BaseFragment from,Bundle args) {
    	FragZhiShiQiChuoXiangXi about = new FragZhiShiQiChuoXiangXi();
    	if(args!=null){
    		args.putInt("flag", -1);
    		about.setArguments(args);
    	}
    	this.switchFragment(from, about, "FRAG_POPUP_KEY_SHEQU_ZHISHIQICHUOXIANGXI");
    }

    /**
     * The source must be a FragAlertAll, because it is cast and handed to the result page; any
     * other page makes the cast throw.
     */
    public final void openAlertResult(BaseFragment from, Bundle args) {
        FragAlertResult about = new FragAlertResult();
        about.setAlertAll((FragAlertAll)from);
        about.setArguments(args);
        this.switchFragment(from, about, "ALERTRESULT");
    }

    public final BaseFragment openAlertAdd(BaseFragment from) {
        FragAlertAdd about = new FragAlertAdd();
        this.switchFragment(from, about, "ALERTADD");
        return about;
    }

    public final BaseFragment openTradeList(BaseFragment from) {
        BaseFragment tradeFragment = new FragTradeList();
        this.switchFragment(from, tradeFragment, "TRADE_LIST");
        return tradeFragment;
    }

    public final void openZxgManager(final BaseFragment from) {
        BaseFragment zxg = new FragAddZXG();
    	this.switchFragment(from, zxg, "FRAG_POPUP_KEY_ZXG_MANAGER");
    }


    public final void openMncgHome(BaseFragment from) {
        BaseFragment mncgHome = new FragMncgHome();
    	this.switchFragment(from, mncgHome, "MNCG_HOME");
    }

    /**
     * 打开模拟炒股用户列表（我的关注）。
     * 
     * @param from	打开该列表的起始页面。
     * @param pageTitle
     */
    public final void openMncgWatchList(BaseFragment from, String pageTitle) {
    	// user_list_type 2 and the given title are the only arguments passed to the list page.
    	BaseFragment mncgWatchList = new FragMncgUserList();
		Bundle bundle = new Bundle();
		bundle.putInt("user_list_type", 2);
		bundle.putString("title", pageTitle);
		mncgWatchList.setArguments(bundle);
    	this.switchFragment(from, mncgWatchList, "MNCG_WDGZ");
    }

    public final void openMncgJygz(BaseFragment from) {
    	BaseFragment fragMncgJygz = new FragMncgJYGZ();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_my_watch", false);
		fragMncgJygz.setArguments(bundle);
    	this.switchFragment(from, fragMncgJygz, "MNCG_JYGZ");
    }

    /**
     * Passing null leaves the Bundle empty, so the page receives no preparsed entries.
     */
    public final void openMncgGsb(BaseFragment from) {
        this.openMncgGsbWithEntries(from, null);
    }
    /**
     * 打开模拟炒股-高手榜首页面。
     * 
     * @param from 从哪个页面打开高手榜页面。
     */
    public final void openMncgGsbWithEntries(BaseFragment from, CMncgGsbEntryList preparsedEntryList) {
    	// The preparsed list is stored under "gsb_entry_list" only when given; the page always
    	// gets a Bundle, empty if none.
    	BaseFragment fragMncgGsb = new FragMncgGSB();
    	Bundle bundle = new Bundle();
    	if(null != preparsedEntryList) {
    		bundle.putParcelable("gsb_entry_list", preparsedEntryList);
    	}
    	fragMncgGsb.setArguments(bundle);
    	this.switchFragment(from, fragMncgGsb, "MNCG_GSB");
    }

    public final void openMncgBshd(BaseFragment from) {
        BaseFragment fragMncgBshd = new FragMncgBSHD();
    	this.switchFragment(from, fragMncgBshd, "MNCG_BSHD");
    }
    
    /**
     * 打开模拟炒股-比赛说明页面。
     * 
     * @param from
     */
    public final void openMncgGameDemo(BaseFragment from) {
        BaseFragment fragMncgGameDemo = new FragMncgGameDemoPage();
    	this.switchFragment(from, fragMncgGameDemo, "MNCG_GAME_DEMO_PAGE");
    }
    
    /**
     * 打开我的模拟炒股主页面。
     * 
     * @param from
     * @param args Extra arguments, such as {@code my details page} argument.
     */
    public final void openMncgMyDetails(BaseFragment from, Bundle args) {
    	BaseFragment fragMyDetails = new FragMncgMyDetails();
        fragMyDetails.setArguments(args);
    	this.switchFragment(from, fragMyDetails, "MNCG_MY_DETAILS");
    }
    
    /**
     * Opens my details with my_details_page set to 2 and no stock filter.
     */
    public final void openMncgMyDetailsPage(BaseFragment from) {
    	Bundle args = new Bundle();
    	args.putInt("my_details_page", 2);
        this.openMncgMyDetails(from, args);
    }
    
    /**
     * Same page value as openMncgMyDetailsPage, plus the stock code and trade type.
     */
    public final void openMncgMyDetailsByStock(BaseFragment from, int stockCode, int dealType) {
    	Bundle flags = new Bundle();
    	flags.putInt("my_details_page", 2);
    	flags.putInt("stock_code", stockCode);
    	flags.putInt("trade_type", dealType);
    	this.openMncgMyDetails(from, flags);
    }
    
    /**
     * 打开模拟炒股其他人明细页面。
     * 
     * @param from
     * @param requestToken
     */
    public final void openMncgOthersDetails(BaseFragment from, String requestToken) {
    	BaseFragment fragMncgOthersDetails = new FragMncgOthersDetails();
		Bundle bundle = new Bundle();
		// The token is stored only when it is non-empty; otherwise the page gets an empty Bundle.
		if(!TextUtils.isEmpty(requestToken)) {
			bundle.putString("request_token", requestToken);
		}
		fragMncgOthersDetails.setArguments(bundle);
    	this.switchFragment(from, fragMncgOthersDetails, "MNCG_OTHERS_DETAILS");
    }
    
    /**
     * 打开模拟炒股-HJB页面。
     * 
     * @param from 起始页面。
     */
    public final void openMncgHjb(BaseFragment from) {
    	BaseFragment fragMncgHjb = new FragMncgHjb();
    	this.switchFragment(from, fragMncgHjb, "MNCG_HJB");
    }
    
    /**
     * 打开模拟炒股-高手列表页面。
     * 
     * @param from 起始页面。
     * @param masterType Master type of the targeting Mncg-GSB-List page.
     */
    public final void openMncgGsbList(BaseFragment from, int masterType) {
    	// The master type is the only argument, stored under "master_type".
    	BaseFragment fragMncgGsbList = new FragMncgGsbList();
		Bundle bundle = new Bundle();
		bundle.putInt("master_type", masterType);
		fragMncgGsbList.setArguments(bundle);
    	this.switchFragment(from, fragMncgGsbList, "MNCG_GSB_LIST");
    }
    
    /**
     * 打开模拟炒股-Top排行榜页面。
     * 
     * @param from 起始页面。
     */
    public final void openMncgTopStock(BaseFragment from) {
    	BaseFragment fragMncgTopStock = new FragMncgTopStock();
    	this.switchFragment(from, fragMncgTopStock, "MNCG_TOP_STOCK");
    }

    //推荐好友
    public final void openRecommendedFriends(BaseFragment from) {
        BaseFragment recommendedFriendsFragment=new FragRecommendedFriends();
        this.switchFragment(from, recommendedFriendsFragment, "FRAG_POPUP_KEY_TJHY");
    }
    /**
     * 打开模拟炒股我的明细页面。
     * 
     * @param from 从哪个页面打开我的模拟炒股明细。
     * @param bundle 打开我的模拟炒股-明细页面的Bundle。
     */
    public final void openMncgMyDetailsBundle(BaseFragment from, Bundle bundle) {
    	BaseFragment fragMncgMyDetails = new FragMncgMyDetails();
		fragMncgMyDetails.setArguments(bundle);
    	this.switchFragment(from, fragMncgMyDetails, "MNCG_MY_DETAILS");
    }

    //操盘技巧
    public final FragAgiotageSkill openAgiotageSkill(BaseFragment from){
        FragAgiotageSkill agiotageSkill=new FragAgiotageSkill();
        this.switchFragment(from,agiotageSkill,"FRAG_POPUP_KEY_FRAGAGIOTAGESKILL");
        return agiotageSkill;
    }
    //诊断
    public final void openDiagnose(BaseFragment from){
        FragDiagnoseNative diagnoseNative=new FragDiagnoseNative();
        this.switchFragment(from,diagnoseNative,"DIAGNOSE_NATIVE");
    }
    //我的公社-个人首页
    public final void openMySelf(BaseFragment from){
        FragMySelf mySelf=new FragMySelf();
        this.switchFragment(from, mySelf, "FRAG_POPUP_KEY_SHEQU_MYSELF");
    }
    //我的公社-推广
    public final void openMyExtention(BaseFragment from,Bundle ag){
        // As in the other community pages, the caller's Bundle gets flag -1, and a null Bundle
        // means no arguments.
        FragMyExtention myExtention=new FragMyExtention();
        if(ag!=null){
            ag.putInt("flag", -1);
            myExtention.setArguments(ag);
        }
        this.switchFragment(from, myExtention, "FRAG_POPUP_KEY_SHEQU_MYEXTENTION");
    }

    /**
     * 我的公社TA的模拟操作
     * @param from
     * @param bundle
     */
    public final void openTaDeMncc(BaseFragment from,Bundle bundle){
        BaseFragment about=new FragTaDeMncc();
        // A null bundle leaves the page without arguments.
        if(bundle!=null){
            about.setArguments(bundle);
        }
        this.switchFragment(from, about, "TADE_MNCC");
    }


    //我的公社-我的发帖
    public final void openMyFaTie(BaseFragment from){
        FragMyFaTie myFaTie=new FragMyFaTie();
        this.switchFragment(from, myFaTie, "FRAG_POPUP_KEY_SHEQU_MYFATIE");
    }
    //我的公社-我的评论及回复
    public final void  openMySelfPingRun(BaseFragment from){
        FragMySelfPingRun mySelfPingRun=new FragMySelfPingRun();
        this.switchFragment(from, mySelfPingRun, "FRAG_POPUP_KEY_SHEQU_MYPINGRUN");
    }
    public final void openOtherStockFriendsCircle(BaseFragment from,Bundle ag){
        FragOtherStockFriendsCircyle otherStockFriendsCircyle=new FragOtherStockFriendsCircyle();
        if(ag!=null){
            ag.putInt("flag", -1);
            otherStockFriendsCircyle.setArguments(ag);
        }

        this.switchFragment(from, otherStockFriendsCircyle, "FRAG_POPUP_KEY_SHEQU_OTHERSTOCKFRIENDSCIRCYLE");
    }
    //关注或者粉丝
    public final void openStockGuanzhu(BaseFragment from,Bundle ag){
        FragMakeStockGuanzhu makeClubGuanzhuOrFens=new FragMakeStockGuanzhu();
        if(ag!=null){
            ag.putInt("flag", -1);
            makeClubGuanzhuOrFens.setArguments(ag);
            }
        this.switchFragment(from, makeClubGuanzhuOrFens, "FRAG_POPUP_KEY_SHEQU_MYSTOCKGUANZHUORFANS");
    }
    
    public final void openHighnessMansPrivate(BaseFragment from,Bundle ag) {
    	FragHighnessMansPrivate highnessMansPrivate=new FragHighnessMansPrivate();
        if(ag!=null){
            ag.putInt("flag", -1);
            highnessMansPrivate.setArguments(ag);
            }
        this.switchFragment(from, highnessMansPrivate, "FRAG_POPUP_KEY_SHEQU_HIGHNESSMANSPRIVATE");
	}
    
    public final void openCreateTalksZu(BaseFragment from,Bundle ag) {
    	FragCreateTalksZu highnessMansPrivate=new FragCreateTalksZu();
        if(ag!=null){
            ag.putInt("flag", -1);
            highnessMansPrivate.setArguments(ag);
            }
        this.switchFragment(from, highnessMansPrivate, "FRAG_POPUP_KEY_SHEQU_CREATETALKSZU");
	}
    
    /**
     * Unlike the sibling methods, the flag comes from the caller instead of being fixed at -1; it
     * is stored only when a Bundle is given.
     */
    public final void openOthersEmoneyFriends(BaseFragment from,int flag,Bundle ag){
        FragOthersEmoneyFriends othersEmoneyFriends=new FragOthersEmoneyFriends();
        if(ag!=null){
        	ag.putInt("flag", flag);
            othersEmoneyFriends.setArguments(ag);
        }
        this.switchFragment(from, othersEmoneyFriends, "FRAG_POPUP_KEY_SHEQU_OTHERSEMONEYFRIENDS");
    }
    public final void openOthersSuccTradeDetails(BaseFragment from,Bundle ag){
        FragMncgOthersSuccTradeDetails othersEmoneyFriends=new FragMncgOthersSuccTradeDetails();
        if(ag!=null)
            othersEmoneyFriends.setArguments(ag);
        this.switchFragment(from, othersEmoneyFriends, "FRAG_POPUP_KEY_MNCGOTHERSSUCCTRADEDETAILS");
    }
    //推荐好友
    public final void openRecommendFriends(BaseFragment from){
        FragRecommend fff = new FragRecommend();
    	this.switchFragment(from, fff, "FRAG_POPUP_KEY_RECOMMEND_FRIENDS");
    }


    /**
     * Shows a page with no source, so nothing is paused or pushed onto fragmentStack.
     */
    public final void showFragment(BaseFragment fragment, String tag) {
        this.switchFragment(null, fragment, tag);
    }


    /**
     * When a source page is given, it is paused by hand, tracking for it ends, its keyboard is
     * hidden and it is pushed onto fragmentStack; the new page then becomes currentFragment and is
     * added on top.
     */
    public final void switchFragment(BaseFragment from, BaseFragment fragment, String tag) {
        if (null != from) {
            from.onPause();

            // The source page saves its own page index so it can restore its state when popped
            // back.
            from.pauseWithState(from.getPageIndex());

            // A start intent's page opens before FragHQ has shown its first tab (currentFragment null).
            if (from instanceof FragHQ && ((FragHQ) from).currentFragment != null){
                BehaviorTracker.instance
                        .switchPage(((FragHQ) from).currentFragment.getClass()
                                .getSimpleName());
            }
            else{
            BehaviorTracker.instance
                    .switchPage(from.getClass().getSimpleName());
            }
            from.hideKeyboardIfActive();
            fragmentStack.add(from);
        }
        this.currentFragment = fragment;
        BehaviorTracker.instance.beginPage(fragment.getClass().getSimpleName());
        FragmentTransaction ft = getSupportFragmentManager()
                .beginTransaction();

        // add keeps the previous page in the container beneath the new one, and adding a fragment
        // does not pause the others; that is why the source is paused by hand above.
        ft.add(R.id.container, fragment);
        ft.addToBackStack(tag);
        // Allowing state loss lets pages open after onSaveInstanceState without throwing, at the
        // cost that such a transaction may not survive a restore.
        ft.commitAllowingStateLoss();
    }

    // 查找首页在回退栈中的位置
    public final void checkHomeInBackStack() {
        // Looks up the index of the first FragHQ among the attached fragments and reads the
        // back-stack entry at that index if the stack is long enough; all attached fragments must
        // be BaseFragments for the cast to hold.
        FragmentManager sfm = getSupportFragmentManager();
        List<Fragment> list = sfm.getFragments();
        int idx = 0;
        for (int i = 0; i < list.size(); i++) {
            if ((BaseFragment) list.get(i) instanceof FragHQ) {
                idx = i;
                break;
            }
        }
        if (idx < sfm.getBackStackEntryCount()) {
            sfm.getBackStackEntryAt(idx);
        }
    }

    /**
     * Pops down to and including the entry with this tag.
     */
    public final void popToTag(String tag) {
        popToTagWithFlags(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Polls once a second until the current page is FragHQ showing FragZXG, then routes
     * pendingIntent. Example: posted at 0 s with the tab appearing at 2.3 s, runs at 0, 1 and 2 s
     * repost, and the run at 3 s delivers the intent; if another page is current, polling
     * continues until home returns.
     */
    private Runnable delayedIntentTask = new Runnable() {

        @Override
        public void run() {
            if (null == currentFragment || !(currentFragment instanceof FragHQ)
                    || !(((FragHQ) currentFragment).getCurrentFragment() instanceof FragZXG)) {
                uiHandler.postDelayed(delayedIntentTask, 1000);
            } else {
                UriRouter.handleIntent(currentFragment,
                        pendingIntent);
            }
        }
    };

    /**
     * Pauses the current page, ends its tracking, pops exactly one page from fragmentStack,
     * resumes it and makes it current, then pops the FragmentManager stack down to the tag; the
     * two stacks stay aligned only when the tag removes a single entry.
     */
    public final void popToTagWithFlags(String tag, int flags) {
        if (null != this.currentFragment) {
            if (!fragmentStack.isEmpty()
                    && fragmentStack.peek() != null) {
                fragmentStack.peek().getPageIndex();
            }
            // -1 is passed as the page index when a page is being left for good.
            this.currentFragment.pauseWithState(-1);
        }
        // Leaving FragQuote forces portrait, and returning to one restores sensor orientation.
        if (currentFragment instanceof FragQuote) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        BehaviorTracker.instance
                .switchPage(currentFragment.getClass().getSimpleName());
        if (null != fragmentStack && !fragmentStack.isEmpty()) {
            BaseFragment pfrag = (BaseFragment) fragmentStack.pop();
            if (null != pfrag) {
				// 横屏页面时，重设屏幕方向
				if (pfrag instanceof FragQuote) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
                pfrag.onResume();
                currentFragment = pfrag;
                if (null != currentFragment) {
                    if (currentFragment instanceof FragHQ) {
                        if (null != ((FragHQ) currentFragment).currentFragment) {
                            BehaviorTracker.instance
                                    .beginPage(((FragHQ) currentFragment).currentFragment
                                            .getClass().getSimpleName());
                        }
                    } else {
                        BehaviorTracker.instance.beginPage(currentFragment
                                .getClass().getSimpleName());
                    }
                }
            }
        }

        this.getSupportFragmentManager().popBackStack(tag, flags);

        // The page that is now current hides any network error left over from before.
        this.currentFragment.hideNetError();
    }

    /**
     * 打开排名页面
     */
    public final void openPm(BaseFragment from, short pageId, String title, short[] goodsList, String[] goodsNames, short sortId) {
        FragPM pf = new FragPM(pageId, title, goodsList, goodsNames, sortId);
        this.switchFragment(from, pf, "FRAG_POPUP_KEY_PM");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyOnTouchEventListener listener : touchListeners) {
        }
        try {
            super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        int gdt = AppPrefs.getGuiderType(this);
        if (gdt != 0) {
            // The popup is built once; on dismiss it hides the guider and then runs the deferred
            // upgrade request if one is waiting, or else the deferred global user request, never
            // both.
            if (exitPopup == null) {
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                layout.setBackgroundColor(0x00000000);
                exitPopup = new PopupWindow(layout, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                int gw = this.getResources().getDisplayMetrics().widthPixels;
                int gh = this.getResources().getDisplayMetrics().heightPixels;
                exitPopup.setWidth(gw);
                exitPopup.setHeight(gh);
                exitPopup.setTouchable(true);
                exitPopup.setFocusable(false);
                exitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        AppPrefs.hideGuider(getApplicationContext());
                        if (AppPrefs.isUpgradeDialogWaiting(getApplicationContext())) {
                            AppPrefs.setUpgradeDialogWaiting(getApplicationContext(), false);
                            requestUpdateInfo();
                        } else if (AppPrefs.isBengbengWaiting(getApplicationContext())) {
                            AppPrefs.setBengbengWaiting(getApplicationContext(), false);
                            GlobalRequestManager.getInstance(getApplicationContext()).requestUserGlobal();
                        }
                    }
                });
            }
            // Back presses are swallowed while the popup is on screen.
            if (exitPopup != null && exitPopup.isShowing()) {
                return;
            }
        }
        // A page returning true from handleBackPressed consumes the press and nothing else
        // happens.
        if (currentFragment != null && currentFragment.handleBackPressed()) {
            return;
        }
        BaseFragment hq = fragmentMap.get(Integer.valueOf(1));
        // When the current page is the one stored under key 1, it is only hidden; neither stack
        // changes and currentFragment stays the same.
        if (currentFragment != null ? currentFragment.equals(hq) : false) {
            hq = fragmentMap.get(Integer.valueOf(1));
            if (hq != null) {
                this.getSupportFragmentManager().beginTransaction().hide(hq).commitAllowingStateLoss();
            }
        } else {
			// 横屏页面时，重设屏幕方向
			if (currentFragment instanceof FragQuote) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
            // The count includes the "HQ" entry added in onCreate, so more than 1 means a page
            // above home can be popped, and 1 means only home is left.
            int count = this.getSupportFragmentManager().getBackStackEntryCount();
            if (count > 1) {
                if (null != currentFragment) {
                    BehaviorTracker.instance
                            .switchPage(currentFragment.getClass().getSimpleName());
                    if (!fragmentStack.isEmpty() && fragmentStack.peek() != null) {
                        fragmentStack.peek().getPageIndex();
                    }
                    // The leaving page is paused with index -1 and its behavior record is stored
                    // before it is popped.
                    currentFragment.pauseWithState(-1);
                    this.logBehavior(this.currentFragment.getBehaviorRecord());
                }

                // popBackStack is asynchronous, so the page from fragmentStack is restored now,
                // before the FragmentManager has actually removed the entry.
                this.getSupportFragmentManager().popBackStack();
                if (!fragmentStack.isEmpty()) {
                    BaseFragment pfrag = (BaseFragment) fragmentStack.pop();
                    if (null != pfrag) {
				    	// 横屏页面时，重设屏幕方向
				    	if (pfrag instanceof FragQuote) {
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
                        pfrag.onResume();
                        this.currentFragment = pfrag;
                        if (null != currentFragment) {
                            if (currentFragment instanceof FragHQ) {
                                if (null != ((FragHQ) currentFragment).currentFragment) {
                                    BehaviorTracker.instance
                                            .beginPage(((FragHQ) currentFragment).currentFragment.getClass()
                                                    .getSimpleName());
                                }
                            } else {
                                BehaviorTracker.instance
                                        .beginPage(currentFragment.getClass()
                                                .getSimpleName());
                            }
                        }
                    }
                }
            } else if (count == 1) {
                // Exits only if the previous press was less than exitIntervalMs ago; otherwise
                // records this press time and asks for a second press.
                if ((System.currentTimeMillis() - this.lastBackPressTime) < exitIntervalMs) {
                    exitApp();
                } else {
                    this.lastBackPressTime = System.currentTimeMillis();
                    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                }
            } else if (count <= 0) {
                // A count of 0 or less exits at once without the double-press check.
                exitApp();
            }
        }
    }

    /**
     * Tears down in order: unbind the push service, release shared state, reset and save the user
     * info, stop and release the service client, stop the proxy, release popups, close read
     * status, then finish and clear instance. Clearing isBound first lets onDestroy skip a second
     * unbind.
     */
    private void exitApp() {
        BaseFragment.setLoadState(0);
        if (isBound) {
            isBound = false;
            unbindService(serviceConnection);
        }
        AppState.release();
        //重置用户信息
        CUserInfo ui = DataCenter.getInstance().getUserInfo();
        if(ui != null) {
            // The reset user info is saved at once so the cleared state is what the next start
            // loads.
            ui.reset();
            AppPrefs.getInstance().saveCache(ui);
        }
        AppPrefs.clearInfoTypePrefs(getApplicationContext());
        
        sessionActive = false;
        DataServiceClient serviceManager = DataServiceClient
                .getInstance();
        if(serviceManager != null){
            serviceManager.quitApp();
            serviceManager.stopRepeat();
            serviceManager.cancelRequest(
                    (String) null);
            serviceManager.clearRequests();
        }
        DataServiceConnector.disconnect();

        // Failures while releasing the client are swallowed so the rest of the shutdown still
        // runs.
        try {
            getApplicationContext();
            DataServiceClient.release();
        } catch (Exception e) {
        }
        Proxy.stop();
        CBengbengManager.getInstance().release();
        try {
            ActivityManager am;
            int sdkVersion = Build.VERSION.SDK_INT;
            am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // killBackgroundProcesses exists from API level 8, hence the version check; any
            // failure is swallowed.
            if (sdkVersion >= 8) {
                am.killBackgroundProcesses("lthj.exchangestock.caopanshou");
            }
        } catch (Exception e) {
        }
        ReadStatusManager.getInstance().close();
        finish();
        // Cleared after finish, so getInstance returns null from here on even while onDestroy is
        // still to come.
        instance = null;
        AppState.setSettingsOwner(null);
    }

    public final void logBehavior(BehaviorRecord record) {
        // Null records are ignored, so pages without a behavior record can be passed in safely.
        if (null != record) {
            BehaviorDbHelper.addRecord(this, record);
        }
    }

    /**
     * Reads from the "page_config" preferences; returns null when the id has never been stored.
     */
    public final String getPageConfig(String strId) {
        SharedPreferences config = getSharedPreferences("page_config",
                MODE_PRIVATE);
        return config.getString(strId, null);
    }

    public final void setPageConfig(String id, String value) {
        SharedPreferences.Editor editor = getSharedPreferences("page_config", MODE_PRIVATE)
                .edit();
        editor.putString(id, value);
        // commit writes synchronously, so a following getPageConfig sees the new value.
        editor.commit();
    }

    /**
     * 打开行情页面
     *
     * @param from
     * @param goodsList 传入股票索引
     * @param listIndex 列表选中索引
     * @param pageArg   页面参数
     */
    public final void openQuote(BaseFragment from, ArrayList<Integer> fgoods,
                                int[] goodsList, int listIndex, CPageArguments pageArg) {
        // Uses the first entry of CPicHis.S_CYCLEVALUE as the default period.
        this.openQuoteWithStyle(from, fgoods, goodsList, listIndex, pageArg, CPicHis.S_CYCLEVALUE[0]);
    }

    public final void openQuoteWithStyle(BaseFragment from,
                                         ArrayList<Integer> fgoods, int[] goodsList, int listIndex,
                                         CPageArguments pageArg, byte defaultPeriodStyle) {
        // free_goods_list, goods_list and list_index are stored as given; the page arguments are
        // added only when non-null.
        Bundle args = new Bundle();
        args.putIntegerArrayList("free_goods_list", fgoods);
        args.putIntArray("goods_list", goodsList);
        args.putInt("list_index", listIndex);
        args.putByte(FragQuote.PERIOD_TYPE_KEY, defaultPeriodStyle);
        if (pageArg != null) {
            args.putParcelable("key_page_arguments", pageArg);
        }
        FragQuote f = new FragQuote();
        f.setArguments(args);
		// When opened from a FragZXG that has an hqFragment, that host page is paused and pushed
		// instead of the inner tab, so popping returns to the host.
		if(from != null && from instanceof FragZXG && ((FragZXG)from).hqFragment != null) {
			this.switchFragment(((FragZXG)from).hqFragment, f, "QUOTE");
		} else {
			this.switchFragment(from, f, "QUOTE");
		}
    }

    /**
     * 打开版块详情页面
     *
     * @param from
     * @param goodsList 传入股票索引
     * @param listIndex 列表选中索引
     */
    public final void openBk(BaseFragment from, int[] goodsList, int listIndex) {
        // The page's arguments are built by FragBKHome.newInstance from the goods list and
        // selected index.
        BaseFragment f = FragBKHome.newInstance(goodsList, listIndex);
        this.switchFragment(from, f, "BK");

    }

    /**
     * 打开版块股票首页
     *
     * @param from
     * @param stockCode
     */
    public final void openStocksHome(BaseFragment from, int stockCode, String title) {
        // FragStocksHome.newInstance builds the page from the stock code and title.
        BaseFragment f = FragStocksHome.newInstance(stockCode, title);
        this.switchFragment(from, f, "STOCKS_HOME");
    }

    public final void requestUpdateInfo() {
        // The current page's requests are cancelled before the upgrade request is sent.
        if (null != currentFragment) {
            currentFragment.cancelAllRequests();
        }
        StringBuffer query = new StringBuffer(UrlConfig.getConfigUpdateUrl());
        YMHttpRequestParams params = new YMHttpRequestParams();
        CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
        params.put("productId", Integer.valueOf(22));
        // Without a stored info query, the info root version is reset to 0 and "fm=0&se=16" is
        // used; the request then becomes the config update URL, the productId query string, "&"
        // and those arguments.
        String args = userInfo.getDoubleInfoUrl();
        if(args == null || args.length() == 0){
            AppState.setInfoRootVersion(0);
            args = "fm=0&se=16";
        }
        query.append(params.toQueryString() + "&" + args);
        YMJsonParam param = new YMJsonParam(query.toString());
        param.taskClassName = UpgradeInfoTask.class.getName();
        DataServiceClient serviceManager = DataServiceClient
                .getInstance();
        // The response is handled as a forced check, so the dialog shows even after the show limit
        // and an "already latest" notice appears when nothing newer exists.
        ResultHandler lis = new ResultHandler() {

            @Override
            public void onSuccess(Bundle resultData) {
                handleUpdateInfo(resultData, true);
            }
        };

        // With no service client nothing is sent and no dialog appears.
        if (null != serviceManager) {
            serviceManager.sendJsonParam(param, lis);
        }
    }

    /**
     * 处理启动接口upgrade下发的信息并刷新界面UI
     *
     * @param b            处理的结果bundle
     * @param forceUpgrade 是否可以强制升级
     */
    public final void handleUpdateInfo(Bundle b, boolean forceUpgrade) {
        int rmv = 0;
        int rmmv = 0;
        int rmiv = 0;
        String ngi = "";
        String updateInfo;
        CUserInfo ui;
        if (null != b) {
            b.setClassLoader(CUpgradeInfoData.class.getClassLoader());
            CUpgradeInfoData uid = (CUpgradeInfoData) b
                    .getParcelable("updateVersion");

            if (null != uid) {
                updateUrl = uid.getUrl();
                rmv = uid.getMaxVersion();
                rmmv = uid.getMidVersion();
                rmiv = uid.getMinVersion();
                ngi = uid.getInfo();
            } else {
                uid = (CUpgradeInfoData) b
                        .getParcelable("json");
                JSONObject data;
                // A JSONException keeps the values read before the failing key; the rest stay at 0
                // or empty.
                if (null != uid && null != (data = uid.getJSONObject("data"))) {
                    try {
                        updateUrl = data.getString("URL");
                        rmv = data.getInt("n_maxVersion");
                        rmmv = data.getInt("n_midVersion");
                        rmiv = data.getInt("n_minVersion");
                        ngi = data.getString("Info");
                        String updatetime = data.getString("updatetime");
                    } catch (JSONException e) {
                    }
                }
            }
            ui = DataCenter.getInstance().getUserInfo();
            if (ui != null && ui.isNotInVipList()) {
                // No dialog is built while the activity is finishing.
                if ((updateInfo = CUserInfo.filterByVersion(rmv, rmmv, rmiv, ngi)) != null && !this.isFinishing()) {
                    AppState.newVersionFound = true;
                    AppState.newVersionName = "V" + rmv + "." + rmmv + "." + rmiv;
                    AppUpdater.getInstance().setVersionInfo(AppState.newVersionName, updateUrl);
                    // An unforced check returns once the dialog has been shown more than twice; a
                    // forced one always continues.
                    if (shouldSkipUpdateDialog() && !forceUpgrade) {
                        return;
                    } else {
                        updateDialogShown = false;
                    }
                    String version = "版本：" + rmv + "." + rmmv + "." + rmiv;

                    View view = buildUpdateView(updateInfo);

                    CBengbeng bb = new CBengbeng(this);
                    bb
                            .setCustomContentView(view)
                            .setType(9)
                            .setTitle("软件升级")
                            .setNegativeButtonText("暂不升级")
                            .setPositiveButtonText("升级")
                            .setOnActionListener(
                                    new CBengbeng.OnBengbengActionListener() {

                                        @Override
                                        public boolean onBengbengAction(CBengbeng bengbeng,
                                                                        int type, int button) {
                                            // Button value 2 sets the count to 3, which makes
                                            // shouldSkipUpdateDialog true and silences unforced
                                            // prompts; value 1 starts the download.
                                            if (button == 2) {
                                                AppState.updateDialogShowTimes = 3;
                                            } else if (button == 1) {
                                                // 下载文件
                                                downloadUpdate(updateUrl);
                                            }
                                            bengbeng.dismiss();
                                            return true;
                                        }
                                    })
                            .setOnDismissListener(
                                    new CBengbeng.OnBengbengDismissListener() {
                                        @Override
                                        public void onBengbengDismiss(CBengbeng bengbeng) {
                                            // On dismiss, any global user request deferred earlier
                                            // is sent and its flag cleared.
                                            if (AppPrefs.isBengbengWaiting(getApplicationContext())) {
                                                GlobalRequestManager.getInstance(getApplicationContext()).requestUserGlobal();
                                                AppPrefs.setBengbengWaiting(getApplicationContext(), false);
                                            }
                                        }
                                    }).show();
                    // Only unforced prompts count: starting from 0, three unforced prompts bring
                    // the count to 3 and the fourth is skipped.
                    if (!forceUpgrade) {
                        AppState.updateDialogShowTimes++;
                    }
                } else {
                    // A forced check with nothing newer tells the user the installed version is
                    // current.
                    if (forceUpgrade) {
                        updateDialogShown = false;
                        CBengbeng bb = new CBengbeng(this);
                        bb.setMessage("您的版本已经是最新版本。").setType(9).
                                setTitle("温馨提示").setPositiveButtonText("确定")
                                .setOnActionListener(new CBengbeng.OnBengbengActionListener() {
                                    @Override
                                    public boolean onBengbengAction(CBengbeng bengbeng, int type, int nType) {
                                        bengbeng.dismiss();
                                        return true;
                                    }
                                }).show();
                    }
                }
            }

        }
    }

    /**
     * Inflates the dialog body and puts the update text in it with the theme's popup content
     * color. Example: the text a, backslash, n, b becomes "a", a line break, "b", since the regex
     * matches a literal backslash-n and the escaped replacement yields the line separator.
     */
    private View buildUpdateView(String updateInfo) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.cstock_update_custom_view, null);
        TextView infoText = (TextView) view
                .findViewById(R.id.update_content_text);
        if (infoText != null) {
            infoText.setText(updateInfo.replaceAll("\\\\n", "\\"
                    + System.getProperty("line.separator")));
            int txtColor = ThemeUtil
                    .resolveColor(this,
                            ThemeResources.CbengbengColorNames.cbbContentText);
            infoText.setTextColor(txtColor);
        }
        return view;
    }

    /**
     * True once the dialog has been shown three or more times.
     */
    public static boolean shouldSkipUpdateDialog() {
        return AppState.updateDialogShowTimes > 2;
    }

    /**
     * The download runs on a new thread into external storage with a completion message; on error
     * it falls back to opening updateUrl in another app.
     */
    public final void downloadUpdate(String url) {
        AppUpdater downloader = AppUpdater.getInstance();
        AppUpdater.DownloadTask task = downloader.new DownloadTask(url,
                Environment.getExternalStorageDirectory().toString(), new ErrorHandler() {
            @Override
            public void onError() {
                super.onError();
                openUpdateUrl();
            }
        },"下载完成点击更新");
        Thread t = new Thread(task);
        t.start();
    }

    protected final void openUpdateUrl() {
        // Nothing is opened when no download address is known.
        if (!TextUtils.isEmpty(updateUrl)) {

            Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl));
            this.startActivity(it);
        }
    }

    /**
     * 刷新当前页面数据
     */
    protected final void refreshCurrentFragment() {
        if (null != currentFragment) {
            if (currentFragment instanceof FragHQ) {
                currentFragment.onReload();
            } else if (currentFragment instanceof FragAlertAll) {
                BaseSubPage bs = ((FragAlertAll) currentFragment).currentPage;
                if (bs instanceof AlertHistoryFragment) {
                    AlertHistoryFragment history = (AlertHistoryFragment) bs;
                    if (history.getHost() != null) {
                        history.getHost().onPageActive();
                    }
                }
            }
        }
    }

    /**
     * 启动并绑定预警推送服务
     */
    public final void startAlertPushService() {
        // Starts the service before binding so it keeps running after unbind; it refreshes every
        // 60 and gets an empty user id.
        Intent intent = new Intent("cn.galvizo.newer.YMAlertPush");
        intent.setPackage(getPackageName()); // API 21+: a service intent must name its package
        intent.putExtra(YMAlertPush.freshTimeKey, 60L);

        intent.putExtra(YMAlertPush.userIdKey, "");
        // isBound is set before the calls and then replaced with bindService's result, so a failed
        // bind leaves it false and a later call tries again.
        if (!isBound) {
            isBound = true;
            startService(intent);
            isBound = this.bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE);

        }
    }


    @Override
    public final String getCacheFileName() {
        return "key_whatsnew";
    }

    @Override
    public final String getCacheData() {
        CUserInfo ui = DataCenter.getInstance().getUserInfo();
        JSONObject jr = new JSONObject();
        try {
            jr.put("key_version_major", 1);
            jr.put("key_version_minor", 1);
            jr.put("key_version_build", 0);
            jr.put("key_freshtime", AppState.refreshInterval);
            jr.put("key_goodsstyle", AppState.getSortOrder());
            jr.put("key_homestyle", AppState.getSortMode());
            jr.put("key_themestyle", AppState.getPageMode());
            jr.put("key_is_preload", AppState.isAdvanced());
            jr.put("key_is_push", AppState.isVisible());
            jr.put("key_piccurstyle", AppState.getColumnCount());
            jr.put("key_preloadpolicy", AppState.getGridMode());
            jr.put("key_shortcutnum", AppState.pushCount);
            jr.put("key_ds1", HttpRequestManager
                    .primaryHost);
            jr.put("key_ds2", HttpRequestManager
                    .backupHost);
            jr.put("key_open_app_checkbox_state",
                    AppState.debugEnabled);
            jr.put("key_inforootversion",
                    AppState.getInfoRootVersion());
            jr.put("key_update_dialog_showtimes",
                    AppState.updateDialogShowTimes);
            jr.put("key_sql_version", AppState.sqlVersion);
            jr.put("key_newfunction",
                    AppState.serializeStockFlags());
            jr.put("key_internal_product",
                    AppState.internalProduct);
            jr.put("key_whatsnew_show", AppState.isLogin());
            jr.put("key_video_show", AppState.isSyncing());
            jr.put("KEY_MINE_CENTER_TOPBBID",
                    AppState.mineCenterTopBbId);
            jr.put("KEY_MINE_CENTER_TOPALERTID",
                    AppState.mineCenterTopAlertId);

        } catch (JSONException e) {
        }
        return jr.toString();
    }


    /**
     * 读取缓存的设置
     *
     * @param tab_data
     */
    @Override
    public void onLoaded(String tab_data) {
        // Null or empty data leaves all settings unchanged.
        if (null == tab_data || tab_data.length() == 0) {
            return;
        }
        try {
            CStorageData cstdData = new CStorageData(tab_data);
            // Each value is applied only when its key exists, so an older cache missing a key
            // keeps the current value; an exception stops at that key with earlier values already
            // applied.
            if (cstdData.hasKey("key_version_major")) {
                this.versionMajor = cstdData.getInt("key_version_major");
            }
            if (cstdData.hasKey("key_version_minor")) {
                this.versionMinor = cstdData.getInt("key_version_minor");
            }
            if (cstdData.hasKey("key_version_build")) {
                this.versionBuild = cstdData.getInt("key_version_build");
            }
            if (cstdData.hasKey("key_freshtime")) {
                AppState.refreshInterval = cstdData
                        .getInt("key_freshtime");
            }
            if (cstdData.hasKey("key_goodsstyle")) {
                AppState.setSortOrder(cstdData
                        .getInt("key_goodsstyle"));
            }

            if (cstdData.hasKey("key_homestyle")) {
                AppState.setSortMode(cstdData
                        .getInt("key_homestyle"));
            }

            if (cstdData.hasKey("key_themestyle")) {
                AppState.setPageMode(cstdData
                        .getInt("key_themestyle"));
            }

            if (cstdData.hasKey("key_is_preload")) {
                AppState.setAdvanced(cstdData
                        .getBool("key_is_preload"));
            }

            if (cstdData.hasKey("key_is_push")) {
                AppState.setVisible(cstdData.getBool("key_is_push"));
            }

            if (cstdData.hasKey("key_piccurstyle")) {
                AppState.setColumnCount(cstdData
                        .getInt("key_piccurstyle"));
            }

            if (cstdData.hasKey("key_preloadpolicy")) {
                AppState.setGridMode(cstdData
                        .getInt("key_preloadpolicy"));
            }

            if (cstdData.hasKey("key_shortcutnum")) {
                AppState.pushCount = cstdData
                        .getInt("key_shortcutnum");
            }

            if (cstdData.hasKey("key_ds1")) {
                HttpRequestManager.primaryHost = cstdData
                        .getStringOrEmpty("key_ds1");
            }
            if (cstdData.hasKey("key_ds2")) {
                HttpRequestManager.backupHost = cstdData
                        .getStringOrEmpty("key_ds2");
            }
            if (cstdData.hasKey("key_open_app_checkbox_state")) {
                AppState.debugEnabled = cstdData
                        .getBool("key_open_app_checkbox_state");
            }
            if (cstdData.hasKey("key_inforootversion")) {
                AppState.setInfoRootVersion(cstdData.getInt("key_inforootversion"));
            }

            if (cstdData.hasKey("key_update_dialog_showtimes")) {
                AppState.updateDialogShowTimes = cstdData
                        .getInt("key_update_dialog_showtimes");
            }

            if (cstdData.hasKey("key_sql_version")) {
                AppState.sqlVersion = cstdData
                        .getStringOrEmpty("key_sql_version");
            }


            if (cstdData.hasKey("key_newfunction")) {
                AppState.parseStockFlags(cstdData
                        .getStringOrEmpty("key_newfunction"));
            }

            if (cstdData.hasKey("key_internal_product")) {
                AppState.internalProduct = cstdData
                        .getStringOrEmpty("key_internal_product");
            }

            if (cstdData.hasKey("key_whatsnew_show")) {
                AppState.setLogin(cstdData
                        .getBool("key_whatsnew_show"));
            }
            if (cstdData.hasKey("key_video_show")) {
                AppState.setSyncing(cstdData
                        .getBool("key_video_show"));
            }
            if (cstdData.hasKey("KEY_MINE_CENTER_TOPBBID")) {
                AppState.mineCenterTopBbId = cstdData
                        .getInt("KEY_MINE_CENTER_TOPBBID");
            }
            if (cstdData.hasKey("KEY_MINE_CENTER_TOPALERTID")) {
                AppState.mineCenterTopAlertId = cstdData
                        .getInt("KEY_MINE_CENTER_TOPALERTID");
            }
        } catch (Exception se) {
        }
    }

    /**
     * On connect, wraps the binder in a Messenger and sends MSG_REGISTER with this activity's
     * messenger as replyTo, so messages sent back are handled by messageHandler.
     */
    protected ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            CStock.this.serviceMessenger = new Messenger(service);
            Message msg = Message.obtain(null,
                    CStock.MSG_REGISTER);
            try {
                msg.replyTo = CStock.this.messenger;
                CStock.this.serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            CStock.this.serviceMessenger = null;
        }
    };

    /**
     * Updates networkAvailable and the current page's error display on each connectivity change,
     * then records networkType from the SIM operator and connection type.
     */
    private final class NetworkReceiver extends BroadcastReceiver {
        private boolean connectedOnce;
        private final String[] operatorNames = new String[]{"中国移动",
                "中国联通", "中国电信"};

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            // Without permission to read network state, the broadcast is ignored and nothing is
            // updated.
            try {
                info = connManager.getActiveNetworkInfo();
            } catch (SecurityException se) {
                return;
            }
            // On loss of connection the error count is set straight to its threshold and the
            // current page's requests are cancelled before the error is shown.
            if (info == null || !info.isConnected()) {
                CStock.networkAvailable = false;
                BaseFragment.netErrorCount = BaseFragment.netErrThreshold;
                BaseFragment.lastNetErrorTime = System.currentTimeMillis();
                if (null != currentFragment) {
                    currentFragment.cancelAllRequests();
                    currentFragment
                            .showNetError("{\"network\":false,\"exception\":\"ConnectException\"}");
                }
                // connectedOnce makes the error view's hide call with false happen once per loss,
                // and the one with true once per reconnect.
                if (connectedOnce) {
                    currentFragment.hideNetErrorView(false);
                    connectedOnce = false;
                }
            } else {
                if (info.isConnected()) {
                    CStock.networkAvailable = true;
                    // After reconnecting the current page's error state is cleared and onResume is
                    // called on it again so it can resume its work.
                    if (null != currentFragment && !CStock.this.isFinishing()) {
                        currentFragment.hideNetError();
                        BaseFragment.resetNetErrorState();
                        if (!connectedOnce) {
                            currentFragment.hideNetErrorView(true);
                            connectedOnce = true;
                        }
                        currentFragment.onResume();
                    }
                }
            }
            String nt = "";
            ConnectivityManager CM = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = CM.getActiveNetworkInfo();

            // No active network gives "null", Wi-Fi gives "wifi", and listed mobile subtypes give
            // "2g", "3g" or "4g"; any other type or subtype leaves the label empty.
            if (networkInfo == null) {
                nt = "null";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                nt = "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        nt = "2g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        nt = "3g";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        nt = "4g";
                        break;
                }
            }
            String ntn = "";
            TelephonyManager tm = (TelephonyManager) (context
                    .getSystemService(Context.TELEPHONY_SERVICE));
            String operator = tm.getSimOperator();
            int iter = 0;
            // An empty or unlisted operator code keeps index 0. Example: "46001" on LTE sets
            // networkType to the second name in operatorNames followed by "__4g".
            if (operator.length() > 0) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    iter = 0;
                } else if (operator.equals("46001")) {
                    iter = 1;
                } else if (operator.equals("46003")) {
                    iter = 2;
                }
            }
            ntn = operatorNames[iter] + "__" + nt;
            networkType = ntn;
        }

        private NetworkReceiver() {
            connectedOnce = false;
        }

    }

    /**
     * Advances the bar by 1 every 20 ms, so going from 0 to 100 takes about two seconds, then
     * hands over to showProgressThenHide; progressBar must be set before this is posted.
     */
    protected Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int progress = progressBar.getProgress();
            if (progressBar.getProgress() < 100) {
                progress++;
                progressBar.setProgress(progress);
                progressHandler.postDelayed(progressRunnable, 20);
            } else if (progressBar.getProgress() >= 100) {
                showProgressThenHide();
            }
        }
    };
    protected Handler progressHandler = new Handler();


    public static void doNothing() {
    }




    /**
     * 加载行情进度条
     */
    public final void showProgressThenHide() {
        if (this.progressBar != null) {
            this.progressBar.setProgress(100);
        }
        uiHandler.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        if (null != progressBar) {
                            progressBar.setProgress(100);
                            progressHandler.removeCallbacks(progressRunnable);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }, 500);
    }

    /**
     * What codes for messages exchanged with the alert push service: page updates and sync arrive
     * here, register and unregister are sent to it.
     */
    public static int MSG_UPDATE_PAGE = 0;
    public static int MSG_REGISTER = 1;
    public static int MSG_SYNC = 2;
    public static int MSG_UNREGISTER = 3;
    /**
     * MSG_UPDATE_PAGE refreshes the current page, MSG_SYNC does nothing, and other codes are
     * ignored.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CStock.MSG_UPDATE_PAGE) {
                refreshCurrentFragment();
            } else if (msg.what == CStock.MSG_SYNC) {
                doNothing();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Sent as replyTo when registering, so the service's messages reach messageHandler.
     */
    private Messenger messenger = new Messenger(this.messageHandler);

    public static CStock getInstance() {
        return instance;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            UriRouter.handleIntent(this.currentFragment, intent);
        }
    }



    /**
     * Builds dataListener once and, on every call, registers it with the service client and
     * requests the global picture with the screen size; without a client nothing is registered.
     */
    public final void registerDataListener() {
        if(dataListener == null) {
            dataListener = new ResultHandler() {
                @Override
                public void onSuccess(Bundle resultData) {
                    resultData
                            .setClassLoader(YMJsonParam.class.getClassLoader());
                    int rType = resultData.getInt("requesttype");
                    // A requesttype of 133 is forwarded to the current page's onGlobalPicture
                    // before any other handling.
                    if (rType == 133) {
                        if (null != currentFragment) {
                            currentFragment.onGlobalPicture(resultData);
                        }
                    }
                    // Called on every result; isBound makes only the first call actually start and
                    // bind the push service.
                    CStock.this.startAlertPushService();
                    YMJsonParam jp = resultData.getParcelable("param");
                    // Results without a request parameter stop here, since the dispatch below
                    // depends on its task class name.
                    if (null == jp) {
                        return;
                    }
                    resultData
                            .setClassLoader(CJsonData.class.getClassLoader());
                    CJsonData cjd = resultData.getParcelable("json");
                    // Dispatch is by the task class name of the original request; for example an
                    // UpgradeInfoTask result goes to handleUpdateInfo as an unforced check.
                    if (jp.taskClassName.equals(BengBengTask.class.getName())) {
                        if (null != currentFragment) {
                            currentFragment.onBengBengData(jp, cjd);
                        }
                    } else if (jp.taskClassName
                            .equals(NewBootTipTask.class.getName())) {
                        if (null != currentFragment) {
                            currentFragment.onNewBootTip(jp, cjd);
                        }
                    } else if (jp.taskClassName.equals(PushTask.class.getName())) {
                        if (null != currentFragment) {
                            BaseFragment.resetLoginState();
                        }
                    } else if (jp.taskClassName.equals(AlertRegistParser.class
                            .getName())) {
                        if (null != currentFragment) {
                            currentFragment.onAlertRegistBundle(resultData);
                        }
                    } else if (jp.taskClassName.equals(AlertPullListParser.class
                            .getName())) {
                        if (null != currentFragment) {
                            currentFragment.onAlertPulled(resultData);
                        }
                    } else if (jp.taskClassName.equals(UpgradeInfoTask.class
                            .getName())) {

                        handleUpdateInfo(resultData, false);
                    } else if (jp.taskClassName.equals(InfoRootParser.class
                            .getName())) {
                        resultData
                                .setClassLoader(COperationTipMsg.class
                                        .getClassLoader());
                        COperationTipMsg otm = (COperationTipMsg) resultData
                                .getParcelable("logintip");
                        // A login tip with code 0 is shown; only without it are alert
                        // registration, the MAA flag and the version check processed.
                        if (null != otm && otm.code == 0) {
                            if (null != currentFragment) {
                                currentFragment.showLoginTip(otm.title,
                                        otm.content);
                            }
                        } else {
                            resultData
                                    .setClassLoader(CAlertRegist.class
                                            .getClassLoader());
                            CAlertRegist cbar = (CAlertRegist) resultData
                                    .getParcelable("alertregist");
                            if (null != cbar) {
                                if (null != currentFragment) {
                                    currentFragment.onAlertRegist(cbar);
                                }
                            }
                            CInfoRoot cr = InfoHolder.getInfoRoot();
                            CInfoRoot.VersionInfo du = null;
                            if (cr != null) {
                                du = cr.getVersionInfo();
                            }
                            CUserInfo ui = DataCenter.getInstance().getUserInfo();
                            if (ui != null) {
                                CInfoRoot.MaaSetting ai = cr.getMaaSetting();
                                if (ai != null) {
                                    ui.isMaa = ai.flag != 0;
                                }
                            }
                            // Runs only if no newer version has been found yet in this run, so a
                            // prompt already raised by handleUpdateInfo is not repeated.
                            if (!AppState.newVersionFound && ui.isNotInVipList()) {
                                String updateInfo = null;
                                if (du != null) {
                                    updateInfo = CUserInfo.filterByVersion(
                                            du.major, du.mid, du.minor, du.info);
                                }
                                if (updateInfo != null) {
                                    AppState.newVersionFound = true;
                                    AppState.newVersionName = "V" + du.major + "." + du.mid + "." + du.minor;
                                    AppUpdater.getInstance().setVersionInfo(AppState.newVersionName, du.url);
                                    // Skips once the dialog has been shown more than twice;
                                    // otherwise, while the guider is showing, it only marks the
                                    // upgrade as waiting, and the exit popup's dismiss listener
                                    // later calls requestUpdateInfo.
                                    if (shouldSkipUpdateDialog() && !false) {
                                        return;
                                    } else {
                                        // 引导页显示中，等引导关闭后再提示升级
                                        if (AppPrefs.isGuiderShowing(getApplicationContext())) {
                                            AppPrefs.setUpgradeDialogWaiting(getApplicationContext(), true);
                                            return;
                                        }
                                    }
                                    String version = "版本：" + du.major + "." + du.mid + "." + du.minor;
                                    updateUrl = du.url;
                                    View view = buildUpdateView(updateInfo);
                                    CBengbeng bb = new CBengbeng(CStock.this);
                                    bb
                                            .setCustomContentView(view)
                                            .setType(9)
                                            .setTitle("新版本内容提示")
                                            .setNegativeButtonText("暂不升级")
                                            .setPositiveButtonText("升级")
                                            .setOnActionListener(
                                                    new CBengbeng.OnBengbengActionListener() {

                                                        @Override
                                                        public boolean onBengbengAction(CBengbeng bengbeng,
                                                                                        int type, int button) {
                                                            if (button == 2) {
                                                                AppState.updateDialogShowTimes = 3;
                                                            } else if (button == 1) {
                                                                // 下载文件
                                                                downloadUpdate(updateUrl);
                                                            }
                                                            bengbeng.dismiss();
                                                            return true;
                                                        }
                                                    })
                                            .setOnDismissListener(
                                                    new CBengbeng.OnBengbengDismissListener() {
                                                        @Override
                                                        public void onBengbengDismiss(CBengbeng bengbeng) {
                                                            // On dismiss, a waiting global user request is sent
                                                            // only when the upgrade-waiting flag is also set.
                                                            if (AppPrefs.isUpgradeDialogWaiting(getApplicationContext())) {
                                                                AppPrefs.setUpgradeDialogWaiting(getApplicationContext(), false);
                                                                if(AppPrefs.isBengbengWaiting(getApplicationContext())) {
                                                                    GlobalRequestManager.getInstance(getApplicationContext()).requestUserGlobal();
                                                                    AppPrefs.setBengbengWaiting(getApplicationContext(), false);
                                                                }
                                                            }
                                                        }
                                                    }).show();
                                    if (!false) {
                                        AppState.updateDialogShowTimes++;
                                    }
                                } else {
                                    // The flag is cleared when the info root reports nothing to
                                    // update.
                                    AppState.newVersionFound = false;
                                }
                            }
                        }
                    } else if (jp.taskClassName.equals(HDStateParser.class.getName())) {
                    }
                }

            };
        }
        ResultHandler listener = dataListener;

        DataServiceClient serviceManager = DataServiceClient.getInstance();
        if (null != serviceManager) {
            serviceManager.updateGlobalMessage(dataListener);
            // The config (InfoRoot) request carries the screen size for its pictures.
            serviceManager.requestGlobalPicture(dataListener, getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
        }
    }

    /**
     * Cancels the notification with notificationId once a package whose data string contains
     * "exchangestock" is installed.
     */
    BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction()!= null){
                if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
                    String packageName = intent.getDataString();
                    if(packageName!=null && packageName.contains("exchangestock")){
                        if(notificationManager != null){
                            notificationManager.cancel(notificationId);
                        }
                    }
                 }

            }
        }
    };

    public final FragHQ getHomeFragment() {
        return homeFragment;
    }

    /**
     * Returns the activity's own stack object, so changes by callers affect back navigation.
     */
    public final Stack<BaseFragment> getFragmentStack() {
        return fragmentStack;
    }
    
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	if (serviceMessenger != null) {
            Message msg = Message
                    .obtain(null, CStock.MSG_UNREGISTER);
            try {
                CStock.this.serviceMessenger.send(msg);
            } catch (RemoteException e) {
            }
        }
    }
    
    
	BaseFragment topFragment;

	/**
	 * Launch intent kept from onCreate until delayedIntentTask can route it to the home tab.
	 */
	private Intent pendingIntent;

	/**
	 * Passed to DataServiceClient.initWithCallback; onReady runs once the client can take
	 * requests.
	 */
	public interface InitListener {
		void onReady();
	}
}
