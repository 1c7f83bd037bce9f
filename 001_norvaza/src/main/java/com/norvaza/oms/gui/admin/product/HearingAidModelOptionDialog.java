/*
 * Lets a user create a new hearing aid model option, or edit one passed in, through a name panel,
 * a vendor panel and an accounting panel stacked in one column. The constructor builds the
 * components and fills the manufacturer and account lists. For an edit it copies the existing
 * option into the panels. It then keeps Save enabled only while all three panels report themselves
 * valid. Save copies the panel values into an option object and may ask whether account changes
 * should apply to existing transactions. It then hands a one-element list to the controller, with
 * this dialog as the callback. handleSuccess passes the result on and closes the dialog;
 * handleError only re-enables Save.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.HearingAidModelOption;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.common.GenericListItemVendorPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class HearingAidModelOptionDialog extends OMSDialog implements ResultCallback, PropertyChangeListener
{
    /**
     * Receives the save request; when editing, its current user also decides whether the
     * manufacturer can be changed.
     */
    protected MainWindowActions controller;
    /**
     * Told of a successful save just before the dialog closes; it is not called on cancel, on a
     * refused prompt or on error.
     */
    protected ResultCallback callback;
    /**
     * Option being edited, or null when creating. Save clones it as the base of the saved object
     * and compares its account ids to detect account changes.
     */
    protected HearingAidModelOption modelOption;

    /**
     * Custom flag written into every saved option. It stays true for a new option and takes the
     * loaded option's value when editing; no component in this dialog changes it.
     */
    protected boolean isCustom = true;

    private GenericListItemAccountingPanel accountingPanel;
    private GenericListItemNamePanel namePanel;
    private GenericListItemVendorPanel vendorPanel;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel centerPanel;
    private JPanel buttonPanel;

    public HearingAidModelOptionDialog(Frame parent,
                                       boolean modal,
                                       MainWindowActions controller,
                                       ResultCallback callback,
                                       HearingAidModelOption modelOption)
    {
        super(parent, modal);

        this.controller = controller;
        this.callback = callback;
        this.modelOption = modelOption;

        // The panels must exist before they are loaded or populated below.
        initComponents();

        // The manufacturer and account lists are loaded before any existing option is handed to
        // the panels.
        vendorPanel.loadManufacturers();
        accountingPanel.loadAccounts();

        // dialog is used for both creating and editing models...need to set things up appropriately
        if (this.modelOption != null)
        {
            // model passed in; editing an existing one.
            setTitle(guiLabels.getString("EDIT_HEARING_AID_MODEL_OPTION_DETAILS_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        }
        else
        {
            setTitle(guiLabels.getString("CREATE_HEARING_AID_MODEL_OPTION_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
        }

        if (this.modelOption != null)
        {
            // populate all non-component fields
            namePanel.populate(this.modelOption);
            accountingPanel.setItem(this.modelOption);
            vendorPanel.setHearingAidModelOption(this.modelOption);
            isCustom = this.modelOption.getIsCustom();

            if (OMSClient.getGlobalSettings().hasAccountingSystem())
            {
                accountingPanel.getExpenseAccountCombo().setEnabled(false);
                accountingPanel.getIncomeAccountCombo().setEnabled(false);
            }

            // disable manufacturer combo if user doesn't have appropriate privileges.
            vendorPanel.setManufacturerEnabled(controller.getCurrentUser().hasPrivilege(11L));
        }
        else
        {
            // A new option starts out active.
            namePanel.setActive(true);
        }

        // initComponents left Save disabled. It is set here from the panels' validity (a loaded
        // option's, or a new option's empty name and prices), and each property change from the
        // three panels recomputes it.
        propertyChange(null);
        // The listeners are attached only after the panels are filled, so anything fired while
        // populating them does not reach propertyChange.
        namePanel.addPropertyChangeListener(this);
        vendorPanel.addPropertyChangeListener(this);
        accountingPanel.addPropertyChangeListener(this);

        // The vendor panel's active control is hidden because save reads the active flag from the
        // name panel.
        vendorPanel.setActiveVisible(false);

        // Both account combos take the same privilege test, run against OMSClient's current user
        // rather than the controller's.
        accountingPanel.getExpenseAccountCombo().setEnabled(
                OMSClient.getCurrentUser().hasPrivilege(123L));
        accountingPanel.getIncomeAccountCombo().setEnabled(
                OMSClient.getCurrentUser().hasPrivilege(123L));
    }

    /**
     * Builds and lays out the panels and buttons. Save starts disabled and without text; the
     * constructor labels it and sets the title.
     */
    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;

        namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(),
                guiLabels,
                false);
        vendorPanel = new GenericListItemVendorPanel();
        accountingPanel = new GenericListItemAccountingPanel();

        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();
        centerPanel = new JPanel();

        // The window listener added next also routes a title-bar close through closeDialog.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new HearingAidModelOptionDialogWindowListener(this));

        centerPanel.setOpaque(false);
        centerPanel.setLayout(new GridBagLayout());

        // Clearing the preferred size makes the layout use the size the panel computes itself; all
        // three panels share column 0 with the same fill, weight and insets.
        namePanel.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        centerPanel.add(namePanel, gridBagConstraints);

        vendorPanel.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        centerPanel.add(vendorPanel, gridBagConstraints);

        accountingPanel.setPreferredSize(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // No component sits in row 2, so GridBagLayout gives that row no height and the accounting
        // panel sits directly below the vendor panel.
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weighty = 1.0d;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        centerPanel.add(accountingPanel, gridBagConstraints);

        getContentPane().add(centerPanel, BorderLayout.CENTER);

        buttonPanel.setMaximumSize(null);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setEnabled(false);
        saveButton.addActionListener(new HearingAidModelOptionSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new HearingAidModelOptionCancelListener(this));
        buttonPanel.add(cancelButton);

        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }

    /**
     * Closes without saving and without telling the callback.
     */
    void cancel(ActionEvent event)
    {
        closeDialog(null);
    }

    /**
     * Save is disabled first so a second click cannot submit again while the controller works;
     * handleError re-enables it and handleSuccess closes the dialog.
     */
    final void save(ActionEvent event)
    {
        saveButton.setEnabled(false);
        HearingAidModelOption tempOption = new HearingAidModelOption();
        boolean isEdit = false;
        boolean accountsChanged;
        boolean proceed;
        boolean applyAccountRef = false;

        if (modelOption == null)
        {
            // new model option. default id and account id to default values.
            tempOption.setModelId(0);
            tempOption.setAccountingId(null);
        }
        else
        {
            // existing model; do a clone and edit/save.
            try
            {
                // Edits go onto the result of cloneSaleable, so modelOption keeps its loaded
                // account ids for the comparison below.
                tempOption = (HearingAidModelOption) modelOption.cloneSaleable();
                isEdit = true;
            }
            catch (CloneNotSupportedException ex)
            {
                ex.printStackTrace();
            }
        }

        // populate all fields from components
        tempOption.setActive(namePanel.isActive());
        tempOption.setDescription(namePanel.getName());
        tempOption.setManufacturerId(vendorPanel.getManufacturer().getId());
        tempOption.setCatalogNo(vendorPanel.getCatalogNo());
        tempOption.setVendorPrice(accountingPanel.getVendorPrice());
        tempOption.setClientPrice(accountingPanel.getClientPrice());
        tempOption.setIncomeAccountId(accountingPanel.getIncomeAccountId());
        tempOption.setExpenseAccountId(accountingPanel.getExpenseAccountId());
        tempOption.setVendorTaxCode(accountingPanel.getVendorTaxCode());
        tempOption.setClientTaxCode(accountingPanel.getClientTaxCode());
        tempOption.setIsCustom(this.isCustom);

        // proceed starts true, so a new option, or an edit with unchanged accounts, goes straight
        // to the controller.
        proceed = true;
        accountsChanged = false;
        // Only an edit whose income or expense account id differs from the loaded option reaches
        // the prompts. With an accounting system that is not QBO: Yes then Yes sets proceed,
        // applyAccountRef and accountsChanged all true. Yes then No stops the save. No saves with
        // both flags false. Closing the prompt also stops the save.
        if (modelOption != null && ((modelOption.getIncomeAccountId() != tempOption.getIncomeAccountId())
                || (modelOption.getExpenseAccountId() != tempOption.getExpenseAccountId())))
        {
            // value of an income or expense account changed
            if (OMSClient.getGlobalSettings().hasAccountingSystem() && !OMSClient.getGlobalSettings().isQBO())
            {
                // prompt for whether to update references in existing transaction...
                int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        guiLabels.getString("APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT"),
                        guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                // Closing the prompt returns neither Yes nor No, so proceed becomes false and the
                // dialog closes without saving.
                proceed = (answer == JOptionPane.YES_OPTION) || (answer == JOptionPane.NO_OPTION);

                if (answer == JOptionPane.YES_OPTION && proceed)
                {
                    // if they want to apply the change to existing transactions, prompt another time about the severity of such an action.
                    answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("INCOME_EXPENSE_WARNING"),
                            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    proceed = answer == JOptionPane.YES_OPTION;
                    // These flags are set even when the warning is refused, but proceed is then
                    // false and they go unused.
                    applyAccountRef = true;
                    accountsChanged = true;
                }
            }
            else if (OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().isQBO())
            {
                // With QBO there is a single prompt, and accepting it applies account references
                // and marks the accounts changed.
                int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                                          guiLabels.getString("UNSYNCHRONIZED_TRANSACTIONS_PROMPT"),
                                                          guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                                          JOptionPane.YES_NO_OPTION,
                                                          JOptionPane.QUESTION_MESSAGE);

                proceed = answer == JOptionPane.YES_OPTION;
                accountsChanged = true;
                applyAccountRef = true;
            }
            else
            {
                // prompt for whether to update references in existing transaction...
                int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                        guiLabels.getString("APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT"),
                        guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);

                proceed = (answer == JOptionPane.YES_OPTION) || (answer == JOptionPane.NO_OPTION);

                if (answer == JOptionPane.YES_OPTION && proceed)
                {
                    // if they want to apply the change to existing transactions, prompt another time about the severity of such an action.
                    answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("INCOME_EXPENSE_WARNING"),
                            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    proceed = answer == JOptionPane.YES_OPTION;
                    // In this branch applyAccountRef stays false, so only accountsChanged reaches
                    // the controller.
                    accountsChanged = true;
                }
            }
        }

        if (proceed)
        {
            // The apply flag travels on the option itself, while accountsChanged is passed to the
            // controller separately.
            tempOption.setApplyAccountRefToExistingTxns(applyAccountRef);

            // The controller takes a list; this dialog always sends exactly one option.
            List<HearingAidModelOption> modelOptions = new ArrayList<>();
            modelOptions.add(tempOption);

            // and... save it
            controller.saveModelOptions(modelOptions, isEdit, false, accountsChanged, this);
        }
        else
        {
            // Refusing a prompt discards the edits and closes the dialog rather than returning to
            // it.
            closeDialog(null);
        }
    }

    /**
     * Called by cancel, by the window listener, after a refused prompt and from handleSuccess; the
     * event argument is not read. It re-enables and focuses the parent before hiding and disposing
     * the dialog.
     */
    void closeDialog(WindowEvent e)
    {
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * The constructor also calls this with null, which works because evt is never read.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt)
    {
        saveButton.setEnabled(namePanel.getValid() && vendorPanel.getValid() && accountingPanel.getValid());
    }

    /**
     * Reached through the callback handed to saveModelOptions. The outer callback runs before the
     * dialog is disposed.
     */
    @Override
    public void handleSuccess(Object data)
    {
        callback.handleSuccess(data); // pass on to callback
        closeDialog(null); // close the dialog
    }

    /**
     * The dialog stays open with the user's entries, so the save can be retried.
     */
    @Override
    public void handleError()
    {
        // in case of error, just re-enable save button.
        saveButton.setEnabled(true);
    }
}
