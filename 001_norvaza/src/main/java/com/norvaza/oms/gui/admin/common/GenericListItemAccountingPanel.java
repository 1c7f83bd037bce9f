/*
 * Edits the accounting side of a saleable item: an income and an expense account, a vendor and a
 * client tax code, and a cost and a price. loadAccounts fills the four combos from the client's
 * global settings with active entries only, each list sorted. It must run before setItem, because
 * setItem and the id and tax-code setters only select entries already in a combo's model. setItem
 * then copies a Product's or Service's saved values in, first adding a saved but inactive account
 * or tax code so it can still be shown and selected. The getters read the selections and field
 * texts back out, and markEdited keeps the panel's valid flag tied to the two currency fields.
 */
package com.norvaza.oms.gui.admin.common;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.TaxCode;
import com.norvaza.oms.common.product.Product;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;
import com.norvaza.oms.gui.common.FilteredTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

/**
 * Panel that is embedded in the various list items panels to allow entry of the
 * various information on accounts, cost and price of list items.
 */
public class GenericListItemAccountingPanel
    extends OMSEntryPanel {

  /**
   * The Saleable last passed to setItem, readable by subclasses; null until setItem runs.
   */
  protected Saleable item;

  private JComboBox expenseAccountCombo;
  private JComboBox incomeAccountCombo;
  private JComboBox vendorTaxCodeCombo;
  private JComboBox clientTaxCodeCombo;
  private JLabel expenseAccountLabel;
  private JLabel incomeAccountLabel;
  private JLabel vendorTaxCodeLabel;
  private JLabel clientTaxCodeLabel;
  private JLabel costLabel;
  private JLabel priceLabel;
  private FilteredTextField costField;
  private FilteredTextField priceField;

  /**
   * initComponents has to run first because every later line uses the fields it creates. The same
   * document listener goes on both currency fields, and markEdited runs once at the end so the
   * valid flag matches the starting field texts instead of waiting for a first edit.
   */
  public GenericListItemAccountingPanel() {
    validProperty = "namePanel";
    initComponents();
    costField.setAutoAdvance(false);
    priceField.setAutoAdvance(false);
    costField.getDocument().addDocumentListener(documentListener);
    priceField.getDocument().addDocumentListener(documentListener);

    markEdited();
  }

  /**
   * The panel is valid only when both the cost and the price text match the currency pattern from
   * the labels bundle. String.matches needs the whole text to match, so a valid amount followed by
   * stray characters fails, and either field failing makes the whole panel invalid.
   */
  @Override
  public void markEdited() {
    setValid(costField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")) &&
             priceField.getText().matches(labels.getString("CURRENCY_VALID_ENTRY")));
  }

  /**
   * Retrieves the list of accounts and tax codes from the Global Settings cache and populates the
   * Income and Expense account combo boxes and both tax code combo boxes. These are also pre-sorted.
   */
  public void loadAccounts() {
    List<Account> incomeAccounts = new ArrayList<Account>();
    List<Account> expenseAccounts = new ArrayList<Account>();
    // This one listener instance is attached to both account combos further down; the tax-code
    // combos do not get it.
    ComboPopupListener comboListener = new ComboPopupListener(false, false);
    comboListener.setPopupWidth(0);

    // Inactive tax codes are dropped and the rest are put in TaxCode's natural order; the
    // resulting array feeds both tax-code combos.
    List<TaxCode> availTaxCodes = new ArrayList<TaxCode>();
    for (TaxCode taxCode : OMSClient.getGlobalSettings().getTaxCodes()) {
      if (taxCode.isActive()) {
        availTaxCodes.add(taxCode);
      }
    }
    Collections.sort(availTaxCodes);
    Object[] taxCodeArray = availTaxCodes.toArray();

    for (Account acct : OMSClient.getGlobalSettings().getIncomeAccounts()) {
      if (acct.isActive()) {
        incomeAccounts.add(acct);
      }
    }
    Collections.sort(incomeAccounts);
    // A DefaultComboBoxModel built from a non-empty array selects its first element, so after
    // loading, the first sorted active account is selected until a setter changes it.
    DefaultComboBoxModel m = new DefaultComboBoxModel(incomeAccounts.toArray());
    incomeAccountCombo.setModel(m);

    for (Account acct : OMSClient.getGlobalSettings().getExpenseAccounts()) {
      if (acct.isActive()) {
        expenseAccounts.add(acct);
      }
    }
    Collections.sort(expenseAccounts);
    DefaultComboBoxModel m1 = new DefaultComboBoxModel(expenseAccounts.toArray());
    expenseAccountCombo.setModel(m1);
    expenseAccountCombo.addPopupMenuListener(comboListener);
    incomeAccountCombo.addPopupMenuListener(comboListener);

    // Each tax-code combo gets its own model even though the contents match: a combo box model
    // holds the selection, so one shared model would force vendor and client to show the same
    // code, and an inactive code that setItem inserts into one combo would appear in the other as
    // well.
    DefaultComboBoxModel taxModel = new DefaultComboBoxModel(taxCodeArray);
    vendorTaxCodeCombo.setModel(taxModel);
    DefaultComboBoxModel taxModel2 = new DefaultComboBoxModel(taxCodeArray);
    clientTaxCodeCombo.setModel(taxModel2);
  }

  /**
   * Needs a selected item; with an empty model getSelectedItem returns null and getAccountId
   * throws a NullPointerException.
   */
  public long getIncomeAccountId() {
    Account a = (Account) incomeAccountCombo.getSelectedItem();
    return a.getAccountId();
  }

  /**
   * Scans the whole model and selects every index whose id matches, so with duplicate ids the last
   * match stays selected, and with no match the current selection is left unchanged. Example: a
   * model holding ids 4, 7 and 9 with accountId 7 selects index 1.
   */
  public void setIncomeAccountId(long accountId) {
    for (int i = 0; i < incomeAccountCombo.getModel().getSize(); i++) {
      Account a = (Account) incomeAccountCombo.getModel().getElementAt(i);
      if (a.getAccountId() == accountId) {
        incomeAccountCombo.setSelectedIndex(i);
      }
    }
  }

  /**
   * Same contract as getIncomeAccountId; returns 0 when the None entry is selected.
   */
  public long getExpenseAccountId() {
    Account a = (Account) expenseAccountCombo.getSelectedItem();
    return a.getAccountId();
  }

  /**
   * Same scan as setIncomeAccountId; passing 0 selects the None entry if addNoneExpenseAccount has
   * added it.
   */
  public void setExpenseAccountId(long accountId) {
    for (int i = 0; i < expenseAccountCombo.getModel().getSize(); i++) {
      Account a = (Account) expenseAccountCombo.getModel().getElementAt(i);
      if (a.getAccountId() == accountId) {
        expenseAccountCombo.setSelectedIndex(i);
      }
    }
  }

  /**
   * This method adds a None option as the first option to the Expense Account Combo Box
   */
  public void addNoneExpenseAccount() {
    // The placeholder carries id 0, so choosing None reads back as 0. It goes in at index 0, ahead
    // of the sorted accounts, and it lives only in the current model, so a later setModel on this
    // combo drops it.
    Account a = new Account(0L, "None", 0);
    expenseAccountCombo.insertItemAt(a, 0);
    expenseAccountCombo.setSelectedIndex(0);
  }

  /**
   * Returns the one-character code of the selected tax code; like the account getters it needs a
   * selection.
   */
  public char getVendorTaxCode() {
    TaxCode t = (TaxCode) vendorTaxCodeCombo.getSelectedItem();
    return t.getTaxCode();
  }

  /**
   * Matches on the char code alone; with no match the selection stays as it was.
   */
  public void setVendorTaxCode(char taxCode) {
    for (int i = 0; i < vendorTaxCodeCombo.getModel().getSize(); i++) {
      TaxCode t = (TaxCode) vendorTaxCodeCombo.getModel().getElementAt(i);
      if (t.getTaxCode() == taxCode) {
        vendorTaxCodeCombo.setSelectedIndex(i);
      }
    }
  }

  public char getClientTaxCode() {
    TaxCode t = (TaxCode) clientTaxCodeCombo.getSelectedItem();
    return t.getTaxCode();
  }

  /**
   * Same char-matching scan as setVendorTaxCode, applied to the client combo.
   */
  public void setClientTaxCode(char taxCode) {
    for (int i = 0; i < clientTaxCodeCombo.getModel().getSize(); i++) {
      TaxCode t = (TaxCode) clientTaxCodeCombo.getModel().getElementAt(i);
      if (t.getTaxCode() == taxCode) {
        clientTaxCodeCombo.setSelectedIndex(i);
      }
    }
  }

  /**
   * The cost field holds the vendor price; this getter and setVendorPrice convert between its text
   * and BigDecimal through OMSUtil.
   */
  public BigDecimal getVendorPrice() {
    return OMSUtil.getBigDecimal(costField.getText());
  }

  public void setVendorPrice(BigDecimal vendorPrice) {
    costField.setText(OMSUtil.getStringDecimalFormat(vendorPrice));
  }

  /**
   * The price field holds the client price and is converted the same way.
   */
  public BigDecimal getClientPrice() {
    return OMSUtil.getBigDecimal(priceField.getText());
  }

  public void setClientPrice(BigDecimal clientPrice) {
    priceField.setText(OMSUtil.getStringDecimalFormat(clientPrice));
  }

  /**
   * This method is used to construct and initialize the fields on the Items whose saved values
   * may return inactive options in the various combos
   * @param item the Saleable object to display.
   */
  public void setItem(Saleable item) {
    // Depends on loadAccounts having filled the combos, since each setter below only selects
    // entries already present.
    this.item = item;

    // A Product sets the expense account, vendor tax code and cost here. A Service has no vendor
    // tax code or cost and may lack an expense account. Any other Saleable only gets the income
    // account, client tax code and price that follow this branch.
    if (item instanceof Product) {
      Product p = (Product) item;

      Account expAcc = settings.getExpenseAccount(p.getExpenseAccountId());
      // An inactive saved account is missing from the list loadAccounts built, so the expense list
      // is rebuilt with it added. Without this the setter below would find no match, the first
      // active account would stay selected, and getExpenseAccountId would return a different id
      // than the saved one.
      if (!expAcc.isActive()) {
        addAccountOption(2, expAcc);
      }
      setExpenseAccountId(p.getExpenseAccountId());
      TaxCode vendorTax = settings.getTaxCode(p.getVendorTaxCode());

      // An inactive vendor tax code goes at the top of the list rather than in sorted order. It
      // has to be inserted before setVendorTaxCode runs, or the search cannot find it.
      if (!vendorTax.isActive()) {
        ((DefaultComboBoxModel) vendorTaxCodeCombo.getModel()).insertElementAt(vendorTax, 0);
      }
      setVendorTaxCode(p.getVendorTaxCode());
      setVendorPrice(p.getVendorPrice());
    } else if (item instanceof Service) {
      // None is added before anything else, so a Service whose expense account id is null is left
      // with None selected and reads back as 0.
      addNoneExpenseAccount();
      Service s = (Service) item;
      if (s.getExpenseAccountId() != null) {
        Account expAcc = settings.getExpenseAccount(s.getExpenseAccountId());
        if (!expAcc.isActive()) {
          addAccountOption(2, expAcc);
        }
        setExpenseAccountId(s.getExpenseAccountId().longValue());
      }
      // Hides the vendor tax code and cost controls and sets the cost text to 0, so getVendorPrice
      // reads zero for a Service.
      setVendorFieldsVisible(false);
    }

    // Income account and client tax code are restored for every Saleable the same way as the
    // expense side: an inactive saved value is added first, then the saved value is selected.
    Account incAcc = settings.getIncomeAccount(item.getIncomeAccountId());
    if (!incAcc.isActive()) {
      addAccountOption(1, incAcc);
    }
    setIncomeAccountId(item.getIncomeAccountId());
    TaxCode clientTax = settings.getTaxCode(item.getClientTaxCode());
    if (!clientTax.isActive()) {
      ((DefaultComboBoxModel) clientTaxCodeCombo.getModel()).insertElementAt(clientTax, 0);
    }
    setClientTaxCode(item.getClientTaxCode());
    setClientPrice(item.getClientPrice());
  }

  public JComboBox getExpenseAccountCombo() {
    return expenseAccountCombo;
  }

  public JComboBox getIncomeAccountCombo() {
    return incomeAccountCombo;
  }

  /**
   * This method is used to hide the fields that pertain to Products for Service Items when
   * loading. It also sets the cost to 0.
   * @param visible true to leave the fields visible, false if not.
   */
  public void setVendorFieldsVisible(boolean visible) {
    // The cost text is set to 0 whatever the argument, so a call with true also clears any cost
    // already entered.
    vendorTaxCodeCombo.setVisible(visible);
    costField.setVisible(visible);
    vendorTaxCodeLabel.setVisible(visible);
    costLabel.setVisible(visible);
    costField.setText("0");
  }

  /**
   * This method is used to add specific Account Options to the Expense and Income Account Combos
   * that are inactive, but might have been selected for this item previously
   * @param type 1 to update the Income Account Combo, 2 to update the Expense Account Combo
   * @param expAcc the Account Option to add to the Combo.
   */
  private void addAccountOption(int type, Account expAcc) {

    // Each branch empties the old model and replaces it with a new one holding the active accounts
    // from the global settings plus the given account, sorted by Account's natural order. The new
    // model selects its first element, and any type other than 1 or 2 changes nothing.
    if (type == 1) {
      ((DefaultComboBoxModel) incomeAccountCombo.getModel()).removeAllElements();
      List<Account> list = new ArrayList<Account>();
      for (Account renewAccount : OMSClient.getGlobalSettings().getIncomeAccounts()) {
        if (renewAccount.isActive()) {
          list.add(renewAccount);
        }
      }
      list.add(expAcc);
      Collections.sort(list);
      DefaultComboBoxModel m1 = new DefaultComboBoxModel(list.toArray());
      incomeAccountCombo.setModel(m1);
    } else if (type == 2) {
      ((DefaultComboBoxModel) expenseAccountCombo.getModel()).removeAllElements();
      List<Account> list = new ArrayList<Account>();
      for (Account renewAccount : OMSClient.getGlobalSettings().getExpenseAccounts()) {
        if (renewAccount.isActive()) {
          list.add(renewAccount);
        }
      }
      list.add(expAcc);
      Collections.sort(list);
      DefaultComboBoxModel m1 = new DefaultComboBoxModel(list.toArray());
      expenseAccountCombo.setModel(m1);
    }

  }

  /**
   * Lays out three columns, each with a label above its control: accounts in column 0, tax codes
   * in column 1, and cost and price in column 2. Rows 0 and 1 hold the expense, vendor tax and
   * cost controls; rows 2 and 3 hold the income, client tax and price controls.
   */
  private void initComponents() {
    expenseAccountLabel = new JLabel();
    expenseAccountCombo = new JComboBox();
    incomeAccountLabel = new JLabel();
    incomeAccountCombo = new JComboBox();
    vendorTaxCodeLabel = new JLabel();
    vendorTaxCodeCombo = new JComboBox();
    clientTaxCodeLabel = new JLabel();
    clientTaxCodeCombo = new JComboBox();
    // Cost and price are built with the same filter arguments, so both accept the same characters.
    costField = new FilteredTextField(new TextInputFilter(10, labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")
        ));
    priceField = new FilteredTextField(new TextInputFilter(10,
                                                                      labels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
    costLabel = new JLabel();
    priceLabel = new JLabel();
    GridBagConstraints gridBagConstraints;

    // Giving the same minimum, maximum and preferred size keeps the panel at 500 by 72 in any
    // layout that honours those sizes.
    setMaximumSize(new Dimension(500, 72));
    setMinimumSize(new Dimension(500, 72));
    setPreferredSize(new Dimension(500, 72));
    setRequestFocusEnabled(false);
    setLayout(new GridBagLayout());

    expenseAccountLabel.setText(labels.getString("LIST_ITEM_EXPENSE_ACCOUNT_LABEL"
        ));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 0, 5, 10);
    add(expenseAccountLabel, gridBagConstraints);

    expenseAccountCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    // Null maximum and minimum sizes let the combo's look and feel compute them, while the
    // preferred size fixes its starting width at 250.
    expenseAccountCombo.setMaximumSize(null);
    expenseAccountCombo.setMinimumSize(null);
    expenseAccountCombo.setPreferredSize(new Dimension(250, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 0, 10);
    add(expenseAccountCombo, gridBagConstraints);

    incomeAccountLabel.setText(labels.getString("LIST_ITEM_INCOME_ACCOUNT_LABEL"
        ));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
    // The top inset of 10 on the row-2 labels puts a gap between the income and client group and
    // the row above.
    gridBagConstraints.insets = new Insets(10, 0, 5, 10);
    add(incomeAccountLabel, gridBagConstraints);

    incomeAccountCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    incomeAccountCombo.setMaximumSize(null);
    incomeAccountCombo.setMinimumSize(null);
    incomeAccountCombo.setPreferredSize(new Dimension(250, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 0, 5, 10);
    add(incomeAccountCombo, gridBagConstraints);

    vendorTaxCodeLabel.setText(labels.getString("LIST_ITEM_MFR_TAX_CODE_LABEL"
        ));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 10, 5, 0);
    add(vendorTaxCodeLabel, gridBagConstraints);

    vendorTaxCodeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    vendorTaxCodeCombo.setMaximumSize(null);
    vendorTaxCodeCombo.setMinimumSize(null);
    vendorTaxCodeCombo.setPreferredSize(new Dimension(200, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    add(vendorTaxCodeCombo, gridBagConstraints);

    clientTaxCodeLabel.setText(labels.getString("LIST_ITEM_CLIENT_TAX_CODE_LABEL"
        ));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 10, 5, 0);
    add(clientTaxCodeLabel, gridBagConstraints);

    clientTaxCodeCombo.setFont(new Font("Dialog", Font.PLAIN, 12));
    clientTaxCodeCombo.setMaximumSize(null);
    clientTaxCodeCombo.setMinimumSize(null);
    clientTaxCodeCombo.setPreferredSize(new Dimension(200, 23));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 10);
    add(clientTaxCodeCombo, gridBagConstraints);

    costField.setPreferredSize(new Dimension(100, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    add(costField, gridBagConstraints);

    priceField.setPreferredSize(new Dimension(100, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 10, 0, 0);
    add(priceField, gridBagConstraints);

    costLabel.setText(labels.getString("LIST_ITEM_COST_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 10, 5, 0);
    add(costLabel, gridBagConstraints);

    priceLabel.setText(labels.getString("LIST_ITEM_PRICE_LABEL"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(10, 10, 5, 0);
    add(priceLabel, gridBagConstraints);

  }


}
