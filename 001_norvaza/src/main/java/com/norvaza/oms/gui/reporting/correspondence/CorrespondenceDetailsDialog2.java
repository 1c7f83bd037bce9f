/*
 * Lets the user pick a correspondence template, a body and a signer, and leaves those choices in
 * static fields that callers read through the static getters once the dialog has closed. The
 * constructor builds the widgets and then fills the template list, the body list, which depends on
 * the template shown first, and the signer list. It then computes the choices and the Continue
 * state. That order matters because loadBodies and updateState read what the earlier steps set.
 * Each combo box change comes back through a small listener class to an on... method here, and
 * each of those ends in updateState.
 */
package com.norvaza.oms.gui.reporting.correspondence;

import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceBody;
import com.norvaza.oms.common.clientreporting.correspondence.CorrespondenceTemplate;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.OMSDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

public class CorrespondenceDetailsDialog2 extends OMSDialog {
    /**
     * These are static, so the choices outlive the dialog and are shared by every instance; the
     * getters return whatever the most recently used dialog left here.
     */
    protected static CorrespondenceTemplate selectedTemplate = null;
    protected static CorrespondenceBody selectedBody = null;
    protected static User selectedSigner = null;
    /**
     * This is compared for equality with each template's isToThirdParty, so true lists only
     * third-party templates and false lists only the others.
     */
    protected boolean blankBodyAllowed;
    /**
     * Without a campaign, templates that require a campaign name are left out.
     */
    protected boolean hasCampaign;

    private javax.swing.JButton continueButton;

    private javax.swing.JButton cancelButton;

    private javax.swing.JComboBox templateCombo;

    private javax.swing.JComboBox bodyCombo;

    private javax.swing.JComboBox signerCombo;

    private javax.swing.JLabel templateLabel;

    private javax.swing.JLabel bodyLabel;

    private javax.swing.JLabel signerLabel;

    private javax.swing.JPanel contentPanel;

    private javax.swing.JPanel buttonPanel;

    public CorrespondenceDetailsDialog2(java.awt.Frame parent, boolean modal, boolean blankBodyAllowed,
            boolean hasCampaign) {
        super(parent, modal);
        this.blankBodyAllowed = blankBodyAllowed;
        this.hasCampaign = hasCampaign;
        initComponents();
        loadTemplates();
        loadBodies();
        loadSigners();
        updateState();
    }

    protected void loadTemplates() {
        ArrayList<CorrespondenceTemplate> availableTemplates = new ArrayList<CorrespondenceTemplate>();
        Set<CorrespondenceTemplate> templates = OMSClient.getGlobalSettings().getCorrespondenceTemplates();
        for (CorrespondenceTemplate template : templates) {
            // Example: with blankBodyAllowed false and hasCampaign false, an active
            // non-third-party template is kept only if it does not require a campaign name, and an
            // inactive template is always dropped.
            if (template.isActive() && blankBodyAllowed == template.isToThirdParty() && (hasCampaign || !template.isRequiresCampaignName()))
                availableTemplates.add(template);
        }
        // Templates are sorted by their natural order; the model built from a non-empty array
        // selects its first element, and an empty list leaves nothing selected, so
        // selectedTemplate becomes null.
        Collections.sort(availableTemplates);
        templateCombo.setModel(new DefaultComboBoxModel(availableTemplates.toArray()));
        // the bodies loaded next are those of the template first shown
        selectedTemplate = (CorrespondenceTemplate) templateCombo.getSelectedItem();
    }

    protected void loadBodies() {
        ArrayList<CorrespondenceBody> availableBodies = new ArrayList<CorrespondenceBody>();
        // The filter reads the static selectedTemplate, not the combo box; with no template, the
        // list holds only the placeholder.
        if (selectedTemplate != null) {
            Set<CorrespondenceBody> bodies = OMSClient.getGlobalSettings().getCorrespondenceBodies();
            for (CorrespondenceBody body : bodies) {
                if (body.isToThirdParty() == selectedTemplate.isToThirdParty())
                    availableBodies.add(body);
            }
        }
        Collections.sort(availableBodies);
        DefaultComboBoxModel model = new DefaultComboBoxModel(availableBodies.toArray());
        // The placeholder String takes index 0, so updateState treats only an index above 0 as a
        // real body and casts only then.
        model.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        bodyCombo.setModel(model);

    }

    protected void loadSigners() {
        ArrayList<User> availableSigners = new ArrayList<User>();
        Set<User> users = OMSClient.getGlobalSettings().getBranchUsers();
        for (User user : users) {
            // users holding role id 5 are not offered as signers
            if (user.isActive() && !user.getRoleIds().contains(5)) {
                availableSigners.add(user);
            }
        }
        Collections.sort(availableSigners);
        DefaultComboBoxModel model = new DefaultComboBoxModel(availableSigners.toArray());
        // Index 0 is the none entry, so a signer counts as chosen only at an index above 0.
        model.insertElementAt(guiLabels.getString("NONE_LABEL"), 0);
        signerCombo.setModel(model);
    }

