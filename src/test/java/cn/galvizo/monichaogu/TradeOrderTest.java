package cn.galvizo.monichaogu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.widget.EditText;

import cn.galvizo.level2.CStock;
import cn.galvizo.newer.R;

import com.galvizo.pack.param.json.YMJsonParam;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Selling a held stock from the trade tab (交易): the order that goes to the data service. */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderTest {

	private YMJsonParam sent;

	@Test
	public void sellOrderForThePresetStock() {
		Handler service = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				msg.getData().setClassLoader(YMJsonParam.class.getClassLoader());
				Object p = msg.getData().getParcelable("param");
				if (p instanceof YMJsonParam && ((YMJsonParam) p).getUrl().endsWith("/Entrust")) {
					sent = (YMJsonParam) p;
				}
			}
		};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("cn.galvizo.newer", "YMDataService"), new Messenger(service).getBinder());
		CStock stock = Robolectric.buildActivity(CStock.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		stock.openMncgMyDetailsByStock(stock.currentFragment, 600000, 2);
		shadowOf(Looper.getMainLooper()).idle();

		((EditText) stock.findViewById(R.id.mncg_my_trade_price_edit)).setText("10.50");
		((EditText) stock.findViewById(R.id.mncg_my_trade_number_edit)).setText("200");
		stock.findViewById(R.id.mncg_my_trade_submit_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertNotNull(sent);
		Map<String, Object> p = sent.params.getParams();
		assertEquals("600000", String.valueOf(p.get("code")));
		assertEquals("200", String.valueOf(p.get("amount")));
		assertEquals("2", String.valueOf(p.get("type")));
	}
}
