package cn.velnonia.common.mybatis.mate.fieldunique;

import cn.velnonia.common.mybatis.mate.service.IFieldUniqueCheckLock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 内存锁: enough for one process; unlocking a lock the thread does not hold throws.
 */
public class MemoryFieldUniqueCheckLock implements IFieldUniqueCheckLock {

    /**
     * One lock per id, created on first use and kept in the map from then on.
     */
    private final Map<String, ReentrantLock> locks = new ConcurrentHashMap<>();

    @Override
    public void lock(String id) {
        // computeIfAbsent is atomic, so callers with the same id share one lock; the same thread
        // may lock it again.
        locks.computeIfAbsent(id, k -> new ReentrantLock()).lock();
    }

    @Override
    public void unlock(String id) {
        locks.computeIfAbsent(id, k -> new ReentrantLock()).unlock();
    }
}
