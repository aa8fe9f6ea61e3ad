package evdalio.core.ioc;

/**
 * <code>MKernelServiceAware</code> A service that the kernel starts when it is registered
 */
public interface MKernelServiceAware {

	/**
	 * Start the service
	 */
	public void doInit();
}
