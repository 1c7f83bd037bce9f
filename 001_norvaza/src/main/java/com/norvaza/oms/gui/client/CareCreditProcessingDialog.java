/*
 * Shows a dialog with a fixed processing message and one close button, sized to at least 565 by
 * 225 and centred over the main OMS frame rather than the constructor's parent. The close button's
 * CloseDialogListener calls closeFromButton, which hides and disposes the dialog through
 * closeDialog; a ReferralDialogCloseAdapter is also registered as window listener. The caption,
 * payment and refund fields are only stored and returned by plain accessors; nothing else in the
 * dialog reads them.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.accounting.Payment;
import com.norvaza.oms.common.accounting.Refund;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.OMSDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog indicating that a CareCredit transaction is currently processing
 */
@SuppressWarnings({"unused"})
public class CareCreditProcessingDialog extends OMSDialog
{
  /**
   * dialog width
   */
  public static final int DIALOG_WIDTH = 565; // width

  /**
   * dialog height
   */
  public static final int DIALOG_HEIGHT = 225;

  /**
   * dialog icon to display
   */
  public static final ImageIcon promptIcon = OMSClient.loadIcon("DIALOG_PROMPT_ICON");

  /**
   * GUI labels
   */
  private ResourceBundle bundle = OMSClient.loadLabels();

  /**
   * dialog caption
   */
  private String caption;

  // Built once in initComponents.
  private JPanel buttonPanel;

  private JLabel messageLabel;

  private JButton closeButton;

  private Payment payment;

  private Refund refund;

  /**
   * Creates new GUI component
   */
  public CareCreditProcessingDialog(Frame parent, boolean modal, String caption)
  {
    super(parent, modal);

    // The caption argument only sets the window title; the caption field stays null until
    // setCaption is called.
    setTitle(caption);

    initComponents();
  }

  /**
   * initializes GUI components
   */
  private void initComponents()
  {
    // One filling column; the row constraint puts an unrelated-size gap after the first row, which
    // holds the message.
    setLayout(new MigLayout("insets dialog, fill", "", "[]unrel[]"));

    messageLabel = new JLabel();
    messageLabel.setText(bundle.getString("PROCESSING_CARECREDIT_TRANSACTION_LABEL"));
    add(messageLabel, "center, grow, wrap");

    buttonPanel = new JPanel(new MigLayout("center, insets dialog"));
    closeButton = new JButton();
    closeButton.setText(bundle.getString("CLOSE_BUTTON"));
    // The close button may shrink to 32 pixels high but prefers 34.
    closeButton.setMinimumSize(new Dimension(70, 32));
    closeButton.setPreferredSize(new Dimension(70, 34));
    closeButton.addActionListener(new CloseDialogListener(this));
    buttonPanel.add(closeButton);
    add(buttonPanel, "grow, dock south");

    // Setting both minimum and preferred size to the constants before pack() makes pack() settle
    // on 565 by 225.
    setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
    setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

    addWindowListener(new ReferralDialogCloseAdapter(this));

    pack();
    // Centres on the OMS parent frame, which may differ from the parent given to the constructor.
    setLocationRelativeTo(GUIUtil.getOMSParentFrame());
  }

  /**
   * Closes the dialog when the close button is clicked
   */
  void closeFromButton(ActionEvent evt)
  {
    // The null is cast to WindowEvent only to choose this overload; closeDialog never reads its
    // argument.
    closeDialog((WindowEvent) null);
  }

  /**
   * Closes the dialog with window event
   */
  void closeDialog(WindowEvent evt)
  {
    // Hides first, then releases the window's resources with dispose.
    setVisible(false);
    dispose();
  }

  public void setCaption(String caption)
  {
    this.caption = caption;
  }

  public String getCaption()
  {
    return caption;
  }

  public Payment getPayment()
  {
    return payment;
  }

  public void setPayment(Payment payment)
  {
    this.payment = payment;
  }

  public Refund getRefund()
  {
    return refund;
  }

  public void setRefund(Refund refund)
  {
    this.refund = refund;
  }
}
