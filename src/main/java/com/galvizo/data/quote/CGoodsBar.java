/*
 * Holds one record of kind, volume, amount, price, time, trade count and a reserved int, and
 * carries it across Android Parcels or Java serialization; the Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.galvizo.data.quote;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CGoodsBar implements Parcelable,Serializable {
	public static final Creator<CGoodsBar> CREATOR = new Creator() {
		public CGoodsBar createFromParcel(Parcel p) {
			return new CGoodsBar(p);
		}

		public Object[] newArray(int size) {
			return new  CGoodsBar[size];
		}
	};
	
	byte kind;
	long volume;
	long amount;
	int price;
	int time;
	int tradeNum;
	int reserved;
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them (one byte, two longs, four
	 * ints); changing one side without the other shifts every later value.
	 */
	public CGoodsBar(Parcel p)
	{
		kind = p.readByte();
		volume = p.readLong();
		amount = p.readLong();
		price = p.readInt();
		time = p.readInt();
		tradeNum = p.readInt();
		reserved = p.readInt();
	}
	
	
	public CGoodsBar() {
		super();
	}
	
	
	
	
	public final int getTime() {
		return time;
	}
	
	
	public final void setKind(byte kind) {
		this.kind = kind;
	}
	
	
	
	public final void setVolume(long volume) {
		this.volume = volume;
	}
	
	
	public final void setAmount(long amount) {
		this.amount = amount;
	}
	
	
	public final void setPrice(int price) {
		this.price = price;
	}
	
	
	public final void setTime(int time) {
		this.time = time;
	}
	
	
	public final void setTradeNum(int tradeNum) {
		this.tradeNum = tradeNum;
	}
	
	
	/**
	 * Shows only price, time and trade count, ending in a newline.
	 */
	public String toString() {
		return "price : " + price + " time : " + time + " tradenum : "  + tradeNum + "\n";
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(kind);
		dest.writeLong(volume);
		dest.writeLong(amount);
		dest.writeInt(price); 
		dest.writeInt(time);
		dest.writeInt(tradeNum);
		dest.writeInt(reserved);
	}
}
