/*
 * Declares a string error code constant for the cache manager.
 */
package evdalio.core.cache.exception;

public interface CacheManagerErrorCodeManifest {

	public static final String ERROR_CHECK_POINT_CREATED = "CHM_ERROR_0001";
}
