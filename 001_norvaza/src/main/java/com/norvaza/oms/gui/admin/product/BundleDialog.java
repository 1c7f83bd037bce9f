/*
 * Creates or edits a bundle of saleable items. The dialog has a table of the bundle's items, tabs
 * listing the active services, batteries and accessories from the global settings, a total price
 * line, and save and cancel buttons. Double-clicking a row in a tab adds that item to the bundle
 * model. Edits to the name or to the bundle table lead to refreshState, which recomputes whether
 * saving is allowed and what the total is. Saving copies the name and active flag into the bundle
 * and passes it to the store's create or update call with this dialog as callback. On success the
 * dialog forwards the save event and closes.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.product.Accessory;
import com.norvaza.oms.common.product.BatteryPack;
import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.Service;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.FilterableTablePanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

public class BundleDialog extends OMSDialog implements ResultCallback {
    /**
     * These are type codes handed to SaleableTableModel, and they are independent of the tab
     * indexes that addSelectedItem switches on: services are tab 0 but use SERVICE_TYPE 2.
     */
    private static final int BATTERY_TYPE = 0;
    private static final int ACCESSORY_TYPE = 1;
    private static final int SERVICE_TYPE = 2;
    protected ResourceBundle messages;
    protected Frame parentFrame;
    protected MainWindowActions bundleStore;
    protected ResultCallback successListener;
    /**
     * Holds the action event from the last save so that handleSuccess can pass it to
     * successListener once the store answers.
     */
    protected ActionEvent saveEvent;
    protected GlobalSettings globalSettings;
    /**
     * Holds the active flag written into the bundle on save. It starts from the checkbox and is
     * flipped by toggleActive. save never reads the checkbox, so this stays correct only if
     * toggleActive runs once for each checkbox change.
     */
    protected boolean active;
    /**
     * True when no bundle was passed in. It picks create or update for the title, the save button
     * text and the store call.
     */
    protected boolean creating;
    protected Bundle editedBundle;
    protected JButton saveButton;
    protected JButton cancelButton;
    protected ResultPanel namePanel;
    protected ResultPanel tabPanel;
    protected JScrollPane bundleItemsScroll;
    protected JScrollPane servicesScroll;
    protected JScrollPane batteriesScroll;
    protected JScrollPane accessoriesScroll;
    protected JTabbedPane tabs;
    protected RemovableRowTable bundleItemsTable;
    protected DataGridTable servicesTable;
    protected DataGridTable batteriesTable;
    protected DataGridTable accessoriesTable;
    protected FilterableTablePanel servicesFilter;
    protected FilterableTablePanel batteriesFilter;
    protected FilterableTablePanel accessoriesFilter;
    protected SaleableTableModel servicesModel;
    protected SaleableTableModel batteriesModel;
    protected SaleableTableModel accessoriesModel;
    protected BundleTableModel bundleModel;
    protected JCheckBox activeCheckBox;
    protected JLabel nameLabel;
    protected JLabel totalLabel;
    protected JFormattedTextField nameField;
    protected TableSearchFilter servicesSearchField;
    protected TableSearchFilter batteriesSearchField;
    protected TableSearchFilter accessoriesSearchField;
    protected TableRowSorter<SaleableTableModel> servicesSorter;
    protected TableRowSorter<SaleableTableModel> batteriesSorter;
    protected TableRowSorter<SaleableTableModel> accessoriesSorter;

    /**
     * A null bundle means a new one is created, and bundleUtil is the store that receives the
     * create or update call.
     */
    public BundleDialog(Frame parent, boolean modal, MainWindowActions bundleUtil,
            ResultCallback successListener, Bundle bundle) {
        super(parent, modal);
        this.parentFrame = parent;
        // The labels must be loaded before initLayout, because every builder reads its titles and
        // captions from this bundle.
        messages = OMSClient.loadLabels();
        bundleStore = bundleUtil;
        this.successListener = successListener;
        editedBundle = bundle;
        globalSettings = OMSUtil.getGlobalSettings();
        creating = (editedBundle == null);
        initLayout();
    }

    private void initLayout() {
        setPreferredSize(GuiConstants.size1200x610);
        setMinimumSize(GuiConstants.size1200x610);
        setLayout(new MigLayout("insets dialog, fill", "fill"));
        setResizable(false);
        // Centres the dialog on the first application frame.
        setLocationRelativeTo(OMSClient.getFrames()[0]);
        setTitle(messages.getString(creating ? "CREATE_BUNDLE_DIALOG_TITLE" : "EDIT_BUNDLE_DIALOG_TITLE"));
        // The order matters: buildTotalPanel and buildButtons read bundleModel and nameField, and
        // buildNamePanel is what creates them.
        buildNamePanel();
        buildTabs();
        buildTotalPanel();
        buildButtons();
    }

    protected void buildNamePanel() {
        namePanel = new ResultPanel(new MigLayout("insets 0, fill", "fill"));
        nameLabel = new JLabel();
        nameLabel.setText(messages.getString("BUNDLE_NAME_LABEL") + ":");
        namePanel.add(nameLabel, "split 3");

        nameField = new JFormattedTextField();
        nameField.getDocument().addDocumentListener(new BundleNameListener(this));
        // When editing, this setText fires BundleNameListener before bundleModel exists, and the
        // null check in refreshState absorbs that early call.
        nameField.setText(creating ? "" : editedBundle.getName());
        namePanel.add(nameField, "growx");

        activeCheckBox = new JCheckBox();
        // New bundles start active.
        activeCheckBox.setSelected(creating ? true : editedBundle.isActive());
        active = activeCheckBox.isSelected();
        activeCheckBox.setText(messages.getString("ACTIVE_COLUMN_LABEL"));
        activeCheckBox.addActionListener(new PanelActionListener(this));
        namePanel.add(activeCheckBox, "wrap");

        bundleItemsScroll = new JScrollPane();
        namePanel.add(bundleItemsScroll, "spanx, growy");
        // A new bundle gets null as its starting items. An existing bundle passes its items
        // resolved against the global settings.
        bundleModel = new BundleTableModel(messages, bundleStore, editedBundle,
                creating ? null : editedBundle.getSaleableItems(globalSettings));
        bundleItemsTable = new RowRemovalListener(this);
        bundleItemsTable.setModel(bundleModel);
        // Column reordering is switched off on this table and on all three tab tables.
        bundleItemsTable.getTableHeader().setReorderingAllowed(false);
        bundleItemsScroll.setViewportView(bundleItemsTable);
        bundleModel.addTableModelListener(new TableChangeListener(this));
        add(namePanel, "growy");
    }

    protected void buildTabs() {
        tabPanel = new ResultPanel(new MigLayout("insets 0, fill", "fill"));
        tabs = new JTabbedPane();
        servicesTable = new DataGridTable();
        batteriesTable = new DataGridTable();
        accessoriesTable = new DataGridTable();
        servicesTable.addMouseListener(new PanelMouseAdapter(this));
        batteriesTable.addMouseListener(new PanelClickAdapter(this));
        accessoriesTable.addMouseListener(new ClickForwarder(this));

        // Each tab lists only active items. A null or empty list in the settings leaves that tab
        // empty, and the HashSet drops any item equal to one already added.
        Set<Service> services = new HashSet();
        if (globalSettings.getServices() != null && !globalSettings.getServices().isEmpty())
            for (Service service : globalSettings.getServices())
                if (service.isActive())
                    services.add(service);
        Set<BatteryPack> batteries = new HashSet();
        if (globalSettings.getBatteries() != null && !globalSettings.getBatteries().isEmpty())
            for (BatteryPack battery : globalSettings.getBatteries())
                if (battery.isActive())
                    batteries.add(battery);
        Set<Accessory> accessories = new HashSet();
        if (globalSettings.getAccessories() != null && !globalSettings.getAccessories().isEmpty())
            for (Accessory accessory : globalSettings.getAccessories())
                if (accessory.isActive())
                    accessories.add(accessory);

        servicesModel = new SaleableTableModel(messages, bundleStore, services, SERVICE_TYPE);
        batteriesModel = new SaleableTableModel(messages, bundleStore, batteries, BATTERY_TYPE);
        accessoriesModel = new SaleableTableModel(messages, bundleStore, accessories, ACCESSORY_TYPE);
        servicesFilter = new FilterableTablePanel(servicesTable,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), true);
        batteriesFilter = new FilterableTablePanel(batteriesTable,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), true);
        accessoriesFilter = new FilterableTablePanel(accessoriesTable,
                OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
                OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"), true);
        // All three search fields get the same character filter but a listener of their own. The
        // accessories listener, for example, hands the accessories table, model and sorter to the
        // tab panel's search handler.
        servicesSearchField = servicesFilter.getSearchField();
        ((AbstractDocument) servicesSearchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0,
                messages.getString("ITEM_SEARCH_VALID_CHARS"), false));
        servicesSearchField.getDocument().addDocumentListener(new SearchTextListener(this));
        batteriesSearchField = batteriesFilter.getSearchField();
        ((AbstractDocument) batteriesSearchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0,
                messages.getString("ITEM_SEARCH_VALID_CHARS"), false));
        batteriesSearchField.getDocument().addDocumentListener(new BatteriesSearchTextListener(this));
        accessoriesSearchField = accessoriesFilter.getSearchField();
        ((AbstractDocument) accessoriesSearchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0,
                messages.getString("ITEM_SEARCH_VALID_CHARS"), false));
        accessoriesSearchField.getDocument().addDocumentListener(new AccessoriesSearchListener(this));
        servicesTable.setModel(servicesModel);
        batteriesTable.setModel(batteriesModel);
        accessoriesTable.setModel(accessoriesModel);
        servicesTable.getTableHeader().setReorderingAllowed(false);
        batteriesTable.getTableHeader().setReorderingAllowed(false);
        accessoriesTable.getTableHeader().setReorderingAllowed(false);
        // Each table sorts through its own TableRowSorter, so a selected view row must be
        // converted to a model row before its item is read, as addSelectedItem does.
        servicesSorter = new TableRowSorter<SaleableTableModel>(servicesModel);
        batteriesSorter = new TableRowSorter<SaleableTableModel>(batteriesModel);
        accessoriesSorter = new TableRowSorter<SaleableTableModel>(accessoriesModel);
        servicesTable.setRowSorter(servicesSorter);
        batteriesTable.setRowSorter(batteriesSorter);
        accessoriesTable.setRowSorter(accessoriesSorter);
        // Each tab starts sorted ascending on column 1, because the first toggle on an unsorted
        // column sorts it ascending.
        servicesTable.getRowSorter().toggleSortOrder(1);
        batteriesTable.getRowSorter().toggleSortOrder(1);
        accessoriesTable.getRowSorter().toggleSortOrder(1);
        servicesScroll = new JScrollPane();
        batteriesScroll = new JScrollPane();
        accessoriesScroll = new JScrollPane();
        servicesScroll.setViewportView(servicesFilter);
        batteriesScroll.setViewportView(batteriesFilter);
        accessoriesScroll.setViewportView(accessoriesFilter);
        // The order of these calls defines the indexes 0, 1 and 2 that addSelectedItem switches
        // on. Reordering them changes which table a double-click reads.
        tabs.addTab(messages.getString("SERVICES_LABEL"), servicesScroll);
        tabs.addTab(messages.getString("BATTERIES_LABEL"), batteriesScroll);
        tabs.addTab(messages.getString("ACCESSORIES_LABEL"), accessoriesScroll);
        tabPanel.add(tabs, "growx");
        add(tabPanel, "wrap");
    }

    protected void buildTotalPanel() {
        totalLabel = new JLabel();
        // This reads bundleModel, so it works only after buildNamePanel has run.
        updateTotalPrice();
        add(totalLabel, "alignx left, wrap");
    }

    protected void buildButtons() {
        saveButton = new JButton();
        saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        saveButton.setText(messages.getString(creating ? "CREATE_BUTTON" : "UPDATE_BUTTON"));
        // A new bundle starts with saving disabled because its name field is empty.
        saveButton.setEnabled(isSaveable());
        saveButton.addActionListener(new SaveListener(this));
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(messages.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CancelListener(this));
        add(saveButton, "span 2, split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");
    }

    protected void toggleActive() {
        active = !active;
    }

    /**
     * Builds the label as the TOTAL_PRICE_LABEL text, a space, and the bundle's computed price
     * converted to double and formatted with the default locale's currency format. For example,
     * 1234.5 shows as $1,234.50 in a US locale.
     */
    protected void updateTotalPrice() {
        totalLabel.setText(messages.getString("TOTAL_PRICE_LABEL") + " " +
                NumberFormat.getCurrencyInstance().format(bundleModel.getBundle().calculatePrice(globalSettings).doubleValue()));
    }

    void save(ActionEvent e) {
        // Commits any edit still open in the bundle table, so the value being typed reaches the
        // model before the bundle is read.
        if (bundleItemsTable.getCellEditor() != null)
            bundleItemsTable.getCellEditor().stopCellEditing();
        // The button stays disabled while the store call is pending, so a second click cannot
        // submit the bundle twice.
        saveButton.setEnabled(false);
        Bundle bundle = bundleModel.getBundle();
        // The name field's text is stored through setDescription.
        bundle.setDescription(nameField.getText());
        bundle.setActive(active);
        saveEvent = e;
        // The dialog passes itself as the callback, so the store answers through handleSuccess or
        // handleError.
        if (creating)
            bundleStore.createBundle(this, bundle);
        else
            bundleStore.updateBundle(this, bundle);
        // Only once the store reports success does handleSuccess pass this event to successListener,
        // which then shows its updated message, and close the dialog.
    }

    private boolean isSaveable() {
        // Saving needs a non-empty name and at least one bundle item. A name made only of spaces
        // still counts as non-empty.
        return !nameField.getText().isEmpty() && bundleModel.getBundle() != null &&
                bundleModel.getBundle().getItems() != null &&
                !bundleModel.getBundle().getItems().isEmpty();
    }

    final void cancel(ActionEvent e) {
        // Closes without sending anything to the store.
        close((WindowEvent) null);
    }

    public void refreshState() {
        // Skips the calls that arrive before buildNamePanel has created the bundle model, such as
        // the one from the initial setText.
        if (bundleModel != null) {
            saveButton.setEnabled(isSaveable());
            updateTotalPrice();
            bundleModel.refresh();
        }
    }

    private void close(WindowEvent e) {
        // Re-enables and refocuses the parent frame, then hides and disposes the dialog. The event
        // argument is not read.
        parentFrame.setEnabled(true);
        parentFrame.requestFocus();
        setVisible(false);
        dispose();
    }

    /**
     * Reacts only to double-clicks. The case numbers follow the order in which buildTabs adds the
     * tabs. The selected view row is mapped through the sorter to a model row; with no row
     * selected nothing is added.
     */
    protected void addSelectedItem(MouseEvent e) {
        if (e.getClickCount() == 2) {
            switch (tabs.getSelectedIndex()) {
                case 0:
                    if (servicesTable.getSelectedRow() >= 0)
                    bundleModel.addSaleable((Saleable) servicesModel.getItemAt(servicesSorter.convertRowIndexToModel(servicesTable.getSelectedRow())));
                    break;
                case 1:
                    if (batteriesTable.getSelectedRow() >= 0)
                    bundleModel.addSaleable((Saleable) batteriesModel.getItemAt(batteriesSorter.convertRowIndexToModel(batteriesTable.getSelectedRow())));
                    break;
                case 2:
                    if (accessoriesTable.getSelectedRow() >= 0)
                    bundleModel.addSaleable((Saleable) accessoriesModel.getItemAt(accessoriesSorter.convertRowIndexToModel(accessoriesTable.getSelectedRow())));
                    break;
            }
            // This runs after every double-click, even when no row was selected and nothing was
            // added.
            refreshState();
        }
    }

    /**
     * Callback from the bundle store: it passes the save event on and then closes.
     */
    @Override
    public void handleSuccess(Object result) {
        // The store's result object is not forwarded; listeners receive the original save event
        // instead.
        successListener.handleSuccess(saveEvent);
        close((WindowEvent) null);
    }

    @Override
    public void handleError() {
    }
}
