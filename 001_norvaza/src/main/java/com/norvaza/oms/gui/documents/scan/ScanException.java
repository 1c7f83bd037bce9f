/*
 * Checked exception that wraps scanning failures; Morena7ScanEngine throws it without declaring
 * it.
 */
package com.norvaza.oms.gui.documents.scan;

public class ScanException extends Exception {
    public ScanException() {
        super();
    }

    public ScanException(Throwable cause) {
        super(cause);
    }
}
