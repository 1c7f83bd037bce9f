/*
 * Shows a live webcam preview with a single camera button; pressing it hands the frame to a crop
 * dialog through EditPhotoAction. As a result callback, the dialog relays outcomes to its own
 * listener, and on success it first disposes itself, which closes the camera and any crop dialog.
 */
package com.norvaza.oms.gui.common.photo;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HoverBorderButton;
import com.github.sarxos.webcam.Webcam;
import com.github.sarxos.webcam.WebcamPanel;
import com.github.sarxos.webcam.WebcamResolution;

import java.awt.Frame;

import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

public class WebcamCaptureDialog extends OMSDialog implements ResultCallback {

    Webcam webcam;
    private ResultCallback listener;
    /**
     * Null until the camera button is pressed; set by EditPhotoAction.
     */
    ImageCropDialog editDialog;

    public WebcamCaptureDialog(Long recordId, int webcamProfileIndex, ResultCallback listener, 
        Frame parentFrame, boolean modal, Webcam webcam) {
        super(parentFrame, modal);
        this.listener = listener;
        // Closing the window runs the overridden dispose(), so the camera is released however the
        // dialog ends.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        
        this.webcam = webcam;
        // The view size is changed next, and the webcam library refuses that on an open camera.
        if (this.webcam.isOpen()) {
            this.webcam.close();
        }
        
        this.setTitle(this.webcam.getName());
        this.webcam.setViewSize(WebcamResolution.VGA.getSize());

        WebcamPanel webcamPanel = new WebcamPanel(this.webcam);

        JPanel contentPanel = new JPanel(new MigLayout());
        HoverBorderButton button = new HoverBorderButton();
        button.setIcon(OMSClient.loadIcon("BUTTON_CAMERA_ICON"));

        button.addActionListener(new EditPhotoAction(this, recordId, webcamProfileIndex, parentFrame, modal));
        contentPanel.add(webcamPanel);
        contentPanel.add(button, "newline, center");
        this.add(contentPanel);
        this.pack();
    }

    @Override
    public void dispose() {
        webcam.close();
        if (editDialog != null) {
            editDialog.dispose();
        }
        super.dispose();
    }

    @Override
    public void handleError() {
        // Errors are passed on without disposing anything, so the dialogs stay as they are.
        listener.handleError();
    }

    @Override
    public void handleSuccess(Object result) {
        dispose();
        listener.handleSuccess(result);
    }
}
