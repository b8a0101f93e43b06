/*
 * Turns raw integer quote values into display strings for quote list columns. A caller fills the
 * public fields, chiefly market (the security code), fieldType (the column) and value, plus time,
 * holdings, holdingDirection, suspended, keepDecimals or showSign for the columns that read them,
 * and then calls formatValue or toString. formatValue picks a scaling and unit for that column and
 * hands the work to the static helpers. Those helpers print fixed-point numbers, shorten large
 * counts with 万 and 亿, and sort codes by numeric range, and that range decides how many decimals a
 * price gets. columnTitle gives the matching header text, and the other statics do clock, date and
 * list chores.
 */
package com.galvizo.data.quote;

import com.galvizo.data.DataCenter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Holds the input for one cell. formatValue reads the fields afresh on each call and assigns none
 * of them, so one formatter can be reused by changing fieldType, value and market between calls.
 */
public final class QuoteFormatter {
   /**
    * Security code of the quote. The range predicates below classify it, and that class chooses
    * the decimals and scaling in formatPrice, formatAmount and formatRatio, and the prefix in
    * formatCode.
    */
   public int market = 0;
   /**
    * Read only by fieldTypes 1004 and 30, which take the month from its yyyyMMdd digits to add a
    * quarter mark.
    */
   public int time = 0;
   /**
    * Selects the column format in formatValue and the header in columnTitle. A value with no
    * branch in formatValue ends as --.
    */
   public short fieldType = 0;
   public int digits = 0;
   /**
    * Raw number for the cell. Its unit depends on fieldType: for example thousandths for prices
    * and hundredths of a percent for field 42.
    */
   public long value = 0L;
   /**
    * Only its sign matters: positive, versus zero or negative, picks between the paired labels of
    * field -11.
    */
   public byte holdingDirection = 0;
   /**
    * Base position for fields -9 to -11, to which value is both added and from which it is
    * subtracted.
    */
   public long holdings = 0L;
   public int decimals = 4;
   /**
    * When false, field 2 cuts the price at its decimal point, so 12.35 shows as 12.
    */
   public boolean keepDecimals = true;
   /**
    * Nonzero puts a plus sign on positive changes in field 41. In field 19 it drops the output to
    * one decimal once the magnitude reaches 10.00%.
    */
   public int showSign = 0;
   /**
    * Checked only for field 2, where it replaces the price with the suspension label even when
    * value is set.
    */
   public boolean suspended;
   /** Fund data mode of the goods shown (set by the list adapters). */
   public int dataMode;
   /**
    * Patterns used by reformatUnitString: whole 万, or 亿 with exactly two decimals.
    */
   private DecimalFormat wanFormat = new DecimalFormat("#万");
   private DecimalFormat yiFormat = new DecimalFormat("#.00亿");

   // time is encoded as HHMM
   public static short addMinutes(short time, short minutes) {
      // Splits HHMM into hours and minutes and adds the offset to the minutes, so one carry step
      // fixes both fields: 930 plus 45 gives minute 75, which carries to 1015.
      int hour = time / 100;
      int minute = time % 100 + minutes;
      if (minute >= 60) {
         hour += minute / 60;
         minute %= 60;
         // Hours wrap only after a minute carry: 2350 plus 20 gives hour 24 and minute 10, and the
         // hour wraps so the result is 10, that is 00:10.
         if (hour >= 24) {
            hour %= 24;
         }
      }

      return (short)(hour * 100 + minute);
   }

   // time is encoded as HHMMSS
   public static int addSeconds(int time, int seconds) {
      // Converts HHMMSS to seconds of the day, adds the offset, then rebuilds hours, minutes and
      // seconds from the total. For 93058 plus 5 the total is 34263 seconds, which gives 9, 31 and
      // 3, so the result is 93103.
      return (time / 10000 * 3600 + time % 10000 / 100 * 60 + time % 100 + seconds) / 3600 * 10000 + (time / 10000 * 3600 + time % 10000 / 100 * 60 + time % 100 + seconds) % 3600 / 60 * 100 + (time / 10000 * 3600 + time % 10000 / 100 * 60 + time % 100 + seconds) % 60;
   }

   /**
    * Prints a value held in thousandths with three decimals. The sign is taken off before dividing
    * because integer division truncates toward zero: without that, -500 would give a quotient of 0
    * and lose its minus sign. With it, -500 prints -0.500 and -1234 prints -1.234.
    */
   private static String formatThousandths(int amount, int code) {
      String result;
      if (isIndexOrFund(code)) {
         if (amount >= 0) {
            result = String.valueOf(amount / 1000) + "." + padLeft(amount % 1000, 3);
         } else {
            result = "-" + String.valueOf(-amount / 1000) + "." + padLeft(-amount % 1000, 3);
         }
      } else if (amount >= 0) {
         result = String.valueOf(amount / 1000) + "." + padLeft(amount % 1000, 3);
      } else {
         result = "-" + String.valueOf(-amount / 1000) + "." + padLeft(-amount % 1000, 3);
      }

      return result;
   }

   // Converts a day count since 1980-01-01 into a yyyyMMdd integer
   public static int dateAfterDays(int days) {
      // The numeric arguments are Calendar field constants: 1 is YEAR, 2 is MONTH (0 is January),
      // 5 is DAY_OF_MONTH, and 10, 12, 13 and 14 are hour, minute, second and millisecond.
      // Together they set the day-zero instant.
      Calendar calendar = Calendar.getInstance();
      calendar.set(1, 1980);
      calendar.set(2, 0);
      calendar.set(5, 1);
      calendar.set(10, 0);
      calendar.set(12, 0);
      calendar.set(13, 0);
      calendar.set(14, 0);
      Date date = calendar.getTime();
      // Each day adds 86,400,000 milliseconds to the day-zero instant before the calendar is read
      // back.
      date.setTime(date.getTime() + 86400000L * (long)days);
      calendar.setTime(date);
      // Calendar MONTH is zero-based, hence the +1 before year, month and day are packed as
      // yyyyMMdd.
      return calendar.get(1) * 10000 + (calendar.get(2) + 1) * 100 + calendar.get(5);
   }

