/*
 * Runnable whose run body is empty; IdPlusHelper's reload callback posts it.
 */
package com.jd.lib.search.productlist2;

/**
 * 空操作任务
 */
final class NoOpTask implements Runnable {
    @Override
    public void run() {
    }

    public NoOpTask() {
    }
}
