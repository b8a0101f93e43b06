/*
 * Gives ymEditBox a keyboard that types digits, built from edt_stock, the same layout that
 * ymEditBoxStock inflates.
 */
package cn.galvizo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.galvizo.newer.R;

/**
 * ymEditBox whose keyboard types digits (layout edt_stock).
 */
public class ymEditBoxNumber extends ymEditBox {

	public ymEditBoxNumber(Context context) {
		super(context);
		// Inflated with this box as parent but with attachToRoot false, so the keyboard is not
		// added as a child here.
		m_keyBoard = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.edt_stock, this, false);
	}
}
