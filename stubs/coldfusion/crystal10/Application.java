// Stand-in for the Crystal Reports 10 runtime, a Windows COM server that can't run here. Creating
// it stands for creating the COM object: it succeeds only when the system property
// crystal.version names this version, and otherwise fails as an unregistered COM class does.
package coldfusion.crystal10;

import com.linar.jintegra.AutomationException;

public class Application {

	public Application() throws AutomationException {
		this("10");
	}

	protected Application(String version) throws AutomationException {
		if (!version.equals(System.getProperty("crystal.version"))) {
			throw new AutomationException(0x80040154L, "Class not registered", "Crystal Reports " + version);
		}
	}

	public IReport openReport(String path, Object openMethod) throws AutomationException {
		return new IReport(path);
	}
}
