// Stand-in for a Crystal Reports 10 report (see Application). A report file holds one database
// table a line, each line that table's connection properties as Name=Value pairs separated by ";".
// Export writes an HTML page with the title, the selection formula and each table's properties.
package coldfusion.crystal10;

import com.linar.jintegra.AutomationException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IReport {

	protected static final String SOURCE = "Crystal Reports runtime";

	protected List<Map<String, String>> tables = new ArrayList<Map<String, String>>();
	protected IExportOptions exportOptions = new IExportOptions();
	private String title = null;
	private String formula = null;
	private boolean displayProgressDialog = true;

	protected IReport(String path) throws AutomationException {
		try {
			for (String line : Files.readAllLines(Paths.get(path))) {
				if (line.trim().length() == 0) {
					continue;
				}
				Map<String, String> pairs = new LinkedHashMap<String, String>();
				for (String pair : line.split(";")) {
					String[] nameValue = pair.split("=", 2);
					pairs.put(nameValue[0].trim(), nameValue.length > 1 ? nameValue[1].trim() : "");
				}
				tables.add(pairs);
			}
		} catch (Exception e) {
			throw new AutomationException(0x80004005L, "Unable to open the report file " + path, SOURCE);
		}
	}

	public void setDisplayProgressDialog(boolean b) {
		displayProgressDialog = b;
	}

	public void setReportTitle(String s) {
		title = s;
	}

	public void setRecordSelectionFormula(String s) {
		formula = s;
	}

	public IDatabase getDatabase() {
		return new IDatabase(tables);
	}

	public IExportOptions getExportOptions() {
		return exportOptions;
	}

	/**
	 * This stub ignores promptUser and the chosen format and destination types, and always writes
	 * an HTML page to the set file name. The Crystal Reports runtime instead exports in the chosen
	 * format to the chosen destination.
	 */
	public void export(Boolean promptUser) throws AutomationException {
		StringBuilder html = new StringBuilder("<html><head><title>" + escape(title) + "</title></head><body>\n");
		html.append("<h1>" + escape(title) + "</h1>\n<p>Selection: " + escape(formula) + "</p>\n");
		for (int i = 0; i < tables.size(); i++) {
			html.append("<p>Table " + (i + 1) + ":");
			for (Map.Entry<String, String> pair : tables.get(i).entrySet()) {
				html.append(" " + escape(pair.getKey() + "=" + pair.getValue()) + ";");
			}
			html.append("</p>\n");
		}
		html.append("</body></html>\n");
		try {
			Files.write(Paths.get(exportOptions.htmlFileName), html.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			throw new AutomationException(0x80004005L, "Unable to export to " + exportOptions.htmlFileName, SOURCE);
		}
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
