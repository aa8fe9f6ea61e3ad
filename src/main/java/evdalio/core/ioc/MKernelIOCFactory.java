package evdalio.core.ioc;

import java.util.HashMap;
import java.util.Map;

import evdalio.core.trace.TraceManager;

/**
 * <code>MKernelIOCFactory</code> The kernel's one IOC container, holding its services by name
 */
public class MKernelIOCFactory {

	/**
	 * Built eagerly, and the constructor is private, so every caller shares this one container and
	 * its services.
	 */
	private static final MKernelIOCFactory container = new MKernelIOCFactory();

	private Map<String,Object> services = new HashMap<String,Object>();

	private MKernelIOCFactory() {
		// This service is stored directly, so it skips the doInit step in registerService.
		services.put("traceManager", new TraceManager());
	}

	public static MKernelIOCFactory getIocContainer() {
		return container;
	}

	/**
	 * Get the service registered under the name
	 * @param name
	 * @return
	 */
	public Object getService(String name) {
		// Null when nothing is registered under the name.
		return services.get(name);
	}

	/**
	 * Start the service and register it under the name
	 * @param name
	 * @param service
	 */
	public void registerService(String name, Object service) {
		// doInit runs before the put, so a service whose doInit throws is never stored.
		if(service instanceof MKernelServiceAware){
			((MKernelServiceAware)service).doInit();
		}
		services.put(name, service);
	}
}
