/*
 * Document listener that calls markEdited on the panel it was built with whenever text is inserted
 * or removed; attribute-only changes are ignored.
 */
package com.norvaza.oms.gui.common;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeRefresher implements DocumentListener {
    DocumentChangeRefresher(ValidatingPanel v) {
        this.v = v;
    }

    public void insertUpdate(DocumentEvent ev) {
        v.markEdited();
    }

    public void removeUpdate(DocumentEvent ev) {
        v.markEdited();
    }

    public void changedUpdate(DocumentEvent ev) {
    }

    private ValidatingPanel v;
}
