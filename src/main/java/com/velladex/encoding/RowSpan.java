package com.velladex.encoding;

class RowSpan
{
	public int start, row, length;
	public boolean complete;
	public RowSpan(int s, int r, int l, boolean c)
	{
		start=s; row=r; length=l; complete=c;
	}
}
