/*
 * Draws a section title bar with a title, an optional "more" icon and an optional date. Settings
 * come from styled attributes, or from default colors when no attributes are given. They are read
 * before initView applies them to the inflated layout. A click on the more icon is forwarded to a
 * single listener, which is checked at click time, so it can be set at any point after
 * construction.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galvizo.ResourceIds;
import cn.galvizo.newer.R;

public class HotStockSubTitleBar extends RelativeLayout {
	
	private Context context;
	
	private String title;
	private int titleColor;
	private int backgroundColor;
	/**
	 * Field defaults mirror the attribute defaults in readAttributes, so they hold for the
	 * one-argument constructor.
	 */
	private boolean showMore = true;
	private boolean showDate = false;
	private int moreIconRes = R.drawable.hot_stock_subtitle_more_icon;
	
	private View titleBar;
	private TextView titleView;
	private ImageView moreIcon;
	private TextView dateView;
	
	private TitleBarMoreClickListener moreClickListener;

	public HotStockSubTitleBar(Context context) {
		// Without attributes, the default gray title and white background apply. title stays null,
		// so the layout's text is kept.
		super(context);
		this.context = context;
		titleColor = getResources().getColor(R.color.today_hotstock_text_gray);
		backgroundColor = getResources().getColor(R.color.today_hotstock_title_white);
		initView();
	}

	public HotStockSubTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
		initView();
	}

	public HotStockSubTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(attrs);
		initView();
	}

	private void readAttributes(AttributeSet attrs) {
		// Each getter supplies the same fallback as the field initializers and the one-argument
		// constructor. Absent attributes therefore give the same look in every constructor.
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.HotStockSubTitleBar);
		if (ta != null) {
			title = ta.getString(ResourceIds.Styleable.HotStockSubTitleBar_subtitleName);
			titleColor = ta.getColor(ResourceIds.Styleable.HotStockSubTitleBar_subtitleNameColor, getResources().getColor(R.color.today_hotstock_text_gray));
			backgroundColor = ta.getColor(ResourceIds.Styleable.HotStockSubTitleBar_subtitleColor, getResources().getColor(R.color.today_hotstock_title_white));
			showMore = ta.getBoolean(ResourceIds.Styleable.HotStockSubTitleBar_subtitleMoreAvailable, true);
			showDate = ta.getBoolean(ResourceIds.Styleable.HotStockSubTitleBar_subtitleDateAvailable, false);
			moreIconRes = ta.getResourceId(ResourceIds.Styleable.HotStockSubTitleBar_subtitleMoreDrawable, R.drawable.hot_stock_subtitle_more_icon);
			ta.recycle();
		}
	}
	
	private void initView() {
		View root = LayoutInflater.from(this.context).inflate(R.layout.hotstock_subtitle_bar_layout, this);
		titleBar = root.findViewById(R.id.hotstock_sub_title_view);
		titleView = (TextView) root.findViewById(R.id.hotstock_sub_title_text_tv);
		moreIcon = (ImageView) root.findViewById(R.id.hot_stock_today_hot_more);
		dateView = (TextView) root.findViewById(R.id.hot_stock_today_hot_date);
		
		moreIcon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check lets clicks be ignored until setOnMoreClickListener is called.
				if (moreClickListener != null) {
					moreClickListener.onMoreClick();
				}
			}
		});
		if (title != null) titleView.setText(title);
		titleView.setTextColor(titleColor);
		titleBar.setBackgroundColor(backgroundColor);
		moreIcon.setImageResource(moreIconRes);
		if (!showMore) {
			// INVISIBLE keeps the icon's space in the layout, unlike GONE.
			moreIcon.setVisibility(INVISIBLE);
		}
		// Showing the date always hides the more icon, even when showMore is true. For example,
		// showMore true with showDate true gives a visible date and no icon.
		if ( showDate) {
			dateView.setVisibility(VISIBLE);
			moreIcon.setVisibility(INVISIBLE);
		}
	}
	
	public final void setTitle(String title) {
		titleView.setText(title);
	}
	
	/**
	 * Reads from the view, so it returns either the last setTitle text or the layout's text.
	 */
	public final String getTitle() {
		return titleView.getText().toString();
	}
	 
	/**
	 * Ignores null or empty dates. It also does nothing when the date was not enabled through
	 * attributes.
	 */
	public final void setDate(String date) {
		if (!TextUtils.isEmpty(date) && showDate) {
			dateView.setText(date);
		}
	}
	
	/**
	 * Replaces any earlier listener. Passing null turns off the click forwarding.
	 */
	public final void setOnMoreClickListener(TitleBarMoreClickListener l) {
		moreClickListener = l;
	}
	public interface TitleBarMoreClickListener {
		void onMoreClick();
	}
}
