/*
 * Builds the system settings screen: a push-message switch, a white/black theme choice, a
 * refresh-interval slider and two rows that open other pages. initLayout inflates the layout and
 * colors the views from the current theme through ThemeUtil. It seeds each control from AppState
 * before attaching its listener, so seeding fires no callbacks. Toggling push writes AppState and
 * restarts or stops the alert service through an Intent, while moving the slider writes
 * AppState.refreshInterval and posts to a Handler that redraws the seconds label. A theme change
 * goes through a confirmation dialog before AppState.setPageMode is called, and
 * getJsonParam/onJsonResult build a join request and toast its reply message.
 */
package cn.galvizo.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.level2.service.YMAlertPush;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppState;
import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CRecommendFriend;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.RecommendFriendTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * Implements FragTJHYSets.SetsListener so it can be handed to that fragment's listener
 * constructor.
 */
public class FragSystemSettings extends BaseFragment implements View.OnClickListener,
																													CompoundButton.OnCheckedChangeListener,
																													RadioGroup.OnCheckedChangeListener, FragTJHYSets.SetsListener
{
	private CTitleBar titleBar;
	private CheckBox checkBoxPush;														// 推送消息滑块
	private TextView refreshText;															// 推送刷新时间
	private RadioGroup themeGroup;														// 主题choice
	private RadioButton whiteThemeButton;											// 白色选择按钮
	private RadioButton blackThemeButton;											// 黑色选择按钮
	private SeekBar refreshSeekBar;														// 刷新频率seek
	private RelativeLayout shareLayout;
	private RelativeLayout appLayout;
	/**
	 * Page mode read from AppState once in initLayout and not reassigned in this class; the theme
	 * listener compares every new radio choice against this value.
	 */
	private int themeMode;
	
	@Override
	public final void initLayout()
	{		
		inflateContent(R.layout.system_settings);

		findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBgAlt));
		
		titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(ThemeResources.McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			@Override
			public void onTitleButtonClicked(int id)
			{
				switch (id)
				{
					case 0:
						dismissShareMenu();
						if (getActivity() != null)
						{
							CStock stock = (CStock) getActivity();
							stock.popToTag("SETTING");
						}
						break;

					default:
						break;
				}
			}
		});
		
		findContentViewById(R.id.rel_push_msg).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		((TextView)findContentViewById(R.id.push_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		
		findContentViewById(R.id.rel_theme_selection).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		((TextView)findContentViewById(R.id.theme_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.loginEditText));
		
		checkBoxPush = (CheckBox) findContentViewById(R.id.cb_push);
		checkBoxPush.setBackgroundResource(ThemeUtil.resolveId(ThemeResources.McColorNames.mcCbSelector));
		// The push switch mirrors AppState.isVisible(), the same flag onCheckedChanged writes
		// back.
		checkBoxPush.setChecked(AppState.isVisible());
		checkBoxPush.setOnCheckedChangeListener(this);
		
		themeGroup = (RadioGroup) findContentViewById(R.id.rg_theme);
		whiteThemeButton = (RadioButton) findContentViewById(R.id.rb_white);
		whiteThemeButton.setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.loginEditText));
		// Converts 20 dp to pixels for the left padding; at density 2.0 this is (int)(2.0 * 20) =
		// 40 px.
		whiteThemeButton.setPadding((int)(getResources().getDisplayMetrics().density * 20), 0, 0, 0);
		whiteThemeButton.setButtonDrawable(ThemeUtil.resolveId(ThemeResources.McColorNames.mcRbSelector));
		blackThemeButton = (RadioButton) findContentViewById(R.id.rb_black);
		blackThemeButton.setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.loginEditText));
		blackThemeButton.setPadding((int)(getResources().getDisplayMetrics().density * 20), 0, 0, 0);
		blackThemeButton.setButtonDrawable(ThemeUtil.resolveId(ThemeResources.McColorNames.mcRbSelector));
		
		themeMode = AppState.getPageMode();
		// A page mode other than 0 or 1 leaves both theme buttons unchecked.
		if (themeMode == 0)
		{
			whiteThemeButton.setChecked(true);
		}
		else if (themeMode == 1)
		{
			blackThemeButton.setChecked(true);
		}		
		// Attached only after the initial setChecked, so restoring the saved theme does not open
		// the switch dialog.
		themeGroup.setOnCheckedChangeListener(this);
		
		findContentViewById(R.id.rel_refresh).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));
		((TextView)findContentViewById(R.id.refresh_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		
		refreshSeekBar = (SeekBar) findContentViewById(R.id.sb_refresh);
		refreshSeekBar.setProgressDrawable(getResources().getDrawable(ThemeUtil.resolveId(
				ThemeResources.McColorNames.seekbarImg)));
		refreshSeekBar.setThumb(getResources().getDrawable(ThemeUtil.resolveId(
				ThemeResources.McColorNames.seekbarThumb)));
		// Bar and label are seeded from the same getDefaultCount() value, so they agree on first
		// display.
		refreshSeekBar.setProgress(getDefaultCount());
		refreshSeekBar.setOnSeekBarChangeListener(refreshSeekBarListener);
		refreshText = (TextView) findContentViewById(R.id.text_refresh);
		refreshText.setText(String.valueOf(getDefaultCount()) + "秒");
		
		findContentViewById(R.id.linear_parent).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.mcWhite));

		((TextView)findContentViewById(R.id.share_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));
		((TextView)findContentViewById(R.id.app_text)).setTextColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.McColorNames.editNameText));

		((ImageView)findContentViewById(R.id.system_arrow)).setImageResource(ThemeUtil.resolveId(
				ThemeResources.McColorNames.icV34Arrowright));
		((ImageView)findContentViewById(R.id.system_arrow_2)).setImageResource(ThemeUtil.resolveId(
				ThemeResources.McColorNames.icV34Arrowright));

		shareLayout = (RelativeLayout) findContentViewById(R.id.rel_share);
		appLayout = (RelativeLayout) findContentViewById(R.id.rel_app);
		
		shareLayout.setOnClickListener(this);
		appLayout.setOnClickListener(this);	
		

		findContentViewById(R.id.line_1).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_2).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_3).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_4).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		findContentViewById(R.id.line_5).setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		
		
		View hideLine1 = findContentViewById(R.id.line_6);
		hideLine1.setBackgroundColor(ThemeUtil
				.resolveColor(getActivity(), ThemeResources.JyColorNames.jyBorderLine));
		// The app row and its divider are forced visible whenever the layout starts them as GONE.
		if (appLayout != null)
		{
			if (appLayout.getVisibility() == View.GONE)
			{
				appLayout.setVisibility(View.VISIBLE);
			}
		}
		if (hideLine1 != null)
		{
			if (hideLine1.getVisibility() == View.GONE)
			{
				hideLine1.setVisibility(View.VISIBLE);
			}
		}
		
		pageIndex = 160900;
	} 
	/**
	 * seekBar监听
	 */
	private SeekBar.OnSeekBarChangeListener refreshSeekBarListener = new SeekBar.OnSeekBarChangeListener()
	{
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch)
		{

			// Runs for every progress change, including programmatic ones, and records the
			// behavior each time. The posted message's arg1 is not read by refreshHandler, which
			// recomputes the label from getDefaultCount().
			AppState.refreshInterval = seekBar.getProgress();
			Message msg = new Message();
			msg.arg1 = progress;
			refreshHandler.sendMessage(msg);
			recordBehavior("settings_refreshtime");

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar)
		{}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar)
		{

			// Writes the final position again when the drag ends and posts one more label refresh.
			AppState.refreshInterval = seekBar.getProgress();

			Message msg = new Message();
			msg.arg1 = seekBar.getProgress();
			refreshHandler.sendMessage(msg);
		}
	};
	/**
	 * 刷新频率Handler
	 */
	private Handler refreshHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			refreshText.setText(String.valueOf(getDefaultCount()) + "秒");
		};
	};
	@Override
	protected final void onArgumentsLoaded(Bundle args)
	{
		
	}
	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		// Re-registers the AppState stock listener before the base class tears the fragment down.
		AppState.registerStockListener();
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// The flag is stored first, so the isVisible() check below reads the value just chosen.
		AppState.setVisible(isChecked);
		Intent intent = new Intent("cn.galvizo.newer.YMAlertPush");
		// Restricting the Intent to this app's package makes it explicit, which Android requires
		// for startService on 5.0 and later.
		intent.setPackage(getActivity().getPackageName());
		if (AppState.isVisible())
		{
			CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
			String uid = userInfo.authUserId;
			// Without a valid auth uid, switching push on starts nothing, though the switch and
			// AppState stay checked.
			if (userInfo.hasValidAuthUid())
			{
				// The refresh time passed to the service is fixed at 60 and does not follow the
				// slider. Stopping before starting makes the service restart with the new extras
				// even if it was already running.
				intent.putExtra(YMAlertPush.freshTimeKey, 60l);
				intent.putExtra(YMAlertPush.userIdKey, uid);
				getActivity().stopService(intent);
				getActivity().startService(intent);
			}
		}
		else
		{
			getActivity().stopService(intent);
		}
	}
	
	private void showThemeDialog(final int themeId){
		CBengbeng bb = new CBengbeng(getActivity());
		bb.setMessage("是否要切换主题")
		  .setType(9)
		  .setTitle("温馨提示")
		  .setNegativeButtonText("切换")
		  .setPositiveButtonText("放弃")
		  .setOnActionListener(new CBengbeng.OnBengbengActionListener()
		  {
		  	@Override
		  	public boolean onBengbengAction(CBengbeng bb, int whichButton, int negativeButton)
		  	{
		  		// Only when the listener reports negativeButton as 2 is the page mode changed; any
		  		// other action just closes the dialog. Returning true marks the action handled.
		  		if (negativeButton == 2)
		  		{
		  			switch (themeId)
		  			{
						case R.id.rb_white:
							AppState.setPageMode(0);
							break;
						case R.id.rb_black:
							AppState.setPageMode(1);
							break;
		  			}
		  		}
		  		bb.dismiss();
		  		return true;
		  	}
		  });
		bb.show();
	}
	
	
	
	
	
	// 主题切换监听
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		// Only a choice that differs from the saved themeMode opens the dialog. For example, with
		// themeMode 0, picking rb_black asks to switch, while picking rb_white does nothing.
		if (themeMode == 0)
		{
			if (checkedId == R.id.rb_black)
			{				
				showThemeDialog(R.id.rb_black);
			}
		}
		else
		{
			if (checkedId == R.id.rb_white)
			{				
				showThemeDialog(R.id.rb_white);
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		// Both rows navigate through FragmentRouter with this fragment as the source. 162100 is
		// the same number FragTJHYSets assigns as its pageIndex.
		switch (view.getId())
		{
			case R.id.rel_share:
				if (getActivity() != null)
				{
					FragmentRouter.navigate(getActivity(), 162400, this, null);
				}
				break;
				
			case R.id.rel_app:
				if (getActivity() != null)
				{
					FragmentRouter.navigate(getActivity(), 162100, this, null);
				}
				break;				

			default:
				break;
		}
	}

	@Override
	protected final void refreshData()
	{
		// Delegates to the base class's loadJsonData.
		loadJsonData();
	}
	
	/**
	 * 获取Json请求参数
	 */
	@Override
	public final YMJsonParam getJsonParam()
	{
		YMJsonParam param = new YMJsonParam("https://mt.example/api/mobile/customer/Join");

		// Auth headers are taken from the current user info at call time.
		param.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());

		
		YMHttpRequestParams requestPrams = new YMHttpRequestParams();
		param.params = requestPrams;
		// The friend name is read from inputEdit's current text each time the parameters are
		// built.
		param.params.put("FriendUsername", inputEdit.getText().toString());
		param.requestMode = 1;
		// The task is passed by class name; onJsonResult reads the outcome as a CRecommendFriend
		// parcelable stored under the key "json".
		param.taskClassName = RecommendFriendTask.class.getName();
		return param;
	}
	
	/**
	 * 获取Json请求结果，并处理之。建议将Json数据包解析成相应dto再处理之。
	 */
	@Override
	public final void onJsonResult(YMJsonParam params, Bundle data)
	{
		if (params != null
			&& params.getUrl() == "https://mt.example/api/mobile/customer/Join")
		{
			CRecommendFriend dto = (CRecommendFriend) data
					.getParcelable("json");
			// A toast appears only for a non-null dto with a non-null message, and the base class
			// handler runs in every case.
			if (dto != null)
			{
				if(dto.getMessage()!=null)
				showToast(dto.getMessage());
			}
		}
		super.onJsonResult(params, data);
	}	
}
