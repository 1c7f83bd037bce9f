/*
 * Runs when the credit dialog's date picker fires an action. It reads the dialog's picker, text
 * field, controller and credit directly, so all four must be set before the picker can fire.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

/**
 * Checks the date picked for the credit and either applies it to the date
 * field or reverts the picker to the date field's current value.
 */
class InsurerMiscCreditDateListener implements ActionListener
{
    InsurerMiscCreditDateListener(InsurerMiscCreditDialog transactionatstract)
    {
        dialog = transactionatstract;
    }

    @Override
    public void actionPerformed(ActionEvent actionevent)
    {
        Date date;
        // A cleared picker can fire with no selected date; return before hiding the popup or
        // touching the text field.
        if(dialog.datePicker.getSelectedDate() == null)
            return;
        dialog.datePicker.getPopupMenu().setVisible(false);
        date = null;
        // The reference date stays null when backdating follows the latest similar transaction;
        // otherwise the controller supplies one for this credit.
        if(!OMSClient.isBackdateBasedOnLatestSimilar())
            date = dialog.controller.getBackdateReferenceDate(dialog.credit);
        if(!OMSUtil.isTransactionDateValid(dialog.datePicker.getSelectedDate(), dialog.controller.getAccountingDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(dialog.credit.getTransactionType())), date))
        {
            dialog.controller.showInvalidDateMessage(Integer.valueOf(dialog.credit.getTransactionType()));
            // On rejection the picker is reset to the date in the text field; if that text does
            // not parse, the picker keeps the rejected date.
            try
            {
                Date date1 = OMSClient.getDateFormat().parse(dialog.dateTextField.getText());
                dialog.datePicker.setSelectedDate(date1);
            }
            catch(ParseException parseexception) { }
        } else
        {
            dialog.dateTextField.setText(dialog.datePicker.getSelectedDateString());
            // Save state is recomputed only after an accepted date reaches the text field.
            dialog.updateSaveState();
        }
    }

    final InsurerMiscCreditDialog dialog;
}
