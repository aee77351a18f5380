// Stand-in for the Crystal Reports 9 runtime, over the Crystal Reports 10 one (see Application).
package coldfusion.crystal9;

public class IExportOptions extends coldfusion.crystal10.IExportOptions {
}
