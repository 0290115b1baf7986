/*
 * Wraps one string as a Result's data and keeps the success defaults. getStr just returns getData.
 */
package com.zalremex.data.result;

/**
 * A result carrying one string value of the reply.
 */
public class StringResult extends Result<String> {

    public StringResult(String value) {
        setData(value);
    }

    public String getStr() {
        return getData();
    }
}
