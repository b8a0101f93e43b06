/*
 * Shows a list of goods handed in through the arguments and lets the user tap one to open its
 * alert page. onArgumentsLoaded reads the "listData" list and passes it to initAlertData.
 * initAlertData first fills in missing names from the local CacheDatabase through getGoodsNames,
 * then builds one row map per goods into alertData. ResultAdapter binds those maps to the list and
 * restyles each row. The adapter is created in initLayout, so initAlertData depends on initLayout
 * having run first; the title bar pops back to the "ALERTRESULT" tag or opens the home page.
 */
package cn.galvizo.frag;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.galvizo.CacheDatabase;
import cn.galvizo.FragmentRouter;
import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;
import cn.galvizo.newer.R;
import cn.galvizo.level2.CStock;
import cn.galvizo.widget.CTitleBar;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预警管理-查询预警 界面
 *
 */
public class FragAlertResult extends FragBaseAlert {
    private ListView listView;
    private ResultAdapter adapter;
    private View emptyView;
    /**
     * This is the list the adapter holds, so it is cleared and appended in place, never
     * reassigned. Each map carries the CGoods under "goods" plus the name and code texts under
     * keys.
     */
    List<Map<String, Object>> alertData = new ArrayList<Map<String, Object>>();
    /**
     * Parallel to keys: the value stored under keys[i] is shown in the view viewIds[i], so both
     * arrays must keep the same order and length.
     */
    private final int viewIds[] = new int[]{R.id.alert_manager_name, R.id.alert_manager_code};
    private final String keys[] = new String[]{"alert_manager_name", "alert_manager_code"};
	/**
	 * One formatter is reused for every row: value is set to a goods id and formatValue then gives
	 * that row's code text.
	 */
	private QuoteFormatter goodsState = new QuoteFormatter();
    /**
     * Created lazily by initLayout or getGoodsNames, whichever runs first while an activity is
     * attached.
     */
    private CacheDatabase dbHelper;
    private FragAlertAll alertAll = null;
    private CTitleBar titleBar = null;

	@Override
	public void onResume() {
		super.onResume();
	}

    /**
     * @param alertAll 预警管理主页面（所有预警项）
     */
    public final void setAlertAll(FragAlertAll alertAll) {
        this.alertAll = alertAll;
    }

