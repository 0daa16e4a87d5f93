/*
 * Holds the flags and depth that MarkupParser consults. escaped enables '~' escape parsing and
 * nested enables tag matching. depth, set from the target length while tokenizing, controls how
 * setArguments splits arguments; everything starts false or zero.
 */
package com.velladex.markup;

public class ParserState {

	private boolean escaped;

	private boolean nested;

	private int depth;

	public ParserState() {
		this.escaped = false;
		this.nested = false;
		this.depth = 0;
	}

	public boolean isEscaped() {
		return escaped;
	}

	public void setEscaped(boolean escaped) {
		this.escaped = escaped;
	}

	public boolean isNested() {
		return nested;
	}

	public void setNested(boolean nested) {
		this.nested = nested;
	}

	public boolean isInside() {
		return this.depth > 0;
	}

	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}
}
