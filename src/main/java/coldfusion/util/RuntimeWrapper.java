/*
 * Lets checked exceptions pass through methods that declare none, keeping them as the cause.
 */
package coldfusion.util;

/**
 * Carries any failure, checked or not, as an unchecked exception whose cause is the original.
 */
public class RuntimeWrapper extends RuntimeException {

	public RuntimeWrapper(Throwable t) {
		super(t);
	}
}
