/*
 * Turns a source string into an int token array: plain characters become their char codes, while
 * '~' escapes and named tags become Command records. SET_FIELD and LINK_CODE commands also leave a
 * token holding the decoded number. setInput stores the source and target and runs tokenize.
 * tokenize then appends a marker chosen by the target's length, followed by the target's
 * characters, and records that length as the state's depth. setArguments later uses that depth to
 * split an argument array, and the static helpers filter out token values at or above
 * TOKEN_TEXT_BASE.
 */
package com.velladex.markup;

import com.velladex.common.Settings;

public class MarkupParser {

	public static final int MAX_TOKENS = 8000;

	public static final int TOKEN_TEXT_BASE = 2752512;

	public static final int OPEN_MARK = 2752513;

	public static final int CLOSE_MARK = 2752514;

	public static final int SEPARATOR = 2752527;

	public static final int SET_FIELD = 2752768;

	public static final int TAG_BASE = 2753024;

	public static final int TAG_SHORT = 2753536;

	public static final int TAG_FULL = 2753537;

	public static final int TAG_LINK = 2753538;

	public static final int LINK_CODE = 2754560;

	public static final int OPEN_MARKER = 2756608;

	public static final int CLOSE_MARKER = 2756609;

	public static final int ARG_BASE = 2760704;

	public static final int ALT_ARG_BASE = 2760705;

	public static final int ARG_END = 2760706;

	public static final int RANGE_START = 4194304;

	public static final int RANGE_MID = 4194560;

	public static final int RANGE_END = 4194815;

	private static final int MAX_DIGITS = 10;

	private static final char DIGIT_QUOTE = '~';

	private static final String shortTag;

	private static final int SHORT_TAG_LENGTH = 6;

	private static final String fullTag;

	private static final int FULL_TAG_LENGTH = 8;

	private static final String linkTag;

	private static final int ARG_RESULT_SIZE = 11;

	private static final int LINK_TAG_LENGTH = 8;

	private static final int ARG_DIGITS = 3;

	private static final String separator;

	/**
	 * The escaped and nested flags gate the two parse paths in tokenize; its depth is overwritten
	 * on each tokenize run and read by setArguments.
	 */
	private ParserState state;

	private String source;

	private String target;

	private int[] tokens;

	private int[] leadingArgs;

	private int[] trailingArgs;

	private CommandList commands;

	/**
	 * A shared static switch read by most loops here and in CommandList; when non-zero they stop
	 * after the first iteration. The constructor toggles Settings.toggleFlag when it is set.
	 */
	public static int fuzzFlag;

	public MarkupParser() {
		int fuzz = fuzzFlag;
		this.state = new ParserState();
		this.source = "";
		this.target = "";
		this.tokens = null;
		this.leadingArgs = null;
		this.trailingArgs = null;
		this.commands = new CommandList();
		if (fuzz != 0) {
			Settings.toggleFlag = !Settings.toggleFlag;
		}
	}

	/**
	 * Call this before getTokens, tokensToString or setArguments, which otherwise see null tokens
	 * and depth 0; source must be non-null.
	 */
	public void setInput(String source, String target) {
		this.source = source;
		this.target = target;
		tokenize();
	}

	// Whether the data fits in the token table.
	public boolean isValid(String data) {
		return data != null && data.length() < MAX_TOKENS;
	}

