package evdalio.core.trace;

/**
 * <code>TraceManager</code> The kernel's trace service
 */
public class TraceManager {

	/**
	 * Create the trace producer of the name
	 * @param name
	 * @return
	 */
	public TraceProducer createTraceProducer(String name) {
		// Each call makes a new producer, but producers of one name share one JDK logger.
		return new TraceProducer(name);
	}
}
