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
      // Events with no picked date do nothing.
      if(this.panel.datePicker.getDate() != null) {
         this.panel.datePicker.getPopup().setVisible(false);
         Date latestDate = null;
         // The latest similar transaction date is looked up only when this setting is off;
         // otherwise null is passed.
         if(!OMSClient.isBackdateBasedOnLatestSimilar()) {
            latestDate = this.panel.orderModel.getLatestSimilarTransactionDate(this.panel.transactionType);
         }

         if(OMSUtil.isTransactionDateValid(this.panel.datePicker.getDate(), this.panel.orderModel.getOrderDate(), OMSClient.getBackdateGracePeriod(), OMSClient.getBackdateGracePeriodDays(), OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)), latestDate)) {
            // Only a valid date reaches the text field and triggers a recalculation.
            this.panel.dateField.setText(this.panel.datePicker.getDateText());
            this.panel.recalculate();
         } else {
            this.panel.orderModel.showInvalidDateMessage(Integer.valueOf(1));

            // restore the picker to the date still shown in the field
            try {
               // If the field text does not parse, the picker keeps the rejected date.
               Date previousDate = OMSClient.getDateFormat().parse(this.panel.dateField.getText());
               this.panel.datePicker.setDate(previousDate);
            } catch (ParseException ignored) {
            }
         }
      }

   }
}
