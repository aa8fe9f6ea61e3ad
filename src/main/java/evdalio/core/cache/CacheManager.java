package evdalio.core.cache;

/**
 * <code>CacheManager</code> Describe MKernel checkpoint container
 * 
 * 
 */
public interface CacheManager {

	/**
	 * Create Space for checkpoint
	 * @param space
	 */
	public  void createCheckpoint(String space);
	
	/**
	 * End checkpoint
	 * @param space
	 */
	public void endCheckpoint(String space);

	/**
	 * Clean checkpoint
	 * @param space
	 */
	public void cleanCheckpoint(String space);
	/**
	 * Get Object from assigned Space
	 * @param key
	 * @param space
	 * @return
	 */
	public <T> T get(Object key,String space);
	
	/**
	 * Put object into assigned Space
	 * @param key
	 * @param space
	 * @param obj
	 */
	public  void put(Object key,String space,Object obj);
	
	/**
	 * Remove object from assigned space
	 * @param key
	 * @param name
	 */
	public void remove(Object key,String name);
	/**
	 * get object from application space
	 * @param key
	 * @return
	 */
	public Object get(Object key);
	
	/**
	 * Judge if the object exist or not within specified checkpoint
	 * 
	 * @param key
	 * @return
	 */
	public  boolean containKey(Object key,String space);
	/**
	 * PUT object into application space
	 * @param key
	 * @param obj
	 */
	public void put(Object key, Object obj);
	
	/**
	 * True when a checkpoint with this name is currently defined. The default implementation only
	 * warns on a duplicate createCheckpoint, while the Ehcache one throws, so callers can check
	 * here first.
	 */
	public boolean existCheckpoint(String space);
	
}
