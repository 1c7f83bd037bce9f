/*
 * Table model for a credit's lines, laid out as one row per credit line, then one per credit tax,
 * then a totals row. It takes a snapshot of the credit's lines and rebuilds it on each property
 * change from the credit. Edits to amount paid, selection and credit amount update the line and a
 * map of selected lines keyed by line memo, then notify the credit's observers. For example, with
 * 3 lines and 2 taxes, rows 0 to 2 are lines, 3 and 4 are taxes and row 5 holds the totals.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.Credit;
import com.norvaza.oms.common.accounting.CreditLine;
import com.norvaza.oms.common.accounting.Tax;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class CreditLineTableModel extends TypedTableModel
  implements PropertyChangeListener
{
  public static final int ACCOUNT_DATA_TYPE = 100;
  public static final int ITEM_COLUMN = 0;
  public static final int QUANTITY_COLUMN = 1;
  public static final int CREDIT_ACCOUNT_COLUMN = 2;
  public static final int INVOICE_AMOUNT_COLUMN = 3;
  public static final int AMOUNT_PAID_COLUMN = 4;
  public static final int SELECT_COLUMN = 5;
  public static final int CREDIT_AMOUNT_COLUMN = 6;
  public static final int TAX_CODE_COLUMN = 7;
  /**
   * The model registers itself as a property change listener on the credit. It then takes its
   * first snapshot of the lines, so the line rows exist only after refreshLines runs.
   */
  public CreditLineTableModel(ResourceBundle bundle, Credit credit)
  {
    this.settings = OMSClient.getGlobalSettings();
    this.bundle = bundle;
    this.credit = credit;
    this.columnNames = new Vector();
    this.columnNames.add(bundle.getString("ITEM_COLUMN_LABEL"));
    this.columnNames.add(bundle.getString("QUANTITY_SOLD_COLUMN_LABEL"));
    this.columnNames.add(bundle.getString("CREDIT_ACCOUNT_COLUMN_LABEL"));
    this.columnNames.add(bundle.getString("INVOICE_AMOUNT_COLUMN_LABEL"));
    this.columnNames.add(bundle.getString("AMOUNT_PAID_COLUMN_LABEL"));
    this.columnNames.add("");
    this.columnNames.add(bundle.getString("CREDIT_AMOUNT_COLUMN_LABEL"));
    this.columnNames.add(bundle.getString("TAX_CODE_COLUMN_LABEL"));
    setDataVector((Object[][])null, this.columnNames.toArray());
    
    credit.addPropertyChangeListener(this);
    
    refreshLines();
  }
  
  /**
   * Until refreshLines sets lines, this reports just the totals row. Tax rows are counted from the
   * credit each time, so they follow the credit's current taxes.
   */
  public int getRowCount() {
    int lineAmount = this.lines != null ? this.lines.size() + this.credit.getCreditTaxes(this.settings).size() + 1 : 1;
    return lineAmount;
  }
  
  public Object getValueAt(int rowIndex, int columnIndex) {
    Object returnValue = null;
    if (rowIndex < this.lines.size()) {
      if (this.linesArray != null) {
        CreditLine line = (CreditLine)this.linesArray[rowIndex];
        switch (columnIndex) {
        case 0:
          returnValue = line.getCreditLineMemo();
          break;
        case 1:
          returnValue = new Long(line.getOrigQuantitySold());
          break;
        case 2:
          // The income account wins if both IDs are set. If neither is set, the cell shows
          // nothing.
          if (line.getIncomeAccountID() != null)
            returnValue = this.settings.getIncomeAccount(line.getIncomeAccountID().intValue()).getAccountName();
          else if (line.getExpenseAccountID() != null) {
            returnValue = this.settings.getExpenseAccount(line.getExpenseAccountID().intValue()).getAccountName();
          }
          break;
        case 3:
          returnValue = line.getOrigInvoiceAmount() != null ? line.getOrigInvoiceAmount() : Integer.valueOf(0);
          break;
        case 4:
          returnValue = line.getOrigAmountPaid() != null ? line.getOrigAmountPaid() : null;
          break;
        case 5:
          // Selection is looked up by memo, so lines sharing a memo share one selection state.
          returnValue = Boolean.valueOf(getSelectedLines().get(line.getCreditLineMemo()) != null);
          break;
        case 6:
          returnValue = line.getCreditLineAmount() != null ? line.getCreditLineAmount() : null;
          break;
        case 7:
          returnValue = line.getClientTaxCode();
        }
      }
    } else {
      int totalTaxLines = this.lines.size() + 
        this.credit.getCreditTaxes(this.settings).size();
      int numberOfLines = this.lines.size();
      // Past the line rows, the index equal to lines plus taxes is the totals row. Lower indexes
      // pick a tax by its offset from the first tax row.
      if (rowIndex == totalTaxLines) {
        switch (columnIndex) {
        case 0:
          returnValue = this.bundle.getString("CREDIT_TOTALS_LABEL");
          break;
        case 6:
          returnValue = this.credit.calculateTotal(this.settings);
        }
      } else {
        Tax line = (Tax)this.credit.getCreditTaxes(this.settings).toArray()[(rowIndex - numberOfLines)];
        switch (columnIndex) {
        case 0:
          returnValue = line.getName();
          break;
        case 6:
          returnValue = this.credit.calculateTaxTotal(this.settings, line);
        }
      }
    }
    return returnValue;
  }
  
  public Object getItemAt(int index)
  {
    CreditLine cl = null;
    // Returns null for tax and totals rows and for out-of-range indexes.
    if ((this.lines != null) && (index >= 0) && (index < this.linesArray.length))
    {
      cl = (CreditLine)this.linesArray[index];
    }
    return cl;
  }
  
  public void removeLines(int[] rows)
  {
    // Every index refers to the same snapshot, because linesArray is not rebuilt inside the loop.
    // Removing several rows therefore does not shift later indexes. Indexes past the line rows are
    // skipped.
    for (int i = 0; i < rows.length; i++) {
      if (rows[i] < this.linesArray.length) {
        Object line = this.linesArray[rows[i]];
        
        this.selectedLines.remove(((CreditLine)line).getCreditLineMemo());
        this.credit.getCreditLines().remove((CreditLine)line);
      }
    }
    this.credit.notifyObservers();
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    boolean returnValue = false;
    
    if (rowIndex < this.lines.size()) {
      // Only credit line rows can be edited. The account column can be edited only when the
      // settings are not QBO.
      returnValue = ((this.linesArray[rowIndex] instanceof CreditLine)) && ((columnIndex == 0) || ((columnIndex == 2) && (!this.settings.isQBO())) || (columnIndex == 4) || (columnIndex == 6) || (columnIndex == 5));
    }
    
    return returnValue;
  }
  
  /**
   * A single click starts editing.
   */
  public int getClickCountToEdit()
  {
    return 1;
  }
  
  public void setValueAt(Object aValue, int rowIndex, int columnIndex)
  {
    // observers are notified even when the value is null or the column is not handled.
    CreditLine line = (CreditLine)this.linesArray[rowIndex];
    if (aValue != null) {
      switch (columnIndex) {
      case 2:
        Account account = (Account)aValue;
        if (account.getAccountType() == 1) {
          line.setIncomeAccountID(new Integer(String.valueOf(account.getAccountId())));
          line.setExpenseAccountID(null);
        } else {
          line.setExpenseAccountID(new Integer(String.valueOf(account.getAccountId())));
          line.setIncomeAccountID(null);
        }
        break;
      case 4:
        BigDecimal amountPaid = (BigDecimal)aValue;
        BigDecimal invoiceAmount = line.getOrigInvoiceAmount() != null ? line.getOrigInvoiceAmount() : BigDecimal.ZERO;
        
        // A payment below the invoice credits the rest and selects the line, e.g. invoice 100,
        // paid 30 gives credit 70. Paying it in full removes the line from the credit and the
        // selection. A larger payment changes nothing.
        if (amountPaid.compareTo(invoiceAmount) < 0) {
          line.setOrigAmountPaid(amountPaid);
          line.setCreditLineAmount(invoiceAmount.subtract(line.getOrigAmountPaid()));
          getSelectedLines().put(line.getCreditLineMemo(), line);
        }
        else if (amountPaid.compareTo(invoiceAmount) == 0) {
          getSelectedLines().remove(line.getCreditLineMemo());
          
          this.credit.getCreditLines().remove(line);
        }
        break;
      case 5:
        // Toggles the line: deselecting clears paid and credit amount, while selecting credits the
        // full invoice amount.
        if (getSelectedLines().get(line.getCreditLineMemo()) != null) {
          line.setOrigAmountPaid(null);
          line.setCreditLineAmount(null);
          getSelectedLines().remove(line.getCreditLineMemo());
        } else {
          line.setCreditLineAmount(line.getOrigInvoiceAmount());
          getSelectedLines().put(line.getCreditLineMemo(), line);
        }
        break;
      case 6:
        BigDecimal amount = (BigDecimal)aValue;
        // The credit is capped at invoice minus paid, with nulls counted as zero. E.g. invoice
        // 100, paid 30, entry 90 gives 70. A result of zero or less deselects the line and clears
        // its amounts.
        BigDecimal threshold = (line.getOrigInvoiceAmount() != null ? line.getOrigInvoiceAmount() : BigDecimal.ZERO).subtract(line.getOrigAmountPaid() != null ? line.getOrigAmountPaid() : BigDecimal.ZERO);
        
        line.setCreditLineAmount(amount.compareTo(threshold) < 0 ? amount : threshold);
        if (line.getCreditLineAmount().compareTo(BigDecimal.ZERO) > 0) {
          getSelectedLines().put(line.getCreditLineMemo(), line);
        } else {
          getSelectedLines().remove(line.getCreditLineMemo());
          line.setOrigAmountPaid(null);
          line.setCreditLineAmount(null);
        }
        
        break;
      default: break;
      }
    }
    this.credit.notifyObservers();
  }
  
  /**
   * Copies the credit's current lines into a fresh list and array, then tells the table that all
   * its data changed.
   */
  public void refreshLines() {
    this.lines = new ArrayList();
    this.lines.addAll(this.credit.getCreditLines());
    this.linesArray = this.lines.toArray();
    fireTableDataChanged();
  }
  
  public void propertyChange(PropertyChangeEvent evt)
  {
    refreshLines();
  }
  


  /**
   * Column 2 uses ACCOUNT_DATA_TYPE. The select column has a type only on line rows, so tax and
   * totals rows fall back to 0, as does column 0.
   */
  public int getCellDataType(int rowIndex, int columnIndex)
  {
    int dataType = 0;
    switch (columnIndex) {
    case 2:
      dataType = 100;
      break;
    case 1:
      dataType = 1003;
      break;
    case 3:
      dataType = 1001;
      break;
    case 4:
      dataType = 1001;
      break;
    case 6:
      dataType = 1002;
      break;
    case 7:
      dataType = 1028;
      break;
    case 5:
      if (rowIndex < this.lines.size())
        dataType = 1006;
      break;
    }
    return dataType;
  }
  
  /**
   * Emphasizes only the row right after the last credit line.
   */
  public boolean isEmphasized(int rowIndex, int columnIndex)
  {
    boolean isEmphasized = false;
    if (rowIndex == this.lines.size()) {
      isEmphasized = true;
    }
    return isEmphasized;
  }
  
  public int[] getColumnWidths()
  {
    return columnWidths; }
  
  /**
   * Widths follow the column order given by the column constants.
   */
  private static int[] columnWidths = { 200, 30, 150, 30, 30, 5, 30, 15 };
  protected Collection lines;
  protected Object[] linesArray;
  protected ResourceBundle bundle;
  protected GlobalSettings settings;
  private Vector columnNames;
  private Credit credit;
  
  public String getValidChars(int rowIndex, int columnIndex)
  {
    return null;
  }
  
  public void setAllSelected(boolean selected)
  {
    // Selecting all credits the full invoice amount only on lines not yet selected, so already
    // selected lines keep their edited amounts. Deselecting clears paid and credit amount on every
    // line.
    for (Iterator iter = this.credit.getCreditLines().iterator(); iter.hasNext();) {
      CreditLine line = (CreditLine)iter.next();
      if (selected) {
        if (this.selectedLines.get(line.getCreditLineMemo()) == null) {
          line.setCreditLineAmount(line.getOrigInvoiceAmount());
          this.selectedLines.put(line.getCreditLineMemo(), line);
        }
      } else {
        line.setOrigAmountPaid(null);
        line.setCreditLineAmount(null);
        this.selectedLines.remove(line.getCreditLineMemo());
      }
    }
    this.credit.notifyObservers();
  }
  
  private Map<String, CreditLine> selectedLines = new HashMap();
  

  /**
   * Returns the live map, so changes made by callers affect what the select column shows.
   */
  public Map<String, CreditLine> getSelectedLines()
  {
    return this.selectedLines;
  }
  
  public void setSelectedLines(Map<String, CreditLine> selectedLines) {
    this.selectedLines = selectedLines;
  }
  
  /**
   * Only credit line rows can be removed, not tax or totals rows.
   */
  public boolean isRowRemovable(int rowIndex)
  {
    return rowIndex < this.lines.size();
  }
  
  public void removeClickedRow(int rowIndex)
  {
    if (isRowRemovable(rowIndex)) {
      removeLines(new int[] { rowIndex });
    }
  }
}
