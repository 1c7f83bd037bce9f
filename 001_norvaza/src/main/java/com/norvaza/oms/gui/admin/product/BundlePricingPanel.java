package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.product.Bundle;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.jidesoft.swing.TableSearchable;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Panel displays all the bundles in a table, as well as a table to display the
 * contents of a selected bundle, and allows creating a new bundle and editing an
 * existing bundle
 *
 */
public class BundlePricingPanel extends ResultPanel implements ResultCallback {
	protected MainWindowActions client;
	protected Bundle selectedBundle;
	protected BundleTableModel2 bundleTableModel;
	protected BundleItemTableModel contentsModel;
	protected boolean showActiveOnly = true;
	protected TableRowSorter bundleSorter;
	protected TableRowSorter contentsSorter;
	protected DocumentListener searchListener;
	protected java.util.List<Long> bundleIds;
	protected ArrayList<Saleable> saleableItems;

	protected static long[] privilegeIds = {113L};

	protected JPanel bundlesPanel;
	private JPanel searchPanel;
	private JPanel contentsPanel;
	protected ResultPanel buttonPanel;

	protected JTable bundleTable;
	protected RemovableRowTable contentsTable;
	private JScrollPane bundleScroll;
	private JScrollPane contentsScroll;
	protected JTabbedPane contentsTabs;
	protected JButton refreshButton;

	protected JButton createButton;
	protected JButton editButton;
	protected JLabel quickFindLabel;
	protected JCheckBox showActiveCheckBox;

	protected TableSearchFilter searchField;



	/**
	 * Constructor. Calls
	 * initialize()
	 *
	 * @param client
	 * main window actions
	 *
	 */
	public BundlePricingPanel(MainWindowActions client){
		/*
		 * save main window actions (client)
		 * null out the selected bundle
		 * call initialize()
		 */
		this.client = client;
		selectedBundle = null;
		// selectedBundle is cleared first because createEditButton, called from initialize, reads
		// it to set the button's starting state.
		initialize();
	}


	protected void initialize(){
		/*
		 * set size constraints for panel
		 * set miglayout for panel
		 * call createBundlesPanel, createButtons, and addListeners
		 */
		this.setPreferredSize(GuiConstants.size850x600);
		this.setMinimumSize(GuiConstants.size850x600);
		this.setLayout(new MigLayout("insets 10 15 20 15, fill", "[grow, fill]", "[grow, fill]"));

		// Order matters. createBundlesPanel builds bundleTable, searchField and buttonPanel, which
		// createButtons and addListeners then use.
		createBundlesPanel();
		createButtons();
		addListeners();

		this.addComponentListener(new BundlePricingShownAdapter(this));
	}


