/*
 * Lets the user type or pick a mobile number and sends it, with auth headers, as the
 * FriendUsername parameter of a request to the server. Typed input must be exactly 11 digits
 * before the OK button calls onPrepareShare. A number picked from the contact list goes through
 * onActivityResult, which keeps that contact's first number that StringUtils.isMobilePhone accepts
 * and trims it to its last 11 characters. onPrepareShare starts the request through loadJsonData
 * and getJsonParam, and onJsonResult shows the server's message and hides the progress indicator.
 */
package cn.galvizo.frag;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.StringUtils;
import cn.galvizo.ThemeUtil;
import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;
import cn.galvizo.widget.CBengbeng;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.DataCenter;
import com.galvizo.data.json.CRecommendFriend;
import com.galvizo.pack.json.RecommendFriendTask;
import com.galvizo.pack.param.json.YMHttpRequestParams;
import com.galvizo.pack.param.json.YMJsonParam;

public class FragRecommend extends BaseFragment implements View.OnClickListener {

	@Override
	public final void initLayout() {
		this.pageIndex = 200100;
		inflateContent(R.layout.cstock_hq_recommend_friends);
		this.titleBar = (CTitleBar) findContentViewById(R.id.stock_chooser_titlebar);
		this.titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
			// Only the back button, index 0, is handled; the keyboard is hidden before the
			// fragment is popped off its tag.
			public final void onTitleButtonClicked(int buttonId) {
				switch (buttonId) {
				case 0:
					FragmentActivity activity = FragRecommend.this.getActivity();
					if (activity != null) {
						FragRecommend.this.hideKeyboardIfActive();
						((CStock)activity).popToTag("FRAG_POPUP_KEY_RECOMMEND_FRIENDS");
					}
					break;
				}

			}
		});
		View contentView = findContentViewById(R.id.ll_container);

		this.phoneInput = (EditText)contentView.findViewById(R.id.share_contact_edt);
		contentView.findViewById(R.id.share_contact_ok).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				String phone = "";
				Editable editable = FragRecommend.this.phoneInput.getText();
				if (editable != null) phone = editable.toString();

				// The text must be non-empty, all digits and exactly 11 characters long: "12345"
				// fails on length and a string containing a letter fails the digit check, and both
				// show the invalid-number toast.
				if (!(TextUtils.isEmpty(phone)) && TextUtils.isDigitsOnly(phone) && phone.length() == 11) {
					FragRecommend.this.focusView(FragRecommend.this.phoneInput);
					FragRecommend.this.onPrepareShare();
				} else {
					FragmentActivity activity = FragRecommend.this.getActivity();
					if (activity == null) return;
					Toast.makeText(activity, "电话号码不合法", Toast.LENGTH_LONG).show();
				}
			}
			
		});

		this.findContentViewById(R.id.share_contact_edt_img).setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				try {
					// The request code 120 is the value onActivityResult matches. If no app can
					// handle the pick intent, a dialog is shown instead and its button only
					// dismisses it.
					FragRecommend.this.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 120);
				} catch(ActivityNotFoundException e) {
					FragmentActivity activity = FragRecommend.this.getActivity();
					if (activity == null) return;
					new CBengbeng(activity)
					.setMessage("对不起，无法打开电话簿")
					.setType(9)
					.setTitle("温馨提示")
					.setPositiveButtonText("确定")
					.setOnActionListener(new CBengbeng.OnBengbengActionListener() {
						public final boolean onBengbengAction(CBengbeng dialog, int action, int which) {
							dialog.dismiss();
							return true;
						}
					})
					.show();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	CTitleBar titleBar;
	protected EditText phoneInput;

	@Override
	public final void initViews() {
		// Colours and drawables are resolved through ThemeUtil by name, so each view follows the
		// current theme rather than fixed resources.
		titleBar.setIcon(0, ThemeUtil.resolveId("drawable.stock_chooser_titlebar_back"));//设置对应的图片

		Resources resources = this.getResources();
		View recommendbg = findContentViewById(R.id.recommend_content);		
		recommendbg.setBackgroundColor(resources.getColor(ThemeUtil.resolveId("color.recommend_conten_bg")));
		
		findContentViewById(R.id.recommend_top_line).setBackgroundColor(resources.getColor(ThemeUtil.resolveId("color.recommend_top_line_bg")));
		findContentViewById(R.id.recommend_input_box).setBackgroundColor(resources.getColor(ThemeUtil.resolveId("color.recommend_input_box_bg")));
		
		View v = findContentViewById(R.id.share_contact_edt);
		
		((TextView)v).setHintTextColor((resources.getColor(ThemeUtil.resolveId("color.recommend_contact_edt_hint_clr"))));
		((TextView)v).setTextColor((resources.getColor(ThemeUtil.resolveId("color.recommend_contact_edt_text_clr"))));
		
		findContentViewById(R.id.share_contact_edt_img);		
		
		((TextView)findContentViewById(R.id.recomend_star)).setTextColor((resources.getColor(ThemeUtil.resolveId("color.recomend_star_clr"))));
		((TextView)findContentViewById(R.id.recomend_comment)).setTextColor((resources.getColor(ThemeUtil.resolveId("color.recomend_comment_clr"))));
		findContentViewById(R.id.share_contact_ok).setBackgroundResource(R.drawable.stroke_corners_radius_blue);
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public final void onDataPrepared() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected final void onPrepareShare() {
		this.loadJsonData();
	}

	@Override
	public final YMJsonParam getJsonParam() {
		YMJsonParam param = new YMJsonParam("https://api.stockapp.example/api/mobile/customer/Join");
		param.setHeaders(DataCenter.getInstance().getUserInfo().buildAuthHeaders());
		YMHttpRequestParams requestParams = new YMHttpRequestParams();
		// The number is read from the field when the request is built, not at the time it passed
		// validation.
		requestParams.put("FriendUsername", this.phoneInput.getText().toString());
		param.params = requestParams;
		param.requestMode = 1;
		param.taskClassName = RecommendFriendTask.class.getName();
		return param;
	}

	 @Override
	 public final void onJsonResult(YMJsonParam p, Bundle b)
	  {
	    // A result that arrives after the fragment is detached, or with no param, is dropped
	    // before anything touches the UI.
	    if ((!isAdded()) || (p == null)) {
	      return;
	    }
	    if (p.getUrl() == "https://api.stockapp.example/api/mobile/customer/Join") {
	          // The parsed reply is read from the bundle's json key. The server message is shown
	          // only when present, and super and hideProgress still run when the parse gave null.
	          CRecommendFriend recommendFriend = (CRecommendFriend)b.getParcelable("json");
	          if (recommendFriend != null) {
	            if (recommendFriend.getMessage() != null) {
	            	this.showToast(recommendFriend.getMessage());
	            }
	            recommendFriend.getStatus();
	          }
	          super.onJsonResult(p, b);
	          hideProgress();
	    }
	  }
	  
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data){
	    // Only a successful pick with request code 120 is handled; every other result goes
	    // straight to super.
	    if (resultCode== Activity.RESULT_OK){
	        if (requestCode== 120){
	        	String phoneNumber = null;
	        	try{
		            ContentResolver cr= this.getActivity().getContentResolver();
		            Uri uri= data.getData();
		            Cursor cursor = getActivity().managedQuery(uri, null, null, null, null);
		            // Uses the first picked contact row, then scans that contact's numbers and
		            // keeps the first one StringUtils.isMobilePhone accepts.
		            if (cursor != null && cursor.getCount() > 0)
		            {
		                cursor.moveToFirst();
		                // The picked contact's _id selects that contact's rows in the phone table;
		                // the first one accepted as a mobile number ends the scan.
		                String contectId = cursor.getString(cursor.getColumnIndex("_id"));
		                Cursor phones = cr.query(Phone.CONTENT_URI, null, "contact_id = ?", new String[] { contectId }, null);
		                while (phones.moveToNext()) 
		                {
		                    String phone = phones.getString(phones.getColumnIndex(Phone.NUMBER));
		                    if(StringUtils.isMobilePhone(phone))
		                    {
		                    	phoneNumber = phone;
		                    	break;
		                    }
		                }
		                phones.close();
		            }
		            if(phoneNumber == null){	            
		            	showToast("没有有效的手机号码！");
		            }else{
		            	// Longer numbers keep their last 11 characters: with length 14 the
		            	// substring runs from 3 to 14, dropping a leading prefix such as a country
		            	// code.
		            	int count = phoneNumber.length();
		                if(count > 11) {
		                	phoneNumber =  phoneNumber.substring(count -11, count);
		                }
		            	phoneInput.setText(phoneNumber);
		            }
	        	}catch(SecurityException ex){
	        		showToast("权限不足，读取手机号码失败！");
	        	}
	        }
	    }
	    // super is called for every result, handled or not.
	    super.onActivityResult(requestCode, resultCode, data);
	  }
}
