/*
 * Modal dialog for editing a client order's exchange credit. The constructor builds the layout,
 * fills the field from the order and subscribes to the entry panel's property changes, so the
 * set-credit button follows the panel's validity. Enter in the field, the set-credit button, the
 * cancel button and the window close all end in closeDialog. Only the set-credit path writes a
 * parsed amount to the order and calls notifyObservers.
 */
package com.norvaza.oms.gui.reporting.invoice;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.TextInputFilter;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class ExchangeCreditDialog extends OMSDialog implements PropertyChangeListener {
   /**
    * Order being edited; only onSetCredit changes it.
    */
   protected ClientOrder order;
   private JButton setCreditButton;
   private JButton cancelButton;
   private JLabel exchangeCreditLabel;
   private JPanel buttonPanel;
   private JPanel contentPanel;
   /**
    * Package-visible so ExchangeCreditEntryPanel can read its text when it validates.
    */
   FilteredTextField creditField;

   public ExchangeCreditDialog(Frame owner, boolean modal, ClientOrder order) {
      super(owner, modal);
      this.order = order;
      this.initComponents();
      BigDecimal exchangeCredit = order.getExchangeCredit();
      // Only a positive credit is shown, so a null or zero credit such as 0.00 leaves the field
      // empty.
      if(exchangeCredit != null && exchangeCredit.compareTo(BigDecimal.ZERO) > 0) {
         this.creditField.setText(OMSUtil.getStringDecimalFormat(exchangeCredit));
      }

      this.creditField.requestFocusInWindow();
      // Makes Enter in the dialog press the set-credit button.
      this.getRootPane().setDefaultButton(this.setCreditButton);
      ((OMSEntryPanel)this.contentPanel).watchTextComponent(this.creditField);
      // Listening on the content panel lets propertyChange enable or disable the set-credit button
      // as the panel's validity changes.
      this.contentPanel.addPropertyChangeListener(this);
   }

   private void initComponents() {
      this.buttonPanel = new JPanel();
      this.setCreditButton = new JButton();
      this.cancelButton = new JButton();
      // The entry panel keeps this dialog so it can read creditField; the field is created on the
      // next lines, before the constructor starts watching it.
      this.contentPanel = new ExchangeCreditEntryPanel(this);
      this.exchangeCreditLabel = new JLabel();
      // Typing is limited by a TextInputFilter built from a size of 10 and the
      // CURRENCY_NO_NEGATIVE_VALID_CHARS label.
      this.creditField = new FilteredTextField(new TextInputFilter(10, guiLabels.getString("CURRENCY_NO_NEGATIVE_VALID_CHARS")));
      this.setTitle(guiLabels.getString("SET_EXCHANGE_CREDIT_DIALOG_TITLE"));
      this.setModal(true);
      this.setResizable(false);
      this.addWindowListener(new ExchangeCreditDialogWindowListener(this));
      this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
      this.setCreditButton.setText(guiLabels.getString("SET_CREDIT_BUTTON"));
      this.setCreditButton.addActionListener(new SetCreditListener(this));
      this.buttonPanel.add(this.setCreditButton);
      this.cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
      this.cancelButton.addActionListener(new CancelCreditListener(this));
      this.buttonPanel.add(this.cancelButton);
      this.getContentPane().add(this.buttonPanel, "South");
      this.exchangeCreditLabel.setText(guiLabels.getString("EXCHANGE_CREDIT_LABEL"));
      this.creditField.setMinimumSize((Dimension)null);
      this.creditField.setPreferredSize(new Dimension(150, 19));
      this.creditField.addActionListener(new CreditFieldActionListener(this));
      GroupLayout layout = new GroupLayout(this.contentPanel);
      this.contentPanel.setLayout(layout);
      // Horizontally there is a container gap, the label, a fixed 10-pixel gap, then the field at
      // a preferred width of 127 that can grow to Short.MAX_VALUE, so any extra width goes to the
      // field.
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup().addContainerGap().add(this.exchangeCreditLabel).add(10, 10, 10).add(this.creditField, -1, 127, Short.MAX_VALUE).addContainerGap();
      layout.setHorizontalGroup(layout.createParallelGroup(1).add(horizontalGroup));
      // Vertically there are 12 pixels above, the label and field on one baseline-aligned row with
      // the field at its preferred height, then 27 pixels below.
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup().add(12, 12, 12).add(layout.createParallelGroup(3).add(this.exchangeCreditLabel).add(this.creditField, -2, -1, -2)).add(27, 27, 27);
      layout.setVerticalGroup(layout.createParallelGroup(1).add(verticalGroup));
      this.getContentPane().add(this.contentPanel, "Center");
      this.pack();
   }

   void clickSetCreditButton(ActionEvent event) {
      // doClick does nothing on a disabled button, so Enter cannot submit text the entry panel has
      // marked invalid.
      this.setCreditButton.doClick();
   }

   @Override
   public void propertyChange(PropertyChangeEvent event) {
      // Reads validity from the entry panel on any of its property changes rather than checking
      // the text here.
      this.setCreditButton.setEnabled(((OMSEntryPanel)this.contentPanel).getValid());
   }

   final void onSetCredit(ActionEvent event) {
      // If getBigDecimal returns null the order is left untouched, but the dialog still closes.
      BigDecimal credit = OMSUtil.getBigDecimal(this.creditField.getText());
      if(credit != null) {
         this.order.setExchangeCredit(credit);
         // notifyObservers lets observers of the order pick up the new credit.
         this.order.notifyObservers();
      }

      this.closeDialog((WindowEvent)null);
   }

   final void onCancel(ActionEvent event) {
      this.closeDialog((WindowEvent)null);
   }

   void closeDialog(WindowEvent event) {
      // Every close path ends here, so the parent is re-enabled and refocused however the dialog
      // is dismissed, then this dialog is hidden and disposed.
      this.parent.setEnabled(true);
      this.parent.requestFocus();
      this.setVisible(false);
      this.dispose();
   }

}
