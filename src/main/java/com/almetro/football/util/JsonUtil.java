package com.almetro.football.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Json工具类
 */

public class JsonUtil {

    /**
     * json字符串转对象
     *
     * @param json
     * @param cls
     * @param <T>
     * @return
     */
    public static <T> T fromJson(String json, Class<T> cls) throws Exception {
        // A new Gson is built on every call; nothing is cached between calls.
        return new Gson().fromJson(json, cls);
    }


    /**
     * 对象转json字符串，不对HTML字符进行转义
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        // HTML escaping is off, so characters such as < > & = are written as-is.
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }
}
