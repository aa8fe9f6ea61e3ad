/*
 * Tests CacheManagerEhImpl against the same checkpoint rules as the default cache, plus behavior
 * of its own. An unknown checkpoint raises CacheException, and its configuration can come from a
 * class path resource or a file path. Each test registers its instance with the kernel container
 * through start before using it, replacing any earlier "ehCacheManager" service.
 */
package evdalio.core.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import net.sf.ehcache.CacheException;

import org.junit.Test;

import evdalio.core.ioc.MKernelIOCFactory;

public class CacheManagerEhImplTest {

	/**
	 * Registration makes the container call doInit when the service implements
	 * MKernelServiceAware; every test passes its cache through here before any cache call.
	 */
	private CacheManagerEhImpl start(CacheManagerEhImpl cache) {
		MKernelIOCFactory.getIocContainer().registerService("ehCacheManager", cache);
		return cache;
	}

	@Test
	public void checkpointLife() {
		CacheManagerEhImpl cache = start(new CacheManagerEhImpl());
		assertFalse(cache.existCheckpoint("life"));
		cache.createCheckpoint("life");
		assertTrue(cache.existCheckpoint("life"));
		cache.put("a", "life", 1);
		cache.cleanCheckpoint("life");
		assertFalse(cache.containKey("a", "life"));
		cache.endCheckpoint("life");
		assertFalse(cache.existCheckpoint("life"));
	}

	@Test
	public void objectsInCheckpoint() {
		CacheManagerEhImpl cache = start(new CacheManagerEhImpl());
		cache.createCheckpoint("objects");
		cache.put("a", "objects", "1");
		cache.put("b", "objects", "2");
		assertEquals("1", cache.get("a", "objects"));
		assertEquals("2", cache.get("b", "objects"));
		cache.remove("a", "objects");
		assertFalse(cache.containKey("a", "objects"));
		assertTrue(cache.containKey("b", "objects"));
		// Putting into a checkpoint that was never created must throw a CacheException whose
		// message names that checkpoint.
		try {
			cache.put("c", "neverCreated", "3");
			fail();
		} catch (CacheException e) {
			assertTrue(e.getMessage().contains("neverCreated"));
		}
	}

	@Test
	public void applicationSpace() {
		CacheManagerEhImpl cache = start(new CacheManagerEhImpl());
		assertNull(cache.get("k"));
		cache.put("k", "v");
		assertEquals("v", cache.get("k"));
	}

	@Test
	public void configurationSources() throws Exception {
		CacheManagerEhImpl fromClassPath = new CacheManagerEhImpl();
		fromClassPath.setEhClassPath("ehcache-test.xml");
		// A checkpoint named fromClassPath exists right after start without any createCheckpoint
		// call, so it must come from the ehcache-test.xml resource.
		assertTrue(start(fromClassPath).existCheckpoint("fromClassPath"));

		File file = File.createTempFile("ehcache", ".xml");
		file.deleteOnExit();
		// A minimal configuration with one cache named fromUrl, written as UTF-8 to a temporary
		// file that is removed when the JVM exits.
		Files.write(file.toPath(), "<ehcache name=\"urlConfig\"><cache name=\"fromUrl\" maxEntriesLocalHeap=\"0\"/></ehcache>".getBytes("UTF-8"));
		CacheManagerEhImpl fromUrl = new CacheManagerEhImpl();
		fromUrl.setEhUrl(file.getPath());
		assertTrue(start(fromUrl).existCheckpoint("fromUrl"));
		// The second instance sees only its own configuration, not the class path one loaded
		// above.
		assertFalse(fromUrl.existCheckpoint("fromClassPath"));
	}
}
