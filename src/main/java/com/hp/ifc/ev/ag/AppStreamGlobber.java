/*
 * Thread that reads a stream line by line until it ends or fails. When an output stream is given,
 * each line is copied to it; otherwise the lines are discarded. When toBeClosed is set, both
 * streams are closed once reading stops. The two shorter constructors default to no redirect, and
 * the shortest one also sets toBeClosed.
 */
package com.hp.ifc.ev.ag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class AppStreamGlobber extends Thread {
	
	private InputStream input;
	private OutputStream redirect;
	private boolean toBeClosed;

	public AppStreamGlobber(String name, InputStream input) {
		this(name, input, true);
	}

	public AppStreamGlobber(String name, InputStream input, boolean toBeClosed) {
		this(name, input, null, toBeClosed);
	}

	public AppStreamGlobber(String name, InputStream input, OutputStream redirect, boolean toBeClosed) {
		this.input = input;
		this.redirect = redirect;
		this.toBeClosed = toBeClosed;

		setName("AppStreamGlobber for " + name);

		// A daemon so that a blocked read never keeps the JVM from exiting.
		setDaemon(true);
	}

	public void run() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			PrintWriter redirectWriter = null;
			if (redirect != null) {
				// Autoflush is on, so each copied line is written through as soon as println
				// returns.
				redirectWriter = new PrintWriter(new OutputStreamWriter(redirect), true);
			}
			String line = null;
			// With no redirect the loop only drains the stream.
			while ((line = reader.readLine()) != null) {
				if (redirectWriter != null) 
					redirectWriter.println(line);
			}
		} catch (IOException ioe) {
		} finally {
			// Closing happens in finally, so it runs after both normal end and read errors; close
			// errors are ignored.
			if (toBeClosed) {
				try {
					input.close();
				} catch (IOException ioe) {}
				if (redirect != null) {
					try {
						redirect.close();
					} catch (IOException ioe) {}
				}
			}
		}
	}

}