   /**
    * Left-pads the decimal text of number with zeros up to width characters. 7 at width 3 becomes
    * 007, while text already at least width long, such as 1234 at width 3, comes back unchanged.
    */
   public static String padLeft(int number, int width) {
      String text = String.valueOf(number);

      for(int length = text.length(); length < width; ++length) {
         text = "0" + text;
      }

      return text;
   }

   // Formats a quantity with the Chinese units 万 (10^4) and 亿 (10^8)
   private static String formatWanYi(long amount) {
      // Works on the magnitude and keeps the minus sign aside in sign. Zero also enters here, but
      // it prints as plain 0 because the under-10000 branch drops the sign for it.
      String sign = "";
      if (amount <= 0L) {
         amount = -amount;
         sign = "-";
      }

      String result;
      long scaled;
      // Below 10000 the count is printed as it is.
      if (amount < 10000L) {
         if (amount == 0L) {
            result = String.valueOf(amount);
         } else {
            result = sign + String.valueOf(amount);
         }
      } else if (amount < 100000L) {
         scaled = (5L + amount) / 10L;
         sign = sign + String.valueOf(scaled / 1000L) + "." + padLeft((int)(scaled % 1000L), 3);
         result = sign + "万";
      } else if (amount < 1000000L) {
         scaled = (50L + amount) / 100L;
         sign = sign + String.valueOf(scaled / 100L) + "." + padLeft((int)(scaled % 100L), 2);
         result = sign + "万";
      } else if (amount < 10000000L) {
         scaled = (500L + amount) / 1000L;
         sign = sign + String.valueOf(scaled / 10L) + "." + padLeft((int)(scaled % 10L), 1);
         result = sign + "万";
      } else if (amount < 100000000L) {
         scaled = (5000L + amount) / 10000L;
         sign = sign + String.valueOf(scaled);
         result = sign + "万";
      } else if (amount < 1000000000L) {
         scaled = (50000L + amount) / 100000L;
         sign = sign + String.valueOf(scaled / 1000L) + "." + padLeft((int)(scaled % 1000L), 3);
         result = sign + "亿";
      } else if (amount < 10000000000L) {
         scaled = (500000L + amount) / 1000000L;
         sign = sign + String.valueOf(scaled / 100L) + "." + padLeft((int)(scaled % 100L), 2);
         result = sign + "亿";
      } else if (amount < 100000000000L) {
         scaled = (5000000L + amount) / 10000000L;
         sign = sign + String.valueOf(scaled / 10L) + "." + padLeft((int)(scaled % 10L), 1);
         result = sign + "亿";
      } else {
         scaled = (50000000L + amount) / 100000000L;
         sign = sign + String.valueOf(scaled);
         result = sign + "亿";
      }

      return result;
   }

   // Formats a value scaled by 10^6, dropping trailing zero decimals
   private static String formatScaled(long amount) {
      String result;
      if (1000000L == 0L) {
         result = "";
      } else if (amount == 0L) {
         result = "0";
      } else {
         result = new String();
         // The sign is written first and then the magnitude is formatted, so -1500000 gives -1.5.
         if (amount < 0L) {
            result = result + "-";
            amount = -amount;
         }

         // Whole values print without a decimal point: 3000000 gives 3.
         if (amount % 1000000L != 0L) {
            int decimalCount = 1;

            // Tries the divisors 10^5, 10^4 and so on, and stops at the first one that divides
            // amount, which gives the fewest decimals that still show the value exactly.
            // decimalCount tracks how many digits that divisor leaves. The divisor reaches 1 at
            // six decimals and 1 always divides, so the loop always breaks.
            for(long divisor = 100000L; divisor > 0L; ++decimalCount) {
               if (amount % divisor == 0L) {
                  // 1234500 first divides evenly by 100, at four decimals: 1234500 / 100 = 12345,
                  // which modulo 10000 is 2345, so the result is 1.2345.
                  result = result + String.valueOf(amount / 1000000L) + "." + padLeft((int)(amount / divisor % (1000000L / divisor)), decimalCount);
                  break;
               }

               divisor /= 10L;
            }
         } else {
            result = result + String.valueOf(amount / 1000000L);
         }
      }

      return result;
   }

   /**
    * Prints a price held in thousandths. Index and fund codes keep all three decimals. Codes
    * 4000000 to 4009999 hold tenths and get one decimal, and codes 4010000 to 4019999 keep three.
    * Every other code is rounded half up to two decimals.
    */
   private static String formatPrice(int price, int code) {
      String result;
      if (isIndexOrFund(code)) {
         if (price >= 0) {
            result = String.valueOf(price / 1000) + "." + padLeft(price % 1000, 3);
         } else {
            result = "-" + String.valueOf(-price / 1000) + "." + padLeft(-price % 1000, 3);
         }
      } else if (isFundCode((long)code)) {
         if (isCode400((long)code)) {
            if (price >= 0) {
               result = String.valueOf(price / 10) + "." + padLeft(price % 10, 1);
            } else {
               result = "-" + String.valueOf(-price / 10) + "." + padLeft(-price % 10, 1);
            }
         } else if (price >= 0) {
            result = String.valueOf(price / 1000) + "." + padLeft(price % 1000, 3);
         } else {
            result = "-" + String.valueOf(-price / 1000) + "." + padLeft(-price % 1000, 3);
         }
      } else if (price >= 0) {
         // Adding 5 rounds the third decimal half up: 12345 becomes 12350 and prints 12.35.
         price += 5;
         // Above 10,000,000 thousandths only one decimal is kept, so 12345678 prints 12345.6.
         if (price > 10000000) {
            result = String.valueOf(price / 1000) + "." + padLeft(price % 1000 / 100, 1);
         } else {
            result = String.valueOf(price / 1000) + "." + padLeft(price % 1000 / 10, 2);
         }
      } else {
         // Negative prices are rounded on their magnitude and always keep two decimals: -12345
         // prints -12.35.
         price = -price + 5;
         result = "-" + String.valueOf(price / 1000) + "." + padLeft(price % 1000 / 10, 2);
      }

      return result;
   }

