package com.hp.ifc.util.taskman;

import com.hp.ifc.util.AppLog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks on a task thread, one after the other.
 */
public final class AppTaskManager {

	public static final String REVISION = "$Revision: 1 $";
	private static final AppTaskManager global = new AppTaskManager();
	private final Timer timer = new Timer(true);

private AppTaskManager() {
}
/**
 * @return the task manager of the program.
 */
public static AppTaskManager global() {
	return global;
}
/**
 * Run the task on the task thread as soon as the tasks before it are done.
 */
public void schedule(final Runnable p_task) {
	timer.schedule(new TimerTask() {
		public void run() {
			try {
				p_task.run();
			} catch (Throwable t) {
				AppLog.log(t);
			}
		}
	}, 0);
}
}
