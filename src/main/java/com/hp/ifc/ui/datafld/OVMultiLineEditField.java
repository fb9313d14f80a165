package com.hp.ifc.ui.datafld;

import com.hp.ifc.ui.IOVDataField;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text field of several lines, with scroll bars.
 */
public class OVMultiLineEditField implements IOVDataField {

	private String label;		// the label text
	private JTextArea textArea = new JTextArea(5, 30);	// the text
	private JScrollPane scrollPane = new JScrollPane(textArea);	// scrolls the text

	/**
	 * Constructs a text field of several lines.
	 * 
	 * @param label  The label text.
	 */
	public OVMultiLineEditField(String label) {
		this.label = label;
	}

	/**
	 * Enables or disables editing; a disabled field is read-only.
	 * 
	 * @param enabled  If <CODE>true</CODE>, the user can edit the text.
	 */
	public void setEnabled(boolean enabled) {
		textArea.setEditable(enabled);
	}

	/**
	 * Sets the text.
	 * 
	 * @param value  The text.
	 */
	public void setValue(String value) {
		textArea.setText(value);
	}

	public String getLabel() {
		return label;
	}

	public JComponent getJComponent() {
		return scrollPane;
	}
}
