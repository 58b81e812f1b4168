/*
 * Holds one Gson built at class load, shared by every caller of getGson.
 */
package jsonutil;

import com.google.gson.Gson;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
