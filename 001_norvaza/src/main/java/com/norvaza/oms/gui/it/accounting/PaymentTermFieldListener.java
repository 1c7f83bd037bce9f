/*
 * Reacts to text inserted into or removed from a document of the payment plan panel by re-applying
 * the selected payment term and then marking the panel edited; attribute changes are ignored.
 */
package com.norvaza.oms.gui.it.accounting;

import com.norvaza.oms.common.it.accounting.PaymentTerm;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class PaymentTermFieldListener implements DocumentListener {

  PaymentPlanPanel ppPanel;
  
  PaymentTermFieldListener(PaymentPlanPanel ppaad) {
    ppPanel = ppaad;
  }
  
     // Document Listener
   public void insertUpdate(DocumentEvent e) {
       // Only an index above 0 counts as a chosen term; index 0 and no selection (-1) skip
       // applyPaymentTerm.
       if (ppPanel.paymentTermsComboBox.getSelectedIndex() > 0) {
            PaymentTerm terms = (PaymentTerm)(ppPanel.paymentTermsComboBox.getSelectedItem());
            ppPanel.applyPaymentTerm(terms);
       }

       ppPanel.markEdited();
   }
   public void removeUpdate(DocumentEvent e) {
       if (ppPanel.paymentTermsComboBox.getSelectedIndex() > 0) {
            PaymentTerm terms = (PaymentTerm)(ppPanel.paymentTermsComboBox.getSelectedItem());
            ppPanel.applyPaymentTerm(terms);
       }

       ppPanel.markEdited();
   }
   public void changedUpdate(DocumentEvent e) {
   }
}
