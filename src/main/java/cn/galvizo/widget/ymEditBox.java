/*
 * Provides an on-screen keyboard as a vertical LinearLayout: an EditText sits on top and a
 * keyboard layout, held in m_keyBoard, sits below it, in stock, number or letter form as chosen by
 * createEditBox. Setup runs createEditBox, then Init, then InitKeyBoard, then initTheme. That
 * sequence finds each known key id in the current layout, makes this object its click listener and
 * applies theme colors. Taps arrive in onClick, which switches layouts, deletes at the cursor, or
 * shows a brief popup of the key text and inserts it through UpdateText within m_nMaxLen. OK,
 * close and hide keys share one caller listener kept in m_onOkListener, so it survives layout
 * switches. onDestroy cancels the popup timer and releases the views.
 */
package cn.galvizo.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.galvizo.ThemeUtil;
import cn.galvizo.ThemeResources.KeyboardColorNames;
import cn.galvizo.newer.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 输入法键盘控件<br/>
 * 根据不同的界面布局，有不同的表现形式<br/>
 */
public class ymEditBox extends LinearLayout implements View.OnClickListener
{
	/**
	 * The field typed into by every key. It is either inflated by Init or supplied through
	 * setEditText; while it is null, onClick, UpdateText and onDelete do nothing.
	 */
	protected EditText 		m_edtText = null;
	/**
	 * Found by id in the current keyboard layout. It may be null when that layout has no delete
	 * key.
	 */
	protected View			m_btnDelete = null;
	protected ImageView m_BtnDeleteIcon = null;
	protected TextView		m_btnOk = null;	
	protected View			m_btnClose = null;
	protected View      m_btnClear = null;
	private Method showMethod;
	private Method hideMethod;
	private Object obj;
	
	/**
	 * Least limit used by onDelete; insertion checks m_nMaxLen instead.
	 */
	private static final int MAX_LENGTH = 20;
	/**
	 * Type codes passed to createEditBox. Any value other than TYPE_STOCK or TYPE_NUMBER produces
	 * the letter variant.
	 */
	public static final int TYPE_STOCK	= 0;
	public static final int TYPE_NUMBER = 1;
	public static final int TYPE_LETTER	= 2;
	
	/**
	 * Reports which layout is showing. createEditBox sets it after Init, and changeKeyBoard
	 * overwrites it with TYPE_STOCK or TYPE_LETTER on each switch.
	 */
	private int m_ymSearchBoxType = TYPE_STOCK; 
	
	public int getSearchBoxType()
	{
		return m_ymSearchBoxType;
	}
	
	public void setSearchBoxType(int ymSearchBoxType) 
	{
		m_ymSearchBoxType = ymSearchBoxType;
	}
	
	
	/**
	 * Caller listener for the OK, close and hide keys. It is stored so that InitKeyBoard can
	 * rebind it after a layout change replaces those key views.
	 */
	protected View.OnClickListener m_onOkListener = null;
	protected int m_nType = TYPE_STOCK;	//对应的控件类型
	/**
	 * Upper bound on the text length that UpdateText will produce, counted after insertion.
	 */
	protected int m_nMaxLen = 20;		//最大长度
	
	//数字按钮
	protected TextView m_Letter_0 = null;
	protected TextView m_Letter_1 = null;
	protected TextView m_Letter_2 = null;
	protected TextView m_Letter_3 = null;
	protected TextView m_Letter_4 = null;
	protected TextView m_Letter_5 = null;
	protected TextView m_Letter_6 = null;
	protected TextView m_Letter_7 = null;
	protected TextView m_Letter_8 = null;
	protected TextView m_Letter_9 = null;
	//数字左右按钮
	protected TextView m_Letter_600 = null;
	/**
	 * Keys holding multi-character labels. Their whole text is inserted in one step, and the
	 * length check counts all of it.
	 */
	protected TextView m_Letter_000 = null;
	protected TextView m_Letter_300 = null;
	protected TextView m_Letter_002 = null;
	protected TextView m_Letter_601 = null;

	
	//字母按钮
	protected TextView m_Letter_A = null;
	protected TextView m_Letter_B = null;
	protected TextView m_Letter_C = null;
	protected TextView m_Letter_D = null;
	protected TextView m_Letter_E = null;
	protected TextView m_Letter_F = null;
	protected TextView m_Letter_G = null;
	protected TextView m_Letter_H = null;
	protected TextView m_Letter_I = null;
	protected TextView m_Letter_J = null;
	protected TextView m_Letter_K = null;
	protected TextView m_Letter_L = null;
	protected TextView m_Letter_M = null;
	protected TextView m_Letter_N = null;
	protected TextView m_Letter_O = null;
	protected TextView m_Letter_P = null;
	protected TextView m_Letter_Q = null;
	protected TextView m_Letter_R = null;
	protected TextView m_Letter_S = null;
	protected TextView m_Letter_T = null;
	protected TextView m_Letter_U = null;
	protected TextView m_Letter_V = null;
	protected TextView m_Letter_W = null;
	protected TextView m_Letter_X = null;
	protected TextView m_Letter_Y = null;
	protected TextView m_Letter_Z = null;
	
