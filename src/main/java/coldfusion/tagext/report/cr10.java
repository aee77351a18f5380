/*
 * Runs a report through the version-10 automation classes and sends the browser to an HTML export
 * of it. isSupported only checks that an Application object can be built. runReport opens the
 * report, applies the title, selection formula and login settings held in crBase's fields, exports
 * to a numbered HTML file under the web app's /cfr directory, schedules crBase's cleanup of that
 * run's files, and redirects. The fields must be set through crBase's setters before runReport is
 * called.
 */
package coldfusion.tagext.report;

import coldfusion.crystal10.Application;
import coldfusion.crystal10.IDatabase;
import coldfusion.crystal10.IDatabaseTable;
import coldfusion.crystal10.IDatabaseTables;
import coldfusion.crystal10.IExportOptions;
import coldfusion.crystal10.INameValuePairs;
import coldfusion.crystal10.IReport;
import coldfusion.util.RuntimeWrapper;

import com.linar.jintegra.AutomationException;

import java.io.File;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

class cr10 extends crBase {
	 
    // Constructor
	public cr10() {
	}

	/**
	 * Any Throwable from building the Application, including Errors from class loading, makes this
	 * return false; crBase.getReportInterFace uses the result to decide whether to pick this
	 * class.
	 */
	public boolean isSupported() {
		boolean rc = false;
		try {
			new Application();
			rc = true;
		} catch (Throwable t) {
			rc = false;
		}
		return rc;
	}
	public void runReport(PageContext pageContext, HttpServletResponse response) {
        try {
        	Application CrystalApp = new Application();
			IReport rep = CrystalApp.openReport(report, new Integer(1));
			rep.setDisplayProgressDialog(false);

			if (title != null) {
				rep.setReportTitle(title);
			}
			if (formula != null) {
				rep.setRecordSelectionFormula(formula);
			}
			IDatabase db = rep.getDatabase();
			IDatabaseTables tbls = db.getTables();
			IDatabaseTable tb;
			// Table items are indexed from 1, hence getItem(i + 1).
			for (int i = 0; i < tbls.getCount(); i++) {
				tb = tbls.getItem(i + 1);
				INameValuePairs props = tb.getConnectionProperties();
				if (username != null) {
					// Deleting before adding replaces the stored value for that name.
					props.delete("User ID");
					props.add("User ID", username);
				}
				if (password != null) {
					props.delete("Password");
					props.add("Password", password);
				}
				if (datasrc != null) {
					props.delete("DSN");
					props.add("DSN", datasrc);
				}
			}

			IExportOptions exportoption = rep.getExportOptions();
			exportoption.setFormatType(32);
			exportoption.setDestinationType(1);
			exportoption.setHTMLEnableSeparatedPages(false);
			exportoption.setHTMLHasPageNavigator(true);

			String cfrpath = pageContext.getServletContext().getRealPath("/cfr");
			File cfrdir = new File(cfrpath);
			if (!cfrdir.exists()) {
				cfrdir.mkdir();
			}
			// nextCount gives each run its own number, so reportName "sales" with run 7 exports to
			// <cfr>/sales.7.html.
			int run = nextCount();
			StringBuffer outfile = new StringBuffer();
			outfile.append(cfrpath);
			if (!cfrpath.endsWith(File.separator)) {
				outfile.append(File.separator);
			}
			outfile.append(reportName);
			outfile.append(".");
			outfile.append(run);
			outfile.append(".html");
			exportoption.setHTMLFileName(outfile.toString());
			rep.export(Boolean.FALSE);
			StringBuffer dest = new StringBuffer();
			dest.append(reportName);
			dest.append(".");
			dest.append(run);
			// The cleanup gets the prefix without ".html", here "sales.7", and later removes the
			// files in /cfr that start with it.
			setCleanUpTask(cfrpath, dest.toString());
			// The redirect target is the same file as a web path, /cfr/sales.7.html.
			dest.insert(0, "/cfr/");
			dest.append(".html");
			response.sendRedirect(dest.toString());
		} catch (AutomationException ae) {
			throw new CrystalReportException(ae.getCode(), ae.getDescription(), ae.getSource());
		} catch (Throwable t) {
			throw new RuntimeWrapper(t);
		}
	}
}
