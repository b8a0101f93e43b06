/*
 * Builds an editable list of numeric parameters: a vertical layout holding a padded container of
 * inflated rows (delete button, label, text field) and an add button below it. The row count, the
 * maximum and whether rows can be added or deleted come from XML attributes or setters. setQuotas
 * must supply values before the view is attached, because rows are created in onAttachedToWindow
 * and bound from mQuotas, with mRawQuotas as the pool for empty slots. Each field's watcher writes
 * its capped text back into mQuotas at its row position. Add, delete, edit and IME done events are
 * reported through OnQuotaChangeListener, and detaching tears down the rows while keeping the
 * values.
 */
package cn.galvizo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.galvizo.ResourceIds;
import cn.galvizo.newer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CQuotaEditor extends LinearLayout {

	/**
	 * Shown by the text watcher whenever a typed value exceeds 255.
	 */
	public final static String NOT_MEET_NORM_TOAST = "只能输入1到255之间的参数。";
	
	/**
	 * Default for mMax; with a negative maximum the add button starts hidden, and setQuotas
	 * replaces any maximum of zero or less with the supplied array's length.
	 */
	private static final int UNLIMITED = -1;
	
	private final static int DEFAULT_PADDING = 10;
	
	/**
	 * Digits allowed per field by the length filter, so a typed value is at most 999.
	 */
	private final static int QUOTA_EDITOR_MAX_LENGHT = 3;
	
	/**
	 * Full value set last passed to setQuotas; rows whose slot in mQuotas is empty take their
	 * starting value from here.
	 */
	private String[] mRawQuotas = null;
	
	/**
	 * Current value per row position, sized to min(max, supplied length); entries past the row
	 * count stay null until a row is bound there.
	 */
	private String[] mQuotas = null;
	
	private LayoutInflater mInflater = null;

	private int mPadding = 0;
	
	/**
	 * Number of rows; also the position the next added row gets.
	 */
	private int mQuotaCount = 0;
	
	private int mMax = UNLIMITED;
	
	private boolean mCanAddOrDelete = false;
	
	private LinearLayout mContainer = null;
	
	private Button mBtnSubmit = null;
	
	private int mSubmitPaddingVertical;
	
	private int mSubmitPaddingHorizontal;
	
	/**
	 * Maps each row's delete button to its row view so the delete handler can find which row to
	 * remove.
	 */
	private HashMap<View, View> mViewItem = null;
	
	/**
	 * Text fields in row order; an editor's index here equals its row position and its watcher's
	 * index into mQuotas.
	 */
	private List<EditText> mEditors = null;
	
	private OnQuotaChangeListener mListener = null;
	
	/**
	 * True between attach and detach; rebinding and the row adjustments in setQuotas run only
	 * while rows exist.
	 */
	private boolean mInited = false;

	/**
	 * Set when the IME done action fires and never reset in this class, so later updates can see
	 * it.
	 */
	private boolean mDone = false;
	
    public CQuotaEditor(Context context) {
        super(context);
        init(context, null);
    }

    public CQuotaEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(11)
    public CQuotaEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }
    
    /**
     * Reads itemCount, max and canAddOrDelete only when present in the XML, otherwise the field
     * defaults stay; then converts dp paddings to pixels, e.g. 10 dp at density 2.0 gives 20 px.
     */
    private void init(Context context, AttributeSet attrs){
    	
    	if(attrs != null){
    		TypedArray quotaEditor = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CQuotaEditor);
    		int indexCount = quotaEditor.getIndexCount();
    		int attr = -1;
    		for(int i=0;i<indexCount;i++){
    			attr = quotaEditor.getIndex(i);
    			switch(attr){
    			case ResourceIds.Styleable.CQuotaEditor_itemCount:
    				mQuotaCount = quotaEditor.getInt(attr, 0);
    				break;
    			case ResourceIds.Styleable.CQuotaEditor_max:
    				mMax = quotaEditor.getInt(attr, UNLIMITED);
    				break;
    			case ResourceIds.Styleable.CQuotaEditor_canAddOrDelete:
    				mCanAddOrDelete = quotaEditor.getBoolean(attr, false);
    				break;
    			default:
    				break;
    			}
    		}
    		// The typed array is recycled only after every attribute has been read from it.
    		quotaEditor.recycle();
    	}
    	
    	
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
    	
    	final DisplayMetrics dm = context.getResources().getDisplayMetrics();
    	mPadding = (int) (DEFAULT_PADDING * dm.density);
    	mSubmitPaddingVertical = (int) (5 * dm.density);
    	mSubmitPaddingHorizontal = (int) (20 * dm.density);
    	mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	createView();
    	
    	mInited = true;
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	// Clears both the outer layout and the container so a later attach can rebuild every row
    	// from mQuotaCount and mQuotas, which are kept.
    	removeAllViews();
    	mContainer.removeAllViews();
    	mEditors.clear();
    	mViewItem.clear();
    	
    	mInited = false;
    }

    private void createView(){
    	
    	// Collections and the container are created lazily and reused across attach cycles.
    	if(mViewItem == null){
    		mViewItem = new HashMap<View, View>();
    	}
    	
    	if(mEditors == null){
    		mEditors = new ArrayList<EditText>();
    	}
    	
    	if(mContainer == null){
    		mContainer = new LinearLayout(getContext());
    	}
    	mContainer.setOrientation(LinearLayout.VERTICAL);
    	mContainer.setPadding(mPadding, mPadding, mPadding, mPadding);
    	
    	final int defaultCount = mQuotaCount;
    	
    	View v = null;
    	// One row per current count; each bind appends its editor, so mEditors ends up in row
    	// order.
    	for(int i=0;i<defaultCount;i++){
    		v = getItemView(i);
        	onBindView(v, i);
    		
    		mContainer.addView(v);
    	}
    	
    	mBtnSubmit = new Button(getContext());
    	mBtnSubmit.setText(R.string.ind_kline_more);
    	mBtnSubmit.setBackgroundResource(R.drawable.quota_submit_bg);
    	mBtnSubmit.setPadding(mSubmitPaddingHorizontal, mSubmitPaddingVertical, mSubmitPaddingHorizontal, mSubmitPaddingVertical);
    	mBtnSubmit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.quota_submit_icon, 0, 0, 0);
    	mBtnSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adds at most one row per click, at index mQuotaCount, and hides the button once
				// the count reaches the maximum; the listener is notified on every click even when
				// nothing was added.
				if(mQuotaCount < mMax){
					int lastPos = mContainer.getChildCount();
					View lastView = lastPos > 0 ? mContainer.getChildAt(lastPos - 1) : null;
					
					//添加参数
					int addPos = mQuotaCount ++;
		    		View item = getItemView(addPos);
		    		onBindView(item, addPos);
					mContainer.addView(item);
				}
				
				if(mQuotaCount == mMax){
					mBtnSubmit.setVisibility(GONE);
				}
				
				if(mListener != null){
					mListener.onQuotaAdded(CQuotaEditor.this);
				}
			}
		});
    	
    	// Example: with add/delete on, 2 rows and a maximum of 5 the button shows; with the
    	// default maximum of -1 it stays hidden.
    	boolean btnSubmitVisible = canAddOrDelete() && mQuotaCount < mMax;
    	mBtnSubmit.setVisibility(btnSubmitVisible ? VISIBLE : GONE);
    	
		addView(mContainer);
		
		LayoutParams lp = generateDefaultLayoutParams();
		lp.width = LayoutParams.WRAP_CONTENT;
		lp.topMargin = getResources().getDimensionPixelSize(R.dimen.bubble_window_padding);
		addView(mBtnSubmit, lp);
    }
    
    
    /**
     * Inflated without a parent, so each call returns a new detached row; subclasses may override
     * how rows are made.
     */
    protected View getItemView(final int position){
    	return mInflater.inflate(R.layout.quota_editor_item, null);
    }
    
    /**
     * The delete button is mapped to its row before its handler is set, and the editor is appended
     * to mEditors last, so binding positions in order keeps mEditors aligned with the rows.
     */
    protected void onBindView(View convertView, final int position){
    	
    	View delBtn = convertView.findViewById(R.id.quota_deleted);
    	mViewItem.put(delBtn, convertView);
    	onBindDeleteButton(delBtn, position);
    	
    	TextView label = (TextView) convertView.findViewById(R.id.quota_label);
    	onBindLabel(label, position);
    	
    	final EditText editor = (EditText) convertView.findViewById(R.id.quota_editor);
    	
    	onBindEditText(editor, position);
    	mEditors.add(editor);
    }
    
    /**
     * Re-applies bindings to every existing row after the add/delete mode changes; mEditors is
     * cleared first because each bind appends its editor again, while mViewItem entries are simply
     * overwritten.
     */
    private void rebindViews(){
    	if(!mInited){
    		return;
    	}
    	
    	final int childCount = mContainer.getChildCount();
    	mEditors.clear();
    	if(childCount > 0){
    		for(int i=0;i<childCount;i++){
    			onBindView(mContainer.getChildAt(i), i);
    		}
    	}
    }
    
    protected void onBindDeleteButton(View convertView, final int position){
    	convertView.setVisibility(canAddOrDelete() ? VISIBLE : GONE);
    	convertView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Decrements the count, removes the row and its editor, then rebuilds mQuotas at
				// the new size from the remaining fields and renumbers each watcher so positions
				// stay contiguous. Example: deleting the middle of three rows leaves two watchers
				// holding positions 0 and 1. When the last row goes, mQuotas is left as it was.
				mQuotaCount --;
				
				View item = mViewItem.get(v);
				
				EditText editor = (EditText) item.findViewById(R.id.quota_editor);
				mEditors.remove(editor);
				mContainer.removeView(item);
				
				if(!mEditors.isEmpty()){
					mQuotas = new String[mQuotaCount];
					int recodeCount = mEditors.size();
					for(int i=0;i<recodeCount;i++){
						mQuotas[i] = mEditors.get(i).getText().toString();
						Object watcher = mEditors.get(i).getTag(R.id.quota_editor);
						if(watcher instanceof EditorTextWatcher){
							((EditorTextWatcher) watcher).mPosition = i;
						}
					}
				}
				
				if(mListener != null){
					mListener.onQuotaDeleted(CQuotaEditor.this);
				}

				if(mBtnSubmit.getVisibility() == GONE || canAddOrDelete()){
					mBtnSubmit.setVisibility(VISIBLE);
				}
			}
		});
    }
    
    protected void onBindLabel(TextView convertView, final int position){
    	// The cast relies on the label's parent in the row layout being a LinearLayout; in
    	// add/delete mode the label takes weight 1 with zero width to fill the row's spare space,
    	// otherwise it wraps its text.
    	LayoutParams lp = (LayoutParams) convertView.getLayoutParams();
    	lp.weight = canAddOrDelete() ? 1 : 0;
    	lp.width = canAddOrDelete() ? 0 : LayoutParams.WRAP_CONTENT;
    	convertView.setText(R.string.ind_day);
    }
    
    /**
     * A position past mQuotas grows the array; an empty slot takes the first mRawQuotas value not
     * already in mQuotas, falling back to mRawQuotas[position % length]. Example: raw
     * {5,10,20,30,60} and mQuotas {5,10,null} at position 2 give 20. Both arrays must already be
     * set by setQuotas.
     */
    protected void onBindEditText(EditText convertView, final int position){
    	
    	if(position >= mQuotas.length){
    		extendQuotaSizeTo(position + 1);
    	}
    	
    	final String old = mQuotas[position];
    	String value = old;
    	
    	if(old == null){
    		String e = null;
    		final int len = mQuotas.length;
    		if(len > 0){
    			String[] q = mRawQuotas;
    			final int rlen = q.length;
    			boolean has = false;
    			for(int i=0;i<rlen;i++){
    				e = q[i];
    				
    				has = false;
    				for(int j=0;j<len;j++){
    					if(e.equals(mQuotas[j])){
    						has = true;
    						break;
    					}
    				}
    				
    				if(!has){
    					value = e;
    					break;
    				}
    			}
    			
    		}
    		
    		if(value == null){
    			value = mRawQuotas[position % mRawQuotas.length];
    		}
    		
    		mQuotas[position] = value;
    	}
    	// The old watcher, kept in the view tag, is removed before setText and the new one added
    	// after it, so setting the value fires no update and no stale position is written.
    	Object oldWatcher = convertView.getTag(R.id.quota_editor);
    	if(oldWatcher instanceof TextWatcher){
    		convertView.removeTextChangedListener((TextWatcher) oldWatcher);
    	}
    	convertView.setText(value);
    	convertView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(QUOTA_EDITOR_MAX_LENGHT)});
    	EditorTextWatcher watcher = new EditorTextWatcher(position);
    	convertView.addTextChangedListener(watcher);
    	convertView.setTag(R.id.quota_editor, watcher);
    	convertView.setOnEditorActionListener(mActionListener);
    	// Puts the cursor at the end of the text whenever the field gains focus.
    	convertView.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus && v instanceof EditText){
					EditText et = (EditText) v;
					int length = et.getText().toString().length();
					et.setSelection(length);
				}
			}
		});
    }
    
    /**
     * Only the IME done action is handled: it marks the editor done even if the field is not
     * found, stores the text as typed into mQuotas, reports onQuotaDone and hides the soft
     * keyboard; other actions return false and keep default handling.
     */
    private final TextView.OnEditorActionListener mActionListener = new TextView.OnEditorActionListener() {
		
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean handle = false;
			if(actionId == EditorInfo.IME_ACTION_DONE) {
				
				int p = foundEditTextPosition(v);
				
				mDone = true;
				
				if(p >= 0){
				
					String old = v.getText().toString();
					
					mQuotas[p] = old;
					
					if(mListener != null){
						mListener.onQuotaDone(CQuotaEditor.this);
					}
				}
				
				InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);  
				handle = true;
					
		    }
			
			return handle;
		}
	};
    
    /**
     * Matches by identity against mEditors, so the index is the row position; -1 when the view is
     * not a registered field.
     */
    private int foundEditTextPosition(View v){
    	
    	int position = -1;
    	
    	EditText et = null;
    	final int editorCount = mEditors.size();
    	for(int i=0;i<editorCount;i++){
    		et = mEditors.get(i);
    		
    		if(et == v){
    			position = i;
    			break;
    		}
    	}
    	
    	return position;
    }
    
    public boolean isDone() {
		return mDone;
	}
    
    /**
     * New slots are null, so onBindEditText fills them from mRawQuotas.
     */
    private void extendQuotaSizeTo(int newSize){
    	String[] old = mQuotas;
    	String[] n = new String[newSize];
    	System.arraycopy(old, 0, n, 0, old.length);
    	mQuotas = n;
    }
    
    /**
     * Caps the row count at min(max, quotas.length) and copies only the first mQuotaCount values,
     * leaving later slots null. Example: max 5, count 2 and five values give mQuotas {v0, v1,
     * null, null, null}. Before attach it only stores the arrays; after attach it removes or adds
     * rows and rebinds the leading fields.
     */
    public void setQuotas(String[] quotas){
    	
    	if(quotas != null){
			if(mMax <= 0){
				mMax = quotas.length;
			}
			
			final int len = Math.min(mMax, quotas.length);
			
			if(mQuotaCount < 0){
				mQuotaCount = len;
			}else{
				mQuotaCount = Math.min(mQuotaCount, len);
			}
			
			final int oldLen = mQuotas != null ? mQuotas.length : 0;
			mQuotas = new String[len];
			
			for(int i=0;i<mQuotaCount;i++){
				mQuotas[i] = quotas[i];
			}
			
			if(!mInited){
				mRawQuotas = quotas;
			}else{
				//already init
				
				int diff = 0;
				
				if(oldLen != mQuotaCount){
					diff = oldLen - mQuotaCount;
					int maxlen = Math.abs(diff);
					// Example of shrinking: old array length 5 and new count 3 give diff 2, rows 4
					// and 3 are removed from the end, and pos becomes 3 so the remaining three
					// fields are rebound.
					if(diff > 0){
						for(int i=mEditors.size()-1;i>=mQuotaCount;i--){
							mContainer.removeViewAt(i);
							mEditors.remove(i);
						}
					}else {
						View v = null;
						for(int i=oldLen;i<maxlen;i++){
							v = getItemView(i);
				        	onBindView(v, i);
				    		
				    		mContainer.addView(v);
						}
					}
				}
				
				mRawQuotas = quotas;
				
				int pos = diff > 0 ? oldLen - diff : mQuotaCount - diff;
				
				for(int i=0;i<pos;i++){
					onBindEditText(mEditors.get(i), i);
				}
			}
			
			
		}
    }
    
    /**
     * A negative maximum is stored as 0, which setQuotas then replaces with the supplied array's
     * length.
     */
    public void setMax(int max) {
		if(max < 0){
			max = 0;
		}
		mMax = max;
	}
    
    public int getMax() {
		return mMax;
	}
    
    /**
     * Initial number of rows; setQuotas later caps it, and a negative count there means all
     * supplied values.
     */
    public void setDefaultCount(int count) {
		this.mQuotaCount = count;
	}
    
    public int getQuotaCount() {
		return mQuotaCount;
	}
    
    /**
     * Returns null past the end of mQuotas or before any setQuotas call.
     */
    public String getQuotaAt(int position) {
		return mQuotas != null && position < mQuotas.length ? mQuotas[position] : null;
	}
    
    public boolean canAddOrDelete() {
		return mCanAddOrDelete;
	}
    
    public void setCanAddOrDelete(boolean mCanAddOrDelete) {
    	// Rebinding applies the new mode to the delete buttons and labels of existing rows; before
    	// attach it is skipped and createView reads the mode.
    	if(this.mCanAddOrDelete != mCanAddOrDelete){
    		this.mCanAddOrDelete = mCanAddOrDelete;
    		rebindViews();
    	}
	}
    
    public void setOnQuotaChangeListener(OnQuotaChangeListener mListener) {
		this.mListener = mListener;
	}
	
	/**
	 * The position is set at bind time, updated when a row is deleted, and indexes both mQuotas and mEditors.
	 */
	private class EditorTextWatcher implements TextWatcher{

		private int mPosition;

		EditorTextWatcher(int position){
			mPosition = position;
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			final String ss = s.toString();
			// Only values above 255 are caught here: the field is reset to 255 and a toast shown.
			if(s != null && s.length() != 0 && Integer.valueOf(ss) > 255) {//不能大于255
				notMeetNormTost(255);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Stores the value capped at 255 into this watcher's slot and notifies the listener;
			// empty text is skipped, so the slot keeps its previous value while the field is
			// blank.
			if(mQuotas != null){
				if(mPosition >= 0 && mPosition < mQuotas.length && s != null && s.length() > 0){
					int value = Integer.valueOf(s.toString());
					value = value > 255 ? 255 : value;//取值范围1~255
					mQuotas[mPosition] = String.valueOf(value);
					if(mListener != null){
						mListener.onQuotaUpdated(CQuotaEditor.this);
					}
				}
			}
		}
		
		/**
		 * 参数不符合范围时提示
		 */
		private void notMeetNormTost(int normValue) {
			// setText on the same field runs this watcher again with 255, which afterTextChanged
			// then stores; the cursor is moved to the end.
			String valueStr = String.valueOf(normValue);
			
			if (mEditors != null && mPosition < mEditors.size()) {
				((EditText) mEditors.get(mPosition)).setText(valueStr);
				Editable editor = ((EditText) mEditors.get(mPosition)).getText();
				if (editor instanceof Spannable) {
					Selection.setSelection((Spannable) editor, editor.length());
				}
			}
			Toast.makeText(getContext(), NOT_MEET_NORM_TOAST, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Each callback receives the editor so the receiver can read the current count and values
	 * back.
	 */
	public static interface OnQuotaChangeListener {
		
		public void onQuotaAdded(CQuotaEditor sender);
		
		public void onQuotaDeleted(CQuotaEditor sender);
		
		public void onQuotaUpdated(CQuotaEditor sender);

		public void onQuotaDone(CQuotaEditor sender);
	}
	
}
