/*
 * Builds java.awt.font TextAttribute maps from a report font. setNonPdfAttributes fills in size,
 * weight, posture, underline and strikethrough, then asks the browser font provider for an AWT
 * Font by the PDF font name. If one is found it is stored with the font's own family; otherwise
 * the family is chosen from the PDF name's prefix. getNonPdfAttributes returns those in a new map,
 * while setAttributes adds them to the caller's map and also records the PDF font name, encoding
 * and embedding flag.
 */
package net.sf.jasperreports.engine.util;

import coldfusion.document.DocumentFontException;
import coldfusion.document.font.BrowserFontProvider;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRFont;

public class JRFontUtil
{

	public static Map getNonPdfAttributes(JRFont font)
	{
		Map nonPdfAttributes = new HashMap();

		setNonPdfAttributes(nonPdfAttributes, font);

		return nonPdfAttributes;
	}


	private static Map setNonPdfAttributes(Map attributes, JRFont font)
	{
		// Collects Font.BOLD and Font.ITALIC bits for the provider lookup; bold italic gives
		// Font.BOLD | Font.ITALIC, and plain stays 0.
		int fontStyle = 0;
		attributes.put(TextAttribute.SIZE, new Float(font.getFontSize()));
		
		if (font.isBold())
		{
			attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
			fontStyle |= Font.BOLD;
		}
		
		if (font.isItalic())
		{
			attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
			fontStyle |= Font.ITALIC;
		}
		
		if (font.isUnderline())
		{
			attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		}
		
		if (font.isStrikeThrough())
		{
			attributes.put(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON);
		}

		String fontName = font.getPdfFontName();
		Font awtFont = pdfToAwtFont(fontName, fontStyle, font.getFontSize());
		if (awtFont != null) {
			attributes.put(TextAttribute.FONT, awtFont);
			attributes.put(TextAttribute.FAMILY, font.getFontName());
		} else {
			// Fallback families by prefix, ignoring case: "Courier-Bold" maps to monospaced, and
			// names matching none of the prefixes keep the font's own name.
			if (fontName.toLowerCase().startsWith("courier")) {
				attributes.put(TextAttribute.FAMILY, "monospaced");
			} else if (fontName.toLowerCase().startsWith("minionpro")) {
				attributes.put(TextAttribute.FAMILY, "serif");
			} else if (fontName.toLowerCase().startsWith("myriadpro")) {
				attributes.put(TextAttribute.FAMILY, "sansserif");
			} else {
				attributes.put(TextAttribute.FAMILY, font.getFontName());
			}
		}
		
		return attributes;
	}


	public static Map setAttributes(Map attributes, JRFont font)
	{
		// Fills the given map in place and returns that same map.
		attributes = setNonPdfAttributes(attributes, font);

		attributes.put(JRTextAttribute.PDF_FONT_NAME, font.getPdfFontName());
		attributes.put(JRTextAttribute.PDF_ENCODING, font.getPdfEncoding());

		// IS_PDF_EMBEDDED is added only when embedding is on; this method never sets it to false.
		if (font.isPdfEmbedded())
		{
			attributes.put(JRTextAttribute.IS_PDF_EMBEDDED, Boolean.TRUE);
		}

		return attributes;
	}

	/**
	 * Returns null when the provider throws DocumentFontException, which sends the caller to the
	 * prefix fallback.
	 */
	private static Font pdfToAwtFont(String name, int style, int size) {
		Font awtFont = null;
		BrowserFontProvider browserFont = BrowserFontProvider.getInstance();
		try {
			awtFont = browserFont.getFont(name, style, size);
		} catch (DocumentFontException dfe) {}
		return awtFont;
	}
}
