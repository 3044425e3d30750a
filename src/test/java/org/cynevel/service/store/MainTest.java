/*
 * Runs the store's Main with System.out captured, expects exactly two printed lines that start
 * with BdbQueueVo's class name followed by "@", and expects Main's queue to be empty afterwards.
 * It then checks that BdbPersistentQueue keeps FIFO order across a close and reopen in a temporary
 * directory.
 */
package org.cynevel.service.store;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.cynevel.commons.queue.BdbPersistentQueue;
import org.cynevel.model.store.vo.BdbQueueVo;
import org.junit.Test;

public class MainTest {

    // Main writes two entries to its queue and drains them; the queue keeps order across a reopen
    @Test
    public void mainDrainsItsQueueInOrder() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf));
        try {
            Main.main(new String[0]);
        } finally {
            // Restored in finally, so a throwing main still leaves System.out as it was.
            System.setOut(out);
        }
        assertEquals(2, buf.toString().lines().filter(l -> l.startsWith(BdbQueueVo.class.getName() + "@")).count());
        // Reopens Main's own queue by its dbDir and dbName to see that main drained it.
        assertEquals(0, new BdbPersistentQueue<>(Main.dbDir, Main.dbName, BdbQueueVo.class).size());
        String dir = Files.createTempDirectory("bdb").toString();
        BdbPersistentQueue<String> q = new BdbPersistentQueue<>(dir, "q", String.class);
        q.offer("a");
        q.offer("b");
        q.offer("c");
        q.close();
        // After the reopen, a, b, c come back in order. peek leaves b in place, d joins behind c,
        // and an empty queue polls null.
        q = new BdbPersistentQueue<>(dir, "q", String.class);
        assertEquals("a", q.poll());
        assertEquals("b", q.peek());
        assertEquals("b", q.poll());
        q.offer("d");
        assertEquals("c", q.poll());
        assertEquals("d", q.poll());
        assertNull(q.poll());
        q.close();
    }
}
