/*
 * Resolves a font name against the fonts installed in the local graphics environment, through one
 * shared instance created when the class loads. A name that matches nothing raises
 * DocumentFontException rather than returning null.
 */
package coldfusion.document.font;

import coldfusion.document.DocumentFontException;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * Finds the installed font that a document names.
 */
public class BrowserFontProvider {

	private static BrowserFontProvider instance = new BrowserFontProvider();

	public static BrowserFontProvider getInstance() {
		return instance;
	}

	/**
	 * Matches name, ignoring case, against each installed font's PostScript name, font name and
	 * family name, and returns the first match at the given style and size.
	 */
	public Font getFont(String name, int style, int size) throws DocumentFontException {
		// The fonts are listed again on every call. A null name matches nothing, because
		// equalsIgnoreCase(null) is false, so it ends in the exception.
		Font[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts();
		for (int i = 0; i < fonts.length; i++) {
			Font font = fonts[i];
			if (font.getPSName().equalsIgnoreCase(name) || font.getFontName().equalsIgnoreCase(name)
					|| font.getFamily().equalsIgnoreCase(name)) {
				// The int size widens to deriveFont's float parameter, so a size of 12 gives a
				// 12-point copy in the requested style.
				return font.deriveFont(style, size);
			}
		}
		throw new DocumentFontException(name);
	}
}
