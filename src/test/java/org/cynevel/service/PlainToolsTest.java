/*
 * Checks two helpers that need no Spring context: cron-time validation and the doubling wait
 * strategy.
 */
package org.cynevel.service;

import static org.junit.Assert.*;

import org.cynevel.service.quartz.CronExpressionTool;
import org.cynevel.service.store.strategy.DefaultTimeStrategy;
import org.junit.Test;

public class PlainToolsTest {

    @Test
    public void cronValidTime() {
        assertTrue(CronExpressionTool.validTime("0 0 12 * * ?"));
        assertFalse(CronExpressionTool.validTime("0 0 25 * * ?"));
        // False even though well-formed, its only firing being in 2000.
        assertFalse(CronExpressionTool.validTime("0 0 0 1 1 ? 2000"));
    }

    @Test
    public void timeStrategyDoublesUpTo1024AndResets() {
        DefaultTimeStrategy s = new DefaultTimeStrategy();
        // Expects 2, 4, 8 and so on up to 1024, ten waits in all, then 1024 again, and 2 after
        // reset.
        for (long t = 2; t <= 1024; t <<= 1) {
            assertEquals(t, s.waitTime());
        }
        assertEquals(1024, s.waitTime());
        s.reset();
        assertEquals(2, s.waitTime());
    }
}