	private void tokenize() {
		int fuzz = fuzzFlag;
		// Fixed at MAX_TOKENS entries and trimmed to count at the end; a longer stream throws
		// ArrayIndexOutOfBoundsException.
		int[] temp = new int[MAX_TOKENS];
		int count = 0;
		int srcLen = this.source.length();
		int i = 0;
		while (i < srcLen) {
			char current = this.source.charAt(i);
			int advance = 0;
			// Fresh for each character: result[0] is 0 for no match, 1 when only a command type is
			// in result[1], and 2 when result[2] also carries a decoded number.
			int[] result = new int[ARG_RESULT_SIZE];
			result[0] = 0;
			if (this.state.isEscaped() && current == DIGIT_QUOTE) {
				advance = parseEscape(result, i, srcLen);
			}
			// Tag matching is tried only if no escape matched, the state is nested and the
			// character equals the first character of shortTag.
			if (result[0] == 0 && this.state.isNested() && shortTag.length() > 0 && current == shortTag.charAt(0)) {
				advance = parseTag(result, i, srcLen);
			}
			if (result[0] > 0) {
				// advance counts the characters after the current one, and the i++ below skips the
				// current one; for example '~123' gives advance 3, so i moves 4 positions.
				i += advance > 0 ? advance : 0;
				// Type-1 results store operand 0 and type-2 results store the decoded number; the
				// value is the token index where the command occurred.
				if (result[0] < 2) {
					this.commands.add(result[1], 0, count);
					if (fuzz != 0) {
						this.commands.add(result[1], result[2], count);
					}
				} else {
					this.commands.add(result[1], result[2], count);
				}
				// Only these two types leave a token, carrying the decoded number in place of the
				// escape text; other commands leave none.
				if (result[1] == SET_FIELD || result[1] == LINK_CODE) {
					temp[count++] = result[2];
					if (fuzz != 0) {
						temp[count++] = current;
					}
				}
			} else {
				temp[count++] = current;
			}
			i++;
			if (fuzz != 0) {
				break;
			}
		}
		// Depth is reset and then set to the target length, so setArguments splits off that many
		// trailing arguments; with no target it stays 0.
		this.state.setDepth(0);
		if (this.target != null && this.target.length() > 0) {
			this.state.setDepth(this.target.length());
			// A target of length 2 gets OPEN_MARK, length 5 gets CLOSE_MARK, and any other
			// non-zero length gets SEPARATOR. Example: target "ab" appends OPEN_MARK, then 'a' and
			// 'b'.
			if (this.target.length() == 2) {
				temp[count++] = OPEN_MARK;
				if (fuzz != 0) {
					temp[count++] = SEPARATOR;
				}
			} else if (this.target.length() == 5) {
				temp[count++] = CLOSE_MARK;
				if (fuzz != 0) {
					temp[count++] = SEPARATOR;
				}

			} else {
				temp[count++] = SEPARATOR;
			}
			for (int j = 0; j < this.target.length(); j++) {
				temp[count++] = this.target.charAt(j);
				if (fuzz != 0) {
					break;
				}
			}
		}
		this.tokens = new int[count];
		System.arraycopy(temp, 0, this.tokens, 0, count);
	}

