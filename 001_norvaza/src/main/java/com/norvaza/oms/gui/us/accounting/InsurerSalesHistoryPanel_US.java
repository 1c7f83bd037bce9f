/*
 * Adapts the insurer sales history panel to US insurers. The insurer combo is filled with active
 * insurers split by claim tracking, and the type combo lists a localized name for each configured
 * AR transaction type. Each payment row gets a context menu whose items depend on transaction
 * type, the current user's privileges and the amount still open for the panel's insurer. The menu
 * actions receive this panel and the caller's callback, and showErrorMessage gives them a warning
 * dialog on the main frame.
 */
package com.norvaza.oms.gui.us.accounting;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.accounting.InsurerDisplayableARTransaction;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.InsurerSalesHistoryPanel;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.us.claims.InsurerListCellRenderer;

import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Insurer Sales History Panel
 */
public class InsurerSalesHistoryPanel_US extends InsurerSalesHistoryPanel {

    public InsurerSalesHistoryPanel_US(MainWindowActions controller) {
        super(controller);
        insurerCombo.setRenderer(new InsurerListCellRenderer());
    }

    @Override
    protected void populateInsurerCombo() {
        // Same ordering as the payment entry panel: sorted active non-tracking insurers, then
        // sorted active tracking insurers, with a placeholder of id 0 put in front and selected.
        List<Insurer> publicInsurers = new LinkedList<>();
        List<Insurer> nonClaimInsurers = new LinkedList<>();
        List<Insurer> claimInsurers = new LinkedList<>();

        for (Insurer insurer : settings.getPublicInsurers().values()) {
            Insurer_US theInsurer = (Insurer_US) insurer;

            if (insurer.isActive()) {
                if (!theInsurer.isTrackClaims()) {
                    nonClaimInsurers.add(insurer);
                } else if (theInsurer.isTrackClaims()) {
                    claimInsurers.add(theInsurer);
                }
            }
        }

        Collections.sort(nonClaimInsurers);
        Collections.sort(claimInsurers);

        publicInsurers.addAll(nonClaimInsurers);
        publicInsurers.addAll(claimInsurers);

        Insurer_US theInsurer = new Insurer_US();
        theInsurer.setId(0L);
        theInsurer.setTrackClaims(false);
        theInsurer.setName(labels.getString("PLEASE_SELECT_LABEL"));

        publicInsurers.add(0, theInsurer);
        
        DefaultComboBoxModel<Insurer> InsurerCombo1 = new DefaultComboBoxModel(publicInsurers.toArray());

        insurerCombo.setModel(InsurerCombo1);
        insurerCombo.setSelectedIndex(0);
    }

    /**
     * Populates Transaction Type Combo Box.
     */
    @Override
    protected void populateTypeCombo() {
        List<String> transactionTypes = new LinkedList<>();
        // Labels are looked up by type code, so a code of 3 reads key AR_TRANSACTION_TYPE_3; the
        // order follows the constant array and the first type starts selected.
        for (int i = 0; i < OMSConstants.AR_TRANSACTION_TYPES.length; i++) {
            int type = OMSConstants.AR_TRANSACTION_TYPES[i];
            transactionTypes.add(labels.getString(
                    "AR_TRANSACTION_TYPE_" + type)); //NON-NLS
        }
        DefaultComboBoxModel InsurerCombo = new DefaultComboBoxModel(
                transactionTypes.toArray());
        typeCombo.setModel(InsurerCombo);
        typeCombo.setSelectedIndex(0);
    }

