/*
 * A code and payload pair that Gson serializes, as in Downloader's result.
 */
package simple.bean;

public class CommonBeanT<T> {
    public int code;
    public T data;
}
