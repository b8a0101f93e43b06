/*
 * Holds color values as public static ints that other code reads when drawing. There are two
 * parallel sets: one with plain names and one whose names end in _black.
 */
package com.galvizo.data;

/**
 * The fields are not final, so any code can reassign a color at runtime, and every later reader
 * sees the new value.
 */
public class ColorThemes {
    // TEXTCOLOR-IGNORE-BEGIN
    public static int colorRiseTheme = 0xFFFF3B30; // 涨
    public static int colorFallTheme = 0xFF1FA737; // 跌
    public static int colorEqualTheme = 0xFF8E8E8E; // 平
    public static int colorDefaultTheme = 0xFF000000;
    public static int colorOthersTheme = 0xFF3D3D3D;
    public static int color5DaysTheme = 0xFF0090FF;
    public static int colorDefaultTextTheme = 0xFF58595B; 
    public static int colorRgbVolumnTheme = 0xFF8E8E8E;
    public static int colorRgbNameCodeTheme = 0xFF8E8E8E;
    public static int colorRgbTextTheme = 0xFF000000;
    public static int colorRgbAmountTheme = 0xFF3D3D3D;
    public static int colorRgbMonoTheme = 0xFF58595B;
    public static int colorRgbMonoTextTheme = 0xFF000000;
    
    public static int colorHighLightTheme = 0xFF8E8E8E;
    public static int colorHighLightTextTheme = 0xFFFFFFFF;

    // TEXTCOLOR-IGNORE-BEGIN
    public static int colorRiseTheme_black = 0xFFF5380A; // 涨
    public static int colorFallTheme_black = 0xFF1D9F3A; // 跌
    public static int colorEqualTheme_black = 0xFF8E8E8E; // 平
    /**
     * Each name in this set matches a field in the first set with _black added, so switching sets
     * is a matter of picking the name with or without the suffix.
     */
    public static int colorDefaultTheme_black = 0xFFFFFFFF;
    public static int colorOthersTheme_black = 0xFFE0E0E0;
    public static int color5DaysTheme_black = 0xFF0090FF;
    public static int colorDefaultTextTheme_black = 0xFFE0E0E0; 
    public static int colorRgbVolumnTheme_black = 0xFFE0E0E0;
    public static int colorRgbNameCodeTheme_black = 0xFF8E8E8E;
    public static int colorRgbTextTheme_black = 0xFFFFFFFF;
    public static int colorRgbAmountTheme_black = 0xFF00FFFF;
    public static int colorRgbMonoTheme_black = 0xFFE0E0E0;
    public static int colorRgbMonoTextTheme_black = 0xFF000000;
    
    public static int colorHighLightTheme_black = 0xFF8E8E8E;
    public static int colorHighLightTextTheme_black = 0xFFFFFFFF;
}
