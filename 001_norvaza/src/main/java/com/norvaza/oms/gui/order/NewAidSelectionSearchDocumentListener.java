/*
 * Reruns the panel's quick-find search over the pricing table with the field's current text after
 * each insertion or removal.
 */
package com.norvaza.oms.gui.order;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NewAidSelectionSearchDocumentListener implements DocumentListener {
  final NewAidSelectionPanel panel;
  
  NewAidSelectionSearchDocumentListener(NewAidSelectionPanel panel) {
    this.panel = panel;
  }
  
  /**
   * Attribute-only changes leave the text as it was, so they don't trigger a search.
   */
  public void changedUpdate(DocumentEvent event) {}
  
  public void insertUpdate(DocumentEvent event) {
    panel.handleSearchTextChanged(event, panel.pricingTable, panel.hearingAidPricingModel, panel.pricingRowSorter, panel.quickFindField.getText());
  }
  
  public void removeUpdate(DocumentEvent event) {
    panel.handleSearchTextChanged(event, panel.pricingTable, panel.hearingAidPricingModel, panel.pricingRowSorter, panel.quickFindField.getText());
  }
}
