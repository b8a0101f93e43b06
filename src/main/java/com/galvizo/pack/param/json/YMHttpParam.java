/*
 * Parcelable and Serializable description of one HTTP request: URL, GET/POST mode, network type,
 * charset, content type, parameters and headers. Defaults are GET (0), network type 16, charset
 * UTF-8, no params and a content type holding the text "null". Parcel support writes and reads the
 * fields in one fixed order.
 */
package com.galvizo.pack.param.json;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.apache.http.Header;

public class YMHttpParam implements Parcelable, Serializable { 

	/**
	 * 请求类型 GET(0) POST(1)
	 */
	public int requestMode;
	
	/**
	 * 网络类型：WAP(2) 默认(16)
	 */
	public int netType;

	/**
	 * 请求URL
	 */
	public String url;

	/**
	 * 请求参数
	 */
	public YMHttpRequestParams params;
	
	/**
	 * 字符集
	 */
	public String charset;
	
	/**
	 * Never set to null through setContentType; the default is the four-letter text "null", not a
	 * null reference.
	 */
	private String contentType;
	
	/**
	 * Headers are not written to the Parcel, so an instance rebuilt from a Parcel always has null
	 * headers.
	 */
	private Header[] headers;

	public YMHttpParam() {
		this.url = "";
		this.requestMode = 0;
		this.netType = 16;
		this.params = null;
		this.charset = "UTF-8";
		this.contentType = "null";
		this.headers = null;
	}

	/**
	 * Reads requestMode, netType, url, charset, contentType, a params flag byte and then params,
	 * which must match writeToParcel's order exactly.
	 */
	public YMHttpParam(Parcel in) {
		this.url = "";
		this.requestMode = 0;
		this.netType = 16;
		this.params = null;
		this.charset = "UTF-8";
		this.contentType = "null";
		this.headers = null;
		this.requestMode = in.readInt();
		this.netType = in.readInt();
		this.url = in.readString();
		this.charset = in.readString();
		this.contentType = in.readString();

		// A non-zero byte means a params object follows; zero means params stays null.
		boolean hasParams = in.readByte() != 0;
		if (hasParams)
			this.params = in.readParcelable(YMHttpRequestParams.class
					.getClassLoader());
	}

	public YMHttpParam(String url) {
		this.url = "";
		this.requestMode = 0;
		this.netType = 16;
		this.params = null;
		this.charset = "UTF-8";
		this.contentType = "null";
		this.headers = null;
		this.url = url;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * 获取请求URL
	 * @return
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * 判断请求类型是否为get
	 */
	public final boolean isGetMode() {
		return this.requestMode == 0;
	}
	
	/**
	 * 判断请求类型是否为post
	 */
	public final boolean isPostMode() {
		return this.requestMode == 1;
	}
	
	/**
	 * 判断请求类型是否为wap
	 */
	public final boolean isWap()
	{
		return netType == 2;
	}
	
	/**
	 * 判断请求类型是否为default	
	 */
	public final boolean isDefaultNet()
	{
		return netType == 16;
	}
	
	/**
	 * 设置网络类型  
	 */
	public final void setNetType( int netType )
	{		
		this.netType = netType;
	}

	/**
	 * Writes the presence byte before params so the reader knows whether a Parcelable follows.
	 */
	public void writeToParcel(Parcel in, int flags) {
		in.writeInt(this.requestMode);
		in.writeInt(this.netType);
		in.writeString(this.url);
		in.writeString(this.charset);
		// A null content type is written as the text "null", so it never comes back as null.
		in.writeString(this.contentType == null ? "null" : this.contentType);
		in.writeByte((byte) (this.params == null ? 0 : 1));
		if (this.params != null)
			in.writeParcelable(this.params, flags);
	}

	public final String getRequestUrl(){
		return url;
	}

	/**
	 * A null argument is ignored and the current value kept.
	 */
	public final void setContentType(String contentType){
		if(contentType != null){
			this.contentType = contentType;
		}
	}
	
	public final String getContentType(){
		return contentType;
	}
	
	public static final Parcelable.Creator<YMHttpParam> CREATOR = new Parcelable.Creator() {
		public YMHttpParam createFromParcel(Parcel in) {
			return new YMHttpParam(in);
		}

		public YMHttpParam[] newArray(int size) {
			return new YMHttpParam[size];
		}
	};
	
	public final Header[] getHeaders() {
		return headers;
	}

	public final void setHeaders(Header[] headers) {
		this.headers = headers;
	}
	
	/**
	 * True for both a null array and a zero-length one, e.g. after unparceling or after
	 * setHeaders(new Header[0]).
	 */
	public final boolean isHeadersEmpty(){
		return this.headers == null || this.headers.length <= 0;
	}

}
