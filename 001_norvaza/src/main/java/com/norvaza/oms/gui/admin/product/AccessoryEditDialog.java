/*
 * Runs a dialog that creates a new accessory or edits a given one. The constructor builds the
 * name, settings and accounting panels, loads their lookup lists, and fills them from the
 * accessory or marks a new one active. Property-change listeners keep the save button tied to the
 * combined validity of the three panels. Saving copies the panel values onto a clone (or a fresh
 * Accessory) and asks the user to confirm bundle removal and how changed income or expense
 * accounts reach existing transactions. It then passes a one-element list to saveService with this
 * dialog as the callback, and handleSuccess or handleError finishes the round trip.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.AccessorySettingsPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Dialog used for editing the definition of an accessory.
 *
 */
public class AccessoryEditDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {
    /**
     * Persists the accessory through saveSaleables; results come back through handleSuccess or
     * handleError on this dialog.
     */
    protected MainWindowActions saveService;
    /**
     * Caller's callback; it receives the list of created or updated saleables after a successful
     * save.
     */
    protected ResultCallback callback;
    protected Accessory accessory; // the accessory being edited.
    private com.norvaza.oms.gui.admin.common.AccessorySettingsPanel settingsPanel;
    private GenericListItemAccountingPanel accountingPanel;
    private GenericListItemNamePanel namePanel;
    private JButton saveButton;
    private JButton cancelButton;
    private JPanel topPanel;
    private JPanel buttonPanel;

    public AccessoryEditDialog(Frame parent, boolean modal, MainWindowActions saveService, ResultCallback callback, Accessory accessory) {
        super(parent, modal);
        this.saveService = saveService;
        this.callback = callback;
        this.accessory = accessory;

        // Must run first: every panel and button used below is created inside buildUi.
        buildUi();

        accountingPanel.loadAccounts();
        settingsPanel.loadManufacturers();
        settingsPanel.loadCategories();

        namePanel.setTrackInventoryVisible(true);

        // set the title and the save button text.
        if (this.accessory != null) {
            setTitle(guiLabels.getString("EDIT_ACCESSORY_DETAILS_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
        } else {
            setTitle(guiLabels.getString("CREATE_ACCESSORY_DIALOG_TITLE"));
            saveButton.setText(guiLabels.getString("CREATE_BUTTON"));
        }

        // Populate input values from the existing retained accessory
        if (this.accessory != null) {
            namePanel.populate(accessory);
            settingsPanel.loadAccessory(this.accessory);
            accountingPanel.setItem(this.accessory);
        } else {
            // For a newly created accessory, set is active
            namePanel.setActive(true);
        }

        // This first check covers the settings panel too, as every later property change
        // requires it to be valid.
        saveButton.setEnabled(namePanel.getValid() && accountingPanel.getValid() && settingsPanel.getValid());
        // Listeners are attached only after the initial enable check, so each later change in any
        // of the three panels re-runs the same check in propertyChange.
        namePanel.addPropertyChangeListener(this);
        accountingPanel.addPropertyChangeListener(this);
        settingsPanel.addPropertyChangeListener(this);

        // editing the income and expense accounts requires a privilege
        accountingPanel.getExpenseAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
        accountingPanel.getIncomeAccountCombo().setEnabled(OMSClient.getCurrentUser().hasPrivilege(123L));
    } // end AccessoryEditDialog()


    /**
     * Lays out namePanel, settingsPanel and accountingPanel as rows 0, 1 and 2 of a GridBagLayout
     * in the centre, with the buttons below. The "???" title is replaced by the constructor.
     * setModal(true) makes the dialog modal whatever modal flag the constructor was given.
     */
    private void buildUi() {
        topPanel = new JPanel();
        accountingPanel = new com.norvaza.oms.gui.admin.common.GenericListItemAccountingPanel();
        settingsPanel = new AccessorySettingsPanel();
        namePanel = new GenericListItemNamePanel(OMSClient.getMaxAccountingLength(), guiLabels,false);
        buttonPanel = new JPanel();
        saveButton = new JButton();
        cancelButton = new JButton();

        setTitle("???");
        setModal(true);
        setResizable(false);
        // Closing the window goes through close(), so the parent frame is re-enabled just as on
        // cancel.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                close(evt);
            }
        });

        topPanel.setOpaque(false);
        topPanel.setLayout(new GridBagLayout());

        // Only the accounting row fills both ways; the name and settings rows stretch horizontally
        // only.
        accountingPanel.setPreferredSize(null);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(5, 10, 5, 10);
        topPanel.add(accountingPanel, gridBagConstraints1);