	/**
	 * Layout-switch keys. onClick compares the tapped view against these to decide whether to swap
	 * keyboards, so they must point at views in the current layout.
	 */
	protected TextView m_btn123		= null;
	protected TextView m_btnabc		= null;
	/**
	 * Hide key container and its icon. Like m_btnOk and m_btnClose, it is routed to m_onOkListener
	 * and not handled in onClick.
	 */
	protected View     llClose   	= null;
	protected ImageView ivClose    		= null;
	protected View     letterDivider1 = null;
	protected View     letterDivider2 = null;
	/**
	 * Created lazily on the first character key press and then reused. It stays null until then,
	 * which is why onDestroy checks it.
	 */
	private PopupWindow toast;
	/**
	 * Posted by onClick only after toast has been created, so toast is non-null whenever this
	 * runs.
	 */
	Runnable dimissRun = new Runnable()
	{
		@Override
		public void run()
		{
			toast.dismiss();
		}
	};
	/**
	 * The popup's text view. createToastView assigns it, and onClick updates its text on each key
	 * press.
	 */
	private TextView tvPop;
	/**
	 * Bound to the thread that constructs the view, so the dismiss runnable runs on the UI thread.
	 */
	private Handler handler = new Handler();
	
	//构造函数
	public ymEditBox(Context context) 
	{
		super(context);
		// Vertical orientation stacks the text field above the keyboard in the order Init adds
		// them.
		setOrientation(LinearLayout.VERTICAL);
	}


	public ymEditBox(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
	}



	/**
	 * Factory hooks used by createEditBox. Each returns a fresh instance of the matching variant.
	 */
	protected static ymEditBoxStock createStockEditBox(Context context, String strClass)
	{
		return new ymEditBoxStock(context);
	}

	protected static ymEditBoxNumber createNumberEditBox(Context context, String strClass)
	{
		return new ymEditBoxNumber(context);
	}

	protected static ymEditBoxLetter createLetterEditBox(Context context, String strClass)
	{
		return new ymEditBoxLetter(context);
	}
	

	/**
	 * The inflated keyboard currently shown. Init does nothing unless this is non-null when it is
	 * called, and changeKeyBoard replaces it with a newly inflated layout.
	 */
	public  ViewGroup m_keyBoard = null;
	
	
	/**
	 * Wires the keys, then rebuilds this layout's children: optionally a new single-line field
	 * first, then the keyboard. createEditBox calls it right after construction, so m_keyBoard
	 * must already be assigned by then.
	 */
	protected void Init(boolean isCreateEditText)
	{
		//绑定键盘事件
		if(m_keyBoard != null)
		{
			// Keys are bound before the views are re-added. This way the fields point at the views
			// that will actually be shown.
			InitKeyBoard();
			
			//创建输入框，并添加到容器中	
			removeAllViews();
			
			// Assumes the context is an Activity, since its layout inflater is used. Any other
			// context type fails this cast.
			Activity act = (Activity) this.getContext();
			
			if(m_edtText == null && isCreateEditText)
			{
				// A field passed earlier through setEditText is kept, and no new one is inflated.
				// In that case removeAllViews has already detached everything, and only the
				// keyboard is added back.
				m_edtText = (EditText)act.getLayoutInflater().inflate(R.layout.edt_input, null);
				// Caps the created field at 20 characters. setMaxLen replaces this filter with the
				// new limit.
				m_edtText.setFilters(new InputFilter[] {new  InputFilter.LengthFilter(20)});
				m_edtText.setMaxLines(1);
				// Returning true swallows every touch, so the field's own touch handling never
				// runs. The cursor cannot be moved by tapping, and text arrives only through these
				// keys.
				m_edtText.setOnTouchListener(new View.OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						return true;
					}
				});
				// Added before the keyboard, so the field sits at the top of the vertical stack.
				addView(m_edtText);
			}
		
