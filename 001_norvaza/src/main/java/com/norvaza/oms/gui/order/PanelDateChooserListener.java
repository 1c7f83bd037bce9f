/*
 * Checks a date picked in the invoice-date chooser before accepting it. A date that passes
 * OMSUtil.isTransactionDateValid, against the parent window's closing date and the client's
 * backdate grace and future-date settings, is copied into the invoice-date field and the save
 * state is refreshed. Otherwise the parent window shows date error 1 and the chooser is reset to
 * the date already in the field.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class PanelDateChooserListener implements ActionListener {
    final ReceiveStockAidPanel panel;

    PanelDateChooserListener(ReceiveStockAidPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (this.panel.invoiceDateChooser.getSelectedDate() != null) {
            this.panel.invoiceDateChooser.getPopupMenu().setVisible(false);
            if (OMSUtil.isTransactionDateValid(this.panel.invoiceDateChooser.getSelectedDate(),
                    this.panel.parentWindow.getClosingDate(), OMSClient.getBackdateGracePeriod(),
                    OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(1), null)) {
                this.panel.invoiceDateField.setText(this.panel.invoiceDateChooser.getSelectedDateString());
                this.panel.updateSaveState();
            } else {
                this.panel.parentWindow.showDateError(1);
                // If the field text does not parse with the client date format, the chooser keeps
                // the rejected date.
                try {
                    Date fieldDate = OMSClient.getDateFormat().parse(this.panel.invoiceDateField.getText());
                    this.panel.invoiceDateChooser.setSelectedDate(fieldDate);
                } catch (ParseException pe) {
                    // date field not parseable, do nothing
                }
            }
        }
    }
}
