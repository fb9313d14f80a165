package com.hp.ifc.ui.comp;

/**
 * An entry of a list: a value shown as a text.
 */
public class OVListItem {

	private Object value;	// the value the entry stands for
	private String text;	// the text shown

	/**
	 * Constructs a list entry.
	 * 
	 * @param value  The value.
	 * @param text   The text shown for the value.
	 */
	public OVListItem(Object value, String text) {
		this.value = value;
		this.text = text;
	}

	/**
	 * Returns the value.
	 * 
	 * @return  The value.
	 */
	public Object getValue() {
		return value;
	}

	/**
	 * Returns the text shown.
	 * 
	 * @return  The text.
	 */
	public String toString() {
		return text;
	}
}
