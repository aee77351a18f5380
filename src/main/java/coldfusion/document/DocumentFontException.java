/*
 * Checked exception naming a font that matched no installed font.
 */
package coldfusion.document;

public class DocumentFontException extends Exception {

	public DocumentFontException(String fontName) {
		super("no installed font is named " + fontName);
	}
}
