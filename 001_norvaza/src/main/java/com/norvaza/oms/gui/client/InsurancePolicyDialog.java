/*
 * Builds a modal form with an insurer combo box, a policy number field and a group ID field, and
 * turns the entry into an InsurancePolicy that is passed to a MainWindowActions instance together
 * with the client and a ResultPanel callback. The constructor lays out the components, fills the
 * combo with insurers, then either loads an existing policy with the insurer locked or prefills
 * the policy number from the client's health card number. The OK button is enabled only while a
 * real insurer past the placeholder is chosen and the policy number is non-empty, and a combo
 * listener and a document listener keep that state current. OK and Cancel both end in closeDialog.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.SearchableHelper;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.AbstractDocument;

/**
 * Dialog for creating or editing an insurance policy of a client.
 */
public class InsurancePolicyDialog extends OMSDialog {
    /**
     * Receives the finished policy in onSave through showInsurancePolicy; this dialog never
     * changes the client itself.
     */
    protected MainWindowActions policyManager;
    protected ResultPanel callback;
    protected Client client;
    /**
     * Policy being edited; null means a new one is being created, which decides the title, whether
     * the insurer is locked, the prefill and the isNewPolicy flag.
     */
    protected InsurancePolicy policy;

    protected JButton okButton;

    private JButton cancelButton;
    protected JComboBox insurerComboBox;
    protected JFormattedTextField policyNumberField;
    protected JFormattedTextField groupIdField;
    protected JLabel policyNumberLabel;
    protected JLabel groupIdLabel;
    private JLabel insurerLabel;

    private JPanel buttonPanel;
    private JPanel formPanel;

    public InsurancePolicyDialog(Frame parent, boolean modal, MainWindowActions policyManager, Client client, InsurancePolicy policy, ResultPanel callback) {
        super(parent, modal);
        this.policyManager = policyManager;
        this.client = client;
        this.policy = policy;
        this.callback = callback;

        // Must run first, because populateInsurers and the setText calls below need the combo and
        // fields to exist.
        initComponents();

        populateInsurers();
        PolicyDocumentListener documentListener = new PolicyDocumentListener(this);

        if (this.policy != null) {
            // Selects the Insurer looked up in global settings by the policy's insurer ID, then
            // disables the combo so an existing policy keeps its insurer.
            insurerComboBox.setSelectedItem(OMSClient.getGlobalSettings().getInsurer(this.policy.getInsurerID()));
            insurerComboBox.setEnabled(false);

            policyNumberField.setText(this.policy.getPolicyNumber());
            groupIdField.setText(this.policy.getIdNumber());

            setTitle(guiLabels.getString("EDIT_INSURER_DETAILS_DIALOG_TITLE"));
        } else {
            // For a new policy, insurers the client already holds an active policy with are taken
            // out of the choices.
            removeActiveInsurers();

            // The policy number defaults to the client's health card number, which the user may
            // overwrite.
            policyNumberField.setText(this.client.getHealthCardNo());
            setTitle(guiLabels.getString("CREATE_INSURER_DETAILS_DIALOG_TITLE"));
        }

        // Called by hand once because the document listeners are not attached yet, so the setText
        // calls above did not trigger it.
        updateOkButtonState();

        // Attached only after the fields are prefilled, so the same listener then reacts to every
        // insert or removal the user makes in either field.
        policyNumberField.getDocument().addDocumentListener(documentListener);
        groupIdField.getDocument().addDocumentListener(documentListener);

        SearchableHelper.createComboBoxSearchable(insurerComboBox);
        insurerComboBox.requestFocusInWindow();
        // Pressing Enter in the dialog activates OK through the root pane's default button.
        getRootPane().setDefaultButton(okButton);
    }

    /**
     * Asks the combo to remove the insurer ID of each active policy the client holds; inactive
     * policies keep their insurer selectable, and a null collection leaves the list unchanged.
     */
    private void removeActiveInsurers() {
        Collection<InsurancePolicy> insurancePolicies = client.getInsurancePolicies();
        if (insurancePolicies != null) {
            for (InsurancePolicy policy : insurancePolicies) {
                if (policy.isActive()) {
                    insurerComboBox.removeItem(policy.getInsurerID());
                }
            }
        }

    }

    /**
     * Merges public and private insurers from global settings, keeps the usable ones, sorts them
     * and puts a placeholder at index 0.
     */
    private void populateInsurers() {
        Collection<Insurer> publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers().values();
        Collection<Insurer> privateInsurers = OMSClient.getGlobalSettings().getPrivateInsurers().values();
        List<Insurer> allInsurers = new LinkedList<>();
        allInsurers.addAll(publicInsurers);
        allInsurers.addAll(privateInsurers);
        List<Insurer> activeInsurers = new LinkedList<>();
        for (Insurer insurer : allInsurers) {
            // Because && binds tighter than ||, an insurer is kept if it is active, or if a policy
            // is being edited and the insurer equals that policy's insurer ID, so an inactive
            // insurer of an existing policy still shows.
            if (insurer.isActive() || policy != null && insurer.equals(policy.getInsurerID())) {
                activeInsurers.add(insurer);
            }
        }
        // sort by the insurers' natural order
        Collections.sort(activeInsurers);

        DefaultComboBoxModel comboBoxModel = new DefaultComboBoxModel(activeInsurers.toArray());

        // Placeholder with id 0 and the NONE label; updateOkButtonState treats index 0 as no
        // insurer chosen.
        Insurer insurer = new Insurer();
        insurer.setId(0L);
        insurer.setName(guiLabels.getString("NONE_LABEL"));

        comboBoxModel.insertElementAt(insurer, 0);
        insurerComboBox.setModel(comboBoxModel);
        // Starts on the placeholder, so OK stays disabled until a real insurer is picked; the
        // constructor may then reselect for an existing policy.
        insurerComboBox.setSelectedIndex(0);
        SearchableHelper.createComboBoxSearchable(insurerComboBox);
    }

