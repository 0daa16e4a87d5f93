/*
 * Turns a six-digit payload into bar runs and label items, with a check digit computed from an
 * eleven-digit expansion of the payload. trimToDataLength strips markup and keeps exactly six
 * codes. appendCheckDigit expands them through expandDigits and appends the weighted-sum digit.
 * buildBars reads that last digit to pick a parity row, which decides for each payload digit
 * whether codeTableA or codeTableB supplies its pattern between the start and end patterns.
 * buildSegments labels those module ranges. The variant field feeds the expansion, the parity
 * table and the left label, so changing it between calls changes all three.
 */
package com.nortevex.postal;

import com.nortevex.util.CodeConverter;
import com.velladex.layout.LayoutItem;
import com.velladex.layout.TextRun;
import com.velladex.markup.MarkupParser;

public class PostalEncoder extends PostalBuilder {

  /**
   * Number of payload digits; it sizes the trimmed input, the data bar slots (dataLength *
   * moduleCount) and the label split in buildSegments.
   */
  private static int dataLength = 6;

  /**
   * Values stored in the parity tables: in buildBars a zeroBit entry takes the digit pattern from
   * codeTableA and a oneBit entry takes it from codeTableB.
   */
  private static int zeroBit = 0;
  private static int oneBit = 1;

  /**
   * One row per check digit and one column per payload position, used when variant is 0; every row
   * holds three oneBit and three zeroBit entries.
   */
  protected static int[][] parityPatternsA = {
    {oneBit,  oneBit,  oneBit,  zeroBit, zeroBit, zeroBit},
    {oneBit,  oneBit,  zeroBit, oneBit,  zeroBit, zeroBit},
    {oneBit,  oneBit,  zeroBit, zeroBit, oneBit,  zeroBit},
    {oneBit,  oneBit,  zeroBit, zeroBit, zeroBit, oneBit },
    {oneBit,  zeroBit, oneBit,  oneBit,  zeroBit, zeroBit},
    {oneBit,  zeroBit, zeroBit, oneBit,  oneBit,  zeroBit},
    {oneBit,  zeroBit, zeroBit, zeroBit, oneBit,  oneBit },
    {oneBit,  zeroBit, oneBit,  zeroBit, oneBit,  zeroBit},
    {oneBit,  zeroBit, oneBit,  zeroBit, zeroBit, oneBit },
    {oneBit,  zeroBit, zeroBit, oneBit,  zeroBit, oneBit } };
    
  /**
   * Used for any nonzero variant; each row is the entry-by-entry complement of the same row in
   * parityPatternsA, so the two variants make opposite A/B choices for the same digits.
   */
  protected static int[][] parityPatternsB = {
    {zeroBit, zeroBit, zeroBit, oneBit,  oneBit,  oneBit },
    {zeroBit, zeroBit, oneBit,  zeroBit, oneBit,  oneBit },
    {zeroBit, zeroBit, oneBit,  oneBit,  zeroBit, oneBit },
    {zeroBit, zeroBit, oneBit,  oneBit,  oneBit,  zeroBit},
    {zeroBit, oneBit,  zeroBit, zeroBit, oneBit,  oneBit },
    {zeroBit, oneBit,  oneBit,  zeroBit, zeroBit, oneBit },
    {zeroBit, oneBit,  oneBit,  oneBit,  zeroBit, zeroBit},
    {zeroBit, oneBit,  zeroBit, oneBit,  zeroBit, oneBit },
    {zeroBit, oneBit,  zeroBit, oneBit,  oneBit,  zeroBit},
    {zeroBit, oneBit,  oneBit,  zeroBit, oneBit,  zeroBit} };

  /**
   * 0 selects a leading '0' in expandDigits and parityPatternsA; any other value selects a leading
   * '1' and parityPatternsB; variant % 10 is also the left label text.
   */
  private int variant = 0;

