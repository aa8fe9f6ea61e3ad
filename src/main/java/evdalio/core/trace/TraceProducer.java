package evdalio.core.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * <code>TraceProducer</code> Writes traces to the JDK logger of its name
 */
public class TraceProducer {

	private Logger logger;

	public TraceProducer(String name) {
		// The JDK returns the same logger for the same name, so handlers added to that logger see
		// these records.
		logger = Logger.getLogger(name);
	}

	public boolean isInfoEnabled() {
		return logger.isLoggable(Level.INFO);
	}

	public void logInfo(String message) {
		logger.info(message);
	}

	public void logWarning(String message) {
		logger.warning(message);
	}
}
