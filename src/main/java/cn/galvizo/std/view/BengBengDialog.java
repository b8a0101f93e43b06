/*
 * Shows a themed dialog whose close icon and content text animate in as it is built. Tapping the
 * icon records an event and dismisses the dialog. Tapping the text records an event and passes the
 * stored detail string to the registered listener. setContent and setDetailListener are meant to
 * be called after construction, because the click handlers read both fields only when a tap
 * happens.
 */
package cn.galvizo.std.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.newer.R;

import com.galvizo.behavior.BehaviorTracker;

/**
 * 带关闭按钮和可点击文字的弹出对话框
 * 
 */
public final class BengBengDialog extends Dialog {
	
	private Context context;
	private ImageView closeButton;
	private TextView contentView;
	private View contentContainer;
	private String content;
	private String detail;
	
	/**
	 * 详讯点击监听器
	 * 
	 */
	public interface DetailClickListener {
		
		/**
		 * 文字被点击
		 * @param id 详讯内容
		 */
		void onDetailClick(String id);
	}
	
	private DetailClickListener detailListener;
	
	public BengBengDialog(Context context) {
		super(context, R.style.CNewBengBengDialogTheme);
		this.context = context;
		setContentView(R.layout.new_beng_layout);
		
		closeButton = (ImageView) findViewById(R.id.new_beng_close_btn);
		contentView = (TextView) findViewById(R.id.new_beng_show_text_content);
		contentContainer = findViewById(R.id.new_beng_show_view);
		
		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BehaviorTracker.recordEvent("bengbeng_click_close");
				dismiss();
			}
		});
		
		closeButton.startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.beng_close_btn_show));
		
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		}
		contentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BehaviorTracker.recordEvent("bengbeng_click_detail");
				// The listener is optional; with none set, a tap is only recorded. The detail
				// passed is null until setContent has run.
				if (null != detailListener) {
					detailListener.onDetailClick(detail);
				}
			}
		});
		
		contentContainer.startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.beng_text_push_in));
	}
	
	/**
	 * 设置对话框显示的消息内容
	 * @param content 标题
	 * @param detail 详讯内容
	 */
	public final void setContent(String content, String detail) {
		this.content = content;
		this.detail = detail;
		// A null or empty content leaves the previous text shown, while detail is still replaced.
		if (!TextUtils.isEmpty(this.content)) {
			contentView.setText(this.content);
		}
	}
	
	/**
	 * 设置详讯点击监听器
	 */
	public final void setDetailListener(DetailClickListener l) {
		detailListener = l;
	}
}
