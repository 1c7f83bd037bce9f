package com.norvaza.oms.gui.common.notification;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.Person;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.IndexedItem;
import com.norvaza.oms.gui.common.OrderGridTable;

import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

/**
 * Displays a list of notification recipients for a client for selection
 */
public class SendNotificationPanel extends OMSEntryPanel {

  protected ResourceBundle labels2;
  protected TargetedClientInformation clientInfo;
  protected JLabel label;
  protected JScrollPane scrollPane;
  protected OrderGridTable recipientTable;

  /**
   * Constructor with client information
   * 
   * @param clientInfo Client information to populate recipient table
   * @param labelProperty Property for panel label
   */
  public SendNotificationPanel(TargetedClientInformation clientInfo, String labelProperty) {
    // Starts the panel with a single column that fills the available width.
    super(new MigLayout("insets 0, fill", "[grow, fill]"));
    this.clientInfo = clientInfo;
    labels2 = OMSUtil.getGuiLabels();
    buildUi(labelProperty);

    // A click toggles whichever row the table reports as selected after the click.
    PanelMouseAdapter tableClickListener = new PanelMouseAdapter(this);
    recipientTable.addMouseListener(tableClickListener);
    
    // Called once after construction so the panel starts with the right validity.
    markEdited();
  }

  private void buildUi(String property) {
    label = new JLabel();
    label.setText(labels2.getString(property));
    add(label, "wrap");

    recipientTable = new OrderGridTable();
    recipientTable.setModel(new RecipientTableModel(labels2, clientInfo));
    recipientTable.setPreferredScrollableViewportSize(recipientTable.getPreferredSize());
    recipientTable.getModel().addTableModelListener(new TableChangeListener(this));
    
    scrollPane = new JScrollPane();
    scrollPane.setViewportView(recipientTable);
    add(scrollPane, "growx");
  }

  void onTableClick(MouseEvent e) {
    RecipientTableModel model = (RecipientTableModel) recipientTable.getModel();
    model.toggleSelection(recipientTable.getSelectedRow());

    recipientTable.repaint();
  }

  /**
   * Rebuilds rows with entire set of available recipients
   */
  public void selectAllRecipients() {
    RecipientTableModel model = (RecipientTableModel) recipientTable.getModel();
    model.rebuildRows(true);
  }

  /*
   * @see com.norvaza.oms.gui.common.OMSEntryPanel#markEdited()
   */
  @Override
  public void markEdited() {
    // The panel is valid only with at least one email or SMS recipient and no invalid contacts.
    setValid((!getEmailRecipients().isEmpty() || !getSmsRecipients().isEmpty()) && !hasErrors());
  }

  /**
   * @return true if there are targeted recipients with email that are
   *         designated as 'Do Not Email'
   */
  public boolean hasDoNotEmailRecipients() {
    boolean doNotEmail = false;
    Iterator<IndexedItem> rows = ((RecipientTableModel) recipientTable.getModel()).getRows().iterator();
    IndexedItem targeted;
    // Stops at the first match. Only selected rows with index 1 are checked, and their value is
    // assumed to be a Person.
    while (rows.hasNext() && !doNotEmail) {
      targeted = rows.next();
      doNotEmail = targeted.getIndex() == 1 && targeted.getSelected() && ((Person)targeted.getValue()).isDoNotEmail();
    }

    return doNotEmail;
  }

  /**
   * @return true if there are targeted recipients that have numbers are
   *         designated as 'Do Not Text'
   */
  public boolean hasDoNotTextRecipients() {
    boolean doNotTest = false;
    Iterator<IndexedItem> rows = ((RecipientTableModel) recipientTable.getModel()).getRows().iterator();
    IndexedItem targeted;
    // As above, but for selected rows with index 2 and the do-not-text flag.
    while (rows.hasNext() && !doNotTest) {
      targeted = rows.next();
      doNotTest = targeted.getIndex() == 2 && targeted.getSelected() && ((Person)targeted.getValue()).isDoNotText();
    }

    return doNotTest;
  }

  /**
   * @return true if the model backing the recipient table has rows with
   *         invalid email or cell numbers
   */
  public boolean hasErrors() {
    return ((RecipientTableModel) recipientTable.getModel()).hasInvalidContacts();
  }

  /**
   * @return true if the recipient set has email rows but not cell rows
   */
  public boolean hasEmailOnly() {
    return !getEmailRecipients().isEmpty() && getSmsRecipients().isEmpty();
  }

  /**
   * @return true if the recipient set has cell rows but not email rows
   */
  public boolean hasSmsOnly() {
    return getEmailRecipients().isEmpty() && !getSmsRecipients().isEmpty();
  }

  /**
   * @return List of email recipients from the table model
   */
  public List<Person> getEmailRecipients() {
    return ((RecipientTableModel) recipientTable.getModel()).getEmailRecipients();
  }

  /**
   * @return List of mobile recipients from the table model
   */
  public List<Person> getSmsRecipients() {
    return ((RecipientTableModel) recipientTable.getModel()).getMobileRecipients();
  }

  /**
   * @return number of rows in the recipient table
   */
  public int getRecipientCount() {
    // Counts the rows shown in the table, whether selected or not.
    return recipientTable.getRowCount();
  }
}
