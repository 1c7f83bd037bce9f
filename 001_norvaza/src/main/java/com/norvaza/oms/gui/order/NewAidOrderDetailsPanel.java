/*
 * Builds the first step of an aid order. A location (trip) selector and the client's name sit
 * above a selection panel, with stock item, next and cancel buttons below; the selection panel's
 * concrete class is named in the resource bundle. The constructor lays out the components, then
 * fills the selection panel's prescriber, fitter, insurer and manufacturer lists. For an order
 * that already exists, it prefers the values stored on the order's first aid order. Property
 * changes from the selection panel and from the client order both go through propertyChange, which
 * copies selections into the panel's combos and keeps the trip combo in step with the order's trip
 * id.
 */
package com.norvaza.oms.gui.order;

import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.order.ClientOrder;
import com.norvaza.oms.common.order.NewAidOrder;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.common.user.UserID;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TripComboBox;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.beanutils.ConstructorUtils;

public class NewAidOrderDetailsPanel extends ResultPanel implements PropertyChangeListener {
    /**
     * Property name matched in propertyChange; in existing-order mode an event with this name
     * resets the selection panel's manufacturer choice.
     */
    public static final String ITEM_REMOVED_PROPERTY_CHANGE = "ItemRemovedPropertyChange";
    protected MainWindowActions context;
    protected Client client;
    protected ClientOrder clientOrder;
    /**
     * Taken from the client at construction and used as the branch part of the UserID for the
     * prescriber and fitter stored on the order.
     */
    protected int branchId;
    protected JButton cancelButton;
    protected JButton selectStockItemsButton;
    private JLabel clientNameLabel;
    private JLabel clientNameValueLabel;
    private JLabel locationLabel;
    protected JPanel buttonPanel;
    private JPanel clientPanel;
    private TripComboBox tripComboBox;
    /**
     * Replaced in initComponents by the instance built from the configured class when that
     * succeeds; the load methods and propertyChange all work through this field.
     */
    protected NewAidSelectionPanel aidSelectionPanel;
    private ResultPanel mainPanel;
    protected PrivilegeButton nextButton;

    public NewAidOrderDetailsPanel(MainWindowActions context, Client client, ClientOrder clientOrder) {
        this.context = context;
        this.client = client;
        this.clientOrder = clientOrder;
        this.branchId = this.client.getBranchId();


        // initComponents must run first: it creates aidSelectionPanel and tripComboBox, which
        // every load call and the lines below use.
        initComponents();
        // The loads happen before the listener registration below, so any property events their
        // setters fire do not reach propertyChange.
        loadPractitioners();
        loadPrescribers();
        loadInsurers();
        loadManufacturers();

        // Selecting the order's trip and then writing the combo's selection back keeps the order's
        // trip id equal to what the combo actually holds.
        this.tripComboBox.setSelectedItem(this.settings.getTrip(this.clientOrder.getTripId()));
        this.clientOrder.setTripId(((Trip) this.tripComboBox.getSelectedItem()).getItemId());


        // bool is always true, so the trip can be changed only while the order has no delivery
        // date.
        boolean bool = true;
        this.tripComboBox.setEnabled((this.clientOrder.getDeliveryDate() == null) && (bool));
        // Registered on both sources, so propertyChange also runs for client order events and
        // resyncs the trip combo on each.
        this.aidSelectionPanel.addPropertyChangeListener(this);
        this.clientOrder.addPropertyChangeListener(this);

        // Cancel is offered only for order id 0; the load methods likewise treat only ids above 0
        // as saved orders.
        this.cancelButton.setEnabled(this.clientOrder.getOrderId() == 0L);
        // Stock items need a prescriber: index 0 or -1 (first entry or no selection) keeps the
        // button disabled, and propertyChange re-checks this on prescriberChanged.
        this.selectStockItemsButton.setEnabled(this.aidSelectionPanel.prescriberCombo.getSelectedIndex() > 0);
    }


