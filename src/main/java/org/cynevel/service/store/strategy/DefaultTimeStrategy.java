/*
 * Hands out doubling wait times: successive calls return 2, 4, 8 and so on up to 1024, which then
 * repeats until reset sets 1 again.
 */
package org.cynevel.service.store.strategy;

/**
 * 默认时间策略:等待时间翻倍，最多等待时间1024
 *
 */
public class DefaultTimeStrategy implements TimeStrategy {

    private long time = 1;

    @Override
    public long waitTime() {
        if (time >= 1024) {
            time = 1024;
        } else {
            time = (time << 1);
        }
        return time;
    }

    @Override
    public void reset() {
        time = 1;
    }
}
