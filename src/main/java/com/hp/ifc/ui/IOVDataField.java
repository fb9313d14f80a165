package com.hp.ifc.ui;

import javax.swing.JComponent;

/**
 * A data-entry field with a label, laid out by a data field group.
 */
public interface IOVDataField {

	/**
	 * Returns the text of the field's label.
	 * 
	 * @return  The label text.
	 */
	public String getLabel();

	/**
	 * Returns the Swing component that edits the value.
	 * 
	 * @return  The component.
	 */
	public JComponent getJComponent();
}
