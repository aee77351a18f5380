/*
 * Declares the string setters a report run takes and runReport, which receives the page context
 * and the HTTP response. An implementation can therefore write its output and answer the request
 * in one call, after the values are set.
 */
package coldfusion.tagext.report;

import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

/**
 * A report integration as its callers hold it: set the report's values, then run it.
 */
public interface CrInterface {

	public boolean isSupported();

	public void runReport(PageContext pageContext, HttpServletResponse response);

	public void setDataSource(String s);

	public void setFormula(String s);

	public void setOrderby(String s);

	public void setPassword(String s);

	public void setReport(String s);

	public void setTitle(String s);

	public void setType(String s);

	public void setUsername(String s);

	public void setReportName(String s);
}
