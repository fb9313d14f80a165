/*
 * Lets a launched process run unattended. launch starts one daemon thread per process in the
 * shared "Agent Guards" group, named after the command. That thread starts two AppStreamGlobber
 * threads to read and discard the process's stdout and stderr, waits for the process to exit, then
 * joins both readers.
 */
package com.hp.ifc.ev.ag;

public class AppProcessGuard {
	
	private static final ThreadGroup threadGroup = new ThreadGroup("Agent Guards");

	public static void launch(String command, Process process) throws Throwable {
		new AppProcessGuardThread(threadGroup, command, process).start();
	}

	private static class AppProcessGuardThread extends Thread {
	
		private Process process = null;
		private String name = null;
		private AppStreamGlobber stdOutStream = null;
		private AppStreamGlobber stdErrStream = null;

		public AppProcessGuardThread(ThreadGroup group, String name, Process process) {
			super(group, name);
			this.process = process; 
			this.name = name;
			// As a daemon, a guard never keeps the JVM alive while its process is still running.
			setDaemon(true);
		}

		public void run() {

			// Both streams are read while waitFor blocks, so the child does not stall on a full
			// output pipe.
			stdOutStream = new AppStreamGlobber(name + "(OUT)", process.getInputStream());
			stdOutStream.start();

			stdErrStream = new AppStreamGlobber(name + "(ERR)", process.getErrorStream());
			stdErrStream.start();

			// Interruptions are ignored at each step, so the guard still goes on to join the
			// readers.
			try {
				process.waitFor();
			}
			catch (InterruptedException ie) {}

			try {
				stdOutStream.join();
			}
			catch (InterruptedException ie) {}

			try {
				stdErrStream.join();
			}
			catch (InterruptedException ie) {}
		}		
	}
}
