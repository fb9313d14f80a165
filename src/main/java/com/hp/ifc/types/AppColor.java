package com.hp.ifc.types;

import java.awt.SystemColor;

/**
 * A color, as its red, green and blue parts in one int (0xRRGGBB).
 */
public class AppColor {

	public static final String REVISION = "$Revision: 1 $";
	/** the color of controls on this system */
	public static final AppColor CONTROL = new AppColor(SystemColor.control.getRGB() & 0xFFFFFF);
	private int value;

public AppColor(int p_red, int p_green, int p_blue) {
	this((p_red << 16) | (p_green << 8) | p_blue);
}
public AppColor(int p_value) {
	value = p_value;
}
public int getValue() {
	return value;
}
}
