/*
 * A Result subclass that stores the given map as its data and keeps the default success status.
 */
package com.zalremex.data.result;

import java.util.Map;

/**
 * A result carrying the reply's values under the keys asked for.
 */
public class MapResult extends Result<Map<String, Object>> {

    public MapResult(Map<String, Object> map) {
        setData(map);
    }
}
