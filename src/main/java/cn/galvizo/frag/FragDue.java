/*
 * Shows the signed-in user's name, level icon, two end dates and an always-expanded list of
 * grouped items with their end times. initLayout first restores the last JSON reply cached in
 * preferences under a per-user key, so the page has content before any request. getJsonParam then
 * builds the authenticated request, and onJsonResult applies a successful reply the same way and
 * writes its JSON back to that cache. Both paths set the two end dates on the shared CUserInfo
 * from DataCenter before refreshDeadline reads them. Both also replace dueGroups before
 * showDueGroups builds a new adapter over it.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.DateUtil;
import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.CrConversionColorNames;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.AppState;
import com.galvizo.data.BindItem;
import com.galvizo.data.CDueConvertData;
import com.galvizo.data.DataCenter;
import com.galvizo.data.ExperienceSummary;
import com.galvizo.data.ItemGroup;
import com.galvizo.data.UrlConfig;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.DueConvertParser;
import com.galvizo.pack.param.json.YMJsonParam;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FragDue extends BaseFragment
{	
	/**
	 * Base name only; initLayout appends the user suffix before any getPref or setPref call uses
	 * it.
	 */
	private String cacheKey = "cache_due_key"; 
	
	private CTitleBar titleBar;
	private ImageView alertIcon;
	private TextView userNameView;
	private ImageView userLevelIcon;
	private ExpandableListView dueListView;
	private View noDataView;
		
	private TextView deadlineView;
	private TextView secondaryDeadlineView;
	private DueAdapter adapter;
	
	/**
	 * Replaced wholesale from each summary; DueAdapter keeps this same list reference, not a copy.
	 */
	private List<ItemGroup> dueGroups = new ArrayList<ItemGroup>();
	
	@Override
	public void initLayout() 
	{
		// The key becomes the base name, an underscore and the 32-digit lowercase hex MD5 of the
		// display name, so each display name has its own cache entry.
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		// the cache key is bound to the current user
		cacheKey = String.format("%s_%s", cacheKey, md5(userInfo.getDisplayName()));
		
		inflateContent(R.layout.cstock_mc_due);
		
		findViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		
		titleBar = (CTitleBar)findViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			@Override
			public void onTitleButtonClicked(int buttonIndex) 
			{
				switch(buttonIndex)
				{
				case 0:
					if (getActivity() != null)
						((CStock)getActivity()).popToTag("DUE");
					break;
				}
			}			
		});		
		
		findViewById(R.id.rel_top).setBackgroundResource(ThemeUtil.resolveId(McColorNames.mcTopInfoBg));
		userNameView = (TextView)findViewById(R.id.user_name);
		userLevelIcon = (ImageView)findViewById(R.id.user_level_icon);		
		deadlineView = (TextView)findViewById(R.id.system_product_deadline);
		secondaryDeadlineView = (TextView)findViewById(R.id.system_secondary_product_deadline);
		
		alertIcon = (ImageView)findViewById(R.id.alert_tip);
		alertIcon.setImageResource(ThemeUtil.resolveId(ZxColorNames.icZxLog));
		alertIcon.setVisibility(View.VISIBLE);
		
		dueListView = (ExpandableListView)findViewById(R.id.due_elv);
		noDataView = findViewById(R.id.ll_no_data);
		
		ImageView emptyView = (ImageView)findViewById(R.id.iv_empty);
		emptyView.setImageResource(ThemeUtil.resolveId(CrConversionColorNames.icCrNoData));
		TextView emptyTextView = (TextView)findViewById(R.id.tv_empty);
		emptyTextView.setTextColor(ThemeUtil.resolveColor(getActivity(), CrConversionColorNames.crEmptyTc));
		
		// When a reply was cached for this user, it is parsed and shown at once, without an
		// isSuccess check, so the page is filled before the network reply arrives.
		String text = getPref(cacheKey);
		if (text != null)
		{
			CDueConvertData data = new CDueConvertData(text);
			ExperienceSummary summary = data.getSummary();
			
			userInfo.level1EndDate = DateUtil.formatDate(summary.getL1EndDate(), "yyyy-MM-dd");
			userInfo.level2EndDate = DateUtil.formatDate(summary.getL2EndDate(), "yyyy-MM-dd");
			dueGroups = summary.getExperiences();
			
			showDueGroups();
			refreshDeadline(userInfo);
		}
		// Runs last so the name, level icon and deadline colors reflect any end dates just
		// restored from cache.
		updateUserInfo();
		
		pageIndex = 160800;
	}
	
	@Override
	public CTitleBar getTitleBar()
	{
		return titleBar != null ? titleBar : null;
	}
	
	@Override
	public void onDataPrepared()
	{
		loadJsonData();
	}

	/**
	 * Chooses the display name from loginType: a fixed label for types 0, 4 and 5, the account
	 * name for 1, and a masked account name for 2, while other types start from an empty name. Any
	 * non-empty nickName then overrides all of these. Type 5 also copies secondarySerial into
	 * nickName, so for that type the serial is what shows whenever it is non-empty.
	 */
	private void updateUserInfo() 
	{
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		if (userInfo != null)
		{
			String userName = "";		
			switch (userInfo.loginType)
			{
			case 0:
				{
					userName = "未登录";
				}
				break;
			case 1:
				{
					userName = userInfo.userName;
				}
				break;
			case 2:
				{
					userName = userInfo.userName;			
					
					// mask the middle digits of the phone number
					if(userName.length() > 8)
					{
						String star = userName.substring(3, 8);
						if (!star.equals(""))
						{
							star = "****";
						}
						// Keeps the first three characters and everything from index 7, putting
						// four stars over indexes 3 to 6, so "12345678901" becomes "123****8901"
						// at the same length. Names of 8 characters or fewer are left unmasked.
						userName = userName.substring(0, 3) + star + userName.substring(7);
					}
				}
				break;
			case 4:
				{
					userName = "QQ";
				}
				break;
			case 5:
				{
					userName = "新浪微博";
					userInfo.nickName = userInfo.secondarySerial;
				}
				break;
				
			default:
				break;
			}
			
			if(!StringUtils.isEmpty(userInfo.nickName))
			{
				userName = userInfo.nickName;
			}
			
			userNameView.setText(userName);
			// Deadlines are redrawn here too, so this call alone is enough after the end dates
			// change.
			refreshDeadline(userInfo);
		}
		
		userLevelIcon.setImageDrawable(userInfo.getLevelIcon(getResources()));
	}

	@Override
	public void onPageActive() {
		loadJsonData();
	}
	
	@Override
	public YMJsonParam getJsonParam() 
	{
		YMJsonParam param = null;
		
		CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
		
		// Paired with hideProgress at the start of onJsonResult.
		showProgress();
		
		String info = userInfo.getDoubleInfoUrl();
		// Without a stored query string, a fixed default query is used and AppState's cached count
		// is reset to 0 before the request is built.
		if (info == null || info.length() == 0) {
			info = "fm=0&se=16";
			AppState.setCachedCount(0);
		}
		
		param = new YMJsonParam(UrlConfig.getExperienceUrl() + "?" + info);
		param.requestMode = 0;
		param.setHeaders(userInfo.buildAuthHeaders());
		// Names the parser class for the reply; onJsonResult expects the parsed result as a
		// CDueConvertData parcelable under the key "json".
		param.taskClassName = DueConvertParser.class.getName();
		return param;
	}
	
	/**
	 * Hides the alert icon and loading indicator, then shows either the no-data view or the list
	 * section, depending on whether dueGroups is null or empty. A new DueAdapter is created on
	 * every call, so expansion state from an earlier adapter is dropped and each group is expanded
	 * again.
	 */
	private void showDueGroups()
	{
		alertIcon.setVisibility(View.GONE);
		findViewById(R.id.loading).setVisibility(View.GONE);
		
		if (dueGroups == null || dueGroups.size() == 0)
		{			
			noDataView.setVisibility(View.VISIBLE);
			findViewById(R.id.rel_due).setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
		else
		{
			noDataView.setVisibility(View.GONE);
			findViewById(R.id.rel_due).setVisibility(View.VISIBLE);
			
			adapter = new DueAdapter(getActivity(), dueGroups);
			dueListView.setAdapter(adapter);
			
			dueListView.setGroupIndicator(null);
			dueListView.setOnGroupClickListener(groupClickListener);
			dueListView.setOnChildClickListener(childClickListener);
			dueListView.setGroupIndicator(null);
			
			// Right after setAdapter every group is collapsed, so getCount is the number of
			// groups; with three groups, groups 0, 1 and 2 get expanded.
			int count = dueListView.getCount();
			for (int i = 0; i < count; i++) 
			{
				dueListView.expandGroup(i);
			}
		}
	}
	
	/**
	 * The main view shows level2EndDate and the secondary view shows level1EndDate. Each date gets
	 * the normal color only when DateUtil.compareDate returns a positive value for it; zero or
	 * negative selects the expiry color.
	 */
	private void refreshDeadline(CUserInfo userInfo)
	{
		int normal = ThemeUtil.resolveColor(getActivity(), McColorNames.dueDateColor);
		int hasDeadline = ThemeUtil.resolveColor(getActivity(), McColorNames.dueExpireDateColor);
		
		deadlineView.setText(userInfo.level2EndDate);
		deadlineView.setTextColor((DateUtil.compareDate(userInfo.level2EndDate, "yyyy-MM-dd") > 0) ? normal : hasDeadline);
		
		secondaryDeadlineView.setText(userInfo.level1EndDate);
		secondaryDeadlineView.setTextColor((DateUtil.compareDate(userInfo.level1EndDate, "yyyy-MM-dd") > 0) ? normal : hasDeadline);
	}
	
	@Override
	public void onJsonResult(YMJsonParam param, Bundle bundle) 
	{
		hideProgress();
		
		// Only replies whose URL starts with the experience endpoint are handled; for any other
		// URL nothing changes except that the progress indicator was hidden.
		if (param.getUrl().startsWith(UrlConfig.getExperienceUrl()))
		{
			// The bundle needs the app's class loader to unmarshal the custom CDueConvertData
			// parcelable.
			bundle.setClassLoader(CDueConvertData.class.getClassLoader());
			CDueConvertData data = bundle.getParcelable("json");
			if (data.isSuccess())
			{
				ExperienceSummary summary = data.getSummary();
				
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				userInfo.level1EndDate = DateUtil.formatDate(summary.getL1EndDate(), "yyyy-MM-dd");
				userInfo.level2EndDate = DateUtil.formatDate(summary.getL2EndDate(), "yyyy-MM-dd");
				dueGroups = summary.getExperiences();
				
				showDueGroups();
				refreshDeadline(userInfo);
				// Caching happens only after a successful reply that carries a JSON object, and it
				// overwrites this user's previous entry; initLayout reads it back on the next
				// visit.
				JSONObject jsonObject = data.getJsonObject();
				if(jsonObject != null)
				{
					String strData = jsonObject.toString();
					setPref(cacheKey, strData);
				}
			}
			else
			{
				// On failure, the groups and dates already on screen stay as they were.
				showToast(data.getMessage());
			}
		}
	}
	
	/**
	 * Returning true consumes the click, so groups expanded in showDueGroups can never
	 * collapse.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener()
	{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) 
		{
			return true;
		}
	};
	
	/**
	 * Consumes child taps so they trigger no further handling.
	 */
	private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() 
	{	
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id)
		{			
			return true;
		}
	}; 
	
	/**
	 * Adapter over the fragment's group list: each ItemGroup is a header and its items are the
	 * rows. Views are recycled through holders stored as tags. Theme colors are applied only when
	 * a view is first inflated, so recycled views keep the colors resolved at that time.
	 */
	private final class DueAdapter extends BaseExpandableListAdapter
	{
		private Context context;
		private GroupViewHolder groupHolder;
		private ChildViewHolder childHolder;
		
		public List<ItemGroup> groups = new ArrayList<ItemGroup>(); 
		
		public DueAdapter(Context context, List<ItemGroup> groups)
		{
			this.context = context;
			this.groups = groups; 
		}
		
		@Override
		public int getGroupCount()
		{
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			return groups.get(groupPosition).getItems().size();
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return groups.get(groupPosition).getItems().get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return childPosition;
		}

		@Override
		public boolean hasStableIds() 
		{
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView,ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.cstock_mc_due_group, null);
				groupHolder = new GroupViewHolder();
				groupHolder.layout = (RelativeLayout)convertView.findViewById(R.id.rel_main);			
				groupHolder.layout.setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueTitleBg));
				groupHolder.titleView = (TextView) convertView.findViewById(R.id.due_title);
				groupHolder.titleView.setTextColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueTitleText));
				
				groupHolder.timeView = (TextView) convertView.findViewById(R.id.due_time);
				groupHolder.timeView.setTextColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueTitleText));
				
				convertView.findViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), JyColorNames.jyBorderLine));
				convertView.findViewById(R.id.line_2).setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), JyColorNames.jyBorderLine));
				
				convertView.setTag(groupHolder);
			}
			else
				groupHolder = (GroupViewHolder)convertView.getTag();

		    ItemGroup group = groups.get(groupPosition);
			groupHolder.titleView.setText(group.getTitle());
			// Only the first header carries the end-time column label; later headers leave it
			// blank.
			groupHolder.timeView.setText((groupPosition == 0 ? "到期时间" : ""));
		    
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent)
		{			
			if (convertView == null)
			{
				convertView = LayoutInflater.from(context).inflate(R.layout.cstock_mc_due_child, null);
				childHolder = new ChildViewHolder();
				childHolder.layout = (RelativeLayout)convertView.findViewById(R.id.rel_main);
				childHolder.layout.setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueListBg));
				childHolder.titleView = (TextView) convertView.findViewById(R.id.due_title);
				childHolder.titleView.setTextColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueListText));
				
				childHolder.timeView = (TextView) convertView.findViewById(R.id.due_time);
				childHolder.timeView.setTextColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), McColorNames.dueTitleText));
				
				convertView.findViewById(R.id.line_1).setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), JyColorNames.jyBorderLine));
				convertView.findViewById(R.id.line_2).setBackgroundColor(ThemeUtil.resolveColor(FragDue.this.getActivity(), JyColorNames.jyBorderLine));
				
				convertView.setTag(childHolder);
			}
			else
				childHolder = (ChildViewHolder) convertView.getTag();
			
			// Rows are cast to BindItem, so every item in a group's list must be one; an empty
			// name or end time is shown as empty text.
			BindItem item = (BindItem) groups.get(groupPosition).getItems().get(childPosition);
			
			childHolder.titleView.setText((StringUtils.isNotEmpty(item.getItemName()) ? item.getItemName() : ""));
			childHolder.timeView.setText((StringUtils.isNotEmpty(item.getEndDateTime()) ? item.getEndDateTime() : ""));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return true;
		}

		private final class GroupViewHolder
		{
			private RelativeLayout layout;
			private TextView titleView;
			private TextView timeView;
		}
		
		private final class ChildViewHolder
		{		
			private RelativeLayout layout;
			private TextView titleView;
			private TextView timeView;
		}
	}
	
	/**
	 * Hex-encodes the MD5 digest of the string's bytes in the platform default charset, two
	 * lowercase digits per byte, for 32 characters in all. Returns an empty string instead of
	 * throwing if MD5 is unavailable.
	 */
	private static String md5(String string)
	{
		byte[] hash;

		try
		{
		  hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
		}
		catch (NoSuchAlgorithmException e)
		{
		  return "";
		}

		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (int aHash : hash)
		{
	    int value = aHash;
	    // Bytes are signed, so -1 becomes 255 and formats as "ff"; formatting -1 directly as an
	    // int would give "ffffffff".
	    if (value < 0)
	    	value += 256;
			hex.append(String.format("%02x", value));
		}
		return hex.toString();
	}
}
