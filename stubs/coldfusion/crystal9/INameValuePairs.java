// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

import java.util.Map;

public class INameValuePairs extends coldfusion.crystal10.INameValuePairs {

	INameValuePairs(Map<String, String> pairs) {
		super(pairs);
	}
}
