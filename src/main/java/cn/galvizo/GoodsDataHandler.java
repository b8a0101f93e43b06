/*
 * Base for handlers that work on a single goods: the param's command and goods id select a shared
 * CGoods from DataCenter, which is stored in the public goods field that subclasses read and fill.
 * The no-arg constructor leaves goods null.
 */
package cn.galvizo;

import com.galvizo.data.DataCenter;
import com.galvizo.data.quote.CGoods;
import com.galvizo.pack.param.quote.YMGoodsDataParam;

public class GoodsDataHandler extends BasePackage {

	/** 商品ID */
	private int goodsId = 0;
	
	/** 商品数据对象 */
	public CGoods goods = null;
	
	public GoodsDataHandler() {
		super();
	}
	
	/**
	 * 创建一个请求参数
	 */
	private GoodsDataHandler(int aCmd, int aGoodsId) {
		cmd = aCmd;
		goodsId = aGoodsId;
		// The goods object is fetched or created here, so every handler built from a param always
		// has a non-null goods.
		goods = DataCenter.getInstance().getOrCreateGoods(goodsId);
	}
	
	
	
	public GoodsDataHandler(YMGoodsDataParam param){
		this(param.getCmd(), param.getGoodsId());
	}
	
}
