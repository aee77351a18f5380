// Stand-in for a Crystal Reports 10 report's table collection (see Application): items are
// numbered from 1, as in COM collections.
package coldfusion.crystal10;

import com.linar.jintegra.AutomationException;

import java.util.List;
import java.util.Map;

public class IDatabaseTables {

	protected List<Map<String, String>> tables = null;

	protected IDatabaseTables(List<Map<String, String>> tables) {
		this.tables = tables;
	}

	public int getCount() {
		return tables.size();
	}

	public IDatabaseTable getItem(int index) throws AutomationException {
		return new IDatabaseTable(item(index));
	}

	protected Map<String, String> item(int index) throws AutomationException {
		if (index < 1 || index > tables.size()) {
			throw new AutomationException(0x8002000BL, "Invalid index " + index, IReport.SOURCE);
		}
		return tables.get(index - 1);
	}
}
