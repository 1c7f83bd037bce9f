/*
 * Abstract base form for the school client create and update screens. It builds one column holding
 * an id row, the name, birth-date/health-card, address and telephone sub-panels, and save and
 * secondary buttons. Each sub-panel reports its validity through property change events, which
 * this panel caches in four flags and combines so that save is enabled only while all four are
 * valid. A status change event overrides that rule: a status other than index 1 locks every
 * sub-panel and enables save outright. The buttons reach handleSave and handleCancel, which
 * subclasses supply, through small listener classes.
 */
package com.norvaza.oms.gui.school.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.ClientNavigatorPanel;
import com.norvaza.oms.gui.client.DOBHealthCardPanel;
import com.norvaza.oms.gui.common.CapitalizingDocumentFilter;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.text.AbstractDocument;

import org.jdesktop.layout.GroupLayout;

public abstract class ClientDetailsPanel_school extends ResultPanel implements PropertyChangeListener {
  /**
   * Assigned before initComponents runs, which needs it to build the birth-date/health-card panel.
   */
  protected MainWindowActions controller;
  /**
   * Null on the create screen; initComponents reads its country id for the telephone panel and
   * passes it to the birth-date/health-card panel.
   */
  protected Client client;
  /**
   * Cached validity of each sub-panel, seeded from getValid in the constructor and afterwards
   * changed only by propertyChange.
   */
  protected boolean namePanelValid = false;
  protected boolean dobHealthCardPanelValid = false;
  protected boolean addressPanelValid = false;
  protected boolean telephonePanelValid = false;
  protected ClientNavigatorPanel navigatorPanel;

  /**
   * Cancel on the create screen and revert on the update screen; clicks reach handleCancel through
   * ClientDetailsCancelListener.
   */
  protected javax.swing.JButton secondaryButton;
  protected javax.swing.JLabel clientIdLabel;
  protected javax.swing.JSeparator separatorBelowIdPanel;
  protected ClientTelephonePanel_school telephonePanel;
  protected DOBHealthCardPanel dobHealthCardPanel;
  protected javax.swing.JSeparator separatorBelowTelephone;
  protected javax.swing.JSeparator separatorBelowAddress;
  protected javax.swing.JSeparator separatorAboveButtons;

  protected AddressPanel_school addressPanel;

  protected javax.swing.JSeparator separatorAboveAddress;
  protected javax.swing.JPanel buttonPanel;
  protected NamePanel_school namePanel;
  protected PrivilegeButton saveButton;
  protected javax.swing.JPanel idPanel;
  protected javax.swing.JLabel clientIdValueLabel;
  /**
   * Red message line in grid row 9, hidden by the constructor until a subclass fills and shows it.
   */
  protected javax.swing.JLabel alertLabel;
  
  protected javax.swing.JLabel referenceNumberLabel;
  protected javax.swing.JTextField referenceNumberField;
  protected javax.swing.JLabel navisionReferenceLabel;
  protected javax.swing.JLabel navisionValueLabel;  

