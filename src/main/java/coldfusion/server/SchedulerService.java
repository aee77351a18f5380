/*
 * Defers one-shot tasks by wrapping each Runnable in a TimerTask on one shared daemon Timer. Tasks
 * therefore run one after another and never keep the JVM alive.
 */
package coldfusion.server;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs tasks once, at a given time, on one daemon thread.
 */
public class SchedulerService {

	private Timer timer = new Timer("scheduler", true);

	/**
	 * time is absolute, in milliseconds since the epoch; a time already past runs the task at once.
	 */
	public void schedule(final Runnable task, long time) {
		timer.schedule(new TimerTask() {
			public void run() {
				task.run();
			}
		}, new Date(time));
	}
}
