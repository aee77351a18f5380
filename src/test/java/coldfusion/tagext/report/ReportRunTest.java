/*
 * Tests crBase's report runs against the coldfusion.crystal9 and crystal10 classes: which
 * integration getReportInterFace picks and caches, and how a run writes HTML under /cfr and
 * redirects to it. It also covers how overlapping runs get distinct numbers, how runtime errors
 * reach the page, and what CleanUpTask deletes. The system property crystal.version decides which
 * Application can be created, and crBase.crClass holds the cached choice, so each test clears
 * both.
 */
package coldfusion.tagext.report;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReportRunTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private PageContext pageContext = mock(PageContext.class);
	private HttpServletResponse response = mock(HttpServletResponse.class);
	private File web;

	@Before
	public void setUp() throws Exception {
		// crClass is static and outlives a test, so clearing it makes each test pick its
		// integration afresh.
		crBase.crClass = null;
		web = tmp.newFolder("web");
		ServletContext servletContext = mock(ServletContext.class);
		when(pageContext.getServletContext()).thenReturn(servletContext);
		// Maps /cfr into the temporary folder, so runs write under web/cfr there.
		when(servletContext.getRealPath("/cfr")).thenReturn(web + File.separator + "cfr");
	}

	@After
	public void tearDown() {
		crBase.crClass = null;
		// The property is global to the JVM; left set, it would let a later test create an
		// Application.
		System.clearProperty("crystal.version");
	}

	/**
	 * Sets or clears the property before asking, since Application reads it only in its
	 * constructor.
	 */
	private crBase reportInterFace(String version) {
		if (version == null) {
			System.clearProperty("crystal.version");
		} else {
			System.setProperty("crystal.version", version);
		}
		return crBase.getReportInterFace();
	}

	@Test
	public void picksTheInstalledIntegrationOnceAndLogsIt() {
		final List<String> log = new ArrayList<String>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) {
				log.add(record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		// Captures records of the "application" logger, the one CFLogs.APPLICATION_LOG writes to.
		Logger.getLogger("application").addHandler(handler);
		try {
			// With no version neither Application can be created, so the base class itself comes
			// back.
			assertEquals(crBase.class, reportInterFace(null).getClass());
			assertTrue(reportInterFace("9") instanceof cr9);
			crBase.crClass = null;
			assertTrue(reportInterFace("10") instanceof cr10);
			// The choice is cached: asking with "9" after "10" was picked still yields a cr10.
			assertTrue(reportInterFace("9") instanceof cr10);
			assertEquals(cr10.class, crBase.crClass);
			// Two records result: the no-version call logs nothing, and neither does the cached
			// pick.
			assertEquals(2, log.size());
			// endsWith leaves room for the "category: " prefix that CFLogs.applog puts ahead of
			// the message.
			assertTrue(log.get(0).endsWith("configuring for Crystal9"));
			assertTrue(log.get(1).endsWith("configuring for Crystal10"));
		} finally {
			Logger.getLogger("application").removeHandler(handler);
		}
	}

	@Test
	public void runsAReportToHtmlReplacingOnlyTheGivenConnectionValues() throws Exception {
		File rpt = tmp.newFile("two.rpt");
		// IReport reads each line as one table, so this file has two tables, each with DSN, User
		// ID and Password.
		Files.write(rpt.toPath(), "DSN=sales;User ID=report;Password=secret\nDSN=stock;User ID=clerk;Password=ledger\n".getBytes());
		// crClass is cleared for each version, so the second pass does not reuse the first pass's
		// choice.
		for (String version : new String[] { "10", "9" }) {
			crBase.crClass = null;
			crBase cr = reportInterFace(version);
			cr.setReport(rpt.getPath());
			cr.setReportName("sales");
			cr.setTitle("Sales <2024>");
			cr.setFormula("{orders.amount} > 100");
			cr.setUsername("alice");
			cr.setDataSource("web");
			// Read before the run: the file name and redirect must carry this number, and the
			// counter must then rise by exactly one.
			int count = crBase.count;
			cr.runReport(pageContext, response);

			// For example, with count 5 the page is web/cfr/sales.5.html and the redirect goes to
			// /cfr/sales.5.html.
			String name = "sales." + count + ".html";
			String html = new String(Files.readAllBytes(new File(web, "cfr/" + name).toPath()));
			// IReport's export escapes &, < and >, so a match shows the title and formula reached
			// the report unchanged.
			assertTrue(version, html.contains("<title>Sales &lt;2024&gt;</title>"));
			assertTrue(version, html.contains("{orders.amount} &gt; 100"));
			// Password was not set and stays. User ID and DSN are replaced in every table, and
			// because the pairs keep insertion order, the replaced entries come last, User ID
			// before DSN.
			assertTrue(version, html.contains("Table 1: Password=secret; User ID=alice; DSN=web;"));
			assertTrue(version, html.contains("Table 2: Password=ledger; User ID=alice; DSN=web;"));
			// Both passes share this mock; their names differ, so each verify counts one call.
			verify(response).sendRedirect("/cfr/" + name);
			assertEquals(count + 1, crBase.count);
		}
	}

	@Test
	public void runsAtTheSameTimeGetTheirOwnFiles() throws Exception {
		for (String version : new String[] { "10", "9" }) {
			crBase.crClass = null;
			crBase first = reportInterFace(version);
			crBase second = reportInterFace(version);
			for (crBase cr : new crBase[] { first, second }) {
				cr.setReport("stubs/sample.rpt");
				cr.setReportName("sales");
			}
			HttpServletResponse secondResponse = mock(HttpServletResponse.class);
			// The second run starts while the first one redirects.
			doAnswer(invocation -> {
				second.runReport(pageContext, secondResponse);
				return null;
			}).when(response).sendRedirect(anyString());
			// The first run must get count and the second count + 1, even though the second
			// finishes inside the first's redirect.
			int count = crBase.count;
			first.runReport(pageContext, response);
			verify(response).sendRedirect("/cfr/sales." + count + ".html");
			verify(secondResponse).sendRedirect("/cfr/sales." + (count + 1) + ".html");
			// Drops the answer and the recorded calls, so the next pass's stubbing and verifies
			// start clean.
			reset(response);
		}
	}

	@Test
	public void runtimeErrorReachesThePageAsCrystalReportException() throws Exception {
		// setUp cleared crClass, so this picks version 10 afresh.
		crBase cr = reportInterFace("10");
		// This file is never created, so IReport's constructor fails when it opens it.
		String missing = new File(tmp.getRoot(), "missing.rpt").getPath();
		cr.setReport(missing);
		cr.setReportName("sales");
		int count = crBase.count;
		try {
			cr.runReport(pageContext, response);
			fail();
		} catch (crBase.CrystalReportException e) {
			// The code and description arrive as IReport's AutomationException carried them.
			assertEquals(0x80004005L, e.code);
			assertEquals("Unable to open the report file " + missing, e.desc);
			assertNotNull(e.source);
		}
		// A failed open leaves no redirect, no counter step and no cfr folder, so numbers and
		// folders appear only for runs whose report opened.
		verify(response, never()).sendRedirect(anyString());
		assertEquals(count, crBase.count);
		assertFalse(new File(web, "cfr").exists());
	}

	@Test
	public void cleanUpDeletesTheRunsFilesOnlyInACfrFolder() throws Exception {
		File cfr = tmp.newFolder("cfr");
		File other = tmp.newFolder("out");
		for (File dir : new File[] { cfr, other }) {
			for (String name : new String[] { "sales.3.html", "sales.3_1.png", "sales.30.html", "sales.4.html" }) {
				new File(dir, name).createNewFile();
			}
			// CleanUpTask is an inner class and needs a crBase instance; the run's prefix is
			// sales.3.
			new crBase().new CleanUpTask(dir.getPath(), "sales.3").run();
		}
		String[] left = cfr.list();
		Arrays.sort(left);
		// sales.3.html and sales.3_1.png go, but sales.30.html only shares the characters, not the
		// run, so it stays.
		assertArrayEquals(new String[] { "sales.30.html", "sales.4.html" }, left);
		// Nothing is deleted outside a folder named cfr.
		assertEquals(4, other.list().length);
	}
}
