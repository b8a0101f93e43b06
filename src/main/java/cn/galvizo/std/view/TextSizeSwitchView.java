/*
 * Two-segment toggle that switches between a small (0) and a large (1) text-size mode. initViews
 * inflates the layout into this RelativeLayout and wires a click handler on each segment. A click
 * on the segment not already selected stores the mode and swaps backgrounds and icons through
 * setTextSizeMode. It then notifies the optional listener and records a behavior event. Calling
 * setTextSizeMode directly updates only the visuals and state, without the listener or the event.
 */
package cn.galvizo.std.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.galvizo.newer.R;

import com.galvizo.behavior.BehaviorTracker;

public class TextSizeSwitchView extends RelativeLayout {

	private Context context;
	private View bigView;
	private View smallView;
	private ImageView bigIcon;
	private ImageView smallIcon;
	private TextSizeListener listener;

	/* 0:小字体,1:大字体 */
	private int sizeMode = 0;

	public TextSizeSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		initViews();
	}

	public TextSizeSwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initViews();
	}

	public TextSizeSwitchView(Context context) {
		super(context);
		this.context = context;

		initViews();
	}

	private void initViews() {
		View contentView = LayoutInflater.from(context).inflate(R.layout.textsize_switch_view_layout, this);
		bigView = contentView.findViewById(R.id.textsize_switch_big_view);
		bigIcon = (ImageView) contentView.findViewById(R.id.textsize_switch_big_iv);
		smallView = contentView.findViewById(R.id.textsize_switch_small_view);
		smallIcon = (ImageView) contentView.findViewById(R.id.textsize_switch_small_iv);

		bigView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicking the segment that is already selected does nothing, so the listener and
				// the event fire only on a real change.
				if (sizeMode != 1) {
					// 设置为大号字体
					sizeMode = 1;
					setTextSizeMode(sizeMode);

					if (listener != null) {
						listener.onTextSizeChanged(1);
					}

					BehaviorTracker.recordEvent("web_text_size_bigger");
				}
			}
		});

		smallView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sizeMode != 0) {
					// 设置为小号字体
					sizeMode = 0;
					setTextSizeMode(sizeMode);

					if (listener != null) {
						listener.onTextSizeChanged(0);
					}

					BehaviorTracker.recordEvent("web_text_size_smaller");
				}
			}
		});
	}

	/**
	 * 设置字号模式
	 * 
	 * @param sizeMode
	 *            0:小字体，1:大字体
	 */
	public final void setTextSizeMode(int sizeMode) {
		this.sizeMode = sizeMode;

		// Any value other than 1 gets the small-size visuals, yet the raw value is still stored,
		// so a later small-segment click still counts as a change.
		if (this.sizeMode == 1) {
			bigView.setBackgroundResource(R.drawable.textsize_switch_right_press_drawable);
			bigIcon.setImageResource(R.drawable.textsize_big_press_icon);
			smallView.setBackgroundResource(R.drawable.textsize_switch_left_drawable);
			smallIcon.setImageResource(R.drawable.textsize_small_icon);
		} else {
			bigView.setBackgroundResource(R.drawable.textsize_switch_right_drawable);
			bigIcon.setImageResource(R.drawable.textsize_big_icon);
			smallView.setBackgroundResource(R.drawable.textsize_switch_left_press_drawable);
			smallIcon.setImageResource(R.drawable.textsize_small_press_icon);
		}
	}

	public final void setTextSizeListener(TextSizeListener listener) {
		// Passing null stops notifications; clicks still update the visuals and record events.
		this.listener = listener;
	}

	public interface TextSizeListener {
		/**
		 * 字号发生改变
		 * 
		 * @param sizeMode
		 *            字号模式，0:小字体，1:大字体
		 */
		void onTextSizeChanged(int sizeMode);
	}
}