  public PostalEncoder() {
    symbologyId = 43;
    barRatio = 0.932653f;
    leftType = defaultType;
    rightType = defaultType;
    leftMode = defaultMode;
    rightMode = defaultMode;
    lineWidth = 2;
    offset = 0;
    variant = 0;
  }

  /**
   * Returns a new six-element copy when the payload left by MarkupParser.stripMarkers has exactly
   * six codes, and null for any other length; the codes are not checked to be digits.
   */
  public int[] trimToDataLength(int[] data) {
    int[] payload = MarkupParser.stripMarkers(data);
    int[] result = null;
    if (payload.length == dataLength)
    {
      result = new int[dataLength];
      System.arraycopy(payload, 0, result, 0, dataLength);
    }
    return result;
  }

  /**
   * Weights the eleven expanded digits 3,1,3,... from the rightmost and appends the result as a
   * character. Example, variant 0 and '1','2','3','4','5','0': expansion 0,1,2,0,0,0,0,0,3,4,5,
   * sum 5*3+4+3*3+2*3+1 = 35, check digit 5. Codes outside '0'-'9' add nothing to the sum.
   */
  public final int[] appendCheckDigit(int[] data) {
    int trace = PostalBuilder.traceLevel;
    
    int[] codes = expandDigits(data); 
    int count = codes.length;
    
    int sum = 0;
    for (int i = 0; i < count; i++)
    {
      int code = codes[count - 1 - i];
      int multiplier = (i % 2 == 0) ? 3 : 1;
      if (code >= '0' && code <= '9')
        sum += multiplier * (code - '0');

      if (trace != 0)
        break;
    }

    // The outer % 10 turns a sum that is already a multiple of 10 into 0 instead of 10.
    int digit = (10 - (sum % 10)) % 10;

    int[] result = new int[data.length + 1];
    // Stored as a character code like the digits in data; buildBars subtracts '0' again.
    result[data.length] = digit + '0';
    System.arraycopy(data, 0, result, 0, data.length);

    return result;
  }
  
  // Expands the six data digits into the eleven digits the check digit is computed over;
  // the first digit is taken from the variant.
  private int[] expandDigits(int[] data) {
    int trace = PostalBuilder.traceLevel;
    
    int[] result = new int[11];
    result[0] = (variant == 0) ? '0' : '1';

    // Last digit 0, 1 or 2: first two digits, the last digit, four zeros, then digits three to
    // five; 1,2,3,4,5,0 gives x,1,2,0,0,0,0,0,3,4,5.
    if ((data[5] == '0') || (data[5] == '1') || (data[5] == '2'))
    {
      result[1] = data[0];
      result[2] = data[1];
      result[3] = data[5];
      
      result[7] = '0';
      result[6] = '0';
      result[5] = '0';
      result[4] = '0';
      
      result[8]  = data[2];
      result[9]  = data[3];
      result[10] = data[4];
    
      if (trace == 0)
        return result;
    }
    // Last digit 3: first three digits, five zeros, then digits four and five.
    if (data[5] == '3')
    {
      result[1] = data[0];
      result[2] = data[1];
      result[3] = data[2];
      result[4] = '0';

      result[8] = '0';
      result[7] = '0';
      result[6] = '0';
      result[5] = '0';
      
      result[9] = data[3];
      result[10] = data[4];

      if (trace == 0)
        return result;
    }
    // Last digit 4: first four digits, five zeros, then digit five.
    if (data[5] == '4')
    {
      result[1] = data[0];
      result[2] = data[1];
      result[3] = data[2];
      result[4] = data[3];
      result[5] = '0';

      result[9] = '0';
      result[8] = '0';
      result[7] = '0';
      result[6] = '0';

      result[10] = data[4];

      if (trace == 0)
        return result;
    }

    // Any other last digit, 5 to 9 or a non-digit: first five digits, four zeros, then the last
    // digit.
    result[1] = data[0];
    result[2] = data[1];
    result[3] = data[2];
    result[4] = data[3];
    result[5] = data[4];
      
    result[9] = '0';
    result[8] = '0';
    result[7] = '0';
    result[6] = '0';

    result[10] = data[5];

    return result;
  }


