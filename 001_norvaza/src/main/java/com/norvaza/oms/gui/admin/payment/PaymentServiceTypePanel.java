/*
 * First real wizard page: choose the payment service type from a combo box and, when more than two
 * trips exist, single or multiple accounts. The combo lists the configured types and adds type 1
 * for users with role 5 or when type 1 is already active. It also prepends a placeholder, plus a
 * type 0 entry when a service is enabled. Any selection past the placeholder makes the page valid.
 * updateAccountOptions adjusts the account radio buttons for the chosen type and tells the dialog
 * whether account and method pages follow, and applyConfiguration prefills both controls from a
 * loaded configuration map.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.GenericItem;
import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.lang.ArrayUtils;

public class PaymentServiceTypePanel extends OMSEntryPanel implements PropertyChangeListener {

    private MainWindowActions client;

    private List<GenericItem> items = new ArrayList<GenericItem>();
    private boolean showAccountCount = false;

    protected JComboBox typeCombo;
    protected JRadioButton singleAccountButton, multipleAccountsButton;

    public PaymentServiceTypePanel(MainWindowActions client) {
        super(new MigLayout("insets 0, fillx", "", "[]10[]unrel[]"));
        this.client = client;
        // The account-count controls are shown only with more than two trips; when hidden, the
        // single-account default stays selected.
        showAccountCount = settings.getTrips().size() > 2;
        buildLayout();
        loadTypes();
        markEdited();
    }

    private void buildLayout() {
        HtmlBannerPanel banner =
                new HtmlBannerPanel(
                        null,
                        labels.getString("PAYMENT_SERVICE_SETUP_WIZARD_PAYMENT_SERVICE_TYPE_LABEL"),
                        PaymentServiceSetupWizardDialog.BANNER_ICON,
                        7,
                        GuiConstants.titledPaddedBorder,
                        GuiConstants.whiteE);
        add(banner, "growx, span3, wrap");

        JLabel typeLabel = new JLabel();
        typeLabel.setText(labels.getString("PAYMENT_SERVICE_TYPE_LABEL") + ": *");
        add(typeLabel);

        typeCombo = new JComboBox();
        typeCombo.setFont(GuiConstants.plainFont);
        typeCombo.setPreferredSize(new Dimension(190, 24));
        typeCombo.addActionListener(new ServiceTypeComboAction(this));
        add(typeCombo, "growx, span2, wrap");

        JLabel accountCountLabel = new JLabel();
        accountCountLabel.setText(labels.getString("NUMBER_OF_ACCOUNTS_LABEL") + ": *");
        accountCountLabel.setVisible(showAccountCount);
        add(accountCountLabel, "hidemode 3");

        singleAccountButton = new JRadioButton();
        singleAccountButton.setText(labels.getString("SINGLE_ACCOUNT"));
        singleAccountButton.setFont(GuiConstants.plainFont);
        singleAccountButton.setSelected(true);
        singleAccountButton.setVisible(showAccountCount);
        singleAccountButton.addActionListener(new ServiceTypeSingleAccountAction(this));
        add(singleAccountButton, "hidemode 3");

        multipleAccountsButton = new JRadioButton();
        multipleAccountsButton.setText(labels.getString("MULTIPLE_ACCOUNTS"));
        multipleAccountsButton.setFont(GuiConstants.plainFont);
        multipleAccountsButton.setSelected(false);
        multipleAccountsButton.setVisible(showAccountCount);
        multipleAccountsButton.addActionListener(new ServiceTypeMultipleAccountsAction(this));
        add(multipleAccountsButton, "hidemode 3");

        // Grouping makes the two radio buttons mutually exclusive.
        ButtonGroup accountCountGroup = new ButtonGroup();
        accountCountGroup.add(singleAccountButton);
        accountCountGroup.add(multipleAccountsButton);
    }

    private void loadTypes() {
        // PAYMENT_SERVICE_TYPES is an int array boxed by ArrayUtils.toObject, so each entry
        // becomes a GenericItem id with its type label.
        for (Integer type : ArrayUtils.toObject(OMSConstants.PAYMENT_SERVICE_TYPES)) {
            items.add(new GenericItem(type, labels.getString("PAYMENT_SERVICE_TYPE_" + type), true));
        }
        if (client.getCurrentUser().getRoleIds().contains(5)
                || settings.getPaymentServiceType() == 1) {
            items.add(new GenericItem(1L, labels.getString("PAYMENT_SERVICE_TYPE_1"), true));
        }
        typeCombo.setModel(new DefaultComboBoxModel(items.toArray()));
        // The placeholder (-1 at index 0) is inserted after the model is set, so it is in the
        // combo but not in items; the same holds for type 0 at index 1.
        typeCombo.insertItemAt(
                new GenericItem(-1L, labels.getString("PLEASE_SELECT_LABEL"), true), 0);
        if (settings.getPaymentServiceType() != 0) {
            typeCombo.insertItemAt(
                new GenericItem(0L, labels.getString("PAYMENT_SERVICE_TYPE_0"), true), 1);
        }
        typeCombo.setSelectedIndex(0);
    }

    @Override
    public void markEdited() {
        // Index 0 is the placeholder, so any real choice is valid; markEdited also refreshes the
        // radio-button state.
        setValid(typeCombo.getSelectedIndex() > 0);
        updateAccountOptions();
        setBackground(defaultBackground);
    }

    /**
     * Returns whether the account and methods pages are needed. With no valid selection it returns
     * true and leaves the buttons alone. Types 0 and 1 return false and disable both radios, type
     * 4 forces multiple, and other types such as 2 or 3 let the user choose.
     */
    public boolean updateAccountOptions() {
        boolean multipleAccounts = true;
        if (getValid()) {
            // The item id is cast to int so it can drive the switch.
            switch ((int) ((GenericItem) typeCombo.getSelectedItem()).getItemId()) {
                case 0:
                case 1:
                    multipleAccounts = false;
                    singleAccountButton.setEnabled(false);
                    multipleAccountsButton.setEnabled(false);
                    break;
                case 4: // Payarc: account count is fixed to multiple
                    singleAccountButton.setEnabled(false);
                    multipleAccountsButton.setEnabled(false);
                    multipleAccountsButton.setSelected(true);
                    break;
                default:
                    singleAccountButton.setEnabled(true);
                    multipleAccountsButton.setEnabled(true);
            }
        }
        return multipleAccounts;
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        markEdited();
    }

    /**
     * Only types in items can be matched, so a loaded type 0, or any id missing from items,
     * selects nothing and leaves the radio buttons unchanged.
     */
    public void applyConfiguration(Map<Object, Object> configuration) {
        GenericItem typeToChange = null;
        if (configuration.containsKey("type")) {
            int type = Integer.parseInt((String) configuration.get("type"));
            for (GenericItem item : items) {
                if (item.getItemId() == type) {
                    typeToChange = item;
                    break;
                }
            }
            if (typeToChange != null) {
                typeCombo.setSelectedItem(typeToChange);
            }
        }
        if (typeToChange != null) {
            boolean singleAccount = true;
            // For types 2 and 3, the presence of their accounts map means several accounts. Type 4
            // always uses several accounts. Every other type is marked single here.
            switch ((int) typeToChange.getItemId()) {
                case 2:
                    if (configuration.containsKey("worldPayAccountsMap")) {
                        singleAccount = false;
                    }
                    break;
                case 3:
                    if (configuration.containsKey("signaPayAccountsMap")) {
                        singleAccount = false;
                    }
                    break;
                case 4:
                    singleAccount = false;
                    break;
            }
            singleAccountButton.setSelected(singleAccount);
            multipleAccountsButton.setSelected(!singleAccount);
        }
    }

    public int getSelectedType() {
        // Returns 0 while the placeholder is selected, so callers never see -1.
        return typeCombo.getSelectedIndex() > 0 ? (int) ((GenericItem) typeCombo.getSelectedItem()).getItemId() : 0;
    }

    public boolean isSingleAccountSelected() {
        return singleAccountButton.isSelected();
    }
}
