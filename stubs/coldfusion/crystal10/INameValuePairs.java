// Stand-in for a Crystal Reports 10 table's connection properties (see Application), kept in order.
package coldfusion.crystal10;

import java.util.Map;

public class INameValuePairs {

	private Map<String, String> pairs = null;

	protected INameValuePairs(Map<String, String> pairs) {
		this.pairs = pairs;
	}

	public void delete(String name) {
		pairs.remove(name);
	}

	public void add(String name, String value) {
		pairs.put(name, value);
	}
}
