package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog shown while the payment gateway is being polled; allows the
 * transaction to be cancelled.
 */
public class TransactionProgressDialog extends OMSDialog {

  /**
   * Becomes true only after the user confirms the cancel prompt.
   */
  public boolean cancelled = false;
  public int statusCode = 0;

  /**
   * Creates new form TransactionProgressDialog
   *
   * @param parent Parent frame.
   * @param modal Indicates if this is a modal dialog.
   */
  public TransactionProgressDialog(Frame parent, boolean modal) {
    super(parent, modal);
    initComponents();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {
		setTitle(guiLabels.getString("TRANSACTION_IN_PROGRESS_DIALOG_TITLE"));
		setLayout(new MigLayout("insets dialog, fill", "", "[][][]"));
    add(new JLabel(guiLabels.getString("PAYMENT_GATEWAY_POLLING_MESSAGE")), "wrap");
    
    buttonPanel = new JPanel(new MigLayout("center, insets 10 0 0 0"));

		// Set up cancel button.
		cancelButton = new JButton();
		// cancelIcon is a field initializer, so it is loaded before the constructor body calls
		// initComponents.
		cancelButton.setIcon(cancelIcon);
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.setEnabled(true);
		cancelButton.addActionListener((ActionEvent evt) -> {
      onCancelClicked(evt);
    });

    buttonPanel.add(cancelButton);
    add(buttonPanel, "span 3, grow");
		setResizable(false);
		// Enter triggers Cancel, which still asks for confirmation.
		getRootPane().setDefaultButton(cancelButton);
		setMinimumSize(new Dimension(0, 0));
		pack();
  }

	private void onCancelClicked(ActionEvent evt) {
    int choice = JOptionPane.OK_OPTION;
    choice = JOptionPane.showConfirmDialog(this,
      guiLabels.getString("CONFIRM_ACTION_PROMPT"), 
      guiLabels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), 
      JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    // OK_OPTION and YES_OPTION are both 0, so this matches Yes. Choosing No or closing the prompt
    // keeps the dialog open.
    if (choice == JOptionPane.OK_OPTION) {
      cancelled = true;      
      closeDialog(null);
    }
  }

  public void closeDialog(WindowEvent evt) {
    // The parent is re-enabled and focused before this dialog hides.
    parent.setEnabled(true);
    parent.requestFocus();
    setVisible(false);
    dispose();
  }

	// button panel controls.
  private JPanel buttonPanel;
  private JButton cancelButton;
	private final ImageIcon cancelIcon = OMSUtil.loadIcon("BUTTON_CANCEL_ICON");

}