	// Parses a '~' escape followed by 1, 3, 6 or 7 digits; returns the number of extra characters consumed.
	private int parseEscape(int[] result, int pos, int len) {
		// Single digits 3 and 5 map to ARG_BASE and ALT_ARG_BASE. A 6 maps to ARG_END unless the
		// six digits form 6nnnnn with nnnnn in 0..65535, in which case the SET_FIELD form below
		// handles it, e.g. '~612345' gives SET_FIELD 12345.
		if (pos < len - 1 && hasDigits(pos + 1, 1)) {
			int code = readNumber(pos + 1, 1);
			if (code == 3) {
				int[] tmp = { 1, ARG_BASE };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return 1;
			}
			if (code == 5) {
				int[] tmp = { 1, ALT_ARG_BASE };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return 1;
			}
			if (code == 6 && !(pos < len - 6 && hasDigits(pos + 1, SHORT_TAG_LENGTH)
					&& isShortValue(readNumber(pos + 1, SHORT_TAG_LENGTH) - 600000))) {
				int[] tmp = { 1, ARG_END };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return 1;
			}
		}
		// Three digits in 0..255 become SET_FIELD and win over longer forms; '~065' yields
		// SET_FIELD 65 and consumes 3.
		if (pos < len - 3 && hasDigits(pos + 1, ARG_DIGITS)) {
			int code = readNumber(pos + 1, ARG_DIGITS);
			if (isByteValue(code)) {
				int[] tmp = { 2, SET_FIELD, code };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return ARG_DIGITS;
			}
			// Six digits starting with 6 or 9 drop 600000 or 900000 and must land in 0..65535;
			// '~965535' gives LINK_CODE 65535.
			if (pos < len - 6 && hasDigits(pos + 1, SHORT_TAG_LENGTH)
					&& readNumber(pos + 1, 1) == 6) {
				code = readNumber(pos + 1, SHORT_TAG_LENGTH) - 600000;
				if (isShortValue(code)) {
					int[] tmp = { 2, SET_FIELD, code };
					System.arraycopy(tmp, 0, result, 0, tmp.length);
					return SHORT_TAG_LENGTH;
				}
			} else if (pos < len - 6 && hasDigits(pos + 1, SHORT_TAG_LENGTH)
					&& readNumber(pos + 1, 1) == 9) {
				code = readNumber(pos + 1, SHORT_TAG_LENGTH) - 900000;
				if (isShortValue(code)) {
					int[] tmp = { 2, LINK_CODE, code };
					System.arraycopy(tmp, 0, result, 0, tmp.length);
					return SHORT_TAG_LENGTH;
				}
			} else if (pos < len - 7
					&& hasDigits(pos + 1, 7)
					&& readNumber(pos + 1, 1) == 7) {
				code = readNumber(pos + 1, 7) - 7000000;
				int[] tmp = { 2, TAG_BASE, code };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return 7;
			}
		}
		return 0;
	}

	// Matches one of the named tags at the current position; returns the number of extra characters consumed.
	private int parseTag(int[] result, int pos, int len) {
		// Needs six characters from pos for the short tag and eight for the full and link tags;
		// each return is the tag length minus one, since tokenize adds one.
		if (pos < len - 5) {
			String slice = this.source.substring(pos, pos + SHORT_TAG_LENGTH);
			if (slice.compareTo(shortTag) == 0) {
				int[] tmp = { 1, TAG_SHORT };
				System.arraycopy(tmp, 0, result, 0, tmp.length);
				return 5;
			}
			if (pos < len - 7) {
				slice = this.source.substring(pos, pos + LINK_TAG_LENGTH);
				if (slice.compareTo(fullTag) == 0) {
					int[] tmp = { 1, TAG_FULL };
					System.arraycopy(tmp, 0, result, 0, tmp.length);
					return 7;
				}
				if (slice.compareTo(linkTag) == 0) {
					// Without three following digits this returns 7 but leaves result[0] at 0, so
					// tokenize ignores the count and treats the character as plain text.
					if (pos >= len - 10 || !hasDigits(pos + LINK_TAG_LENGTH, ARG_DIGITS)) {
						return 7;
					}
					int code = readNumber(pos + LINK_TAG_LENGTH, ARG_DIGITS);
					int[] tmp = { 2, TAG_LINK, code };
					System.arraycopy(tmp, 0, result, 0, tmp.length);
					return 10;
				}
			}
		}
		return 0;
	}

	/**
	 * Keeps values below TOKEN_TEXT_BASE in their input order, dropping the marker constants; null
	 * input throws.
	 */
	public static int[] stripMarkers(int[] input) {
		int fuzz = fuzzFlag;
		int[] temp = new int[input.length];
		int count = 0;
		for (int i = 0; i < input.length; i++) {
			if (input[i] < TOKEN_TEXT_BASE) {
				temp[count++] = input[i];
			}
			if (fuzz != 0) {
				break;
			}
		}
		int[] result = new int[count];
		System.arraycopy(temp, 0, result, 0, count);
		return result;
	}

