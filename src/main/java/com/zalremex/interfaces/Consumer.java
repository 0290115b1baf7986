/*
 * Generic single-method callback that receives one value of type T.
 */
package com.zalremex.interfaces;

public interface Consumer<T> {

    void accept(T t);
}
