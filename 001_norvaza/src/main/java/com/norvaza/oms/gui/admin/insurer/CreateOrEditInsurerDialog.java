/*
 * Dialog for creating a new insurer or editing an existing one, built from name, address,
 * telephone/fax and insurer-type sub-panels. The constructor builds the form, picks create or edit
 * mode, loads any given insurer into the sub-panels and sets the save button from their validity.
 * Each sub-panel reports its validity through property change events, which keep four flags and
 * the save button in step. Saving copies the form into a new Insurer and either hands it straight
 * to the success handler or sends it through the owner with the matching list of public or private
 * insurers. Success closes the dialog, and an error re-enables save.
 */
package com.norvaza.oms.gui.admin.insurer;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.client.AddressPanel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Insurer management dialog class. Allows users to create a new insurer or edit an existing one.
 */
public class CreateOrEditInsurerDialog extends OMSDialog implements ResultCallback, PropertyChangeListener {

  protected MainWindowActions owner;
  protected ResultCallback successHandler;
  protected Insurer insurer;
  /**
   * When true, the dialog opens in create mode, saves with item ID 0 and returns the built insurer
   * to successHandler without going through the owner.
   */
  protected boolean skipApproval;
  /**
   * Last validity reported by each sub-panel; save is enabled only while all four are true.
   */
  private boolean nameValid = false;
  private boolean addressValid = false;
  private boolean insurerTypeValid = false;
  private boolean telephoneValid = false;

