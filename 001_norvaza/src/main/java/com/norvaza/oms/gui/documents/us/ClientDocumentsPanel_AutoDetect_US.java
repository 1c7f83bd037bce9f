/*
 * Adds a scan path to the US documents panel. It opens a scan dialog that watches a configured
 * directory and uploads the file the dialog reports. After the parent class has handled any
 * successful result, it deletes that scan file.
 */
package com.norvaza.oms.gui.documents.us;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.documents.ScanDialog;

import java.io.File;

import javax.swing.JOptionPane;

public class ClientDocumentsPanel_AutoDetect_US extends ClientDocumentsPanel_US {

  public ClientDocumentsPanel_AutoDetect_US(MainWindowActions controller, Client client) {
    super(controller, client);
  }

  @Override
  protected void scanDocument() {
    File dir = new File(OMSClient.getGeneralSetting("SCANNED_DOCUMENT_DIRECTORY", ""));
    // If the configured directory is missing, the user gets a configuration error that names the
    // path, and no dialog opens.
    if (dir.exists()) {
      ScanDialog m_scanDialog = new ScanDialog(GUIUtil.getOMSParentFrame(), true, dir, labels.getString("SCAN_DOCUMENT_DIALOG_TITLE"), labels.getString("WAITING_FOR_SCANNER_MESSAGE"));
      m_scanDialog.addWindowListenerToBringDialogToFront();
      m_scanDialog.setVisible(true);

      // The scan file is read through a static accessor right after setVisible returns, and null
      // means nothing was scanned.
      if (ScanDialog.getScanFile() != null) {
        uploadFile(ScanDialog.getScanFile());
      }
    } else {
      String msg = OMSClient.loadLabels().getString("DIRECTORY_DOES_NOT_EXIST_MESSAGE") + "\n\n" + dir;
      GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), msg, OMSClient.loadLabels().getString("CONFIGURATION_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
    }
  }

  @Override
  public void handleSuccess(Object obj) {
    super.handleSuccess(obj);
    // This runs after every success, including document list reloads, and not only after a scan
    // upload.
    ScanDialog.deleteScanFile();
  }
}
