package barcode;

import overlay.StringDecoder;

/**
 * Base class for scan exceptions that never fill in their stack trace.
 */
@SuppressWarnings("serial")
public abstract class ScanException extends Exception {

	public static final boolean debugEnabled = System.getProperty(StringDecoder.decode("")) != null;
	public static final StackTraceElement[] NO_STACK_TRACE = new StackTraceElement[0];

	@Override
	public final synchronized Throwable fillInStackTrace() {
		// Stack traces are never filled in
		return null;
	}

}
