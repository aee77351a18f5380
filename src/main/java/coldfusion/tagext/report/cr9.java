/*
 * Runs a report through the version-9 automation classes and redirects the browser to an HTML
 * export of it. isSupported only tests that an Application object can be built. runReport opens
 * the report, applies the title, selection formula and login values taken from crBase's fields,
 * exports to a numbered HTML file in the web app's /cfr directory, schedules crBase's cleanup for
 * that run, then redirects. The fields have to be filled through crBase's setters before runReport
 * runs.
 */
package coldfusion.tagext.report;

import coldfusion.crystal9.Application;
import coldfusion.crystal9.IDatabase;
import coldfusion.crystal9.IDatabaseTable;
import coldfusion.crystal9.IDatabaseTables;
import coldfusion.crystal9.IExportOptions;
import coldfusion.crystal9.INameValuePairs;
import coldfusion.crystal9.IReport;
import coldfusion.util.RuntimeWrapper;

import com.linar.jintegra.AutomationException;

import java.io.File;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

class cr9 extends crBase {
 
	public cr9() {
	}

	/**
	 * Any Throwable while building the Application, Errors from class loading included, gives
	 * false; crBase.getReportInterFace relies on this when choosing a runner.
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
			// Table items count from 1, which is why getItem receives i + 1.
			for (int i = 0; i < tbls.getCount(); i++) {
				tb = tbls.getItem(i + 1);
				INameValuePairs props = tb.getConnectionProperties();
				if (username != null) {
					// Deleting first means the added pair replaces the value stored under that
					// name.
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
			// Each run gets its own number from nextCount; reportName "sales" with run 3 exports
			// to <cfr>/sales.3.html.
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
			// Cleanup is handed the prefix without the extension, "sales.3", and later deletes the
			// /cfr files starting with it.
			setCleanUpTask(cfrpath, dest.toString());
			// The redirect goes to the same file as a web path, /cfr/sales.3.html.
			dest.insert(0, "/cfr/");
			dest.append(".html");
			response.sendRedirect(dest.toString());
		} catch (AutomationException ae) {
			// Automation errors keep their code, description and source; every other failure,
			// including sendRedirect, is wrapped in RuntimeWrapper.
			throw new CrystalReportException(ae.getCode(), ae.getDescription(), ae.getSource());
		} catch (Throwable t) {
			throw new RuntimeWrapper(t);
		}
	}
}
