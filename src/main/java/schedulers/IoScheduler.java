package schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IoScheduler {
    private static final ExecutorService IO = Executors.newCachedThreadPool();

    /**
     * @return a pool of background threads for blocking work
     */
    public static Executor io() {
        return IO;
    }
}
