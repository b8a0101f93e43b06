/*
 * Abstract container that pages between child views inside a ViewFlipper found by the id
 * e_flipper, keeps one page current in m_rCurrView and mirrors its index in the subtitle bar.
 * Subclasses build their pages and subtitle in InitViewGroup and InitSubtitle, and InitContentView
 * runs both before InitFlipper. Goods, data requests, socket start and stop, and destroy calls are
 * pushed down each page tree by recursive helpers that pass through plain ViewGroups until they
 * reach a VPicquoteBase. Switching by position stops the old page's socket, picks a slide
 * animation, shows the new page, may request its data and notifies the registered
 * OnChangeListener.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import cn.galvizo.newer.R;

import com.galvizo.data.quote.CGoods;

/**
 * 适用于 左右滑动切换视图 的 控件 抽象类
 */
public abstract class CEFlipper extends VPicquoteBase {
	
	/**
	 * 主 滑动视图 切换子视图
	 */
	protected ViewFlipper m_viewFlipper;//主视图
	/**
	 * Optional; when it is null, checkTextView does nothing, so a subclass without a subtitle bar
	 * still switches pages.
	 */
	protected ToolBar m_rSubtitleBar = null;//子标题
	/**
	 * Page the flipper shows; data requests, socket start and key events go to it, and it is
	 * reassigned after every setDisplayedChild.
	 */
	protected ViewGroup m_rCurrView = null;//主视图当前显示的视图
	protected abstract void InitViewGroup();//初始化子视图
	protected abstract void InitSubtitle();//初始化子标题
	/**
	 * Position last set through the int SetDisplayChild overloads and returned by getDisplayPos;
	 * if it is nonzero when InitFlipper runs, that page is shown instead of the first.
	 */
	public int nPos = 0;
	/**
	 * Compared by resetAnimation against getCurrentIndex to pick the slide direction, then
	 * overwritten with that index.
	 */
	public int oldSelectedId = 0;
	private Animation leftInAnimation , leftOutAnimation ;
	private Animation rightInAnimation , rightOutAnimation ;
	/**
	 * Sets the animations for the next setDisplayedChild, so it is called before the switch. With
	 * the base getCurrentIndex returning 0 and oldSelectedId starting at 0, 0 > 0 is false and the
	 * right-side pair is used; an override returning 2 after 0 would get the left-side pair. The
	 * four animations are loaded in InitFlipper.
	 */
	private void resetAnimation(){
		int currentIndex = getCurrentIndex();
		if (currentIndex > oldSelectedId) {
			m_viewFlipper.setInAnimation(leftInAnimation);
			m_viewFlipper.setOutAnimation(leftOutAnimation);
		}else {
			m_viewFlipper.setInAnimation(rightInAnimation);
			m_viewFlipper.setOutAnimation(rightOutAnimation);
		}
		oldSelectedId = currentIndex;
	}
	
	

	/**
	 * CEFlipper切换视图时 需要进行 额外的切换动作
	 * 注册到CEFlipper才会生效
	 */
	public interface OnChangeListener{
		void onChange(View v);
	}
	/**
	 * Set by setOnChangeListener; while it is null, page switches call no listener.
	 */
	private OnChangeListener mChangeListener = null;
	
	public CEFlipper(Context context) {
		super(context);
		this.context = context;
	}
	
	public CEFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * Kept for loading the four animations in InitFlipper.
	 */
	private Context context;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	
	/**
	 * 初始化视图块
	 */
	@Override
	public void InitBlock(){
		InitContentView();
		
	}
	
	/**
	 * 初始化视图块
	 */
	@Override
	public void InitBlock(boolean StartSocket){		
		// Both branches rebuild the content through InitContentView; only the false branch also
		// asks for a new layout pass.
		if(StartSocket){
			InitBlock();//重新初始化
		}else{
			InitContentView();
			requestLayout();
		}
	}

	/**
	 * Order matters: pages and subtitle bar are built before InitFlipper reads the current page
	 * and selects its subtitle item.
	 */
	protected void InitContentView(){//初始化布局
		InitViewGroup();
		InitSubtitle();
		InitFlipper();
	
	}
	