  public ClientDetailsPanel_school(MainWindowActions controller, Client client) {
    this.controller = controller;
    this.client = client;
    // Must come first because every component used below is created there.
    initComponents();
    addressPanel.loadAddress(client);
    // The label and field are shown together only when OMSClient has client reference numbers
    // enabled.
    referenceNumberField.setVisible(OMSClient.isClientReferenceNumberEnabled());
    referenceNumberLabel.setVisible(OMSClient.isClientReferenceNumberEnabled());
    // Flags are seeded from the panels' current state, so a form loaded with valid data starts
    // with save enabled; if only the telephone panel is invalid, save starts disabled.
    namePanelValid = namePanel.getValid();
    dobHealthCardPanelValid = dobHealthCardPanel.getValid();
    addressPanelValid = addressPanel.getValid();
    telephonePanelValid = telephonePanel.getValid();
    saveButton.setEnabled(namePanelValid && dobHealthCardPanelValid && addressPanelValid && telephonePanelValid);
    // Registered after seeding, so every later validity report arrives through propertyChange.
    namePanel.addPropertyChangeListener(this);
    dobHealthCardPanel.addPropertyChangeListener(this);
    addressPanel.addPropertyChangeListener(this);
    telephonePanel.addPropertyChangeListener(this);
    saveButton.addActionListener(new ClientDetailsSaveListener(this));
    secondaryButton.addActionListener(new ClientDetailsCancelListener(this));
    // If input field 3 of the inherited settings has required status 0, the address panel's
    // preferred height becomes 145 instead of the 136 set in initComponents.
    if (settings.getInputField(3L).getRequiredStatus() == 0L) {
      addressPanel.setPreferredSize(new Dimension(400, 145));
    }
    // Without a client the id and reference number are blank, replacing the placeholder text set
    // in initComponents.
    if (client == null) {
      clientIdValueLabel.setText("");
      referenceNumberField.setText("");
      navisionValueLabel.setText("");
      navisionReferenceLabel.setVisible(false);
    }
    else {
      clientIdValueLabel.setText(String.valueOf(client.getId()));
      referenceNumberField.setText(client.getReferenceNo());
      // The Navision value is blanked and its label hidden in both branches, whatever the client
      // holds.
      navisionValueLabel.setText("");
      navisionReferenceLabel.setVisible(false);
    }
    // Both stay hidden here; UpdateClientPanel_school shows them again when the client has a
    // primary alternate contact.
    alertLabel.setVisible(false);
    separatorAboveButtons.setVisible(false);
  }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Row positions are fixed by each gridy rather than by the order of add calls: 0 id row, 1
        // separator, 2 name, 3 birth date and health card, 4 separator, 5 address, 6 separator, 7
        // telephone, 8 separator, 9 alert, 10 separator, 11 buttons.
        addressPanel = new com.norvaza.oms.gui.school.client.AddressPanel_school();
        // Gets the client's country id, or null when there is no client.
        telephonePanel = new com.norvaza.oms.gui.school.client.ClientTelephonePanel_school(client != null ? client.getCountryId() : null);
        namePanel = new com.norvaza.oms.gui.school.client.NamePanel_school(true);
        separatorAboveButtons = new javax.swing.JSeparator();
        separatorAboveAddress = new javax.swing.JSeparator();
        idPanel = new javax.swing.JPanel();
        clientIdLabel = new javax.swing.JLabel();
        clientIdValueLabel = new javax.swing.JLabel();
        // The filter sits on the field's document, so typed, pasted and setText input all pass
        // through it; labels here is the inherited field, since the local labels bundle is
        // declared further down.
        referenceNumberField = new javax.swing.JTextField();
        ((AbstractDocument)referenceNumberField.getDocument()).setDocumentFilter(
          new CapitalizingDocumentFilter(20, labels.getString("CLIENT_REFERENCE_NUMBER_VALID_CHARS"))
        );
        referenceNumberLabel = new javax.swing.JLabel();
        navisionReferenceLabel = new javax.swing.JLabel();
        navisionValueLabel = new javax.swing.JLabel();        
        separatorBelowIdPanel = new javax.swing.JSeparator();
        dobHealthCardPanel = new DOBHealthCardPanel(controller, client);
        alertLabel = new javax.swing.JLabel();
        separatorBelowTelephone = new javax.swing.JSeparator();
        separatorBelowAddress = new javax.swing.JSeparator();
        buttonPanel = new javax.swing.JPanel();
        saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        secondaryButton = new javax.swing.JButton();

        // Minimum and preferred size are both fixed at 650 by 500.
        setMinimumSize(new java.awt.Dimension(650, 500));
        setPreferredSize(new java.awt.Dimension(650, 500));
        setLayout(new java.awt.GridBagLayout());

        addressPanel.setMinimumSize(new java.awt.Dimension(400, 136));
        addressPanel.setPreferredSize(new java.awt.Dimension(400, 136));
        // HORIZONTAL fill stretches the address panel across the column, and NORTHWEST keeps it at
        // the top left of its cell.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(addressPanel, gridBagConstraints1);

        // A null preferred size makes the telephone panel report the size its own layout computes.
        telephonePanel.setPreferredSize(null);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 7;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        add(telephonePanel, gridBagConstraints11);

        namePanel.setMinimumSize(new java.awt.Dimension(400, 47));
        namePanel.setPreferredSize(new java.awt.Dimension(400, 47));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        add(namePanel, gridBagConstraints2);

        // Each separator asks for 500 by 2 and gets 5 pixels of inset above and below and 2 at
        // each side.
        separatorAboveButtons.setPreferredSize(new java.awt.Dimension(500, 2));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 10;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.insets = new java.awt.Insets(5, 2, 5, 2);
        add(separatorAboveButtons, gridBagConstraints12);

        separatorAboveAddress.setPreferredSize(new java.awt.Dimension(500, 2));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 4;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.insets = new java.awt.Insets(5, 2, 5, 2);
        add(separatorAboveAddress, gridBagConstraints21);

