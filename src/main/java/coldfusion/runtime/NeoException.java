/*
 * Unchecked base exception for the runtime, built with no message.
 */
package coldfusion.runtime;

/**
 * Base of the runtime's exceptions; unchecked, so callers throw it without a throws clause.
 */
public class NeoException extends RuntimeException {

	public NeoException() {
	}
}
