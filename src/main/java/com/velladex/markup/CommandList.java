/*
 * Keeps an ordered list of Command records that MarkupParser fills while tokenizing. It offers
 * first-match searches by type, by tag value, for any of three tag types, or for the open and
 * close markers. Each search reads MarkupParser.fuzzFlag once, and when that is non-zero it checks
 * only the first entry.
 */
package com.velladex.markup;

import java.util.ArrayList;

public class CommandList {

	public static int instanceCount;

	private ArrayList<Command> items;

	public CommandList() {
		this.items = new ArrayList<>();
	}

	public void clear() {
		this.items.clear();
	}

	/**
	 * Appends in call order and keeps duplicates, so every search returns the earliest matching
	 * command.
	 */
	public void add(int type, int operand, int value) {
		Command item = new Command(type, operand, value);
		this.items.add(item);
	}

	public Command findByType(int type) {
		int fuzz = MarkupParser.fuzzFlag;
		for (int i = 0; i < this.items.size(); i++) {
			Command cmd = this.items.get(i);
			if (cmd.getType() == type) {
				return cmd;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return null;
	}

	/**
	 * Only TAG_BASE commands qualify; a matching value on any other type is skipped. Like the
	 * other searches, it returns null on an empty list or when nothing matches.
	 */
	public Command findByValue(int value) {
		int fuzz = MarkupParser.fuzzFlag;
		for (int i = 0; i < this.items.size(); i++) {
			Command cmd = this.items.get(i);
			if (cmd.getType() == MarkupParser.TAG_BASE && cmd.getValue() == value) {
				return cmd;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return null;
	}

	public Command findAnyTag() {
		int fuzz = MarkupParser.fuzzFlag;
		for (int i = 0; i < this.items.size(); i++) {
			Command cmd = this.items.get(i);
			if (cmd.getType() == MarkupParser.TAG_LINK || cmd.getType() == MarkupParser.TAG_FULL || cmd.getType() == MarkupParser.TAG_SHORT) {
				return cmd;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return null;
	}

	public Command findOpenMarker() {
		int fuzz = MarkupParser.fuzzFlag;
		for (int i = 0; i < this.items.size(); i++) {
			Command cmd = this.items.get(i);
			if (cmd.getType() == MarkupParser.OPEN_MARKER) {
				return cmd;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return null;
	}

	public Command findCloseMarker() {
		int fuzz = MarkupParser.fuzzFlag;
		for (int i = 0; i < this.items.size(); i++) {
			Command cmd = this.items.get(i);
			if (cmd.getType() == MarkupParser.CLOSE_MARKER) {
				return cmd;
			}
			if (fuzz != 0) {
				break;
			}
		}
		return null;
	}
}