   /**
    * Dispatches on fieldType through nested tests, so the branch for a field may sit deep in the
    * else-chain. Each branch reads value in its own unit and uses market to pick code-dependent
    * scaling. The result is never null, and fields with no branch end as --.
    */
   public final String formatValue() {
      String result;
      String sign;
      // Field -1 prints the code in value with a 股指 or TF prefix and four digits when market is in
      // 4000000 to 4019999, and as a zero-padded six-digit code otherwise.
      if (this.fieldType == -1) {
         if (isFundCode((long)this.market)) {
            if (isCode400((long)this.market)) {
               result = "股指" + padLeft((int)this.value % 10000, 4);
            } else {
               result = "TF" + padLeft((int)this.value % 10000, 4);
            }
         } else {
            // The % 1000000 keeps the last six digits, so 1600519 shows as 600519.
            result = padLeft((int)this.value % 1000000, 6);
         }
      } else if (this.fieldType != 27 && this.fieldType != 104) {
         if (this.fieldType == -2) {
            result = this.formatCode();
         } else if (this.fieldType == 2) {
            // Suspension takes precedence, and a zero price shows ---- rather than 0.00.
            if (this.suspended) {
               result = "停牌";
            } else if (this.value == 0L) {
               result = "----";
            } else {
               result = formatPrice((int)this.value, this.market);
               if (!this.keepDecimals) {
                  // When there is no point, indexOf returns -1 and the whole string is kept.
                  int dotIndex = result.indexOf(".") > 0 ? result.indexOf(".") : result.length();
                  result = result.substring(0, dotIndex);
               }
            }
         } else if (this.fieldType != 0 && this.fieldType != 1 && this.fieldType != 3 && this.fieldType != 4 && this.fieldType != 61 && this.fieldType != 62 && this.fieldType != 63 && this.fieldType != 64 && this.fieldType != 65 && this.fieldType != 66 && this.fieldType != 67 && this.fieldType != 68 && this.fieldType != 69 && this.fieldType != 70 && this.fieldType != 60 && this.fieldType != 59 && this.fieldType != 58 && this.fieldType != 57 && this.fieldType != 56 && this.fieldType != 55 && this.fieldType != 54 && this.fieldType != 53 && this.fieldType != 52 && this.fieldType != 51 && this.fieldType != 39 && this.fieldType != 50 && this.fieldType != 49 && this.fieldType != 991) {
            if (this.fieldType == 1027) {
               result = formatAmount(this.value, this.market);
            } else if (this.fieldType != 1029 && this.fieldType != -5 && this.fieldType != -6) {
               // Fields 71 to 90 are the order-book volumes and use formatAmount.
               if (this.fieldType != 81 && this.fieldType != 82 && this.fieldType != 83 && this.fieldType != 84 && this.fieldType != 85 && this.fieldType != 86 && this.fieldType != 87 && this.fieldType != 88 && this.fieldType != 89 && this.fieldType != 90 && this.fieldType != 80 && this.fieldType != 79 && this.fieldType != 78 && this.fieldType != 77 && this.fieldType != 76 && this.fieldType != 75 && this.fieldType != 74 && this.fieldType != 73 && this.fieldType != 72 && this.fieldType != 71) {
                  if (this.fieldType == 5) {
                     result = formatAmount(this.value, this.market);
                  } else if (this.fieldType == 6) {
                     // Field 6 is divided by 1000, truncating, before the 万/亿 shortening:
                     // 123456789 becomes 123456 and prints 12.35万.
                     result = formatWanYi(this.value / 1000L);
                  } else if (this.fieldType != 20 && this.fieldType != 21) {
                     if (this.fieldType != 22 && this.fieldType != 24 && this.fieldType != 25) {
                        if (this.fieldType != -101 && this.fieldType != -105) {
                           // -102, -103 and 26 print thousandths with three decimals, and -104
                           // uses formatAmount.
                           if (this.fieldType == -102) {
                              result = formatThousandths((int)this.value, this.market);
                           } else if (this.fieldType == -104) {
                              result = formatAmount(this.value, this.market);
                           } else if (this.fieldType != -103 && this.fieldType != 26) {
                              if (this.fieldType != -9 && this.fieldType != -10 && this.fieldType != -11) {
                                 // -8 uses formatRatio.
                                 if (this.fieldType == -8) {
                                    result = formatRatio(this.value, this.market);
                                 } else if (this.fieldType == 41) {
                                    sign = "";
                                    if (this.value > 0L && this.showSign != 0) {
                                       sign = "+";
                                    }

                                    result = sign + formatPrice((int)this.value, this.market);
                                 } else if (this.fieldType != 42 && this.fieldType != 93 && this.fieldType != 46 && this.fieldType != 48 && this.fieldType != -7 && this.fieldType != 1003) {
                                    // 91, 92 and 994 print hundredths with two decimals and a
                                    // percent sign: 256 gives 2.56%.
                                    if (this.fieldType != 91 && this.fieldType != 92 && this.fieldType != 994) {
                                       if (this.fieldType == 40) {
                                          // Field 40 prints hundredths with two decimals: 123
                                          // gives 1.23.
                                          result = String.valueOf(this.value / 100L) + "." + padLeft((int)this.value % 100, 2);
                                       } else if (this.fieldType == 1000) {
                                          // Field 1000 reformats a yyyyMMdd integer as yyyy-MM-dd
                                          // by slicing off the year, month and day digits.
                                          result = String.valueOf(this.value / 10000L) + "-" + padLeft((int)this.value % 10000 / 100, 2) + "-" + padLeft((int)this.value % 100, 2);
                                       } else if (this.fieldType != 1006 && this.fieldType != 1007 && this.fieldType != 1008) {
                                          if (this.fieldType == 1012) {
                                             result = formatWanYi(this.value);
                                          } else if (this.fieldType != 29 && this.fieldType != 1010 && this.fieldType != 1009) {
                                             if (this.fieldType != 28 && this.fieldType != 1001 && this.fieldType != 1002) {
                                                // 1004 and 30 hold hundredths. Multiplying by 10
                                                // makes thousandths, and code 600000 falls outside
                                                // every special range, so formatPrice rounds to two
                                                // decimals: 1523 becomes 15230 and prints 15.23.
                                                if (this.fieldType == 1004 || this.fieldType == 30) {
                                                   result = formatPrice((int)this.value * 10, 600000);
                                                   // marks the report quarter derived from the yyyyMMdd date
                                                   switch (this.time % 10000 / 100 / 3) {
                                                      // The month digits divided by 3 give 1 for months 3
                                                      // to 5, 2 for 6 to 8, 3 for 9 to 11 and 4 for month
                                                      // 12. Months 1 and 2 give 0 and get no mark.
                                                      case 1:
                                                         result = result + "①";
                                                         break;
                                                      case 2:
                                                         result = result + "②";
                                                         break;
                                                      case 3:
                                                         result = result + "③";
                                                         break;
                                                      case 4:
                                                         result = result + "④";
                                                   }
                                                } else if (this.fieldType == 1005) {
                                                   // 1005 uses the same hundredths scaling but adds no
                                                   // quarter mark.
                                                   result = formatPrice((int)this.value * 10, 600000);
                                                } else if (this.fieldType != 97 && this.fieldType != 98 && this.fieldType != 99 && this.fieldType != 1011 && this.fieldType != 7) {
                                                   if (this.fieldType == -100) {
                                                      if (this.value >= 0L) {
                                                         // -100 holds thousandths and rounds half up to two
                                                         // decimals: 12345 becomes 1235 hundredths and prints
                                                         // 12.35. Negatives are rounded on their magnitude.
                                                         long rounded = (this.value + 5L) / 10L;
                                                         result = String.valueOf(rounded / 100L) + "." + padLeft((int)(rounded % 100L), 2);
                                                      } else {
                                                         long rounded = (-this.value + 5L) / 10L;
                                                         result = "-" + String.valueOf(rounded / 100L) + "." + padLeft((int)(rounded % 100L), 2);
                                                      }
                                                   } else if (this.fieldType != 12 && this.fieldType != 13 && this.fieldType != 14 && this.fieldType != 16 && this.fieldType != 17 && this.fieldType != 18 && this.fieldType != 19) {
                                                      // The remaining fields print as follows: 990 raw,
                                                      // 992 and 995 as hundredths with two decimals (992
                                                      // adds 亿), 993 with 万亿, 31 a fixed text, and
                                                      // anything else --.
                                                      if (this.fieldType == 990) {
                                                         result = String.valueOf(this.value);
                                                      } else if (this.fieldType == 992) {
                                                         result = String.valueOf(this.value / 100L) + "." + padLeft((int)this.value % 100, 2) + "亿";
                                                      } else if (this.fieldType == 993) {
                                                         result = String.valueOf(this.value / 100L) + "." + padLeft((int)this.value % 100, 2) + "万亿";
                                                      } else if (this.fieldType == 995) {
                                                         result = String.valueOf(this.value / 100L) + "." + padLeft((int)this.value % 100, 2);
                                                      } else if (this.fieldType == 31) {
                                                         result = "无";
                                                      } else {
                                                         result = "--";
                                                      }
                                                   } else if (this.fieldType == 19) {
                                                      if (this.value > 0L) {
                                                         int positive = (int)this.value;
                                                         sign = "";
                                                         if (positive >= 1000 && this.showSign != 0) {
                                                            result = sign + String.valueOf(positive / 100) + "." + padLeft(positive % 100 / 10, 1) + "%";
                                                         } else {
                                                            result = sign + String.valueOf(positive / 100) + "." + padLeft(positive % 100, 2) + "%";
                                                         }
                                                      } else {
                                                         int negated = (int)(-this.value);
                                                         // Zero lands in this branch and gets no minus sign.
                                                         sign = negated == 0 ? "" : "-";
                                                         if (negated >= 1000 && this.showSign != 0) {
                                                            result = sign + String.valueOf(negated / 100) + "." + padLeft(negated % 100 / 10, 1) + "%";
                                                         } else {
                                                            result = sign + String.valueOf(negated / 100) + "." + padLeft(negated % 100, 2) + "%";
                                                         }
                                                      }
                                                   } else if (this.fieldType != 18 && this.fieldType != 16 && this.fieldType != 17) {
                                                      result = String.valueOf(this.value);
                                                   } else {
                                                      int magnitude;
                                                      // Market codes 4000000 to 4009999 hold tenths and
                                                      // get one decimal; the others hold thousandths and
                                                      // get three, so 12345 gives 12.345.
                                                      if (isCode400((long)this.market)) {
                                                         if (this.value >= 0L) {
                                                            magnitude = (int)this.value;
                                                         } else {
                                                            magnitude = (int)(-this.value);
                                                         }

                                                         result = String.valueOf(magnitude / 10) + "." + padLeft(magnitude % 10, 1);
                                                      } else {
                                                         if (this.value >= 0L) {
                                                            magnitude = (int)this.value;
                                                         } else {
                                                            magnitude = (int)(-this.value);
                                                         }

                                                         result = String.valueOf(magnitude / 1000) + "." + padLeft(magnitude % 1000, 3);
                                                      }
                                                   }
                                                } else {
                                                   result = String.valueOf(this.value);
                                                }
                                             } else if (this.value == 0L) {
                                                result = "--";
                                             } else {
                                                // formatScaled drops trailing zero decimals, and the
                                                // substring then keeps at most three digits after
                                                // the point, truncating without rounding: 1.2345
                                                // becomes 1.234, while 1.5 stays whole.
                                                String scaledText = formatScaled(this.value);
                                                int endIndex = scaledText.indexOf(".");
                                                if (endIndex + 4 >= scaledText.length()) {
                                                   endIndex = scaledText.length();
                                                } else {
                                                   endIndex += 4;
                                                }

                                                result = scaledText.substring(0, endIndex);
                                             }
                                          } else {
                                             result = formatWanYi(this.value);
                                          }
                                       } else {
                                          result = formatWanYi(this.value);
                                       }
                                    } else {
                                       result = String.valueOf(this.value / 100L) + "." + padLeft((int)this.value % 100, 2) + "%";
                                    }
                                 } else {
                                    // 42, 93, 46, 48, -7 and 1003 are percentages in hundredths.
                                    // Non-negative values get a plus sign except for field 42.
                                    // From 100000 (1000%) upward the decimals are dropped, so
                                    // 123456 prints +1234% and 256 prints +2.56%.
                                    sign = "";
                                    int magnitude;
                                    if (this.value >= 0L) {
                                       magnitude = (int)this.value;
                                       if (this.fieldType != 42) {
                                          sign = "+";
                                       }
                                    } else {
                                       magnitude = (int)(-this.value);
                                       sign = "-";
                                    }

                                    if (magnitude >= 100000) {
                                       result = sign + String.valueOf(magnitude / 100) + "%";
                                    } else if (magnitude >= 1000) {
                                       result = sign + String.valueOf(magnitude / 100) + "." + padLeft(magnitude % 100, 2) + "%";
                                    } else {
                                       result = sign + String.valueOf(magnitude / 100) + "." + padLeft(magnitude % 100, 2) + "%";
                                    }
                                 }
                              } else {
                                 // Fields -9 to -11 derive two positions from holdings and the
                                 // change in value: with holdings 10 and value 4, opened is 14 and
                                 // closed is 6. -9 shows opened, -10 shows closed, and -11 picks a
                                 // label.
                                 result = "";
                                 int opened = (int)(this.holdings + this.value);
                                 int closed = (int)(this.holdings - this.value);
                                 switch(this.fieldType) {
                                    case -11:
                                       // The label tests run in order: opened is 0, closed is 0,
                                       // the two are equal (value 0), opened is larger, otherwise
                                       // closed is larger. holdingDirection picks between each
                                       // pair.
                                       if (opened == 0) {
                                          result = "双平";
                                       } else if (closed == 0) {
                                          result = "双开";
                                       } else if (opened == closed) {
                                          if (this.holdingDirection > 0) {
                                             result = "多换";
                                          } else {
                                             result = "空换";
                                          }
                                       } else if (opened > closed) {
                                          if (this.holdingDirection > 0) {
                                             result = "多开";
                                          } else {
                                             result = "空开";
                                          }
                                       } else if (this.holdingDirection > 0) {
                                          result = "空平";
                                       } else {
                                          result = "多平";
                                       }
                                       break;
                                    case -10:
                                       result = String.valueOf(closed);
                                       break;
                                    case -9:
                                       result = String.valueOf(opened);
                                 }
                              }
                           } else {
                              result = formatThousandths((int)this.value, this.market);
                           }
                        } else {
                           // Index and fund codes print thousandths. For other codes, magnitudes
                           // below 10000 print as integers, and larger ones are divided by 10000.
                           // Ordinary codes then keep four decimals (123456 gives 12.3456), while
                           // index and special codes round half up to two (123456 gives 12.35).
                           int amount = (int)this.value;
                           if (isIndexOrFund(this.market)) {
                              if (amount >= 0) {
                                 result = String.valueOf(amount / 1000) + "." + padLeft(amount % 1000, 3);
                              } else {
                                 result = "-" + String.valueOf(-amount / 1000) + "." + padLeft(-amount % 1000, 3);
                              }
                           } else if (Math.abs(amount) < 10000) {
                              if (amount >= 0) {
                                 result = String.valueOf(amount);
                              } else {
                                 result = "-" + String.valueOf(-amount);
                              }
                           } else if (!isIndexType(this.market) && !isSpecialCode(this.market)) {
                              if (amount >= 0) {
                                 result = String.valueOf(amount / 10000) + "." + padLeft(amount % 10000, 4);
                              } else {
                                 result = "-" + String.valueOf(-amount / 10000) + "." + padLeft(-amount % 10000, 4);
                              }
                           } else if (amount >= 0) {
                              result = String.valueOf(amount / 10000) + "." + padLeft((amount % 10000 + 50) / 100, 2);
                           } else {
                              result = "-" + String.valueOf(-amount / 10000) + "." + padLeft((-amount % 10000 + 50) / 100, 2);
                           }
                        }
                     } else {
                        result = String.valueOf(this.value);
                     }
                  } else if (this.value == 0L) {
                     result = "0.000";
                  } else {
                     result = formatWanYi(this.value);
                  }
               } else {
                  result = formatAmount(this.value, this.market);
               }
            } else {
               result = formatRatio(this.value, this.market);
            }
         } else if (this.value == 0L) {
            result = "----";
         } else {
            result = formatPrice((int)this.value, this.market);
         }
      } else {
         // Math.abs drops the sign in the ordinary case, so -300 and 300 both show 300. Plus and
         // minus 1000000 become B and S.
         result = String.valueOf(Math.abs(this.value));
         if (this.value == 1000000L) {
            result = "B";
         } else if (this.value == -1000000L) {
            result = "S";
         } else if (this.value == 0L) {
            result = "--";
         }
      }

      return result;
   }

