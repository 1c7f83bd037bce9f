package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.accounting.ClientPayment;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerOrderCoverage;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.accounting.ApplyPaymentDialog;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

/**
 * Table model for viewing and editing insurer coverage.
 */
public class InsurerCoverageTableModel2
    extends TypedTableModel implements ResultCallback, PropertyChangeListener
{
	/**
	 * Column indices; the constructor adds the column labels in this same order.
	 */
	final public int INSURER_COLUMN             = 0;
    final public int AUTHORIZATION_COLUMN        = 1;
	final public int AMOUNT_COLUMN              = 2;
    protected Vector columnNames;
	protected NumberFormat currencyFormat;
    
    /** The order for which this TableModel is displaying insurer coverage. */
    protected ClientOrder order;
    /** The client of the order. */
    protected Client client;
    /** The insurers of the client's active policies and of the order's coverage. */
    protected Collection insurers;
    /** An array of the insurers. */
    protected Object[] insurerArray;
    /** Used for internationalizing the table. */
    protected ResourceBundle bundle;
    /** TRUE if the table is editable; FALSE otherwise. */
    protected boolean editable;    
    /** TRUE if the table is editable even after an order has been delivered, otherwise FALSE. */
    protected boolean allowEditAfterDelivery;
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    
    /**
     * Constructs an InsurerCoverageTableModel2.
     *
     * @param bundle the bundle used for internationalizing the table.
     * @param order the order for which the insurer coverage is to be viewed or edited.
     * @param client the client of the order.
     * @param editable TRUE if the table can be edited; FALSE otherwise.
     * @param allowEditAfterDelivery TRUE if the table can be edited even after the order is delivered;
     *	FALSE otherwise.
     */
    public InsurerCoverageTableModel2(ResourceBundle bundle, ClientOrder order, Client client,
                                      boolean editable, boolean allowEditAfterDelivery)
    {
        super();
        
        this.bundle = bundle;
        this.editable = editable;
        this.allowEditAfterDelivery = allowEditAfterDelivery;
        columnNames = new Vector();
        columnNames.add(this.bundle.getString("INSURER_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("AUTHORIZATION_NO_COLUMN_LABEL"));
        columnNames.add(this.bundle.getString("COVERED_AMOUNT_COLUMN_LABEL"));
        // The row count comes from getRowCount, not this data vector. The insurers field stays
        // null until setClient runs, which keeps the count at 0 until then.
        setDataVector((Object[][]) null, columnNames.toArray());
        currencyFormat = NumberFormat.getCurrencyInstance();
        // The order must be set before setClient, which reads the order's insurer coverage.
        this.order = order;
        setClient(client);
        this.order.addPropertyChangeListener(this);
    }

    /**
     * Returns the number of insurers for this order.
     *
     * @return the number of insurers for this order.
     */
    public int getInsurerCount()
    {
        return this.order.getInsurers().size();
    }
    
    /**
     * Returns the number of rows in this model, which is the number of insurers plus rows for
     * total coverage, client payable, deposits, payments and amount due.
     *
     * @return the number of rows in this model.
     */
    public int getRowCount()
    {
    	// Insurer rows come first, then five summary rows. For example, two insurers give seven
    	// rows: insurers at 0 and 1, total coverage at 2, client payable at 3, deposits at 4,
    	// payments at 5 and amount due at 6.
    	return this.insurers != null ? insurers.size() + 5 : 0;
    }
    
    /**
     * Returns the value at the specified row and column.
     * @param row rowIndex
     * @param column columnIndex
     * @return the value at the specified row and column.
     */
    public Object getValueAt(int row,  int column)
    {
        Object value = null;
        Insurer insurer = null;
        InsurerOrderCoverage iCoverage = null;

        // Only insurer rows have an insurer. iCoverage stays null for an insurer without coverage
        // on this order, which leaves its authorization and amount cells blank.
        if (row < this.insurerArray.length)
        {
            insurer = (Insurer)this.insurerArray[row];
            iCoverage = this.order.getInsurerCoverage(insurer);
        }

        switch(column)
        {
            case INSURER_COLUMN:
            {
                if (row < this.insurerArray.length)
                {
                    value = insurer.getName();
                } else if (row == this.insurerArray.length)
                {
                   value = this.bundle.getString("TOTAL_COVERAGE_LABEL");
                } else if (row == this.insurerArray.length + 1)
                {
                   value = this.bundle.getString("CLIENT_PAYABLE_LABEL");
                } else if (isDepositRow(row))
                {
                   value = this.bundle.getString("DEPOSIT_PAID_LABEL");
                }
                else if (row == this.insurerArray.length + 3)
                {
                   value = this.bundle.getString("PAYMENTS_LABEL");
                } else if (row == this.insurerArray.length + 4)
                {
                   value = this.bundle.getString("AMOUNT_DUE_LABEL");
                }

                break;
            }
            case AUTHORIZATION_COLUMN:
            {
                if ((row < this.insurerArray.length) && iCoverage != null)
                {
                    value = iCoverage.getAuthorizationNo();
                }
                break;
            }
            case AMOUNT_COLUMN:
            {
                if (row < this.insurerArray.length)
                {
                    if (iCoverage != null)
                    {
                        value = iCoverage.getCoveredAmount().setScale(2);
                     }
                } else if (row == this.insurerArray.length)
                {
                        value = this.order.calculateTotalInsurerCoverage().setScale(2);
                    } else if (row == this.insurerArray.length + 1)
                    {
                        value = this.order.calculateClientPayable(OMSClient.getGlobalSettings()).setScale(2);
                    

                } else if (isDepositRow(row))
                {
                    value = this.order.calculateDepositPaid().setScale(2);
                } else if (row == this.insurerArray.length + 3)
                {
                	// The payments row sums client payments, any exchange credit, client credits
                	// and miscellaneous credits.
                	BigDecimal total = this.order.calculateClientPayments();
                	if (this.order.getExchangeCredit() != null)
                		total = total.add(this.order.getExchangeCredit());
                		// This runs whether or not an exchange credit exists; only the add above
                		// depends on it.
                		total = total.add(this.order.calculateClientCredits())
                		.add(this.order.calculateClientMiscCredits());
                		value = total.setScale(2);                	
                   
                } else if (row == this.insurerArray.length + 4)
                {
                	// The amount due is reduced by the exchange credit when there is one.
                	BigDecimal total = this.order.calculateAmountDue(OMSClient.getGlobalSettings());
                	if (this.order.getExchangeCredit() != null)
                		total = total.subtract(this.order.getExchangeCredit());
                    value = total.setScale(2);
                }
                
                break;
            }
        }

        return(value);
    }
    
    /**
     * Determines if the cell at the given row and column is editable.
     *
     * @param row the index of the row of the cell to check.
     * @param column the index of the column of the cell to check.
     * @return TRUE if the cell at the given row and column is editable; FALSE otherwise.
     */
    public boolean isCellEditable(int row, int column) {
        boolean result = false;
        // Only insurer rows in columns 1 and 2 can be edited, while the order is undelivered or
        // editing after delivery is allowed, and then only if the editable flag is set.
        if(((this.order.getDeliveryDate() == null)||allowEditAfterDelivery) &&
           (row < this.insurerArray.length)) {
            if(column > 0) {
                result = editable;
            }
        }
        return result;
    }
       
    /**
	 * Requests the client's payments when the deposit amount cell of an undelivered new aid or
	 * repair order is used.
	 *
	 * @param row the index of the row of the cell.
	 * @param column the index of the column of the cell.
	 */
    public void refreshAidCell(int row, int column) {
	    // Using the deposit amount cell of an undelivered new aid or repair order requests the
	    // client's payments. This model is the callback, so the result comes back through
	    // handleSuccess or handleError.
	    if((this.order.getDeliveryDate() == null) && isDepositRow(row) && (column == AMOUNT_COLUMN) &&
	       (this.order.isNewAidOrder() || this.order.isRepairOrder())) {
	        OMSClient.getGuiController().requestClientPayments(this.client.getId(), this);
	    }
	    if((row < this.getInsurerCount()) && (column == AUTHORIZATION_COLUMN)) {
	    }
	}
    
    /**
     * Sets the value at the specified row and column.
     * @param value the value to put in the table.
     * @param row the index of the row of the cell to set.
     * @param column the index of the column of the cell to set.
     */    
    public void setValueAt(Object value, int row, int column)
    {
		String authorizationNo = null;
		BigDecimal coveredAmount = BigDecimal.ZERO;

    	// null values are ignored
        if (value != null)
        {
	        // Values on summary rows change nothing, but observers are still notified below.
	        if (row < this.insurerArray.length)
	        {
	            // The same array element is used as InsurerID and as Insurer, so every entry must
	            // be both.
	            InsurerID insuredID = ((InsurerID)this.insurerArray[row]);
	            InsurerOrderCoverage iCoverage = this.order.getInsurerCoverage((Insurer)this.insurerArray[row]);
	
	            // Existing values seed the column that is not being edited, so editing one column
	            // keeps the other.
	            if (iCoverage != null)
	            {
	                authorizationNo = iCoverage.getAuthorizationNo();
	                coveredAmount = iCoverage.getCoveredAmount();
	           }
	            switch(column)
	            {
	                case AUTHORIZATION_COLUMN:
	                {
	                    authorizationNo = (String)value;
	                    break;
	                }
	                case AMOUNT_COLUMN:
	                {
	                    coveredAmount = ((BigDecimal)value).setScale(2);
	                    break;
	                }
	            }
	 
	            // A positive amount creates or updates the coverage; a zero or negative amount
	            // removes it. An authorization number typed for an insurer without coverage is
	            // dropped, because its amount is still zero.
	            if(coveredAmount.compareTo(BigDecimal.ZERO) > 0)
	            {
	                if(iCoverage == null)
	                {
	                    iCoverage = new InsurerOrderCoverage(this.order, insuredID, authorizationNo, 
	                        coveredAmount, null);
	                    this.order.getInsurerCoverage().add(iCoverage);
	                } else
	                {
	                    iCoverage.setAuthorizationNo(authorizationNo);
	                    iCoverage.setCoveredAmount(coveredAmount);
	                }
	            } else
	            {	                
	                if (iCoverage != null)
	                {
	                    this.order.removeInsurerCoverage(iCoverage);
	                }
	            }
	        }
	        
	       
	        // Order observers are notified for every non-null value, including values on summary
	        // rows.
	        this.order.notifyObservers();
        }
    }
    
    /**
     * Refreshes the table whenever the order changes.
     * @param e the PropertyChangeEvent.
     */
    public void propertyChange(PropertyChangeEvent e)
    {
       // This only refreshes cell values. The insurer list is rebuilt only by setClient, so an
       // insurer newly added to the coverage elsewhere gets its own row only after the next
       // setClient call.
       this.fireTableDataChanged();
    }

    /**
    * Returns the data type of the data in the given cell.
    *
    * @return 1002 for the amount column, 0 otherwise.
    */
    public int getCellDataType(int row, int column)
    {
        int dataType = 0;
    	if(column == AMOUNT_COLUMN)
    	{
    	    dataType = 1002;
    	}

    	return dataType;
    }
    
    /**
     * Indicates whether the cell at the specified row and column should be emphasized or not.
     *
     * @param row the index of the row to check for emphasis.
     * @param column the index of the column to check for emphasis.
     * @return TRUE if the cell at the specified row and column should be emphasized; FALSE otherwise.
     */
    public boolean isEmphasized(int row, int column)
    {
        boolean result = false;
        // All five summary rows are emphasized; insurer rows are not.
        if(row >= this.insurerArray.length)
        {
            result = true;
        }
        return result;
    }
    
    /**
     * Determines the maximum length of data that can be entered into the cell at the given coordinates. If no
     *  maximum length has been set, this method returns 0.
     *
     * @param row the row of the table cell to check.
     * @param column the column of the table cell to check.
     *
     * @return the maximum length of data that can be entered into the cell at the given coordinates.
     */
   public int getDataLength(int row, int column) {
       // Authorization numbers allow 40 characters and amounts 10. The insurer column returns 0,
       // which means no limit.
       int length = 0;
       columnSwitch:
       {
           switch (column) {
           case 1:
           {
                   length = 40;
                   break columnSwitch;
           }
           case 2:
           {
                   length = 10;
                   break columnSwitch;
           }
           }
       }

       return length;
   }

   /**
    * Returns the collection of characters that can be typed into the cell located at the given row
    *  and column, or null, if there are no valid characters.
    *
    * @param row the row of the table cell to check.
    * @param column the column of the table cell to check.
    *
    * @return the collection of characters that can be typed into the cell located at the given row
    * and column, or null, if there are no valid characters.
    */
   public String getValidChars(int row, int column) {
       String validChars = null;
       columnSwitch:
       {
           // Only the authorization column restricts typed characters; the allowed set comes from
           // the bundle.
           switch (column) {
           case 1:
           {
                   validChars = this.bundle.getString("AUTHORIZATION_NO_VALID_CHARS");
                   break columnSwitch;
           }
           }
       }

       return validChars;
   }
   
   /**
	 * Returns the number of clicks needed to start editing.
	 *
	 * @return The number of clicks needed to start editing.
	 */
    public int getClickCountToEdit() {
	    return 1;
	}
	
    /**
	 * Returns TRUE if the row at the specified row index is all deposits information.
	 *
	 * @param row the index of the row to check.
	 * @return TRUE if the row at the specified row index is all deposits information; FALSE otherwise.
	 */
    public boolean isDepositRow(int row) {
        // The deposit row is the third row after the insurers; with two insurers it is row 4.
        return row == this.insurerArray.length + 2;
    }

    public void addChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.addPropertyChangeListener(l);
    }
    public void removeChangeListener(PropertyChangeListener l)
    {
        this.changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Sets the <code>Client</code> of this <code>InsurerCoverageTableModel2</code>.
     *
     * @param client the <code>Client</code> of this <code>InsurerCoverageTableModel2</code>.
     */
    public void setClient(Client client)
    {
        this.client = client;
	    // The insurer list is rebuilt from scratch on each call.
	    this.insurers = new HashSet();       	
	    Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
	    Map privateInsurers = OMSClient.getGlobalSettings().getPrivateInsurers();
		// Build a list of all insurers to display with the order
		Set ids = new HashSet();
		// we have to consider the insurance policies of the client as well as all of the
		// insurers tied to the order, so that we handle inactive insurance policies
		if(this.client != null) {
			for(Iterator policies = client.getInsurancePolicies().iterator(); policies.hasNext(); ) {
				InsurancePolicy policy = (InsurancePolicy)policies.next();
				// Only active policies are added here. Insurers of inactive policies appear only
				// through the order's coverage loop below.
				if(policy.isActive()) {
				     ids.add(policy.getInsurerID());
				}
			}
		}
		for(Iterator coverages = order.getInsurerCoverage().iterator(); coverages.hasNext(); ) {
			InsurerOrderCoverage coverage = (InsurerOrderCoverage)coverages.next();
			ids.add(coverage.getInsurerId());
		}
		
		for(Iterator id = ids.iterator(); id.hasNext(); ) {
			InsurerID insurerID = (InsurerID)id.next();
			// Insurer type 1 is looked up in the public map, and every other type in the private
			// map.
			if(insurerID.getInsurerType() == 1) {
			   insurers.add(publicInsurers.get(insurerID));
			} else {
				insurers.add((privateInsurers.get(insurerID)));
			}
		}

        // A HashSet has no defined iteration order, so the order of insurer rows can differ
        // between rebuilds.
        this.insurerArray = this.insurers.toArray();

        this.fireTableDataChanged();
    }
  public void handleSuccess(Object obj) {
      // A null result is handled the same way as a list with no unapplied deposits.
      if(obj != null) {
          final List existingPayments = (List)obj;
          List deposits = new LinkedList();
          for(Iterator payments = existingPayments.iterator(); payments.hasNext(); ) {
          	
              ClientPayment payment = (ClientPayment)payments.next();
              // Only deposit payments that are not already on this order are offered for applying.
              if(payment.isDeposit() && !this.order.getDeposits().contains(payment)) {
                  deposits.add(payment);
              }
          }
          // With unapplied deposits, the user picks from them in the payment dialog. Otherwise the
          // controller handles the order deposit directly.
          if(deposits.size() > 0) {
              ApplyPaymentDialog dialog = new ApplyPaymentDialog(GUIUtil.getOMSParentFrame(),
                  true, OMSClient.getGuiController(), this.client, deposits, this.order, true, false, false);
              dialog.addWindowListenerToBringDialogToFront();
              dialog.setVisible(true);
          } else {
              OMSClient.getGuiController().handleOrderDeposit(this.client, OMSClient.getGuiController(),
                  this.order, GUIUtil.getOMSParentFrame(), true, null);
          }
      } else {
          // call the controller to handle the deposit for the order
          OMSClient.getGuiController().handleOrderDeposit(this.client, OMSClient.getGuiController(),
              this.order, GUIUtil.getOMSParentFrame(), true, null);
      }
  }
  /**
   * A failure to fetch payments is ignored, and no deposit handling follows.
   */
  public void handleError() {
      // do nothing
  }

}
