/*
 * Builds a footer row from an inflated layout holding an icon and a text label. When created from
 * XML, it reads an optional icon resource and label from styled attributes before inflating, and
 * then applies them over the layout's defaults. The label color always comes from the current
 * theme. Callers can reach the icon through getIcon.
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
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;

public class AddStocksFooter extends RelativeLayout {
	
	private Context context;
	
	private ImageView icon;
	private TextView text;
	/**
	 * Holds 0 with the one-argument constructor and -1 when the attribute is absent. Either value
	 * leaves the layout's own image in place.
	 */
	private int iconResId;
	private String label;

	public AddStocksFooter(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public AddStocksFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		readAttributes(attrs);
		initView();
	}

	public AddStocksFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		readAttributes(attrs);
		initView();
	}

	private void readAttributes(AttributeSet attrs) {
		// The TypedArray is recycled as soon as the two values are copied out, so it is never used
		// after this method returns.
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AddStocksFooter);
		if (ta != null) {
			iconResId = ta.getResourceId(ResourceIds.Styleable.AddStocksFooter_addstockfootericon, -1);
			label = ta.getString(ResourceIds.Styleable.AddStocksFooter_addstockfootertext);
			ta.recycle();
		}
	}
	
	private void initView() {
		View root = LayoutInflater.from(this.context).inflate(R.layout.add_stocks_footer_layout, this);
		icon = (ImageView) root.findViewById(R.id.add_stocks_iv);
		text = (TextView) root.findViewById(R.id.add_stocks_tv);
		text.setTextColor(ThemeUtil.resolveColor(context, ThemeResources.ZxgColorNames.zxgMainAddFont));
		// Only positive resource ids are applied, which skips both the -1 default and the unset 0.
		if (iconResId > 0) {
			icon.setImageResource(iconResId);
		}
		// An empty or null label keeps whatever text the layout defines.
		if (!TextUtils.isEmpty(label)) {
			text.setText(label);
		}
	}
	
	public final ImageView getIcon()
	{
		return icon;
	}
}