   /**
    * Returns -- unless fieldType is -2, since formatCode formats only that field.
    */
   public final String formatDisplay() {
      return this.formatCode();
   }

   /**
    * Formats value as a security code for field -2. Codes 4000000 to 4019999 print a two-letter
    * prefix chosen by market plus the last four digits. Codes 3xxxxxx print H and codes 5xxxxxx
    * print HK, each plus four digits. All others print the last six digits, zero-padded.
    */
   private String formatCode() {
      String result = "--";
      if (this.fieldType == -2) {
         if (isFundCode(this.value)) {
            if (isCode400((long)this.market)) {
               result = "IF" + padLeft((int)this.value % 10000, 4);
            } else {
               result = "TF" + padLeft((int)this.value % 10000, 4);
            }
         } else if (isDerivative(this.value)) {
            if (this.value / 1000000L == 3L) {
               result = "H" + padLeft((int)this.value % 10000, 4);
            } else {
               result = "HK" + padLeft((int)this.value % 10000, 4);
            }
         } else {
            if (!isSpecialCode((int)this.value)) {
               long code = this.value;
            }

            result = padLeft((int)this.value % 1000000, 6);
         }
      }

      return result;
   }

   /**
    * Scales a volume or amount before the 万/亿 shortening. Ordinary codes are divided by 100 with
    * half-up rounding, so 123456 becomes 1235, and convertible bond codes are divided by 10.
    * Index, fund, bond-or-future and other bond codes pass through unchanged.
    */
   private static String formatAmount(long amount, int code) {
      String result;
      if (!isIndexType(code) && !isBondOrFuture(code) && !isFundCode((long)code) && !isBondCode(code)) {
         amount = (50L + amount) / 100L;
         result = formatWanYi(amount);
      } else if (isBondCode(code)) {
         if (isConvertible(code)) {
            amount = (5L + amount) / 10L;
         }

         result = formatWanYi(amount);
      } else {
         result = formatWanYi(amount);
      }

      return result;
   }