			if(m_keyBoard != null)
				addView(m_keyBoard);
		}
	
	}	
	
	//更改键盘布局
	public void changeKeyBoard(View view)
	{
		// A null view is ignored. A view that is neither switch key removes the current keyboard
		// without adding a new one, but still rebinds the keys of that removed layout.
		if(view != null)
		{
			Activity act = (Activity) this.getContext();
			
			// The old keyboard is removed first so that only one keyboard follows the field. The
			// text field is left in place, and the new layout is appended after it.
			removeView(m_keyBoard);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The tapped view is compared against the switch-key fields of the old layout, before
			// InitKeyBoard reassigns them.
			if(view.equals(m_btn123))
			{
				m_ymSearchBoxType = TYPE_STOCK;
				m_keyBoard = (ViewGroup)act.getLayoutInflater().inflate(R.layout.edt_stock, null);
				// Layout params fill the parent when the inflated root has none. A root inflated
				// without a parent carries none.
				if(m_keyBoard.getLayoutParams()==null)
				{
					m_keyBoard.setLayoutParams(params);
				}
				addView(m_keyBoard);
				// This lookup is repeated by InitKeyBoard below, which also attaches its click
				// listener.
				m_btnabc = (TextView)m_keyBoard.findViewById(R.id.edt_abc);
			}
			else if(view.equals(m_btnabc))
			{
				m_ymSearchBoxType = TYPE_LETTER;
				m_keyBoard = (ViewGroup)act.getLayoutInflater().inflate(R.layout.edt_letter, null);
				m_keyBoard.setLayoutParams(params);
				addView(m_keyBoard);
				m_btn123 = (TextView)m_keyBoard.findViewById(R.id.edt_123);
			}
			// Re-finds every key in the new layout. Keys absent from it become null, so stale
			// views from the old layout are no longer referenced or themed.
			InitKeyBoard();
		}
	}
	
	//初始化键盘
	private void InitKeyBoard()
	{
		// Every field is reassigned from the current m_keyBoard, and findViewById returns null for
		// ids this layout lacks. That is why each listener is attached only behind a null check.
		letterDivider1 = m_keyBoard.findViewById(R.id.letter_divider1);
		letterDivider2 = m_keyBoard.findViewById(R.id.letter_divider2);
		//数字键
		m_Letter_0 =(TextView)m_keyBoard.findViewById(R.id.letter_0);
		if(m_Letter_0 != null)
			m_Letter_0.setOnClickListener(this);
		// Digit and letter keys all use this object as listener. onClick later inserts the text
		// they display.
		m_Letter_1 =(TextView)m_keyBoard.findViewById(R.id.letter_1);
		if(m_Letter_1 != null)
			m_Letter_1.setOnClickListener(this);
		m_Letter_2 =(TextView)m_keyBoard.findViewById(R.id.letter_2);
		if(m_Letter_2 != null)
			m_Letter_2.setOnClickListener(this);
		m_Letter_3 =(TextView)m_keyBoard.findViewById(R.id.letter_3);
		if(m_Letter_3 != null)
			m_Letter_3.setOnClickListener(this);
		m_Letter_4 =(TextView)m_keyBoard.findViewById(R.id.letter_4);
		if(m_Letter_4 != null)
			m_Letter_4.setOnClickListener(this);
		m_Letter_5 =(TextView)m_keyBoard.findViewById(R.id.letter_5);
		if(m_Letter_5 != null)
			m_Letter_5.setOnClickListener(this);
		m_Letter_6 =(TextView)m_keyBoard.findViewById(R.id.letter_6);
		if(m_Letter_6 != null)
			m_Letter_6.setOnClickListener(this);
		m_Letter_7 =(TextView)m_keyBoard.findViewById(R.id.letter_7);
		if(m_Letter_7 != null)
			m_Letter_7.setOnClickListener(this);
		m_Letter_8 =(TextView)m_keyBoard.findViewById(R.id.letter_8);
		if(m_Letter_8 != null)
			m_Letter_8.setOnClickListener(this);
		m_Letter_9 =(TextView)m_keyBoard.findViewById(R.id.letter_9);
		if(m_Letter_9 != null)
			m_Letter_9.setOnClickListener(this);
		m_Letter_600 =(TextView)m_keyBoard.findViewById(R.id.letter_600);
		if(m_Letter_600 != null)
			m_Letter_600.setOnClickListener(this);
		m_Letter_000 =(TextView)m_keyBoard.findViewById(R.id.letter_000);
		if(m_Letter_000 != null)
			m_Letter_000.setOnClickListener(this);
		m_Letter_300 =(TextView)m_keyBoard.findViewById(R.id.letter_300);
		if(m_Letter_300 != null)
			m_Letter_300.setOnClickListener(this);
		//字母键
		m_Letter_A =  (TextView)m_keyBoard.findViewById(R.id.letter_a);
		if(m_Letter_A != null)
			m_Letter_A.setOnClickListener(this);
		
		m_Letter_B =  (TextView)m_keyBoard.findViewById(R.id.letter_b);
		if(m_Letter_B != null)
			m_Letter_B.setOnClickListener(this);
		
		m_Letter_C =  (TextView)m_keyBoard.findViewById(R.id.letter_c);
		if(m_Letter_C != null)
			m_Letter_C.setOnClickListener(this);
		
		m_Letter_D =  (TextView)m_keyBoard.findViewById(R.id.letter_d);
		if(m_Letter_D != null)
			m_Letter_D.setOnClickListener(this);
		
		m_Letter_E =  (TextView)m_keyBoard.findViewById(R.id.letter_e);
		if(m_Letter_E != null)
			m_Letter_E.setOnClickListener(this);
		
		m_Letter_F =  (TextView)m_keyBoard.findViewById(R.id.letter_f);
		if(m_Letter_F != null)
			m_Letter_F.setOnClickListener(this);
		
		m_Letter_G =  (TextView)m_keyBoard.findViewById(R.id.letter_g);
		if(m_Letter_G != null)
			m_Letter_G.setOnClickListener(this);
		
		m_Letter_H =  (TextView)m_keyBoard.findViewById(R.id.letter_h);
		if(m_Letter_H != null)
			m_Letter_H.setOnClickListener(this);
		
		m_Letter_I =  (TextView)m_keyBoard.findViewById(R.id.letter_i);
		if(m_Letter_I != null)
			m_Letter_I.setOnClickListener(this);
		
		m_Letter_J =  (TextView)m_keyBoard.findViewById(R.id.letter_j);
		if(m_Letter_J != null)
			m_Letter_J.setOnClickListener(this);
		
		m_Letter_K =  (TextView)m_keyBoard.findViewById(R.id.letter_k);
		if(m_Letter_K != null)
			m_Letter_K.setOnClickListener(this);
		
		m_Letter_L =  (TextView)m_keyBoard.findViewById(R.id.letter_l);
		if(m_Letter_L != null)
			m_Letter_L.setOnClickListener(this);
		
		m_Letter_M =  (TextView)m_keyBoard.findViewById(R.id.letter_m);
		if(m_Letter_M != null)
			m_Letter_M.setOnClickListener(this);
		
		m_Letter_N =  (TextView)m_keyBoard.findViewById(R.id.letter_n);
		if(m_Letter_N != null)
			m_Letter_N.setOnClickListener(this);
		
		m_Letter_O =  (TextView)m_keyBoard.findViewById(R.id.letter_o);
		if(m_Letter_O != null)
			m_Letter_O.setOnClickListener(this);
		
		m_Letter_P =  (TextView)m_keyBoard.findViewById(R.id.letter_p);
		if(m_Letter_P != null)
			m_Letter_P.setOnClickListener(this);
		
		m_Letter_Q =  (TextView)m_keyBoard.findViewById(R.id.letter_q);
		if(m_Letter_Q != null)
			m_Letter_Q.setOnClickListener(this);
		
		m_Letter_R =  (TextView)m_keyBoard.findViewById(R.id.letter_r);
		if(m_Letter_R != null)
			m_Letter_R.setOnClickListener(this);
		
		m_Letter_S =  (TextView)m_keyBoard.findViewById(R.id.letter_s);
		if(m_Letter_S != null)
			m_Letter_S.setOnClickListener(this);
		
		m_Letter_T =  (TextView)m_keyBoard.findViewById(R.id.letter_t);
		if(m_Letter_T != null)
			m_Letter_T.setOnClickListener(this);
		
		m_Letter_U =  (TextView)m_keyBoard.findViewById(R.id.letter_u);
		if(m_Letter_U != null)
			m_Letter_U.setOnClickListener(this);
		
		m_Letter_V =  (TextView)m_keyBoard.findViewById(R.id.letter_v);
		if(m_Letter_V != null)
			m_Letter_V.setOnClickListener(this);
		
		m_Letter_W =  (TextView)m_keyBoard.findViewById(R.id.letter_w);
		if(m_Letter_W != null)
			m_Letter_W.setOnClickListener(this);
		
		m_Letter_X =  (TextView)m_keyBoard.findViewById(R.id.letter_x);
		if(m_Letter_X != null)
			m_Letter_X.setOnClickListener(this);
		
		m_Letter_Y =  (TextView)m_keyBoard.findViewById(R.id.letter_y);
		if(m_Letter_Y != null)
			m_Letter_Y.setOnClickListener(this);
		
		m_Letter_Z =  (TextView)m_keyBoard.findViewById(R.id.letter_z);
		if(m_Letter_Z != null)
			m_Letter_Z.setOnClickListener(this);
		
		m_btn123	=(TextView)m_keyBoard.findViewById(R.id.edt_123);
		if(m_btn123 != null)
			m_btn123.setOnClickListener(this);
		
		m_btnabc =(TextView)m_keyBoard.findViewById(R.id.edt_abc);
		if(m_btnabc != null)
			m_btnabc.setOnClickListener(this);
		
		// When the layout has a delete key, initTheme expects it to also contain keyboard_iv_del,
		// because it sets that icon without checking it for null.
		m_btnDelete	= m_keyBoard.findViewById(R.id.edt_delete);
		m_BtnDeleteIcon = (ImageView)m_keyBoard.findViewById(R.id.keyboard_iv_del);
		if(m_btnDelete != null)
			m_btnDelete.setOnClickListener(this);
		
		// These keys get the caller listener only if one was set before this runs. A later
		// listener arrives through setOnOkClickListener.
		m_btnOk		=(TextView)m_keyBoard.findViewById(R.id.edt_ok);
		if(m_btnOk != null && m_onOkListener != null)
			m_btnOk.setOnClickListener(m_onOkListener);
		
		m_btnClose	= m_keyBoard.findViewById(R.id.edt_close);
		if(m_btnClose != null && m_onOkListener != null)
			m_btnClose.setOnClickListener(m_onOkListener);
		
		// Clearing empties the whole field regardless of cursor position, and it does not check
		// m_nMaxLen.
		m_btnClear	= m_keyBoard.findViewById(R.id.edt_clear);
		if(m_btnClear != null)
			m_btnClear.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					m_edtText.setText("");
				}
			});
		m_Letter_002 =  (TextView)m_keyBoard.findViewById(R.id.letter_002);
		if(m_Letter_002 != null)
			m_Letter_002.setOnClickListener(this);
		m_Letter_601 =  (TextView)m_keyBoard.findViewById(R.id.letter_601);
		if(m_Letter_601 != null)
			m_Letter_601.setOnClickListener(this);
		
		// The qualified this refers to the same object. The hide area and its icon are looked up
		// like the other keys.
		ymEditBox.this.llClose = m_keyBoard.findViewById(R.id.ll_hide);
		if(llClose != null && m_onOkListener != null)
			llClose.setOnClickListener(m_onOkListener);
		
		ymEditBox.this.ivClose = (ImageView)m_keyBoard.findViewById(R.id.iv_hide);
		// Runs last because it styles the fields that were just looked up.
		initTheme();
		

	}
	/**
	 * Colors the current layout through ThemeUtil. Both panel ids are tried, and each present
	 * panel gets the keyboard background. Dividers inside the letter panel get the divider color
	 * only when that panel exists.
	 */
	private void initTheme(){
		View view =  m_keyBoard;
		//初始化键盘背景色
		View keyboardPanel = m_keyBoard.findViewById(R.id.edt_stockkeyboard);
		// Only one of the two panels is expected per layout. A missing id simply skips its block.
		if(keyboardPanel!=null){
			keyboardPanel.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbBg));
		}
		keyboardPanel = m_keyBoard.findViewById(R.id.edt_letterkeyboard);
		if(keyboardPanel!=null){
			keyboardPanel.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbBg));
			if(letterDivider1 != null){
				letterDivider1.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.dividerKbBg));
			}
			if(letterDivider2 != null){
				letterDivider2.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.dividerKbBg));
			}
		}
		//初始化分割线颜色
		List<View> list = getChildView((ViewGroup)view);
		// Walks every descendant. A child tagged "nl" gets the number separator color and one
		// tagged "sl" gets the side separator color. Untagged views are skipped before toString is
		// called on a null tag.
		for(View v:list){
			if(v.getTag() == null)continue;
			if(v.getTag().toString().equals("nl")){
				v.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbSepNum));
			}else if(v.getTag().toString().equals("sl")){
				v.setBackgroundColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbSepSide));
			}
		}
		//初始化数字键
		if(m_Letter_0!=null){
			// Digit keys and, further down, letter keys share the keyDigital background and
			// kbNumTc text color. Side keys use the keyLeftSide resources.
			m_Letter_0.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_0.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_1!=null){
			m_Letter_1.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_1.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_2!=null){
			m_Letter_2.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_2.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_3!=null){
			m_Letter_3.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_3.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_4!=null){
			m_Letter_4.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_4.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_5!=null){
			m_Letter_5.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_5.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_6!=null){
			m_Letter_6.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_6.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_7!=null){
			m_Letter_7.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_7.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_8!=null){
			m_Letter_8.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_8.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_9!=null){
			m_Letter_9.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_9.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		//初始化left side type
		if(m_Letter_600!=null){
			m_Letter_600.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_Letter_600.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterLeftSideTc));
		}
		if(m_Letter_601!=null){
			m_Letter_601.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_Letter_601.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterLeftSideTc));
		}
		if(m_Letter_000!=null){
			m_Letter_000.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_Letter_000.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterLeftSideTc));
		}
		if(m_Letter_300!=null){
			m_Letter_300.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_Letter_300.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterLeftSideTc));
		}
		if(m_Letter_002!=null){
			m_Letter_002.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_Letter_002.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterLeftSideTc));
		}
		if(m_btnabc!=null){
			m_btnabc.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_btnabc.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterZmTc));
		}
		if(m_btn123!=null){
			m_btn123.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			m_btn123.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterZmTc));
		}
		if(m_btnOk!=null){
			m_btnOk.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.kbOkBtnBg));
			m_btnOk.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterSearchTc));
		}
		// The close and clear keys are cast to TextView to set the text color, so those ids must
		// be TextViews in any layout that has them.
		if(m_btnClose!=null){
			m_btnClose.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			((TextView)m_btnClose).setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterZmTc));
		}
		if(m_btnClear!=null){
			m_btnClear.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			((TextView)m_btnClear).setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbLetterZmTc));
		}
		if(m_btnDelete!=null){
			m_btnDelete.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
			// The delete icon is set inside the m_btnDelete check without its own null check.
			m_BtnDeleteIcon.setImageResource(ThemeUtil.resolveId(KeyboardColorNames.icKbDel));
		}
		if(llClose!=null){
			llClose.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyLeftSide));
		}
		if(ivClose!=null){
			ivClose.setImageResource(R.drawable.kb_ic_hide);
		}
		//初始化字母按键
		if(m_Letter_A != null){
			// Letter keys use the same resources as the digit keys above.
			m_Letter_A.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_A.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_B != null){
			m_Letter_B.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_B.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_C != null){
			m_Letter_C.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_C.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_D != null){
			m_Letter_D.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_D.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_E != null){
			m_Letter_E.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_E.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_F != null){
			m_Letter_F.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_F.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_G != null){
			m_Letter_G.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_G.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_H != null){
			m_Letter_H.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_H.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_I != null){
			m_Letter_I.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_I.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_J != null){
			m_Letter_J.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_J.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_K != null){
			m_Letter_K.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_K.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_L != null){
			m_Letter_L.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_L.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_M != null){
			m_Letter_M.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_M.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_N != null){
			m_Letter_N.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_N.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_O != null){
			m_Letter_O.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_O.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_P != null){
			m_Letter_P.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_P.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_Q != null){
			m_Letter_Q.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_Q.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_R != null){
			m_Letter_R.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_R.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_S != null){
			m_Letter_S.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_S.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_T != null){
			m_Letter_T.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_T.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_U != null){
			m_Letter_U.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_U.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_V != null){
			m_Letter_V.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_V.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_W != null){
			m_Letter_W.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_W.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_X != null){
			m_Letter_X.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_X.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_Y != null){
			m_Letter_Y.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_Y.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
		if(m_Letter_Z != null){
			m_Letter_Z.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.keyDigital));
			m_Letter_Z.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.kbNumTc));
		}
	}
	
	/**
	 * Collects all descendants depth first. Each child's own descendants are added before the
	 * child itself, and the root v is not included. For a root holding a group G with leaf a,
	 * followed by leaf b, the result is [a, G, b].
	 */
	private List<View> getChildView(ViewGroup v){
		List<View> list = new ArrayList<View>();
		for(int i=0;i<v.getChildCount();i++){
			View cv = v.getChildAt(i);
			// Recursion follows nested groups at any depth. Leaves are added without descending.
			if(v.getChildAt(i) instanceof ViewGroup){
				list.addAll(getChildView(((ViewGroup)cv)));
			}
			list.add(cv);
		}
		return list;
	}
	
	/**
	 * Builds the popup content. Padding is 10dp vertically and 20dp horizontally: at density 2.0,
	 * pad is 20px, giving 40px on the left and right. The text size of 24 is in sp.
	 */
	private TextView createToastView(){
		tvPop = new TextView(getContext());
		float density = getContext().getResources().getDisplayMetrics().density;
		// The cast truncates toward zero. At density 1.5, for example, 10*1.5 gives 15px.
		int pad = (int)(10*density);
		tvPop.setPadding(pad*2, pad, pad*2, pad);
		tvPop.setTextSize(24);
		tvPop.setTextColor(ThemeUtil.resolveColor(getContext(), KeyboardColorNames.letterToastTextColor));
		tvPop.setBackgroundResource(ThemeUtil.resolveId(KeyboardColorNames.shapeToastGrayCorner));
		tvPop.setGravity(Gravity.CENTER);
		tvPop.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
		return tvPop;
	}
	
	
	/**
	 * Dispatches keyboard taps. Switch keys change layouts, delete removes one character, and OK,
	 * close and hide do nothing here. Any other key shows its label in the popup and inserts that
	 * label at the cursor.
	 */
	@Override
	public void onClick(View view) 
	{
		// Without a field every tap is ignored, including layout switches.
		if(m_edtText == null) return;
		
		// Views are matched by identity against the current key fields, so taps only dispatch
		// correctly after InitKeyBoard has bound the current layout.
		if(view.equals(m_btn123) || view.equals(m_btnabc))
		{
			changeKeyBoard(view);
		}
		else if(view.equals(m_btnDelete))
		{
			onDelete();
		}
		
		
		else if(view.equals(m_btnOk) || view.equals(m_btnClose) || view.equals(llClose))
		{
		}
		else
		{
			// The popup is shown only for keys whose view is not an ImageView.
			if (!(view instanceof ImageView)) {
				TextView tv = (TextView)view;
				if(tv.getText()!=null){
					String tip = tv.getText().toString();
					// The popup is built once and then reused for later key presses.
					if(toast == null){
						toast = new PopupWindow(getContext());
						// A fully transparent background lets the rounded shape from
						// createToastView show as the visible frame.
						toast.setBackgroundDrawable(new ColorDrawable(0x00000000));
						int size = (int)getContext().getResources().getDimension(R.dimen.key_pop_size);
						toast.setWidth(LayoutParams.WRAP_CONTENT);
						toast.setHeight(size);
						// The popup is neither touchable nor focusable, so it does not take focus
						// or input away from the keyboard while it is shown.
						toast.setTouchable(false);
						toast.setFocusable(false);
						toast.setContentView(createToastView());
					}
					tvPop.setText(tip);
					// Centered on this view's parent. The parent must already be attached, since
					// it serves as the anchor.
					toast.showAtLocation((View)getParent() ,Gravity.CENTER,0,0);
					// Any pending dismiss is cancelled before a new one is posted, so the popup
					// stays up for one second after the most recent key press.
					handler.removeCallbacks(dimissRun);
					handler.postDelayed(dimissRun, 1*1000);
				}
			}
			// The full label text is passed on, so a multi-character key inserts every character
			// in one step.
			UpdateText(((TextView)view).getText().toString());
		}
	}
	
	//更新编辑框中的内容
	public void UpdateText(String strIn)
	{
		// Inserts strIn at the cursor. The field is rewritten only when strIn is non-empty and the
		// result fits within m_nMaxLen, and the cursor then moves to the end. For text "6001" with
		// the cursor at 2, key "A" and limit 6, the result is "60A01" with the cursor at 5.
		if(m_edtText == null) return;
		String edtString = "";
		String leftString = "";
		String rightString = "";
		
		//获取输入框中的游标
		int selId = m_edtText.getSelectionEnd();
		// getSelectionEnd supplies the split point. When the field has a selection, the text
		// before it is kept and the selected text stays in the right-hand part.
		if(m_edtText != null && m_edtText.getText() != null)
		{
			edtString = m_edtText.getText().toString();
			leftString = edtString.substring(0,selId);
			rightString = edtString.substring(selId,edtString.length());
		}
		// The length test below uses this combined string. An insertion that would pass m_nMaxLen
		// is dropped whole, never partly typed.
		String editText = leftString + strIn + rightString;
		
		if(strIn != null && !strIn.equals("")&& editText.length()<=m_nMaxLen)
		{
			m_edtText.setText(editText);
			
			
			Editable eiText = m_edtText.getEditableText();
			String editSel ="";
			if(eiText != null)
			{
				editSel = eiText.toString();
			}
			// The cursor goes to the end of the text, not to just after the insert.
			int pos = editSel.length();
			m_edtText.setSelection(pos);
		}
	}
	
	/**
	 * Simulates a tap on OK, which runs whichever listener is attached to m_btnOk. Nothing happens
	 * when the layout has no OK key.
	 */
	public void onOK()
	{				
		if(m_btnOk != null)
		{
			m_btnOk.performClick();
		}
	}
	
	/**
	 * Removes the character just before the cursor and then moves the cursor to the end. For "abc"
	 * with the cursor at 2, the result is "ac" with the cursor at 2. With the cursor at 0, nothing
	 * is removed, but the text is rewritten and the cursor moves to the end.
	 */
	public void onDelete()
	{		
	    if (m_edtText == null)
	    {
	    	return;
	    }
	    
		String strSource = m_edtText.getText().toString();
		String leftString = "";
		String rightString = "";
		
		//获取输入框中的游标
		int selId = m_edtText.getSelectionEnd();
		if(m_edtText != null)
		{
			// With the cursor at position 0 there is nothing to its left, so leftString stays
			// empty and the text from the cursor onward is kept.
			if(selId - 1 >=0)
			{
				leftString = strSource.substring(0,selId - 1);
				
				if(leftString == null)
				{
					leftString = "";
				}
			}
			// Everything from the cursor to the end is kept, which preserves characters after the
			// cursor.
			rightString = strSource.substring(selId,strSource.length());
			if(rightString == null)
			{
				rightString = "";
			}
		}
		String editText = leftString + rightString;
		
		// Deletion checks the larger of MAX_LENGTH and m_nMaxLen. A text longer than both is left
		// unchanged by this key.
		if(editText != null && editText.length()<=Math.max(MAX_LENGTH, m_nMaxLen))
		{
			// setText runs the field's input filters. A LengthFilter set through setMaxLen can
			// therefore still shorten the text written here.
			m_edtText.setText(editText);
			if(editText.length() <= Math.max(MAX_LENGTH, m_nMaxLen))
			{
				m_edtText.setSelection(editText.length());
			}
			else
			{
				m_edtText.setSelection(MAX_LENGTH);
			}
		}
	}
	
	//获取编辑框当前内容
	public String getData()
	{
		// Returns null, not an empty string, when no field is attached.
		if(m_edtText != null)
		{
			return m_edtText.getText().toString();
		}
		else
			return null;
	}
	
	//设置编辑框并同时更新长度限制
	public void setEditText(EditText edtText,int nMaxLen)
	{
		// Does not add the field to this layout, and Init then skips creating its own. The new
		// limit applies to insertion, and to deletion above MAX_LENGTH.
		m_edtText = edtText;
		m_nMaxLen = nMaxLen;
	}
	
	//更新对应的长度
	public void setMaxLen(int nMaxLen)
	{
		// Affects UpdateText and the length filter of the current field. onDelete allows at least
		// MAX_LENGTH.
		m_nMaxLen = nMaxLen;
		// The filter is replaced, not added to, so any other filters on the field are removed.
		if(m_edtText != null)
			m_edtText.setFilters(new InputFilter[] {new  InputFilter.LengthFilter(nMaxLen)});
	}
	
	//获取编辑框
	public EditText getEditText()
	{
		return m_edtText;
	}
	
	
	//设置OK键的触发
	public void setOnOkClickListener(View.OnClickListener listener)
	{
		// A null listener is ignored, so a listener cannot be cleared through this method.
		if(listener != null)
		{
	    	if(m_btnOk != null)
	    	{
	    		m_btnOk.setOnClickListener(listener);
	    	}
	    	
	    	if(m_btnClose != null)
	    	{
	    		m_btnClose.setOnClickListener(listener);
	    	}
	    	
	    	if(llClose != null){
	    		llClose.setOnClickListener(listener);
	    	}
	    	
	    	// Stored last so that InitKeyBoard reattaches it after a later layout switch.
	    	this.m_onOkListener		= listener;			
		}
	}
	
	/**
	 * Cancels the dismiss callback before dismissing, so a pending run cannot fire later. It then
	 * empties and drops the keyboard and detaches the field, after which onClick and UpdateText
	 * return early.
	 */
	public void onDestroy()
	{
		handler.removeCallbacks(dimissRun);
		if(toast != null)
			toast.dismiss();
		if(m_keyBoard != null)
		{
			m_keyBoard.removeAllViews();
			m_keyBoard = null;
		}
		m_edtText = null;
		removeAllViews();
	}
	
	/**
	 * Builds the variant chosen by type, runs Init with the isCreateEditText flag, and records
	 * type as the current layout. The factory methods receive strClassName as given.
	 */
	public static ymEditBox createEditBox(Context context, int type, String strClassName, boolean isCreateEditText)
	{
		ymEditBox _editBox = null;
		// Only TYPE_STOCK and TYPE_NUMBER are matched. For example, type 2 or 7 both fall through
		// to the letter variant.
		if(type == TYPE_STOCK)
		{		
			_editBox = (ymEditBox)ymEditBox.createStockEditBox(context, strClassName);
		}
		else if (type == TYPE_NUMBER)
		{
			_editBox = (ymEditBox)ymEditBox.createNumberEditBox(context, strClassName);		
		}
		else
		{
			_editBox = (ymEditBox)ymEditBox.createLetterEditBox(context, strClassName);
		}

		if(_editBox != null)
		{
			// Init runs before the type is recorded, so it cannot read the layout type.
			_editBox.Init(isCreateEditText); 
			_editBox.setSearchBoxType(type);
		}
		
		return _editBox;
	}


}