	@Override
	public final void initLayout() {
		super.initLayout();
        //加载布局
		inflateContent(R.layout.cstock_alert_result);
		goodsState.fieldType = -2;

        if (getActivity() != null) {
            // Only created once; getGoodsNames repeats the same lazy check in case it runs first.
            if(dbHelper == null) dbHelper = new CacheDatabase(getActivity());

            if (getActivity() != null) {
			    emptyView = findViewById(R.id.alert_tip);
                listView = (ListView) findViewById(R.id.alert_lv);
                listView.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
                listView.setDivider(getResources().getDrawable(ThemeUtil.resolveId(ThemeResources.AlertColorNames.publicHomesetAlertManager)));
                // The tip view is shown by the ListView whenever alertData has no rows.
                listView.setEmptyView(emptyView);
                // The adapter wraps the alertData list itself, so later changes to it appear after
                // notifyDataSetChanged.
                adapter = new ResultAdapter(getActivity(), alertData, keys, viewIds);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Bundle bundle = new Bundle();
                        Map<String, Object> map;
                        // The position indexes alertData directly because the adapter is backed by
                        // that list.
                        map = alertData.get(position);
                        // A row without a "goods" entry sends a null parcelable; rows built by
                        // initAlertData always include it.
                        bundle.putParcelable("goods", map != null && map.containsKey("goods") ? (CGoods) map.get("goods") : null);
                        // The host activity must be a CStock, since the router call casts it.
                        if (getActivity() != null) FragmentRouter.navigate(((CStock) getActivity()), 50400, null, bundle);
                    }
                });
            }

            if(getActivity() != null) {
                titleBar = (CTitleBar) this.findViewById(R.id.hq_alertresult_titlebar);
                titleBar.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.hqTitlebarBg));

                titleBar.setIcon(0, ThemeUtil.resolveId
						(ThemeResources.AlertColorNames.icZxgBackRef2));
                titleBar.setIcon(3, ThemeUtil.resolveId
						(ThemeResources.AlertColorNames.searchHqAlt));
                titleBar.setOnClickListener(new CTitleBar.OnTitleButtonClickListener() {
                    @Override
                    public final void onTitleButtonClicked(int id) {
                        if(getActivity() != null) {
                            // Button ids match the slots given to setIcon above: 0 is the back
                            // icon, 3 the search icon.
                            switch (id) {
                                case 0:
                                    ((CStock) getActivity()).popToTag("ALERTRESULT");
                                    break;
                                case 3:
                                    openHomePage();//跳到主页面
                                    break;
                            }
                        }
                    }
                });
            }

            if(getActivity() != null) {
                // alert_tip is the same view used as the list's empty view, themed here.
                final TextView tip = (TextView) findViewById(R.id.alert_tip);
                tip.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertTipHint));
                tip.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
                final RelativeLayout yicai = (RelativeLayout) findViewById(R.id.yicai_search);
                yicai.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
                final LinearLayout title = (LinearLayout) findViewById(R.id.alert_mng_subtitle);
                title.setBackgroundResource(ThemeUtil.resolveId
						(ThemeResources.AlertColorNames.alertTitleBg));
                final TextView tv_name_one = (TextView) findViewById(R.id.txt_name_one);
                tv_name_one.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
                final TextView tv_name_two = (TextView) findViewById(R.id.txt_name_two);
                tv_name_two.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
                final TextView tv_name_three = (TextView) findViewById(R.id.txt_name_three);
                tv_name_three.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertsetupMaththreeContentFontColor));
                final ListView alertLv = (ListView) findViewById(R.id.alert_lv);
                alertLv.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
            }
        }
	}

	@Override
	protected final void onArgumentsLoaded(Bundle bundle) {
        ArrayList<CGoods> listData = null;
		if(bundle != null){
			// The bundle needs the class loader that knows CGoods before the parcelled list can be
			// read back.
			bundle.setClassLoader(CGoods.class.getClassLoader());
			listData = (ArrayList<CGoods>)bundle.get("listData");
		}
		//初始化
        if (listData != null) {
            initAlertData(listData);
        }
	}

	@Override
	protected final void onDataPrepared() {}

    /**
     * 初始化预警列表数据
     * @param result 初始化预警列表数据
     */
    private void initAlertData(ArrayList<CGoods> result) {
        // An empty result also returns without clearing, so the previous rows stay visible.
        if(result.size() > 0){
            if(alertData != null && alertData.size() > 0){
                alertData.clear();
            }
            ArrayList<Integer> goodsCodes = new ArrayList<Integer>();
            HashMap<Integer, CGoods> goodsesMap = new HashMap<Integer, CGoods>();
            // Only goods with a positive id and an empty name are queued for a name lookup. For
            // example, id 1001 with name "" is queued, while id 1002 named "X" is not. A repeated
            // id keeps only its last goods in the map.
            for (CGoods goods : result){
                if(goods != null && goods.goodsId > 0) {
                    if (TextUtils.isEmpty(goods.name) || (goods.name == null && goods.goodsId > 0)) {
                        goodsCodes.add(goods.goodsId);
                        goodsesMap.put(goods.goodsId, goods);
                    }
                }
            }

            // The lookup sets names on the same CGoods objects in result, so the loop below
            // already sees the filled names.
            if(goodsCodes.size() > 0){ getGoodsNames(goodsCodes, goodsesMap); }

            Map<String, Object> map;
            for (CGoods o : result) {
                // Rows are added only for ids that pass isStockCode and are positive, and in
                // result order.
                if (o != null && isStockCode(o.goodsId)) {
                    map = new HashMap<>();
                    goodsState.value = o.goodsId;
                    if (o.goodsId > 0) {
                        //加入到列表
                        map.put("goods",  o);//商品
                        map.put(keys[0],  o.name);//名称
                        // The code column is the goods id rendered by goodsState, not the raw int.
                        map.put(keys[1],  goodsState.formatValue());//代码
                        alertData.add(map);
                    }
                }
            }
            // One refresh after all rows are added, rather than once per row.
            adapter.notifyDataSetChanged();//通知更新
        }
    }

    @Override
    public final void onPageActive(){}

    /**
     * 查询名称:从本地数据库补全缺少名称的商品
     */
    private void getGoodsNames(ArrayList<Integer> goodsCodes, HashMap<Integer, CGoods> hashMap) {
        if (getActivity() != null) {
            if (dbHelper == null) {
                dbHelper = new CacheDatabase(getActivity());
            }

            Cursor cursor = dbHelper.queryByCodes(goodsCodes);
            try {
                if (cursor != null && cursor.getCount() > 0) {
                    // The count check guarantees a first row, so the do-while can read before it
                    // advances.
                    cursor.moveToFirst();
                    do {
                        int code = Integer.parseInt(cursor.getString(cursor.getColumnIndex("code")));
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        CGoods goods = hashMap.get(code);
                        if (goods != null) {
                            goods.name = name;
                        }
                    } while (cursor.moveToNext());
                }
            } catch (Exception ignored) {
            } finally {
                // The cursor is closed on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    /**
     *  查询预警结果列表适配器
     */
    final class ResultAdapter extends SimpleAdapter{
        public ResultAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
            super(context, data, R.layout.listitem_alert_result, from, to);
        }
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // Theme colours and sizes are reapplied on every call, because a recycled convertView
            // may come back with any earlier styling.
            View view = super.getView(position, convertView, parent);
            if(view != null){
                final LinearLayout out = (LinearLayout) view.findViewById(R.id.alert_result_out);
                out.setBackgroundColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertAddLvBgc));
                final TextView tvName = (TextView) view.findViewById(R.id.alert_manager_name);
                tvName.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertmanagerGoodsColorCoodName));
                // getDimension already returns pixels, so the size is set in PX units to avoid
                // scaling it a second time.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(ThemeResources.AlertColorNames.alertManagerGoodsName));
                final TextView tvCode = (TextView) view.findViewById(R.id.alert_manager_code);
                tvCode.setTextColor(ThemeUtil.resolveColor
						(getActivity(), ThemeResources.AlertColorNames.alertmanagerGoodsColor));
                tvCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(ThemeResources.AlertColorNames.alertManagerGoodsCode));
            }
            return view;
        }
    }
}
