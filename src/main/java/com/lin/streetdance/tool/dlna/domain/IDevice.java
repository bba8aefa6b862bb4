/*
 * Generic holder that exposes the underlying device object of type T.
 */
package com.lin.streetdance.tool.dlna.domain;

public interface IDevice<T> {
    public T getDevice();
}