    private void initComponents() {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        formPanel = new JPanel();
        policyNumberLabel = new JLabel();
        groupIdLabel = new JLabel();
        policyNumberField = new JFormattedTextField();
        ((AbstractDocument) policyNumberField.getDocument()).setDocumentFilter(new InputValidatingFilter(20, guiLabels.getString("INSURANCE_POLICY_ID_NO_VALID_CHARS"), true));
        insurerLabel = new JLabel();
        groupIdField = new JFormattedTextField();
        ((AbstractDocument) groupIdField.getDocument()).setDocumentFilter(new InputValidatingFilter(30, guiLabels.getString("INSURANCE_POLICY_GROUP_NO_VALID_CHARS"), true));
        insurerComboBox = new JComboBox();

        // The constructor replaces this title according to whether a policy was given.
        setTitle(guiLabels.getString("EDIT_INSURER_DETAILS_DIALOG_TITLE"));
        setModal(true);
        setResizable(false);
        addWindowListener(new ParentWindowCloseListener(this));

        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // OK starts disabled; only updateOkButtonState turns it on.
        okButton.setEnabled(false);
        okButton.addActionListener(new InsurancePolicyOkListener(this));

        buttonPanel.add(okButton);

        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new InsurancePolicyCancelListener(this));

        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        formPanel.setPreferredSize(new Dimension(500, 100));
        formPanel.setLayout(new GridBagLayout());

        policyNumberLabel.setText(guiLabels.getString("POLICY_NUMBER_LABEL"));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 10, 10, 20);
        formPanel.add(policyNumberLabel, gridBagConstraints);

        groupIdLabel.setText(guiLabels.getString("GROUP_ID_LABEL"));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.anchor = GridBagConstraints.EAST;
        gridBagConstraints4.insets = new Insets(0, 10, 0, 20);
        formPanel.add(groupIdLabel, gridBagConstraints4);

        policyNumberField.setPreferredSize(new Dimension(250, 19));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(0, 0, 10, 10);
        formPanel.add(policyNumberField, gridBagConstraints3);

        insurerLabel.setText(guiLabels.getString("INSURER_LABEL"));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.anchor = GridBagConstraints.EAST;
        gridBagConstraints5.insets = new Insets(10, 10, 10, 20);
        formPanel.add(insurerLabel, gridBagConstraints5);

        groupIdField.setPreferredSize(new Dimension(250, 19));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(0, 0, 0, 10);
        formPanel.add(groupIdField, gridBagConstraints8);

        insurerComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
        insurerComboBox.addActionListener(new InsurancePolicyInsurerListener(this));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(10, 0, 10, 20);
        formPanel.add(insurerComboBox, gridBagConstraints1);

        getContentPane().add(formPanel, BorderLayout.CENTER);

        // Sizes the dialog from the preferred sizes, so it must follow every add.
        pack();
    }

    /**
     * Update the OK button appropriately.
     *
     * @param evt ActionEvent
     */
    final void onInsurerSelected(ActionEvent evt) {
        updateOkButtonState();
    }

    /**
     * Enabled only if the selection is past index 0 and the policy number is non-empty; the group
     * ID is optional. Example: an insurer at index 3 with an empty policy number gives false, and
     * an empty selection at index -1 also gives false.
     */
    public void updateOkButtonState() {
        boolean okButtonState = insurerComboBox.getSelectedIndex() > 0 && policyNumberField.getText().length() > 0;
        okButton.setEnabled(okButtonState);
    }

    /**
     * Ok button was pressed
     *
     * @param evt the action event
     */
    final void onSave(ActionEvent evt) {
        // Disabled first so repeated clicks don't submit the same policy twice while the handler
        // runs.
        okButton.setEnabled(false);

        // The new policy is built from the current combo selection, cast to InsurerID, and the two
        // field texts, with true as the last argument.
        InsurancePolicy p = new InsurancePolicy((InsurerID) insurerComboBox.getSelectedItem(), policyNumberField.getText(), groupIdField.getText(), true);
        // True only when not editing and the client has either no policy collection or none equal
        // to p; editing an existing policy always yields false.
        boolean isNewPolicy = policy == null && (client.getInsurancePolicies() == null || !client.getInsurancePolicies().contains(p));

        // hand the policy to the manager to apply it to the client
        policyManager.showInsurancePolicy(client, client.getEditSequence(), p, isNewPolicy, callback);

        // Null is passed because no window event caused the close.
        closeDialog((WindowEvent) null);
    }

    /**
     * Cancel button was pressed
     *
     * @param evt the action event
     */
    final void onCancel(ActionEvent evt) {
        // Nothing is sent to policyManager, so all entries are discarded.
        closeDialog((WindowEvent) null);
    }

    /**
     * Close the dialog, re-enabling and focusing the parent window first.
     *
     * @param evt the window event, may be null
     */
    final void closeDialog(WindowEvent evt) {
        // The parent is re-enabled and focused before this dialog is hidden and disposed, so focus
        // can go back to it.
        parent.setEnabled(true);
        parent.requestFocus();

        setVisible(false);
        dispose();
    }

}