   /**
    * Header text for a fieldType. When maxLength is 3 or less, several fields switch to a shorter
    * label. Fields without a case, including 27, 28 and 104, which formatValue does format, get an
    * empty string. Some fields share a title, such as -104 and -102, 12 and 112, and 993 and 1010.
    */
   public static String columnTitle(short fieldType, int maxLength) {
      String title;
      switch(fieldType) {
         case -105:
            title = "资金净流";
            break;
         case -104:
            title = "资金博弈";
            break;
         case -103:
            title = "大单比率";
            break;
         case -102:
            title = "资金博弈";
            break;
         case -101:
            title = "资金流变";
            break;
         case -100:
            title = "数值";
            break;
         case -93:
            if (maxLength <= 3) {
               title = "5日跌";
            } else {
               title = "5日跌幅";
            }
            break;
         case -42:
            title = "跌幅";
            break;
         case -11:
            title = "开平";
            break;
         case -10:
            title = "平";
            break;
         case -9:
            title = "开";
            break;
         case -8:
            title = "每笔成交";
            break;
         case -7:
            title = "委比";
            break;
         case -6:
            title = "委差";
            break;
         case -5:
            title = "外盘";
            break;
         case -2:
            title = "代码";
            break;
         case -1:
            title = "名称";
            break;
         case 0:
            title = "昨收";
            break;
         case 1:
            title = "开盘";
            break;
         case 2:
            title = "现价";
            break;
         case 3:
            title = "最高";
            break;
         case 4:
            title = "最低";
            break;
         case 5:
            title = "总手";
            break;
         case 6:
            title = "总额";
            break;
         case 7:
            title = "成交笔数";
            break;
         case 12:
            if (maxLength <= 3) {
               title = "增仓";
            } else {
               title = "现增仓";
            }
            break;
         case 13:
            if (maxLength <= 3) {
               title = "日增";
            } else {
               title = "日增仓";
            }
            break;
         case 14:
            if (maxLength <= 3) {
               title = "持仓";
            } else {
               title = "持仓量";
            }
            break;
         case 16:
            if (maxLength <= 3) {
               title = "结算";
            } else {
               title = "结算价";
            }
            break;
         case 17:
            if (maxLength <= 3) {
               title = "前结";
            } else {
               title = "前结算";
            }
            break;
         case 18:
            title = "基差";
            break;
         case 19:
            title = "差幅";
            break;
         case 20:
            if (maxLength <= 3) {
               title = "当日买";
            } else {
               title = "当日买入";
            }
            break;
         case 21:
            if (maxLength <= 3) {
               title = "5日买";
            } else {
               title = "5日净买";
            }
            break;
         case 22:
            if (maxLength <= 3) {
               title = "连续买";
            } else {
               title = "连续买入";
            }
            break;
         case 23:
            if (maxLength <= 3) {
               title = "5日增";
            } else {
               title = "5日增仓";
            }
            break;
         case 24:
            if (maxLength <= 3) {
               title = "10日增";
            } else {
               title = "10日增仓";
            }
            break;
         case 25:
            if (maxLength <= 3) {
               title = "20日增";
            } else {
               title = "20日增仓";
            }
            break;
         case 26:
            title = "大单比率";
            break;
         case 29:
            title = "流通值";
            break;
         case 30:
            title = "市盈";
            break;
         case 39:
            title = "均价";
            break;
         case 40:
            title = "量比";
            break;
         case 41:
            title = "涨跌";
            break;
         case 42:
            title = "涨幅";
            break;
         case 46:
            title = "震幅";
            break;
         case 48:
            title = "涨速";
            break;
         case 49:
            title = "涨停";
            break;
         case 50:
            title = "跌停";
            break;
         case 51:
            title = "卖十";
            break;
         case 52:
            title = "卖九";
            break;
         case 53:
            title = "卖八";
            break;
         case 54:
            title = "卖七";
            break;
         case 55:
            title = "卖六";
            break;
         case 56:
            title = "卖五";
            break;
         case 57:
            title = "卖四";
            break;
         case 58:
            title = "卖三";
            break;
         case 59:
            title = "卖二";
            break;
         case 60:
            title = "卖一";
            break;
         case 61:
            title = "买一";
            break;
         case 62:
            title = "买二";
            break;
         case 63:
            title = "买三";
            break;
         case 64:
            title = "买四";
            break;
         case 65:
            title = "买五";
            break;
         case 66:
            title = "买六";
            break;
         case 67:
            title = "买七";
            break;
         case 68:
            title = "买八";
            break;
         case 69:
            title = "买九";
            break;
         case 70:
            title = "买十";
            break;
         case 71:
            title = "卖量十";
            break;
         case 72:
            title = "卖量九";
            break;
         case 73:
            title = "卖量八";
            break;
         case 74:
            title = "卖量七";
            break;
         case 75:
            title = "卖量六";
            break;
         case 76:
            title = "卖量五";
            break;
         case 77:
            title = "卖量四";
            break;
         case 78:
            title = "卖量三";
            break;
         case 79:
            title = "卖量二";
            break;
         case 80:
            title = "卖量一";
            break;
         case 81:
            title = "买量一";
            break;
         case 82:
            title = "买量二";
            break;
         case 83:
            title = "买量三";
            break;
         case 84:
            title = "买量四";
            break;
         case 85:
            title = "买量五";
            break;
         case 86:
            title = "买量六";
            break;
         case 87:
            title = "买量七";
            break;
         case 88:
            title = "买量八";
            break;
         case 89:
            title = "买量九";
            break;
         case 90:
            title = "买量十";
            break;
         case 91:
            title = "换手";
            break;
         case 92:
            title = "5日换";
            break;
         case 93:
            if (maxLength <= 3) {
               title = "5日涨";
            } else {
               title = "5日涨幅";
            }
            break;
         case 94:
            title = "按盘";
            break;
         case 97:
            title = "上涨";
            break;
         case 98:
            title = "平盘";
            break;
         case 99:
            title = "下跌";
            break;
         case 106:
            title = "金额";
            break;
         case 112:
            if (maxLength <= 3) {
               title = "增仓";
            } else {
               title = "现增仓";
            }
            break;
         // The paired cases 156 to 165 number five levels counted from both ends, so 156 and 165
         // both give 5.
         case 156:
         case 165:
            title = "5";
            break;
         case 157:
         case 164:
            title = "4";
            break;
         case 158:
         case 163:
            title = "3";
            break;
         case 159:
         case 162:
            title = "2";
            break;
         case 160:
         case 161:
            title = "1";
            break;
         case 192:
            title = "5日";
            break;
         case 260:
            title = "卖";
            break;
         case 261:
            title = "买";
            break;
         case 990:
            title = "样本数量";
            break;
         case 991:
            title = "样本均价";
            break;
         case 992:
            title = "平均股本";
            break;
         case 993:
            title = "总市值";
            break;
         case 994:
            title = "占比%";
            break;
         case 995:
            title = "静态市盈率";
            break;
         case 1000:
            title = "日期";
            break;
         case 1001:
            title = "每股收益";
            break;
         case 1002:
            title = "每股净资产";
            break;
         case 1003:
            title = "净资产收益率";
            break;
         case 1004:
            title = "市盈率";
            break;
         case 1005:
            title = "市净率";
            break;
         case 1006:
            title = "总股本";
            break;
         case 1007:
            title = "实际流通";
            break;
         case 1008:
            title = "限售流通";
            break;
         case 1009:
            title = "流通市值";
            break;
         case 1010:
            title = "总市值";
            break;
         case 1011:
            title = "股东户数";
            break;
         case 1012:
            title = "户均持股";
            break;
         case 1027:
            title = "现手";
            break;
         case 1029:
            title = "内盘";
            break;
         default:
            title = "";
      }

      return title;
   }

