/*
 * Writes an accounting template's stored Word document to a chosen file and confirms with a
 * dialog. compute takes the bytes from the template object itself, with no service call, and
 * returns null or the caught exception. prepare re-enables the interface first. It then either
 * passes the error to the controller or sets the ready status and shows the download-complete
 * message.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.accounting.AccountingTemplate;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.GUIUtil;

import java.io.File;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;

class TemplateDownloadTask extends BackgroundTask {

    final AccountingTemplate template;
    final File targetFile;
    final GUIController controller;

    TemplateDownloadTask(GUIController controller, AccountingTemplate template, File targetFile) {
        this.controller = controller;
        this.template = template;
        this.targetFile = targetFile;
    }

    @Override
    public Object compute() {
        try {
            byte[] fileBytes = template.getWordTemplate();
            // FileUtils creates any missing parent directories and overwrites an existing
            // targetFile.
            FileUtils.writeByteArrayToFile(targetFile, fileBytes);
        } catch (Exception e) {
            return e;
        }
        return null;
    }

    @Override
    public void prepare() {
        controller.setInterfaceEnabled(true);
        Object result = getResult();
        if (result instanceof Exception) {
            controller.handleException((Exception) result);
        } else {
            controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
            GUIUtil.showOMSMessageDialog(
                    GUIUtil.getOMSParentFrame(), 
                    controller.labels.getString("DOWNLOAD_COMPLETE_MESSAGE"),
                    controller.labels.getString("FILE_DOWNLOAD_DIALOG_TITLE"),
                    JOptionPane.INFORMATION_MESSAGE
            );
        }
    }
}
