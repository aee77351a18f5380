// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

import java.util.List;
import java.util.Map;

public class IDatabase extends coldfusion.crystal10.IDatabase {

	IDatabase(List<Map<String, String>> tables) {
		super(tables);
	}

	public IDatabaseTables getTables() {
		return new IDatabaseTables(tables);
	}
}
