// Stand-in for the Crystal Reports 9 runtime, a Windows COM server that can't run here: the
// Crystal Reports 10 stand-in (coldfusion.crystal10) seen through version 9's types. Creating it
// succeeds only when the system property crystal.version is "9".
package coldfusion.crystal9;

import com.linar.jintegra.AutomationException;

public class Application extends coldfusion.crystal10.Application {

	public Application() throws AutomationException {
		super("9");
	}

	public IReport openReport(String path, Object openMethod) throws AutomationException {
		return new IReport(path);
	}
}
