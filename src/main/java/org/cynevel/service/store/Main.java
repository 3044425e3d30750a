/*
 * Manual test of the Berkeley DB JE storage behind the retry queues, using a fixed directory and
 * the database name mq. main runs only testQueue. testOrigin prints the keys of the raw database,
 * and putData writes ten LOG entries keyed by long values.
 */
package org.cynevel.service.store;

import com.sleepycat.bind.EntryBinding;
import com.sleepycat.bind.serial.SerialBinding;
import com.sleepycat.bind.serial.StoredClassCatalog;
import com.sleepycat.bind.tuple.TupleBinding;
import com.sleepycat.je.Cursor;
import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.DatabaseEntry;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.LockMode;
import com.sleepycat.je.OperationStatus;

import java.io.File;

import org.cynevel.commons.queue.BdbEnvironment;
import org.cynevel.commons.queue.BdbPersistentQueue;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.cynevel.model.store.vo.BdbQueueVoType;
import org.cynevel.model.sys.vo.SysAuditLogVo;

/**
 * 测试Bdb存储
 */
public class Main {

	static String dbDir = "/home/demo/bdb";

	static String dbName = "mq";

	public static void main(String[] args) {
		testQueue();
	}

	/**
	 * Writes two entries, syncing only after the first, then drains the queue by polling until it
	 * returns null, and closes it.
	 */
	private static void testQueue() {
		BdbPersistentQueue<BdbQueueVo> queue = new BdbPersistentQueue(dbDir, dbName, BdbQueueVo.class);
		queue.offer(new BdbQueueVo());
		queue.sync();
		queue.offer(new BdbQueueVo());
		BdbQueueVo bdbQueueVo = null;
		while ((bdbQueueVo = queue.poll()) != null) {
			System.out.println(bdbQueueVo);
		}
		queue.sync();
		queue.close();
	}

	/**
	 * Opens a non-transactional environment and a deferred-write database, then walks every record
	 * with a cursor. The finally block syncs the database.
	 */
	private static void testOrigin() {
		BdbEnvironment dbEnv = null;
		File envFile;
		EnvironmentConfig envConfig = null;
		DatabaseConfig dbConfig = null;
		Database db = null;
		try {
			envFile = new File(dbDir);
			envConfig = new EnvironmentConfig();
			envConfig.setAllowCreate(true);
			envConfig.setTransactional(false);
			dbConfig = new DatabaseConfig();
			dbConfig.setAllowCreate(true);
			dbConfig.setTransactional(false);
			// With deferred write, changes stay in memory until sync or close, which is why the
			// finally block calls sync.
			dbConfig.setDeferredWrite(true);
			//create Environment
			dbEnv = new BdbEnvironment(envFile, envConfig);
			//create database file
			db = dbEnv.openDatabase(null, dbName, dbConfig);
			DatabaseEntry theKey = new DatabaseEntry();
			DatabaseEntry theData = new DatabaseEntry();
			Cursor cursor = db.openCursor(null, null);
			// The cursor returns records in key order and prints only each key entry, not the
			// data.
			while (cursor.getNext(theKey, theData, LockMode.DEFAULT) == OperationStatus.SUCCESS) {
				System.out.println(theKey);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.sync();
			}
		}
	}

	private static void putData(Database db, StoredClassCatalog classCatalog) {
		TupleBinding keyBinding = TupleBinding.getPrimitiveBinding(Long.class);
		// getPrimitiveBinding returns null for a class that is not a primitive wrapper or String,
		// so BdbQueueVo always gets the serial binding that uses the class catalog.
		EntryBinding voBinding = TupleBinding.getPrimitiveBinding(BdbQueueVo.class);
		if (voBinding == null) {
			voBinding = new SerialBinding(classCatalog, BdbQueueVo.class);
		}

		for (int i = 0; i < 10; i++) {
			BdbQueueVo vo = new BdbQueueVo();
			vo.setType(BdbQueueVoType.LOG);
			vo.setArgument(new SysAuditLogVo());
			DatabaseEntry key = new DatabaseEntry();
			DatabaseEntry value = new DatabaseEntry();
			// i + 1 makes the keys run from 1 to 10. The Long tuple binding makes them sort
			// numerically.
			keyBinding.objectToEntry(Long.valueOf(i + 1), key);
			voBinding.objectToEntry(vo, value);
			db.put(null, key, value);
		}
	}

}
