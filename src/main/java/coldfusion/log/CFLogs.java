/*
 * Gives the server named logs over java.util.logging. Each instance keeps the Logger it fetched by
 * name when it was built, and applog maps a severity string to a Level and writes "category:
 * message".
 */
package coldfusion.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The server's named logs, each written through a java.util.logging Logger of the same name.
 */
public class CFLogs {

	public static final CFLogs APPLICATION_LOG = new CFLogs("application");

	private Logger logger = null;

	private CFLogs(String name) {
		logger = Logger.getLogger(name);
	}

	public void applog(String severity, String category, String message) {
		applog(severity, category, message, null);
	}

	/**
	 * "error" is logged as SEVERE, any other severity as INFO.
	 */
	public void applog(String severity, String category, String message, Throwable t) {
		// The comparison is case-sensitive and null-tolerant, so "ERROR" or a null severity logs
		// at INFO.
		Level level = "error".equals(severity) ? Level.SEVERE : Level.INFO;
		// For example, category "report" and message "done" give the record message "report:
		// done"; a null t attaches no throwable.
		logger.log(level, category + ": " + message, t);
	}
}
