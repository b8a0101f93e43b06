/*
 * Decodes compressed quote records from a bit stream that is read most-significant bit first. Each
 * table of BitCodeEntry maps a variable-length prefix code to one of five values: a constant, a
 * biased unsigned value, a sign-extended delta, a value scaled by 100, or raw overflow bits.
 * readBits is the only reader of the buffer, decodeEntry matches one code against a table, and
 * decodeValue and decodeXInt turn the match into an int or an XInt32, optionally relative to a
 * base. decodeLevels, decodeDiff, decodeInitial and decodeRelative fill the price and volume slots
 * of a CGoods; decodeDiff and decodeRelative use a previous record as the base. Every method
 * advances the shared read pointer bitPos, so fields must be decoded in exactly the order they
 * were written. The four level decoders swallow exceptions and leave partially filled output on
 * truncated or unmatched input.
 */
package com.galvizo.BitEncode;

import com.galvizo.data.quote.CGoods;
import com.galvizo.data.quote.QuoteFormatter;

import java.io.DataInputStream;

/**
 * 行情数据位流解码类
 */
public final class BitDecoder {
    /**
     * 异常指示字符串
     */
    static String ERROR_BITSTREAM_NOMEM = "ERROR_BITSTREAM_NOMEM";
    /**
     * Message of the exception readBits throws when there is no buffer or fewer than the requested
     * bits remain.
     */
    static String ERROR_BITSTREAM_NODATA = "ERROR_BITSTREAM_NODATA";
    /**
     * Message thrown by decodeValue and decodeXInt when no entry of the given table matches the
     * next bits.
     */
    static String ERROR_BITSTREAM_NOCODE = "ERROR_BITSTREAM_NOCODE";
    static String ERROR_BITSTREAM_NOBUFFER = "ERROR_BITSTREAM_NOBUFFER";
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableH =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 3),
        new BitCodeEntry( 0x6,3, 'C'/*Constant*/, 0, 6),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 4, 0),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 18, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableI =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 4, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 6, 16),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 8, 80),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 336),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableJ =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 4,    0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 6,    8),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 8,    40),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 16,   168),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableK =
    {
        //1st Level
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 12,   0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 16,   4096),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 24,   69632),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };


    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableL =
    {
        //2nd Level
        new BitCodeEntry( 0x2,2, 'H'/*Refer*/, 4, 0),
        new BitCodeEntry( 0x0,1, 'H'/*Refer*/, 8, 16),
        new BitCodeEntry( 0x6,3, 'H'/*Refer*/, 12, 272),
        //3rd Level
        new BitCodeEntry( 0x1C,5, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0x1D,5, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x1E,5, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x1F,5, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableM =
    {
        //2nd Level
        new BitCodeEntry( 0x0,1, 'h'/*Refer*/, 6, 0),
        new BitCodeEntry( 0x2,2, 'h'/*Refer*/, 8, 32),
        new BitCodeEntry( 0x6,3, 'h'/*Refer*/, 12, 160),
        //3rd Level
        new BitCodeEntry( 0x1C,5, 'I'/*Increase*/, 12, 0),
        new BitCodeEntry( 0x1D,5, 'I'/*Increase*/, 16, 2048),
        new BitCodeEntry( 0x1E,5, 'I'/*Increase*/, 24, 34816),
        new BitCodeEntry( 0x1F,5, 'O'/*Over*/, 32, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableN =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 16,   0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 24,   32768),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 28,   8421376),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableO =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 4,    0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 8,    8),
        //2nd Level
        new BitCodeEntry( 0x4,3, 'I'/*Increase*/, 12,   136),
        new BitCodeEntry( 0x5,3, 'I'/*Increase*/, 16,   2184),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 24,   34952),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableP =
    {
        //1st Level
        new BitCodeEntry( 0xE,4, 'C'/*Constant*/, 0, 999999),
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 4, 2),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 16, 18),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableQ =
    {
        //2nd Level
        new BitCodeEntry( 0x0,2, 'C'/*Constant*/, 0, 999999),
        new BitCodeEntry( 0x1,2, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 4, 0),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 8, 8),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableR =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 2),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 3, 3),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 8, 11),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };

    /**
     * 行情数据位表
    */
    public static BitCodeEntry[] tableS =
    {
        //1st Level
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 12, 256),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 16, 4352),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 24, 69888),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
    */
    public static BitCodeEntry[] tableT =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 4, 1),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 8, 17),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 16, 0)
    };

    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableU =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 5, 2),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 8, 34),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 16, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableV =
    {
        //1st Level
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 16, 256),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 24, 65792),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableW =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 4,    0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 6,    8),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 8,    40),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 16,   168),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableX =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 4, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 6, 16),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 8, 80),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 336),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableY =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableZ =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 8,    0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 11,   128),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 13,   1152),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigA =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 3, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 6, 4),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 10, 36),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 14, 548),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigB =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 7, 2),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 12, 130),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 4226),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigC =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'C'/*Constant*/, 0, 3),
        //2nd Level
        new BitCodeEntry( 0xC,4, 'C'/*Constant*/, 0, 2),
        new BitCodeEntry( 0xD,4, 'D'/*Data*/, 4, 4),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 8, 20),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 16, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigD =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x2,2, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x6,3, 'C'/*Constant*/, 0, 3),
        //2nd Level
        new BitCodeEntry( 0x1C,5, 'D'/*Data*/, 4, 0),
        new BitCodeEntry( 0x1D,5, 'D'/*Data*/, 8, 16),
        new BitCodeEntry( 0x1E,5, 'O'/*Over*/, 16, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigE =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 5, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 8, 32),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 12, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigF =
    {
        //1st Level
        new BitCodeEntry( 0xF,4, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x6,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigG =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 8, 0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 11, 128),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 14, 1152),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigH =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 3, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 6, 4),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 10, 36),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 14, 548),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigI =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 12, 0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 16, 2048),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 20, 34816),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigJ =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 17, 0),
        new BitCodeEntry( 0x1,1, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigK =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 13, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 16, 4096),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigL =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 20, 0),
        new BitCodeEntry( 0x1,1, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigM =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 14, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 17, 8192),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigN =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 11, 256),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 14, 2304),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigO =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 12, 256),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigP =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 9, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 11, 512),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 16, 2560),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigQ =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 7, 2),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 12, 130),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 4226),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigR =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 3),
        new BitCodeEntry( 0x6,3, 'C'/*Constant*/, 0, 6),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 4, 0),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 8, 16),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 18, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigS =
    {
        //1st Level
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 16, 256),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 24, 65792),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigT =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 2, 0),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 4, 2),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 8, 10),
        new BitCodeEntry( 0x1E,5, 'I'/*Increase*/, 16, 138),
        new BitCodeEntry( 0x1F,5, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigU =
    {
        //1st Level
        new BitCodeEntry( 0x1E,5, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x0,2, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x1,2, 'C'/*Constant*/, 0, 2),
        //2nd Level
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 4, 3),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 6, 19),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 8, 83),
        new BitCodeEntry( 0x3E,6, 'D'/*Data*/, 14, 339),
        new BitCodeEntry( 0x3F,6, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigV =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'H'/*Refer*/, 4, 0),
        new BitCodeEntry( 0x2,2, 'H'/*Refer*/, 8, 16),
        new BitCodeEntry( 0xC,4, 'H'/*Refer*/, 12, 272),
        //2nd Level
        new BitCodeEntry( 0xD,4, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x1E,5, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x1F,5, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigW =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 8, 0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 11, 128),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 13, 1152),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigX =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 3, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 6, 4),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 10, 36),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 14, 548),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigY =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 5, 0),
        new BitCodeEntry( 0x1,1, 'O'/*Over*/, 8, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableBigZ =
    {
        //1st Level
        new BitCodeEntry( 0x0,2, 'I'/*Increase*/, 8, 0),
        new BitCodeEntry( 0x1,2, 'I'/*Increase*/, 11, 128),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 13, 1152),
        new BitCodeEntry( 0x3,2, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAa =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAb =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 16, 2048),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 24, 34816),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAc =
    {
        //1st Level
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 16, 4096),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 24, 69632),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAd =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 16, 2048),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 24, 34816),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAe =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'I'/*Increase*/, 12, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 16, 2048),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 24, 34816),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAf =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 1),
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 7, 2),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 12, 130),
        new BitCodeEntry( 0xE,4, 'D'/*Data*/, 16, 4226),
        new BitCodeEntry( 0xF,4, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAg =
    {
        //1st Level
        new BitCodeEntry( 0x2,2, 'D'/*Data*/, 8, 0),
        new BitCodeEntry( 0x0,1, 'D'/*Data*/, 16, 256),
        new BitCodeEntry( 0x6,3, 'D'/*Data*/, 24, 65792),
        new BitCodeEntry( 0x7,3, 'O'/*Over*/, 32, 0)
    };
    /**
     * 行情数据位表
     */
    public static BitCodeEntry[] tableAh =
    {
        //1st Level
        new BitCodeEntry( 0x0,1, 'C'/*Constant*/, 0, 0),
        new BitCodeEntry( 0x2,2, 'I'/*Increase*/, 2, 0),
        new BitCodeEntry( 0x6,3, 'I'/*Increase*/, 4, 2),
        new BitCodeEntry( 0xE,4, 'I'/*Increase*/, 8, 10),
        new BitCodeEntry( 0x1E,5, 'I'/*Increase*/, 16, 138),
        new BitCodeEntry( 0x1F,5, 'O'/*Over*/, 32, 0)
    };

    /**
     * 缓冲区
     */
    byte data[];

    /**
     * 缓冲区的位长度 ( = data.length * 8)
     */
    int bitLength;

    /**
     * 读指针位置
     */
    int bitPos;

    /**
     * 当前已解出的编码长度 bit
     */
    private int decodedBitCount;

    /**
     * 当前已解出的数值
     */
    private int decodedValue;

    /**
     * 当前已解出的数据长度 bit
     */
    private int consumedBits;

    /**
     * Starts with no buffer, so every readBits call throws ERROR_BITSTREAM_NODATA while data stays
     * null.
     */
    public BitDecoder() {
        data = null;
        bitLength = 0;
        bitPos = 0;

        decodedBitCount = 0;
        decodedValue = 0;
        consumedBits = 0;
    }

    /**
     * 读取输入流中全部可用字节作为缓冲区
     * @param dInputStream 待解码数据的输入流
     */
    public BitDecoder( DataInputStream dInputStream) {
        // If reading fails, the exception is ignored and data is never assigned, so the first
        // readBits call then throws ERROR_BITSTREAM_NODATA.
        try
        {
            // Only the bytes the stream reports as available at construction are taken, and the
            // buffer size is fixed from here on.
            int len = dInputStream.available();
            byte tmp[] = new byte[len];
            for( int i=0; i < len; i++ )
            {
                tmp[ i] = dInputStream.readByte();
            }
            data = tmp;
            // Eight bits per byte; readBits checks every request against this limit.
            bitLength = 8 * len;
            bitPos = 0;
        }
        catch( Exception e)
        {
        }
    }

    /**
     * 从缓冲区按位读数据
     * @param nBits 读取的位数
     * @param saveMove 是否移动读指针
     * @return 返回指定的位数
     */
    public final int readBits( int nBits, boolean saveMove) throws Exception {
        // The result starts at 0 so that a rejected length returns 0.
        int byteRead, result = 0;

        // A count outside 1..32 returns 0 and leaves bitPos unchanged, since an int holds at most
        // 32 bits.
        if ((nBits <= 0) || (nBits > 32))
            return result;

        // This check runs before bitPos moves, so a failed read leaves the pointer where it was.
        if ((data == null) || (bitPos + nBits > bitLength))
            throw new Exception( ERROR_BITSTREAM_NODATA);

        // Example: bitPos 13 gives byte index 1 and gap 5, so 3 unread bits remain in that byte.
        int curIndex = bitPos / 8; // 指针所在字数组下标
        int gap = bitPos % 8; // 指针与字对齐的间隙长度

        // 移动字指针
        if (saveMove)
            bitPos += nBits;

        // 先读当前字节中尚未读过的低位
        if (gap != 0) {
            // bitPos was already advanced above when saveMove is true, and reading uses only the
            // local index, so passing false makes this a peek, which decodeEntry relies on. The
            // mask keeps the 8 - gap low bits of the current byte that are still unread.
            result = data[curIndex] & (0xFF >>> gap);
            curIndex++;
            // 剩余位多于指定位数时,丢掉多余的低位
            if (8 - gap > nBits) {
                // Example: gap 3 and nBits 4 keeps 5 bits and shifts right by 1 to keep the top 4
                // of them. nBits then becomes -1, so the loop below is skipped.
                result >>>= (8 - gap) - nBits;
            }
            // This can go negative when the request ends inside the current byte; the loop runs
            // only while bits are still owed.
            nBits -= 8 - gap; // 剩余待读取的位数
        }

        // 从间隙末尾开始读取字节来填充结果
        while (nBits > 0) {
            // Whole bytes are appended eight bits at a time. A 32-bit request can set the sign bit
            // of the int result.
            if (nBits >= 8) {
                byteRead = data[curIndex] & 0xFF;
                result <<= 8;
                result |= byteRead;
                nBits -= 8;
                curIndex++;
            } else {
                // For the final partial byte only its top nBits are used, and curIndex is not
                // advanced because nothing follows.
                byteRead = data[curIndex] & 0xFF;
                result <<= nBits;
                result |= byteRead >>> (8 - nBits);
                nBits = 0;
            }
        }
        return result;
    }

    /**
     * 按码表解出一个码字及其数值
     * @param codeTable 解码表
     * @return 匹配的码表项, 不匹配时为null
     */
    private BitCodeEntry decodeEntry(BitCodeEntry[] codeTable) throws Exception {

        // Entries are tried in table order, and the first whose code equals the top bits of the
        // peeked value wins.
        BitCodeEntry codeEntry = null;
        int entryCount; // table的长度
        int matchBits; // 待匹配的码位长度 ( ≤ 16)
        int matchBitValue; // 待匹配的码位值
        int dataValue; // 从缓冲区按dataLength读取的位串值
        int unusedBits; // 不考虑的多余位长度,用于右移

        // These are cleared on entry, so a null return leaves decodedValue and consumedBits at
        // zero.
        this.decodedValue = 0;
        this.consumedBits = 0;

        if (codeTable == null || (entryCount = codeTable.length) <= 0)
            return null;

        // With nothing left to match the method returns null instead of letting readBits throw.
        if( (bitLength-bitPos)<=0 )return null;

        // 从缓冲区读取若干位来匹配
        matchBits = bitLength - bitPos; // 可匹配的码位长度
        // Up to 16 bits are peeked without moving bitPos, which bounds the longest code a table
        // can use. Near the end of the buffer fewer bits are peeked.
        if (matchBits > 16) // 不超过最长码位长度
            matchBits = 16;
        matchBitValue = readBits( matchBits, false); // 欲解读的码位值

        // 匹配码表,找不到则意味着不匹配任何编码表,就不需做解码
        for (int i = 0; i < entryCount; i++) {
            // 码字长度不同,则码字值折算到对齐后的高位匹配比较
            codeEntry = codeTable[i];
            // The peeked value is shifted right so that only its top cCodeLen bits remain.
            // Example: 16 peeked bits starting 10 compared with a 2-bit code give 0b10 to test
            // against wCodeBits.
            unusedBits = matchBits - codeEntry.cCodeLen;
            if (codeEntry.wCodeBits == matchBitValue >>> unusedBits)
                break;
            // This reset makes a loop that finishes without a match yield null.
            codeEntry = null;
        }
        if (codeEntry == null)
            return null;

        // 指针移到码字之后的数据位开始
        bitPos += codeEntry.cCodeLen;

        // 读取dataLength bit 数据位
        if (codeEntry.dataLength > 0)
            dataValue = readBits( codeEntry.dataLength, true);
        else
            dataValue = 0;

        // 计算出解码值
        if (codeEntry.dataType== 'C' /*Constant*/)
            decodedValue = codeEntry.dataBias;
        else if (codeEntry.dataType== 'D' /*Data*/)
            decodedValue = dataValue + codeEntry.dataBias;
        else if (codeEntry.dataType== 'I' /*Increase*/) {
            // 增量为负数、0、正数都有可能
            if ((dataValue >>> (codeEntry.dataLength - 1)) != 0) // 负数,拓展符号位
                decodedValue = (dataValue | (-1 << codeEntry.dataLength)) - codeEntry.dataBias;
            else
                // 0或正数
                decodedValue = dataValue + codeEntry.dataBias;
        } else if (codeEntry.dataType== 'H' /*Refer*/) // 放大100倍
            decodedValue = (dataValue + codeEntry.dataBias) * 100;
        else if (codeEntry.dataType== 'h' /*Refer-Increase*/) {
            // 放大100倍,且增量为负数、0、正数都有可能
            if ((dataValue >>> (codeEntry.dataLength - 1)) != 0) // 负数,拓展符号位
                decodedValue = ((dataValue | (-1 << codeEntry.dataLength)) - codeEntry.dataBias) * 100;
            else
                // 0或正数
                decodedValue = (dataValue + codeEntry.dataBias) * 100;
        } else if (codeEntry.dataType== 'O' /*Over*/) // 直接取数据位
            decodedValue = dataValue;

        // Examples. In tableJ, code 10 followed by 000010 gives 2 + 8 = 10, while 111110
        // sign-extends to -2 and gives -2 - 8 = -10. In tableI, code 10 followed by 000011 gives 3
        // + 16 = 19, so each longer code's range starts where the shorter code's range ends.
        this.consumedBits = codeEntry.cCodeLen + codeEntry.dataLength; // 当前已解出的数据长度 bit

        return codeEntry;
    }

    /**
     * 用BitCodeEntry常量表解码一个数值
     * @param codeTable 解码表
     * @param noExtendsValue 基准值, 为null时直接返回解出的值
     * @param subtract 为true时用基准值减去解出的值, 否则相加
     *
     * @return 解码后的数值
     */
    public final int decodeValue( BitCodeEntry[] codeTable, Integer noExtendsValue, boolean subtract) throws
        Exception {

        // The decoded number sits in decodedValue, which this method may overwrite with the
        // rebased value.
        BitCodeEntry codeEntry = decodeEntry( codeTable);

        // Either no code matched the next bits or the buffer is exhausted.
        if (codeEntry == null)
            throw new Exception( ERROR_BITSTREAM_NOCODE);
        // 非'O'类型时相对基准值计算
        if ((codeEntry.dataType!= 'O' /*Over*/) && (noExtendsValue != null)) {
            // This is reached only for non-O codes with a non-null base; O codes and a null base
            // return the decoded value as is. Example: base 1000 and decoded 7 give 993 when
            // subtract is true and 1007 otherwise. decodeRow subtracts when walking toward lower
            // slots.
            if( subtract)
            {
                decodedValue = noExtendsValue.intValue() - decodedValue;
            }
            else
            {
                decodedValue = noExtendsValue.intValue() + decodedValue;
            }

        }

        // The value also stays in decodedValue until the next decodeEntry call.
        return decodedValue;
    }

    /**
     * 用BitCodeEntry常量表解码一个XInt32数值
     * @param codeTable 解码表
     * @param noExtendsValue 基准值, 可为null
     *
     * @return 解码后的数值
     */
    public final XInt32 decodeXInt( BitCodeEntry[] codeTable, XInt32 noExtendsValue) throws
        Exception {

        // A new XInt32 is created on every call, so the returned object is never the base object.
        XInt32 xres = new XInt32();
        BitCodeEntry codeEntry = decodeEntry( codeTable);

        if (codeEntry == null)
            throw new Exception( ERROR_BITSTREAM_NOCODE);

        // O codes store the raw bits through setValue and ignore the base. Other codes go through
        // encode, after the decoded amount is added to the base's decoded value when a base is
        // given.
        if (codeEntry.dataType== 'O' /*Over*/)
            xres.setValue(decodedValue);
        else {
            if (noExtendsValue != null)
                xres.encode(noExtendsValue.decode()+decodedValue);
            else
                xres.encode( (long)decodedValue);
        }

        return xres;
    }

    /**
     * 解码各档价格
     * @param high 枢轴所在档位
     * @param out 输出数据
     * @param bias 档位数组的偏移
     */
    private void decodeRow(int high,CGoods out, int bias) {

        // This is the width of the single-slot index read in mode 1: 4 bits for five-level data, 5
        // bits when high is 10, and 2 bits for fund codes.
        int cHmax = 4; // 档位序号的位数

        if( high==10 )
            cHmax = 5;

        // Fund codes narrow the index width to 2 bits whatever the level count.
        boolean isLOF = QuoteFormatter.isFundCode(out.goodsId);
        try {
            if (isLOF)
                cHmax = 2;

            // Prices are handled as counts of priceUnit, and every stored price is such a count
            // times priceUnit. A zero priceUnit throws here, and the catch below then leaves the
            // output untouched.
            int pivot = out.price / out.priceUnit; // 枢轴
            // This two-bit mode is read before the anchor price: 1 marks one slot, 2 reads a
            // bitmap of slots, and 0 or 3 marks none.
            int levelMode = readBits(2, true); //压缩模式

            // tableQ's 999999 constant, added to the pivot, signals that the anchor takes the
            // pivot itself. Otherwise the anchor is the pivot plus a signed delta, or exactly the
            // pivot for the 0 constant.
            int tmp = decodeValue(tableQ, new Integer(pivot), false);
            int start;
            // Example: pivot 1234 and a decoded 1234 + 999999 put 1234 * priceUnit in slot high,
            // and both walks start from there.
            if ( tmp == pivot + 999999) { //用枢轴价格
                out.levelPrices[bias + high] = pivot * out.priceUnit;
                start = high;
            } else {
                // Any other anchor goes one slot below high when lower levels exist, and stays at
                // high when lowerCount is 0.
                start = (out.lowerCount == 0 ? high : (high - 1));
                out.levelPrices[bias + start] = tmp * out.priceUnit;
            }

            // Bit i of map marks slot i as carrying an explicit gap. In mode 2 the bitmap has one
            // bit fewer than the level count, because the anchor needs none, and the shift aligns
            // its bit 0 with the lowest slot, high - lowerCount.
            int map = 0;
            if (levelMode == 1)//单档引用
                map = 1 << readBits(cHmax, true);
            else if (levelMode == 2)//按位图引用
                map = readBits(out.lowerCount + out.upperCount - 1, true) << (high - out.lowerCount);

            // Walking down from the anchor, a marked slot subtracts a tableR gap from its upper
            // neighbour and an unmarked slot is exactly one unit lower, so prices ascend with the
            // slot index. Example: a neighbour of 500 units and a gap of 3 give 497 units.
            for (int i = start - 1; i >= (high - out.lowerCount); i--) {
                if ((map & (1 << i)) != 0) //引用行情
                    out.levelPrices[bias + i] = decodeValue(tableR, new Integer(out.levelPrices[bias + i + 1] / out.priceUnit), true) * out.priceUnit;
                else //没有引用
                    out.levelPrices[bias + i] = out.levelPrices[bias + i + 1] - out.priceUnit;
            }
            // The walk up mirrors this, ending at slot high - 1 + upperCount. Example: high 5,
            // lowerCount 5, upperCount 5 and start 4 make the down walk fill slots 3..0 and this
            // walk fill slots 5..9, covering all ten.
            for (int i = start; i < (high - 1) + out.upperCount; i++) {
                if ((map & (1 << i)) != 0) //引用行情
                    out.levelPrices[bias + i + 1] = decodeValue(tableR, new Integer(out.levelPrices[bias + i] / out.priceUnit), false) * out.priceUnit;
                else //没有引用
                    out.levelPrices[bias + i + 1] = out.levelPrices[bias + i] + out.priceUnit;
            }
        } catch (Exception e) {
        }
        // Any read failure is caught inside the try, so slots not yet reached keep their previous
        // contents.
        return;
    }

    /**
     * 外部接口,解本幅行情
     * @param out 输出数据
     * @param equity 非0时为10档行情
     */
    public final void decodeLevels( CGoods out, byte equity) {

        // Ten-level data uses 5-bit slot positions and up to 10 slots per side; five-level data
        // uses 4 bits and 5 slots. The count fields are one bit narrower, reaching at most 15 or
        // 7.
        int pressCount, indexCount; //档数的位数,档数
        if( equity!=0 )
        {
            pressCount = 5;
            indexCount = 10;
        }
        else
        {
            pressCount = 4;
            indexCount = 5;
        }
        try {
            // Five-level data starts at offset 5, so in both layouts the boundary between lower
            // and upper slots falls at array index 10.
            int bias = 0; //档位数组的偏移
            if( equity == 0 )
                bias = indexCount;
            else
                bias = 0;


            //检查是否收缩
            byte compress = (byte)readBits(1, true);
            // A set flag means the counts are read from pressCount - 1 bits each; a clear flag
            // means both sides are full.
            if (compress != 0) {
                out.lowerCount = (byte)readBits(pressCount - 1, true);
                out.upperCount = (byte)readBits(pressCount - 1, true);
            } else {
                out.lowerCount = (byte)indexCount;
                out.upperCount = (byte)indexCount;
            }
            // Prices come first in the stream, and the volume codes follow them.
            decodeRow(indexCount, out, bias);
            // One volume is read per present slot, from indexCount - lowerCount up to indexCount +
            // upperCount - 1. Fund codes use tableAc and all others use tableL, whose H codes
            // scale by 100.
            for (int i = indexCount - out.lowerCount; i < indexCount + out.upperCount; i++){
                if(QuoteFormatter.isFundCode(out.goodsId)){
                    out.levelVolumes[bias + i] = decodeXInt(tableAc, null);
                }else{
                    out.levelVolumes[bias + i] = decodeXInt(tableL, null);
                }
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * 外部接口,相对上次数据解码各档行情
     * @param current 解压后的数据
     * @param last 上次数据
     * @param equity 非0时为10档行情
     */
    public final void decodeDiff( CGoods current, CGoods last, byte equity) {

        int pressCount = 4; //档数的位数
        int indexCount = 5; //档数

        if( equity != 0 )
        {
            pressCount = 5;
            indexCount = 10;
        }

        // This is the total slot count over both sides: 10 for five-level data and 20 for
        // ten-level data.
        int tmp = indexCount * 2;
        // These are the previous counts. For five-level data they are capped at 5 so that the
        // walks below stay within their 10 slots.
        byte cLSize = last.lowerCount;
        byte cRSize = last.upperCount;

        // This uses the same offset rule as decodeLevels, putting the side boundary at array index
        // 10.
        int bias = 0;
        bias = ( (equity==0) ? indexCount : 0 );

        if(equity==0){
            if(cLSize > indexCount)
                cLSize = (byte)indexCount;
            if(cRSize > indexCount)
                cRSize = (byte)indexCount;
        }

        try {
            // The two-bit change mode means: 0 nothing changed, 1 prices unchanged with volumes
            // recoded, 2 prices edited from the previous ones, 3 prices recoded in full.
            byte mode = (byte)readBits(2, true);
            // Mode 0 copies prices and the XInt32 references from last and skips the volume
            // section below entirely.
            if (mode == 0) {
                //数据未改变
                for (int i = 0; i < tmp; i++) {
                    current.levelPrices[bias + i] = last.levelPrices[bias + i];
                    current.levelVolumes[bias + i] = last.levelVolumes[bias + i];
                }
                current.lowerCount = cLSize;
                current.upperCount = cRSize;
            } else {
                //数据发生了改变
                long offsetValue[] = new long[20];
                // Volumes are rebuilt as 20 long totals: volumes carried over by price come first,
                // decoded deltas are added to them, and all totals are written to the output at
                // the end.
                for (int i = 0; i < offsetValue.length; i++)
                    offsetValue[i] = 0;
                // In mode 1, prices and counts are carried over unchanged and only the volume bits
                // are read below.
                if (mode == 1) {
                    //价格整体相等
                    for (int i = 0; i < tmp; i++)
                        current.levelPrices[bias + i] = last.levelPrices[bias + i];
                    current.lowerCount = cLSize;
                    current.upperCount = cRSize;
                } else {
                    //判断是否收缩
                    byte compress = (byte)readBits(1, true);
                    // Modes 2 and 3 read new counts the same way decodeLevels does.
                    if (compress != 0) {
                        current.lowerCount = (byte)readBits(pressCount - 1, true);
                        current.upperCount = (byte)readBits(pressCount - 1, true);
                    } else {
                        current.lowerCount = (byte)indexCount;
                        current.upperCount = (byte)indexCount;
                    }
                    if (mode == 2) {
                        //一般模式
                        int n = readBits(4, true); //模式类型
                        // Values 0..7 select a shift pattern: slot l1 is freed by moving the run
                        // between l1 and l2 one step toward l2, and is then refilled from tableP.
                        // Example for five levels with n 1: l1 is 5 and l2 is 9, slots 6..9 take
                        // last's slots 5..8, and slot 5 gets a new price.
                        if (n < 8) {
                            int l1, l2;
                            l1 = -1;
                            l2 = -1;

                            if (n == 0) {
                                l1 = 0;
                                l2 = tmp - 1;
                            } else if (n == 1) {
                                l2 = tmp - 1;
                                l1 = indexCount;
                            } else if (n == 2) {
                                l1 = 0;
                                l2 = indexCount - 1;
                            } else if (n == 3) {
                                l1 = indexCount - 1;
                                l2 = 0;
                            } else if (n == 4) {
                                l1 = tmp - 1;
                                l2 = indexCount;
                            } else if (n == 5) {
                                l1 = tmp - 1;
                                l2 = 0;
                            }
                            //复制上次价格后平移一格
                            for (int i = 0; i < tmp; i++) {
                                current.levelPrices[bias + i] = last.levelPrices[bias + i];
                            }
                            // When l1 < l2 the run moves up one slot; otherwise slots l2..l1-1
                            // take the value from one slot higher, which frees l1 at the top end.
                            if (l1 < l2) {
                                for (int i = l1; i < l2; i++) {
                                    current.levelPrices[bias + i + 1] = last.levelPrices[bias + i];
                                }
                            } else {
                                for (int i = l2; i < l1; i++) {
                                    current.levelPrices[bias + i] = last.levelPrices[bias + i + 1];
                                }
                            }

                            //读取pivot
                            int pivot = decodeValue(tableP, null, false);
                            // A value of 999999 empties slot l1. Otherwise the new price is pivot
                            // units above the slot below it, or, for slot 0, pivot units below
                            // slot 1.
                            if (pivot == 999999) {
                                current.levelPrices[l1 + bias] = 0;
                            } else {
                                if (l1 > 0)
                                    current.levelPrices[bias + l1] = pivot * current.priceUnit + current.levelPrices[l1 + bias - 1];
                                else
                                    current.levelPrices[bias] = current.levelPrices[bias + 1] - pivot * current.priceUnit;
                            }
                            //清空尾部
                            for (int i = current.upperCount + indexCount; i < tmp; i++)
                                current.levelPrices[bias + i] = 0;
                        } else {
                            //逐个插入或删除档位
                            int x = n - 8; //变动个数
                            // Values 8..15 give x = n - 8 insert or delete edits, applied while
                            // last's prices are merged into current; x of 0 copies the prices
                            // unchanged.
                            if (x == 0) {
                                //整体未改变
                                for (int i = 0; i < indexCount + current.upperCount; i++)
                                    current.levelPrices[bias + i] = last.levelPrices[bias + i];
                            } else {
                                int handled = 0; //已处理的变动个数
                                // Each edit is a pressCount-bit position, a delete flag, and for
                                // inserts a tableP gap. The next edit is read only after the
                                // current one has been applied, so an edit whose position the walk
                                // has already passed is never applied.
                                int pos = readBits(pressCount, true); //变动位置
                                int removed = readBits(1, true); //1为删除,0为插入
                                int chg = 0;
                                if (removed == 0)
                                    chg = decodeValue(tableP, null, false);
                                int cur = 0; //当前数据指针
                                int old = 0; //过去数据指针
                                // The walk stops at current's last upper slot. Once old reaches
                                // oldEnd, no more previous prices are copied, and those current
                                // slots keep their contents.
                                int curEnd = indexCount + current.upperCount;
                                int oldEnd = indexCount + cRSize;
                                while (cur < curEnd) {
                                    boolean changed = false;
                                    // A delete matches on last's index and drops that previous
                                    // slot without moving cur. An insert matches on current's
                                    // index and prices the slot as the previous current slot plus
                                    // chg units, as current.price minus chg units at slot 0, or as
                                    // 0 for 999999.
                                    if (pos == old && removed == 1) {
                                        //删除上次的一档
                                        old++;
                                        changed = true;
                                    } else if (pos == cur && removed == 0) {
                                        //插入新的一档
                                        if (chg == 999999)
                                            current.levelPrices[bias + cur] = 0;
                                        else if (cur > 0)
                                            current.levelPrices[bias + cur] = current.levelPrices[bias + cur - 1] + current.priceUnit * chg;
                                        else
                                            current.levelPrices[bias] = current.price - current.priceUnit * chg;
                                        // Only the current pointer moves on an insert, so the
                                        // previous slot at old is compared again on the next step.
                                        cur++;
                                        changed = true;
                                    } else {
                                        //沿用上次的价格
                                        if (old < oldEnd)
                                            current.levelPrices[bias + cur] = last.levelPrices[bias + old];
                                        // On an unedited step both pointers advance together.
                                        cur++;
                                        old++;
                                    }
                                    if (changed) {
                                        handled++;
                                        // After the last of the x edits, pos becomes -1, which no
                                        // index matches, so the remaining steps are plain copies.
                                        if (handled < x) {
                                            pos = readBits(pressCount, true);
                                            removed = readBits(1, true);
                                            chg = 0;
                                            if (removed == 0)
                                                chg = decodeValue(tableP, null, false);
                                            continue;
                                        }
                                        pos = -1;
                                    }
                                }
                            }
                        }
                    } else {
                        //整段改变
                        decodeRow(indexCount, current, bias);
                    }
                }

                //沿用上次各档的量
                if ( (cLSize > 0) || (cRSize > 0)) {
                    // Volumes are carried over by price: both arrays ascend with the index, so
                    // whichever pointer holds the lower price advances until equal prices meet. A
                    // volume is kept only when both slots lie on the same side of indexCount, so a
                    // price that crossed sides starts from zero.
                    int l = (indexCount - current.lowerCount); //当前数据指针
                    int i = (indexCount - cLSize); //过去数据指针
                    while (l < indexCount + current.upperCount && i < indexCount + cRSize) {
                        if ( (current.levelPrices[bias + l]) == (last.levelPrices[bias + i])) {
                            if ( ( (l < indexCount) && (i < indexCount)) ||
                                 ( (l >= indexCount) && (i >= indexCount))) {
                                offsetValue[ bias+l]= last.levelVolumes[bias + i].decode();
                            }
                            l++;
                            i++;
                        }
                        else {
                            if(current.levelPrices[bias + l] > last.levelPrices[bias + i])
                                i++;
                            else
                                l++;
                        }
                    }
                    // The volume traded since last is subtracted from the slot holding the current
                    // price, checking the top lower slot before the bottom upper slot. Example: a
                    // volume going from 1000 to 1300 removes 300 from that slot.
                    if(current.levelPrices[bias + (indexCount - 1)] == current.price){
                        offsetValue[bias + (indexCount - 1)] = offsetValue[bias + (indexCount - 1)] - (current.volume.decode() - last.volume.decode());
                    }else if(current.levelPrices[bias + indexCount] == current.price){
                        offsetValue[bias + indexCount] = offsetValue[bias + indexCount] - (current.volume.decode() - last.volume.decode());
                    }
                }

                //处理压缩的量数据
                XInt32 tmpOut = new XInt32();
                // For volume deltas, flag 0 lists up to three slots by pressCount-bit offset, and
                // flag 1 gives a bitmap over the present levels, aligned the same way as in
                // decodeRow.
                if ((byte)readBits(1, true) == 0) {
                    //逐个给出的档位
                    int count = readBits(2, true);
                    for (int i = 0; i < count; i ++) {
                        int off = readBits(pressCount, true);
                        tmpOut = QuoteFormatter.isFundCode(current.goodsId) ? decodeXInt(tableAd, null) : decodeXInt(tableM, null);
                        // Listed offsets are added at bias + off, so off counts from the first
                        // slot of this layout.
                        offsetValue[bias + off] = offsetValue[off + bias] + tmpOut.decode();
                    }
                } else {
                    //按位图给出的档位
                    int map = readBits(current.lowerCount + current.upperCount, true) << (indexCount - current.lowerCount);
                    // After the shift, bit i of map marks slot bias + i. Fund codes take deltas
                    // from tableAd, and all others from tableM, whose shorter h codes scale by
                    // 100.
                    for (int i = 0; i < tmp; i ++){
                        if ((map & (1 << i)) != 0) {
                            tmpOut = QuoteFormatter.isFundCode(current.goodsId) ? decodeXInt(tableAd, null) : decodeXInt(tableM, null);
                            offsetValue[bias + i] = offsetValue[bias + i] + tmpOut.decode();
                        }
                    }
                }
                // All 20 slots are written, including those outside a five-level layout, which get
                // 0 unless set above; a missing XInt32 is created first.
                for (int i = 0; i < 20; i ++){
                    if ( current.levelVolumes[i] == null)
                        current.levelVolumes[i] = new XInt32();
                    current.levelVolumes[i].encode(offsetValue[i]);
                }
            }
        } catch (Exception e) {
        }
        return;
    }

    /**
     * 解码首档行情
     * @param current 输出数据
     */
    public final void decodeInitial( CGoods current) {
        // For the first record of a group, the price in slot 9 is the trade price plus a tableJ
        // delta, and slot 10 copies it.
        try {
              //组间第一幅行情压缩处理
                      current.levelPrices[9]= decodeValue(tableJ, new Integer( current.price / current.priceUnit), false) * current.priceUnit;
                      current.levelPrices[10]= current.levelPrices[9];

                      // Slots 9 and 10 receive the same XInt32 object, not two separate ones.
                      current.levelVolumes[9] = decodeXInt(tableK, null);
                      current.levelVolumes[10] = current.levelVolumes[9];

                      // The flag picks which neighbour gets a further volume: set means slot 8
                      // below, clear means slot 11 above. The other slot is left untouched.
                      if ( (byte)readBits(1, true) != 0)
                          current.levelVolumes[8] = decodeXInt(tableK, null);
                      else
                          current.levelVolumes[11] = decodeXInt(tableK, null);

                      // levelState is set to 1 only after every read has succeeded; a failure
                      // skips it.
                      current.levelState = 1;
        } catch (Exception e) {
        }
        return;
    }

    /**
     * 相对上次数据解码首档行情
     * @param current 解压后行情数据
     * @param last 上次数据
     */
    public final void decodeRelative( CGoods current, CGoods last) {

        // This works like decodeInitial but relative to last: the price delta is applied to last's
        // slot 9, and each volume is decoded from tableL against last's volume in the same slot.
        try {
              //组间第一幅行情压缩处理
                      current.levelPrices[9]= decodeValue(tableJ, new Integer( last.levelPrices[9] / current.priceUnit), false) * current.priceUnit;
                      current.levelPrices[10]= current.levelPrices[9];

                      current.levelVolumes[9] = decodeXInt(tableL, last.levelVolumes[9]);
                      current.levelVolumes[10] = current.levelVolumes[9];

                      // The slot that is not chosen is reset with setValue(0) on current's
                      // existing object. If that slot is null, the call throws, and the catch
                      // skips levelState.
                      if ( (byte)readBits(1, true) != 0) {
                          current.levelVolumes[8] = decodeXInt(tableL, last.levelVolumes[8]);
                          current.levelVolumes[11].setValue(0);
                      } else {
                          current.levelVolumes[11] = decodeXInt(tableL, last.levelVolumes[11]);
                          current.levelVolumes[8].setValue(0);
                      }

                      // This is reached only when every read succeeds.
                      current.levelState = 1;
        } catch (Exception e) {
        }
        return;
    }
}