  /**
   * data holds the six digits and, last, the check digit character from appendCheckDigit; a
   * supplement's separator and digits may stand between them. A check digit outside '0'-'9' indexes past the parity tables.
   */
  @SuppressWarnings("unused")
public final TextRun[] buildBars(int[] data) {
    int trace = PostalBuilder.traceLevel;
    // One slot per module: start pattern, moduleCount slots for each of the six digits, end
    // pattern; supplement codes in data add no slots.
    TextRun[] bars = new TextRun[barCount(data)];

    // Every slot holds a TextRun before any pattern is written into it.
    for (int b = 0; b < bars.length; b++)
    {
      bars[b] = new TextRun();
      if (trace != 0)
        break;
    }

    int pos = 0;
    // appendPattern writes from pos and returns the next free slot, which each later call
    // continues from.
    pos = appendPattern(bars, pos, startPattern, false, true);

    int begin = pos;


    int checkDigit = data[data.length - 1] - '0';

    for (int i = 0; i < dataLength; i++)
    {
      int digit = data[i] - '0';

      if ((digit >= 0) | (digit <= 9))
      {
        // Row chosen by the check digit, column by position; variant 0 and check digit 5 give
        // 1,0,0,1,1,0, so positions 0, 3 and 4 use codeTableB and 1, 2 and 5 use codeTableA.
        int[] parityPattern = (variant == 0) ? parityPatternsA[checkDigit] : parityPatternsB[checkDigit];
        if (parityPattern[i] == zeroBit)
        {
          pos = appendPattern(bars, pos, codeTableA[digit], false, false);

          if (trace != 0)
          {
            pos = appendPattern(bars, pos, codeTableB[digit], false, false);
          }
        }
        else
        {
          pos = appendPattern(bars, pos, codeTableB[digit], false, false);
        }
      }

      if (trace != 0)
        break;
    }

    // Only slots from begin to pos, the six digit patterns, get the barRatio height; the start and
    // end patterns are left out.
    applyBarHeight(bars, begin, pos, TextRun.MODE_WIDTH, barRatio);

    pos = appendPattern(bars, pos, endPattern, true, false);

    return bars;
  }

  private int barCount(int[] data)
  {
    // Must match the slots buildBars fills: start, six digit patterns of moduleCount each, end.
    return startPattern.length + endPattern.length + dataLength * moduleCount;
  }

  @Override
  public LayoutItem[] buildSegments(int[] codes, boolean withCheck) {
    // appendCheckDigit runs here, so codes must be the six payload digits without a check digit,
    // giving seven characters; withCheck is not read.
    String text = CodeConverter.codesToString(appendCheckDigit(codes));

    LayoutItem[] result = new LayoutItem[3];

    result[0] = new LayoutItem();
    result[0].text = text.substring(0, dataLength);
    result[0].first = startPattern.length;
    // The data label spans the six digit patterns, right after the start pattern.
    result[0].last = result[0].first + dataLength * moduleCount - 1;

    result[1] = new LayoutItem();
    result[1].text = String.valueOf(variant % 10);
    result[1].first = 0;
    result[1].last = startPattern.length;
    // The variant label sits left, over the start pattern.
    result[1].position = LayoutItem.POSITION_LEFT;

    result[2] = new LayoutItem();
    result[2].text = text.substring(dataLength, dataLength + 1);
    // The check digit label begins at the last data module and runs over the end pattern.
    result[2].first = startPattern.length + dataLength * moduleCount - 1;
    result[2].last = result[2].first + endPattern.length;
    result[2].position = LayoutItem.POSITION_RIGHT;

    return result;
  }

  public int getVariant() {
    return variant;
  }

  public void setVariant(int variant) {
    // Takes effect on the next appendCheckDigit, buildBars or buildSegments call; the value is not
    // range checked.
    this.variant = variant;
  }

}
