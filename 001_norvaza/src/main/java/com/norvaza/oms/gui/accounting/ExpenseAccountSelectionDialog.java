/*
 * Modal dialog for choosing one active expense account from a combo box whose first entry is a
 * "please select" placeholder. OK stays disabled until a real account is chosen. In select-only
 * mode, OK just records that a choice was made, and the caller reads it through isSelectionMade
 * and getSelectedAccount. Otherwise, OK passes the chosen account, the stock aids and the first
 * aid's trip id to the command handler's stock-aid account collection. Every exit path goes
 * through closeDialog, which re-enables the parent before disposing this dialog.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.product.StockAid;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ExpenseAccountSelectionDialog extends OMSDialog
{

    protected MainWindowActions commandHandler;
    protected ResultPanel callbackPanel;
    protected List<StockAid> stockAids;
    protected Client client;
    /**
     * When true, OK only records the choice. When false, OK also hands the choice to the command
     * handler.
     */
    protected boolean selectOnly;
    /**
     * Becomes true only through OK in select-only mode. Cancel and closing the window leave it
     * false.
     */
    protected boolean selectionMade;
    
    /**
     * The order matters: buildUI creates the combo and buttons, so the title override, the account
     * loading and the default-button setup must all come after it.
     */
    public ExpenseAccountSelectionDialog(
            Frame parent, 
            boolean modal, 
            MainWindowActions commandHandler,
            ResultPanel callbackPanel,
            List<StockAid> stockAids,
            boolean selectOnly) 
    {
        super(parent, modal);
        this.commandHandler = commandHandler;
        this.callbackPanel = callbackPanel;
        this.stockAids = stockAids;
        this.selectOnly = selectOnly;
        selectionMade = false;
        buildUI();
        if(selectOnly) {
            // Replaces the title buildUI set, but only in select-only mode.
            setTitle(guiLabels.getString("SELECT_EXPENSE_ACCOUNT_DIALOG_TITLE"));
        }
        loadExpenseAccounts();
        new ExpenseAccountDocumentListener(this);
        // Enter triggers OK, which does nothing while OK is disabled, as it is until a real
        // account is picked.
        getRootPane().setDefaultButton(okButton);
    }
    
    
    /**
     * Creates all components, wires their listeners to this dialog's handlers, and lays out the
     * account row above the button row before packing.
     */
    private void buildUI() {
        accountPanel = new JPanel();
        accountLabel = new JLabel();
        accountCombo = new JComboBox();
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();

        // layout
        setTitle(guiLabels.getString("DELETE_STOCK_ITEM_DIALOG_TITLE"));
        setModal(true);
        // Closing the window is routed through a listener built on this dialog.
        addWindowListener(new ReceivablesWindowCloseListener(this));
        getContentPane().setLayout(new GridBagLayout());

        // panel
        accountPanel.setPreferredSize(new Dimension(330, 50));
        accountPanel.setLayout(new GridBagLayout());
        accountLabel.setText(guiLabels.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL")
                + ":");
        GridBagConstraints agridBagConstraints = new GridBagConstraints();
        agridBagConstraints.gridx = 0;
        agridBagConstraints.gridy = 0;
        agridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        agridBagConstraints.anchor = GridBagConstraints.WEST;
        agridBagConstraints.insets = new Insets(10, 10, 0, 0);
        accountPanel.add(accountLabel, agridBagConstraints);

        accountCombo.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        accountCombo.setMinimumSize(new java.awt.Dimension(150, 24));
        accountCombo.setPreferredSize(new java.awt.Dimension(150, 24));
        // Each selection change runs onAccountChanged, which recomputes whether OK is enabled.
        accountCombo.addActionListener(new DialogAccountChangeListener(this));
        GridBagConstraints bgridBagConstraints = new GridBagConstraints();
        bgridBagConstraints.gridx = 1;
        bgridBagConstraints.gridy = 0;
        bgridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        bgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        bgridBagConstraints.weightx = 1.0;
        bgridBagConstraints.insets = new Insets(10, 10, 0, 10);
        accountPanel.add(accountCombo, bgridBagConstraints);

        GridBagConstraints cgridBagConstraints = new GridBagConstraints();
        cgridBagConstraints.gridx = 0;
        cgridBagConstraints.gridy = 0;
        cgridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        cgridBagConstraints.anchor = GridBagConstraints.WEST;
        cgridBagConstraints.weightx = 1.0;
        getContentPane().add(accountPanel, cgridBagConstraints);
        
        // buttons
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // Starts disabled because the combo starts on the placeholder at index 0.
        okButton.setEnabled(false);
        okButton.addActionListener(new DialogOkButtonListener(this));
        buttonPanel.add(okButton);       
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new DialogCancelListener(this));
        buttonPanel.add(cancelButton);
        GridBagConstraints dgridBagConstraints = new GridBagConstraints();
        dgridBagConstraints.gridx = 0;
        dgridBagConstraints.gridy = 1;
        dgridBagConstraints.gridwidth = 2;
        dgridBagConstraints.ipadx = 284;
        dgridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        dgridBagConstraints.insets = new Insets(6, 0, 5, 0);
        getContentPane().add(buttonPanel, dgridBagConstraints);
        pack();
    }

    /**
     * Builds the combo model from the global expense accounts, keeping only active ones and
     * sorting them in their natural order. The placeholder label is then put at index 0. For
     * example, 3 active accounts give a model of 4 entries, with the accounts at indexes 1 to 3.
     */
    private void loadExpenseAccounts() {
        ArrayList<Account> list = new ArrayList<Account>();
        // The raw double cast lets the settings' list be iterated as Account without a
        // compile-time check. A non-Account element would fail at run time.
        for (Account account : (List<Account>) (List) OMSClient.getGlobalSettings().getExpenseAccounts()) {
            if (account.isActive())
                list.add(account);
        }
        Collections.sort(list);
        DefaultComboBoxModel m = new DefaultComboBoxModel(list.toArray());
        m.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        accountCombo.setModel(m);
        accountCombo.setSelectedIndex(0);
    }
    
    /**
     * Returns Object because the selection may be the placeholder string rather than an Account.
     */
    public Object getSelectedAccount() {
        return accountCombo.getSelectedItem();
    }
    
    public boolean isSelectionMade() {
        return selectionMade;
    }
        
    /**
     * Enables OK only for index 1 and up. Both the placeholder (0) and no selection (-1) keep it
     * disabled.
     */
    public void updateOkButton() {
        okButton.setEnabled(accountCombo.getSelectedIndex()>0); 
    }
    
    private JButton okButton;
    private JButton cancelButton;
    private JComboBox accountCombo;
    private JLabel accountLabel;
    private JPanel buttonPanel;
    private JPanel accountPanel;
    
    /**
     * OK is disabled first so a second press cannot repeat the action before the dialog closes.
     */
    void onOk(ActionEvent evt) {
        okButton.setEnabled(false);
        if(!selectOnly) {
            // The trip id is taken from the first stock aid, so this path needs a non-empty
            // stockAids list. The cast to Account relies on OK being enabled only above index 0.
            commandHandler.showStockAidAccountCollection(
                    stockAids.get(0).getTripId(),
                    (Account)accountCombo.getSelectedItem(),
                    stockAids,
                    callbackPanel);
        } else {
            // Read by the caller through isSelectionMade after the dialog closes.
            selectionMade = true;
        }
        closeDialog(null);
    }

    
    /**
     * Perform operations that should be run when the window is shut down.
     */
    void closeDialog(WindowEvent evt) {
        // The parent is re-enabled and refocused before this dialog is hidden and disposed, so
        // control returns to it.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    
    
    /**
     * Cancel closes without setting selectionMade, so a select-only caller sees no choice.
     */
    final void onCancel(ActionEvent evt) {
        closeDialog(null);
    }
    
    final void onAccountChanged(ActionEvent evt) {
        updateOkButton();
    }

}
