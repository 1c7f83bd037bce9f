/*
 * Shows a generated correspondence report above a button that saves it as a PDF. The full
 * constructor first runs the no-argument one to lay out the save button, then builds the report
 * panel from the clients, agent, template, body, owner and campaign name. Saving, exporting and
 * removal all go through that report panel, so they need the full constructor.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.reporting.viewer.ReportPanel;

import java.io.ByteArrayOutputStream;

public class OMSCorrespondenceViewerPanel extends com.norvaza.oms.gui.common.ResultPanel {
    protected java.util.ResourceBundle messages;
    protected ReportPanel viewer;
    
    private javax.swing.JButton saveButton;
    private javax.swing.JPanel buttonPanel;

    public OMSCorrespondenceViewerPanel() {
        initComponents();
    }

    public OMSCorrespondenceViewerPanel(TargetedClientInformation[] clients, Person agent, CorrespondenceTemplate template,
            CorrespondenceBody body, User owner, String campaignName, MainWindowActions parentWindow) {
        this();
        // settings and labels are taken from the inherited result panel rather than from the
        // arguments.
        viewer = new ReportPanel(3, clients, agent, template, body, owner, campaignName, settings, labels);
        // This is added with no constraint, so BorderLayout puts it in the centre above the button
        // panel.
        add(viewer);
    }

    @Override
    public void handleComponentRemoved() {
        // Releases the report panel when this panel is removed; viewer is null if only the
        // no-argument constructor ran.
        viewer.dispose();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        buttonPanel = new javax.swing.JPanel();
        saveButton = new javax.swing.JButton();
        setLayout(new java.awt.BorderLayout());
        saveButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(labels.getString(
                        "BUTTON_PDF_ICON"))));
        saveButton.setText(labels.getString("SAVE_AS_PDF_BUTTON"));
        saveButton.addActionListener(new ViewerActionListener(this));
        buttonPanel.add(saveButton);

        add(buttonPanel, java.awt.BorderLayout.SOUTH);

    }

    @SuppressWarnings("unused")
    final void onSaveClicked(java.awt.event.ActionEvent evt) {
        viewer.savePdf();
    }

    public ByteArrayOutputStream getPdfStream(){
        // This returns the report exported as PDF bytes in memory, without the save step.
        return viewer.exportPdf();
    }

}
