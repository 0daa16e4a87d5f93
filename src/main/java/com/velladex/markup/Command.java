/*
 * A mutable holder for three ints: a type code, an operand and a value. CommandList creates it
 * with all three set. The no-argument constructor zeroes them, and the setters change them in
 * place.
 */
package com.velladex.markup;

public class Command {

	public static int instanceCount;

	private static final int MIN_CODE = 0;

	private static final int MAX_CODE = 999999;

	private int type;

	private int operand;

	private int value;

	public Command() {
		this.type = 0;
		this.operand = 0;
		this.value = 0;
	}

	public Command(int type, int operand, int value) {
		this.type = type;
		this.operand = operand;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getOperand() {
		return operand;
	}

	public void setOperand(int operand) {
		this.operand = operand;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
