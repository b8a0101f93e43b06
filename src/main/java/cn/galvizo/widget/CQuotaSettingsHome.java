/*
 * Shows a page of indicator radio buttons and opens the detail settings screen for the one tapped.
 * onCreate inflates the layout, makes this activity the click listener of each button and records
 * in mQuotaIndexTable the indicator number for that button's view id. onClick unchecks the button
 * it marked last through mBtnCurrChecked, marks the tapped one, and starts a new screen with that
 * number under the extra key "ind_index". The numbers follow neither layout order nor a contiguous
 * range, so the table, not the button position, decides which number is sent.
 */
package cn.galvizo.widget;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;

import cn.galvizo.newer.R;

/**
 * 指标设置首页，展示各指标的按钮。
 */
public class CQuotaSettingsHome extends CBubbleWindow.CBubbleActivity implements
		View.OnClickListener {

	/**
	 * Each button is looked up once in onCreate, and only its id and click events are used after
	 * that.
	 */
	private RadioButton mBtnKma = null;
	private RadioButton mBtnVma = null;
	private RadioButton mBtnMacd = null;
	private RadioButton mBtnKdj = null;
	private RadioButton mBtnRsi = null;
	private RadioButton mBtnWr = null;
	private RadioButton mBtnVr = null;
	private RadioButton mBtnZjlb = null;
	private RadioButton mBtnDdbl = null;
	private RadioButton mBtnAbjb = null;
	private RadioButton mBtnLtsh = null;

	private RadioButton mBtnBrar = null;
	private RadioButton mBtnBoll = null;
	private RadioButton mBtnCci = null;
	private RadioButton mBtnCr = null;
	private RadioButton mBtnDma = null;
	private RadioButton mBtnDmi = null;
	private RadioButton mBtnEmv = null;
	private RadioButton mBtnMtm = null;
	private RadioButton mBtnPsy = null;
	private RadioButton mBtnRoc = null;
	private RadioButton mBtnSar = null;
	private RadioButton mBtnTrix = null;

	/**
	 * Button that onClick marked checked last, so the next click can uncheck it; null until the
	 * first click.
	 */
	private RadioButton mBtnCurrChecked = null;
	/**
	 * Maps a button's view id to the indicator number sent to the details screen; filled in
	 * onCreate and read in onClick.
	 */
	private SparseIntArray mQuotaIndexTable = null;

	@Override
	protected void onCreate() {
		super.onCreate();

		// Must run before the findViewById calls below, which find nothing until the layout is
		// inflated.
		setContentView(R.layout.cstock_quota_settings);

		// 按钮 id -> 指标编号
		mQuotaIndexTable = new SparseIntArray();

		// Each block does the same three steps: find the button, route its clicks to onClick, and
		// store id -> number. A button left out of the table would send 0, the SparseIntArray
		// default for a missing key.
		mBtnKma = (RadioButton) findViewById(R.id.ind_kma);
		mBtnKma.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnKma.getId(), 1);

		mBtnVma = (RadioButton) findViewById(R.id.ind_vma);
		mBtnVma.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnVma.getId(), 2);

		mBtnMacd = (RadioButton) findViewById(R.id.ind_macd);
		mBtnMacd.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnMacd.getId(), 3);

		mBtnKdj = (RadioButton) findViewById(R.id.ind_kdj);
		mBtnKdj.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnKdj.getId(), 4);

		mBtnRsi = (RadioButton) findViewById(R.id.ind_rsi);
		mBtnRsi.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnRsi.getId(), 5);

		mBtnWr = (RadioButton) findViewById(R.id.ind_wr);
		mBtnWr.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnWr.getId(), 6);

		mBtnVr = (RadioButton) findViewById(R.id.ind_vr);
		mBtnVr.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnVr.getId(), 7);

		mBtnZjlb = (RadioButton) findViewById(R.id.ind_zjlb);
		mBtnZjlb.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnZjlb.getId(), 8);

		mBtnDdbl = (RadioButton) findViewById(R.id.ind_ddbl);
		mBtnDdbl.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnDdbl.getId(), 10);

		mBtnAbjb = (RadioButton) findViewById(R.id.ind_abjb);
		mBtnAbjb.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnAbjb.getId(), 29);

		mBtnLtsh = (RadioButton) findViewById(R.id.ind_ltsh);
		mBtnLtsh.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnLtsh.getId(), 30);

		mBtnBrar = (RadioButton) findViewById(R.id.ind_brar);
		mBtnBrar.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnBrar.getId(), 16);

		mBtnBoll = (RadioButton) findViewById(R.id.ind_boll);
		mBtnBoll.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnBoll.getId(), 25);

		mBtnCci = (RadioButton) findViewById(R.id.ind_cci);
		mBtnCci.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnCci.getId(), 22);

		mBtnCr = (RadioButton) findViewById(R.id.ind_cr);
		mBtnCr.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnCr.getId(), 17);

		mBtnDma = (RadioButton) findViewById(R.id.ind_dma);
		mBtnDma.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnDma.getId(), 14);

		mBtnDmi = (RadioButton) findViewById(R.id.ind_dmi);
		mBtnDmi.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnDmi.getId(), 13);

		mBtnEmv = (RadioButton) findViewById(R.id.ind_emv);
		mBtnEmv.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnEmv.getId(), 20);

		mBtnMtm = (RadioButton) findViewById(R.id.ind_mtm);
		mBtnMtm.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnMtm.getId(), 24);

		mBtnPsy = (RadioButton) findViewById(R.id.ind_psy);
		mBtnPsy.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnPsy.getId(), 26);

		mBtnRoc = (RadioButton) findViewById(R.id.ind_roc);
		mBtnRoc.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnRoc.getId(), 23);

		mBtnSar = (RadioButton) findViewById(R.id.ind_sar);
		mBtnSar.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnSar.getId(), 21);

		mBtnTrix = (RadioButton) findViewById(R.id.ind_trix);
		mBtnTrix.setOnClickListener(this);
		mQuotaIndexTable.append(mBtnTrix.getId(), 15);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

		// Clears the previous mark first, so that only the newly tapped button is marked by this
		// method.
		if (mBtnCurrChecked != null) {
			mBtnCurrChecked.setChecked(false);
		}
		// The cast holds because this listener is set only on the RadioButtons found in onCreate.
		RadioButton btn = (RadioButton) v;

		btn.setChecked(true);
		mBtnCurrChecked = btn;
		// The Intent uses the details class name as its action string rather than an explicit
		// component, so it reaches that screen only through a matching intent filter.
		Intent intent = new Intent(CQuotaSettingsDetails.class.getName());
		// Looks the number up by the clicked view's id; an id missing from the table gives 0.
		intent.putExtra("ind_index", mQuotaIndexTable.get(v.getId()));
		startActivity(intent);
	}

}
