/*
 * Shows a bubble-window screen for editing one indicator's integer parameters, picked by the int
 * extra "ind_index". onCreate copies that key's saved values from CDayData.indParams into strings,
 * pads keys 1 and 2 with defaults and enables add/delete for them, then configures the
 * CQuotaEditor and loads the description text. With a known key, each add, delete or update puts
 * the current values into the result Intent under "param_index" and "param_values". The back
 * button and the IME done action write the values into the stored parameter, apply it, send all
 * parameters to DataServiceClient and finish.
 */
package cn.galvizo.widget;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvizo.level2.service.DataServiceClient;
import cn.galvizo.level2.service.ResultHandler;
import cn.galvizo.newer.R;

import com.galvizo.data.quote.CDayData;

import java.util.ArrayList;

public class CQuotaSettingsDetails extends CBubbleWindow.CBubbleActivity implements View.OnClickListener, CQuotaEditor.OnQuotaChangeListener{
	private static final int DEFAULT_MAX = 1;

	private static final int VMA_MAX = 4;

	private static final int KMA_MAX = 5;

	/**
	 * Default arrays for keys 1 and 2; their lengths, five and four, become the editor's maximum
	 * row count for those keys.
	 */
	private static final String[] KMA_DEFAULT = {"5", "10", "20", "30", "60"};

	private static final String[] VMA_DEFAULT = {"5", "10", "20", "30"};
	
	private TextView mTxvTip = null;
	
	private CQuotaEditor mQeDay = null;
	
	private CDayData.IndParam mParams = null;
	
	private String[] mValues = null;
	
	private TextView mTxvTitle = null;
	
	private CNoticeBoard mNbContent = null;
	
	private int mIndKey = -1;
	
	private ImageView mBtnBack = null;
	
	@Override
	protected void onCreate() {
		super.onCreate();
		setContentView(R.layout.cstock_quota_settings_details);
		
		mBtnBack = (ImageView) findViewById(R.id.quota_settings_details_btn_back);
		mBtnBack.setOnClickListener(this);
		mTxvTip = (TextView) findViewById(R.id.quota_settings_details_tip);
		mQeDay = (CQuotaEditor) findViewById(R.id.quota_settings_details_editor);
		mQeDay.setOnQuotaChangeListener(this);
		Intent intent = getIntent();
		mIndKey = intent.getIntExtra("ind_index", -1);
		final int index = mIndKey;
		boolean canAddOrDelete = false;
		
		initParamsBy(index);
		initValues();
		
		int count = mValues.length;
		
		// For keys 1 and 2 the row count is the number of saved values, shown in the tip, while
		// mValues is padded to the default length so added rows have values. Example: saved {5,
		// 10} for key 1 give two rows, mValues {5, 10, 20, 30, 60} and a maximum of 5.
		if(index == 1 || index == 2){//均线
			count = mParams != null && mParams.values != null ? mParams.values.length : 0;
			mTxvTip.setText(getContext().getString(R.string.quota_settings_klind_tip, count));
			
			switch(index){
			case 1:
				fillParamsByDefault(KMA_DEFAULT);
				break;
			case 2:
				fillParamsByDefault(VMA_DEFAULT);
				break;
			}
			
			canAddOrDelete = true;
			
		}else{
			mTxvTip.setText(R.string.quota_settings_simple_tip);
		}
		
		// Mode, count and maximum are set before setQuotas, which caps the count by the maximum
		// and the value array; if the editor is not yet attached, its rows are built from these on
		// attach.
		mQeDay.setCanAddOrDelete(canAddOrDelete);
		mQeDay.setDefaultCount(count);
		mQeDay.setMax(mValues.length);
		mQeDay.setQuotas(mValues);
		
		mTxvTitle = (TextView) findViewById(R.id.quota_settings_details_title);
		if (index == 8 || index == 10) {
			mTxvTitle.setText(R.string.ind_function_des2);//资金流向,短线敢死队标题
		}
		
		mNbContent = (CNoticeBoard) findViewById(R.id.quota_settings_details_content);
		initNoticeContent(index);
	}
	
	/**
	 * Keeps the existing values and appends the defaults from index len onward, so the result is
	 * as long as ds; when mValues is already that long it is unchanged. Example: 2 values and a
	 * 5-entry default copy ds[2..4].
	 */
	private void fillParamsByDefault(String[] ds){
    	
    	final int len = mValues.length;
    	final int maxLen = ds.length;
    	
    	if(len < maxLen){
    		String[] n = new String[maxLen];
    		if(len > 0){
    			System.arraycopy(mValues, 0, n, 0, len);
    		}
    		
    		final int diff = maxLen - len;
    		final int startPos = maxLen - diff;
    		if(diff > 0){
    			System.arraycopy(ds, startPos, n, startPos, diff);
    		}
    		
    		mValues = n;
    	}
    }
	
	/**
	 * Leaves mParams null when the key has no stored parameter, which gives an empty value list.
	 */
	private void initParamsBy(int key){
			if(CDayData.indParams.get(key) != null){
				mParams = CDayData.indParams.get(key);
			}
	}
	
