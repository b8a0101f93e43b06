/*
 * Shows a form for naming a new discussion group and sends it to the server. initLayout builds the
 * themed layout, opens the keyboard and places custom Send and Cancel buttons in the title bar.
 * onArgumentsLoaded then reads the length limit, sets the hint and counter and attaches
 * LengthLimitWatcher; it writes to limitView, so initLayout must have run first. Send calls
 * loadJsonData, getJsonParam builds a URL from the encoded name and user parameters, and
 * onJsonResult either shows the server's message or, on success, keeps the result and closes the
 * page.
 */
package cn.galvizo.frag;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ThemeResources.AlertColorNames;
import cn.galvizo.ThemeResources.SqHomeColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.ViewUtils;
import cn.galvizo.community.data.CreateTalkZuJsonData;
import cn.galvizo.community.data.CreateTalkZuTask;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.param.json.YMJsonParam;

import java.net.URLEncoder;

/**
 * 创建讨论组
 *
 */
public class FragCreateTalksZu extends BaseFragment
{
	/** 创建群组 */
	public String createUrl = "https://mt.quotes.example/bbs/Knowledge/create";
	/** title头部视图 */
	public CTitleBar titleBar = null;
	/** 创建群组 */
	public CreateTalkZuJsonData createdData = null;
	/**编辑框**/
	public EditText contentEdit = null;
	/** 内容限制 */
	public int contentLimit = -1;
	/**限制提示*/
	private String limitText = "";
	/**
	 * Counter label in typed/limit form, e.g. 3/15; written by onArgumentsLoaded and by
	 * LengthLimitWatcher.
	 */
	private TextView limitView;

