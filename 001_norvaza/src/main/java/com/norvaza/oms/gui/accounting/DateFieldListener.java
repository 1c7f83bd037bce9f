/*
 * Reacts when a date is picked in the Issue Credit dialog's calendar popup. It hides the popup and
 * checks the date against the backdating and future-date settings. A valid date is copied into the
 * read-only date field and the Save state is refreshed; otherwise an error is shown and the
 * chooser is put back on the field's date.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ClientMiscCredit;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class DateFieldListener implements ActionListener {
    final IssueCreditDialog dialog;

    DateFieldListener(IssueCreditDialog issuecreditdialog) {
        dialog = issuecreditdialog;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        if(dialog.dateChooser.getSelectedDate() != null) {
            dialog.dateChooser.getPopupMenu().setVisible(false);
            ClientMiscCredit credit = null;
            // When backdating is not based on the latest similar transaction, the controller's
            // latest transaction is reset to an empty credit before the date check runs.
            if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
                dialog.controller.setLatestTransaction(new ClientMiscCredit());
            }
            if(OMSUtil.isTransactionDateValid(dialog.dateChooser.getSelectedDate(), dialog.controller.getCurrentUser(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(7)), null)) {
                dialog.dateField.setText(dialog.dateChooser.getSelectedDateString());
                dialog.updateSaveState();
            } else {
                dialog.controller.showInvalidDateMessage(Integer.valueOf(7));
                // restore the previously accepted date
                try {
                    // The field still holds the last accepted date, so parsing it restores the
                    // chooser; if the text cannot be parsed, the chooser keeps the rejected date.
                    Date selectedDate = OMSClient.getDateFormat().parse(dialog.dateField.getText());
                    dialog.dateChooser.setSelectedDate(selectedDate);
                }
                catch(ParseException e) { }
            }
        }
    }
}
