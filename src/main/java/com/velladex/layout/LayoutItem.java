/*
 * Label that positions itself next to a run of painted boxes. layout() treats the boxes from first
 * to last as one rectangle, as tall as the tallest box when singlePass is off. It then places the
 * label centred below, to the left, to the right, or centred above it, offset by the gaps.
 * drawText paints the text at that spot.
 */
package com.velladex.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

public class LayoutItem extends Box
{
	static public int
		POSITION_NONE =1,
		POSITION_ABOVE =2,

		ALIGN_CENTER =3,
		ALIGN_START =4,
		ALIGN_END =5,

		DIRECTION_FORWARD =6,

		POSITION_LEFT =7,
		POSITION_BELOW =8,
		POSITION_RIGHT =9,

		STATE_ACTIVE =16,
		STATE_HIDDEN =32,
		STATE_ALL =48;

	static public boolean singlePass =false;

	public LayoutItem()
	{
		super(Color.black);
		boxes=null;
		text="";
		first=-1;
		last=-1;
		position=POSITION_BELOW;
		state=STATE_ACTIVE;
		horizontalGap=5;
		verticalGap=5;
	}

	public LayoutItem(PaintedBox[] boxes)
	{
		super(Color.black);
		this.boxes=boxes;
		text="";
		first=-1;
		last=-1;
		position=POSITION_BELOW;
		state=STATE_ACTIVE;
		horizontalGap=5;
		verticalGap=5;
	}

	public void layout()
	{
		boolean b=singlePass;
		// Without boxes the position is left unchanged.
		if(boxes==null) {System.err.println(errorMessage); return;}
		// If either bound is -1, as both constructors set them, the whole array is used and
		// written back.
		if(first==-1 || last==-1) {first=0; last=boxes.length-1;}
		int barHeight=0;
		for(int i=first; i<=last; i++) {barHeight=Math.max(boxes[i].height, barHeight); if(b) break;}
		// Spans the first box's left edge to the last box's right edge: first at x=10 and last at
		// x=90 with width 8 gives width 88. The top comes from the first box only.
		Rectangle bars=new Rectangle(
			boxes[first].x, boxes[first].y,
			(boxes[last].x-boxes[first].x)+boxes[last].width, barHeight);

		if(position==POSITION_BELOW) {
			// Only STATE_ACTIVE labels are moved; other states keep their old x and y.
			if(state!=STATE_ACTIVE) return;
			// Bars 88 wide and a label 40 wide give x = bars.x + 24.
			x=bars.x+(bars.width-this.width)/2;
			y=bars.y+bars.height+verticalGap;
			if(!b) return; }

		if(position==POSITION_LEFT) {
			if(state!=STATE_ACTIVE) return;
			x=bars.x-this.width-horizontalGap;
			y=bars.y+bars.height+verticalGap;
			if(!b) return; }

		if(position==POSITION_RIGHT) {
			if(state!=STATE_ACTIVE) return;
			x=bars.x+bars.width+horizontalGap;
			y=bars.y+bars.height+verticalGap;
			if(!b) return; }

		if(position==POSITION_ABOVE) {
			if(state!=STATE_ACTIVE) return;
			x=bars.x+(bars.width-this.width)/2;
			y=bars.y-this.height-verticalGap; }
	}

	public void drawText(Graphics g, int ox, int oy)
	{
		int ascent=g.getFontMetrics().getAscent();
		g.setColor(fillColor);
		// drawString takes a baseline, so adding the ascent makes y the label's top edge.
		g.drawString(text, x+ox, y+oy+ascent);
	}

	public PaintedBox[] boxes;
	public String text;
	public int first, last;
	public int position, state;
	public int horizontalGap, verticalGap;
	private static final String errorMessage=
	("");
}
