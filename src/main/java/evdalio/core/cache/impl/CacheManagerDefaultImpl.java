/*
 * Keeps cached objects in memory in plain HashMaps: one application-wide map for the keyless-space
 * put and get, and a map from each checkpoint name to its own map. A checkpoint must be created
 * before put can store into it. Put, get, remove and clean on an unknown checkpoint do nothing or
 * return null rather than failing. Ending a checkpoint drops its whole map and everything in it.
 */
package evdalio.core.cache.impl;

import java.util.HashMap;
import java.util.Map;

import evdalio.core.cache.CacheManager;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.trace.TraceManager;
import evdalio.core.trace.TraceProducer;

public class CacheManagerDefaultImpl implements CacheManager{

	private Map applicationCache = new HashMap();
	
	private Map<String,HashMap> checkPointSpace = new HashMap<String,HashMap>();
	
	/**
	 * Resolved once, when the class loads, from the IoC container's "traceManager" service, so
	 * that container must already be available at that point.
	 */
	private static TraceProducer tracer = ((TraceManager)MKernelIOCFactory.getIocContainer().getService("traceManager")).createTraceProducer(CacheManagerDefaultImpl.class.getName());
	
	@Override
	public void createCheckpoint(String checkpoint) {
		// Creating a name that already exists only logs a warning and keeps the existing map, so
		// its stored entries are not wiped.
		if(!checkPointSpace.containsKey(checkpoint)) {
			if(tracer.isInfoEnabled()){
				tracer.logInfo("Checkpoint ("+checkpoint+") is created!");
			}
			checkPointSpace.put(checkpoint, new HashMap());
		}else{
			tracer.logWarning("Checked point is created!");
		}
	}

	@Override
	public void endCheckpoint(String checkpoint) {
		// After this, puts to the same name are ignored until createCheckpoint is called for it
		// again.
		checkPointSpace.remove(checkpoint);
	}

	@Override
	public void cleanCheckpoint(String checkpoint) {
		Map space = checkPointSpace.get(checkpoint);
		if(space!=null){
			space.clear();
		}
	}

	@Override
	public  <T> T get(Object key, String checkpoint) {
		Map space = checkPointSpace.get(checkpoint);
		if(space!=null){
			return (T)space.get(key);
		}
		return null;
	}

	@Override
	public void put(Object key, String checkpoint, Object obj) {
		Map space = checkPointSpace.get(checkpoint);
		// A put into a checkpoint that was never created is silently dropped, whereas the Ehcache
		// implementation throws in this case.
		if(space!=null){
			 space.put(key,obj);
		}
	}

	@Override
	public void remove(Object key, String checkpoint) {
		Map space = checkPointSpace.get(checkpoint);
		if(space!=null){
			space.remove(key);
		}
	}

	@Override
	public Object get(Object key) {
		return applicationCache.get(key);
	}

	@Override
	public boolean containKey(Object key, String checkpoint) {
		Map space = checkPointSpace.get(checkpoint);
		// Returns false both when the checkpoint is missing and when the key is absent; a key
		// stored with a null value still counts as present.
		return  (space!=null && space.containsKey(key));
	}

	@Override
	public void put(Object key, Object obj) {
		applicationCache.put(key, obj);
	}

	@Override
	public boolean existCheckpoint(String checkpoint) {
		return checkPointSpace.containsKey(checkpoint);
	}

}
