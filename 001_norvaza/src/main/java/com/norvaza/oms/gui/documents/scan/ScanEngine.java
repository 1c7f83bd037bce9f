/*
 * Contract for scan engines: scanDocument returns the scanned pages as PDF bytes, or null when
 * none were produced.
 */
package com.norvaza.oms.gui.documents.scan;

import java.io.ByteArrayOutputStream;

public interface ScanEngine {
    ByteArrayOutputStream scanDocument();
}
