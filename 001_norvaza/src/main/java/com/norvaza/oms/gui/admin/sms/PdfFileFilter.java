/*
 * Limits the hosted-number dialog's file chooser to directories and to files ending in a dot plus
 * the PDF type. Upper-casing the name makes that test case-insensitive, and directories pass so
 * the user can move between folders.
 */
package com.norvaza.oms.gui.admin.sms;

import com.norvaza.oms.common.repository.DocumentType;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class PdfFileFilter extends FileFilter {
  final ProvisionNewHostedNumberDialog dialog;

  PdfFileFilter(ProvisionNewHostedNumberDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public boolean accept(File file) {
    return file.getName().toUpperCase().endsWith("." + DocumentType.PDF)
        || file.isDirectory();
  }

  @Override
  public String getDescription() {
    return dialog.guiLabels.getString("TEMPLATE_LABEL") + " (*.pdf)";
  }
}
