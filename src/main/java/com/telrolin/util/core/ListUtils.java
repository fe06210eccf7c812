package com.telrolin.util.core;

import java.util.List;

/**
 * List 工具
 */
public class ListUtils {

    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }
}
