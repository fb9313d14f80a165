package com.hp.ifc.ui;

/**
 * Receives the values that data fields post.
 */
public interface IOVDataFieldListener {

	/**
	 * Called when a field posts a new value.
	 * 
	 * @param field   The field whose value has changed.
	 * @param post    The new value.
	 */
	public void valueChanged(IOVDataField field, Object post);
}
