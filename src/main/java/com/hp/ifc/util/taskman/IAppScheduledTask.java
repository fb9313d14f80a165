package com.hp.ifc.util.taskman;

/**
 * A task that the scheduler runs at its time on a server.
 */
public interface IAppScheduledTask {

	/** @return the time to run, in milliseconds. */
	long getWhen();
	/** @return the text that tells what the task does. */
	Object getDescription();
	/** @return the server that runs the task, as host:port. */
	String getURL();
	/** @return the kind of the task. */
	Object getType();
}
