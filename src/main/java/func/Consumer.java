/*
 * Takes one value; Downloader.Task calls it on the main thread.
 */
package func;

public interface Consumer<T> {
    void accept(T t);
}
