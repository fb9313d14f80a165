package com.hp.ifc.ui.datafld;

import com.hp.ifc.ui.IOVDataField;
import com.hp.ifc.ui.IOVDataFieldListener;
import com.hp.ifc.ui.comp.OVListItem;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 * A drop-down list field; it posts the value of the item the user selects.
 */
public class OVComboBoxField implements IOVDataField {

	private String label;		// the label text
	private OVListModel listModel = new OVListModel();	// the items
	private JComboBox comboBox = new JComboBox(listModel);	// the drop down
	private Vector listeners = new Vector();	// the IOVDataFieldListener's

	/**
	 * Constructs a drop-down list field.
	 * 
	 * @param label  The label text.
	 */
	public OVComboBoxField(String label) {
		this.label = label;

		comboBox.addItemListener(
			new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						post(((OVListItem) e.getItem()).getValue());
				}
			}
		);
	}

	/**
	 * Adds a listener that receives the value of every selected item.
	 * 
	 * @param listener  The listener.
	 */
	public void addListener(IOVDataFieldListener listener) {
		listeners.addElement(listener);
	}

	/**
	 * Returns the list of items.
	 * 
	 * @return  The list model.
	 */
	public OVListModel getListModel() {
		return listModel;
	}

	public String getLabel() {
		return label;
	}

	public JComponent getJComponent() {
		return comboBox;
	}

	private void post(Object value) {
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((IOVDataFieldListener) e.nextElement()).valueChanged(this, value);
	}

	/**
	 * The items of a drop-down list field.
	 */
	public static class OVListModel extends DefaultComboBoxModel {

		/**
		 * Appends an item.
		 * 
		 * @param item  The item.
		 */
		public void addItem(OVListItem item) {
			addElement(item);
		}
	}
}
