// Stand-in for a Crystal Reports 10 report's export options (see Application); only the HTML file
// name is used by the export.
package coldfusion.crystal10;

public class IExportOptions {

	protected String htmlFileName = null;
	private int formatType;
	private int destinationType;
	private boolean htmlEnableSeparatedPages;
	private boolean htmlHasPageNavigator;

	protected IExportOptions() {
	}

	public void setFormatType(int i) {
		formatType = i;
	}

	public void setDestinationType(int i) {
		destinationType = i;
	}

	public void setHTMLEnableSeparatedPages(boolean b) {
		htmlEnableSeparatedPages = b;
	}

	public void setHTMLHasPageNavigator(boolean b) {
		htmlHasPageNavigator = b;
	}

	public void setHTMLFileName(String s) {
		htmlFileName = s;
	}
}