        // The id row is held at 21 pixels high as its minimum and maximum but asks for 25.
        idPanel.setMaximumSize(new java.awt.Dimension(400, 21));
        idPanel.setMinimumSize(new java.awt.Dimension(400, 21));
        idPanel.setPreferredSize(new java.awt.Dimension(400, 25));
        clientIdLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // From here on labels means this local GUILabels bundle, shadowing the inherited field.
        ResourceBundle labels = ResourceBundle.getBundle("com/norvaza/oms/gui/GUILabels");
        clientIdLabel.setText(labels.getString("CLIENT_ID_LABEL"));
        clientIdLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        clientIdValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // Placeholder texts like this one are overwritten or hidden before the constructor
        // returns.
        clientIdValueLabel.setText("jLabel1");
        referenceNumberField.setPreferredSize(new java.awt.Dimension(25, 19));
        referenceNumberLabel.setText(labels.getString("REFERENCE_NUMBER_LABEL"));
        referenceNumberLabel.setMaximumSize(new java.awt.Dimension(92, 14));
        referenceNumberLabel.setMinimumSize(new java.awt.Dimension(92, 14));
        referenceNumberLabel.setPreferredSize(new java.awt.Dimension(92, 14));
        navisionReferenceLabel.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        navisionReferenceLabel.setText(labels.getString("NAVISION_REFERENCE_NUMBER_COLUMN_LABEL"));
        navisionReferenceLabel.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        navisionValueLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        navisionValueLabel.setText("jLabel3");
        GroupLayout layout = new GroupLayout(idPanel);
        idPanel.setLayout(layout);

