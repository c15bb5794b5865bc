/*
 * Every conversion goes through one Gson instance with default settings, so no custom adapters or
 * naming policy apply.
 */
package com.kakao.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装。
 */
public final class JsonUtils {
    /**
     * Built once and reused for every call; Gson keeps no per-call state, so concurrent calls can
     * share it.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * null 得到 "null"。
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * type 可以是 Class，也可以是 TypeToken.getType() 得到的泛型类型；空串或 null 得到 null，格式错误时抛出
     * JsonSyntaxException。
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
