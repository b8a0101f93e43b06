/*
 * Runs a change-password screen: initLayout inflates and themes the form, wires the back icon, the
 * three password fields with their clear icons, and the submit button. Submit runs a chain of
 * checks and, only when every check passes, calls onPageActive, which starts loadJsonData.
 * getJsonParam builds the request from the current field texts, and onJsonResult handles the reply
 * and reads the new-password field again. A private TextWatcher keeps each clear icon visible only
 * while its field holds text.
 */
package cn.galvizo.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeResources.JyColorNames;
import cn.galvizo.ThemeResources.McColorNames;
import cn.galvizo.ThemeResources.ZxgColorNames;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CCheckAccountData;
import com.galvizo.data.user.CUserInfo;
import com.galvizo.pack.json.CheckAccountParser;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

/**
 * 修改密码
 *
 */
public class FragChangePwd extends BaseFragment implements View.OnTouchListener 
{
	protected EditText newPwdEdit = null;
	protected EditText repeatPwdEdit = null;
	protected EditText oldPwdEdit = null;
	protected TextView changeButton = null;
	private CTitleBar titleBar;
	/**
	 * Clear icons, one per field; each starts GONE and is toggled by a ClearButtonWatcher keyed on
	 * its field's view id.
	 */
	private ImageView oldClearButton;
	private ImageView newClearButton;
	private ImageView renewClearButton;