   /**
    * Codes 1100000 to 1139999.
    */
   public static boolean isConvertible(int code) {
      return code >= 1100000 && code < 1140000;
   }

   /**
    * Index codes are excluded first. Codes below 1000000 then match when under 300000, and
    * seven-digit codes match in 1100000 to 1139999, the same range as isConvertible.
    */
   public static boolean isBondCode(int code) {
      boolean matches = false;
      if (!isIndexType(code)) {
         if (code < 1000000L) {
            if (code / 100000 < 3) {
               matches = true;
            }
         } else {
            int prefix = code / 10000;
            if (prefix >= 110 && prefix < 114) {
               matches = true;
            }
         }
      }

      return matches;
   }

   /**
    * True for codes 3000000 to 3999999 and 5000000 to 5999999.
    */
   public static boolean isDerivative(long code) {
      return isFiveMillionCode(code) || isThreeMillionCode(code);
   }

   public static boolean isFiveMillionCode(long code) {
      return code / 1000000L == 5L;
   }

   public static boolean isThreeMillionCode(long code) {
      return code / 1000000L == 3L;
   }

   /**
    * Codes 2001000 to 2006999.
    */
   public static boolean isSpecialCode(int code) {
      code /= 1000;
      return code >= 2001 && code <= 2006;
   }

