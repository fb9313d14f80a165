package com.hp.ifc.ui.datafld;

import com.hp.ifc.ui.IOVDataField;
import com.hp.ifc.ui.IOVDataFieldListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A single-line text field; it posts its text when the user presses Enter.
 */
public class OVEditField implements IOVDataField {

	private String label;		// the label text
	private int inputMode = 0;	// 0: any text; 1: digits only
	private Vector listeners = new Vector();	// the IOVDataFieldListener's

	private JTextField textField = new JTextField(
		new PlainDocument() {
			public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
				// in integer mode, refuse any text that holds other than digits
				for (int i = 0; inputMode == 1 && text != null && i < text.length(); i++)
					if (!Character.isDigit(text.charAt(i)))
						return;
				super.insertString(offset, text, attributes);
			}
		}, null, 10);

	/**
	 * Constructs a text field.
	 * 
	 * @param label  The label text.
	 */
	public OVEditField(String label) {
		this.label = label;

		textField.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					post(textField.getText());
				}
			}
		);
	}

	/**
	 * Sets what the user can type.
	 * 
	 * @param inputMode  0 for any text, 1 for integers (digits only).
	 */
	public void setInputMode(int inputMode) {
		this.inputMode = inputMode;
	}

	/**
	 * Sets the text; it is not posted.
	 * 
	 * @param value  The text.
	 */
	public void setValue(String value) {
		textField.setText(value);
	}

	/**
	 * Adds a listener that receives the text, as a String, each time it is posted.
	 * 
	 * @param listener  The listener.
	 */
	public void addListener(IOVDataFieldListener listener) {
		listeners.addElement(listener);
	}

	public String getLabel() {
		return label;
	}

	public JComponent getJComponent() {
		return textField;
	}

	private void post(Object value) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((IOVDataFieldListener) e.nextElement()).valueChanged(this, value);
	}
}
