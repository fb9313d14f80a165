package com.hp.ifc.ui.comp;

import javax.swing.ImageIcon;

/**
 * An icon.
 */
public class OVIcon {

	private ImageIcon jIcon;	// the Swing icon; could be null

	/**
	 * Constructs an icon.
	 * 
	 * @param jIcon  The Swing icon; could be null.
	 */
	public OVIcon(ImageIcon jIcon) {
		this.jIcon = jIcon;
	}

	/**
	 * Returns the Swing icon.
	 * 
	 * @return  The Swing icon; could be null.
	 */
	public ImageIcon getJIcon() {
		return jIcon;
	}
}
