/*
 * Throws IllegalArgumentException whose message String.format builds from the format and its
 * arguments.
 */
package com.solrira.furniture.http.cookie.store;

/**
 * 参数校验工具类
 */
public class Preconditions {

    public static void throwIllegalArgument(String format, Object... args) {
        throw new IllegalArgumentException(String.format(format, args));
    }

}
