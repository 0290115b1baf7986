/*
 * A concrete Result whose toString prints its status and error.
 */
package com.zalremex.data.result;

public class SimpleResult extends Result {

    @Override
    public String toString() {
        return "SimpleResult [status=" + this.status + ", err=" + this.err + "]";
    }
}
