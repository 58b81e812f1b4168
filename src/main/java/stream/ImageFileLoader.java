package stream;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import func.Consumer;

/**
 * Hands a file path to a consumer through a chain of steps: observeOn moves the rest of the chain
 * onto an executor, delay waits on the thread it is on. The consumer runs where the last step
 * leaves it.
 */
public class ImageFileLoader {
    private final String path;
    /** Each step is an Executor to move to, or a Long of milliseconds to wait. */
    private final List<Object> steps = new ArrayList<>();

    private ImageFileLoader(String path) {
        this.path = path;
    }

    public static ImageFileLoader of(String path) {
        return new ImageFileLoader(path);
    }

    public ImageFileLoader observeOn(Executor executor) {
        steps.add(executor);
        return this;
    }

    public ImageFileLoader delay(long time, TimeUnit unit) {
        steps.add(unit.toMillis(time));
        return this;
    }

    public void subscribe(Consumer<String> consumer) {
        run(0, consumer);
    }

    private void run(final int index, final Consumer<String> consumer) {
        if (index == steps.size()) {
            consumer.accept(path);
            return;
        }
        Object step = steps.get(index);
        if (step instanceof Executor) {
            ((Executor) step).execute(new Runnable() {
                @Override
                public void run() {
                    ImageFileLoader.this.run(index + 1, consumer);
                }
            });
        } else {
            try {
                Thread.sleep((Long) step);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            run(index + 1, consumer);
        }
    }
}
