/*
 * Handles a date chosen in the credit panel's picker. It closes the popup and checks the date
 * against the controller's closing date, the client's backdate grace settings, the future-dating
 * setting and, optionally, the latest similar date. A valid date goes into the date field and
 * refreshes the save state; an invalid one is reported.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class CreditDateActionListener
  implements ActionListener
{
  CreditDateActionListener(CreditPanel panel, Credit credit)
  {
    this.panel = panel;
    this.credit = credit;
  }
  
  public void actionPerformed(ActionEvent ae)
  {
    if (this.panel.datePicker.getSelectedDate() != null)
    {
      this.panel.datePicker.getPopupMenu().setVisible(false);
      Date latestSimilarDate = null;
      // The latest similar date is looked up only when this client flag is false; otherwise null
      // goes to the check.
      if (!OMSClient.isBackdateBasedOnLatestSimilar()) {
        latestSimilarDate = this.panel.controller.getLatestSimilarDate(this.credit);
      }
      if (OMSUtil.isTransactionDateValid(this.panel.datePicker.getSelectedDate(), this.panel.controller.getClosingDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(6)), latestSimilarDate))
      {
        this.panel.dateField.setText(this.panel.datePicker.getSelectedDateString());
        this.panel.updateSaveState();
      }
      else
      {
        // Report the invalid date and put the picker back on the date shown in the field
        this.panel.controller.showInvalidDateMessage(Integer.valueOf(6));
        // If the field text does not parse with the client date format, the picker keeps the
        // rejected date.
        try
        {
          Date date = OMSClient.getDateFormat().parse(this.panel.dateField.getText());
          this.panel.datePicker.setSelectedDate(date);
        }
        catch (ParseException e) {}
      }
    }
  }
  
  final Credit credit;
  final CreditPanel panel;
}