   /**
    * Codes 4000000 to 4019999, which include every isCode400 code.
    */
   public static boolean isFundCode(long code) {
      return isCode400(code) || code / 10000L == 401L;
   }

   public static boolean isCode400(long code) {
      return code / 10000L == 400L;
   }

   /**
    * Codes 580000 to 589999 or 1030000 to 1039999.
    */
   public static boolean isBondOrFuture(int code) {
      return code / 10000 == 58 || code / 10000 == 103;
   }

   /**
    * Six-digit codes starting with 5 or 9, or seven-digit codes 1150000 to 1189999 or 1030000 to
    * 1039999; the last range overlaps isBondOrFuture.
    */
   public static boolean isIndexOrFund(int code) {
      return code / 100000 == 9 || code / 100000 == 5 || code / 10000 >= 115 && code / 10000 <= 118 || code / 10000 == 103;
   }

   /**
    * Codes 1 to 8999, 800000 to 899999, 1390000 to 1399999, or exactly 5500001. Zero and negative
    * codes never match.
    */
   public static boolean isIndexType(int code) {
      return code > 0 && code < 9000 || code / 100000 == 8 || code / 10000 == 139 || code == 5500001;
   }

   /**
    * Uses the same code classes as formatAmount but returns the plain number. Ordinary codes are
    * divided by 100 with half-up rounding, convertibles by 10, and others are unchanged, so 12345
    * on an ordinary code gives 123.
    */
   private static String formatRatio(long amount, int code) {
      String result;
      if (!isIndexType(code) && !isBondOrFuture(code) && !isBondCode(code) && !isFundCode((long)code)) {
         amount = (50L + amount) / 100L;
         result = String.valueOf(amount);
      } else {
         if (isConvertible(code)) {
            amount = (5L + amount) / 10L;
         }

         result = String.valueOf(amount);
      }

      return result;
   }

