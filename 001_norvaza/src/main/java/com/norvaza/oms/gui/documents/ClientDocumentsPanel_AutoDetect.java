package com.norvaza.oms.gui.documents;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.MainWindowActions;

import java.io.File;

import javax.swing.JOptionPane;

public class ClientDocumentsPanel_AutoDetect extends ClientDocumentsPanel 
{
    //--------------------------------------------------------------------------
    // Constructor
    //--------------------------------------------------------------------------
    /**
     * Creates new form ClientDocumentsPanel_AutoDetect
     */
    public ClientDocumentsPanel_AutoDetect(MainWindowActions app, Client info) 
    {
        super(app, info);
    }

    
    //--------------------------------------------------------------------------
    // Scan Document
    //--------------------------------------------------------------------------
    /**
     * Opens the scan dialog on the configured scanned document directory and
     * uploads the scanned file, if there is one.
     */
    @Override
    protected void scanDocument() 
    {
        // An error dialog naming the path is shown instead of the scan dialog when the configured
        // directory does not exist.
        File uploadDir = new File(OMSClient.getGeneralSetting("SCANNED_DOCUMENT_DIRECTORY",""));

        if(uploadDir.exists())
        {
            ScanDialog scanDialog = new ScanDialog(GUIUtil.getOMSParentFrame(), true, 
                                                   uploadDir, labels.getString("SCAN_DOCUMENT_DIALOG_TITLE"), 
                                                   labels.getString("WAITING_FOR_SCANNER_MESSAGE"));  
            scanDialog.addWindowListenerToBringDialogToFront();
            // The scanned file is read from static state on ScanDialog once the dialog returns,
            // and the upload runs only if a file was set.
            scanDialog.setVisible(true);
            
            // Only attempt the upload file if a file has actually been scanned/selected
            if(ScanDialog.getScanFile() != null) 
            {
                uploadFile(ScanDialog.getScanFile());  
            }
        }
        else
        {
            // Show something about configurations not set up
            String archiveMessage = OMSClient.loadLabels().getString("DIRECTORY_DOES_NOT_EXIST_MESSAGE") + "\n\n" + uploadDir;
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), archiveMessage, OMSClient.loadLabels().getString("CONFIGURATION_ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
        }
    } // END scanDocument


    /**
     * Runs the parent's success handling first, then deletes the scanned file. The file is deleted
     * only on this success path.
     */
    @Override
    public void handleSuccess(Object result) {
        super.handleSuccess(result);
        ScanDialog.deleteScanFile();
    }
} // END class ClientDocumentsPanel_AutoDetect
