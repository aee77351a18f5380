// Stand-in for a Crystal Reports 10 database table (see Application).
package coldfusion.crystal10;

import java.util.Map;

public class IDatabaseTable {

	protected Map<String, String> pairs = null;

	protected IDatabaseTable(Map<String, String> pairs) {
		this.pairs = pairs;
	}

	public INameValuePairs getConnectionProperties() {
		return new INameValuePairs(pairs);
	}
}
