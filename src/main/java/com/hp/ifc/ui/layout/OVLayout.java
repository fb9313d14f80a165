package com.hp.ifc.ui.layout;

/**
 * Layout measures.
 */
public class OVLayout {

	/**
	 * Default width of the field labels, in pixels.
	 */
	public static final int LABEL_WIDTH = 140;
}
