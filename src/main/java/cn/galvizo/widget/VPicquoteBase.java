package cn.galvizo.widget;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galvizo.data.quote.CGoods;

/**
 * Base of the quote blocks (chart groups and flippers): holds the goods shown (m_goods) and the
 * request sender, and gives the life-cycle hooks the page calls: InitBlock, RequestData,
 * StartSocket / StopSocket (live updates), SetGoods, Destroy / onDestory.
 */
public class VPicquoteBase extends LinearLayout {

	protected CGoods m_goods;
	protected BinaryDataRequestToolsI mBinaryDataRequestTools;
	/** Runs request work on the main thread. */
	protected final Handler m_requestHandler = new Handler(Looper.getMainLooper());

	public VPicquoteBase(Context context) {
		super(context);
	}

	public VPicquoteBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the block up and requests its data, starting live updates when startSocket. */
	public void InitBlock(boolean startSocket) {
		RequestData();
		if (startSocket) {
			StartSocket();
		}
	}

	public void InitBlock() {
		InitBlock(true);
	}

	/** Asks for the block's data; blocks that show data override this. */
	public void RequestData() {
	}

	/** Starts live updates. */
	public void StartSocket() {
	}

	/** Stops live updates. */
	public void StopSocket() {
	}

	public void SetGoods(int goodsId) {
		m_goods = new CGoods(goodsId);
	}

	public void SetGoods(int goodsId, String name) {
		SetGoods(new CGoods(goodsId, name));
	}

	public void SetGoods(CGoods goods) {
		m_goods = goods;
	}

	public CGoods GetGoods() {
		return m_goods;
	}

	public void setBinaryDataRequestTools(BinaryDataRequestToolsI tools) {
		mBinaryDataRequestTools = tools;
	}

	/** Sets paint's text size in sp. */
	protected void setTextSize(Paint paint, float sp) {
		paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
	}

	public BinaryDataRequestToolsI getBinaryDataRequestTools() {
		return mBinaryDataRequestTools;
	}

	/** The block is taken off the page: live updates stop. */
	public void Destroy() {
		StopSocket();
	}

	/** The page is destroyed. */
	public void onDestory() {
		Destroy();
	}
}
