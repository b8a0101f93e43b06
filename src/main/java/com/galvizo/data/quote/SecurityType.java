/*
 * Turns an integer security code into a short type value: it first checks index code ranges, then
 * splits the code into a market number (millions) and a remainder whose leading digits pick the
 * type. typeName turns a type back into a label, and the predicates group types into stock, index,
 * block, overseas and fund sets.
 */
package com.galvizo.data.quote;

/**
 * Security type utilities — determines market type from code.
 */
public final class SecurityType {

    private static String[] typeNames = {
        "沪深Ａ股", "上证Ａ股", "上证Ｂ股", "深证Ａ股", "深证Ｂ股",
        "上证基金", "深证基金", "上证债券", "深证债券", "中小板",
        "权证", "指数", "自选股", "最近浏览", "概念板块",
        "行业板块", "地区板块", "开放基金", "板块资金", "股指期货",
        "香港H股", "香港主板", "重点指数"
    };

    public static short typeOfCode(int code) {
        // Example: 1300750 gives market 1 and sub 300750, whose prefix 30 yields -14.
        int market = code / 1000000;
        int sub = code % 1000000;

        // 指数
        if (code / 1000 == 0 || code / 1000 == 1399 || code / 1000 == 5500) {
            return 11;
        }

        switch (market) {
            case 0: // 上海
                if (sub / 100000 == 3 || sub / 100000 == 6) return 1;
                if (sub / 100000 == 9) return 2;
                if (sub / 100000 == 5) {
                    if (sub / 10000 == 58) return 10;
                    return 5;
                }
                return 7;

            case 1: // 深圳
                int prefix = sub / 10000;
                int prefix2 = sub / 100000;
                if (prefix == 0) {
                    // Example: sub 2500 returns 9 and sub 600 returns 3.
                    return sub >= 2001 && sub <= 2999 ? (short) 9 : (short) 3;
                }
                if (prefix == 20) return 4;
                if (prefix == 30) return -14;
                if (prefix >= 15 && prefix <= 18) return 6;
                if (prefix == 3) return 10;
                // Check order matters: any prefix2 other than 4 or 8 returns 8, so 42 is reached
                // only for prefixes 43 and 83.
                if (prefix2 != 4 && prefix2 != 8) return 8;
                if (prefix == 43 || prefix == 83) return 42;
                return 99;

            case 2: // 板块
                // Example: 2002123 gives sub 2123, idx 2, type 15.
                long idx = sub / 1000;
                if (idx == 1) return 14;
                if (idx == 2) return 15;
                if (idx == 3) return 16;
                if (idx == 5) return 46;
                if (idx == 6) return 45;
                return 99;

            case 3: return 20;
            case 4: return 19;
            case 5: return 21;
            case 6: return 99;
        }
        return 99;
    }

    public static String typeName(short type) {
        // Types 0 through 22 index the 23-name table directly; other values return "" apart from
        // -14 and 41.
        if (type >= 0 && type <= 22) return typeNames[type];
        if (type == -14) return "创业板";
        if (type == 41) return "国债期货";
        return "";
    }

    public static boolean isType18(short type) { return type == 18; }
    /** A-shares, B-shares and the SME board (types 1..4 and 9). */
    public static boolean isStockType(short type) {
        return (type >= 1 && type <= 4) || type == 9;
    }
    /** Indexes (11) and key indexes (22). */
    public static boolean isIndexType(short type) {
        return type == 11 || type == 22;
    }

    public static boolean isDerivativeType(short type) {
        // Math.abs makes -14 count as well as 14.
        return 15 == Math.abs(type)
            || 14 == Math.abs(type)
            || 16 == Math.abs(type);
    }

    public static boolean isStockCode(int code) {
        // Unlike isStockType, this excludes B-shares (2, 4) and includes -14.
        short type = typeOfCode(code);
        return type == 1
            || type == 3
            || type == 9
            || type == -14;
    }

    /** Hong Kong markets: 20 香港H股, 21 香港主板. */
    public static boolean isOverseasType(short type) {
        return type == 20 || type == 21;
    }

    public static boolean isFundType(short type) {
        // Returns true for the index types 11 and 22 as well as futures types 19 and 41.
        return type == 11
            || type == 22
            || type == 19
            || type == 41;
    }
}
