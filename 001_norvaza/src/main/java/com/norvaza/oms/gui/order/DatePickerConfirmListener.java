/*
 * Handles confirmation in the order panel's date picker. The chosen date is checked against the
 * order window's reference date and the client's backdate grace and future-date settings. It is
 * then either written into the order date field, or rejected with the field's previous date put
 * back into the picker.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.OMSClient;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** listener for the date picker */
    class DatePickerConfirmListener implements ActionListener {
      final OrderStockAidPanel panel;

                DatePickerConfirmListener(OrderStockAidPanel panel) {
                  this.panel = panel;
                }
                
                public void actionPerformed(ActionEvent e) {
                    // Nothing happens when no date is selected, so the popup stays open.
                    if (panel.datePicker.getSelectedDate() != null) {
                        panel.datePicker.getPopupMenu().setVisible(false);
                        if(OMSUtil.isTransactionDateValid(panel.datePicker.getSelectedDate(),
                                panel.orderWindow.getReferenceDate(),
                                OMSClient.getBackdateGracePeriod(),
                                OMSClient.getBackdateGracePeriodDays(),
                                OMSClient.isFutureDateAccountingAllowed(Integer.valueOf(1)),null)) {
                            panel.orderDateField.setText(panel.datePicker.getSelectedDateString());
                            panel.refreshButtons();
                        }else {
                            panel.orderWindow.showInvalidDateMessage(Integer.valueOf(1));
                            // Re-selects the date still shown in the field so that picker and
                            // field agree; if the field text can't be parsed, the picker keeps the
                            // rejected date.
                            try {
                                java.util.Date firstDate = OMSClient.getDateFormat().parse(panel.orderDateField.getText());
                                panel.datePicker.setSelectedDate(firstDate);
                            } catch (java.text.ParseException parseExc) {
                            }
                        }
                    }
                }
            }