        // GroupLayout constants: group alignment 1 is LEADING and 3 is BASELINE, gap 0 is RELATED,
        // -2 and -1 are PREFERRED_SIZE and DEFAULT_SIZE. The
        // 110-to-unbounded gap pushes the reference label and field to the right edge.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(
          layout.createSequentialGroup()
            .add(clientIdLabel)
            .addPreferredGap(0)
            .add(clientIdValueLabel)
            .add(18, 18, 18)
            .add(navisionReferenceLabel)
            .addPreferredGap(0)
            .add(navisionValueLabel)
            .addPreferredGap(0, 110, Short.MAX_VALUE)
            .add(referenceNumberLabel, -2, 72, -2)
            .addPreferredGap(0)
            .add(referenceNumberField, -2, 106, -2)
        ));
        // A fixed 5-pixel gap sits above one baseline-aligned row, so the id, Navision and
        // reference labels and the reference field share a text baseline.
        layout.setVerticalGroup(layout.createParallelGroup(1).add(
          layout.createSequentialGroup()
            .add(5, 5, 5)
            .add(layout.createParallelGroup(3)
              .add(clientIdLabel)
              .add(clientIdValueLabel)
              .add(referenceNumberField, -2, -1, -2)
              .add(referenceNumberLabel, -2, -1, -2)
              .add(navisionReferenceLabel)
              .add(navisionValueLabel)
        )));

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 0;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        // Rows 0 and 11 are the only ones with weight, so spare height splits 0.2 to 1.0: 120
        // extra pixels give the id row 20 and the button row 100.
        gridBagConstraints16.weighty = 0.2;
        add(idPanel, gridBagConstraints16);

        separatorBelowIdPanel.setPreferredSize(new java.awt.Dimension(500, 2));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.insets = new java.awt.Insets(5, 2, 5, 2);
        add(separatorBelowIdPanel, gridBagConstraints17);

        dobHealthCardPanel.setMinimumSize(new java.awt.Dimension(340, 42));
        // As with the telephone panel, a null preferred size lets this panel's own layout decide;
        // only its minimum is fixed at 340 by 42.
        dobHealthCardPanel.setPreferredSize(null);
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 3;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.WEST;
        add(dobHealthCardPanel, gridBagConstraints24);

        alertLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        // The alert text is drawn in pure red.
        alertLabel.setForeground(new java.awt.Color(255, 0, 0));
        alertLabel.setText("jLabel2");
        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 9;
        gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(alertLabel, gridBagConstraints31);

        separatorBelowTelephone.setPreferredSize(new java.awt.Dimension(500, 2));
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 8;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.insets = new java.awt.Insets(5, 2, 5, 2);
        add(separatorBelowTelephone, gridBagConstraints22);

        separatorBelowAddress.setPreferredSize(new java.awt.Dimension(500, 2));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 6;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.insets = new java.awt.Insets(5, 2, 5, 2);
        add(separatorBelowAddress, gridBagConstraints20);

        // Buttons flow from the left edge in a strip that is 258 by 44 at both minimum and
        // preferred size.
        buttonPanel.setMinimumSize(new java.awt.Dimension(258, 44));
        buttonPanel.setPreferredSize(new java.awt.Dimension(258, 44));
        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        // The icon path is looked up under BUTTON_SAVE_ICON in the inherited labels field, not the
        // local bundle, and loaded as a class resource.
        saveButton.setIcon(new javax.swing.ImageIcon(this.getClass().getResource(this.labels.getString("BUTTON_SAVE_ICON"))));
        buttonPanel.add(saveButton);
        secondaryButton.setAlignmentX(java.awt.Component.CENTER_ALIGNMENT);
        secondaryButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        buttonPanel.add(secondaryButton);

        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 11;
        // BOTH fill with weight 1.0 lets the button row absorb most of any extra height beneath
        // the form.
        gridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints32.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints32.weighty = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(2, 2, 2, 2);
        add(buttonPanel, gridBagConstraints32);

    }

    /**
     * Reached through ClientDetailsSaveListener on a save click; each subclass confirms the input
     * and submits the client.
     */
    protected abstract void handleSave(ActionEvent e);
    /**
     * Reached through ClientDetailsCancelListener on a secondary-button click.
     */
    protected abstract void handleCancel(ActionEvent e);

    /**
     * Handles the status property event and the four validity reports; UpdateClientPanel_school
     * forwards here every event other than "client".
     */
    public void propertyChange(PropertyChangeEvent evt) {
        Object obj = evt.getNewValue();
        String propertyName = evt.getPropertyName();
        // A new value that is not a Boolean, null included, counts as invalid.
        boolean valid = (obj instanceof Boolean) ? ((Boolean)obj).booleanValue() : false;
        if (propertyName.equals(DOBHealthCardPanel.CLIENT_STATUS_PROPERTY)) {
            // Status index 1 is the only editable state: any other index disables all four panels,
            // restores their default backgrounds and enables save whatever the cached flags say,
            // so a status change can be saved even with a blank surname.
            if (dobHealthCardPanel.getStatusBox().getSelectedIndex() != 1) {
                namePanel.setFieldsEnabled(false);
                namePanel.showDefaultBackground();
                dobHealthCardPanel.setFieldsEnabled(false);
                dobHealthCardPanel.showDefaultBackground();
                addressPanel.setAddressEnabled(false);
                addressPanel.showDefaultBackground();
                telephonePanel.setFieldsEnabled(false);
                telephonePanel.showDefaultBackground();
                saveButton.setEnabled(true);
            }
            else {
                namePanel.setFieldsEnabled(true);
                // Re-enabled panels run markEdited so each recomputes its validity; save then
                // follows the four cached flags.
                namePanel.markEdited();
                dobHealthCardPanel.setFieldsEnabled(true);
                dobHealthCardPanel.markEdited();
                addressPanel.setAddressEnabled(true);
                addressPanel.markEdited();
                telephonePanel.setFieldsEnabled(true);
                telephonePanel.markEdited();
                saveButton.setEnabled(namePanelValid && dobHealthCardPanelValid && addressPanelValid && telephonePanelValid);
            }
        }
        else {
            // These names must match what the sub-panels report; an unknown name changes no flag
            // but still recomputes the save state, so a valid name with an invalid address leaves
            // save disabled.
            if (propertyName.equals("namePanel")){
                namePanelValid = valid;
            }
            else if (propertyName.equals("dobClientHealthCardPanel")){
                dobHealthCardPanelValid = valid;
            }
            else if (propertyName.equals("addressPanel")){
                addressPanelValid = valid;
            }
            else if (propertyName.equals("clientTelephonePanel")){
                telephonePanelValid = valid;
            }
            saveButton.setEnabled(namePanelValid && dobHealthCardPanelValid && addressPanelValid && telephonePanelValid);
        }
    }

    /**
     * Both save handlers fill the client's reference number from this; the text is trimmed first,
     * so " AB12 " is handed to nullIfBlank as "AB12".
     */
    public String getReferenceNo() {
      return OMSUtil.nullIfBlank(referenceNumberField.getText().trim());
    }

    /**
     * setText still passes through the document filter installed in initComponents.
     */
    public void setReferenceNo(String referenceNo) {
      referenceNumberField.setText(referenceNo);
    }
}
