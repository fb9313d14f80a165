package com.hp.ifc.ui.layout;

import com.hp.ifc.ui.AppSwingMessageBox;
import com.hp.ifc.ui.IOVDataField;
import com.hp.ifc.ui.IOVDataFieldListener;
import com.hp.ifc.ui.comp.OVListItem;
import com.hp.ifc.ui.datafld.OVComboBoxField;
import com.hp.ifc.ui.datafld.OVEditField;
import com.hp.ifc.ui.datafld.OVMultiLineEditField;
import com.hp.ifc.ui.frame.OVAbstractFrame;
import com.hp.ifc.util.AppUtilities;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A simple dialog to switch among various Swing look and feels.
 */
public class OVLafDialog extends OVAbstractFrame implements IOVDataFieldListener {

	/**
	 * Created lazily by addFrame and cleared by removeFrame when only it remains, so at most one
	 * exists at a time.
	 */
	private static OVLafDialog lafDialog;	// the only mode dialog in a VM instance
	private static final Vector frames = new Vector();	// all the frames
	/**
	 * These fields are static, so a rebuilt dialog adds the same field instances again, with the
	 * items filled the first time.
	 */
	private static final OVComboBoxField lafs = new OVComboBoxField("Select Look & Feel");	// the look and feel combo box
	private static final OVEditField labelWidth = new OVEditField("Set label width:");		// we control the label width from here
	private static final OVMultiLineEditField error = new OVMultiLineEditField("Error report:");	// error reporting window
	private static Hashtable laftable = null;

	public static final String REVISION = "$Revision: $";

	// ########################################################################
	// ################           Dialog Construction          ################
	// ########################################################################
	
	private OVLafDialog() {
		super();

		add(lafs);
		add(labelWidth);
		add(error);
		addVerticalGlue();

		setTitle("Look and Feel");

		// fill up the look and feel drop down, once: it is static
		if (laftable == null)
			fillComboBox();

		lafs.addListener(this);
		// Input mode 1 restricts the field to integers; labelWidthChange still guards against
		// parse failures.
		labelWidth.setInputMode(1);	// only integers, please
		labelWidth.setValue("" + OVLayout.LABEL_WIDTH);	// label width in pixels
		labelWidth.addListener(this);
		error.setEnabled(false);	// error reporting window should be read-only

		// register
		lafDialog = this;
		// Set false so closing this helper dialog never exits the VM.
		setAutoStop(false);
	}
	

	
	// ########################################################################
	// ########################    Public Interfaces    #######################
	// ########################################################################

	/**
	 * Adds a frame to the switcher dialog.
	 * All the frames that live in the VM will have the capability to change the look and feel dynamically.
	 * Furthermore, you can change the label lengths for all the frames.
	 * 
	 * @param frame     The frame to be added.
	 */
	public static void addFrame(OVAbstractFrame frame) {
		// Skipped so the dialog does not register itself as a second entry; it is added once as
		// the first element below.
		if (frame instanceof OVLafDialog)
			return;

		if (lafDialog == null) {	// first time here
			lafDialog = new OVLafDialog();
			// Putting the dialog first lets removeFrame detect "only the dialog remains" by
			// checking the first element.
			frames.addElement(lafDialog);
		}

		if (!frames.contains(frame))
			frames.addElement(frame);

		// show() calls addFrame only in debug builds, and this check avoids reshowing an already
		// visible dialog.
		if (!lafDialog.isShowing())
			lafDialog.show();
	}

	/**
	 * Adds a frame to the switcher dialog.
	 * All the frames that live in IFC VM will have the capability to change the look and feel dynamically.
	 * Furthermore, you can change the label lengths for all the frames.
	 * 
	 * @param frame     The frame to be added.
	 */
	public static void addFrame(JFrame frame) {
		if (lafDialog == null) {	// first time here
			lafDialog = new OVLafDialog();
			frames.addElement(lafDialog);
		}

		if (!frames.contains(frame))
			frames.addElement(frame);

		if (!lafDialog.isShowing())
			lafDialog.show();
	}

	/**
	 * Removes the frame from the Swing plug & play dialog.
	 * 
	 * @param frame     The frame to be removed.
	 */
	public static void removeFrame(OVAbstractFrame frame) {
		if (lafDialog == null)
			return;

		if (frames.contains(frame))
			frames.removeElement(frame);

		// When the dialog is the only entry left it closes itself; its own close re-enters
		// removeFrame, which finds nothing more to remove.
		if (frames.size() == 1 && frames.firstElement() == lafDialog) {
			lafDialog.close();
			lafDialog = null;
		}
	}