	protected void InitFlipper(){//初始化翻页视图
		leftInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipper_left_in);
		leftOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipper_left_out);
		rightInAnimation = AnimationUtils.loadAnimation(context, R.anim.flipper_right_in);
		rightOutAnimation = AnimationUtils.loadAnimation(context, R.anim.flipper_right_out);
		// The flipper is looked up lazily here and in the other entry points, since SetGoods or
		// SetDisplayChild may be called before InitFlipper.
		if(m_viewFlipper == null){
			m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
		}
		if(m_viewFlipper != null){
			// For page 0 the current page is only initialised through InitBlock(false), without
			// starting sockets; any other saved position goes through SetDisplayChild with
			// isRequestSocket false, which switches without requesting data.
			if(nPos == 0){
				m_rCurrView = (ViewGroup)m_viewFlipper.getCurrentView();
				InitCurrView(m_rCurrView);//这里只请求初始化数据，不启动Socket
				checkTextView(m_viewFlipper.indexOfChild(m_rCurrView));
			}else{
				SetDisplayChild(nPos, false);
			}

			// When nPos is nonzero the listener was already called inside SetDisplayChild, so it
			// receives a second call for the same page here.
			if(null != mChangeListener){
				mChangeListener.onChange(getCurrentViewGroup());
			}
		
		}		
	}
	
	/**
	 * Walks down plain ViewGroups and calls InitBlock(false) on each VPicquoteBase it reaches
	 * without descending into it; children that are not ViewGroups are skipped.
	 */
	protected void InitCurrView(ViewGroup viewGroup){//初始化当前视图
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				((VPicquoteBase)viewGroup).InitBlock(false);//初始化 请求 数据
			}else{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						InitCurrView((ViewGroup)rView);
					 }
				}
			}
		}
	}
	
	protected void checkTextView(int nIndex){//检测选中的子标题
		if(m_rSubtitleBar != null){
			m_rSubtitleBar.setSelectItem(nIndex);	
		}
	
	}
	
	/**
	 * Switches by page object rather than index: the old and the chosen page are both stopped, and
	 * the chosen page gets the id from m_goods before its data is requested. Unlike the int
	 * overloads it does not update nPos, pick an animation or call the change listener.
	 */
	public void SetDisplayChild(ViewGroup choosedChild){//设置选择子视图
		if (choosedChild!=null) {
			StopViewGroupSocket(m_rCurrView);
			StopViewGroupSocket(choosedChild);
			SetViewGroupGoods(choosedChild, m_goods.goodsId);
			
			if(m_viewFlipper != null){
				int nPosition = m_viewFlipper.indexOfChild(choosedChild);//取得该视图的页号
				m_viewFlipper.setDisplayedChild(nPosition);//切换视图
				RequestChildData(choosedChild);//请求数据
				m_rCurrView = (ViewGroup)m_viewFlipper.getCurrentView();
				checkTextView(nPosition);
			}
		}
	}
	
	/**
	 * Same descent as InitCurrView, calling RequestData on each VPicquoteBase reached;
	 * StartChildSocket, both SetViewGroupGoods overloads and StopViewGroupSocket follow the same
	 * pattern.
	 */
	private void RequestChildData(ViewGroup viewGroup){
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).RequestData();
				}
			}else
			{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						RequestChildData((ViewGroup)rView);
					 }
				}
			}
		}
		
	}
	
	private void StartChildSocket(ViewGroup viewGroup){
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).StartSocket();
				}
			}else
			{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						StartChildSocket((ViewGroup)rView);
					 }
				}
			}
		}
	}
	
	/**
	 * The base value is always 0; resetAnimation takes it as the new index, so only a subclass
	 * override can make it choose the left-side pair.
	 */
	public int getCurrentIndex(){
		return 0;
	}
	
	
	
	
	private void SetViewGroupGoods(ViewGroup viewGroup,int nGoodID){//设置证券
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).SetGoods(nGoodID);
				}
			}else
			{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						 SetViewGroupGoods((ViewGroup)rView,nGoodID);
					 }
				}
			}
		}
		
	}
	
	private void SetViewGroupGoods(ViewGroup viewGroup,CGoods rGoods){//设置证券
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).SetGoods(rGoods);
				}
			}else
			{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						 SetViewGroupGoods((ViewGroup)rView,rGoods);
					 }
				}
			}
		}
		
	}
	
	private void StopViewGroupSocket(ViewGroup viewGroup){//停止Socket
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).StopSocket();
				}
			}else
			{
				int nCount=viewGroup.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=viewGroup.getChildAt(i);
					 if (rView instanceof ViewGroup){
						StopViewGroupSocket((ViewGroup)rView);
					 }
				}
			}
		}
	}
	
	
	
	public void SetDisplayChild(int nPosition){//设置选择子视图位置
		if(m_viewFlipper == null){
			m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
		}
		// Positions from 0 through getChildCount inclusive pass the check; the old page is stopped
		// and animations chosen before the switch, and the new page's data is requested before the
		// listener and the subtitle are updated.
		if ( m_viewFlipper != null && nPosition>=0 && nPosition<=m_viewFlipper.getChildCount()) {
			StopViewGroupSocket(m_rCurrView);
			resetAnimation();
			this.nPos = nPosition;
			if(m_viewFlipper != null){


				m_viewFlipper.setDisplayedChild(nPosition);//切换视图
				m_rCurrView = (ViewGroup)m_viewFlipper.getCurrentView();
				RequestChildData(m_rCurrView);//请求数据
				if(mChangeListener != null){
					mChangeListener.onChange(m_rCurrView);
				}
				checkTextView(nPosition);
	
			}
		}
	}
	
	/**
	 * Same as SetDisplayChild(int) except that the listener fires before any data request, and the
	 * request is skipped when isRequestSocket is false, as InitFlipper uses for a restored
	 * position.
	 */
	public void SetDisplayChild(int nPosition,boolean isRequestSocket){//设置选择子视图位置
		if(m_viewFlipper == null){
			m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
		}
		if ( m_viewFlipper != null && nPosition>=0 && nPosition<=m_viewFlipper.getChildCount()) {
			StopViewGroupSocket(m_rCurrView);
			resetAnimation();

			this.nPos = nPosition;
			if(m_viewFlipper != null){
				m_viewFlipper.setDisplayedChild(nPosition);//切换视图
				m_rCurrView = (ViewGroup)m_viewFlipper.getCurrentView();
				if(mChangeListener != null){
					mChangeListener.onChange(m_rCurrView);
				}
				if(isRequestSocket){				
					RequestChildData(m_rCurrView);//请求数据
				}
				checkTextView(nPosition);

			}
		}
	}
	
	
	public int getDisplayPos(){
		return nPos;
	}
	@Override
	public void RequestData(){//请求数据
		// Only the visible page is asked for data; other pages request theirs when they are
		// switched to.
		RequestChildData(m_rCurrView);
	}
	
	@Override
	public void StartSocket(){//启动当前视图的socket
		// Only the visible page's sockets are started, while StopSocket stops every page.
		StartChildSocket(m_rCurrView);
	}
	
	@Override
	public void StopSocket(){
		// The base class stop runs first, then every flipper page tree is stopped, not just the
		// current one.
		super.StopSocket();
		if(m_viewFlipper != null){
			int nCount=m_viewFlipper.getChildCount();
			
			for (int i = 0; i < nCount; i++) {
				View rView=(m_viewFlipper.getChildAt(i));
				if (rView instanceof ViewGroup) {
					StopViewGroupSocket((ViewGroup)rView);
				}
			}
		}
	}
	
	@Override
	public void SetGoods(int i_nGoodsID){//设置证券
		// Every page receives the id, so a page shown later already holds the goods when its data
		// is requested.
		super.SetGoods(i_nGoodsID);
		
		if(m_viewFlipper == null){
			m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
		}
		

		
		if( m_viewFlipper!=null){
			int nCount=m_viewFlipper.getChildCount();
			for (int i = 0; i < nCount; i++) {
				 View rView=(m_viewFlipper.getChildAt(i));
				 if (rView instanceof ViewGroup) {
					SetViewGroupGoods((ViewGroup)rView, i_nGoodsID);
				 }
			}
		}
	}
	
	@Override
	public void SetGoods(CGoods i_rGood){//设置证券
		// A null goods is ignored entirely, including the base class call.
		if(null != i_rGood){
			super.SetGoods(i_rGood);
			if(m_viewFlipper == null){
				m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
			}
			if( m_viewFlipper!=null){
				int nCount=m_viewFlipper.getChildCount();
				for (int i = 0; i < nCount; i++) {
					 View rView=(m_viewFlipper.getChildAt(i));
					 if (rView instanceof ViewGroup) {
						 // Each page gets its own CGoods built from goodsId and name, with digits copied, so
						 // the pages never share one instance. Only these three fields are carried
						 // over.
						 CGoods rGood= new CGoods(i_rGood.goodsId, i_rGood.name);
						 rGood.digits=i_rGood.digits;
						 SetViewGroupGoods((ViewGroup)rView, rGood);
					 }
				}
			}
		}
	}
	
	@Override
	public void SetGoods(int nGoodId,String cGoodCode){
		// Wraps the id and code in a new CGoods and goes through the overload above, which builds
		// a further copy for each page.
		SetGoods(new CGoods(nGoodId, cGoodCode)); 
	}
	
	/**
	 * Reapplies the id from m_goods to the current page and requests its data without starting
	 * sockets, then syncs the subtitle selection.
	 */
	protected void CheckCurBlock(){
		if(m_viewFlipper != null){//初始化 请求 数据: 不 启动Socket
			int nPosition = m_viewFlipper.indexOfChild(m_rCurrView);
			SetViewGroupGoods(m_rCurrView, m_goods.goodsId);
			RequestChildData(m_rCurrView);
			checkTextView(nPosition);
		}
	}

	@Override
	public void Destroy(){
		// The base class destroy runs first, then every flipper page tree is destroyed.
		super.Destroy();
	
		if(m_viewFlipper != null){
			int nCount=m_viewFlipper.getChildCount();
			
			for (int i = 0; i < nCount; i++) {
				View rView=(m_viewFlipper.getChildAt(i));
				if (rView instanceof ViewGroup) {
					DestroyViewGroup((ViewGroup)rView);
				}
			}
		}
	}
	
	/**
	 * Unlike the other walkers, this one keeps descending after calling Destroy on a
	 * VPicquoteBase, so VPicquoteBase views nested inside it receive the call too;
	 * OnDestroyViewGroup does the same for onDestory.
	 */
	private void DestroyViewGroup(ViewGroup viewGroup){
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).Destroy();
				}
			}
			int nCount=viewGroup.getChildCount();
			for (int i = 0; i < nCount; i++) {
				 View rView=viewGroup.getChildAt(i);
				 if (rView instanceof ViewGroup){
					 DestroyViewGroup((ViewGroup)rView);
				 }
			}
		}
	}
	
	@Override
	public void onDestory(){
		super.onDestory();
		
		if(m_viewFlipper != null){
			int nCount=m_viewFlipper.getChildCount();
			
			for (int i = 0; i < nCount; i++) {
				View rView=(m_viewFlipper.getChildAt(i));
				if (rView instanceof ViewGroup) {
					OnDestroyViewGroup((ViewGroup)rView);
				}
			}
		}
	}
	
	private void OnDestroyViewGroup(ViewGroup viewGroup){
		if (viewGroup!=null) {
			if(viewGroup instanceof VPicquoteBase){
				if( viewGroup!=null ){
					((VPicquoteBase)viewGroup).onDestory();
				}
			}
			int nCount=viewGroup.getChildCount();
			for (int i = 0; i < nCount; i++) {
				 View rView=viewGroup.getChildAt(i);
				 if (rView instanceof ViewGroup){
					 OnDestroyViewGroup((ViewGroup)rView);
				 }
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// 当前视图为VPicquoteBase时交由其处理
		if(m_rCurrView != null && m_rCurrView instanceof VPicquoteBase)
			return m_rCurrView.onKeyDown(keyCode, event);
		
		return super.onKeyDown(keyCode, event);
	}
	
	public ViewGroup getCurrentViewGroup(){
		return m_rCurrView;
	}

	public void setOnChangeListener( OnChangeListener l){
		mChangeListener = l;
	}
	
	@Override
	public void setBinaryDataRequestTools(BinaryDataRequestToolsI tools){
		// Stored for this container and then forwarded to the flipper's pages.
		mBinaryDataRequestTools = tools;
		setChildBinaryDataRequestTools(mBinaryDataRequestTools);
	}
	
	/**
	 * Only direct flipper children that are VPicquoteBase receive the tools; deeper ones are not
	 * reached here, and a null value is ignored.
	 */
	public void setChildBinaryDataRequestTools(BinaryDataRequestToolsI tools){
		if(null != tools){
			if(m_viewFlipper == null){
				m_viewFlipper = (ViewFlipper)findViewById(R.id.e_flipper);
			}
			
			if( m_viewFlipper!=null){
				int nCount=m_viewFlipper.getChildCount();				
				for (int i = 0; i < nCount; i++) {
					 View rView=(m_viewFlipper.getChildAt(i));
					 if (rView instanceof VPicquoteBase) {
						 ((VPicquoteBase)rView).setBinaryDataRequestTools(tools);
					 }
				}
			}
		}
	}
}
