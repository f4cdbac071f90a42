package barcode;

/**
 * Scan exception that is normally shared as a single instance without a
 * stack trace. When debugging is enabled, a new instance is created each time.
 */
public final class CachedScanException extends ScanException {
	
	public static final CachedScanException instance = new CachedScanException();
	static {
		// The shared instance carries an empty stack trace
		instance.setStackTrace(NO_STACK_TRACE);
	}
	
	/**
	 * @return a new instance if debugging is enabled, otherwise the shared instance
	 */
	public static CachedScanException getInstance() {
		return debugEnabled ? new CachedScanException() : instance;
	}
	
}
