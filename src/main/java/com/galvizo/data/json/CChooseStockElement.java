/*
 * JSON wrapper for one picked stock. Its hash is built from its name and code, with fallback keys,
 * so the same stock from differently shaped replies hashes alike.
 */
package com.galvizo.data.json;

import android.os.Parcel;
import android.os.Parcelable;

public class CChooseStockElement extends CJsonObject {
	public static final Parcelable.Creator<CChooseStockElement> CREATOR = new Parcelable.Creator<CChooseStockElement>()
	{
		public CChooseStockElement createFromParcel(final Parcel source)
		{
			return new CChooseStockElement(source);
		}

		public CChooseStockElement[] newArray(final int size)
		{
			return new CChooseStockElement[size];
		}
	};
	public CChooseStockElement(final Parcel in) {
		super(in);
	}

	public CChooseStockElement(final String json) {
		super(json);
	}
	@Override
	public final void reset() {
	
	}
	
	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
	}
	
	/**
	 * The name comes from "N", or "SecuName" when "N" is empty. Example: "N" empty, "SecuName"
	 * "Abc", "S" empty and "SecuCode" "1234567" give the code "234567" and the key "Abc234567".
	 * Exactly six characters are kept unchanged.
	 */
	@Override
	public int hashCode() {
		// 返回唯一ID
		final StringBuffer demo = new StringBuffer();
		// 同时使用了名称和代码字段
		String t = getString("N");
		demo.append(t == null || t.length() == 0 ? getString("SecuName") : t);
		// 代码为空时改用 SecuCode
		t = getString("S");
		if(t == null || t.length() == 0) {
			t = getString("SecuCode");
		}
		// 超过6位时去掉首字符
		if(t != null && t.length() > 6) {
			t = t.substring(1);
		}
		demo.append(t);
		final String d = demo.toString();
		return d == null ? 0 : d.hashCode();
	}
}
