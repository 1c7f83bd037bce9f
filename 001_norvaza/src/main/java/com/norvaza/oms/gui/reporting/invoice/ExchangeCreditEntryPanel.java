/*
 * Validates the credit dialog's field: when markEdited runs, it matches the text against the
 * CURRENCY_VALID_ENTRY pattern from labels and stores the result with setValid.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.gui.common.OMSEntryPanel;

class ExchangeCreditEntryPanel extends OMSEntryPanel {
    final ExchangeCreditDialog dialog;

    ExchangeCreditEntryPanel(ExchangeCreditDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    protected void markEdited() {
        this.setValid(this.dialog.creditField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
    }
}
