/*
 * Callback for an operation that reports either a result object on success or a bare error notice.
 */
package com.norvaza.oms.gui.common;

public interface ResultCallback {
    public void handleSuccess(Object result);
    public void handleError();
}
