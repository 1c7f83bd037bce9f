/*
 * ScanException subtype thrown when no devices exist or when the selected device is not a scanner.
 */
package com.norvaza.oms.gui.documents.scan;

public class ScannerNotFoundException extends ScanException {
    public ScannerNotFoundException() {
        super();
    }

    public ScannerNotFoundException(Throwable cause) {
        super(cause);
    }
}