    /**
     * Gathers the branch's active prescribers into one list. When referral-as-provider is on, it
     * adds the active referral sources of referrer type 1, sorts the list and then preselects one
     * entry.
     */
    private void loadPrescribers() {
        Collection branchUsers = OMSClient.getGlobalSettings().getBranchUsers();
        List prescribers = new ArrayList();

        for (Object branchUser : branchUsers) {
            User user = (User) branchUser;

            if ((user.isPrescriber()) && (user.isActive())) {
                prescribers.add(user);
            }
        }

        if (OMSClient.isAudiologistReferralAsProvider()) {
            for (Object source : OMSClient.getGlobalSettings().getReferrerType(1L).getReferralSources()) {
                ReferralSource referralSource = (ReferralSource) source;

                if (referralSource.isActive()) {
                    prescribers.add(referralSource);
                }
            }
        }

        // Users and referral sources share one list, so Collections.sort needs them to be
        // comparable with each other.
        Collections.sort(prescribers);
        this.aidSelectionPanel.setPrescribers(prescribers);

        Collection aidOrders = this.clientOrder.getAidOrders();

        // An existing order takes its prescriber from the first aid order only; a saved order with
        // no aid orders falls to the defaults below, like a new one.
        if ((this.clientOrder.getOrderId() > 0L) && (aidOrders != null) && (!aidOrders.isEmpty())) {
            NewAidOrder aidOrder = (NewAidOrder) aidOrders.toArray()[0];
            int prescriberType = aidOrder.getPrescriberType();
            long prescriberId = aidOrder.getPrescriberId();

            // Type 1 is looked up as a branch user and type 2 as a referral source of referrer
            // type 1; any other type leaves the prescriber unselected.
            if (prescriberType == 1) {
                User prescriber = this.settings.getUser(new UserID(this.branchId, prescriberId));
                this.aidSelectionPanel.setPrescriber(prescriber);
            } else if (prescriberType == 2) {
                ReferralSource referralSource = this.settings.getReferrerType(1L).getReferralSource(prescriberId);
                this.aidSelectionPanel.setPrescriber(referralSource);
            }
        } else {
            User currentUser = this.context.getCurrentUser();

            // The default is the current user if they prescribe. Otherwise it is the client's
            // practitioner, when the setting (default true) allows it and the client has one.
            if (currentUser.isPrescriber()) {
                this.aidSelectionPanel.setPrescriber(currentUser);
            } else if ((OMSClient.getGeneralSettingFlag("USE_CLIENT_PRACTITIONER_FOR_ORDER_PRESCRIBER", true)) && (this.client.getPractitionerId() != null)) {
                this.aidSelectionPanel.setPrescriber(this.settings.getUser(new UserID(this.client.getBranchId(), this.client.getPractitionerId().longValue())));
            }
        }
    }

    /**
     * Fills the fitter list with the branch's active practitioners, sorted, then preselects the
     * fitter recorded on the order or a default.
     */
    private void loadPractitioners() {
        Collection branchUsers = OMSClient.getGlobalSettings().getBranchUsers();
        List fitters = new ArrayList();

        for (Object branchUser : branchUsers) {
            User user = (User) branchUser;

            if ((user.isPractitioner()) && (user.isActive())) {
                fitters.add(user);
            }
        }


        Collections.sort(fitters);
        this.aidSelectionPanel.setFitters(fitters);

        Collection aidOrders = this.clientOrder.getAidOrders();

        if ((this.clientOrder.getOrderId() > 0L) && (aidOrders != null) && (!aidOrders.isEmpty())) {
            NewAidOrder aidOrder = (NewAidOrder) aidOrders.toArray()[0];
            long deliveredById = aidOrder.getDeliveredById();

            // A deliveredById of 0 leaves the fitter unselected rather than falling back to a
            // default.
            if (deliveredById > 0L) {
                User fitter = this.settings.getUser(new UserID(this.branchId, deliveredById));
                this.aidSelectionPanel.setFitter(fitter);
            }
        } else if (OMSClient.getGeneralSettingFlag("AUTO_FILL_ORDER_FITTER", true)) {
            User currentUser = this.context.getCurrentUser();

            if (currentUser.isPractitioner()) {
                this.aidSelectionPanel.setFitter(currentUser);
            } else if (this.client.getPractitionerId() != null) {
                this.aidSelectionPanel.setFitter(this.settings.getUser(new UserID(this.client.getBranchId(), this.client.getPractitionerId().longValue())));
            }
        }
    }

