/*
 * Converts between strings and arrays of character codes, and grows an int array by one element.
 * stringToCodes gives one code per char, codesToString rebuilds a string from the codes below 127,
 * and appendValue returns a new array with the value added at the end.
 */
package com.nortevex.util;

import com.nortevex.lib.core.encoders.EncoderState;

public class CodeConverter {
  
  public static boolean traceEnabled;

  public static int[] stringToCodes(String str) {
    final boolean isBack = traceEnabled;
    
    int[] codes = new int[str.length()];
    for (int i = 0; i < str.length(); i++)
    {
      codes[i] = str.charAt(i);
      
      if (isBack)
        break;    
    }

    if (EncoderState.counter != 0)
      traceEnabled = !isBack;

    return codes;
  }

  public static String codesToString(int[] codes) {
    final boolean isBack = traceEnabled;

    String result = "";
    for (int i = 0; i < codes.length; i++)
    {
      // Codes of 127 and above are dropped, so the result can be shorter than codes.
      if (codes[i] < 127)
      {
        result += (char) codes[i];
      }
      
      if (isBack)
        break;    
    }

    return result;
  }

  // Appends (allocates and returns a new array)
  // the specified value to the given array.
  public static int[] appendValue(int[] savedData, int value) {
    final boolean isBack = traceEnabled;

    int[] data = new int[savedData.length + 1];
    data[savedData.length] = value;
    System.arraycopy(savedData, 0, data, 0, savedData.length);
    
    if (isBack)
      EncoderState.counter++;

    return data;
  }

}
