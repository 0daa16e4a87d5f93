package com.nortevex.postal;

import com.nortevex.util.CodeConverter;
import com.velladex.layout.TextRun;
import com.velladex.markup.MarkupParser;

public class PostalEncoderPlusTwo extends PostalEncoder {
  
  private static int payloadLength = 6;

  private static int tailLength = 2;

  public PostalEncoderPlusTwo() {
    super();
    this.symbologyId = 44;
    this.checksumEnabled = true;
  }

  // Six data digits, the separator code, then the two tail digits.
  public final int[] trimToDataLength(int[] data) {
    // Returns null unless exactly nine codes remain and the separator sits at index 6.
    int[] payload = MarkupParser.stripMarkersExcept(data, MarkupParser.OPEN_MARK);
    int[] result = null;
    if ((payload.length == (payloadLength + 1 + tailLength))
        && (payload[payloadLength] == MarkupParser.OPEN_MARK))
    {
      result = new int[payloadLength + 1 + tailLength];
      System.arraycopy(payload, 0, result, 0, result.length);
    }
    return result;
  }

  @Override
  public TextRun[] encodeBarsFromCodes(int[] codes, int flags) {
    // The separator code is above 127, so codesToString drops it and buildPlusTwoBars receives
    // only digits. flags is not used.
    return buildPlusTwoBars(CodeConverter.codesToString(codes));
  }
}