   /**
    * Replaces the contents of goods with one CGoods per id, in list order and with an empty second
    * argument. Duplicate ids give duplicate entries. If either argument is null, nothing changes.
    */
   public static void fillGoods(Vector<CGoods> goods, ArrayList<Integer> ids) {
      if (goods != null && ids != null) {
         goods.clear();
         int size = ids.size();

         for(int index = 0; index < size; ++index) {
            goods.add(new CGoods(ids.get(index), ""));
         }
      }

   }

   public static long absoluteValue(long number) {
      return number < 0L ? -number : number;
   }

   /**
    * Rewrites shortened text: a 万 value becomes whole 万 and a 亿 value gets two decimals, so
    * 3.4567亿 becomes 3.46亿. The 万 test runs first. Text with no unit is returned as given, and
    * Double.parseDouble throws NumberFormatException when what remains is not a number.
    */
   public final String reformatUnitString(String text) {
      String result;
      double number;
      if (text.contains("万")) {
         number = Double.parseDouble(text.replace("万", ""));
         result = this.wanFormat.format(number);
      } else if (text.contains("亿")) {
         number = Double.parseDouble(text.replace("亿", ""));
         result = this.yiFormat.format(number);
      } else {
         result = text;
      }

      return result;
   }

   /**
    * String conversion of the formatter yields formatValue's result, so it depends on the same
    * fields.
    */
   @Override
   public final String toString() {
      return this.formatValue();
   }

   /**
    * Codes 1830000 to 1839999 or 1430000 to 1439999.
    */
   public static boolean isSpecialIndex(long code) {
      return code / 10000L == 183L || code / 10000L == 143L;
   }

   /** A goods the screen that opened the quote listed as free (FragQuote sets its isFree). */
   public static boolean isFreeGoods(int code) {
      // Looks the code up in the DataCenter singleton; a null result counts as not free.
      CGoods goods = DataCenter.getInstance().getGoods(code);
      return goods != null && goods.isFree;
   }

   /** Hong Kong securities: the 3xxxxxx (H shares) and 5xxxxxx (main board) markets. */
   public static boolean isHongKong(long code) {
      // Same test as isDerivative.
      return isDerivative(code);
   }

   /**
    * Of the isIndexType ranges, only 5500001 lies in the 3xxxxxx or 5xxxxxx blocks, so this is
    * true for that single code.
    */
   public static boolean isHKIndex(int code) {
      return isHongKong(code) && isIndexType(code);
   }

   /** Index futures: market 4. */
   public static boolean isFutures(int code) {
      // Codes 4000000 to 4999999, which include the isFundCode range.
      return code / 1000000 == 4;
   }

   public static boolean isCustomSHFIndex(int code) {
      // Futures codes whose lower six digits form an index code, such as 4000300 (300 lies in 1 to
      // 8999) or 4800001.
      return isFutures(code) && isIndexType(code % 1000000);
   }

   /** Options: market 6. */
   public static boolean isOption(long code) {
      // Codes 6000000 to 6999999.
      return code / 1000000L == 6L;
   }

   /** Warrants (权证). */
   public static boolean isWarrant(int code) {
      return SecurityType.typeOfCode(code) == 10;
   }

   public static boolean usesWarrantFields(int code) {
      // Gives the same answer as isWarrant.
      return isWarrant(code);
   }
}
