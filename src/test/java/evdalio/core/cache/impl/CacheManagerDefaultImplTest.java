/*
 * Tests CacheManagerDefaultImpl on the life of a checkpoint and on storing objects in one. It also
 * covers the application space used by the key-only get and put, and the trace messages the cache
 * logs. Each test method works on the instance from the field, and JUnit creates a new test object
 * for every method.
 */
package evdalio.core.cache.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class CacheManagerDefaultImplTest {

	private CacheManagerDefaultImpl cache = new CacheManagerDefaultImpl();

	@Test
	public void checkpointLife() {
		cache.createCheckpoint("cp");
		assertTrue(cache.existCheckpoint("cp"));
		cache.put("a", "cp", 1);
		// Creating an existing checkpoint again keeps its contents, so "a" still reads 1
		// afterwards.
		cache.createCheckpoint("cp");
		assertEquals(1, (int)cache.<Integer>get("a", "cp"));
		// Cleaning empties the checkpoint but keeps it; only endCheckpoint removes it.
		cache.cleanCheckpoint("cp");
		assertFalse(cache.containKey("a", "cp"));
		assertTrue(cache.existCheckpoint("cp"));
		cache.endCheckpoint("cp");
		assertFalse(cache.existCheckpoint("cp"));
	}

	@Test
	public void objectsInCheckpoint() {
		cache.createCheckpoint("cp");
		cache.put("a", "cp", "1");
		cache.put("b", "cp", "2");
		assertEquals("1", cache.get("a", "cp"));
		assertEquals("2", cache.get("b", "cp"));
		cache.remove("a", "cp");
		assertFalse(cache.containKey("a", "cp"));
		assertTrue(cache.containKey("b", "cp"));
		// A put into a checkpoint that was never created is dropped here without an error, unlike
		// the ehcache implementation.
		cache.put("c", "none", "3");
		assertNull(cache.get("c", "none"));
		assertFalse(cache.existCheckpoint("none"));
	}

	@Test
	public void applicationSpace() {
		assertNull(cache.get("k"));
		cache.put("k", "v");
		assertEquals("v", cache.get("k"));
	}

	@Test
	public void tracing() {
		final List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = new Handler() {
			public void publish(LogRecord record) { records.add(record); }
			public void flush() {}
			public void close() {}
		};
		// The cache's traces are expected on the logger named after its class, and the handler is
		// removed in finally so later tests do not collect records.
		Logger logger = Logger.getLogger(CacheManagerDefaultImpl.class.getName());
		logger.addHandler(handler);
		try {
			cache.createCheckpoint("traced");
			cache.createCheckpoint("traced");
		} finally {
			logger.removeHandler(handler);
		}
		// The first create logs an INFO message and the repeated create a WARNING, giving exactly
		// two records.
		assertEquals(2, records.size());
		assertEquals(Level.INFO, records.get(0).getLevel());
		assertEquals("Checkpoint (traced) is created!", records.get(0).getMessage());
		assertEquals(Level.WARNING, records.get(1).getLevel());
	}
}
