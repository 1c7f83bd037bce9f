package com.norvaza.oms.gui.accounting.batch.quickbooks;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for picking the QuickBooks company file: lists folders and company files
 * (*.qbw), under the panel's company file label.
 */
class CompanyFileFilter extends FileFilter {

  final QuickbooksAccountingSyncPanel panel;

  CompanyFileFilter(QuickbooksAccountingSyncPanel panel) {
    this.panel = panel;
  }

  @Override
  public boolean accept(File file) {
    return file.isDirectory() || file.getName().toLowerCase().endsWith(".qbw");
  }

  @Override
  public String getDescription() {
    return QuickbooksAccountingSyncPanel.labels.getString("QUICKBOOKS_COMPANY_FILE_LABEL") + " (*.qbw)";
  }
}