    @Override
    protected void buildPaymentMenu(final ARTransaction transaction, final ResultCallback callback) {
        JMenuItem menuItem = new JMenuItem(labels.getString("EDIT_PAYMENT_DETAILS_MENU_ITEM"), OMSClient.loadIcon("EDIT_MENU_ICON")); //NON-NLS
        JMenuItem deleteMenuItem = new JMenuItem(labels.getString("DELETE_PAYMENT_MENU_ITEM"), OMSClient.loadIcon("DELETE_MENU_ICON")); //NON-NLS

        // Without privilege 20, both items are added disabled and with no listener.
        if (controller.getCurrentUser().hasPrivilege(20L)) {
            menuItem.addActionListener(new EditTransactionAction(this, transaction, callback));
            deleteMenuItem.addActionListener(new DeletePaymentAction(this, transaction, callback));
        } else {
            menuItem.setEnabled(false);
            deleteMenuItem.setEnabled(false);
        }

        // For type 13 the edit listener is swapped for one that only reports that the transaction
        // cannot be edited; without privilege 20 the item stays disabled, since nothing here
        // enables it again.
        if (transaction.getTransactionType() == 13) {
            for (final ActionListener actionListener : menuItem.getActionListeners()) {
                menuItem.removeActionListener(actionListener);
            }
            menuItem.addActionListener(new ClawbackNotEditableAction(this));
        }
        popupMenu.add(menuItem);
        // Type 13 transactions never get a delete item.
        if (transaction.getTransactionType() != 13) {
            popupMenu.add(deleteMenuItem);
        }
        menuItem = new JMenuItem(labels.getString("ISSUE_REFUND_MENU_ITEM"));
        // A refund needs type 3, privilege 25, and an open third-party amount above zero, or any
        // non-zero open amount when refunding fully applied payments is turned on. For example, an
        // open amount of -20.00 qualifies only with that setting, and 0 never does.
        if (transaction.getTransactionType() == 3
                && controller.getCurrentUser().hasPrivilege(25L)
                && (transaction.getOpenThirdPartyAmount(insurer).compareTo(BigDecimal.ZERO) > 0
                || (transaction.getOpenThirdPartyAmount(insurer).compareTo(BigDecimal.ZERO) != 0
                && OMSClient.isRefundFullyAppliedPayments()))) {
            menuItem.addActionListener(new RefundTransactionAction(this, transaction, callback));
        } else {
            menuItem.setEnabled(false);
        }

        // Type 13 with privilege 25 enables the item again after the check above disabled it, and
        // clearing the listeners first leaves only the not-refundable action attached.
        if (transaction.getTransactionType() == 13
                && controller.getCurrentUser().hasPrivilege(25L)) {
            menuItem.setEnabled(true);
            for (final ActionListener actionListener : menuItem.getActionListeners()) {
                menuItem.removeActionListener(actionListener);
            }
            menuItem.addActionListener(new ClawbackNotRefundableAction(this));
        }

        popupMenu.add(menuItem);

        JMenuItem applyInvoiceMenuItem = new JMenuItem(labels.getString("APPLY_TO_INVOICE_MENU_ITEM"));
        // Applying to an invoice needs a type 3 transaction with a positive open amount.
        if (transaction.getTransactionType() == 3
                && transaction.getOpenThirdPartyAmount(insurer).compareTo(BigDecimal.ZERO) > 0) {
            applyInvoiceMenuItem.addActionListener(new ApplyPaymentToInvoiceAction(this, transaction, callback));
        } else {
            applyInvoiceMenuItem.setEnabled(false);
        }
        popupMenu.add(applyInvoiceMenuItem);

        JMenuItem applyClaimMenuItem = new JMenuItem(labels.getString("APPLY_TO_CLAIM_MENU_ITEM"));
        // Type 13 with a positive open amount gets ClawbackAction; type 3 with a positive open
        // amount gets claim application only when the panel's insurer is an Insurer_US that tracks
        // claims; every other case is disabled.
        if (transaction.getTransactionType() == 13
                && transaction.getOpenThirdPartyAmount(insurer).compareTo(BigDecimal.ZERO) > 0) {
            applyClaimMenuItem.addActionListener(new ClawbackAction(this, callback));
        } else if (transaction.getTransactionType() == 3
                && transaction.getOpenThirdPartyAmount(insurer).compareTo(BigDecimal.ZERO) > 0
                && insurer instanceof Insurer_US
                && ((Insurer_US) insurer).isTrackClaims()) {
            applyClaimMenuItem.addActionListener(new ClaimTransactionAction(this, transaction, callback));
        } else {
            applyClaimMenuItem.setEnabled(false);
        }

        popupMenu.add(applyClaimMenuItem);

        // History and print items are added for every transaction type.
        menuItem = createHistoryMenuItem(transaction);
        popupMenu.add(menuItem);
        menuItem = createPrintMenuItem(transaction);
        popupMenu.add(menuItem);

        // The sync item needs an accounting system and type 3, and it casts the transaction to the
        // insurer-displayable type.
        if (settings.hasAccountingSystem()
                && 3 == transaction.getTransactionType()) {

            popupMenu.add(new JSeparator(SwingConstants.HORIZONTAL));
            popupMenu.add(createSyncMenuItem((InsurerDisplayableARTransaction) transaction));
        }

    }

    /**
     * Shows a warning-level dialog over the main application frame.
     */
    final void showErrorMessage(String errorMessage, String title) {
        GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), errorMessage, title, JOptionPane.WARNING_MESSAGE);
    }

}
