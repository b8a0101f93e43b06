// Stand-in for the UnionPay payment SDK (not served by any registry): the pay screen; no payment is made, it answers "fail".
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
		finish();
	}
}
