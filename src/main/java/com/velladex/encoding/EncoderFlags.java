package com.velladex.encoding;

// Holds the flag that ImageEncoder reads; it stays false.
class EncoderFlags
{
	public static boolean singlePass=false;
}