	/**
	 * Removes the frame from the Swing plug & play dialog.
	 * 
	 * @param frame     The frame to be removed.
	 */
	public static void removeFrame(JFrame frame) {
		if (lafDialog == null)
			return;

		if (frames.contains(frame))
			frames.removeElement(frame);

		if (frames.size() == 1 && frames.firstElement() == lafDialog) {
			lafDialog.close();
			lafDialog = null;
		}
	}

	// ########################################################################
	// ########################     Private Methods     #######################
	// ########################################################################

	/**
	 * Fill up the look-and-feel drop down.
	 */
	private static void fillComboBox() {
		laftable = new Hashtable();
		UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
		for(int i = 0; i < lafs.length; i++) {
			OVLafDialog.lafs.getListModel().addItem(new OVListItem(lafs[i], lafs[i].getName()));
			laftable.put(lafs[i].getName(), lafs[i]);
		}

		//
		// This is for locating additional PLAF packages.
		//
		try {
			// The extra look-and-feel provider is optional; any failure to load or call it is
			// ignored and only installed looks are offered.
			Class setup = Class.forName("com.hp.laf.looks");
			String[] laflist = (String[]) setup.getMethod("getlafs", null).invoke(null, null);

			// A null list from the provider adds nothing.
			for (int i = 0; laflist != null && i < laflist.length; i++) {
				OVLafDialog.lafs.getListModel().addItem(new OVListItem(laflist[i], laflist[i]));
				// Extra entries map to their String name, which lookAndFeelChange passes back to
				// the provider instead of UIManager.
				laftable.put(laflist[i], laflist[i]);
			}
		} catch (Throwable th) {
		}
	}

	/**
	 * Switch look and feel when a data field changes value.
	 * 
	 * @param field   The field whose value has changed.
	 * @param post    The new value.
	 */
	public void valueChanged(IOVDataField field, Object post) {
		if (field == lafs)
			lookAndFeelChange(post);
		else if (field == labelWidth)
			labelWidthChange(post);
	}

	// ########################################################################
	// ####################     Look and Feel switching     ###################
	// ########################################################################

	/**
	 * Changes look and feel dynamically.
	 *
	 * @param laf the look and feel name string.
	 */
	public static void changelaf(String laf) {
		// Lets changelaf work before any dialog exists, though it also fills the combo box once.
		if (laftable == null)
			fillComboBox();

		Object obj = laftable.get(laf);
		if (obj != null)
			lookAndFeelChange(obj);
		else
			showlaflist();
	}

	private static void showlaflist() {
		StringBuffer laflist = new StringBuffer();
		Enumeration laftab = laftable.keys();
		while (laftab.hasMoreElements()) {
			laflist.append(laftab.nextElement());
			laflist.append("\r\n");
		}
		AppSwingMessageBox.show(new String(laflist), "Available look and feels");
	}

	private static void lookAndFeelChange(Object post) {
		try {
			if (post instanceof UIManager.LookAndFeelInfo) {
				UIManager.LookAndFeelInfo laf = (UIManager.LookAndFeelInfo) post;
				UIManager.setLookAndFeel(laf.getClassName());
			} else {
				try {
					Class setup = Class.forName("com.hp.laf.looks");
					// Provider errors are swallowed, so the UI refresh below still runs on the
					// current look and feel.
					setup.getMethod("changelaf", new Class[] { post.getClass() }).invoke(null, new Object[] { post });
				} catch (Throwable th) {
				}
			}

			// now update all component ui's on all possible frames, frame by frame
			Enumeration e = frames.elements();
			while (e.hasMoreElements()) {
				Object o = e.nextElement();
				// The frames list mixes OVAbstractFrame and JFrame entries, and each is refreshed
				// through its own window.
				if (o instanceof OVAbstractFrame)
					SwingUtilities.updateComponentTreeUI(((OVAbstractFrame) o).getJWindow());
				else
					SwingUtilities.updateComponentTreeUI((JFrame) o);
			}

			// Clearing the report marks a successful switch; a failure shows the message and stack
			// trace instead.
			error.setValue("");
		} catch (Exception ex) {
			error.setValue(ex.getMessage() + "\r\n" + AppUtilities.getStackTrace(ex));
		}
	}

	private static void labelWidthChange(Object post) {
		try {
			int width = Integer.parseInt((String) post);

			Enumeration e = frames.elements();
			while (e.hasMoreElements()) {
				// The frames list mixes OVAbstractFrame and JFrame entries; only the former have
				// labels, so a plain JFrame is passed over.
				Object o = e.nextElement();
				if (!(o instanceof OVAbstractFrame))
					continue;
				OVAbstractFrame frame = (OVAbstractFrame) o;
				frame.setLabelWidth(width);
				SwingUtilities.updateComponentTreeUI(frame.getJWindow());
			}

			error.setValue("");
		} catch (Exception ex) {
			error.setValue(ex.getMessage() + "\r\n" + AppUtilities.getStackTrace(ex));
		}
	}
}