    /**
     * Offers only insurers of type 1 from the client's active policies, resolved through the
     * public insurer map. The HashSet drops repeats when two policies name the same insurer, and
     * its order is not fixed.
     */
    protected void loadInsurers() {
        Map publicInsurers = OMSClient.getGlobalSettings().getPublicInsurers();
        Set insurers = new HashSet();

        for (Object policyObject : this.client.getInsurancePolicies()) {
            InsurancePolicy policy = (InsurancePolicy) policyObject;

            if ((policy.isActive()) && (policy.getInsurerID().getInsurerType() == 1)) {
                insurers.add(publicInsurers.get(policy.getInsurerID()));
            }
        }

        this.aidSelectionPanel.setInsurers(insurers);
    }

    /**
     * Reads straight from the selection panel, so it reflects the insurer combo's current choice.
     */
    public Insurer getInsurer2() {
        return this.aidSelectionPanel.getSelectedInsurer();
    }

    /**
     * Resolves the id through the settings and selects the resulting insurer in the selection
     * panel's combo.
     */
    public void setInsurer(InsurerID insurerId) {
        this.aidSelectionPanel.getInsurerCombo().setSelectedItem(this.settings.getInsurer(insurerId));
    }

    private void loadManufacturers() {
        this.aidSelectionPanel.setManufacturers(OMSClient.getGlobalSettings().getManufacturers());
    }

    public JComboBox getInsurerComboBox() {
        return this.aidSelectionPanel.getInsurerCombo();
    }

