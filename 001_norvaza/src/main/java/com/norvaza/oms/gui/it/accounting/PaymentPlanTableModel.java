/*
 * Shows an order's payment plan as one row with a column per installment, headed by the
 * installment date and holding its amount. setInstallmentHeaders builds the columns from the
 * order's payment terms and then calls refresh, which snapshots those terms into an array that
 * columns index into. Property changes of the order re-run refresh but leave the headers as they
 * are. Edited amounts are written back to the matching term, and the order's observers are
 * notified.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.it.accounting.ClientOrderPaymentTerm;
import com.norvaza.oms.common.it.order.ClientOrder_IT;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.TypedTableModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

public class PaymentPlanTableModel extends TypedTableModel implements PropertyChangeListener {

  private Vector installmentDates;
  private Collection paymentTerms;
  private Object[] paymentTermItems;
  private ClientOrder_IT order;
  private GlobalSettings settings;
  private boolean editable = true;
  
  /**
   * The constructor builds no columns; until setInstallmentHeaders runs, paymentTermItems is null
   * and every cell reads null.
   */
  public PaymentPlanTableModel(java.util.ResourceBundle messages, ClientOrder_IT order) {
    this.order = order;
    if (OMSClient.getGlobalSettings() != null) {
      settings = OMSClient.getGlobalSettings();
    }
    
    order.addPropertyChangeListener(this);
  }

  public int getRowCount() { return 1; }
  
  protected void refresh() {
    paymentTerms = new LinkedList();
    if (order.getClientOrderPaymentTerms() != null) {
        paymentTerms.addAll(order.getClientOrderPaymentTerms());
    }
    if (paymentTerms != null) {
        paymentTermItems = paymentTerms.toArray();
    }
    
    fireTableDataChanged();
  }

  public void propertyChange(PropertyChangeEvent arg0) {
    refresh();
  }

  public void setInstallmentHeaders() {
    installmentDates = new Vector();
    if (order.getClientOrderPaymentTerms() != null) {
        Iterator installmentEnum = order.getClientOrderPaymentTerms().iterator();
        while (installmentEnum.hasNext()) {
            ClientOrderPaymentTerm term = (ClientOrderPaymentTerm) installmentEnum.next();
            // Each header is the installment date formatted with the client's order-date pattern
            // in upper case.
            installmentDates.add(term.getInstallmentDate().format(OMSClient.getAidOrderDateFormat().toUpperCase()));
        }
    }

    setDataVector(null, installmentDates.toArray());

    refresh();
  }

  public Object getValueAt(int paramInt1, int paramInt2) {
    BigDecimal installment = null;
    if (paymentTermItems != null) {
      // The row index is ignored because there is one row; column n reads the n-th term of the
      // snapshot.
      ClientOrderPaymentTerm paymentTerm = (ClientOrderPaymentTerm) paymentTermItems[paramInt2];
      installment = OMSUtil.preciseCurrencyValue(paymentTerm.getInstallmentAmount());
    }
    return installment;
  }
  
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return editable;
  }
    
  public int getClickCountToEdit() {
    return 1;
  }

  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    if (value != null) {
      // The value must be a BigDecimal; a null value changes nothing, yet the observers are still
      // notified.
      ClientOrderPaymentTerm paymentTerm = (ClientOrderPaymentTerm) paymentTermItems[columnIndex];
      paymentTerm.setInstallmentAmount((BigDecimal)value);
    }
    order.notifyObservers();
  }

  public int getCellDataType (int paramInt1, int paramInt2) {
      return 1001;
  }
  
  public Class getColumnClass(int columnIndex) {
    return BigDecimal.class;
  }

  public boolean isEditable() {
    return editable;
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }
}
