// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

import java.util.Map;

public class IDatabaseTable extends coldfusion.crystal10.IDatabaseTable {

	IDatabaseTable(Map<String, String> pairs) {
		super(pairs);
	}

	public INameValuePairs getConnectionProperties() {
		return new INameValuePairs(pairs);
	}
}
