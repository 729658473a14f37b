package com.elvelor.shadowmaker.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务: VUiKit.defer().when(() -> {...}) 在后台线程里执行。
 */
public class VUiKit {
    private static final Deferred DEFERRED = new Deferred(Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "VUiKit");
        thread.setDaemon(true);
        return thread;
    }));

    public static Deferred defer() {
        return DEFERRED;
    }

    public static class Deferred {
        private final ExecutorService executor;

        Deferred(ExecutorService executor) {
            this.executor = executor;
        }

        public void when(Runnable runnable) {
            executor.execute(runnable);
        }
    }
}
