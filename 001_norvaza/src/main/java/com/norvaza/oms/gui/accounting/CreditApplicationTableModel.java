/*
 * Shows an editable table of the return-order credits that can be applied for one credit receiver.
 * Each row is either a return-order credit application or a refund. The checkbox is derived from a
 * positive amount: ticking it copies the amount from the matching entry in the return order, and
 * unticking sets it to zero. A typed amount is accepted only within the receiver's available
 * credit. After every edit the table refreshes and a returnApplications property change carries
 * the edited row. setReturnOrder must be called before any edit, and getSelectedApplications
 * returns the rows with a positive amount.
 */
package com.norvaza.oms.gui.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.accounting.CreditReceiver;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.returns.ReturnOrder;
import com.norvaza.oms.common.returns.ReturnOrderCreditApplication;
import com.norvaza.oms.gui.OMSClient;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

public class CreditApplicationTableModel
  extends com.norvaza.oms.gui.common.TypedTableModel
{
  /**
   * Column indexes in the same order as the header labels and columnWidths.
   */
  public static final int COL_SELECTED   = 0;
  public static final int COL_ID      = 1;
  public static final int COL_TYPE   = 2;
  public static final int COL_AMOUNT  = 3;

  protected static int[] columnWidths = {
    30,
    150,
    150,
    150};
  
  /**
   * Property name fired after each cell edit; listeners added through addChangeListener receive
   * the edited row as the new value.
   */
  public static final String RETURN_APPLICATIONS_PROPERTY = "returnApplications";
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
      
  private Vector columnNames;
  
  private List applications;
  
  /**
   * Array copy of applications made in refreshRows; all row lookups and getSelectedApplications
   * read this array.
   */
  private Object[] rowArray;


  private GlobalSettings globalSettings = OMSClient.getGlobalSettings();
  
  
  private ResourceBundle resourceBundle;
  
  private ReturnOrder returnOrder;
  
  private CreditReceiver creditReceiver;
  
  /**
   * Built only for insurer receivers; for a client receiver it stays null, and setValueAt uses the
   * client credit calculations instead.
   */
  private InsurerID insurerID;
  
  
  public CreditApplicationTableModel(ResourceBundle rb, CreditReceiver cr)
  {
    resourceBundle = rb;
    creditReceiver = cr;

    columnNames = new Vector();
    // The checkbox column has a blank header.
    columnNames.add("");
    columnNames.add(resourceBundle.getString("TRANSACTION_ID_COLUMN_LABEL"));
    columnNames.add(resourceBundle.getString("ORDER_TYPE_COLUMN_LABEL"));
    columnNames.add(resourceBundle.getString("AMOUNT_APPLIED_COLUMN_LABEL"));

    setDataVector((Object[][]) null,columnNames.toArray());
    
    // receiver type 0 is the client; any other type is an insurer
    if(creditReceiver.getType() != 0)
    {
      // Wraps the receiver's id, type and name in the key that setValueAt uses to look up this
      // insurer's credits and applications in the return order.
      insurerID = new InsurerID(creditReceiver.getId(), creditReceiver.getType(),
                                  creditReceiver.getName(), true);
    }
  }
  
  
  /**
   * Listeners registered here receive the returnApplications event fired by setValueAt.
   */
  public void addChangeListener(PropertyChangeListener listener)
  {
      changeSupport.addPropertyChangeListener(listener);
  }

  public void removeChangeListener(PropertyChangeListener listener)
  {
      changeSupport.removePropertyChangeListener(listener);
  }


  /**
   * Returns the number of rows in the model. A
   * <code>JTable</code> uses this method to determine how many rows it
   * should display.  This method should be quick, as it
   * is call by <code>JTable</code> quite frequently.
   *
   * @return the number of rows in the model
   */
  public int getRowCount()
  {
    return applications != null ? applications.size() : 0;
  }
  
  
  /**
   * Rebuilds the array copy and tells listening tables to redraw; with a null list the old array
   * stays, and getRowCount reports zero.
   */
  protected void refreshRows()
  {
    if(applications != null)
    {
      rowArray = applications.toArray();
    }
    
    fireTableDataChanged();
  }
  
  
  /**
   * The first call keeps the given list itself. Later calls append to that same list, so the first
   * caller's list grows too. The array copy is rebuilt either way.
   */
  public void addApplications(List applications)
  {
    if(this.applications != null)
    {
      this.applications.addAll(applications);
    } else
    {
      this.applications = applications;
    }
    
    refreshRows();
  }
  
  
  public Object getValueAt(int row, int column)
  {
    Object value = null;
    
    if(applications != null)
    {
      // Rows of any type other than the two handled below leave every cell null.
      Object obj = rowArray[row];
      
      if(obj instanceof ReturnOrderCreditApplication)
      {
        ReturnOrderCreditApplication application = (ReturnOrderCreditApplication) obj;
        
        switch(column)
        {
          case COL_SELECTED:
            // Checked exactly when the applied amount is above zero; no separate selected flag
            // exists.
            value = (application.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0);
            break;
          
          case COL_ID:
            value = application.getInvoiceNumber();
            break;

          case COL_TYPE:
            // Every credit application shows the localized AR_TRANSACTION_TYPE_1 label, and
            // refunds show AR_TRANSACTION_TYPE_4.
            value = resourceBundle.getString("AR_TRANSACTION_TYPE_1");
            break;
            
          case COL_AMOUNT:
            value = application.getAppliedAmount();
            break;
        }
      } else if(obj instanceof Refund)
      {
	Refund refund = (Refund) obj;
        
        switch(column)
        {
          case COL_SELECTED:
            value = (refund.getRefundAmount().compareTo(BigDecimal.ZERO) > 0);
            break;
          
          case COL_ID:
            value = refund.getRefundId();
            break;

          case COL_TYPE:
            value = resourceBundle.getString("AR_TRANSACTION_TYPE_4");
            break;
            
          case COL_AMOUNT:
            value = refund.getRefundAmount();
            break;
        }
      }
    }
    
    return value;
  }
  
  /**
   * Bounds-checked row lookup that returns null for a bad index or before any applications are
   * added.
   */
  public Object getApplication(int index)
  {
    Object result = null;

    if(applications != null)
    {
      if((index >= 0) && (index < rowArray.length))
      {
	result = rowArray[index];
      }
    }
    
    return result;
  }
  
  
  /**
   * Only the checkbox and amount columns accept edits.
   */
  public boolean isCellEditable(int row, int column)
  {
    return ((column == COL_SELECTED) || (column == COL_AMOUNT));
  }
  
  public void setValueAt(Object value, int row, int column)
  {
    Object obj = rowArray[row];

    
    // The limit for a typed amount is the whole return order's credit for this receiver: the
    // client credit when the receiver type is 0, otherwise the credits for insurerID. It is
    // computed on every edit, even for checkbox toggles that do not use it, so returnOrder must
    // already be set.
    BigDecimal availableAmount = creditReceiver.getType() == 0 ?
      returnOrder.calculateClientCredit(globalSettings) : returnOrder.calculateInsurerCredits(insurerID);
    
    if(obj instanceof ReturnOrderCreditApplication)
    {
      ReturnOrderCreditApplication application = (ReturnOrderCreditApplication) obj;

      switch(column)
      {
        case COL_SELECTED:
          // user wants to select or clear this application
          if(application.getAppliedAmount().compareTo(BigDecimal.ZERO) > 0)
          {
            application.setAppliedAmount(BigDecimal.ZERO);
          } else
          {
            // Selecting restores the amount from the return order's own application with the same
            // client order id, taken from the client list or this insurer's list. If none matches,
            // the amount is zero; if several match, the last one wins.
            BigDecimal availableCredits = BigDecimal.ZERO;

            for(Iterator iter = (creditReceiver.getType() == 0 ? returnOrder.getCreditApplications() :
              returnOrder.getInsurerCreditApplications(insurerID)).iterator(); iter.hasNext();)
            {
              ReturnOrderCreditApplication app = (ReturnOrderCreditApplication) iter.next();

              if(app.getClientOrderId() == application.getClientOrderId())
              {
                availableCredits = app.getAppliedAmount();
              }
            }

            application.setAppliedAmount(availableCredits);
          }
          break;

        case COL_AMOUNT:
          if(value != null)
          {
            // With 50.00 available, typing 30.00 applies 30.00, while 60.00, 0 or -5 set the
            // amount to zero. A null value leaves the amount unchanged, and the value must be a
            // BigDecimal or the cast throws.
            BigDecimal amount = ((BigDecimal)value);

            // If this is a positive amount and not more than the
            // available credit, assign it.  Otherwise reset to zero.
            if(((amount.compareTo(BigDecimal.ZERO) > 0)) && (amount.compareTo(availableAmount) <= 0))
            {
              application.setAppliedAmount(amount);
            } else
            {
              application.setAppliedAmount(BigDecimal.ZERO);
            }
          }
          break;
      }
    } else if(obj instanceof Refund)
    {
      Refund refund = (Refund) obj;
      
      switch(column)
      {
        case COL_SELECTED:
	  // user wants to select or clear this application
	  if(refund.getRefundAmount().compareTo(BigDecimal.ZERO) > 0)
	    refund.setRefundAmount(BigDecimal.ZERO);
	  else
  	  {
	      // Looks up the refund with the same id among the return order's client refunds for any
	      // receiver type; the amount is zero when none matches.
	      BigDecimal availableCredits = BigDecimal.ZERO;

	      for(Iterator iter = returnOrder.getClientRefunds().iterator(); iter.hasNext();)
	      {
		Refund app = (Refund) iter.next();

		if(app.getRefundId() == refund.getRefundId())
		  availableCredits = app.getRefundAmount();
	      }

	      refund.setRefundAmount(availableCredits);
	  }
	  break;

        case COL_AMOUNT:
	  if(value != null)
  	  {
	      // Refunds are capped by the same available amount as applications, so the 50.00 example
	      // above holds here too.
	      BigDecimal amount = ((BigDecimal)value);

	      // If this is a positive amount and not more than the
	      // available credit, assign it.  Otherwise reset to zero.
	      if(((amount.compareTo(BigDecimal.ZERO) > 0)) && (amount.compareTo(availableAmount) <= 0))
		refund.setRefundAmount(amount);
	      else
		refund.setRefundAmount(BigDecimal.ZERO);
	  }
	  break;
      }
    }
    
    // Every row is refreshed because the checkbox value comes from the amount. The old value is
    // null, so PropertyChangeSupport fires even when the row object is unchanged.
    fireTableDataChanged();
    changeSupport.firePropertyChange(RETURN_APPLICATIONS_PROPERTY, null, obj);
  }

  /**
   * Only the checkbox and amount columns get nonzero type codes; every other column returns 0.
   */
  public int getCellDataType(int row, int column)
  {
    int cellDataType = 0;
    
    switch(column)
    {
      case COL_SELECTED:
        cellDataType = 1006;
	break;     
      
      case COL_AMOUNT:
	cellDataType = 1002;
	break;
    }
  
    return cellDataType;
  }  


  public int[] getColumnWidths()
  {
    return columnWidths;  
  }


  /**
   * Every column reports Object.
   */
  public Class getColumnClass(int column)
  {
    Class columnClass;

    switch(column)
    {
      default:
        columnClass = Object.class;
    }

    return columnClass;
  }

  /**
   * Must be called before the first edit, because setValueAt reads this order for every change.
   */
  public void setReturnOrder(ReturnOrder newOrder)
  {
    returnOrder = newOrder;
  }

  /**
   * Walks the array copy in display order and keeps each row with a positive applied or refund
   * amount. The array exists only after addApplications has been called.
   */
  public List getSelectedApplications()
  {
    List results = new ArrayList();
    for(int ix=0; ix < rowArray.length; ix++)
    {
      if(rowArray[ix] instanceof ReturnOrderCreditApplication)
      {
	if(((ReturnOrderCreditApplication)rowArray[ix]).getAppliedAmount().compareTo(BigDecimal.ZERO) > 0)
	  results.add(rowArray[ix]);
      } else if(rowArray[ix] instanceof Refund)
      {
	if(((Refund)rowArray[ix]).getRefundAmount().compareTo(BigDecimal.ZERO) > 0)
	  results.add(rowArray[ix]);
      }
    }

    return results;
  }
}