	protected void createBundlesPanel(){
		/*
		 * create JPanel bundlesPanel, and set titled border and miglayout on it
		 * call createSearchPanel, createBundleTable, createContentsPanel, and createButtonPanel
		 * add bundlesPanel
		 */
		bundlesPanel = new JPanel();
		bundlesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("BUNDLES_LABEL")));
		// Row constraints: a fixed search row, two growing rows for the bundle and contents
		// tables, and a fixed button row.
		bundlesPanel.setLayout(new MigLayout("insets 5", "[grow, fill]", "[]rel[grow, fill]rel[grow, fill]rel[]"));

		// Each call adds to bundlesPanel with "wrap", so the call order sets the row order.
		createSearchPanel();
		createBundleTable();
		createContentsPanel();
		createButtonPanel();

		this.add(bundlesPanel);
	}


	protected void createSearchPanel(){
		/*
		 * create JPanel searchPanel, and set miglayout on it
		 * create JLabel quickFindLabel, set its text, then add it to searchPanel
		 * create TableSearchFilter searchField, enter proper parameters, set its size, then add to new searchPanel
		 * set InputValidatingFilter on searchField
		 * create JCheckBox showActiveCheckBox, set its selected and text, add action listener and add it to new searchPanel
		 * add searchPanel to bundlesPanel, wrapping to the next row
		 */
		searchPanel = new JPanel();
		searchPanel.setLayout(new MigLayout("insets 5"));

		quickFindLabel = new JLabel();
		quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
		searchPanel.add(quickFindLabel);

		searchField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		searchField.setPreferredSize(GuiConstants.size300x25);
		searchPanel.add(searchField);
		((AbstractDocument) searchField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));

		showActiveCheckBox = new JCheckBox();
		// Starts checked, to match the initial showActiveOnly of true.
		showActiveCheckBox.setSelected(true);
		showActiveCheckBox.setText(labels.getString("SHOW_ACTIVE_ITEMS_ONLY_LABEL"));
		showActiveCheckBox.setIconTextGap(5);
		showActiveCheckBox.addActionListener(new BundlePricingShowActiveListener(this));
		searchPanel.add(showActiveCheckBox, "gapleft 10");

		bundlesPanel.add(searchPanel, "wrap");
	}


	protected void createBundleTable(){
		/*
		 * create JScrollPane bundleScroll and add it to the bundlesPanel, wrapping to the next row
		 * create BundleTableModel2 bundleTableModel, set the new bundleTable's model to bundleTableModel, then tell it that we will not be
		 * 		reordering columns, and add a mouse listener
		 * set bundleScroll's view port to contain bundleTable
		 * create TableSearchable ts and set its search columns
		 * get bundleTable's selection model and tell it that it may only have 1 thing selected at a time
		 * create and set the new bundleSorter
		 * call setBundleSorter()
		 */
		bundleScroll = new JScrollPane();
		bundlesPanel.add(bundleScroll, "wrap");

		this.bundleTableModel = new BundleTableModel2(labels, client);
		bundleTable = new DataGridTable();
		bundleTable.setModel(this.bundleTableModel);
		bundleTable.getTableHeader().setReorderingAllowed(false);
		bundleTable.addMouseListener(new BundlePricingMouseClickAdapter(this));

		bundleScroll.setViewportView(bundleTable);

		TableSearchable ts = SearchableHelper.createTableSearchable(bundleTable);
		ts.setSearchColumnIndices(new int[]{0});
		// Single selection, so the selection handlers only ever have to read one row.
		bundleTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		bundleSorter = new javax.swing.table.TableRowSorter(this.bundleTableModel);
		bundleTable.setRowSorter(bundleSorter);
		// setBundleSorter also adds a selection listener to bundleTable, in addition to the one
		// addListeners adds.
		setBundleSorter(bundleSorter);
	}


	protected void createContentsPanel(){
		/*
		 * make sure we have bundles, and if we do, grab the first one that will come out of the iterator
		 * this will allow us to create a new saleableItems ArrayList
		 * create new BundleItemTableModel contentsModel and add this to it
		 * create and setup new JPanel contentsPanel, then its JTabbedPane contentsTabs, then the contentsScroll, and finally the
		 * 		contentsTable
		 * set the new model on contentsTable, and disable column reordering
		 * set the new contentsScroll's view port to be contentsTable
		 * put the view port into the contentsTabs
		 * create new sorter and set that up with contentsTable
		 * add this whole thing to the bundlesPanel
		 */
		if(settings.getBundles(showActiveOnly) == null || settings.getBundles(showActiveOnly).iterator() == null || !settings.getBundles(showActiveOnly).iterator().hasNext())
			saleableItems = new ArrayList<Saleable>();
		else saleableItems = (((Bundle)settings.getBundles(showActiveOnly).iterator().next()).getSaleableItems(settings));
		contentsModel = new BundleItemTableModel(labels, client, saleableItems, this);

		contentsPanel = new javax.swing.JPanel();
		contentsTabs = new javax.swing.JTabbedPane();
		contentsScroll = new JScrollPane();
		contentsTable = new RemovableRowTable();

		contentsPanel.setLayout(new MigLayout("insets 10", "[fill, grow]", "[fill, grow]"));

		contentsTable.setModel(contentsModel);
		contentsTable.getTableHeader().setReorderingAllowed(false);

		contentsScroll.setViewportView(contentsTable);

		// Column 2 is fixed in width only when the model has columns, which assumes there are at
		// least three.
		if(contentsTable.getColumnModel().getColumnCount() > 0)
			contentsTable.getColumnModel().getColumn(2).setResizable(false);

		contentsTabs.addTab(labels.getString("BUNDLE_CONTENTS_TITLE"), contentsScroll);

		contentsPanel.add(contentsTabs);

		contentsSorter = new javax.swing.table.TableRowSorter(contentsModel);
		contentsTable.setRowSorter(contentsSorter);

		bundlesPanel.add(contentsPanel, "wrap");
	}


	protected void createButtonPanel(){
		/*
		 * create ResultPanel buttonPanel and add it to the bundlesPanel
		 */
		buttonPanel = new ResultPanel();
		bundlesPanel.add(buttonPanel);
	}


	protected void createButtons(){
		/*
		 * call methods to create the various buttons then add them to the buttonPanel
		 */
		createCreateButton();
		createEditButton();
		createRefreshButton();

		buttonPanel.add(createButton);
		buttonPanel.add(editButton);
		buttonPanel.add(refreshButton);
	}


	protected void createCreateButton(){
		/*
		 * create a new PrivilegeButton createButton and add our IDs to it
		 * set its text and icon
		 * disable it unless it is the primary server user
		 * add new action listener
		 */
		createButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
		createButton.setText(labels.getString("CREATE_NEW_BUTTON"));
		createButton.setIcon(OMSClient.loadIcon("BUTTON_CREATE_NEW_ITEM_ICON"));
		createButton.setEnabled(client.getCurrentUser().isPrimaryServerUser());
		createButton.addActionListener(new BundlePricingCreateButtonListener(this));
	}


	protected void createEditButton(){
		/*
		 * create a new PrivilegeButton editButton and add our IDs to it
		 * set its text and icon
		 * disable unless we have a selected bundle
		 * add new action listener
		 */
		editButton = new PrivilegeButton(OMSClient.getCurrentUser(), privilegeIds);
		editButton.setText(labels.getString("EDIT_DETAILS_BUTTON"));
		editButton.setIcon(OMSClient.loadIcon("BUTTON_EDIT_DETAILS_ICON"));
		// selectedBundle is null during construction, so the button always starts disabled.
		editButton.setEnabled(selectedBundle != null);
		editButton.addActionListener(new BundlePricingEditButtonListener(this));
	}


	protected void createRefreshButton(){
		/*
		 * create a new JButton refreshButton
		 * set its text and icon
		 * enable it and add new action listener
		 */
		refreshButton = new JButton();
		refreshButton.setText(labels.getString("REFRESH_BUTTON"));
		refreshButton.setIcon(OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
		refreshButton.setEnabled(true);
		refreshButton.addActionListener(new BundlePricingRefreshButtonListener(this));
	}


	void onBundleDoubleClick(MouseEvent e){
		/*
		 * on a double click by a user with the bundle privilege, determine which row was clicked
		 * then we reset the selected bundle, and launch the BundleDialog with it
		 */
		if(e.getClickCount()==2){
			// A double click needs privilege 113, the same id as privilegeIds. This is separate
			// from the button checks.
			if(client.getCurrentUser().hasPrivilege(113L)){
				Point point = e.getPoint();
				int row = bundleTable.rowAtPoint(point);
				// The clicked row is a view index and has to be converted before reading from the
				// sorted model.
				if(bundleSorter != null) row = bundleSorter.convertRowIndexToModel(row);
				// A double click also replaces selectedBundle, so the edit button then targets
				// this bundle.
				selectedBundle = (Bundle)((TypedTableModel)bundleTable.getModel()).getItemAt(row);
				BundleDialog dialog = new BundleDialog(GUIUtil.getOMSParentFrame(), true, client, this, selectedBundle);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);
			}
		}
	}


	protected void onCreate(ActionEvent actionevent){
		/*
		 * open a new BundleDialog to create a new bundle
		 */
		BundleDialog dialog = new BundleDialog(GUIUtil.getOMSParentFrame(), true, client, this, null);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}


	protected void onEdit(ActionEvent actionevent){
		/*
		 * open a BundleDialog with our selected bundle
		 */
		BundleDialog dialog = new BundleDialog(GUIUtil.getOMSParentFrame(), true, client, this, selectedBundle);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}


	protected void onRefresh(ActionEvent actionevent){
		/*
		 * call this.reloadData()
		 */
		reloadData();
	}


	protected void refreshAll(){
		/*
		 * call this.reloadData()
		 */
		reloadData();
	}


	final void onShowActiveToggled(ActionEvent e){
		/*
		 * get the state of our show active CheckBox
		 * pass it on to our bundleTableModel
		 */
		showActiveOnly = showActiveCheckBox.isSelected();
		bundleTableModel.setIncludeInactive(Boolean.valueOf(showActiveOnly));
		bundleTableModel.setIncludeInactive(showActiveOnly);
	}


	public void reloadData(){
		/*
		 * store the row we had selected
		 * reload both model's tables
		 * if we have any rows present, then tell the bundleTable to set the row we had selected prior as the selection interval
		 */
		int row = bundleTable.getSelectedRow();
		// The selection is saved before the refresh and restored by row position, not by bundle.
		// After the data changes, that row may hold a different bundle.
		bundleTableModel.refresh();
		contentsModel.refresh();

		// Restored only when rows exist and a row was selected before.
		if(bundleTableModel.getRowCount() > 0 && row != -1) bundleTable.getSelectionModel().setSelectionInterval(row, row);
	}


	protected void addListeners(){
		/*
		 * add a list selection listener to our bundleTable
		 * create a listener to watch for search changes on our searchField and add it to it
		 */
		bundleTable.getSelectionModel().addListSelectionListener(new BundlePricingSelectionChangeListener(this));
		searchListener = new BundlePricingSearchDocumentListener(this);
		searchField.getDocument().addDocumentListener(searchListener);
	}


	protected void onBundleSelectionChanged(){
		/*
		 * get the row index that we found
		 * if that was a good row, then we use it to convert the row to model and grab our intended value
		 */
		if(bundleTable.getSelectedRow() >= 0 && bundleTable.getSelectedRow() < bundleSorter.getModelRowCount()){
			selectedBundle = (Bundle)((TypedTableModel)bundleTable.getModel()).getItemAt(bundleSorter.convertRowIndexToModel(bundleTable.getSelectedRow()));
			// Edit is enabled by privilege 113 alone, unlike create, which depends on the primary
			// server user.
			editButton.setEnabled(client.getCurrentUser().hasPrivilege(113L));
			contentsModel.setBundle(selectedBundle);
		}
	}


	public TableSearchFilter getSearchField(){
		/*
		 * return our current searchField
		 */
		return searchField;
	}


	@Override
	public void handleSuccess(Object message){
		/*
		 * if our message is a set being passed, set it using our bundleTableModel
		 * if our message is an actionEvent, then we display an updated message
		 * set the bundleTable's selection interval from 0 to 0
		 * call reloadData
		 */
		if(message instanceof Set)
			bundleTableModel.setSelectedBundles((Set)message);
		if(message instanceof ActionEvent)
			GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), labels.getString("BUNDLE_UPDATED_MESSAGE"), labels.getString("BUNDLES_LABEL"), JOptionPane.INFORMATION_MESSAGE);

		// Selects the first row before reloading, so reloadData restores row 0 when rows exist.
		bundleTable.getSelectionModel().setSelectionInterval(0, 0);
		reloadData();
	}


	protected void setBundleSorter(TableRowSorter bundleSorter){
		/*
		 * set this.bundleSorter to be that of the passed in sorter
		 * get selectionModel of bundleTable, add appropriate selection listener to it
		 */
		this.bundleSorter = bundleSorter;
		bundleTable.getSelectionModel().addListSelectionListener(new BundlePricingRowSelectionListener(this));
	}


	final void focusSearch(){
		/*
		 * have searchField grab focus and reload data
		 */
		searchField.grabFocus();
		reloadData();
	}


	protected Collection<Saleable> loadBundles(){
		/*
		 * return the bundles matching the active filter
		 */
		return settings.getBundles(showActiveOnly);
	}


	@Override
	public String toString(){
		/*
		 * return bundle's label
		 */
		return labels.getString("BUNDLES_LABEL");
	}


	/**
	 * Static entry point that lets the mouse adapter reach the private double-click handler.
	 */
	static void handleBundleDoubleClick(BundlePricingPanel panel, MouseEvent e){
		/*
		 * tell the panel to handle the bundle that was double clicked
		 */
		panel.onBundleDoubleClick(e);
	}
}
