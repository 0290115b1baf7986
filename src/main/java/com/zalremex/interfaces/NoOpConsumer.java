package com.zalremex.interfaces;

/**
 * This consumer ignores every value, for callers that need a Consumer but have nothing to do.
 */
public class NoOpConsumer<K> implements Consumer<K> {

    @Override
    public void accept(K k) {

    }
}
