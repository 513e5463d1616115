/*
 * A generic callback type with no methods of its own; FirstOpenApp passes it through to its
 * listener unchanged.
 */
package com.dalvavik.calvirex.h5.dsbridge;

public interface CompletionHandler<T> {
}
