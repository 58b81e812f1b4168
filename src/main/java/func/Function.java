/*
 * Maps one value to another; Downloader.Task applies it to the result JSON.
 */
package func;

public interface Function<A, B> {
    B apply(A a);
}