	private void initValues(){
		int len = 0;
		if(mParams != null && mParams.values != null){
			len = mParams.values.length;
		}
		mValues = new String[len];
		for(int i=0;i<len;i++){
			mValues[i] = String.valueOf(mParams.values[i]);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Keys without a case pass 0 to setNotice.
	 */
	private void initNoticeContent(int key) {
		int sourceID = 0;
		switch (key) {
		case 1:
			sourceID = R.array.array_ind_description_kma;
			break;
		case 2:
			sourceID = R.array.array_ind_description_vma;
			break;
		case 3:
			sourceID = R.array.array_ind_description_macd;
			break;
		case 4:
			sourceID = R.array.array_ind_description_kdj;
			break;
		case 5:
			sourceID = R.array.array_ind_description_rsi;
			break;
		case 6:
			sourceID = R.array.array_ind_description_wr;
			break;
		case 7:
			sourceID = R.array.array_ind_description_vr;
			break;
		case 8:
			sourceID = R.array.array_ind_description_zjlb;// 资金流向
			break;
		case 10:
			sourceID = R.array.array_ind_description_ddbl;// 短线敢死队
			break;
		case 25:
			sourceID = R.array.array_ind_description_boll;
			break;
		case 13:
			sourceID = R.array.array_ind_description_dmi;
			break;
		case 14:
			sourceID = R.array.array_ind_description_dma;
			break;
		case 15:
			sourceID = R.array.array_ind_description_trix;
			break;
		case 16:
			sourceID = R.array.array_ind_description_brar;
			break;
		case 17:
			sourceID = R.array.array_ind_description_cr;
			break;
		case 26:
			sourceID = R.array.array_ind_description_psy;
			break;
		case 24:
			sourceID = R.array.array_ind_description_mtm;
			break;
		case 23:
			sourceID = R.array.array_ind_description_roc;
			break;
		case 22:
			sourceID = R.array.array_ind_description_cci;
			break;
		case 21:
			sourceID = R.array.array_ind_description_sar;
			break;
		case 20:
			sourceID = R.array.array_ind_description_emv;
			break;
		case 29:
			sourceID = R.array.array_ind_description_abjb;
			break;
		case 30:
			sourceID = R.array.array_ind_description_ltsh;
			break;
		}
		mNbContent.setNotice(sourceID);
	}
	
	@Override
	public void onQuotaAdded(CQuotaEditor sender) {
		// Records the key and current values as the pending result with code 0; a key of -1 leaves
		// the result unset.
		if(mIndKey != -1){
			Intent advice = new Intent();
			advice.putExtra("param_index", mIndKey);
			advice.putExtra("param_values", convertStringValuesToIntValues());
			setResult(0, advice);
		}
	}

	@Override
	public void onQuotaDeleted(CQuotaEditor sender) {
		if(mIndKey != -1){
			Intent advice = new Intent();
			advice.putExtra("param_index", mIndKey);
			advice.putExtra("param_values", convertStringValuesToIntValues());
			setResult(0, advice);
		}
	}

	@Override
	public void onQuotaUpdated(CQuotaEditor sender) {
		// Without a key nothing is reported and the window closes only once done has fired; with a
		// key the result is refreshed and the screen finishes if done has already fired, since the
		// editor never resets that flag.
		if(mIndKey == -1){
			if(sender.isDone()){
				finishWindowForResult(-1, null);
			}
		}else{
			Intent intent = new Intent();
			intent.putExtra("param_index", mIndKey);
			intent.putExtra("param_values", convertStringValuesToIntValues());
			setResult(0, intent);

			if (sender.isDone()) {
				finish();
			}
		}
	}

	/**
	 * Reads the first getQuotaCount values from the editor; an empty or non-digit entry becomes 0.
	 */
	private short[] convertStringValuesToIntValues() {
		final int len = mQeDay.getQuotaCount();
		short[] result = new short[len];
		String q = null;
		for (int i = 0; i < len; i++) {
			result[i] = 0;
			q = mQeDay.getQuotaAt(i);
			if (TextUtils.isDigitsOnly(q)) {
				if (TextUtils.isEmpty(q)) {
					result[i] = 0;
				} else {
					result[i] = Short.valueOf(q);
				}
			}
		}
		return result;
	}
	
	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so leaving through it saves first.
		saveIndParams();
		finish();
	}
	
	/**
	 * Widens the shorts into a new int array on the stored parameter and calls apply, then sends
	 * every entry of CDayData.indParams to the data service; without a stored parameter only the
	 * send happens, and without a service instance nothing is sent.
	 */
	private void saveIndParams() {
		CDayData.IndParam p = null;
		if (CDayData.indParams.get(mIndKey) != null)
			p = CDayData.indParams.get(mIndKey);

		short[] intParameters = convertStringValuesToIntValues();
		if (p != null) {
			p.values = new int[intParameters.length];
			for (int i = 0; i < intParameters.length; i++) {
				p.values[i] = intParameters[i];
			}
			p.apply();
		}

		ArrayList<CDayData.IndParam> params = new ArrayList<CDayData.IndParam>();
		int count=CDayData.indParams.size();
		for (int i = 0; i < count; i++) {
			params.add(CDayData.indParams.valueAt(i));
		}
		DataServiceClient ds=DataServiceClient.getInstance();
		if (ds != null)
			ds.saveIndParams(params, new ResultHandler() {});
	}
	
	@Override
	public void onQuotaDone(CQuotaEditor sender) {
		// The keyboard's done action saves and closes just like the back button.
		saveIndParams();
		finish();
	}
}
