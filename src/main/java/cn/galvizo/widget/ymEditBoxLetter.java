/*
 * Gives ymEditBox a keyboard that types letters, built from the edt_letter layout when the box is
 * created.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvizo.newer.R;

/**
 * ymEditBox whose keyboard types letters (layout edt_letter).
 */
public class ymEditBoxLetter extends ymEditBox {

	public ymEditBoxLetter(Context context) {
		super(context);
		// This runs only after super(context) returns, so ymEditBox's own constructor runs before
		// m_keyBoard is set here.
		m_keyBoard = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.edt_letter, this, false);
	}
}
