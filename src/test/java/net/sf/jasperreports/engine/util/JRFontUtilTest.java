/*
 * Tests how JRFontUtil turns a text element's font settings into AWT text attributes in two cases.
 * In the first, the PDF font name is not installed and the family is chosen another way; in the
 * second, it names an installed font, which becomes the FONT attribute. The helper gives every
 * element Cp1252 encoding and a 12-point size.
 */
package net.sf.jasperreports.engine.util;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.design.JRDesignStaticText;

import org.junit.Test;

public class JRFontUtilTest {

	private JRDesignStaticText text(String fontName, String pdfFontName) {
		JRDesignStaticText text = new JRDesignStaticText();
		text.setFontName(fontName);
		text.setPdfFontName(pdfFontName);
		text.setPdfEncoding("Cp1252");
		text.setFontSize(12);
		return text;
	}

	@Test
	public void uninstalledPdfFontFallsBackToItsFamily() {
		// This expects no installed font named Courier-Bold; the family then comes out as the
		// logical "monospaced".
		JRDesignStaticText text = text("Courier New", "Courier-Bold");
		text.setBold(true);
		text.setItalic(true);
		Map attributes = JRFontUtil.setAttributes(new HashMap(), text);
		assertEquals(TextAttribute.WEIGHT_BOLD, attributes.get(TextAttribute.WEIGHT));
		assertEquals(TextAttribute.POSTURE_OBLIQUE, attributes.get(TextAttribute.POSTURE));
		// The size comes back as a Float, so the expected value must be one; an Integer would not
		// be equal.
		assertEquals(new Float(12), attributes.get(TextAttribute.SIZE));
		assertEquals("monospaced", attributes.get(TextAttribute.FAMILY));
		assertNull(attributes.get(TextAttribute.FONT));
		assertEquals("Courier-Bold", attributes.get(JRTextAttribute.PDF_FONT_NAME));
		assertEquals("Cp1252", attributes.get(JRTextAttribute.PDF_ENCODING));
		// Not embedded means the key is absent, not set to false.
		assertFalse(attributes.containsKey(JRTextAttribute.IS_PDF_EMBEDDED));

		// These PDF names give serif and sansserif, while an unknown one keeps the element's own
		// font name.
		assertEquals("serif", JRFontUtil.getNonPdfAttributes(text("Minion", "MinionPro-Regular")).get(TextAttribute.FAMILY));
		assertEquals("sansserif", JRFontUtil.getNonPdfAttributes(text("Myriad", "MyriadPro-Bold")).get(TextAttribute.FAMILY));
		assertEquals("Report Font", JRFontUtil.getNonPdfAttributes(text("Report Font", "NoSuchFont-Roman")).get(TextAttribute.FAMILY));
	}

	@Test
	public void installedPdfFontResolvesToThatFont() {
		// This needs at least one installed font; the first is used, whatever it is.
		Font installed = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()[0];
		// Upper-cased, so the match must ignore case, as BrowserFontProvider.getFont's does.
		JRDesignStaticText text = text("Report Font", installed.getPSName().toUpperCase());
		text.setPdfEmbedded(true);
		Map attributes = JRFontUtil.setAttributes(new HashMap(), text);
		// The expected font is derived at PLAIN and 12, since the element is neither bold nor
		// italic.
		assertEquals(installed.deriveFont(Font.PLAIN, 12), attributes.get(TextAttribute.FONT));
		// FAMILY stays the element's font name even though FONT is set.
		assertEquals("Report Font", attributes.get(TextAttribute.FAMILY));
		assertEquals(Boolean.TRUE, attributes.get(JRTextAttribute.IS_PDF_EMBEDDED));
	}
}
