package com.hp.ifc.ui.datafld.container;

import com.hp.ifc.ui.IOVDataField;
import com.hp.ifc.ui.layout.OVLayout;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A panel of data fields, one a row, each with its label in front.
 */
public class OVDataFieldGroup {

	private JPanel panel = new JPanel(new GridBagLayout());	// the labels and the fields
	private int labelWidth = OVLayout.LABEL_WIDTH;	// width of every label, in pixels

	/**
	 * Constructs an empty group.
	 */
	public OVDataFieldGroup() {
		panel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
	}

	/**
	 * Returns the panel that holds the fields.
	 * 
	 * @return  The panel.
	 */
	public JComponent getJComponent() {
		return panel;
	}

	/**
	 * Adds a field in a new row, with its label.
	 * 
	 * @param field  The field.
	 */
	public void add(IOVDataField field) {
		JLabel label = new JLabel(field.getLabel()) {
			public Dimension getPreferredSize() {
				Dimension size = super.getPreferredSize();
				size.width = labelWidth;	// the group sets the width of its labels
				return size;
			}

			public Dimension getMinimumSize() {
				return getPreferredSize();
			}
		};

		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets(2, 2, 2, 2);
		panel.add(label, c);

		// the field fills the rest of the row
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		panel.add(field.getJComponent(), c);
	}

	/**
	 * Adds a row that takes up the height the fields leave.
	 */
	public void addVerticalGlue() {
		GridBagConstraints c = new GridBagConstraints();
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 1;
		panel.add(Box.createVerticalGlue(), c);
	}

	/**
	 * Sets the width of the labels.
	 * 
	 * @param width  The label width in pixels.
	 */
	public void setLabelWidth(int width) {
		labelWidth = width;
		panel.revalidate();
	}
}
