package com.velladex.layout;

public class TextRun
{
	//Axis constants
	public static final int AXIS_X=0;
	public static final int AXIS_Y=1;

	//Scaling mode constants
	public static final int MODE_NONE=0;
	public static final int MODE_ACTUAL=1;
	public static final int MODE_FIT=2;
	public static final int MODE_WIDTH=3;
	public static final int MODE_HEIGHT=4;

	//Origin
	private int origin=0;

	//Scaling mode, one of the MODE_ constants
	private int mode=MODE_NONE;

	//Scale in the x direction
	private float scaleX=1;

	//Scale in the y direction
	private float scaleY=1;

	//Whether this run is a bar rather than a space
	private boolean enabled=false;

	//Get origin
	public int getOrigin(){return origin;}

	//Set origin
	public void setOrigin(int value){origin=value;}

	//Get scaling mode
	public int getMode(){return mode;}

	//Set scaling mode
	public void setMode(int value){mode=value;}

	public void scaleToWidth(float scale) {mode=MODE_WIDTH; scaleY=scale;}
	public void scaleToHeight(float scale) {mode=MODE_HEIGHT; scaleY=scale;}
	public void scaleToFit(float scale) {mode=MODE_FIT; scaleY=scale;}

	//Get scale in x
	public float getScaleX(){return scaleX;}

	//Get scale in y
	public float getScaleY(){return scaleY;}

	//Set scale in y
	public void setScaleY(float scale){scaleY=scale;}

	//Set scale in x
	public void setScaleX(float scale){scaleX=scale;}

	//Get enabled state
	public boolean getEnabled() {return enabled;}

	//Set enabled state
	public void setEnabled(boolean value) {enabled=value;}

	public static int frameCount=0;
}
