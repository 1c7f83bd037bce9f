/*
 * Edits the CareCredit settings: a merchant number for each trip, the payment method CareCredit
 * payments use and, when that method must be created, its deposit and refund accounts. The
 * constructor builds the form, loads values from the settings map and calls refreshState, which
 * decides which fields show and whether Save is enabled. The combos and the merchant table call
 * refreshState again on every change. Saving either writes the map directly or first creates the
 * payment method through the GUI controller, whose PaymentMethod result returns to handleSuccess
 * and starts the map save. A null result then hands the map to the parent callback and closes the
 * dialog.
 */
package com.norvaza.oms.gui.carecredit;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.Account;
import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.us.client.Trip_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class CareCreditSettingsDialog
    extends OMSDialog
    implements ResultCallback, PropertyChangeListener
{
    public static final ImageIcon bannerIcon = OMSClient.loadIcon("BANNER_INFORMATION_ICON");
    private static final int noPaymentMethodId = -1;
    /**
     * Property name the merchant table model fires on each merchant number edit.
     */
    public static final String careCreditWizardName = "careCreditWizard";

    private ResultCallback parentCallback;

    private MainWindowActions settingsService;

    /**
     * Shared with the caller; it holds the Trip list under the Trip.class key and string values
     * under paymentMethodId and enabled. saveSettings writes into this map, and the same map is
     * passed back on success.
     */
    private Map<Object, Object> settingsMap;
    /**
     * Set by refreshState when the selected combo entry is the placeholder with item id -1;
     * decides whether onSave creates a payment method first.
     */
    private boolean isNewPaymentMethod;
    /**
     * A copy of the map's Trip list that holds the same Trip objects, so table edits also change
     * the trips refreshState reads from settingsMap.
     */
    private List<Trip> trips;
    private String merchantNumber;
    /**
     * False when any trip has a blank merchant number; it only triggers a warning after saving and
     * does not block Save.
     */
    private boolean merchantNumbersValid;
    /**
     * Keys are the merchant numbers the trips had when loaded, each mapped to null; saveSettings
     * builds on a copy of it.
     */
    private Map<String, String> merchantIdMap;
    //UI Items
    private OMSEntryPanel entryPanel;
    private JPanel buttonPanel;

    private JLabel newPaymentMethodLabel;
    private JLabel depositAccountLabel;
    private JLabel refundAccountLabel;
    private JLabel paymentMethodLabel;

    private JScrollPane merchantScrollPane;
    private JTable merchantTable;
    private MerchantNumberTableModel merchantModel;

    private JTextField newPaymentMethodField;
    private JComboBox paymentMethodCombo;
    private JComboBox depositAccountCombo;
    private JComboBox refundAccountCombo;

    private LinkLabel merchantInfoPanel;
    private LinkLabel paymentInfoPanel;

    private JButton saveButton;
    private JButton cancelButton;

    public CareCreditSettingsDialog(Frame parent, boolean modal, MainWindowActions settingsService, Map<Object, Object> settingsMap,
                                    String merchantNumber, ResultCallback callback)
    {
        super(parent, modal);
        parentCallback = callback;

        this.settingsService = settingsService;
        this.settingsMap = settingsMap;
        this.merchantNumber = merchantNumber;
        
        initComponents();

        loadSettings();

        // Enter in any field triggers Save, which refreshState may keep disabled.
        getRootPane().setDefaultButton(saveButton);

        // Needed even though loadSettings may call it, because without a paymentMethodId key
        // nothing else sets the first state of Save and of the hidden fields.
        refreshState();
    }

    private void initComponents()
    {
        this.setTitle(guiLabels.getString("EDIT_CARECREDIT_SETTINGS_DIALOG_TITLE"));
        this.setLayout(new MigLayout("insets dialog, fill", "", "[]unrel*2[]"));

        entryPanel = new OMSEntryPanel(new MigLayout("insets 0", "[]rel*2[]rel[]"));

        merchantScrollPane = new JScrollPane();
        merchantTable = new DataGridTable();

        // Editable model; this dialog listens to it so each merchant number edit re-runs
        // refreshState.
        merchantModel = new MerchantNumberTableModel(guiLabels, true);

        merchantModel.addChangeListener(this);
        merchantTable.setModel(merchantModel);
        // Commits a half-typed merchant number when focus leaves the table, for example when Save
        // is clicked, so the value reaches the trip.
        merchantTable.putClientProperty("terminateEditOnFocusLost", true);

        merchantScrollPane.setViewportView(merchantTable);

        Dimension tableSize = new Dimension(500, 200);
        merchantScrollPane.setPreferredSize(tableSize);
        entryPanel.add(merchantScrollPane, "grow, span 2, hidemode 3");

        // The tooltip's USER_GUIDE_URL_CARECREDIT placeholder is replaced with the label of the
        // same key, which is also the link target.
        merchantInfoPanel = new LinkLabel(CareCreditConfigurationPanel.infoIcon,
                new HtmlToolTip(guiLabels.getString("MERCHANT_NUMBER_INFO_LABEL")
                        .replace("USER_GUIDE_URL_CARECREDIT", guiLabels.getString("USER_GUIDE_URL_CARECREDIT"))),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CARECREDIT"));

        entryPanel.add(merchantInfoPanel, "gapbottom push, wrap");

        paymentMethodLabel = new JLabel(guiLabels.getString("CARECREDIT_PAYMENT_METHOD_LABEL"));
        paymentMethodLabel.setFont(GuiConstants.plainFont);
        entryPanel.add(paymentMethodLabel);

        paymentMethodCombo = new JComboBox();
        paymentMethodCombo.setFont(GuiConstants.plainFont);
        paymentMethodCombo.setMinimumSize(new Dimension(200, 24));
        paymentMethodCombo.setPreferredSize(new Dimension(200, 24));
        entryPanel.add(paymentMethodCombo, "grow");

        List<PaymentMethod> activePaymentMethods = new ArrayList();
        boolean careCreditFound = false;
        List<PaymentMethod> paymentMethods = gs.getPaymentMethods();
        // Every method, active or not, is checked for a description equal to the CareCredit name
        // ignoring case; only active ones are offered.
        for( PaymentMethod method : paymentMethods)
        {
            if (method.getDescription().equalsIgnoreCase(guiLabels.getString("CARECREDIT_PAYMENT_METHOD_NAME")))
            {
                careCreditFound = true;
            }
            if (method.isActive())
            {
                activePaymentMethods.add(method);
            }
        }
        // Sorts by PaymentMethod's natural order, so PaymentMethod must be Comparable.
        Collections.sort(activePaymentMethods);

        DefaultComboBoxModel comboModel = new DefaultComboBoxModel(activePaymentMethods.toArray());
        // Index 0 holds a plain String, not a PaymentMethod, and loadSettings and refreshState
        // rely on it sitting at index 0.
        comboModel.insertElementAt(guiLabels.getString("PLEASE_SELECT_LABEL"), 0);
        if (!careCreditFound)
        {
            // Placeholder entry whose item id -1 marks a method still to be created; onSave fills
            // it in and hands it to the GUI controller.
            PaymentMethod newMethod = new PaymentMethod();
            newMethod.setActive(true);
            newMethod.setItemId(-1L);
            newMethod.setDescription(guiLabels.getString("CREATE_CARECREDIT_PAYMENT_METHOD"));

            // Appended after the active methods; with 3 active methods it lands at index 4, after
            // the select entry and the three methods.
            comboModel.insertElementAt(newMethod, activePaymentMethods.size() + 1);
        }
        paymentMethodCombo.setModel(comboModel);
        paymentMethodCombo.addActionListener(new PaymentMethodSelectListener(this));

        paymentInfoPanel = new LinkLabel(CareCreditConfigurationPanel.infoIcon,
                new HtmlToolTip(guiLabels.getString("CARECREDIT_PAYMENT_METHOD_INFO_LABEL")
                        .replace("USER_GUIDE_URL_CARECREDIT", guiLabels.getString("USER_GUIDE_URL_CARECREDIT"))),
                GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_CARECREDIT"));
        entryPanel.add(paymentInfoPanel, "wrap");


        List<Account> accounts = new ArrayList();

        Account defaultDepositAccount = null;
        Account defaultRefundAccount = null;

        // Only active accounts of type 6 or 7 are offered, and both combos list the same accounts.
        // The first type 6 in list order becomes the default deposit choice and the first type 7
        // the default refund choice. With none of a type, that default stays null and nothing is
        // selected.
        List<Account> activeAccounts = OMSClient.getGlobalSettings().getOtherAccounts();
        for( Account account : activeAccounts )
        {
            if (account.isActive() && (account.getAccountType() == 6 ||
                                       account.getAccountType() == 7))
            {
                // Check for default accounts
                if (defaultDepositAccount == null && account.getAccountType() == 6)
                    defaultDepositAccount = account;
                if (defaultRefundAccount == null && account.getAccountType() == 7)
                    defaultRefundAccount = account;

                accounts.add(account);
            }
        }

        // Fields only shown when a new CareCredit payment method is created
        newPaymentMethodLabel = new JLabel(guiLabels.getString("NEW_PAYMENT_METHOD_LABEL"));
        newPaymentMethodLabel.setFont(GuiConstants.plainFont);
        entryPanel.add(newPaymentMethodLabel, "hidemode 3");

        newPaymentMethodField = new JTextField(guiLabels.getString("CARECREDIT_PAYMENT_METHOD_NAME"));
        newPaymentMethodField.setFont(GuiConstants.plainFont);
        newPaymentMethodField.setMinimumSize(new Dimension(200, 24));
        newPaymentMethodField.setPreferredSize(new Dimension(200, 24));
        // Read-only, since onSave always gives the new method the CareCredit name.
        newPaymentMethodField.setEditable(false);
        entryPanel.add(newPaymentMethodField, "grow, hidemode 3, wrap");

        depositAccountLabel = new JLabel(guiLabels.getString("DEPOSIT_ACCOUNT_LABEL"));
        depositAccountLabel.setFont(GuiConstants.plainFont);
        entryPanel.add(depositAccountLabel, "hidemode 3");

        depositAccountCombo = new JComboBox();
        depositAccountCombo.setFont(GuiConstants.plainFont);
        depositAccountCombo.setMinimumSize(new Dimension(200, 24));
        depositAccountCombo.setPreferredSize(new Dimension(200, 24));

        DefaultComboBoxModel depositComboModel = new DefaultComboBoxModel(accounts.toArray());
        depositAccountCombo.setModel(depositComboModel);
        depositAccountCombo.setSelectedItem(defaultDepositAccount);

        entryPanel.add(depositAccountCombo, "grow, hidemode 3, wrap");

        refundAccountLabel = new JLabel(guiLabels.getString("REFUND_ACCOUNT_LABEL"));
        refundAccountLabel.setFont(GuiConstants.plainFont);
        entryPanel.add(refundAccountLabel, "hidemode 3");

        refundAccountCombo = new JComboBox();
        refundAccountCombo.setFont(GuiConstants.plainFont);
        refundAccountCombo.setMinimumSize(new Dimension(200, 24));
        refundAccountCombo.setPreferredSize(new Dimension(200, 24));

        DefaultComboBoxModel refundComboModel = new DefaultComboBoxModel(accounts.toArray());
        refundAccountCombo.setModel(refundComboModel);
        refundAccountCombo.setSelectedItem(defaultRefundAccount);

        // Changing either account re-checks whether Save may be enabled for a new payment method.
        ActionListener accountSelectListener = new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                refreshState();
            }
        };
        depositAccountCombo.addActionListener(accountSelectListener);
        refundAccountCombo.addActionListener(accountSelectListener);

        entryPanel.add(refundAccountCombo, "grow, hidemode 3, wrap");

        this.add(entryPanel, "grow, pushy, wrap");

        buttonPanel = new JPanel(new MigLayout("center, insets 0"));
        saveButton = new JButton();
        saveButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_SAVE_ICON"))));
        saveButton.setText(guiLabels.getString("SAVE_BUTTON"));
        saveButton.addActionListener( new SettingsSaveListener(this));
        buttonPanel.add(saveButton);

        cancelButton = new JButton();
        cancelButton.setIcon(new ImageIcon(getClass().getResource(guiLabels.getString("BUTTON_CANCEL_ICON"))));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        // Clearing the sizes lets the layout size Cancel from its text and icon.
        cancelButton.setMaximumSize(null);
        cancelButton.setMinimumSize(null);
        cancelButton.setPreferredSize(null);
        cancelButton.addActionListener( new SettingsCancelListener(this) );
        buttonPanel.add(cancelButton);

        this.add(buttonPanel, "grow");

        pack();
        // Resizing is off after the first pack; setPaymentFieldsVisible packs again when the
        // account fields show or hide.
        this.setResizable(false);
    }

    private void loadSettings()
    {
        // A stored id selects the matching method from the global settings, and a blank one
        // selects the select entry. The id must parse as a long, or parseLong throws.
        if (settingsMap.containsKey("paymentMethodId"))
        {
            String paymentMethodId = settingsMap.get("paymentMethodId").toString();

            if( paymentMethodId == null || paymentMethodId.isEmpty() )
            {
                paymentMethodCombo.setSelectedIndex(0);
            }
            else
            {
                Long pmId = Long.parseLong(paymentMethodId);
                PaymentMethod paymentMethod = gs.getPaymentMethod(pmId);

                // Setting the selection fires the combo's listener; if the method is not in the
                // combo, for example because it is inactive, the selection stays unchanged.
                paymentMethodCombo.setSelectedItem(paymentMethod);

            }
            refreshState();
        }
        if( settingsMap.containsKey(Trip.class) )
        {
            // Copies the list but not the trips, so changes to a Trip here are also seen through
            // the map's list.
            trips = new ArrayList((List)settingsMap.get(Trip.class));
            merchantIdMap = new HashMap(); // temporary merchant numbers
            // Collects the numbers before the passed-in merchant number overwrites them below;
            // trips holding 111 and a blank give the single key 111 mapped to null.
            for (Trip trip : trips )
            {
                if (trip.getMerchantNumber() != null)
                {
                    merchantIdMap.put(trip.getMerchantNumber(), null);
                }
            }
            // Apply the passed-in merchant number to all trips, if given
            if (merchantNumber != null)
            {
                // Every trip in the map must be a Trip_US for this cast, and the change lands on
                // the shared Trip objects.
                for (Trip_US trip : (List<Trip_US>) (List) trips)
                {
                    trip.setMerchantNumber(merchantNumber);
                }
            }

            // The model copies the list again but edits the same Trip objects.
            merchantModel.setTrips(trips);
        }
    }

    /** Saves the settings, creating the CareCredit payment method first if needed */
    void onSave(ActionEvent event)
    {
        // Current because refreshState runs on every selection change.
        if( isNewPaymentMethod )
        {
            // Create new payment method and save.
            PaymentMethod newMethod = (PaymentMethod) paymentMethodCombo.getSelectedItem();
            newMethod.setDescription(guiLabels.getString("CARECREDIT_PAYMENT_METHOD_NAME"));
            // Save is enabled for a new method only when both accounts are selected, so these
            // casts see non-null accounts.
            newMethod.setDepositAccountId(((Account) depositAccountCombo.getSelectedItem()).getItemId());
            newMethod.setRefundAccountId(((Account) refundAccountCombo.getSelectedItem()).getItemId());
            newMethod.setItemId( -1L );
            // Creation goes through the payment method screen with this dialog as callback; the
            // settings are saved only when handleSuccess later receives the created PaymentMethod.
            OMSClient.getGuiController().showPaymentMethod((PaymentMethod)paymentMethodCombo.getSelectedItem(), this);
        }
        else
        {
            saveSettings(((PaymentMethod) paymentMethodCombo.getSelectedItem()).getItemId());
        }
        // The warning shows right after the save starts, without waiting for its result.
        if (!merchantNumbersValid)
        {
            //  Warn that some merchant numbers are missing
            HtmlBannerPanel banner = new HtmlBannerPanel(null,
                    guiLabels.getString("EDIT_CARECREDIT_SETTINGS_NO_MERCHANT_NUMBER_WARNING_MESSAGE")
                        .replace("USER_GUIDE_URL_CARECREDIT_SETUP", guiLabels.getString("USER_GUIDE_URL_CARECREDIT_SETUP")),
                    null, 5, GuiConstants.zeroCompoundBorder, GuiConstants.panelBackground);
            GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), banner,
                guiLabels.getString("EDIT_CARECREDIT_SETTINGS_DIALOG_TITLE"), JOptionPane.WARNING_MESSAGE);
        }
    }

    private void saveSettings(Long paymentMethodId)
    {
        // Values are stored as strings; a payment method id of 42 is stored as "42".
        settingsMap.put("enabled", Boolean.toString(true));
        settingsMap.put("paymentMethodId", String.valueOf(paymentMethodId));

        // Works on a copy so the loaded keys stay unchanged between saves. Each non-blank current
        // number maps to the clinic name, while loaded numbers no trip still has keep null.
        // Loading 111 and changing it to 222 gives {111=null, 222=clinic name}.
        Map merchantIdMap = new HashMap(this.merchantIdMap);
        //  Map each entered merchant number to the clinic name.
        for (Trip trip : trips )
        {
            if (trip.getMerchantNumber() != null &&
                !trip.getMerchantNumber().trim().isEmpty())
            {
                merchantIdMap.put(trip.getMerchantNumber(), gs.getClinicName());
            }
        }
        settingsMap.put("merchantIdMap", merchantIdMap);
        // Stores the dialog's copy of the list, which holds the same Trip objects as before.
        settingsMap.put(Trip.class, trips);

        // This dialog is the callback; handleSuccess treats a null result as this save finishing.
        settingsService.saveCareCreditSettings(settingsMap, this);
    }

    /** Closes the dialog */
    final void onCancel(ActionEvent event)
    {
        closeDialog((WindowEvent) null);
    }

    /** Closes the dialog */
    private void closeDialog(WindowEvent evt)
    {
        // Re-enables and refocuses the owner window before hiding and disposing; reached from
        // Cancel and after a successful save.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Called by the merchant table model after each merchant number edit.
     */
    @Override
    public void propertyChange(PropertyChangeEvent event) {
        refreshState();
    }

    private void setPaymentFieldsVisible( boolean bVisible)
    {
        newPaymentMethodLabel.setVisible( bVisible );
        newPaymentMethodField.setVisible( bVisible);
        depositAccountLabel.setVisible( bVisible);
        depositAccountCombo.setVisible( bVisible);
        refundAccountLabel.setVisible( bVisible);
        refundAccountCombo.setVisible( bVisible);
        // Repacks so the dialog's size follows the shown or hidden rows, which use hidemode 3 and
        // take no space when hidden.
        pack();
    }

    /**
     * Runs on every payment method or account selection and every merchant number edit. It resets both flags
     * and then recomputes them.
     */
    public void refreshState()
    {
        isNewPaymentMethod = false;
        merchantNumbersValid = true;
        //  Index 0 is the "please select" entry
        if (paymentMethodCombo.getSelectedIndex() != 0)
        {
            // Only the placeholder entry has item id -1, so this is true just when the create
            // entry is selected.
            isNewPaymentMethod = (((PaymentMethod) paymentMethodCombo.getSelectedItem()).getItemId() == -1L);
        }

        setPaymentFieldsVisible(isNewPaymentMethod);

        // Save needs a real selection and, for a new method, both accounts.
        boolean enableSave = (paymentMethodCombo.getSelectedIndex() != 0) &&
            (!isNewPaymentMethod || (depositAccountCombo.getSelectedItem() != null &&
                                     refundAccountCombo.getSelectedItem() != null));
        Iterator tripIterator = ((List) settingsMap.get(Trip.class)).iterator();
        // Stops at the first non-blank number whose length is not 16; a 15-digit entry disables
        // Save and later trips go unchecked. If Save was already disabled the loop never runs, so
        // merchantNumbersValid stays true.
        while (tripIterator.hasNext() && enableSave)
        {
            Trip_US trip = (Trip_US) tripIterator.next();
            //  A missing merchant number does not block saving but flags
            //  a warning; an entered one must have 16 digits.
            if (OMSUtil.nullIfBlank(trip.getMerchantNumber()) != null &&
                trip.getMerchantNumber().length() != 16)
            {
                enableSave = false;
                break;
            }
            if (OMSUtil.nullIfBlank(trip.getMerchantNumber()) == null)
            {
                merchantNumbersValid = false;
            }
        }
        saveButton.setEnabled(enableSave);
    }

    /**
     * A failed save changes nothing, and the dialog stays open with its values.
     */
    @Override
    public void handleError()
    {
    }

    @Override
    public void handleSuccess(Object result)
    {
        // A PaymentMethod result is the method created in onSave; its new item id becomes the
        // setting, which starts the second save.
        if( result instanceof PaymentMethod )
        {
            saveSettings(((PaymentMethod) result).getItemId());
        }
        else if( result == null ) // Settings saved.
        {
            // The parent receives the same map that saveSettings filled.
            parentCallback.handleSuccess(settingsMap);
            closeDialog((WindowEvent)null);
        }
    }
}
