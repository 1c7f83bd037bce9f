package com.norvaza.oms.gui.reporting.signing;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.signature.SignatureImageListener;
import com.topaz.sigplus.SigPlus;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog in which a user can sign a document.
 * 
 */
public class SignatureDialog extends OMSDialog implements PropertyChangeListener {

    /** Callback to pass the signed image to */
    protected SignatureImageListener signatureCallback;

    /* GUI components */
    private JButton clearButton;
    private JButton doneButton;
    private JLabel fieldsLabel;
    private JLabel documentNamesLabel;
    private JPanel buttonPanel;
    private JPanel signaturePanel;
    private SigPlus signaturePad;

    /**
     * Creates a new signature dialog
     * 
     * @param frame				Parent frame
     * @param modal				If true, will be a modal dialog
     * @param documentNames 	Names of the documents being signed
     * @param imageCallback		Callback to handle signature image
     * @param disableDoneUntilSigned 	True if the Done button should not be enabled until there is some signing data captured
     */
    public SignatureDialog(java.awt.Frame frame, boolean modal, String documentNames, SignatureImageListener imageCallback, boolean disableDoneUntilSigned) {
        super(frame, modal);
        this.signatureCallback = imageCallback;
        // initComponents creates the label, button and pad, so it must run before any of them is
        // used below.
        initComponents();
        // Pressing Enter triggers Done, which captures the image and sends it to the callback.
        getRootPane().setDefaultButton(doneButton);

        // Add names of signatures being drawn
        this.documentNamesLabel.setText(documentNames);

        // Set up SigPlus fields
        if (this.signaturePad != null &&
                !OMSClient.getSignerConnectionPort().isEmpty() &&
                !OMSClient.getSignerConnectionTablet().isEmpty()) {
            // The pad is configured and activated only when both the port and tablet settings are
            // non-empty.
            signaturePad.setTabletModel(OMSClient.getSignerConnectionTablet());
            signaturePad.setTabletComPort(OMSClient.getSignerConnectionPort());

            // Clear old content and activate tablet
            signaturePad.clearTablet();
            signaturePad.setTabletState(1);
        }

        // Enable/disable Done button if necessary
        this.doneButton.setEnabled(!disableDoneUntilSigned);
        
        // Add listener on the signature pad to determine if it has content
        this.signaturePad.addPropertyChangeListener(this);
   }

    /**
     * Enable the Done button once we know there is some content in the signature pad
     *
     * @param propertyChangeEvent   Property change fired
     */
    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        // This is the only place Done gets enabled. Clearing the pad after a stroke leaves Done
        // enabled.
        if (this.signaturePad.getNumberOfStrokes() > 0) {
            this.doneButton.setEnabled(true);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        buttonPanel = new javax.swing.JPanel();
        clearButton = new javax.swing.JButton();
        doneButton = new javax.swing.JButton();
        signaturePanel = new javax.swing.JPanel();
        signaturePad = new SigPlus();
        fieldsLabel = new javax.swing.JLabel();
        documentNamesLabel = new javax.swing.JLabel();

        setTitle(guiLabels.getString("SIGN_DOCUMENT_PANEL_TITLE"));
        setMinimumSize(new java.awt.Dimension(660, 225));
        setResizable(false);
        // The window close button goes through onClose, so the tablet is deactivated and the
        // parent is re-enabled.
        addWindowListener(new SignatureDialogCloseListener(this));
        
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        clearButton.setText(guiLabels.getString("CLEAR_BUTTON"));
        clearButton.addActionListener(new ClearButtonListener(this));
        buttonPanel.add(clearButton);

        doneButton.setText(guiLabels.getString("DONE_BUTTON"));
        doneButton.addActionListener(new DoneButtonListener(this));
        buttonPanel.add(doneButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        signaturePanel.setMinimumSize(new java.awt.Dimension(660, 180));
        signaturePanel.setPreferredSize(new java.awt.Dimension(660, 180));
        signaturePanel.setLayout(new java.awt.GridBagLayout());

        signaturePad.setBackground(new java.awt.Color(255, 255, 255));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        // These weights match the 625 by 220 image size set in onDone. GridBagLayout only uses
        // their ratio.
        gridBagConstraints.weightx = 625;
        gridBagConstraints.weighty = 220;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 10);
        signaturePanel.add(signaturePad, gridBagConstraints);

        fieldsLabel.setText(guiLabels.getString("CURRENTLY_SIGNING_FIELDS_LABEL"));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new java.awt.Insets(10, 10, 10, 0);
        signaturePanel.add(fieldsLabel, gridBagConstraints3);

        // With no grid position set, RELATIVE places the names label right after the fields label,
        // in the same row.
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints4.insets = new java.awt.Insets(10, 10, 10, 0);
        signaturePanel.add(documentNamesLabel, gridBagConstraints4);

        getContentPane().add(signaturePanel, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * Called when the Clear button is clicked
     *
     * @param event             Action event that triggered this action
     */
    void onClear(ActionEvent event) {
        if (this.signaturePad != null) {
            // Clear tablet
            this.signaturePad.clearTablet();
        }
    }

    /**
     * Called when the Done button is clicked
     *
     * @param event             Action event that triggered this action
     */
    final void onDone(ActionEvent event) {

    	// Call back with signature image
        if (this.signaturePad != null) {

            // Set up fields on the TabletPad
            this.signaturePad.setTabletState(0);
            // Capture is stopped first. The image is then set to 625 by 220 pixels with pen width
            // 4, which must happen before sigImage renders it.
            this.signaturePad.setImageJustifyMode(5);
            this.signaturePad.setImagePenWidth(4f);
            this.signaturePad.setImageXSize(625);
            this.signaturePad.setImageYSize(220);

            // Get signature image and pass onto callback
            BufferedImage image = this.signaturePad.sigImage();
            // The callback must be non-null, and it receives the image before the dialog closes.
            // Without a pad, no callback is made and the dialog just closes.
            this.signatureCallback.onImage(image);
        }
        onClose(null);
    }

    /**
     * Called when the dialog is closed
     *
     * @param e             Window event
     */
    void onClose(WindowEvent e) {
        if (this.signaturePad != null) {
            // Deactivate tablet
            this.signaturePad.setTabletState(0);
        }
        // The parent is re-enabled and focused before disposal, so focus returns to it.
        parent.setEnabled(true);
        parent.requestFocus();
        this.setVisible(false);
        this.dispose();
    }
}
