/*
 * One null-safe emptiness check for any List, so callers need no separate null test.
 */
package com.satsna.utils.utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtil {

    /**
     * null或没有元素为空
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
