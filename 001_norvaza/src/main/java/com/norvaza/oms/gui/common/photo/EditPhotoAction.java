/*
 * Turns a press of the capture button into the crop step: the camera's current frame goes to a new
 * crop dialog, the camera is closed, and the capture dialog hides while the crop dialog shows.
 */
package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditPhotoAction implements ActionListener {
    final Long recordId;
    final int index;
    final Frame parentFrame;
    final boolean modal;
    final WebcamCaptureDialog dialog;
    
    EditPhotoAction(WebcamCaptureDialog dialog, Long recordId, int index, Frame parentFrame, boolean modal) {
        this.dialog = dialog;
        this.recordId = recordId;
        this.index = index;
        this.parentFrame = parentFrame;
        this.modal = modal;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Kept on the capture dialog so its dispose() also disposes the crop dialog; the frame is
        // read here, before the camera is closed below.
        dialog.editDialog = new ImageCropDialog(dialog.webcam.getImage(), recordId, index,
                dialog, parentFrame, OMSClient.loadLabels().getString("EDIT_PHOTO_DIALOG_TITLE"), modal);
        dialog.editDialog.addWindowListenerToBringDialogToFront();
        dialog.webcam.close();
        dialog.setVisible(false);
        dialog.editDialog.setVisible(true);
    }
}
