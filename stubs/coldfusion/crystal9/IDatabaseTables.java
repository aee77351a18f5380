// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

import com.linar.jintegra.AutomationException;

import java.util.List;
import java.util.Map;

public class IDatabaseTables extends coldfusion.crystal10.IDatabaseTables {

	IDatabaseTables(List<Map<String, String>> tables) {
		super(tables);
	}

	public IDatabaseTable getItem(int index) throws AutomationException {
		return new IDatabaseTable(item(index));
	}
}
