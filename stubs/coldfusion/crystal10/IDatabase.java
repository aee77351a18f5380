// Stand-in for a Crystal Reports 10 report's database (see Application).
package coldfusion.crystal10;

import java.util.List;
import java.util.Map;

public class IDatabase {

	protected List<Map<String, String>> tables = null;

	protected IDatabase(List<Map<String, String>> tables) {
		this.tables = tables;
	}

	public IDatabaseTables getTables() {
		return new IDatabaseTables(tables);
	}
}
