/*
 * Drives the look-and-feel dialog on the Swing event thread. Each test opens Form windows through
 * open() and finds the dialog among the showing windows by its title. It then works the dialog's
 * combo box and width field, which a recursive component search locates. Opened forms and the
 * plain window are kept in fields so tearDown can close them, unregister the plain window and
 * restore the look and feel that was active when the test instance was built. uiOf reads the UI
 * delegate class of a form's first text field, which shows the look the form currently uses.
 */
package com.hp.ifc.ui.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.ifc.ui.datafld.OVEditField;
import com.hp.ifc.ui.frame.OVAbstractFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

/**
 * The look-and-feel dialog that debug builds open with the first frame. Needs a display
 * (Xvfb in CI).
 */
public class OVLafDialogTest {

	/**
	 * JUnit builds a new instance for each test method, so this is captured once per test.
	 * tearDown sets it back so that the Nimbus choice of one test does not carry into the next.
	 */
	private final LookAndFeel original = UIManager.getLookAndFeel();
	/**
	 * Every Form that open() made, in opening order. The first test reads indexes 0 and 1 as forms
	 * a and b.
	 */
	private final Vector forms = new Vector();
	private final JFrame plain = new JFrame("Plain");	// a plain window registered with the dialog

	/**
	 * A minimal frame with one edit field. It gives each form one JTextField and a JLabel whose
	 * width the first test checks after the dialog sets a new label width.
	 */
	static class Form extends OVAbstractFrame {
		Form() {
			add(new OVEditField("Name:"));
			setTitle("Form");
			setAutoStop(false);
		}
	}

	@After
	public void tearDown() throws Exception {
		// Runs on the event thread like the tests, since closing frames and switching the look and
		// feel change Swing state.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				OVLafDialog.removeFrame(plain);
				plain.dispose();
				for (int i = 0; i < forms.size(); i++)
					((Form) forms.elementAt(i)).close();
				try {
					UIManager.setLookAndFeel(original);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	private Form open() {
		// The form is recorded before it is shown, so tearDown still closes it if a later
		// assertion fails.
		Form form = new Form();
		forms.addElement(form);
		form.show();
		return form;
	}

	/** The components of a type inside a container, in tree order. */
	static Vector components(Container container, Class type) {
		Vector found = new Vector();
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				found.addElement(children[i]);
			// Every Swing component is a Container, so the search goes into each child. A match is
			// recorded before its own children are searched, which gives depth-first pre-order:
			// the first match is the topmost, leftmost one.
			if (children[i] instanceof Container)
				found.addAll(components((Container) children[i], type));
		}
		return found;
	}

	static JFrame dialog() {
		// getWindows can still list windows that were closed, so the isShowing check skips a
		// dialog that has gone away. The method returns null when no showing frame has the
		// dialog's title, as the third test expects.
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++)
			if (windows[i].isShowing() && windows[i] instanceof JFrame && "Look and Feel".equals(((JFrame) windows[i]).getTitle()))
				return (JFrame) windows[i];
		return null;
	}

	private static String uiOf(Form form) {
		// firstElement throws NoSuchElementException if the form holds no JTextField.
		return ((JTextField) components(form.getJWindow(), JTextField.class).firstElement()).getUI().getClass().getName();
	}

	@Test
	public void listsTheLooksSwitchesAllFramesAndSetsTheirLabelWidth() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Form a = open();
				// The plain window is registered between the two forms, so the dialog's frame list
				// mixes a non-form window with forms when the look is switched.
				OVLafDialog.addFrame(plain);	// a plain window between the forms
				Form b = open();
				JFrame dialog = dialog();

				// the installed looks and feels, each once
				UIManager.LookAndFeelInfo[] installed = UIManager.getInstalledLookAndFeels();
				JComboBox lafs = (JComboBox) components(dialog, JComboBox.class).firstElement();
				// Both the count and the names must match the installed list in order, so an entry
				// listed twice fails here.
				assertEquals(installed.length, lafs.getItemCount());
				for (int i = 0; i < installed.length; i++)
					assertEquals(installed[i].getName(), lafs.getItemAt(i).toString());

				// choose the Nimbus look; both frames take it
				int nimbus = 0;
				// Throws ArrayIndexOutOfBoundsException if no installed look is named Nimbus.
				while (!installed[nimbus].getName().equals("Nimbus"))
					nimbus++;
				String nimbusUI = "javax.swing.plaf.synth.SynthTextFieldUI";
				// Without this check the switch would not be observable: form a must not already
				// use the Synth text field UI before the selection.
				assertFalse(nimbusUI.equals(uiOf(a)));
				// Setting the selected index fires the combo box's listeners at once on this
				// thread, so the new look and feel is in place for the assertions that follow.
				lafs.setSelectedIndex(nimbus);
				assertEquals(installed[nimbus].getClassName(), UIManager.getLookAndFeel().getClass().getName());
				assertEquals(nimbusUI, uiOf(a));
				assertEquals(nimbusUI, uiOf(b));

				// type a label width and press Enter: every form lays its labels out that wide
				JTextField width = (JTextField) components(dialog, JTextField.class).firstElement();
				assertEquals("" + OVLayout.LABEL_WIDTH, width.getText());
				width.setText("150");
				// postActionEvent fires the field's action listeners, the same as pressing Enter.
				width.postActionEvent();
				for (int i = 0; i < 2; i++) {
					Window window = ((Form) forms.elementAt(i)).getJWindow();
					// validate lays the window out again; until then getWidth still reports the
					// old label size.
					window.validate();
					assertEquals(150, ((JLabel) components(window, JLabel.class).firstElement()).getWidth());
				}
			}
		});
	}

	@Test
	public void aBadLabelWidthIsReportedInTheDialog() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				open();
				JFrame dialog = dialog();
				JTextField width = (JTextField) components(dialog, JTextField.class).firstElement();
				width.setText("12a");	// refused: only digits
				// The field refuses the whole text "12a" and stays empty, so the action then
				// parses the empty string.
				assertEquals("", width.getText());
				width.postActionEvent();
				Vector reports = components(dialog, JTextArea.class);
				assertEquals(1, reports.size());
				String report = ((JTextArea) reports.firstElement()).getText();
				// The dialog shows the error in a single JTextArea: the exception message, then CR
				// LF, then the exception class name.
				assertTrue(report, report.startsWith("For input string: \"\"\r\njava.lang.NumberFormatException"));
			}
		});
	}

	@Test
	public void aReopenedDialogListsEachLookOnce() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Closing the only form closes the dialog, and opening a form builds it again. An
				// item count above the installed count would mean items were kept from the first
				// dialog.
				open().close();		// the dialog closes with the last frame
				assertEquals(null, dialog());
				open();
				JComboBox lafs = (JComboBox) components(dialog(), JComboBox.class).firstElement();
				assertEquals(UIManager.getInstalledLookAndFeels().length, lafs.getItemCount());
			}
		});
	}
}
