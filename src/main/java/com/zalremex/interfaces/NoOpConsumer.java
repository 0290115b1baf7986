package com.zalremex.interfaces;

/**
 * A consumer that does nothing unless a subclass overrides accept or onResult; accept hands the
 * value to onResult.
 */
public class NoOpConsumer<K> implements Consumer<K> {

    @Override
    public void accept(K k) {
        onResult(k);
    }

    public void onResult(K k) {

    }
}
