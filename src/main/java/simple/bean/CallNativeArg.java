package simple.bean;

/**
 * A bridge call's arguments, and its reply. The code starts at -1, so a reply whose branch does
 * not set it reports failure.
 */
public class CallNativeArg {
    public int code = -1;
    public String arg0;
    public String arg1;
    public String arg2;
    public String arg3;
}
