package com.hp.ifc.ui.frame;

import com.hp.ifc.ui.comp.OVIcon;
import com.hp.ifc.ui.datafld.container.OVDataFieldGroup;
import com.hp.ifc.ui.layout.OVLafDialog;
import com.hp.ifc.util.AppCompilerDirectives;
import com.hp.ifc.util.AppLog;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * The main container with a native frame.
 */
public abstract class OVAbstractFrame extends OVDataFieldGroup {

	/**
	 * Shared by every frame in the VM; close() uses it being empty to decide on System.exit.
	 */
	protected static final Vector allFrames = new Vector();	// all the frames

	protected JFrame frame;		// the frame
	protected JDialog dialog;	// the dialog
	protected Window window;	// the window

	private Dimension minSize = null;		// minimum size the frame can become
	private Dimension maxSize = null;		// maximum size the frame can become
	private boolean autoStop = true;		// automatically call System.exit(0) when no more frames are visible

	public static final String REVISION = "$Revision: 1 $";

	// ########################################################################
	// ##################            Construction            ##################
	// ########################################################################

	/**
	 * Constructs an object with a frame.
	 */
	public OVAbstractFrame() {
		this(null);
	}

	/**
	 * Constructs an object with a dialog.
	 * If the dialog is null, a frame is created.
	 * 
	 * @param dialog  The dialog; could be null.
	 */
	public OVAbstractFrame(JDialog dialog) {
		// A failure here is logged and thrown on, so no form is made without its window.
		try {
			if(dialog != null) {
				this.dialog = dialog;
				this.window = dialog;
				dialog.setContentPane(getJComponent());
			}
			else {
				frame = new JFrame();
				window = frame;
				frame.setContentPane(getJComponent());
			}

			// Routing the close box through close() keeps allFrames and the auto-stop check
			// consistent, and lets subclass overrides run.
			window.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						close();	// invoke close() method in case a subclass override it
					}
				}
			);
		}
		catch (Throwable th) {
			AppLog.log(AppLog.CTX_SYSTEM, "There are problems displaying the form.");
			AppLog.log(th);
			if (th instanceof Error)
				throw (Error) th;
			throw (RuntimeException) th;
		}
	}

	/**
	 * Returns the content pane.
	 * 
	 * @return  The content pane.
	 */
	public Container getContentPane() {
		// Exactly one of dialog or frame is set by the constructor, so this branch picks whichever
		// exists.
		if (dialog != null)
			return dialog.getContentPane();
		else
			return frame.getContentPane();
	}

	/**
	 * Returns the frame.
	 * 
	 * @return  The frame.
	 */
	public Window getJWindow() {
		return window;
	}

	/**
	 * Enables or disables this form.
	 * 
	 * @param enabled  If <CODE>true</CODE>, this form is enabled.
	 *                 If <CODE>false</CODE>, this form is disabled.
	 */
	public void setEnabled(boolean enabled) {
		if (enabled)
			window.setEnabled(enabled);
		else
			window.setEnabled(enabled);
	}

	/**
	 * Determines whether this form is enabled.
	 * 
	 * @return  <CODE>true</CODE> if the form is enabled; Otherwise, returns <CODE>false</CODE>.
	 */
	public boolean isEnabled() {
		return window.isEnabled();
	}

	/**
	 * Gives the initial focus to this form.
	 */
	public void focus() {
		// Assumes the window already has at least one child; an empty window throws
		// ArrayIndexOutOfBoundsException.
		window.getComponent(0).requestFocus();
	}

	/**
	 * Centers this form relative to the display.
	 */
	public void center() {
		// center the form
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();

		// verify width and height
		if (size.height > screenSize.height) size.height = screenSize.height;
		// Clamping first keeps the origin non-negative, e.g. an 1100-wide window on a 1024 screen
		// lands at x = 0 instead of -38.
		if (size.width > screenSize.width) size.width = screenSize.width;

		// set the location
		window.setLocation((screenSize.width - size.width) / 2, (screenSize.height - size.height) / 2);
	}

	/**
	 * Adjust the frame size to make it just large enough so that all the sub-components have their
	 * preferred sizes.
	 */
	public void pack() {
		window.pack();
	}

	/**
	 * Shows the main frame. This frame is always packed initially then centered.
	 */
	public final void show() {
		show(true);
	}

	/**
	 * Shows the main frame.
	 * 
	 * @param doPack If doPack is true, then pack the frame before show.
	 */
	public final void show(boolean doPack) {
		// add frame to the queue, once, and show the dialog
		if (!allFrames.contains(this))
			allFrames.addElement(this);
		// Order matters: pack sets the preferred size, adjustSize clamps it, and center uses the
		// final size.
		if(doPack) pack();
		adjustSize();
		center();
		window.setVisible(true);
		postShow();

		// add the dialog to the ui switcher dialog
		if (AppCompilerDirectives.DEBUG)
			OVLafDialog.addFrame(this);
	}

	/**
	 * Adjust the frame size based on minimum and maximum size configurations.
	 */
	public void adjustSize() {
		// Max is applied after min, so if a minimum exceeds the maximum the maximum wins, e.g. min
		// 500 and max 400 gives 400.
		Dimension cur = window.getSize();
		int width = cur.width;
		int height = cur.height;

		if (minSize != null) {
			if (cur.width < minSize.width) width = minSize.width;
			if (cur.height < minSize.height) height = minSize.height;
		}

		if (maxSize != null) {
			if (width > maxSize.width) width = maxSize.width;
			if (height > maxSize.height) height = maxSize.height;
		}

		window.setSize(width, height);
	}

	/**
	 * Set minimum window width.
	 * @param width The minimum window width.
	 * @param height The minimum window height.
	 */
	public void setMinimumSize(int width, int height) {
		// Only stored; it takes effect at the next adjustSize(), normally during show().
		minSize = new Dimension(width, height);
	}

	/**
	 * Return minimum window size.
	 * @return The minimum window size.
	 */
	public Dimension getMinimumSize() {
		return minSize;
	}

	/**
	 * Set maximum window width.
	 * @param width The maximum window width.
	 * @param height The maximum window height.
	 */
	public void setMaximumSize(int width, int height) {
		maxSize = new Dimension(width, height);
	}

	/**
	 * Return maximum window size.
	 * @return The maximum window size.
	 */
	public Dimension getMaximumSize() {
		return maxSize;
	}

	/**
	 * Sets whether the frame is visible.
	 * <p>
	 * It will be brought to front when set to <CODE>true</CODE>; 
	 * it will be hidden when set to <CODE>false</CODE>.
	 * 
	 * @param visible  Whether the form is visible.
	 */
	public void setVisible(boolean visible) {
		window.setVisible(visible);
	}

	/**
	 * Sets whether this object should stop the Virtual Machine when the form is closed.
	 * 
	 * @param autoStop  If <CODE>true</CODE>, calls <CODE>System.exit(0)</CODE> when the form is closed.
	 *                  If <CODE>false</CODE>, no program exit will be attempted at the end of this form.
	 */
	public void setAutoStop(boolean autoStop) {
		this.autoStop = autoStop;
	}

	/**
	 * Determines whether this object will stop the Virtual Machine when the form is closed.
	 * 
	 * @return  <CODE>true</CODE> if this object will stop the Virtual Machine when the form is closed;
	 *          otherwise, returns <CODE>false</CODE>.
	 */
	public boolean isAutoStop() {
		return autoStop;
	}

	/**
	 * Closes the form associated with the active window.
	 */
	public void close() {
		// preClose runs before dispose so subclasses still see a live window.
		preClose();
		// Removal from allFrames happens even if the frame was never shown; the exit check below
		// only counts frames shown through show().
		window.dispose();

		// remove from frames queue
		allFrames.removeElement(this);

		// remove from switcher dialog
		if (AppCompilerDirectives.DEBUG)
			OVLafDialog.removeFrame(this);

		// do we want to stop vm?
		if (autoStop && allFrames.size() == 0)
			System.exit(0);
	}

	/**
	 * Do clean up actions before closing the form.
	 */
	protected void preClose() {
		// meant to be overridden
	}

	/**
	 * Do action after showing the form.
	 */
	protected void postShow() {
		// meant to be overridden
	}

	/**
	 * Determines whether the object is a dialog.
	 * 
	 * @return  Whether the object is a dialog.
	 */
	public boolean isDialog() {
		return dialog != null;
	}

	/**
	 * Sets the object's title bar text.
	 * 
	 * @param title  The text of the object's title bar.
	 */
	public void setTitle(String title) {
		if (isDialog())
			dialog.setTitle(title);
		else
			frame.setTitle(title);
	}

	/**
	 * Determines whether the object is showing.
	 * 
	 * @return  Whether the object is showing.
	 */
	public boolean isShowing() {
		return window.isShowing();
	}

	/**
	 * Sets the object's icon.
	 * @param icon The object's icon.
	 */
	public void setIcon(OVIcon icon) {
		if (!isDialog() && icon != null && icon.getJIcon() != null)
			frame.setIconImage(icon.getJIcon().getImage());
	}
}
