/*
 * Packs a long into one int as a 29-bit signed mantissa in the low bits and a 3-bit base-16
 * exponent in the top bits, giving up low hex digits to gain range. encode divides by 16 until the
 * value fits the mantissa, and decode multiplies the mantissa back up. Only the packed int is
 * stored, and that int is what moves through a Parcel or Java serialization.
 */
package com.galvizo.BitEncode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class XInt32  implements Parcelable,Serializable{
	
	static int MANTISSA_MAX = 0x0FFFFFFF;// a 28 bit mask
	static int MANTISSA_MIN = 0xf0000000;
	static int EXPONENT_MAX = 7;
	static int MANTISSA_MASK = 0x1fffffff;
	static int EXPONENT_MASK = 0xe0000000;
	private int value;
	
	@Override
	public Object clone() throws CloneNotSupportedException{
		return this.copy();
	}
	
	public XInt32(Parcel source)
	{
		  value = source.readInt(); 
	}
	
	
	public XInt32() {
		value = 0;
	}
	
	
	public XInt32(int iValue) {
		value = iValue;
	}
	
	public XInt32(long lValue) {
		encode(lValue);			
	}
	
	/**
	 * Each pass drops one hex digit and rounds half away from zero. For example, 0x10000008
	 * exceeds MANTISSA_MAX, and its low digit 8 rounds up, giving mantissa 0x01000001 with
	 * exponent 1, which decodes to 0x10000010.
	 */
	public final void encode(long source)
	{
		 int  i = 0;
		 while(source > MANTISSA_MAX || source < MANTISSA_MIN)
		 {
			  int  least = (int)(source % 16);		//< get the least 4 bit( 1 HEX char)
			 source /= 16;
			  if( least >= 8)			
				  source += 1;
			  else if( least <= -8)
				  source -= 1;
			 
			   // The exponent stops at 7, the largest value three bits can hold.
			   if(++i >= EXPONENT_MAX)
				   break;
		 }
		 
		 value =  (((0 + (i<<29)) & EXPONENT_MASK) + (((int)source) & MANTISSA_MASK));
	}
	
	 public final long decode()
	 {		 
		 // Shifting left and then arithmetically right by 3 sign-extends the low 29 bits, so a
		 // negative mantissa decodes as negative.
		 long value2 = ((value<<3)>>3);
		 int 			ubExponent = value >>> 29;	///< bits 29~31 is the exponent

		 for(int i =0; i< ubExponent; i++)//=16 has the effect of =2^4 , = shift 4 bit to left
		 {
			 value2 *=16;
		 }
		 	 
		 return value2;		 
	 }
	
	 public final void setValue(int iValue)
	 {
		 value = iValue;
	 }
	
	 public final int getValue()
	 {
		 return value;
	 }
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		 p.writeInt(value);
	}
	
	 public static final  Parcelable.Creator<XInt32> CREATOR = new Parcelable.Creator() { 
	        public XInt32 createFromParcel(Parcel source) { 
	            return new XInt32(source); 
	        } 
	 		
	        public XInt32[] newArray(int size) { 
	            return new XInt32[size]; 
	        } 
	    }; 
	 
	    public final XInt32 copy() throws CloneNotSupportedException
		{
			XInt32 copyObj = new XInt32();
			copyObj.value = value;
			return copyObj;
		}

}
