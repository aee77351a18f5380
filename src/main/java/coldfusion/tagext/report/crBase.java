/*
 * Holds the report settings shared by the version-specific runners and chooses which runner to
 * use. getReportInterFace tries a cached class, then cr10, then cr9, keeping the first whose
 * isSupported returns true in the static crClass, and otherwise returns a plain crBase whose
 * runReport does nothing. Callers then use the setters and runReport. Runners take run numbers
 * from the static counter and pass each exported file's prefix to setCleanUpTask, which schedules
 * a CleanUpTask on the server scheduler 100 seconds later to delete the matching files.
 */
package coldfusion.tagext.report;

import coldfusion.log.CFLogs;
import coldfusion.runtime.NeoException;
import coldfusion.server.SchedulerService;
import coldfusion.server.ServiceFactory;

import java.io.File;
import java.io.FilenameFilter;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

public class crBase implements CrInterface {

	protected String title = null;
	protected String report = null;
	protected String reportName = null;
	protected String type = null;
	protected String orderby = null;
	protected String username = null;
	protected String password = null;
	protected String formula = null;
	protected String datasrc = null;
	/**
	 * Shared by all instances; in the code here it is only read and advanced through nextCount.
	 */
	protected static int count = 0;
	/**
	 * Runner class found by getReportInterFace and reused on later calls; null until a probe
	 * succeeds.
	 */
	public static Class crClass = null;

	/**
	 * Deletes the files of one run from one directory, acting as its own FilenameFilter for
	 * dir.list.
	 */
	public class CleanUpTask implements Runnable, FilenameFilter {
		private String directory = null;
		private String reportName = null;

		public CleanUpTask(String directory, String reportName) {
			this.directory = directory;
			this.reportName = reportName;
		}

		public boolean accept(File dir, String name) {
			boolean rc = false;
			// Accepts names starting with the prefix and not going on with a digit, so run 1 leaves
			// run 10's files, and only inside a directory whose absolute path ends in "cfr".
			if ((dir.getAbsolutePath()).endsWith("cfr")) {
				if (name.startsWith(reportName) && !(name.length() > reportName.length() && Character.isDigit(name.charAt(reportName.length())))) {
					rc = true;
				} else {
					rc = false;
				}
			} else {
				rc = false;
			}
			return rc;
		}

		public void run() {
			// Errors while listing or deleting are dropped so the scheduled task ends quietly;
			// files that fail to delete stay in place.
			try {
				File dir = new File(directory);
				if (dir.isDirectory()) {
					// dir.list returns only the names for which accept returns true.
					String[] files = dir.list(this);
					for (int i = 0; i < files.length; i++) {
						File file = new File(dir, files[i]);
						file.delete();
					}
				}
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Takes a run's number and advances the count in one step, so runs at the same time get
	 * different files.
	 */
	protected static synchronized int nextCount() {
		// Returns the value before incrementing, so the first run is 0 and the next is 1.
		return count++;
	}

	public void setCleanUpTask(String directory, String reportName) {
		SchedulerService scheduler = ServiceFactory.getSchedulerService();
		// Delay in milliseconds: 100000 ms is 100 seconds after scheduling.
		int interval = 100000;
		Runnable task = new CleanUpTask(directory, reportName);
		scheduler.schedule(task, System.currentTimeMillis() + interval);
	}

	public static crBase getReportInterFace() {
    	crBase cr = null;
		// A cached class is instantiated without calling isSupported again. If that throws, the
		// error is logged, and because crClass stays set both probes below are skipped and a plain
		// crBase is returned.
		if (crClass != null) {
			try {
				cr = (crBase)crClass.getDeclaredConstructor().newInstance();
				return cr;
			} catch (Throwable t) {
				CFLogs.APPLICATION_LOG.applog("error", "cfcrystal integration", "failed to load the support classlib for crystal integration", t);
			}
		}
		
		if (crClass == null) {
			try {
				Class cls = Class.forName("coldfusion.tagext.report.cr10");
				cr = (crBase)cls.getDeclaredConstructor().newInstance();
				// A class that loads but reports unsupported, or any Throwable, falls through to
				// the next candidate without logging.
				if (cr.isSupported()) {
					crClass = cls;
					CFLogs.APPLICATION_LOG.applog("information", "cfcrystal integration", "configuring for Crystal10");
					return cr;
				}
			} catch (Throwable e) {
			}
		}
		
		if (crClass == null) {
			try {
				Class cls = Class.forName("coldfusion.tagext.report.cr9");
				cr = (crBase)cls.getDeclaredConstructor().newInstance();
				if (cr.isSupported()) {
					crClass = cls;
					CFLogs.APPLICATION_LOG.applog("information", "cfcrystal integration", "configuring for Crystal9");
					return cr;
				}
			} catch (Throwable e) {
			}
		}
			
		// When no runner is found, crClass stays null, so the next call probes again.
		return new crBase();
	}

	public boolean isSupported() {
		return true;
	}
	
	/**
	 * Does nothing here; cr9 and cr10 override it.
	 */
	public void runReport(PageContext pageContext, HttpServletResponse response) {
	}

	public void setDataSource(String s) {
		datasrc = s;
	}

	public void setFormula(String s) {
		formula = s;
	}

	public void setOrderby(String s) {
		orderby = s;
	}

	public void setPassword(String s) {
		password = s;
	}

	public void setReport(String s) {
		report = s;
	}

	public void setTitle(String s) {
		title = s;
	}

	public void setType(String s) {
		type = s;
	}

	public void setUsername(String s) {
		username = s;
	}

	public void setReportName(String s) {
		reportName = s;
	}

	/**
	 * Carries an automation error's code, description and source inside the framework's exception
	 * type.
	 */
	public class CrystalReportException extends NeoException {
		
        public String desc;
        public long   code;
        public String source;

		public CrystalReportException(long code, String desc, String source) {
			this.code = code;
			this.desc = desc;
			this.source = source;
		}
	}
}
