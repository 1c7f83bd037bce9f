/*
 * Checks a date picked in the owner's calendar button against the saver's date limit, the client's
 * backdate grace settings, the future-date rule for the credit's transaction type and, unless
 * ignored, the original transaction date. An accepted date is copied into the date field and then
 * updateAfterDateChange runs. A rejected date is reported and the picker is set back to the date
 * parsed from the field.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

/** Validates the date chosen in the date picker */
class TransactionDateValidationListener implements ActionListener {
   final EditMiscCreditDialog owner;
   TransactionDateValidationListener(EditMiscCreditDialog w) { owner = w; }
   @Override
   public void actionPerformed(ActionEvent e) {

      // With no selection nothing happens and the popup stays open.
      if (owner.calendarButton.getSelectedDate() != null) {
         owner.calendarButton.getPopupMenu().setVisible(false);

         // Validate new date
         Date originalDate = null;
         //Capture original date
         if (!OMSClient.isOriginalDateIgnored())
            originalDate = owner.saver.getOriginalTransactionDate(owner.miscCredit);

         boolean dateValid = OMSUtil.isTransactionDateValid(owner.calendarButton.getSelectedDate(),
                 owner.saver.getTransactionDateLimit(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(),
                 OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(owner.miscCredit.getTransactionType())), originalDate);

         if (dateValid) {

            // The field is written only on acceptance, so a later rejection restores this last
            // accepted value.
            owner.dateField.setText(owner.calendarButton.getSelectedDateString());
            owner.updateAfterDateChange();

         } else {

            //Reset to original date
            owner.saver.reportInvalidDate(Integer.valueOf(owner.miscCredit.getTransactionType()));
            try {
               // The field still holds the previously accepted text, so parsing it reverts the
               // picker.
               Date originalDate2 = OMSClient.getDateFormat().parse(owner.dateField.getText());
               owner.calendarButton.setSelectedDate(originalDate2);
            } catch (ParseException ex) { }
         }
      }
   }
}
