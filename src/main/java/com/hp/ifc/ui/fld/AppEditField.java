package com.hp.ifc.ui.fld;

import javax.swing.JTextField;

/**
 * The field that edits the value of an attribute as a line of text; the widget of a UI item
 * whose own class cannot be loaded.
 */
public class AppEditField extends JTextField {

	public static final String REVISION = "$Revision: 1 $";
}
