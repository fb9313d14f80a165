package com.hp.ifc.ui.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hp.ifc.ui.datafld.OVEditField;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A form frame is shown packed, sized within its bounds and centred; closing the last
 * auto-stop frame ends the program. Needs a display (Xvfb in CI).
 */
public class OVAbstractFrameTest {

	static class Form extends OVAbstractFrame {
		Form(boolean autoStop) {
			add(new OVEditField("Name:"));
			setTitle("Form");
			setAutoStop(autoStop);
		}
	}

	/** Closes a form through its close box, as the user does. */
	static void closeBox(OVAbstractFrame form) {
		Window window = form.getJWindow();
		window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
	}

	@Test
	public void showsPackedWithinMinimumAndMaximumCentred() throws Exception {
		final Dimension[] seen = new Dimension[3];
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Without a window manager the X toolkit now and then moves a new window back to 0,0 just
		// as it is placed, so a form whose location is off is shown again, at most three times.
		for (int i = 0; i < 3 && (seen[2] == null || seen[2].width != (screen.width - 600) / 2); i++) {
			final Form form = new Form(false);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					form.setMinimumSize(600, 0);
					form.setMaximumSize(1000, 1000);
					form.show();
					Window window = form.getJWindow();
					seen[0] = window.getSize();
					seen[1] = window.getPreferredSize();
					seen[2] = new Dimension(window.getX(), window.getY());
					form.close();
				}
			});
		}
		assertTrue(seen[1].width < 600);
		assertEquals(600, seen[0].width);				// raised to the minimum
		assertEquals(seen[1].height, seen[0].height);	// packed
		assertEquals((screen.width - 600) / 2, seen[2].width);
		assertEquals((screen.height - seen[0].height) / 2, seen[2].height);
	}

	@Test
	public void adjustSizeKeepsTheMaximumAboveAll() throws Exception {
		assertEquals(new Dimension(400, 200), adjust(300, 200, 500, 100, 400, 1000));	// min over max: max wins
		assertEquals(new Dimension(800, 100), adjust(900, 50, 500, 100, 800, 1000));
		assertEquals(new Dimension(450, 300), adjust(450, 300, 100, 100, 800, 1000));
	}

	private static Dimension adjust(int width, int height, int minWidth, int minHeight, int maxWidth, int maxHeight) {
		Form form = new Form(false);
		form.getJWindow().setSize(width, height);
		form.setMinimumSize(minWidth, minHeight);
		form.setMaximumSize(maxWidth, maxHeight);
		form.adjustSize();
		Dimension size = form.getJWindow().getSize();
		form.getJWindow().dispose();
		return size;
	}

	/**
	 * Runs the program of {@link #main} in its own VM: it must end with exit code 0 right when the
	 * last auto-stop frame closes, and not before.
	 */
	@Test(timeout = 60000)
	public void closingTheLastAutoStopFrameEndsTheProgram() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process process = new ProcessBuilder(new String[] { java, "-cp", System.getProperty("java.class.path"), OVAbstractFrameTest.class.getName() })
			.redirectErrorStream(true).start();
		assertTrue(process.waitFor(40, TimeUnit.SECONDS));
		InputStream in = process.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read())
			out.write(b);
		assertEquals(out.toString(), 0, process.exitValue());
		assertTrue(out.toString(), out.toString().indexOf("open\nstill\n") >= 0);
	}

	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Form first = new Form(true);
				Form keeper = new Form(false);
				first.show();
				keeper.show();
				closeBox(first);		// another frame is open
				System.out.println("open");
				closeBox(keeper);		// the last frame, but not auto-stop
				System.out.println("still");
				Form last = new Form(true);
				last.show();
				closeBox(last);			// ends the program with 0
			}
		});
		Thread.sleep(20000);
		System.exit(3);
	}
}