	@Override
	public final void initLayout() 
	{
		inflateContent(R.layout.system_account_changepwd);
		
		this.findContentViewById(R.id.rel_main).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBgAlt));
		
		titleBar = (CTitleBar)findContentViewById(R.id.hq_titlebar);
		titleBar.setIcon(0, ThemeUtil.resolveId(McColorNames.icZxgBack));
		titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener()
		{
			public void onTitleButtonClicked(int id) {
				switch(id) {
				case 0:
					// 返回
					EditText focusedEdit = null;
					
					// Finds whichever of the three fields holds focus, checked in old, new, repeat
					// order, and passes it to focusView before the stack is popped back to the
					// CHANGE_PWD tag; with no field focused the call is skipped.
					if( oldPwdEdit.isFocused() )
						focusedEdit = oldPwdEdit;
					else if( newPwdEdit.isFocused() )
						focusedEdit = newPwdEdit;
					else if( repeatPwdEdit.isFocused() )
						focusedEdit = repeatPwdEdit;
					
					if( focusedEdit != null )
						focusView(focusedEdit);
					
					if(getActivity() != null) {
						((CStock) getActivity()).popToTag("CHANGE_PWD");
					}
					break;
				}
			}
		});
		
		// Each field gets its own ClearButtonWatcher, built with that field's id so the watcher
		// knows which clear icon to toggle.
		oldPwdEdit = (EditText) this.findContentViewById(R.id.change_edt_oldpwd);
		oldPwdEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		//添加输入监听，控制清空按钮的显示
		oldPwdEdit.addTextChangedListener(new ClearButtonWatcher(R.id.change_edt_oldpwd));
		//输入密码
		newPwdEdit = (EditText) this.findContentViewById(R.id.change_edt_pwd);
		newPwdEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		//添加输入监听，控制清空按钮的显示
		newPwdEdit.addTextChangedListener(new ClearButtonWatcher(R.id.change_edt_pwd));
	
		//确认密码
		repeatPwdEdit = (EditText) this.findContentViewById(R.id.change_edt_repwd);
		repeatPwdEdit.setTextColor(ThemeUtil.resolveColor(getActivity(), McColorNames.editNameText));
		//添加输入监听，控制清空按钮的显示
		repeatPwdEdit.addTextChangedListener(new ClearButtonWatcher(R.id.change_edt_repwd));
	
		//修改按钮
		changeButton = (TextView) this.findContentViewById(R.id.btn_change);
		changeButton.setBackgroundResource(ThemeUtil.resolveId(ZxgColorNames.strokeCornersRadiusRedAlt));
		changeButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//提交修改密码
				boolean bLoadJsonData = false;
				
				// The checks run in order and only the first failure is reported: empty and exact
				// length 6 for old, new and repeat in turn, then new equal to repeat, then new
				// different from old. Empty cases also blank and focus the field. Example: old
				// 123456, new 654321, repeat 654320 passes every length check but fails the match,
				// so both new fields are cleared and new gets focus.
				if( StringUtils.isEmpty( oldPwdEdit.getText().toString() ) )
				{
					oldPwdEdit.setText("");
					oldPwdEdit.requestFocus();
					showToast("请输入旧密码");
				}
				else if( oldPwdEdit.getText().toString().length() != 6 )
				{
					showToast( "请输入6位数字密码" );
				}
				else if( !StringUtils.isNotEmpty( newPwdEdit.getText().toString() ) )
				{
					newPwdEdit.setText("");
					newPwdEdit.requestFocus();
					showToast("请输入新密码");
				}
				else if( newPwdEdit.getText().toString().length() != 6 )
				{
					showToast( "请输入6位数字密码" );
				}
				else if( !StringUtils.isNotEmpty( repeatPwdEdit.getText().toString() ) )
				{
					repeatPwdEdit.setText("");
					repeatPwdEdit.requestFocus();
					showToast("请输入确认密码");
				}
				else if( repeatPwdEdit.getText().toString().length() != 6 )
				{
					showToast( "请输入6位数字密码" );
				}
				else if( !newPwdEdit.getText().toString().equals( repeatPwdEdit.getText().toString()) )
				{
					newPwdEdit.setText("");
					repeatPwdEdit.setText("");
					newPwdEdit.requestFocus();
					showToast("两次输入的新密码不一致，请重新输入");
				}
				else if( oldPwdEdit.getText().toString().equals( newPwdEdit.getText().toString()) )
				{
					showToast("新密码和旧密码不能相同，请重新输入");
				}
				else
				{
					bLoadJsonData = true;
				}
				
				// onPageActive only calls loadJsonData, so a valid submit reuses the
				// page-activation path to send the request.
				if( bLoadJsonData )
				{
					onPageActive();
				}
			}
		});
		
		findContentViewById(R.id.ll_old_pwd).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
		findContentViewById(R.id.ll_pwd).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.mcWhite));
		findContentViewById(R.id.line_top).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), JyColorNames.jyBorderLine));
		findContentViewById(R.id.item_0).setBackgroundColor(ThemeUtil.resolveColor(getActivity(), McColorNames.loginLayoutEmptyBg));
		//添加清空按钮的点击事件
		oldClearButton = (ImageView) findContentViewById(R.id.old_iv_clear);
		oldClearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		// Icons start hidden and the watchers show them once text is typed; clicking one sets the
		// text to empty, which fires the watcher again and hides the icon.
		oldClearButton.setVisibility(View.GONE);
		oldClearButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//清空输入框内容
				oldPwdEdit.setText("");
			}
		});
		newClearButton = (ImageView) findContentViewById(R.id.new_iv_clear);
		newClearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		newClearButton.setVisibility(View.GONE);
		newClearButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//清空输入框内容
				newPwdEdit.setText("");
			}
		});
		renewClearButton = (ImageView) findContentViewById(R.id.renew_iv_clear);
		renewClearButton.setImageResource(ThemeUtil.resolveId(McColorNames.systemBtnClear));
		renewClearButton.setVisibility(View.GONE);
		renewClearButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//清空输入框内容
				repeatPwdEdit.setText("");
			}
		});
		
		// 页面编号
		pageIndex = 161800;
		
	}
	
	@Override
	public final YMJsonParam getJsonParam() 
	{
		// Fields are read when the request is built, so the values sent are whatever the edits
		// hold at that moment: the old password goes out as Password, the new one as NewPassword,
		// with the cached user name, IMEI and global login type.
		CUserInfo uInfo = DataCenter.getInstance().getUserInfo();
		YMJsonParam param = new YMJsonParam("https://mt.quotes.example/api/mobile/customer/ChangePassowrd");
		YMHttpRequestParams params = new YMHttpRequestParams();       
		params.put("Username", uInfo.userName);//设置登录名
		params.put("Password", oldPwdEdit.getText().toString());//设置原密码
		params.put("NewPassword", newPwdEdit.getText().toString());//设置新密码
		params.put("Imei", uInfo.imei);
		params.put("LoginType", CUserInfo.getGlobalLoginType());		//登录类型
		param.params = params;
		param.requestMode = 1;
		// The parser is passed by class name; onJsonResult expects its output as a
		// CCheckAccountData parcelable under the json key.
		param.taskClassName = CheckAccountParser.class.getName();
		return param;
	}

	@Override
	public final void onJsonResult(YMJsonParam param, Bundle json) 
	{
		super.onJsonResult(param, json);
		// Replies for any other URL get only the base handling above.
		if(param.getUrl().equals("https://mt.quotes.example/api/mobile/customer/ChangePassowrd")) 
		{
			// The bundle's class loader must be set before getParcelable so Android can rebuild
			// the CCheckAccountData object.
			json.setClassLoader(CCheckAccountData.class.getClassLoader());
			CCheckAccountData cData = (CCheckAccountData) json.getParcelable("json");
			if(cData.isSuccess()) 
			{
				//修改成功
				showToast("修改成功");
				
				//修改缓存中的数据
				CUserInfo userInfo = DataCenter.getInstance().getUserInfo();
				if( userInfo != null )
				{
					// The cached password is taken from the new-password field before that field
					// is cleared below; swapping the order would store an empty string.
					userInfo.password = newPwdEdit.getEditableText().toString();
				}
				
				//清空输入框
				newPwdEdit.setText("");
				repeatPwdEdit.setText("");
				newPwdEdit.requestFocus();
			} 
			else 
			{
				//修改失败
				showToast(cData.getMessage());
			}
		}
	}

	@Override
	public final void onPageActive() 
	{
		loadJsonData();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		focusView(v);
		// Returning false leaves the touch unconsumed, so the view still handles it normally after
		// focusView runs.
		return false;
	}
	
	/**输入监听，根据输入内容控制清空按钮的显示*/
	private final class ClearButtonWatcher implements TextWatcher
	{
		private int viewId;
		
		private ClearButtonWatcher(int id)
		{
			viewId = id;
		}

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) 
		{
			
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) 
		{
			// The same rule for each field: non-empty text shows its clear icon, empty text hides
			// it. An id matching none of the three changes nothing.
			if(viewId == R.id.change_edt_oldpwd){
				//如果Edit中有输入内容，则清空按钮显示
				if(s.length() > 0){
					oldClearButton.setVisibility(View.VISIBLE);
				}else{
					oldClearButton.setVisibility(View.GONE);
				}
			}else if(viewId == R.id.change_edt_pwd){
				//如果Edit中有输入内容，则清空按钮显示
				if(s.length() > 0){
					newClearButton.setVisibility(View.VISIBLE);
				}else{
					newClearButton.setVisibility(View.GONE);
				}
			}else if(viewId == R.id.change_edt_repwd){
				//如果Edit中有输入内容，则清空按钮显示
				if(s.length() > 0){
					renewClearButton.setVisibility(View.VISIBLE);
				}else{
					renewClearButton.setVisibility(View.GONE);
				}
			}
		}
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
}
