/*
 * Mutable holder for a run on one row: start, row, length and a completion flag.
 */
package com.velladex.encoding;

class RowSpan
{
	public int start, row, length;
	public boolean complete;
	public RowSpan(int start, int row, int length, boolean complete)
	{
		this.start=start; this.row=row; this.length=length; this.complete=complete;
	}
}
