/*
 * Holds one entry of a bit-code table: a code's bit pattern and its bit length, plus the type,
 * byte length and offset of the data that code stands for.
 */
package com.galvizo.BitEncode;

public final class BitCodeEntry {
	
	short  wCodeBits;          ///< 这个代码对应的实际值
	byte   cCodeLen ;          ///< 这个代码的bit长度 
	byte dataType;          ///< 数据类型
	byte dataLength;        ///< 这项数据的字节长度
	int    dataBias;      ///< 这项数据的偏移量
	
    public BitCodeEntry()
    {
    		wCodeBits = 0;
    		cCodeLen = 0;
    		dataType = 0;
    		dataLength = 0;
    		dataBias = 0;
    }
    
    /**
     * Each int argument is narrowed by a cast, so values outside the field's range wrap; for
     * example, a length of 200 is stored in the byte as -56.
     */
    public BitCodeEntry(int  wCode, int  Len, char type,int length,int offset)
	{
		wCodeBits  = (short)wCode;
		cCodeLen   = (byte)Len;
		dataType   = (byte)type;
		dataLength = (byte)length;
		dataBias   = offset; 
	}
    
    public final String toString()
	{
		return "m_wCodeBits"+ wCodeBits + "  m_cCodeLen "+cCodeLen + " 数据类型 " + dataType + "  数据长度 " + dataLength + " m_dwDataBias " + dataBias;
	}   
}