  /** Creates the insurer dialog */
  public CreateOrEditInsurerDialog(Frame parent, boolean modal, MainWindowActions owner, ResultCallback successHandler, Insurer insurer, boolean skipApproval) {
    super(parent, modal);
    this.owner = owner;
    this.successHandler = successHandler;
    this.insurer = insurer;
    this.skipApproval = skipApproval;

    // Creates the sub-panels, so it must run before any of the addressPanel and listener calls
    // that follow.
    initComponents();
    addressPanel.removeDoNotMailControls();
    addressPanel.removeDoNotEmailControls();
    addressPanel.refreshLayout();

    // Registered before any insurer is loaded. The flags are read directly further down anyway, so
    // they match the loaded values whichever events the loading fires.
    this.addressPanel.addPropertyChangeListener(this);
    this.namePanel.addPropertyChangeListener(this);
    this.insurerTypePanel.addPropertyChangeListener(this);
    telephoneFaxPanel.addPropertyChangeListener(this);

    addressPanel.getTripPanel().setVisible(false);
    addressPanel.getTripPanel().setRequired(false);
    addressPanel.getEmailPanel().setVisible(false);

    pack();

    // Set title, button text and initialise fields
    if (this.insurer == null || this.insurer.getId() == 0 || skipApproval) {
      setTitle(guiLabels.getString("CREATE_INSURER_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("CREATE_BUTTON"));

      if (skipApproval && this.insurer != null) {
        setInsurer(this.insurer);
      }

      namePanel.setActive(true);

      // Default the insurer type to public unless this is a hearing clinic
      if (!OMSClient.isHearingClinic()) {
        insurerTypePanel.getPublicRadio().setSelected(true);

      } else {
        insurerTypePanel.getPrivateRadio().setSelected(true);
      }

      // New insurers start with no revenue group; edit mode passes the insurer's own group with
      // false instead.
      insurerTypePanel.setRevenueGroupId(null, true);

    } else {
      setTitle(guiLabels.getString("EDIT_INSURER_DIALOG_TITLE"));
      saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
      setInsurer(this.insurer);
    }

    // We do not allow editing the insurer type.
    insurerTypePanel.getPrivateRadio().setEnabled(false);
    insurerTypePanel.getPublicRadio().setEnabled(false);

    // Determine whether form is valid
    nameValid = namePanel.getValid();
    addressValid = addressPanel.getValid();
    telephoneValid = telephoneFaxPanel.getValid();
    insurerTypeValid = insurerTypePanel.getValid();
    saveButton.setEnabled(nameValid && addressValid && telephoneValid && insurerTypeValid);

  }

  /**
   * Copies the insurer into the sub-panels; the country ID goes to both the address panel and the
   * telephone/fax panel.
   */
  private void setInsurer(Insurer insurer) {
    namePanel.setName(insurer.getName());
    namePanel.setActive(insurer.isActive());
    addressPanel.loadAddress(insurer);
    addressPanel.setCountryId(insurer.getCountryId());
    insurerTypePanel.setInsurerType(insurer.getInsurerType());
    insurerTypePanel.setPaysFullAmount(insurer.isPaysFullAmount());
    insurerTypePanel.setDisplayInvoice(insurer.isDisplayInvoice());
    insurerTypePanel.setRevenueGroupId(insurer.getRevenueGroupId(), false);
    telephoneFaxPanel.setCountryId(insurer.getCountryId());
    telephoneFaxPanel.setTelephoneNumber(insurer.getTelephoneNo());
    telephoneFaxPanel.setFaxNumber(insurer.getFaxNo());
    telephoneFaxPanel.setEmailAddress(insurer.getEmailAddress());
  }

  /**
   * This method is called from within the constructor to initialise the form.
   */
  private void initComponents() {

    // The sub-panels are created here, not at declaration; insurerTypePanel receives the insurer
    // passed to the constructor, which may be null in create mode.
    buttonPanel = new JPanel();
    saveButton = new JButton();
    cancelButton = new JButton();
    mainPanel = new JPanel();
    addressPanel = OMSClient.createAddressPanel();
    telephoneFaxPanel = new InsurerTelephoneFaxPanel();
    insurerTypePanel = new InsurerTypePanel(insurer);
    namePanel = new GenericListItemNamePanel(OMSClient.getInsurerNameMaxLength(), guiLabels, false, "INSURER_NAME_VALID_CHARS", true);

    setMinimumSize(new Dimension(600, 318));
    setModal(true);
    // Closing the window goes through closeDialog, so the parent is re-enabled the same way as on
    // cancel.
    addWindowListener(new java.awt.event.WindowAdapter() {

      public void windowClosing(java.awt.event.WindowEvent evt) {
        closeDialog(evt);
      }
    });
    getContentPane().setLayout(new BorderLayout(0, 5));

    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));

    saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
    // Save starts disabled; the constructor enables it once all four sub-panels report valid.
    saveButton.setEnabled(false);
    saveButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButton1ActionPerformed(evt);
      }

    });

    buttonPanel.add(saveButton);

    cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
    cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        jButton2ActionPerformed(evt);
      }

    });

    buttonPanel.add(cancelButton);

    getContentPane().add(buttonPanel, BorderLayout.SOUTH);

    mainPanel.setMinimumSize(new Dimension(540, 305));
    mainPanel.setPreferredSize(new Dimension(600, 305));
    // Rows are fixed by gridy, not by the order in which panels are added: name 0, address 1,
    // telephone/fax 2, insurer type 3.
    mainPanel.setLayout(new GridBagLayout());

    addressPanel.setMinimumSize(null);
    addressPanel.setPreferredSize(null);
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5, 10, 5, 10);
    mainPanel.add(addressPanel, gridBagConstraints);

    telephoneFaxPanel.setMinimumSize(null);
    telephoneFaxPanel.setPreferredSize(null);
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints2.insets = new Insets(5, 5, 5, 10);
    mainPanel.add(telephoneFaxPanel, gridBagConstraints2);

    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.anchor = GridBagConstraints.WEST;
    // Only the type row has horizontal weight; with a WEST anchor and no fill, it keeps its
    // preferred width on the left.
    gridBagConstraints3.weightx = 1.0;
    gridBagConstraints3.insets = new Insets(5, 10, 5, 10);
    mainPanel.add(insurerTypePanel, gridBagConstraints3);

    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints1.insets = new Insets(0, 10, 0, 10);
    mainPanel.add(namePanel, gridBagConstraints1);

    getContentPane().add(mainPanel, BorderLayout.CENTER);

    pack();
  }

  final void jButton1ActionPerformed(ActionEvent evt) {

    //Disable the save button.
    saveButton.setEnabled(false);

    // Save stays disabled until the callback: handleSuccess closes the dialog and handleError
    // re-enables it, so a second click cannot send again meanwhile. A new Insurer is built rather
    // than changing the one passed in, and only the edit path with approval keeps the existing
    // item ID; every other path uses 0.
    Insurer i = new Insurer();

    if (insurer != null && !skipApproval) {
      i.setItemId(insurer.getItemId());
    } else {
      i.setItemId(0);
    }

    i.setActive(namePanel.isActive());
    i.setName(namePanel.getName());
    addressPanel.saveAddress(i);
    i.setInsurerType(insurerTypePanel.getInsurerType());
    i.setPaysFullAmount(insurerTypePanel.isPaysFullAmount());
    i.setDisplayInvoice(insurerTypePanel.isDisplayInvoice());
    i.setRevenueGroupId(insurerTypePanel.getRevenueGroupId());
    i.setTelephoneNo(telephoneFaxPanel.getTelephoneNumber());
    i.setFaxNo(telephoneFaxPanel.getFaxNumber());
    i.setEmailAddress(telephoneFaxPanel.getEmailAddress());

    // When approval is skipped, hand the insurer straight back to the caller
    if (skipApproval) {
      handleSuccess(i);
      return;
    }

    // Insurer type 1 is public
    if (i.getInsurerType() == 1) {
      // The new insurer is sent together with all current public insurers, and this dialog is the
      // callback for the outcome.
      owner.showGenericListItemWithItems(i, this, OMSClient.getGlobalSettings().getPublicInsurers().values());

    } else {
      owner.showGenericListItemWithItems(i, this, OMSClient.getGlobalSettings().getPrivateInsurers().values());
    }
  }

  @Override
  public void handleSuccess(Object obj) {
    // The result is passed on to the caller before the dialog closes.
    this.successHandler.handleSuccess(obj);
    this.closeDialog(null);
  }

  @Override
  public void handleError() {
    // Lets the user retry after a failed save.
    this.saveButton.setEnabled(true);
  }

  final void jButton2ActionPerformed(ActionEvent evt) {
    closeDialog(null);
  }

  final void closeDialog(WindowEvent evt) {
    // The parent is re-enabled and focused before this dialog is hidden and disposed.
    this.parent.setEnabled(true);
    this.parent.requestFocus();
    this.setVisible(false);
    this.dispose();
  }

  // Variables declaration
  private AddressPanel addressPanel;
  /**
   * Sub-panels and buttons, all assigned in initComponents.
   */
  private GenericListItemNamePanel namePanel;
  private InsurerTelephoneFaxPanel telephoneFaxPanel;
  private InsurerTypePanel insurerTypePanel;
  private JButton saveButton;
  private JButton cancelButton;
  private JPanel buttonPanel;
  private JPanel mainPanel;

  // End of variables declaration
  @Override
  public void propertyChange(PropertyChangeEvent propertyChangeEvent) {

    // Events are keyed by the sub-panel's property name, and a Boolean new value is that panel's
    // validity.
    Object newVal = propertyChangeEvent.getNewValue();
    String propName = propertyChangeEvent.getPropertyName();

    // Any address event, Boolean or not, pushes the current country to the telephone/fax panel.
    if (propName.equals("addressPanel")) {
      this.telephoneFaxPanel.setCountryId(addressPanel.getCountryId());
    }

    if (newVal instanceof Boolean) {

      boolean b = (Boolean) newVal;

      if (propName.equals("namePanel")) {
        nameValid = b;

      } else if (propName.equals("addressPanel")) {
        addressValid = b;

      } else if (propName.equals("clientTelephonePanel")) {
        // The telephone/fax panel reports under the name clientTelephonePanel.
        telephoneValid = b;

      } else if (propName.equals("insurerTypePanel")) {
        insurerTypeValid = b;
      }

      // Recomputed on every Boolean event, including those whose name matches no branch.
      saveButton.setEnabled(nameValid && addressValid && telephoneValid && insurerTypeValid);

    }
  }
}
