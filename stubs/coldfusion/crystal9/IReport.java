// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

import com.linar.jintegra.AutomationException;

public class IReport extends coldfusion.crystal10.IReport {

	IReport(String path) throws AutomationException {
		super(path);
		exportOptions = new IExportOptions();
	}

	public IDatabase getDatabase() {
		return new IDatabase(tables);
	}

	public IExportOptions getExportOptions() {
		return (IExportOptions) exportOptions;
	}
}
