/*
 * Runs one checkpoint through its whole life on a CacheManagerDefaultImpl and on a
 * CacheManagerEhImpl. It takes the checkpoint name from the first argument and key=value pairs
 * from the rest. Each cache stores the pairs and prints them back, then cleans the checkpoint,
 * shows the first key is gone and ends it.
 */
package evdalio.core.cache.example;

import evdalio.core.cache.CacheManager;
import evdalio.core.cache.impl.CacheManagerDefaultImpl;
import evdalio.core.cache.impl.CacheManagerEhImpl;
import evdalio.core.ioc.MKernelIOCFactory;

/**
 * Puts key=value arguments into a checkpoint of each implementation and reads them back
 */
public class CacheManagerExample {

	public static void main(String[] args) {
		if(args.length == 0){
			System.out.println("usage: CacheManagerExample checkpoint [key=value ...]");
			return;
		}
		CacheManagerEhImpl ehCache = new CacheManagerEhImpl();
		// Registered with the container before use; the container calls doInit first when the
		// service implements MKernelServiceAware.
		MKernelIOCFactory.getIocContainer().registerService("ehCacheManager", ehCache);
		CacheManager[] caches = {new CacheManagerDefaultImpl(), ehCache};
		String checkpoint = args[0];
		for(CacheManager cache : caches){
			System.out.println(cache.getClass().getSimpleName() + ":");
			cache.createCheckpoint(checkpoint);
			for(int i = 1; i < args.length; i++){
				// The limit of 2 keeps any later '=' in the value, so "a=b=c" gives key "a" and
				// value "b=c"; an argument with no '=' gives one element, and pair[1] then throws.
				String[] pair = args[i].split("=", 2);
				cache.put(pair[0], checkpoint, pair[1]);
			}
			for(int i = 1; i < args.length; i++){
				String key = args[i].split("=", 2)[0];
				System.out.println("  " + key + " = " + cache.get(key, checkpoint) + ", containKey " + cache.containKey(key, checkpoint));
			}
			cache.cleanCheckpoint(checkpoint);
			if(args.length > 1){
				String first = args[1].split("=", 2)[0];
				System.out.println("  after clean, containKey " + first + " " + cache.containKey(first, checkpoint));
			}
			cache.endCheckpoint(checkpoint);
			System.out.println("  after end, existCheckpoint " + cache.existCheckpoint(checkpoint));
		}
	}
}
