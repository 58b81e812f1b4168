package mainthread;

import com.game.survive.MyApplication;

import java.util.concurrent.Executor;

public class MainThreadScheduler {
    /**
     * @return an executor that posts to the main thread
     */
    public static Executor mainThread() {
        return new Executor() {
            @Override
            public void execute(Runnable command) {
                MyApplication.handler.post(command);
            }
        };
    }
}