    private void initComponents()
    {
        this.mainPanel = new ResultPanel();
        this.buttonPanel = new JPanel();
        this.selectStockItemsButton = new JButton();
        this.nextButton = new PrivilegeButton(OMSClient.getCurrentUser());
        this.cancelButton = new JButton();
        this.clientPanel = new JPanel();
        this.clientNameLabel = new JLabel();
        this.clientNameValueLabel = new JLabel();
        this.locationLabel = new JLabel();
        this.tripComboBox = new TripComboBox(this.context.getCurrentUser(), OMSClient.getGlobalSettings(), false);
        // This default instance is kept only if createAidSelectionPanel fails to build the
        // configured class.
        this.aidSelectionPanel = new NewAidSelectionPanel();

        // Must come before the layout code, so that the panel added to mainPanel below is the
        // final instance.
        createAidSelectionPanel();

      setLayout(new GridBagLayout());

      this.mainPanel.setLayout(new GridBagLayout());

      this.buttonPanel
      .setMaximumSize(null);
      this.selectStockItemsButton.setIcon(new ImageIcon(
              getClass().getResource(
                      this.labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));

      this.selectStockItemsButton.setText(this.labels
          .getString("SELECT_STOCK_ITEMS_BUTTON"));
      // Starts disabled; the constructor enables it once the prescriber has been loaded.
      this.selectStockItemsButton.setEnabled(false);
      this.selectStockItemsButton
          .addActionListener(new NewAidOrderDetailsStockItemsListener(this));
      this.buttonPanel.add(this.selectStockItemsButton);

      this.nextButton.setIcon(new ImageIcon(
              getClass().getResource(
                      this.labels.getString("BUTTON_FORWARD_ICON"))));

      this.nextButton.setText(this.labels.getString("NEXT_BUTTON"));
      this.buttonPanel.add(this.nextButton);

      this.cancelButton.setIcon(new ImageIcon(getClass().getResource(
              this.labels.getString("BUTTON_CANCEL_ICON"))));

      this.cancelButton.setText(this.labels.getString("CANCEL_BUTTON"));
      this.buttonPanel.add(this.cancelButton);

      // mainPanel stacks three rows: client panel in row 0, selection panel in row 1 and buttons
      // in row 2.
      GridBagConstraints c = new GridBagConstraints();
      c.gridx = 0;
      c.gridy = 2;
      c.fill = GridBagConstraints.BOTH;
      c.anchor = GridBagConstraints.NORTHWEST;

      this.mainPanel.add(this.buttonPanel, c);

      this.clientPanel.setLayout(new GridBagLayout());

      this.clientNameLabel.setText(this.labels.getString("CLIENT_NAME_LABEL"));

      // clientPanel columns run location label (0), trip combo (1), client name label (2), name
      // value (3).
      GridBagConstraints c1 = new GridBagConstraints();
      c1.gridx = 2;
      c1.gridy = 0;
      c1.anchor = GridBagConstraints.WEST;
      c1.insets = new Insets(0, 10, 0, 10);

      this.clientPanel.add(this.clientNameLabel, c1);

      this.clientNameValueLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
      // Shown as surname, a comma and a space, then given name.
      this.clientNameValueLabel.setText(this.client.getSurname() + ", "
          + this.client.getGivenName());

      GridBagConstraints c2 = new GridBagConstraints();
      c2.gridx = 3;
      c2.gridy = 0;
      c2.anchor = GridBagConstraints.WEST;
      c2.insets = new Insets(0, 0, 0, 20);

      this.clientPanel.add(this.clientNameValueLabel, c2);

      this.locationLabel.setText(this.labels.getString("LOCATION_LABEL"));

      GridBagConstraints c3 = new GridBagConstraints();
      c3.gridx = 0;
      c3.gridy = 0;
      c3.insets = new Insets(0, 0, 0, 10);

      this.clientPanel.add(this.locationLabel, c3);

      this.tripComboBox.setFocusable(false);
      this.tripComboBox.setFont(new Font("Dialog", Font.PLAIN, 12));
      this.tripComboBox.setMinimumSize(null);
      this.tripComboBox.setPreferredSize(null);
      this.tripComboBox.addActionListener(new NewAidOrderDetailsTripListener(this));

      GridBagConstraints c4 = new GridBagConstraints();
      c4.gridx = 1;
      c4.gridy = 0;
      c4.fill = GridBagConstraints.HORIZONTAL;
      c4.anchor = GridBagConstraints.WEST;
      c4.insets = new Insets(0, 0, 0, 20);

      this.clientPanel.add(this.tripComboBox, c4);

      GridBagConstraints c5 = new GridBagConstraints();
      c5.gridx = 0;
      c5.gridy = 0;
      c5.insets = new Insets(10, 0, 0, 0);

      this.mainPanel.add(this.clientPanel, c5);


      // Only a preferred size; the weights below give this row all spare space in both directions.
      this.aidSelectionPanel.setPreferredSize(new Dimension(700, 48));
      c5 = new GridBagConstraints();
      c5.gridx = 0;
      c5.gridy = 1;
      c5.fill = GridBagConstraints.BOTH;
      c5.weightx = 1.0D;
      c5.weighty = 1.0D;
      c5.insets = new Insets(10, 5, 0, 5);

      this.mainPanel.add(this.aidSelectionPanel, c5);
        c5 = new GridBagConstraints();
        c5.fill = GridBagConstraints.BOTH;
        c5.weightx = 1.0D;
        c5.weighty = 1.0D;
        c5.insets = new Insets(10, 10, 10, 10);

        // Default grid position with full weights and BOTH fill, so mainPanel fills this panel.
        add(this.mainPanel, c5);
    }

    /**
     * Builds the selection panel from the class named under
     * NEW_AID_SELECTION_PANEL_COMPONENT_CLASS, passing context, client, order and false to its
     * constructor.
     */
    protected void createAidSelectionPanel() {
        try {
            Object[] args = {this.context, this.client, this.clientOrder, Boolean.valueOf(false)};
            // invokeExactConstructor matches these declared types exactly, so the class needs a
            // public constructor with precisely this signature, primitive boolean included.
            Class[] argTypes = {MainWindowActions.class, Client.class, ClientOrder.class, Boolean.TYPE};

            // the concrete selection panel class is configured in the resource bundle
            this.aidSelectionPanel = ((NewAidSelectionPanel) ConstructorUtils.invokeExactConstructor(Class.forName(this.labels.getString("NEW_AID_SELECTION_PANEL_COMPONENT_CLASS")), args, argTypes));
        } catch (Exception e) {
            // Any failure (missing key, unknown class, no matching constructor, wrong type) is
            // only logged, and the default panel stays in place.
            OMSClient.logErrorWithCause("Unable to instantiate NewAidSelectionPanel", e);
        }
    }

    /**
     * Runs the stock items dialog; afterwards, if the order has aid orders, shows the client panel
     * and notifies the order's observers.
     */
    void onStockItemsSelected(ActionEvent event) {
        showStockItemsDialog();
        if (this.clientOrder.getAidOrders() != null) {
            this.clientPanel.setVisible(true);
            this.clientOrder.notifyObservers();
        }
    }

    protected void showStockItemsDialog() {
        // Passes the current prescriber, fitter and insurer combo selections, so those should be
        // set before this runs.
        SellStockItemsDialog dialog = new SellStockItemsDialog(GUIUtil.getOMSParentFrame(), true, this.context, this.labels, this.clientOrder, (InsurerID) getInsurerComboBox().getSelectedItem(), this.client, null, true, this.aidSelectionPanel.prescriberCombo.getSelectedItem(), (User) this.aidSelectionPanel.fitterCombo.getSelectedItem(), false);

        dialog.addWindowListenerToBringDialogToFront();
        dialog.setVisible(true);
    }

    /**
     * A cleared selection falls back to the client's own trip before the id is copied to the
     * order; the tables are then refreshed and observers notified.
     */
    void onTripChanged(ActionEvent event) {
        if (this.tripComboBox.getSelectedItem() != null) {
            this.clientOrder.setTripId(((Trip) this.tripComboBox.getSelectedItem()).getItemId());
        } else {
            this.tripComboBox.setSelectedItem(this.settings.getTrip(this.client.getTripId()));
            this.clientOrder.setTripId(((Trip) this.tripComboBox.getSelectedItem()).getItemId());
        }

        this.aidSelectionPanel.refreshTables();
        this.clientOrder.notifyObservers();
    }

    public void addNextListener(ActionListener listener) {
        this.nextButton.addActionListener(listener);
    }

    public void addCancelListener(ActionListener listener) {
        this.cancelButton.addActionListener(listener);
    }

    /**
     * Dispatches on the exact property name, so each string must match what its sender fires.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // Copies the new value into the matching combo; only prescriber changes re-check the stock
        // items button.
        if (event.getPropertyName().equals("prescriberChanged")) {
            this.aidSelectionPanel.prescriberCombo.setSelectedItem(event.getNewValue());
            this.selectStockItemsButton.setEnabled(this.aidSelectionPanel.prescriberCombo.getSelectedIndex() > 0);
        } else if (event.getPropertyName().equals("fitterChanged")) {
            this.aidSelectionPanel.fitterCombo.setSelectedItem(event.getNewValue());
        } else if (event.getPropertyName().equals("insurerChanged")) {
            this.aidSelectionPanel.insurerCombo.setSelectedItem(event.getNewValue());
        } else if (event.getPropertyName().equals("billToChanged")) {
            this.aidSelectionPanel.billToCombo.setSelectedItem(event.getNewValue());
        } else if ((event.getPropertyName().equals("defaultManufactuerChanged")) && (this.aidSelectionPanel.existingOrderMode)) {
            this.aidSelectionPanel.selectOrderManufacturer();
        } else if ((event.getPropertyName().equals("ItemRemovedPropertyChange")) && (this.aidSelectionPanel.existingOrderMode)) {
            this.aidSelectionPanel.resetManufacturerSelection();
        }

        // Runs for every event, whatever its name, so the trip combo follows the order's trip id.
        this.tripComboBox.setSelectedItem(this.settings.getTrip(this.clientOrder.getTripId()));
    }

    public NewAidSelectionPanel getAidSelectionPanel() {
        return this.aidSelectionPanel;
    }

    /**
     * Only insurers are reloaded; the name label, prescribers, fitters and branchId keep their
     * earlier values.
     */
    public void setClient(Client client) {
        this.client = client;
        loadInsurers();
    }
}
