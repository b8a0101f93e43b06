/*
 * Chooses a text color for one quote field and draws its formatted text onto an Android Canvas. A
 * QuoteFormatter held in data supplies the field type, the value, a comparison base in digits, a
 * market code and a holding direction. The setters write straight into that object, and getText,
 * draw and the color methods read it back. The field type picks a branch: some types get a fixed
 * theme color, others compare the value with zero or with digits to choose the rise, fall or equal
 * color. getColor and getPaletteColor return a color without drawing; getPaletteColor takes its
 * colors from a palette the caller passes in.
 */
package com.galvizo.data.quote;

import android.graphics.Canvas;
import android.graphics.Paint;

import cn.galvizo.ThemeResources;
import cn.galvizo.ThemeUtil;

import com.galvizo.data.AppUtil;
import com.galvizo.data.ColorThemes;
import com.galvizo.data.StyleConfig;

public final class QuoteCell
{
  /**
   * These palette colors are copied in by getPaletteColor on each call and read by pickColor. They
   * hold 0 until getPaletteColor first runs.
   */
  private int nameCodeColor;
  private int riseColor;
  /**
   * Public paint used for all drawing. While it is null, draw returns without drawing anything,
   * and every constructor except QuoteCell(Paint) leaves it null.
   */
  public Paint paint = null;
  /**
   * Starts as a freshly built formatter so the setters work before setData is called. setData and
   * QuoteCell(QuoteFormatter) replace it with the caller's object, which the setters then write
   * into directly.
   */
  private QuoteFormatter data = new QuoteFormatter();
  /**
   * Text size passed to every drawTextAligned call. It stays 0 unless a caller assigns it.
   */
  public float fontSize;
  private int fallColor;
  private int equalColor;
  private int textColor;
  private int highlightColor;
  private int amountColor;
  private int volumeColor;
  private int monoColor;
  
  public QuoteCell() {}
  
  /**
   * Keeps the caller's Paint, which draw uses for both text and symbols. data stays the freshly
   * built formatter.
   */
  public QuoteCell(Paint p)
  {
    this.paint = p;
  }
  
  /**
   * Uses the given formatter as data and leaves paint null, so draw does nothing until paint is
   * assigned.
   */
  public QuoteCell(QuoteFormatter p)
  {
    this.data = p;
  }
  
  /**
   * Swaps the formatter that every later setter, draw and color call works on.
   */
  public final void setData(QuoteFormatter p)
  {
    this.data = p;
  }
  
