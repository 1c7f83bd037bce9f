/*
 * Document listener that reruns the bundle dialog's service search on every insert, removal or
 * attribute change. Each event passes the services table, model, sorter and the search field's
 * current text to tabPanel.handleSearchTextChanged, so the search always uses the text as it
 * stands when the event fires.
 */
package com.norvaza.oms.gui.admin.product;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchTextListener implements DocumentListener
{
   final BundleDialog panel;

   SearchTextListener(BundleDialog panel)
   {
      this.panel = panel;
   }

   @Override
   public void insertUpdate(DocumentEvent e)
   {
      panel.tabPanel.handleSearchTextChanged(e, panel.servicesTable, panel.servicesModel, panel.servicesSorter,
            panel.servicesSearchField.getText());
   }

   @Override
   public void removeUpdate(DocumentEvent e)
   {
      panel.tabPanel.handleSearchTextChanged(e, panel.servicesTable, panel.servicesModel, panel.servicesSorter,
            panel.servicesSearchField.getText());
   }

   @Override
   public void changedUpdate(DocumentEvent e)
   {
      panel.tabPanel.handleSearchTextChanged(e, panel.servicesTable, panel.servicesModel, panel.servicesSorter,
            panel.servicesSearchField.getText());
   }
}
