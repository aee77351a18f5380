<%@ page import="coldfusion.tagext.report.CrInterface, coldfusion.tagext.report.crBase" %><%
	// Runs a report as the report tag does: each request parameter goes to its setter.
	CrInterface cr = crBase.getReportInterFace();
	cr.setReport(request.getParameter("report"));
	cr.setReportName(request.getParameter("reportName"));
	cr.setTitle(request.getParameter("title"));
	cr.setFormula(request.getParameter("formula"));
	cr.setUsername(request.getParameter("username"));
	cr.setPassword(request.getParameter("password"));
	cr.setDataSource(request.getParameter("datasource"));
	cr.setType(request.getParameter("type"));
	cr.setOrderby(request.getParameter("orderby"));
	cr.runReport(pageContext, response);
%>
