/*
 * Table that, for cells whose model reports data type 100, edits the row's CreditLine by choosing
 * an account from a combo box. All other cells get their editor from TotalRowTable. The list holds
 * one income account first, then every active expense account. The combo box preselects the line's
 * income account, or its expense account when no income ID is set. Account lookups go through the
 * one GlobalSettings object shared by the class.
 */
package com.norvaza.oms.gui.common;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.gui.OMSClient;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.table.TableCellEditor;

public class AccountEditorTable extends TotalRowTable {

    /**
     * Read once when the class loads, so every table uses the same settings object.
     */
    protected static GlobalSettings settings = OMSClient.getGlobalSettings();

    public AccountEditorTable() {
        super();

        addMouseListener(new TableClickListener(this));
    }

    @Override
    protected TableCellEditor createEditor(TypedTableModel tableModel, int row, int col) {
        switch (tableModel.getCellDataType(row, col)) {
        case 100:
            CreditLine creditLine = (CreditLine) tableModel.getItemAt(row);

            ArrayList<Account> accounts = new ArrayList<Account>();

            // When the line's original income ID is 0 and income account 0 is inactive, an active
            // substitute is searched for; otherwise the original income account is listed even if
            // it is inactive.
            if (creditLine.getOrigIncomeAccountID() == 0
                    && !settings.getIncomeAccount(0).isActive()) {
                // Figure out which income account is active and add it first.
                boolean found = false;
                // The loop stops after the first active income account is added; if none is
                // active, only expense accounts are offered.
                for (Iterator<Account> iter = settings.getIncomeAccounts()
                        .iterator(); iter.hasNext()
                        && accounts.isEmpty();) {
                    Account account = iter.next();
                    if (account.isActive() && !found) {
                        accounts.add(account);
                        found = true;
                    }
                }
            } else {
                accounts.add(settings.getIncomeAccount(creditLine
                        .getOrigIncomeAccountID()));
            }

            // Then all the expense accounts.
            for (Account account : settings.getExpenseAccounts()) {
                if (account.isActive()) {
                    accounts.add(account);
                }
            }

            JComboBox<Object> accountChooser = new JComboBox<Object>(
                    accounts.toArray());
            if (creditLine.getIncomeAccountID() != null) {
                accountChooser.setSelectedItem(settings
                        .getIncomeAccount(creditLine.getIncomeAccountID()));
            } else {
                accountChooser.setSelectedItem(settings
                        .getExpenseAccount(creditLine.getExpenseAccountID()));
            }
            accountChooser.setFont(GuiConstants.plainFont);
            cellEditor = new DefaultCellEditor(accountChooser);
            break;
        default:
            cellEditor = super.createEditor(tableModel, row, col);
            break;
        }
        return cellEditor;
    }

}
