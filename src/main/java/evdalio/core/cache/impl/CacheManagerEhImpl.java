/*
 * Backs the checkpoint contract with Ehcache: each checkpoint is a named cache inside one Ehcache
 * CacheManager. The application-level space is a further cache, created on the first keyless put
 * under a random UUID name. doInit must run before any other method, since every method goes
 * through cacheManager. The configuration source is chosen in order: a classpath resource, then a
 * URL, then Ehcache's default create.
 */
package evdalio.core.cache.impl;

import java.io.InputStream;
import java.util.UUID;

import evdalio.core.cache.CacheManager;
import evdalio.core.ioc.MKernelServiceAware;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheException;
import net.sf.ehcache.Element;
import net.sf.ehcache.config.CacheConfiguration;

import org.apache.commons.lang.StringUtils;

/**
 * EH-Cache Implementation for checkpoint mechanism
 * 
 */
public class CacheManagerEhImpl implements CacheManager,MKernelServiceAware{

	private net.sf.ehcache.CacheManager cacheManager;
	
	private Cache defaultCache;
	
	private String ehClassPath;
	
	private String ehUrl;
	@Override
	public void doInit(){
		// ehClassPath wins when both it and ehUrl are set; when both are empty, Ehcache's default
		// configuration is used.
		if(!StringUtils.isEmpty(ehClassPath)){
			InputStream is = Thread.currentThread().getContextClassLoader().getResourceAsStream(ehClassPath);
			cacheManager = new net.sf.ehcache.CacheManager(is);
		}else if(!StringUtils.isEmpty(ehUrl)){
			cacheManager = new net.sf.ehcache.CacheManager(ehUrl);
		}else{
			cacheManager = net.sf.ehcache.CacheManager.create();
		}
	}
	
	@Override
	public  void createCheckpoint(String space){
		CacheConfiguration configuration = new CacheConfiguration();
		configuration.setName(space);
		// In Ehcache a heap limit of 0 means no limit on entries. addCache fails if a cache with
		// this name already exists, unlike the default implementation, which only warns.
		configuration.setMaxEntriesLocalHeap(0);
		cacheManager.addCache(new Cache(configuration));
	}
	
	@Override
	public void endCheckpoint(String space){
		cacheManager.removeCache(space);
	}

	@Override
	public void cleanCheckpoint(String space){
		Cache cache = cacheManager.getCache(space);
		if(cache!=null){
			cache.removeAll();
		}
	}
	
	@Override
	public <T> T get(Object key,String space){
		Cache cache = cacheManager.getCache(space);
		if(cache!=null){
			Element element = cache.get(key);
			if(element!=null){
				return (T)element.getObjectValue();
			}
		}
		return null;
	}
	
	@Override
	public  void put(Object key,String space,Object obj){
		Cache cache = cacheManager.getCache(space);
		if(cache!=null){
			Element cacheObject = new Element(key,obj);
			cache.put(cacheObject);
		}else{
			// Unlike get, remove and clean, a put into an undefined checkpoint throws rather than
			// being ignored.
			throw new CacheException("Checkpoint \""+space+"\"not defined!");
		}
	}
	
	@Override
	public  void remove(Object key,String space){
		Cache cache = cacheManager.getCache(space);
		if(cache!=null){
			cache.remove(key);
		}
	}

	@Override
	public Object get(Object key) {
		// defaultCache stays null until the first keyless put, so any earlier lookup returns null.
		if(defaultCache!=null){
			Element element = defaultCache.get(key);
			if(element!=null){
				return element.getObjectValue();
			}
		}
		return null;
	}

	@Override
	public boolean containKey(Object key, String space) {
		Cache cache = cacheManager.getCache(space);
		return (cache!=null) && cache.isKeyInCache(key);
	}

	@Override
	public void put(Object key, Object obj) {
		if(defaultCache==null){
			// The random UUID name makes the application cache also reachable as an ordinary
			// checkpoint under that name.
			String currentCacheName = UUID.randomUUID().toString();
			createCheckpoint(currentCacheName);
			defaultCache = cacheManager.getCache(currentCacheName);
		}
		Element cacheObject = new Element(key,obj);
		defaultCache.put(cacheObject);
	}

	@Override
	public boolean existCheckpoint(String checkpoint) {
		try{
			// A checkpoint counts as existing when Ehcache reports a non-empty active
			// configuration for it; any exception is treated as absent.
			return !StringUtils.isEmpty(cacheManager.getActiveConfigurationText(checkpoint));
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * This setter and setEhUrl only take effect if called before doInit, which reads both fields.
	 */
	public void setEhClassPath(String ehClassPath) {
		this.ehClassPath = ehClassPath;
	}

	public void setEhUrl(String ehUrl) {
		this.ehUrl = ehUrl;
	}
}