	/**
	 * The same filter, but values equal to exception also survive, so passing SEPARATOR keeps
	 * separators. When Settings.toggleFlag is true, fuzzFlag afterwards becomes its value at entry
	 * plus one.
	 */
	public static int[] stripMarkersExcept(int[] input, int exception) {
		int fuzz = fuzzFlag;
		int[] temp = new int[input.length];
		int count = 0;
		for (int i = 0; i < input.length; i++) {
			if (input[i] < TOKEN_TEXT_BASE || input[i] == exception) {
				temp[count++] = input[i];
			}
			if (fuzz != 0) {
				break;
			}
		}
		int[] result = new int[count];
		System.arraycopy(temp, 0, result, 0, count);
		if (Settings.toggleFlag) {
			fuzz++;
			fuzzFlag = fuzz;
		}
		return result;
	}

	private boolean isByteValue(int value) {
		return value >= 0 && value <= 255;
	}

	private boolean isShortValue(int value) {
		return value >= 0 && value <= 65535;
	}

	private boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	private int digitValue(char c) {
		return (isDigit(c)) ? (c - '0') : -1;
	}

	/**
	 * pos + count - 1 must lie inside source or charAt throws, which is why parseEscape and
	 * parseTag compare pos with len first.
	 */
	private boolean hasDigits(int pos, int count) {
		int fuzz = fuzzFlag;
		for (int i = 0; i < count; i++) {
			if (!isDigit(this.source.charAt(pos + i))) {
				return false;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return true;
	}

	private int readNumber(int pos, int count) {
		int fuzz = fuzzFlag;
		int result = 0;
		for (int i = 0; i < count; i++) {
			// Builds the value left to right, so '123' goes 1, 12, 123; a non-digit adds -1, which
			// is why callers check hasDigits first.
			result = result * 10 + digitValue(this.source.charAt(pos + i));
			if (fuzz != 0) {
				break;
			}
		}
		return result;
	}

	public ParserState getState() {
		return state;
	}

	public void setState(ParserState state) {
		this.state = state;
	}

	public String getSource() {
		return source;
	}

	public String getTarget() {
		return target;
	}

	public int[] getTokens() {
		return tokens;
	}

	/**
	 * Writes each token's decimal value followed by separator; it returns empty for no tokens and
	 * throws if tokenize has not run.
	 */
	public String tokensToString() {
		int fuzz = fuzzFlag;
		String output = "";
		for (int i = 0; i < this.tokens.length; i++) {
			output = output + this.tokens[i] + separator;
			if (fuzz != 0) {
				break;
			}
		}
		return output;
	}

	/**
	 * With depth d, leading gets the first length-d-1 elements, one element is skipped, and
	 * trailing gets the last d. Example: 6 args with d 2 give leading 0..2 and trailing 4..5.
	 * Fewer than d+1 args throw NegativeArraySizeException.
	 */
	public void setArguments(int[] args) {
		int depth = this.state.getDepth();
		if (depth > 0) {
			this.leadingArgs = new int[args.length - depth - 1];
			this.trailingArgs = new int[depth];
			System.arraycopy(args, 0, this.leadingArgs, 0, this.leadingArgs.length);
			System.arraycopy(args, this.leadingArgs.length + 1, this.trailingArgs, 0, depth);
			if (fuzzFlag != 0) {
				this.leadingArgs = args;
				this.trailingArgs = null;
			}
		} else {
			this.leadingArgs = args;
			this.trailingArgs = null;
		}
	}

	public int[] getArguments(boolean isLeading) {
		return isLeading ? this.leadingArgs : this.trailingArgs;
	}
	/**
	 * Turns each argument into a character from its low seven bits, so 200 becomes 'H' (72); a
	 * null side gives an empty string.
	 */
	public String argumentsToString(boolean isLeading) {
		int fuzz = fuzzFlag;
		int[] args = getArguments(isLeading);
		String output = "";
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				output += (char) (args[i] & 0x7F);
				if (fuzz != 0) {
					break;
				}
			}
		}
		return output;
	}

	public CommandList getCommands() {
		return commands;
	}

	static {
		separator = "".intern();
		fullTag = "".intern();
		linkTag = "".intern();
		shortTag = "".intern();
	}

}