  /**
   * Draws data.formatValue() at (x, y) with the given alignment and picks the color from the field
   * type; a type that matches no branch draws nothing. getColor picks its colors separately and
   * for some types differently, for example type 5 uses ColorThemes.colorRgbAmountTheme here but
   * the 5-days theme color in getColor. A change to one method therefore does not carry over to
   * the other.
   */
  public final void draw(Canvas canvas, float x, float y, Paint.Align align)
  {
    if (this.paint != null) {
      // Type -2 is always drawn in the name/code theme color, whatever the value.
      if (this.data.fieldType == -2) {
        AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbNameCodeTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 0) || (this.data.fieldType == 1) || (this.data.fieldType == 3) || (this.data.fieldType == 4) || (this.data.fieldType == 2) || (((this.data.fieldType >= 51) && (this.data.fieldType <= 70))) || (this.data.fieldType == 39) || (this.data.fieldType == 94) || (this.data.fieldType == 94) || (this.data.fieldType == 50) || (this.data.fieldType == 49)) {
        // The value is narrowed to int before comparing, so the result holds only while value fits
        // in an int. Example: value 1050 against digits (the previous close, see setPreClose) 1000 gives the rise color.
        AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, compareColor((int)this.data.value, this.data.digits), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 5) || (this.data.fieldType == 1029) || (this.data.fieldType == -5) || (this.data.fieldType == -6) || (((this.data.fieldType >= 71) && (this.data.fieldType <= 90)))) {
        // In this group, -6 compares the value with zero and 1029 and -5 take the fixed fall and
        // rise colors. Type 5 takes a static amount color, and the remaining types, 71 to 90, take
        // the volume theme color.
        int color = 0;
        if (this.data.fieldType == -6) {
          color = compareColor((int)this.data.value, 0);
        } else if (this.data.fieldType == 1029) {
          color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
        } else if (this.data.fieldType == -5) {
          color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
        } else if (this.data.fieldType == 5) {
          // Type 5 reads the static ColorThemes field instead of resolving a color through
          // ThemeUtil.
          color = ColorThemes.colorRgbAmountTheme;
        } else {
          color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
        }

        AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, color, this.fontSize, this.paint);
      } else if ((this.data.fieldType == 6) || (this.data.fieldType == 992)) {
        AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbAmountTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 990) || (this.data.fieldType == 991) || (this.data.fieldType == 995)) {
      	// Types 990, 991 and 995, like 22, 24, 25 and 1000 further down, use the text theme color.
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 994) || (this.data.fieldType == 993)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorHighLightTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 20) || (this.data.fieldType == 21)) {
      	int color = 0;
      	// The comparison uses the full long value with no narrowing: zero takes the text color, a
      	// positive value the rise color and a negative value the fall color.
      	if (this.data.value == 0L) {
          color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
        } else if (this.data.value > 0L) {
      	  color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
        } else {
          color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
        }

      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, color, this.fontSize, this.paint);
      } else if ((this.data.fieldType == 22) || (this.data.fieldType == 24) || (this.data.fieldType == 25)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == -105) {
      	// unit suffix appended to the formatted amount
      	String unit = "";
        // Outside index or fund markets the suffix depends on magnitude. A value of -5000 has an
        // absolute value of 5000, which is below 10000, so 万 is appended, while 25000 gets 亿.
        // Index or fund markets always get 亿.
        if (!QuoteFormatter.isIndexOrFund(this.data.market)) {
      	  if (Math.abs(this.data.value) < 10000L) {
            unit = "万";
          } else {
            unit = "亿";
          }
        } else {
          unit = "亿";
        }

      	AppUtil.drawTextAligned(canvas, this.data.formatValue() + unit, x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbAmountTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == -104) || (this.data.fieldType == -101) || (this.data.fieldType == -103) || (this.data.fieldType == 26) || (this.data.fieldType == -102)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == -9) || (this.data.fieldType == -10) || (this.data.fieldType == -11)) {
      	// Types -9 and -10 are drawn 10 px left of x in the text color. Type -11 stays at x and is
      	// colored by the sign of holdingDirection through compareColor against zero.
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), (this.data.fieldType == -11) ? x : x - 10.0F, y, align, (this.data.fieldType == -11) ? compareColor(this.data.holdingDirection, 0) : ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 1027) || (this.data.fieldType == -8)) {
        // The shared paint's color is set before drawSymbol because drawSymbol takes the paint but
        // no color argument. The symbol sits 5 px left of x and half a font height below y, less 4
        // px, and the text goes 10 px left of x in the volume color.
        this.paint.setColor(compareColor(this.data.holdingDirection, 0));
        AppUtil.drawSymbol(canvas, this.data.holdingDirection, x - 5.0F, y + StyleConfig.g_nFontHeight / 2 - 4.0F, this.paint);
        AppUtil.drawTextAligned(canvas, this.data.formatValue(), x - 10.0F, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == 41) {
      	// This branch and several below compare the value, narrowed to int, with zero: 12 gives
      	// the rise color, -3 the fall color and 0 the equal color.
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, compareColor((int)this.data.value, 0), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 42) || (this.data.fieldType == 93) || (this.data.fieldType == 46) || (this.data.fieldType == 48) || (this.data.fieldType == -7) || (this.data.fieldType == 1003)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, compareColor((int)this.data.value, 0), this.fontSize, this.paint);
      } else if (this.data.fieldType == 91) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == 92) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == 40) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == 1000) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 1006) || (this.data.fieldType == 1007) || (this.data.fieldType == 1008) || (this.data.fieldType == 1012)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 29) || (this.data.fieldType == 1010) || (this.data.fieldType == 1009)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbAmountTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 28) || (this.data.fieldType == 1001) || (this.data.fieldType == 1002)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, compareColor((int)this.data.value, 0), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 30) || (this.data.fieldType == 1004) || (this.data.fieldType == 1005)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, compareColor((int)this.data.value, 0), this.fontSize, this.paint);
      } else if (this.data.fieldType == 97) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme), this.fontSize, this.paint);
      } else if (this.data.fieldType == 98) {
      	// Type 98 uses StyleConfig.g_rgbEqual directly rather than a theme lookup.
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, StyleConfig.g_rgbEqual, this.fontSize, this.paint);
      } else if (this.data.fieldType == 99) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == -100) || (this.data.fieldType == 1011) || (this.data.fieldType == 7)) {
      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbMonoTheme), this.fontSize, this.paint);
      } else if ((this.data.fieldType == 12) || (this.data.fieldType == 13) || (this.data.fieldType == 14) || (this.data.fieldType == 16) || (this.data.fieldType == 17) || (this.data.fieldType == 18) || (this.data.fieldType == 19)) {
      	// Types 12, 13, 14 and 17 keep the mono color. Types 18 and 19 take the rise color only
      	// when the value is positive, so zero is drawn as fall. Type 16 compares the value with
      	// digits, so 1000 against 1000 is not greater and gives fall.
      	int color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbMonoTheme);
      	if ((this.data.fieldType == 18) || (this.data.fieldType == 19)) {
          if (this.data.value > 0L) {
            color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
          } else {
            color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
          }
        } else if (this.data.fieldType == 16) {
          if (this.data.value > this.data.digits) {
            color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
          } else {
            color = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
          }
        }

      	AppUtil.drawTextAligned(canvas, this.data.formatValue(), x, y, align, color, this.fontSize, this.paint);
      }

    }
  }

  /**
   * Returns the color for the current field type without drawing, starting from the default theme
   * color, which any type matching no branch keeps. The branch order follows draw, but some colors
   * differ: 6 and 992 get the others theme here. Types 27 and 104 are compared with zero here but
   * have no branch in draw.
   */
  public final int getColor()
  {
    int ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorDefaultTheme);
    if (this.data.fieldType == -2) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbNameCodeTheme);
    } else if ((this.data.fieldType == 0) || (this.data.fieldType == 1) || (this.data.fieldType == 3) || (this.data.fieldType == 4) || (this.data.fieldType == 2) || (((this.data.fieldType >= 51) && (this.data.fieldType <= 70))) || (this.data.fieldType == 39) || (this.data.fieldType == 94) || (this.data.fieldType == 50) || (this.data.fieldType == 49)) {
      // Type 2 with a zero value gets the equal color directly, whatever digits (the previous close) holds.
      if ((this.data.fieldType == 2) && (this.data.value == 0L)) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorEqualTheme); 
      } else {
        // The remaining types in this group compare the int-narrowed value with digits, so a value
        // of 990 against 1000 gives the fall color.
        ret = compareColor((int)this.data.value, this.data.digits);
      }
    } else if ((this.data.fieldType == 5) || (this.data.fieldType == 1029) || (this.data.fieldType == -5) || (this.data.fieldType == -6) || (((this.data.fieldType >= 71) && (this.data.fieldType <= 90)))) {
      if (this.data.fieldType == -6) {
        ret = compareColor((int)this.data.value, 0);
      } else if (this.data.fieldType == 1029) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
      } else if (this.data.fieldType == -5) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
      } else {
        // Type 5 and types 71 to 90 share the 5-days theme color here.
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.color5DaysTheme);
      }

    } else if ((this.data.fieldType == 6) || (this.data.fieldType == 992)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorOthersTheme);
    } else if ((this.data.fieldType == 990) || (this.data.fieldType == 991) || (this.data.fieldType == 995)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
    } else if ((this.data.fieldType == 994) || (this.data.fieldType == 993)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorHighLightTheme);
    } else if ((this.data.fieldType == 20) || (this.data.fieldType == 21)) {
      if (this.data.value == 0L) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
      } else if (this.data.value > 0L) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
      } else {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
      }

    } else if ((this.data.fieldType == 22) || (this.data.fieldType == 24) || (this.data.fieldType == 25)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
    } else if (this.data.fieldType == -105) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbAmountTheme);
    } else if (this.data.fieldType == -104) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
    } else if ((this.data.fieldType == -9) || (this.data.fieldType == -10) || (this.data.fieldType == -11)) {
      ret = (this.data.fieldType == -11) ? compareColor(this.data.holdingDirection, 0) : ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
    } else if ((this.data.fieldType == 20) || (this.data.fieldType == 21) || (this.data.fieldType == 26)) {
      if (this.data.value == 0L) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
      } else if (this.data.value > 0L) {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
      } else {
        ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
      }

    } else if ((this.data.fieldType == 22) || (this.data.fieldType == 24) || (this.data.fieldType == 25)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
    } else if (this.data.fieldType == -105) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbAmountTheme);
    } else if (this.data.fieldType == -104) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
    } else if ((this.data.fieldType == 1027) || (this.data.fieldType == -8)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
    } else if (this.data.fieldType == 41) {
      ret = compareColor((int)this.data.value, 0);
    } else if ((this.data.fieldType == 42) || (this.data.fieldType == 93) || (this.data.fieldType == 46) || (this.data.fieldType == 48) || (this.data.fieldType == -7) || (this.data.fieldType == 1003) || (this.data.fieldType == 27) || (this.data.fieldType == 104)) {
      ret = compareColor((int)this.data.value, 0);
    } else if (this.data.fieldType == 91) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.color5DaysTheme);
    } else if (this.data.fieldType == 92) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.color5DaysTheme);
    } else if (this.data.fieldType == 40) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
    } else if (this.data.fieldType == 1000) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbTextTheme);
    } else if ((this.data.fieldType == 1006) || (this.data.fieldType == 1007) || (this.data.fieldType == 1008) || (this.data.fieldType == 1012)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbVolumnTheme);
    } else if ((this.data.fieldType == 29) || (this.data.fieldType == 1010) || (this.data.fieldType == 1009)) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorOthersTheme);
    } else if ((this.data.fieldType == 28) || (this.data.fieldType == 1001) || (this.data.fieldType == 1002)) {
      ret = compareColor((int)this.data.value, 0);
    } else if ((this.data.fieldType == 30) || (this.data.fieldType == 1004) || (this.data.fieldType == 1005)) {
      ret = compareColor((int)this.data.value, 0);
    } else if (this.data.fieldType == 97) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
    } else if (this.data.fieldType == 98) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorEqualTheme);
    } else if (this.data.fieldType == 99) {
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
    } else if ((this.data.fieldType == -100) || (this.data.fieldType == 1011) || (this.data.fieldType == 7)) {
      // Types -100, 1011 and 7 get the default theme color here, while draw uses the mono theme
      // color for them.
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorDefaultTheme);
    } else if ((this.data.fieldType == 12) || (this.data.fieldType == 13) || (this.data.fieldType == 14) || (this.data.fieldType == 16) || (this.data.fieldType == 17) || (this.data.fieldType == 18) || (this.data.fieldType == 19)) {
      // Same rules as in draw: 18 and 19 are fall unless the value is positive, 16 is rise only
      // above digits, and the rest stay mono.
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRgbMonoTheme);
      if ((this.data.fieldType == 18) || (this.data.fieldType == 19)) {
        if (this.data.value > 0L) {
          ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
        } else {
          ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
        }
      } else if (this.data.fieldType == 16) {
        if (this.data.value > this.data.digits) {
          ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme);
        } else {
          ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme);
        }
      }
    }

    return ret;
  }

  /**
   * Static three-way comparison against the theme colors: a value above compareto gives rise,
   * below it gives fall, and equal gives the equal color. Callers narrow a long value to int
   * first, so 3000000000 becomes -1294967296 and compares as negative.
   */
  public static int compareColor(int value, int compareto)
  {
    return (value > compareto) ? ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorRiseTheme) : ((value < compareto) ? ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorFallTheme) : ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorEqualTheme));
  }

  /**
   * Resolves the color from a caller-supplied palette, in order: name/code, rise, fall,
   * equal, text, highlight, amount, volume, mono. Returns -1 for unhandled field types.
   */
  public final int getPaletteColor(int... colors)
  {
    // The palette must hold at least nine entries, or these reads throw
    // ArrayIndexOutOfBoundsException before any color is chosen. The entries are stored in fields
    // first because pickColor reads the rise, fall and equal colors from them.
    int ret = -1;
    this.nameCodeColor = colors[0];
    this.riseColor = colors[1];
    this.fallColor = colors[2];
    this.equalColor = colors[3];
    this.textColor = colors[4];
    this.highlightColor = colors[5];
    this.amountColor = colors[6];
    this.volumeColor = colors[7];
    this.monoColor = colors[8];
    if (this.data.fieldType == -2) {
      ret = this.nameCodeColor;
    } else if ((this.data.fieldType == 0) || (this.data.fieldType == 1) || (this.data.fieldType == 3) || (this.data.fieldType == 4) || (this.data.fieldType == 2) || (((this.data.fieldType >= 51) && (this.data.fieldType <= 70))) || (this.data.fieldType == 39) || (this.data.fieldType == 94) || (this.data.fieldType == 50) || (this.data.fieldType == 49)) {
      // These types go through pickColor against digits, so a zero value gives the equal color
      // even when digits is nonzero. getColor does this only for type 2.
      ret = pickColor((int)this.data.value, this.data.digits);
    } else if ((this.data.fieldType == 5) || (this.data.fieldType == 1029) || (this.data.fieldType == -5) || (this.data.fieldType == -6) || (((this.data.fieldType >= 71) && (this.data.fieldType <= 90)))) {
      if (this.data.fieldType == -6) {
        ret = pickColor((int)this.data.value, 0);
      } else if (this.data.fieldType == 1029) {
        ret = this.fallColor;
      } else if (this.data.fieldType == -5) {
        ret = this.riseColor;
      } else {
        // Type 5 and types 71 to 90 take the palette's volume color.
        ret = this.volumeColor;
      }

    } else if ((this.data.fieldType == 6) || (this.data.fieldType == 992)) {
      // Types 6 and 992 ignore the palette and resolve the others theme color, as getColor does.
      ret = ThemeUtil.resolveColor(ThemeResources.ColorFieldNames.colorOthersTheme);
    } else if ((this.data.fieldType == 990) || (this.data.fieldType == 991) || (this.data.fieldType == 995)) {
      ret = this.textColor;
    } else if ((this.data.fieldType == 994) || (this.data.fieldType == 993)) {
      ret = this.highlightColor;
    } else if ((this.data.fieldType == 20) || (this.data.fieldType == 21)) {
      if (this.data.value == 0L) {
        ret = this.textColor;
      } else if (this.data.value > 0L) {
        ret = this.riseColor;
      } else {
        ret = this.fallColor;
      }

    } else if ((this.data.fieldType == 22) || (this.data.fieldType == 24) || (this.data.fieldType == 25)) {
      ret = this.textColor;
    } else if (this.data.fieldType == -105) {
      ret = this.amountColor;
    } else if (this.data.fieldType == -104) {
      ret = this.volumeColor;
    } else if ((this.data.fieldType == -9) || (this.data.fieldType == -10) || (this.data.fieldType == -11)) {
      // Type -11 compares holdingDirection with zero through pickColor, while -9 and -10 take the
      // palette's text color.
      ret = (this.data.fieldType == -11) ? pickColor(this.data.holdingDirection, 0) : this.textColor;
    } else if ((this.data.fieldType == 20) || (this.data.fieldType == 21) || (this.data.fieldType == 26)) {
      if (this.data.value == 0L) {
        ret = this.textColor;
      } else if (this.data.value > 0L) {
        ret = this.riseColor;
      } else {
        ret = this.fallColor;
      }

    } else if ((this.data.fieldType == 22) || (this.data.fieldType == 24) || (this.data.fieldType == 25)) {
      ret = this.textColor;
    } else if (this.data.fieldType == -105) {
      ret = this.amountColor;
    } else if (this.data.fieldType == -104) {
      ret = this.volumeColor;
    } else if ((this.data.fieldType == 1027) || (this.data.fieldType == -8)) {
      ret = this.volumeColor;
    } else if (this.data.fieldType == 41) {
      ret = pickColor((int)this.data.value, 0);
    } else if ((this.data.fieldType == 42) || (this.data.fieldType == 93) || (this.data.fieldType == 46) || (this.data.fieldType == 48) || (this.data.fieldType == -7) || (this.data.fieldType == 1003)) {
      ret = pickColor((int)this.data.value, 0);
    } else if (this.data.fieldType == 91) {
      ret = this.volumeColor;
    } else if (this.data.fieldType == 92) {
      ret = this.volumeColor;
    } else if (this.data.fieldType == 40) {
      ret = this.volumeColor;
    } else if (this.data.fieldType == 1000) {
      ret = this.textColor;
    } else if ((this.data.fieldType == 1006) || (this.data.fieldType == 1007) || (this.data.fieldType == 1008) || (this.data.fieldType == 1012)) {
      ret = this.volumeColor;
    } else if ((this.data.fieldType == 29) || (this.data.fieldType == 1010) || (this.data.fieldType == 1009)) {
      ret = this.amountColor;
    } else if ((this.data.fieldType == 28) || (this.data.fieldType == 1001) || (this.data.fieldType == 1002)) {
      ret = pickColor((int)this.data.value, 0);
    } else if ((this.data.fieldType == 30) || (this.data.fieldType == 1004) || (this.data.fieldType == 1005)) {
      ret = pickColor((int)this.data.value, 0);
    } else if (this.data.fieldType == 97) {
      ret = this.riseColor;
    } else if (this.data.fieldType == 98) {
      ret = this.equalColor;
    } else if (this.data.fieldType == 99) {
      ret = this.fallColor;
    } else if ((this.data.fieldType == -100) || (this.data.fieldType == 1011) || (this.data.fieldType == 7)) {
      ret = this.monoColor;
    } else if ((this.data.fieldType == 12) || (this.data.fieldType == 13) || (this.data.fieldType == 14) || (this.data.fieldType == 16) || (this.data.fieldType == 17) || (this.data.fieldType == 18) || (this.data.fieldType == 19)) {
      // Mirrors draw's mono group, with palette entries in place of theme colors.
      ret = this.monoColor;
      if ((this.data.fieldType == 18) || (this.data.fieldType == 19)) {
        if (this.data.value > 0L) {
          ret = this.riseColor;
        } else {
          ret = this.fallColor;
        }
      } else if (this.data.fieldType == 16) {
        if (this.data.value > this.data.digits) {
          ret = this.riseColor;
        } else {
          ret = this.fallColor;
        }
      }
    }

    return ret;
  }

  /**
   * Works like compareColor but reads the palette fields, and it checks for a zero value before
   * comparing. pickColor(0, 1000) gives equalColor where compareColor(0, 1000) gives the fall
   * color, and pickColor(1200, 1000) gives riseColor.
   */
  private int pickColor(int value, int base)
  {
  	return value == 0 ? this.equalColor : (value > base ? this.riseColor : (value < base ? this.fallColor : this.equalColor));
  }

  /**
   * Stores the comparison base in data.digits, which the price-style branches and type 16 compare
   * the value against. getPreClose reads the same field back.
   */
  public final void setPreClose(int preClose)
  {
    this.data.digits = preClose;
  }

  public final int getPreClose()
  {
    return this.data.digits;
  }

  /**
   * The short is widened into data.fieldType, which selects the branch in draw, getColor and
   * getPaletteColor.
   */
  public final void setType(short type)
  {
    this.data.fieldType = type;
  }

  /**
   * The code goes into data.market, which only the -105 branch of draw reads, through
   * QuoteFormatter.isIndexOrFund.
   */
  public final void setCode(int code)
  {
    this.data.market = code;
  }

  /**
   * The value is kept as a long. Most comparison branches narrow it to int, while types 16, 18,
   * 19, 20 and 21 compare it as a long.
   */
  public final void setValue(long value)
  {
    this.data.value = value;
  }

  /**
   * Returns the text that draw shows, without the unit suffix the -105 branch appends.
   */
  public final String getText()
  {
    return this.data.formatValue();
  }
}
