/*
 * Forwards each insertion into or removal from the claims panel's search field to the panel's
 * handleSearchTextChanged, together with the panel's table, model and row sorter and the field's
 * full current text.
 */
package com.norvaza.oms.gui.us.billing;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchFieldDocumentListener implements DocumentListener
{
  final SubmittedInsuranceClaimsPanel panel;

  SearchFieldDocumentListener(SubmittedInsuranceClaimsPanel panel)
  {
    this.panel = panel;
  }

  @Override
  public void insertUpdate(DocumentEvent e)
  {
    // The whole text is read after the edit, not just the changed part.
    panel.handleSearchTextChanged(e, panel.claimTable, panel.tableModel, panel.rowSorter, panel.searchField.getText());
  }

  @Override
  public void removeUpdate(DocumentEvent e)
  {
    panel.handleSearchTextChanged(e, panel.claimTable, panel.tableModel, panel.rowSorter, panel.searchField.getText());
  }

  /**
   * Ignore event.
   *
   * @param e ignored event
   */
  @Override
  public void changedUpdate(DocumentEvent e)
  {
    //  Plain text components do not fire these events
  }
}
