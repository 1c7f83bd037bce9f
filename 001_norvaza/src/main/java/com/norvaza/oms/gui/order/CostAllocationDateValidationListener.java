/*
 * Checks a date chosen in the cost allocation panel's date picker before accepting it as the order
 * date. An accepted date is copied into the date field and applied through applyOrderDate. A
 * rejected date triggers the panel's invalid-date message, and the picker is reset to the date
 * still shown in the field.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.util.Date;

class CostAllocationDateValidationListener implements ActionListener {
   final OrderCostAllocationPanel panel;

   CostAllocationDateValidationListener(OrderCostAllocationPanel panel) {
      this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      if(this.panel.orderDatePicker.getSelectedDate() != null) {
         this.panel.orderDatePicker.getPopupMenu().setVisible(false);
         Date latestDate = null;
         // The panel context supplies a reference date only when backdating is not based on the
         // latest similar transaction; otherwise null is passed to the validity check.
         if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
            latestDate = this.panel.context.getReferenceDate(this.panel.order);
         }

         if(OMSUtil.isTransactionDateValid(this.panel.orderDatePicker.getSelectedDate(), this.panel.order.getOrderDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)), latestDate)) {
            this.panel.orderDateField.setText(this.panel.orderDatePicker.getSelectedDateString());
            this.panel.applyOrderDate();
         } else {
            this.panel.context.showInvalidDateMessage(Integer.valueOf(1));

            // restore the picker to the date still shown in the field
            try {
               // If the field text fails to parse, the exception is swallowed and the picker keeps
               // the rejected date.
               Date previousDate = OMSClient.getDateFormat().parse(this.panel.orderDateField.getText());
               this.panel.orderDatePicker.setSelectedDate(previousDate);
            } catch (ParseException ignored) {
            }
         }
      }

   }
}