	@Override
	public final void initLayout()
	{
		inflateContent(R.layout.createtalkszu_out_line);
		findContentViewById(R.id.createtalks_root).setBackgroundColor(ThemeUtil.resolveColor(getAppContext(),SqHomeColorNames.sqReplyBackground));
		contentEdit = (EditText) findContentViewById(R.id.txt_content);
		limitView = (TextView) findContentViewById(R.id.limitShow);
		contentEdit.setTextColor(ThemeUtil.resolveColor(getAppContext(), SqHomeColorNames.sqReplyContent));
		limitView.setTextColor(ThemeUtil.resolveColor(getAppContext(), SqHomeColorNames.sqReplyContent));
		
		showKeyboard(limitView);
		
		if (titleBar == null)
		{
			titleBar = (CTitleBar) findContentViewById(R.id.hq_titlebar);
		}
		titleBar.setIcon(0, ThemeUtil.resolveId(AlertColorNames.icZxgBackAlt2));

		// Both custom buttons come from the same inflated layout with a transparent background and
		// the same text color; the first goes into the right area as Send, the second into the
		// left area as Cancel.
		CTitleBar baseBar = titleBar;
		TextView view = (TextView) getInflater().inflate(
				R.layout.cstock_top_right_button, null);
		view.getResources();
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 发送创建群组
				loadJsonData();
			}

		});
		view.setText("发送");
		view.setTextColor(0xff4a92ef);
		baseBar.customizeRightArea(view);

		baseBar = titleBar;
		view = (TextView) getInflater().inflate(R.layout.cstock_top_right_button, null);
		view.getResources();
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// 取消
				if (getActivity() != null)
				{
					((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_CREATETALKSZU");
				}
			}

		});
		view.setText("取消");
		view.setTextColor(0xff4a92ef);
		baseBar.customizeLeftArea(view);

		// The back icon pops to the same tag as Cancel, so both leave the page the same way.
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			public void onTitleButtonClicked(int id)
			{
				switch (id)
				{
					case 0:
						// 返回
						if (getActivity() != null)
						{
							((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_CREATETALKSZU");
						}
						break;
				}
			}
		});
	}

	

	@Override
	protected final void onArgumentsLoaded(Bundle arguments)
	{
		super.onArgumentsLoaded(arguments);
		// A null bundle leaves contentLimit at -1 and sets neither the counter nor the watcher.
		if (null == arguments) return;
		// With no contentLimit key the limit defaults to 15, giving a counter of 0/15.
		contentLimit = arguments.getInt("contentLimit",15);
		limitText = "0/"+contentLimit;
		limitView.setText(limitText);
		if (contentEdit != null)
		{
			//定制提示词内容
			if(contentLimit>0){
				contentEdit.setHint(ViewUtils.highlightText
						("讨论主题名字（限制"+contentLimit+"字）", "（限制"+contentLimit+"字）",0,10));
			}else{
				contentEdit.setHint(ViewUtils.highlightText
						("讨论主题名字（限制15字）", "（限制15字）",0,10));
			}
		}
		
		contentEdit.addTextChangedListener(new LengthLimitWatcher(contentLimit,contentEdit));
	}

	@Override
	protected final void onDataPrepared()
	{
	}

	@Override
	public final void loadJsonData()
	{
		super.loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam()
	{
		YMJsonParam param = null;

		// 提交建群请求
		CUserInfo uInfo = DataCenter.getInstance().getUserInfo();
		// Without cached user info no parameter is built and null is returned.
		if (uInfo != null)
		{
			String usx = uInfo.getDoubleInfoUrl();
			// A missing or empty user parameter string is replaced by a fixed default query.
			if (usx == null || usx.length() == 0)
			{
				// 没有用户参数时使用默认值
				usx = "fm=0&se=16&mv=";
			}
			String content = "";
			try
			{
				if (contentEdit != null)
				{
					// The name is URL-encoded as UTF-8; the final URL is createUrl, then ?name=
					// and the encoded name, then & and the user parameters.
					content = "?name=" + URLEncoder.encode(contentEdit.getText().toString(), "UTF-8").toString();
				}
			}
			catch (Exception e)
			{
			}
			param = new YMJsonParam(createUrl + content + "&" + usx);
			param.requestMode = 1;
			param.setHeaders(uInfo.buildAuthHeaders());
			param.taskClassName = CreateTalkZuTask.class.getName();
		}
		return param;

	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle json)
	{
		super.onJsonResult(param, json);
		CreateTalkZuJsonData data = json.getParcelable("json");
		
		//显示错误提示
		if ( data != null)
		{
			String message = data.getMessage();
			// A non-empty message is treated as an error and the page stays open; an empty message
			// counts as success, so the data is kept and the page is popped.
			if(!TextUtils.isEmpty(message)&&getActivity() != null){
				Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
			}else{
				createdData = data;
				if (getActivity() != null)
				{
					Toast.makeText(getActivity(), "创建讨论组成功！", Toast.LENGTH_SHORT).show();
				}
				if (getActivity() != null)
				{
					((CStock) getActivity()).popToTag("FRAG_POPUP_KEY_SHEQU_CREATETALKSZU");
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		hideKeyboardIfActive();
	}
	
	@Override
	public final boolean onJsonError(YMJsonParam param,String error){
		if(getActivity() != null){
			
		}
		return super.onJsonError(param, error);
	}

	public final class LengthLimitWatcher implements TextWatcher{
		
		private int maxLength = 0;
		private EditText editText = null;
		
		public LengthLimitWatcher(int maxLength,EditText editText){
			this.maxLength = maxLength;
			this.editText = editText;
		}

		public void afterTextChanged(Editable s) {
			
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		/**
		 * Reads the field's current Editable rather than s. Example with limit 15: pasting up to
		 * 17 characters keeps the first 15, clamps the caret to at most 15 and shows 15/15; typing
		 * a fourth character under the limit shows 4/15.
		 */
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			Editable editable = editText.getText();
			int len = editable.length();
			//超出限制长度时截断
			if(len > maxLength){
				int selEndIndex = Selection.getSelectionEnd(editable);
				String str = editable.toString();
				//截取新字符串  
				String newStr = str.substring(0,maxLength);
				// setText fires this watcher again; the text is then exactly at the limit, so the
				// inner call takes the else branch and writes the same counter.
				editText.setText(newStr);
				editable = editText.getText();
				  
				//新字符串的长度  
				int newLen = editable.length();
				//旧光标位置超过字符串长度  
				if(selEndIndex > newLen){  
					selEndIndex = editable.length();  
				}  
				//设置新光标所在的位置  
				Selection.setSelection(editable, selEndIndex);
				limitText = maxLength+"/"+maxLength;
			}else{
				limitText = len+"/"+maxLength;
			}
			limitView.setText(limitText);
		}
		
	}
}
