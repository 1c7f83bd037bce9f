package com.norvaza.oms.gui.order;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards invoice template combo actions to the cost allocation panel.
 */
class CostAllocationInvoiceTemplateListener implements ActionListener
{
    final OrderCostAllocationPanel panel;

    CostAllocationInvoiceTemplateListener(OrderCostAllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent ae)
    {
      // The event is passed as is, so the panel tells the combo actions apart from it.
      panel.onInvoiceTemplateChanged(ae);
    }
  }
