/*
 * Final checked exception that can carry a message, a cause, or neither.
 */
package errors;

public final class InjectionException extends Exception {
	public InjectionException() {
		super();
	}

	public InjectionException(String detailMessage) {
		super(detailMessage);
	}

	public InjectionException(Throwable throwable) {
		super(throwable);
	}
}