        settingsPanel.setMinimumSize(new Dimension(420, 43));
        settingsPanel.setPreferredSize(null);
        settingsPanel.setReturnable(true);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weighty = 1.0;
        gridBagConstraints3.insets = new Insets(5, 10, 5, 10);
        topPanel.add(settingsPanel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new Insets(5, 10, 5, 10);
        topPanel.add(namePanel, gridBagConstraints4);


        getContentPane().add(topPanel, BorderLayout.CENTER);

        buttonPanel.setMaximumSize(null);
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        // The icon path is read from the label bundle and must resolve as a classpath resource for
        // the icon to load.
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        // Starts disabled; the constructor recomputes it from the panels' validity once they are
        // filled.
        saveButton.setEnabled(false);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                save(evt);
            }
        });

        buttonPanel.add(saveButton);

        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cancel(evt);
            }
        });

        buttonPanel.add(cancelButton);


        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        pack();
    }


    /**
     * Save the accessory definition.
     */
    private void save(ActionEvent evt) {
        // Disabled while the save is in flight so it cannot be submitted twice. handleError turns
        // it back on, and so does declining the bundle prompt.
        saveButton.setEnabled(false);

        boolean proceed = true;
        // Deactivating an accessory that belongs to bundles needs explicit confirmation, because
        // it is removed from those bundles.
        if (!namePanel.isActive()) {
            // confirm removal from all bundles
            Set bundlesToUpdate = gs.getBundlesWithItem(accessory);
            if (bundlesToUpdate != null && (!bundlesToUpdate.isEmpty())) {
                proceed = GUIUtil.showBundleWarningPrompt(this, bundlesToUpdate);
                // If the user declines, the dialog stays open with save re-enabled so the input
                // can be changed; if they accept, save stays disabled while the request runs.
                saveButton.setEnabled(!proceed);
            }
        }

        if (proceed) {
            // create a new accessory to persist if there is no existing accessory to edit.
            boolean cloned = false;
            // In edit mode this is replaced by a clone, so fields the panels do not set carry over
            // from the original. cloned records which case happened and is passed to
            // saveSaleables.
            Accessory updatedAcc = new Accessory();
            if (accessory == null) {
                updatedAcc.setAccessoryId(0L);
                updatedAcc.setAccountingId(null);
            } else {
                try {
                    updatedAcc = (Accessory) accessory.cloneSaleable();
                    cloned = true;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
            updatedAcc.setActive(namePanel.isActive());
            updatedAcc.setTrackInventory(namePanel.isTrackInventory2());
            updatedAcc.setCatalogNo(settingsPanel.getCatalogNo());
            updatedAcc.setReturnable(settingsPanel.isReturnable());
            updatedAcc.setHasSerialNumber(settingsPanel.hasSerialNumber());
            updatedAcc.setManufacturerId(settingsPanel.getSelectedManufacturer().getId());
            updatedAcc.setCategoryId(settingsPanel.getCategory().getItemId());
            updatedAcc.setDescription(namePanel.getName());
            updatedAcc.setVendorPrice(accountingPanel.getVendorPrice());
            updatedAcc.setClientPrice(accountingPanel.getClientPrice());
            updatedAcc.setIncomeAccountId(accountingPanel.getIncomeAccountId());
            updatedAcc.setExpenseAccountId(accountingPanel.getExpenseAccountId());
            updatedAcc.setVendorTaxCode(accountingPanel.getVendorTaxCode());
            updatedAcc.setClientTaxCode(accountingPanel.getClientTaxCode());
            // Starts as YES, so a new accessory, or one whose accounts did not change, is saved
            // with no prompts and with both flags false.
            int res = JOptionPane.YES_OPTION;
            boolean updateIncomeExpense = false;
            boolean updateAccountRef = false;
            // check if the income account or expense account have been changed.
            if (accessory != null &&
                    (accessory.getIncomeAccountId() != updatedAcc.getIncomeAccountId()
                            || accessory.getExpenseAccountId() != updatedAcc.getExpenseAccountId())) {
                // There are three branches: an accounting system that is not QBO, QBO, and no
                // accounting system. Only the first can set updateAccountRef without going through
                // the QBO prompt.
                if(OMSClient.getGlobalSettings().hasAccountingSystem() && !OMSClient.getGlobalSettings().isQBO()) {
                    int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("APPLY_ACCT_REF_TO_EXISTING_TXNS_PROMPT"),
                            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Trace: Yes or No on the first prompt both continue (res becomes YES). Any
                    // other answer, such as closing the prompt, becomes CANCEL. Only Yes leads to
                    // the second warning, where Yes sets updateIncomeExpense and No cancels the
                    // whole save.
                    res = (answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION)
                            ? JOptionPane.YES_OPTION : JOptionPane.CANCEL_OPTION;

                    if (res == JOptionPane.YES_OPTION && answer == JOptionPane.YES_OPTION) {
                        answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                guiLabels.getString("INCOME_EXPENSE_WARNING"),
                                guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);

                        if (answer == JOptionPane.YES_OPTION) { // confirm one more time
                            res = JOptionPane.YES_OPTION;
                            updateIncomeExpense = true;
                        } else
                            res = JOptionPane.CANCEL_OPTION; // not to proceed

                        updateAccountRef = true; // go ahead to set updateAccountRef flag even res = JOptionPane.CANCEL_OPTION
                    }
                } else if(OMSClient.getGlobalSettings().hasAccountingSystem() && OMSClient.getGlobalSettings().isQBO()) { // QBO
                    int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("UNSYNCHRONIZED_TRANSACTIONS_PROMPT"),
                            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // For QBO only Yes continues. Both flags are set whatever the answer, but they
                    // take effect only when res stays YES.
                    res = (answer == JOptionPane.YES_OPTION)
                            ? JOptionPane.YES_OPTION : JOptionPane.CANCEL_OPTION;

                    updateIncomeExpense = true;
                    updateAccountRef = true;

                } else {
                    int answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                            guiLabels.getString("APPLY_INCOME_EXPENSE_TO_EXISTING_TXNS_PROMPT"),
                            guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);

                    // Same two-step flow as the first branch, but without touching
                    // updateAccountRef. Answering No at the first prompt saves the new accounts
                    // without applying them to existing transactions.
                    res = (answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION)
                            ? JOptionPane.YES_OPTION : JOptionPane.CANCEL_OPTION;

                    if (res == JOptionPane.YES_OPTION && answer == JOptionPane.YES_OPTION) {
                        answer = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(),
                                guiLabels.getString("INCOME_EXPENSE_WARNING"),
                                guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"),
                                JOptionPane.YES_NO_OPTION,
                                JOptionPane.QUESTION_MESSAGE);

                        if (answer == JOptionPane.YES_OPTION) { // confirm one more time
                            res = JOptionPane.YES_OPTION;
                            updateIncomeExpense = true;
                        } else
                            res = JOptionPane.CANCEL_OPTION; // not to proceed
                    }

                }
            }

            if (res == JOptionPane.YES_OPTION) {
                // The account-ref choice travels on the accessory itself, while the income/expense
                // choice is passed as a separate argument to saveSaleables.
                updatedAcc.setApplyAccountRefToExistingTxns(updateAccountRef);
                List accs = new ArrayList<>();
                accs.add(updatedAcc);
                saveService.saveSaleables(accs, cloned, false, updateIncomeExpense, this);
            } else {
                // A cancel at any confirmation closes the dialog and discards the edits instead of
                // returning to the form.
                close((WindowEvent) null);
            }
        }
    } // end save()


    /**
     * Cancel editing.
     */
    final void cancel(ActionEvent evt) {
        close((WindowEvent) null);
    }

    /**
     * Closes the dialog
     */
    private void close(WindowEvent evt) {
        // Re-enables and focuses the owner frame before hiding and disposing. The window-closing
        // handler, cancel, the save cancellation paths and handleSuccess all close the dialog
        // through here.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Implementation of PropertyChangeListener interface.
     * Listen for changes in the panels' valid condition to determine if the save button should be enabled.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Any property change from any of the three panels re-runs the full check, so save is
        // enabled only while all three report valid.
        saveButton.setEnabled(namePanel.getValid() && accountingPanel.getValid() && settingsPanel.getValid());
    }

    /**
     * Implementation of ResultCallback interface.
     */
    @Override
    public void handleSuccess(Object result) {
        // The result must be a Map: "updatedBundles" holds a Set and "createdOrUpdatedSaleables"
        // holds a List. The bundle cache in gs is replaced only when bundles were returned.
        Set updatedBundles = (Set) ((Map) result).get("updatedBundles");
        if (updatedBundles != null) gs.setBundles(updatedBundles);

        // The caller is notified before the dialog closes, with only the saleables list and not
        // the whole map.
        callback.handleSuccess((java.util.List) ((Map) result).get("createdOrUpdatedSaleables"));
        close((WindowEvent) null);
    }

    /**
     * Implementation of ResultCallback interface.
     */
    @Override
    public void handleError() {
        // The dialog stays open with the user's input, so the save can be retried.
        saveButton.setEnabled(true);
    }

}