    /**
     * Recomputes the three static choices and the enabled state of the widgets from what the combo
     * boxes show. Example: a blank-body template forces body and signer to index 0, leaving both
     * null and disabled, and Continue is enabled. Any other template enables Continue only when a
     * body at index 1 or above is chosen.
     */
    protected void updateState() {
        selectedTemplate = (CorrespondenceTemplate) templateCombo.getSelectedItem();
        // With no matching template, the choices are cleared and Continue stays disabled.
        if (selectedTemplate == null) {
            selectedBody = null;
            selectedSigner = null;
            continueButton.setEnabled(false);
            return;
        }
        if (selectedTemplate.isBlankBody()) {
            bodyCombo.setSelectedIndex(0);
            signerCombo.setSelectedIndex(0);
        }
        if (bodyCombo.getSelectedIndex() > 0) {
            selectedBody = (CorrespondenceBody) bodyCombo.getSelectedItem();
        } else {
            selectedBody = null;
        }
        if (signerCombo.getSelectedIndex() > 0) {
            selectedSigner = (User) signerCombo.getSelectedItem();
        } else {
            selectedSigner = null;
        }
        bodyCombo.setEnabled(!selectedTemplate.isBlankBody());
        signerCombo.setEnabled(!selectedTemplate.isBlankBody());

        boolean enabled = selectedBody != null || selectedTemplate.isBlankBody();
        continueButton.setEnabled(enabled);
    }

    public static CorrespondenceBody getSelectedBody() {
        return selectedBody;
    }

    public static CorrespondenceTemplate getSelectedTemplate() {
        return selectedTemplate;
    }

    /**
     * This is null for the none entry or a blank-body template; Cancel does not reset it.
     */
    public static User getSelectedSigner() {
        return selectedSigner;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        contentPanel = new javax.swing.JPanel();
        continueButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        buttonPanel = new javax.swing.JPanel();
        templateLabel = new javax.swing.JLabel();
        bodyLabel = new javax.swing.JLabel();
        templateCombo = new javax.swing.JComboBox();
        bodyCombo = new javax.swing.JComboBox();
        signerLabel = new javax.swing.JLabel();
        signerCombo = new javax.swing.JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(guiLabels.getString("SELECT_CORRESPONDENCE_DETAILS_DIALOG_TITLE"));
        // Closing from the title bar runs closeDialog, which clears the choices like Cancel.
        addWindowListener(new CorrespondenceWindowAdapter(this));

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 10, 10));

        continueButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        // The icon path comes from the label bundle and is resolved by getResource relative to
        // this class; a missing resource makes the ImageIcon construction fail.
        continueButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_PRINT_PREVIEW_ICON"))));
        continueButton.setText(guiLabels.getString("CONTINUE_BUTTON"));
        // Each button and combo box gets a listener that calls back into the matching on... method
        // of this dialog.
        continueButton.addActionListener(new ContinueListener(this));

        buttonPanel.add(continueButton);

        cancelButton.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, java.awt.BorderLayout.SOUTH);

        templateLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        templateLabel.setText(guiLabels.getString("CORRESPONDENCE_TEMPLATE_LABEL"));

        bodyLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        bodyLabel.setText(guiLabels.getString("CORRESPONDENCE_BODY_LABEL"));

        templateCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        templateCombo.addActionListener(new TemplateChangeListener(this));

        bodyCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        bodyCombo.addActionListener(new BodyChangeListener(this));

        signerLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        signerLabel.setText(guiLabels.getString("CORRESPONDENCE_SIGNER_LABEL"));

        signerCombo.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        signerCombo.addActionListener(new SignerChangeListener(this));

        org.jdesktop.layout.GroupLayout contentPanel2 = new org.jdesktop.layout.GroupLayout(contentPanel);
        contentPanel.setLayout(contentPanel2);
        // There are two columns, the labels and then, after a 20-pixel gap, the combo boxes, which
        // may shrink to 0, prefer 257 pixels and stretch with the dialog.
        contentPanel2.setHorizontalGroup(
            contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(contentPanel2.createSequentialGroup().addContainerGap().add(contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(templateLabel).add(bodyLabel).add(signerLabel)).add(20, 20, 20).add(contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(bodyCombo, 0, 257, Short.MAX_VALUE).add(templateCombo, 0, 257, Short.MAX_VALUE).add(signerCombo, 0, 257, Short.MAX_VALUE)).addContainerGap())
        );
        // There are three rows, each aligning a label with its combo box on a shared text
        // baseline.
        contentPanel2.setVerticalGroup(
            contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(contentPanel2.createSequentialGroup().addContainerGap().add(contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(templateLabel).add(templateCombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(bodyLabel).add(bodyCombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(contentPanel2.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(signerCombo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(signerLabel)).addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        getContentPane().add(contentPanel, java.awt.BorderLayout.CENTER);

        // pack sizes the dialog from the layouts above, so it must come after every component is
        // added.
        pack();
    }

    @SuppressWarnings("unused")
    void onSignerChanged(java.awt.event.ActionEvent evt) {
        updateState();
    }

    final void onBodyChanged(java.awt.event.ActionEvent evt) {
        updateState();
    }

    /**
     * A new template can change which bodies apply, so the body list is rebuilt before the choices
     * are recomputed.
     */
    final void onTemplateChanged(java.awt.event.ActionEvent evt) {
        loadBodies();
        updateState();
    }

    final void onContinue(java.awt.event.ActionEvent evt) {
        // The null event means closeDialog clears nothing, so the getters return the choices
        // updateState last set.
        closeDialog(null);
    }

    final void onCancel(java.awt.event.ActionEvent evt) {
        // Clearing these before closing makes getSelectedTemplate return null to the caller.
        selectedTemplate = null;
        selectedBody = null;
        closeDialog(null);
    }

    /** Closes the dialog */
    void closeDialog(java.awt.event.WindowEvent evt) {
        // Only a real window-closing event clears the choices here, and the null passed by
        // Continue and Cancel skips this step.
        if (evt != null && evt.getID() == java.awt.event.WindowEvent.WINDOW_CLOSING) {
            selectedTemplate = null;
            selectedBody = null;
        }
        // The parent frame is re-enabled and given focus before this dialog is hidden and
        // disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

}
