// Stand-in for the maker's general library (org.cynevel.commons): a persistent FIFO queue on Berkeley DB JE
// (keys: increasing longs; values: Java serialization; each write is committed, sync() forces the log to disk).
package org.cynevel.commons.queue;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import com.sleepycat.bind.tuple.LongBinding;
import com.sleepycat.je.Cursor;
import com.sleepycat.je.Database;
import com.sleepycat.je.DatabaseConfig;
import com.sleepycat.je.DatabaseEntry;
import com.sleepycat.je.Durability;
import com.sleepycat.je.EnvironmentConfig;
import com.sleepycat.je.LockMode;
import com.sleepycat.je.OperationStatus;
import org.apache.commons.lang3.SerializationUtils;

public class BdbPersistentQueue<E extends Serializable> {

    private final Class<E> type;
    private final BdbEnvironment env;
    private final Database db;
    private long nextKey;

    public BdbPersistentQueue(String dbHome, String dbName, Class<E> type) {
        this.type = type;
        File home = new File(dbHome);
        home.mkdirs();
        EnvironmentConfig envConfig = new EnvironmentConfig();
        envConfig.setAllowCreate(true);
        envConfig.setTransactional(true);
        envConfig.setDurability(Durability.COMMIT_WRITE_NO_SYNC);
        env = new BdbEnvironment(home, envConfig);
        DatabaseConfig dbConfig = new DatabaseConfig();
        dbConfig.setAllowCreate(true);
        dbConfig.setTransactional(true);
        db = env.openDatabase(null, dbName, dbConfig);
        DatabaseEntry key = new DatabaseEntry();
        try (Cursor cursor = db.openCursor(null, null)) {
            if (cursor.getLast(key, new DatabaseEntry(), LockMode.DEFAULT) == OperationStatus.SUCCESS) {
                nextKey = LongBinding.entryToLong(key) + 1;
            }
        }
    }

    public synchronized boolean offer(E e) {
        Objects.requireNonNull(e);
        DatabaseEntry key = new DatabaseEntry();
        LongBinding.longToEntry(nextKey, key);
        if (db.put(null, key, new DatabaseEntry(SerializationUtils.serialize(e))) != OperationStatus.SUCCESS) {
            return false;
        }
        nextKey++;
        return true;
    }

    /** the head, or null when empty */
    public synchronized E peek() {
        DatabaseEntry key = new DatabaseEntry();
        DatabaseEntry data = new DatabaseEntry();
        return first(key, data) ? type.cast(SerializationUtils.deserialize(data.getData())) : null;
    }

    /** removes and returns the head, or null when empty */
    public synchronized E poll() {
        DatabaseEntry key = new DatabaseEntry();
        DatabaseEntry data = new DatabaseEntry();
        if (!first(key, data)) {
            return null;
        }
        db.delete(null, key);
        return type.cast(SerializationUtils.deserialize(data.getData()));
    }

    private boolean first(DatabaseEntry key, DatabaseEntry data) {
        try (Cursor cursor = db.openCursor(null, null)) {
            return cursor.getFirst(key, data, LockMode.DEFAULT) == OperationStatus.SUCCESS;
        }
    }

    public synchronized long size() {
        return db.count();
    }

    public synchronized void sync() {
        env.flushLog(true);
    }

    public synchronized void close() {
        db.close();
        env.close();
    }
}
