/*
 * Hands out the one SchedulerService created when the class loads.
 */
package coldfusion.server;

public class ServiceFactory {

	private static SchedulerService schedulerService = new SchedulerService();

	public static SchedulerService getSchedulerService() {
		return schedulerService;
	}
}
