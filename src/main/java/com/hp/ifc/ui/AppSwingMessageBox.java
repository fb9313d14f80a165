package com.hp.ifc.ui;

import javax.swing.JOptionPane;

/**
 * Modal message boxes.
 */
public class AppSwingMessageBox {

	/**
	 * Shows a message in a modal box and waits until it is closed.
	 * 
	 * @param message  The message.
	 * @param title    The title of the box.
	 */
	public static void show(String message, String title) {
		JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
	}
}
