/*
 * Abstract Swing admin panel that lists saleable items in a sortable, filterable table, with two
 * tabs below it: insurer coverage and location-specific trip pricing for the selected item. The
 * constructor builds the widgets, lets the subclass install its item model through
 * initPanelSpecifics, then builds both dependent models from getSaleables and attaches sorters and
 * selection listeners. Selecting an item sets selectedSaleable and pushes it into both dependent
 * models. Selecting a coverage or trip-pricing row sets the fields that the popup menus, dialogs
 * and delete actions act on. Deletes and dialogs receive this panel as their ResultCallback, and
 * handleSuccess hands results to the item table model.
 */
package com.norvaza.oms.gui.admin.product;

import com.norvaza.oms.common.insurer.InsurerHearingAidModelCoverage;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.insurer.InsurerSaleableCoverage;
import com.norvaza.oms.common.manufacturer.Manufacturer;
import com.norvaza.oms.common.order.RepairType;
import com.norvaza.oms.common.product.HearingAidTechnology;
import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.common.AbstractSaleableTableModel;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.PinnedFirstComparator;
import com.norvaza.oms.gui.common.RemovableRowTable;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TypedTableModel;
import com.norvaza.scheduling.common.SchedulingLocation;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

/**
 * Base for the item pricing screens; subclasses supply the items (getSaleables) and finish the
 * item table setup (initPanelSpecifics).
 */
public abstract class GenericPricingPanel extends ResultPanel
	implements ResultCallback {

	/**
	 * Static and shared by every instance; getPrivilegeId returns its single entry. The current
	 * user's hasPrivilege result for that id decides whether the dependent models allow editing
	 * and whether either popup menu opens.
	 */
	protected static long[] privilegeIds = {
		5
	};

	/**
	 * Supplies the current user for privilege and location checks, and carries out deletePricing
	 * with this panel as the callback.
	 */
	protected MainWindowActions controller;

	/**
	 * Model of the coverage tab; updateSelectedSaleable passes it every new item selection.
	 */
	protected SaleableCoverageTableModel insurerCoverageModel;

	/**
	 * Model of the trip-pricing tab, built with the user's monitored trip ids;
	 * updateSelectedSaleable passes it every new item selection.
	 */
	protected LocationPricingTableModel locationPricingModel;

	/**
	 * Read only by getSelectedSaleables, which returns an empty set while this is null.
	 */
	protected HearingAidModelTableModel saleableModel;

	/**
	 * Will change when a hearing aid or accessory is selected in the saleable table
	 */
	protected Saleable selectedSaleable = null;

	/**
	 * Will change when a coverage is selected in the coverage table
	 */
	protected InsurerSaleableCoverage selectedCoverage = null;

	/**
	 * Will change when trip pricing is selected in the trip pricing table
	 */
	protected SaleableTripPricing selectedTripPricing = null;

	/**
	 * The saleable table's model after the subclass has replaced the placeholder model; it
	 * receives the active-only flag, refresh requests and callback results.
	 */
	protected AbstractSaleableTableModel saleableTableModel = null;

	/**
	 * Mirrors activeOnlyCheckBox; it starts true because the box is created selected.
	 */
	protected boolean showActiveOnly = true;

	/**
	 * Converts view rows of the item table to model rows; sorting and filtering reorder the view,
	 * so row indexes must be converted before any model lookup.
	 */
	protected TableRowSorter saleableSorter;

	/**
	 * Sorts coverage rows on four columns; clicks and selections convert through it before reading
	 * the model.
	 */
	protected TableRowSorter coverageSorter;

	/**
	 * Sorts trip-pricing rows on three columns; used the same way as coverageSorter.
	 */
	protected TableRowSorter tripPricingSorter;

	/**
	 * Filled by updateSelectedCoverage only when several items are selected: one coverage per
	 * selected item, either the existing one or a zero-priced placeholder. editCoverages hands
	 * copies of it to the bulk dialog.
	 */
	protected ArrayList<InsurerHearingAidModelCoverage> selectedCoverages = new ArrayList<InsurerHearingAidModelCoverage>();
	protected DocumentListener filterListener;
	/**
	 * Trip ids of the scheduling locations the current user monitors, in the order of the user's
	 * location set. Both the location pricing model and TripPricingEditDialog receive it.
	 */
	protected List<Long> monitoredLocationIds;
	protected JCheckBox activeOnlyCheckBox;
	protected JComboBox manufacturerCombo;
	protected JComboBox repairTypeCombo;
	private JLabel manufacturerLabel;
	private JLabel repairTypeLabel;
	protected JLabel quickFindLabel;
	private JMenuItem editCoverageMenuItem;
	private JMenuItem deleteCoverageMenuItem;
	private JMenuItem editDetailsMenuItem;
	private JMenuItem deleteDetailsMenuItem;
	private JPanel filterPanel;
	protected JPanel batteriesPanel;
	private JPanel mainPanel;
	private JPanel tabPanel;
	protected JPanel detailsPanel;
	private JPopupMenu coveragePopupMenu;
	private JPopupMenu tripPricingPopupMenu;
	private JScrollPane saleableScrollPane;
	protected JScrollPane tripPricingScrollPane;
	private JScrollPane coverageScrollPane;
	protected JTabbedPane tabbedPane;
	protected JTable saleableTable;
	protected RemovableRowTable coverageTable;
	protected ResultPanel footerPanel;
	protected RemovableRowTable tripPricingTable;
	protected TableSearchFilter filterField;

	/**
	 * Creates new form GenericPricingPanel
	 *
	 * @param controller to respond to events
	 */
	public GenericPricingPanel(MainWindowActions controller) {
		// Order matters: every widget must exist before anything below touches it, and controller
		// must be set before the two table initialisers call controller.getCurrentUser().
		initComponents();
		this.controller = controller;
		hideFilterControls();
		loadManufacturers(false);
		// The subclass hook runs before the cast below, so it must already have put an
		// AbstractSaleableTableModel on saleableTable; the placeholder DefaultTableModel from
		// initComponents would fail that cast.
		initPanelSpecifics();
		initInsurerCoverageTable();
		initLocationPricingTable();
		initPopupListeners();
		editCoverageMenuItem.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
		deleteCoverageMenuItem.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));
		saleableTableModel = (AbstractSaleableTableModel)saleableTable.getModel();
		insurerCoverageModel = (SaleableCoverageTableModel)coverageTable.getModel();
		// Only when settings.isUpdateMaster() can several items be selected, which is what enables
		// the bulk coverage paths in openCoverageDialog, updateSelectedCoverage and editCoverages.
		saleableTable.getSelectionModel().setSelectionMode(settings.isUpdateMaster() ?
			ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
		saleableSorter = new TableRowSorter(saleableTableModel);
		saleableTable.setRowSorter(saleableSorter);
		// setSaleableSorter also registers a selection listener, so together with the next line
		// the item table ends up with two selection listeners.
		setSaleableSorter(saleableSorter);
		addSaleableSelectionListener();
		addCoverageSelectionListener();
		addTripPricingSelectionListener();
		filterListener = new GenericPricingFilterListener(this);
		// Each edit of the quick-find text notifies filterListener.
		filterField.getDocument().addDocumentListener(filterListener);
		filterField.grabFocus();
		// hideFilterControls already hid this pair; the repair type filter stays hidden unless a
		// subclass turns it back on.
		setRepairTypeFilterVisible(false);
		// Outside hearing clinics the insurer coverage tab is removed, leaving only location
		// pricing in the tabbed pane.
		if (!OMSClient.isHearingClinic()) {
			tabbedPane.remove(coverageScrollPane);
		}
	}

	/**
	 * Both combos get the same popup listener setup, and a short prototype value so that their
	 * preferred width comes from the prototype rather than from the longest entry.
	 */
	private void initPopupListeners() {
		ComboPopupListener manufacturerListener = new ComboPopupListener(true, false);
		manufacturerListener.setPopupWidth(0);
		manufacturerCombo.addPopupMenuListener(manufacturerListener);
		manufacturerCombo.setPrototypeDisplayValue("ItemWWW");
		ComboPopupListener repairTypeListener = new ComboPopupListener(true, false);
		repairTypeListener.setPopupWidth(0);
		repairTypeCombo.addPopupMenuListener(repairTypeListener);
		repairTypeCombo.setPrototypeDisplayValue("ItemWWW");
	}

	/**
	 * Each selected view row is converted to its model row before lookup. The HashSet drops
	 * duplicate items and has no defined order, so callers that need a stable order sort
	 * afterwards, as openCoverageDialog and editCoverages do.
	 */
	protected Set<Saleable> getSelectedSaleables() {
		List<Saleable> saleables = new ArrayList<>();
		if (saleableModel != null) {
			for (int row : saleableTable.getSelectedRows()) {
				row = saleableSorter.convertRowIndexToModel(row);
				saleables.add((Saleable)saleableModel.getItemAt(row));
			}
		}
		return new HashSet<>(saleables);
	}

	/**
	 * Each call registers another GenericPricingSelectionListener; calling it twice leaves two
	 * listeners on the item table.
	 */
	protected void setSaleableSorter(TableRowSorter saleableSorter) {
		this.saleableSorter = saleableSorter;
		saleableTable.getSelectionModel().addListSelectionListener(new GenericPricingSelectionListener(this));
	}

	protected void hideFilterControls() {
		manufacturerLabel.setVisible(false);
		repairTypeLabel.setVisible(false);
		manufacturerCombo.setVisible(false);
		repairTypeCombo.setVisible(false);
	}

	protected void showFilterControls() {
		manufacturerLabel.setVisible(true);
		repairTypeLabel.setVisible(true);
		manufacturerCombo.setVisible(true);
		repairTypeCombo.setVisible(true);
	}

	/**
	 * Builds the combo from the active manufacturers, sorted by their natural ordering, with a
	 * synthetic All entry of id -1 placed first. The previous choice is kept only when the
	 * argument is true, a real manufacturer (index above 0) was selected, and that manufacturer is
	 * still active. Example: the constructor passes false, so the combo always starts on All; when
	 * the panel is shown again it passes true, and a chosen manufacturer that has since been
	 * deactivated falls back to All.
	 */
	protected void loadManufacturers(boolean displayMessageIfEmpty) {
		Set<Manufacturer> manufacturers = new HashSet<>();
		for (Manufacturer manufacturer : OMSClient.getGlobalSettings().getManufacturers()) {
			if (manufacturer.isActive()) {
				manufacturers.add(manufacturer);
			}
		}
		Manufacturer currentValue = null;
		// Index 0 is the All entry and -1 means no selection, so neither counts as a choice to
		// keep.
		if (displayMessageIfEmpty && manufacturerCombo.getSelectedIndex() > 0) {
			currentValue = (Manufacturer)manufacturerCombo.getSelectedItem();
		}
		Object[] items = manufacturers.toArray();
		Arrays.sort(items);
		DefaultComboBoxModel model = new DefaultComboBoxModel(items);
		manufacturerCombo.setModel(model);
		Manufacturer allManufacturers = new Manufacturer();
		allManufacturers.setId(-1);
		allManufacturers.setName(labels.getString("ALL_LABEL"));
		model.insertElementAt(allManufacturers, 0);
		// Set membership relies on Manufacturer's equals and hashCode to match the old selection
		// to the freshly loaded instance.
		if (currentValue != null && manufacturers.contains(currentValue)) {
			manufacturerCombo.setSelectedItem(currentValue);
		} else {
			manufacturerCombo.setSelectedIndex(0);
		}
	}

	protected void setRepairTypeFilterVisible(boolean visible) {
		repairTypeLabel.setVisible(visible);
		repairTypeCombo.setVisible(visible);
	}

	/**
	 * Same pattern as loadManufacturers, sorted by RepairType's natural ordering with an All entry
	 * of item id -1, except that the selection is always reset to All.
	 */
	protected void loadRepairTypes() {
		List<RepairType> repairTypes = new ArrayList<>();
		for (RepairType rt : OMSClient.getGlobalSettings().getRepairTypes()) {
			if (rt.isActive()) {
				repairTypes.add(rt);
			}
		}
		Collections.sort(repairTypes);
		DefaultComboBoxModel model = new DefaultComboBoxModel(repairTypes.toArray());
		repairTypeCombo.setModel(model);
		RepairType allRepairTypes = new RepairType();
		allRepairTypes.setItemId(-1);
		allRepairTypes.setDescription(labels.getString("ALL_LABEL"));
		model.insertElementAt(allRepairTypes, 0);
		repairTypeCombo.setSelectedIndex(0);
	}

	/**
	 * Collects the active technologies, sorts them and puts an All entry with item id -1 in front.
	 */
	protected void loadHearingAidTechnologies() {
		List<HearingAidTechnology> hearingAidTechnologies = new ArrayList<>();
		for (HearingAidTechnology rt : OMSClient.getGlobalSettings().getHearingAidTechnologies()) {
			if (rt.isActive()) {
				hearingAidTechnologies.add(rt);
			}
		}
		Collections.sort(hearingAidTechnologies);
		DefaultComboBoxModel model = new DefaultComboBoxModel(hearingAidTechnologies.toArray());
		HearingAidTechnology allHearingAidTechnologies = new HearingAidTechnology();
		allHearingAidTechnologies.setItemId(-1);
		allHearingAidTechnologies.setDescription(labels.getString("ALL_LABEL"));
		model.insertElementAt(allHearingAidTechnologies, 0);
	}

	/**
	 * The selection is restored by view position, not by item, so if the refresh reorders or
	 * removes rows, a different item can end up selected.
	 */
	public void refreshSaleableTable() {
		int selectedRowIndex = saleableTable.getSelectedRow();
		saleableTableModel.refresh();
		saleableTable.getSelectionModel().setSelectionInterval(selectedRowIndex, selectedRowIndex);
	}

	/**
	 * The collection from which both the coverage and the location pricing models are built.
	 */
	protected abstract Collection<Saleable> getSaleables();

	/**
	 * Subclass hook called once from the constructor, after the filter controls and manufacturer
	 * combo are set up and before the dependent tables are built.
	 */
	protected abstract void initPanelSpecifics();

	protected void initInsurerCoverageTable() {
		coverageTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		coverageTable.getTableHeader().setReorderingAllowed(false);
		// Editing rights come from the current user's privilege check, taken once at construction.
		insurerCoverageModel = new SaleableCoverageTableModel(labels, controller, getSaleables(), this, controller.getCurrentUser().hasPrivilege(getPrivilegeId()));
		coverageTable.setModel(insurerCoverageModel);
		coverageSorter = new TableRowSorter(insurerCoverageModel);
		// Each of the four sorted columns gets a PinnedFirstComparator built from the add-row
		// label text, so the add row is compared by those comparators rather than by plain value
		// order.
		coverageSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
		coverageSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
		coverageSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
		coverageSorter.setComparator(3, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_INSURER_COVERAGE_LABEL")));
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(3, SortOrder.ASCENDING));
		coverageSorter.setSortKeys(sortKeys);
		// The listener is attached only after this initial sort, so the initial sort does not
		// reach it.
		coverageSorter.sort();
		coverageTable.setRowSorter(coverageSorter);
		coverageSorter.addRowSorterListener(new GenericPricingFourColumnSortListener(this));
	}

	/**
	 * Translates each monitored scheduling location into its trip id. The result is a list, so two
	 * locations sharing a trip id put that id in twice.
	 */
	protected void initLocationPricingTable() {
		tripPricingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tripPricingTable.getTableHeader().setReorderingAllowed(false);
		Set<Integer> locationIds;
		User user = controller.getCurrentUser();
		locationIds = user.getMonitoredSchedulingLocationIds();
		monitoredLocationIds = new ArrayList<Long>();
		// The Set<Integer> entries are unboxed to int for the settings lookup.
		for (int locationId : locationIds) {
			SchedulingLocation location = settings.getSchedulingLocation(locationId);
			monitoredLocationIds.add(new Long(location.getTripId()));
		}
		locationPricingModel = new LocationPricingTableModel(labels, controller, getSaleables(), this, monitoredLocationIds, controller.getCurrentUser().hasPrivilege(getPrivilegeId()));
		tripPricingTable.setModel(locationPricingModel);
		tripPricingSorter = new TableRowSorter(locationPricingModel);
		// Three sorted columns here, each with a comparator built from the location add-row label
		// text.
		tripPricingSorter.setComparator(0, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_LOCATION_SPECIFIC_PRICING_LABEL")));
		tripPricingSorter.setComparator(1, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_LOCATION_SPECIFIC_PRICING_LABEL")));
		tripPricingSorter.setComparator(2, new PinnedFirstComparator(labels.getString("CLICK_TO_ADD_LOCATION_SPECIFIC_PRICING_LABEL")));
		List<RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>();
		sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(1, SortOrder.ASCENDING));
		sortKeys.add(new RowSorter.SortKey(2, SortOrder.ASCENDING));
		tripPricingSorter.setSortKeys(sortKeys);
		tripPricingSorter.sort();
		tripPricingTable.setRowSorter(tripPricingSorter);
		tripPricingSorter.addRowSorterListener(new GenericPricingThreeColumnSortListener(this));
	}

	/**
	 * Set the selected saleable and update all models dependent on this
	 */
	protected void updateSelectedSaleable() {
		// With no row selected, selectedSaleable keeps its previous value, and both dependent
		// models are still set to it, so clearing the selection does not empty the tabs.
		if (saleableTable.getSelectedRow() >= 0) {
			selectedSaleable = (Saleable)((TypedTableModel)saleableTable.getModel()).getItemAt(saleableSorter.convertRowIndexToModel(saleableTable.getSelectedRow()));
		}
		insurerCoverageModel.setSaleable(selectedSaleable);
		locationPricingModel.setSaleable(selectedSaleable);
	}

	protected void addSaleableSelectionListener() {
		saleableTable.getSelectionModel().addListSelectionListener(new GenericPricingRefreshListener(this));
	}

	/**
	 * Keeps the previous selectedCoverage when no row is selected. With several items selected, it
	 * looks up each item's coverage for the selected coverage's insurer and pricing category and
	 * adds a zero-priced placeholder for that insurer where none exists. Example: three items
	 * selected and two already covered gives two existing entries and one placeholder. This branch
	 * requires selectedCoverage to be a non-null InsurerHearingAidModelCoverage.
	 */
	protected void updateSelectedCoverage() {
		if (coverageTable.getSelectedRow() >= 0) {
			selectedCoverage = (InsurerSaleableCoverage)((TypedTableModel)coverageTable.getModel()).getItemAt(coverageSorter.convertRowIndexToModel(coverageTable.getSelectedRow()));
		}
		selectedCoverages.clear();
		if (getSelectedSaleables().size() > 1) {
			for (Saleable a : getSelectedSaleables()) {
				InsurerHearingAidModelCoverage c = a.getHearingAidInsurerCoverage(selectedCoverage.getInsurerID(), ((InsurerHearingAidModelCoverage)selectedCoverage).getPricingCategoryId());
				if (c != null) {
					selectedCoverages.add(c);
				} else {
					InsurerHearingAidModelCoverage ha = new InsurerHearingAidModelCoverage(selectedCoverage.getInsurerID(), a.getItemId(), "", a.getDescription(), BigDecimal.ZERO, BigDecimal.ZERO, 0, 1);
					selectedCoverages.add(ha);
				}
			}
		}
	}

	/**
	 * As with coverage, the previous value is kept while no row is selected.
	 */
	protected void updateSelectedTripPricing() {
		if (tripPricingTable.getSelectedRow() >= 0) {
			selectedTripPricing = (SaleableTripPricing)((TypedTableModel)tripPricingTable.getModel()).getItemAt(tripPricingSorter.convertRowIndexToModel(tripPricingTable.getSelectedRow()));
		}
	}

	protected void addCoverageSelectionListener() {
		coverageTable.getSelectionModel().addListSelectionListener(new GenericPricingUpdateListener(this));
	}

	protected void addTripPricingSelectionListener() {
		tripPricingTable.getSelectionModel().addListSelectionListener(new GenericPricingReloadListener(this));
	}

	/**
	 * Only double-clicks act. The clicked row is converted to model order when a sorter exists,
	 * and then passed with the view column to the model's rowsChanged.
	 */
	protected void onSaleableTableClicked(MouseEvent e) {
		if (e.getClickCount() == 2) {
			Point p = e.getPoint();
			int row = saleableTable.rowAtPoint(p);
			if (saleableSorter != null) {
				row = saleableSorter.convertRowIndexToModel(row);
			}
			int column = saleableTable.columnAtPoint(p);
			((AbstractSaleableTableModel)saleableTable.getModel()).rowsChanged(row, column);
		}
	}

	/**
	 * A single click acts only on the last row in model order, which is the add row; a double
	 * click acts on any row. Example: with five model rows, a single click on model row 4 reaches
	 * rowsChanged, while row 2 needs a double click. The coverage model must be an
	 * AbstractSaleableTableModel for these casts to work.
	 */
	protected void onCoverageTableClicked(MouseEvent e) {
		if (e.getClickCount() == 1) {
			Point p = e.getPoint();
			int row = coverageSorter.convertRowIndexToModel(coverageTable.rowAtPoint(p));
			if (row == ((AbstractSaleableTableModel)coverageTable.getModel()).getRowCount() - 1) {
				int column = coverageTable.columnAtPoint(p);
				((AbstractSaleableTableModel)coverageTable.getModel()).rowsChanged(row, column);
			}
		} else if (e.getClickCount() == 2) {
			Point p = e.getPoint();
			int row = coverageSorter.convertRowIndexToModel(coverageTable.rowAtPoint(p));
			int column = coverageTable.columnAtPoint(p);
			((AbstractSaleableTableModel)coverageTable.getModel()).rowsChanged(row, column);
		}
	}

	/**
	 * Same single-click/double-click rule as the coverage table, applied to trip pricing: a single
	 * click acts only on the last model row.
	 */
	protected void onTripPricingTableClicked(MouseEvent e) {
		if (e.getClickCount() == 1) {
			Point p = e.getPoint();
			int row = tripPricingSorter.convertRowIndexToModel(tripPricingTable.rowAtPoint(p));
			if (row == ((AbstractSaleableTableModel)tripPricingTable.getModel()).getRowCount() - 1) {
				int column = tripPricingTable.columnAtPoint(p);
				((AbstractSaleableTableModel)tripPricingTable.getModel()).rowsChanged(row, column);
			}
		} else if (e.getClickCount() == 2) {
			Point p = e.getPoint();
			int row = tripPricingSorter.convertRowIndexToModel(tripPricingTable.rowAtPoint(p));
			int column = tripPricingTable.columnAtPoint(p);
			((AbstractSaleableTableModel)tripPricingTable.getModel()).rowsChanged(row, column);
		}
	}

	/**
	 * Creates all widgets, the two popup menus and the nested GridBag layout. The three tables get
	 * placeholder models that are replaced later.
	 */
	private void initComponents() {
		coveragePopupMenu = new JPopupMenu();
		editCoverageMenuItem = new JMenuItem();
		deleteCoverageMenuItem = new JMenuItem();
		tripPricingPopupMenu = new JPopupMenu();
		editDetailsMenuItem = new JMenuItem();
		deleteDetailsMenuItem = new JMenuItem();
		mainPanel = new JPanel();
		detailsPanel = new JPanel();
		batteriesPanel = new JPanel();
		filterPanel = new JPanel();
		quickFindLabel = new JLabel();
		// The quick-find field starts with no target and uses the filter and clear icons.
		filterField = new TableSearchFilter(null, OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"),
			OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
		activeOnlyCheckBox = new JCheckBox();
		manufacturerLabel = new JLabel();
		manufacturerCombo = new JComboBox();
		repairTypeLabel = new JLabel();
		repairTypeCombo = new JComboBox();
		saleableScrollPane = new JScrollPane();
		saleableTable = new DataGridTable();
		tabPanel = new JPanel();
		tabbedPane = new JTabbedPane();
		coverageScrollPane = new JScrollPane();
		coverageTable = new RemovableRowTable();
		tripPricingScrollPane = new JScrollPane();
		tripPricingTable = new RemovableRowTable();
		footerPanel = new ResultPanel();

		editCoverageMenuItem.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		editCoverageMenuItem.setText(labels.getString("EDIT_INSURER_COVERAGE"));
		editCoverageMenuItem.addActionListener(new GenericPricingActionListener(this));

		coveragePopupMenu.add(editCoverageMenuItem);

		deleteCoverageMenuItem.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		deleteCoverageMenuItem.setText(labels.getString("DELETE_INSURER_COVERAGE"));
		deleteCoverageMenuItem.addActionListener(new GenericPricingDeleteCoverageListener(this));

		coveragePopupMenu.add(deleteCoverageMenuItem);

		editDetailsMenuItem.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		editDetailsMenuItem.setText(labels.getString("EDIT_DETAILS_MENU_ITEM"));
		editDetailsMenuItem.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
		editDetailsMenuItem.addActionListener(new GenericPricingEditDetailsListener(this));

		tripPricingPopupMenu.add(editDetailsMenuItem);

		deleteDetailsMenuItem.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		deleteDetailsMenuItem.setText(labels.getString("DELETE_MENU_ITEM"));
		deleteDetailsMenuItem.setIcon(OMSClient.loadIcon("DELETE_MENU_ICON"));
		deleteDetailsMenuItem.addActionListener(new GenericPricingDeleteTripPricingListener(this));

		tripPricingPopupMenu.add(deleteDetailsMenuItem);

		// Fixes this panel's preferred size and registers a component listener on it.
		setPreferredSize(new Dimension(850,
			600));
		addComponentListener(new GenericPricingShownListener(this));
		setLayout(new GridBagLayout());

		mainPanel.setLayout(new GridBagLayout());

		detailsPanel.setLayout(new GridBagLayout());

		// Inside batteriesPanel, the filter bar sits in grid row 0, the item table in row 2, the
		// tabs in row 3 and the footer in row 4.
		batteriesPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("BATTERIES_LABEL")));
		batteriesPanel.setLayout(new GridBagLayout());

		filterPanel.setMinimumSize(new Dimension(600,
			30));
		filterPanel.setLayout(new GridBagLayout());

		quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0,
			10,
			0,
			10);
		filterPanel.add(quickFindLabel,
			gridBagConstraints);

		((AbstractDocument) filterField.getDocument()).setDocumentFilter(new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false));

		filterField.setMinimumSize(new Dimension(150,
			25));
		filterField.setPreferredSize(new Dimension(300,
			25));
		GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
		gridBagConstraints_2.gridx = 1;
		gridBagConstraints_2.gridy = 0;
		gridBagConstraints_2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_2.anchor = GridBagConstraints.WEST;
		gridBagConstraints_2.insets = new Insets(0,
			0,
			0,
			20);
		filterPanel.add(filterField,
			gridBagConstraints_2);

		activeOnlyCheckBox.setSelected(true);
		activeOnlyCheckBox.setText(labels.getString("SHOW_ACTIVE_ITEMS_ONLY_LABEL"));
		activeOnlyCheckBox.setIconTextGap(5);
		activeOnlyCheckBox.addActionListener(new GenericPricingActiveOnlyListener(this));

		GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
		// The check box sits after the combos, in columns 8 and 9, and its weightx of 1.0 absorbs
		// all spare width in the filter bar.
		gridBagConstraints_3.gridx = 8;
		gridBagConstraints_3.gridy = 0;
		gridBagConstraints_3.gridwidth = 2;
		gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_3.anchor = GridBagConstraints.WEST;
		gridBagConstraints_3.weightx = 1.0D;
		filterPanel.add(activeOnlyCheckBox,
			gridBagConstraints_3);

		manufacturerLabel.setText(labels.getString("MANUFACTURER_LABEL"));
		GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
		gridBagConstraints_4.gridx = 2;
		gridBagConstraints_4.gridy = 0;
		gridBagConstraints_4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_4.anchor = GridBagConstraints.WEST;
		gridBagConstraints_4.insets = new Insets(0,
			0,
			0,
			10);
		filterPanel.add(manufacturerLabel,
			gridBagConstraints_4);

		manufacturerCombo.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		manufacturerCombo.setMaximumRowCount(20);
		manufacturerCombo.setAutoscrolls(true);
		manufacturerCombo.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		manufacturerCombo.setMinimumSize(new Dimension(100,
			25));
		manufacturerCombo.setPreferredSize(new Dimension(150,
			25));
		GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
		gridBagConstraints_5.gridx = 3;
		gridBagConstraints_5.gridy = 0;
		gridBagConstraints_5.gridwidth = 2;
		gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_5.anchor = GridBagConstraints.WEST;
		gridBagConstraints_5.insets = new Insets(0,
			0,
			0,
			20);
		filterPanel.add(manufacturerCombo,
			gridBagConstraints_5);

		repairTypeLabel.setText(labels.getString("REPAIR_TYPE_LABEL"));
		GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
		gridBagConstraints_6.gridx = 5;
		gridBagConstraints_6.gridy = 0;
		gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_6.anchor = GridBagConstraints.WEST;
		gridBagConstraints_6.insets = new Insets(0,
			0,
			0,
			10);
		filterPanel.add(repairTypeLabel,
			gridBagConstraints_6);

		repairTypeCombo.setFont(new java.awt.Font("Dialog",
			Font.PLAIN,
			12));
		// One row per configured repair type (inactive ones included) plus the All entry. Example:
		// six repair types give seven visible rows, so the filter list shows completely without
		// scrolling.
		repairTypeCombo.setMaximumRowCount(OMSClient.getGlobalSettings().getRepairTypes().size() + 1);
		repairTypeCombo.setMinimumSize(new Dimension(100,
			25));
		repairTypeCombo.setPreferredSize(new Dimension(150,
			25));
		GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
		gridBagConstraints_7.gridx = 6;
		gridBagConstraints_7.gridy = 0;
		gridBagConstraints_7.gridwidth = 2;
		gridBagConstraints_7.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_7.anchor = GridBagConstraints.WEST;
		gridBagConstraints_7.insets = new Insets(0,
			0,
			0,
			20);
		filterPanel.add(repairTypeCombo,
			gridBagConstraints_7);

		GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 0;
		gridBagConstraints_1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		gridBagConstraints_1.insets = new Insets(10,
			5,
			5,
			5);
		batteriesPanel.add(filterPanel,
			gridBagConstraints_1);

		// Placeholder only; the constructor later casts this table's model to
		// AbstractSaleableTableModel.
		saleableTable.setModel(new DefaultTableModel(
			new Object[][]{
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String[]{
				"Title 1", "Title 2", "Title 3", "Title 4"
			}));
		saleableTable.setMaximumSize(null);
		saleableTable.setMinimumSize(null);
		// Clearing the fixed sizes lets the table size itself from its rows, so the scroll pane
		// can scroll it.
		saleableTable.setPreferredSize(null);
		saleableTable.addMouseListener(new GenericPricingClickListener(this));
		saleableScrollPane.setViewportView(saleableTable);

		GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
		gridBagConstraints_8.gridx = 0;
		gridBagConstraints_8.gridy = 2;
		gridBagConstraints_8.fill = GridBagConstraints.BOTH;
		gridBagConstraints_8.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_8.weightx = 1.0D;
		// The item table's weighty of 1.0 against the tabs' 0.5 gives it two thirds of the spare
		// height.
		gridBagConstraints_8.weighty = 1.0D;
		gridBagConstraints_8.insets = new Insets(10,
			5,
			5,
			5);
		batteriesPanel.add(saleableScrollPane,
			gridBagConstraints_8);

		tabPanel.setLayout(new GridBagLayout());

		coverageScrollPane.setPreferredSize(new Dimension(300,
			200));
		coverageScrollPane.addMouseListener(new GenericPricingMouseListener(this));
		// Placeholder replaced by initInsurerCoverageTable.
		coverageTable.setModel(new DefaultTableModel(
			new Object[][]{
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null},
				{null, null, null, null, null}
			},
			new String[]{
				"Title 1", "", "Title 2", "Title 4", "Title 5"
			}));
		coverageTable.setMaximumSize(null);
		coverageTable.addMouseListener(new GenericPricingTableMouseListener(this));
		coverageScrollPane.setViewportView(coverageTable);
		if (coverageTable.getColumnModel().getColumnCount() > 0) {
			coverageTable.getColumnModel().getColumn(2).setResizable(false);
		}
		tabbedPane.addTab(labels.getString("INSURER_COVERAGE_TITLE"), coverageScrollPane);

		tripPricingScrollPane.addMouseListener(new GenericPricingDragListener(this));
		// Placeholder replaced by initLocationPricingTable.
		tripPricingTable.setModel(new DefaultTableModel(
			new Object[][]{
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String[]{
				"Title 1", "Title 2", "Title 3", "Title 4"
			}));
		tripPricingTable.addMouseListener(new GenericPricingRowMouseListener(this));
		tripPricingScrollPane.setViewportView(tripPricingTable);
		tabbedPane.addTab(labels.getString("LOCATION_SPECIFIC_PRICING_TITLE"),
			tripPricingScrollPane);

		GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
		gridBagConstraints_10.fill = GridBagConstraints.BOTH;
		gridBagConstraints_10.weightx = 1.0D;
		gridBagConstraints_10.weighty = 1.0D;
		tabPanel.add(tabbedPane,
			gridBagConstraints_10);
		GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
		gridBagConstraints_9.gridx = 0;
		gridBagConstraints_9.gridy = 3;
		gridBagConstraints_9.fill = GridBagConstraints.BOTH;
		gridBagConstraints_9.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_9.weightx = 1.0D;
		// Half the vertical weight of the item table, so the tabs grow more slowly when the window
		// is resized.
		gridBagConstraints_9.weighty = 0.5D;
		gridBagConstraints_9.insets = new Insets(0,
			5,
			10,
			5);
		batteriesPanel.add(tabPanel,
			gridBagConstraints_9);

		GridBagConstraints gridBagConstraints_11 = new GridBagConstraints();
		gridBagConstraints_11.gridx = 0;
		gridBagConstraints_11.gridy = 4;
		gridBagConstraints_11.gridwidth = 2;
		gridBagConstraints_11.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints_11.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints_11.weightx = 1.0D;
		batteriesPanel.add(footerPanel,
			gridBagConstraints_11);

		GridBagConstraints gridBagConstraints_12 = new GridBagConstraints();
		gridBagConstraints_12.gridx = 0;
		gridBagConstraints_12.gridy = 1;
		gridBagConstraints_12.fill = GridBagConstraints.BOTH;
		gridBagConstraints_12.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_12.weightx = 1.0D;
		gridBagConstraints_12.weighty = 1.5D;
		gridBagConstraints_12.insets = new Insets(0,
			5,
			10,
			5);
		detailsPanel.add(batteriesPanel,
			gridBagConstraints_12);

		GridBagConstraints gridBagConstraints_13 = new GridBagConstraints();
		gridBagConstraints_13.gridx = 0;
		gridBagConstraints_13.gridy = 1;
		gridBagConstraints_13.gridheight = 2;
		gridBagConstraints_13.fill = GridBagConstraints.BOTH;
		gridBagConstraints_13.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_13.weightx = 0.7D;
		gridBagConstraints_13.weighty = 0.9D;
		mainPanel.add(detailsPanel,
			gridBagConstraints_13);

		GridBagConstraints gridBagConstraints_14 = new GridBagConstraints();
		gridBagConstraints_14.fill = GridBagConstraints.BOTH;
		gridBagConstraints_14.anchor = GridBagConstraints.CENTER;
		gridBagConstraints_14.weightx = 1.0D;
		gridBagConstraints_14.weighty = 1.0D;
		gridBagConstraints_14.insets = new Insets(10,
			10,
			10,
			10);
		add(mainPanel,
			gridBagConstraints_14);
	}

	/**
	 * Proceeds only when OMSClient.checkInsurerCoverage accepts the selected item and insurer id.
	 * It needs a selected coverage; the popup enables this item only when selectedCoverage is not
	 * null.
	 */
	public void deleteCoverage(ActionEvent evt) {
		if (OMSClient.checkInsurerCoverage(selectedSaleable, selectedCoverage.getInsurerID().getId())) {
			controller.deletePricing(selectedSaleable, selectedCoverage, this);
		}
	}

	void onCoverageTableMouse(MouseEvent evt) {
		onCoverageTableClicked(evt);
	}

	/**
	 * With several items selected, it builds one blank coverage per item under an all-zero insurer
	 * id, sorts them, and opens the bulk dialog with no insurer or pricing category. Otherwise it
	 * opens the single dialog for selectedSaleable with no existing coverage.
	 */
	public void openCoverageDialog(ActionEvent evt) {
		if (saleableTable.getSelectedRowCount() > 1) {
			ArrayList<InsurerHearingAidModelCoverage> coverages = new ArrayList<>();
			Iterator<Saleable> it = getSelectedSaleables().iterator();
			while (it.hasNext()) {
				Saleable a = it.next();
				InsurerHearingAidModelCoverage c = new InsurerHearingAidModelCoverage(new InsurerID(0, 0, "", false), a.getItemId(), "", a.getDescription(), BigDecimal.ZERO, BigDecimal.ZERO, 0, 1);
				coverages.add(c);
			}
			Collections.sort(coverages);
			InsurerCoverageDialog2 dialog = new InsurerCoverageDialog2(GUIUtil.getOMSParentFrame(), true, controller, coverages, null, null, false, this);
			dialog.addWindowListenerToBringDialogToFront();
			dialog.setVisible(true);
		} else {
			InsurerCoverageDialog c = new InsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, controller, this, this.selectedSaleable, null);
			c.addWindowListenerToBringDialogToFront();
			c.setVisible(true);
		}
	}

	/**
	 * Hands the bulk dialog copies of selectedCoverages, so the dialog edits the copies rather
	 * than the list entries; a coverage whose copy fails is simply left out. Both branches open a
	 * dialog only if checkInsurerCoverage accepts the selected item and insurer.
	 */
	void editCoverages(ActionEvent evt) {
		if (saleableTable.getSelectedRowCount() > 1 && selectedCoverages != null) {
			ArrayList<InsurerHearingAidModelCoverage> coverages = new ArrayList<>();
			for (InsurerHearingAidModelCoverage c : selectedCoverages) {
				try {
					coverages.add((InsurerHearingAidModelCoverage)c.cloneSaleableCoverage());
				} catch (CloneNotSupportedException ex) {
				}
			}
			Collections.sort(coverages);
			if (OMSClient.checkInsurerCoverage(selectedSaleable, selectedCoverage.getInsurerID().getId())) {
				// The bulk dialog is pre-set to the selected coverage's insurer and the pricing
				// category looked up from its id.
				InsurerCoverageDialog2 dialog = new InsurerCoverageDialog2(GUIUtil.getOMSParentFrame(), true, controller, coverages, selectedCoverage.getInsurerID(), settings.getPricingCategoryById(((InsurerHearingAidModelCoverage)selectedCoverage).getPricingCategoryId()), true, this);
				dialog.addWindowListenerToBringDialogToFront();
				dialog.setVisible(true);
			}
		} else {
			if (OMSClient.checkInsurerCoverage(selectedSaleable, selectedCoverage.getInsurerID().getId())) {
				InsurerCoverageDialog c = new InsurerCoverageDialog(GUIUtil.getOMSParentFrame(), true, controller, this, this.selectedSaleable, this.selectedCoverage);
				c.addWindowListenerToBringDialogToFront();
				c.setVisible(true);
			}
		}
	}

	/**
	 * Protected, so a subclass can use a different privilege id for all edit gating.
	 */
	protected long getPrivilegeId() {
		return privilegeIds[0];
	}

	/**
	 * The popup needs all three: a selected item, an enabled table and the edit privilege.
	 */
	private void handleCoveragePopup(MouseEvent e) {
		if (selectedSaleable != null && coverageTable.isEnabled() && controller.getCurrentUser().hasPrivilege(getPrivilegeId())) {
			showCoveragePopup(e);
		}
	}

	void onCoverageMousePressed(MouseEvent evt) {
		handleCoveragePopup(evt);
	}

	/**
	 * Popup triggers fire on mouse press on some platforms and on release on others, so both the
	 * pressed and released handlers call this. Cancelling the open cell editor first stops an
	 * in-progress edit from staying active while the menu is used.
	 */
	private void showCoveragePopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TableCellEditor cellEditor = coverageTable.getCellEditor();
			if (cellEditor != null) {
				cellEditor.cancelCellEditing();
			}
			int row = coverageTable.rowAtPoint(new Point(e.getX(), e.getY()));
			// Moves the lead selection to the row under the pointer before the menu appears.
			coverageTable.getSelectionModel().setLeadSelectionIndex(row);
			editCoverageMenuItem.setEnabled(selectedCoverage != null);
			deleteCoverageMenuItem.setEnabled(selectedCoverage != null);
			coveragePopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Same steps as the coverage popup, gated on selectedTripPricing instead.
	 */
	private void showTripPricingPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			TableCellEditor cellEditor = tripPricingTable.getCellEditor();
			if (cellEditor != null) {
				cellEditor.cancelCellEditing();
			}
			int row = tripPricingTable.rowAtPoint(new Point(e.getX(), e.getY()));
			tripPricingTable.getSelectionModel().setLeadSelectionIndex(row);
			editDetailsMenuItem.setEnabled(selectedTripPricing != null);
			deleteDetailsMenuItem.setEnabled(selectedTripPricing != null);
			tripPricingPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	final void handleSaleableMouse(MouseEvent e) {
		onSaleableTableClicked(e);
	}

	/**
	 * Runs each time the panel is shown: it refocuses quick find and reloads manufacturers while
	 * keeping a still-active choice.
	 */
	void onComponentShown(ComponentEvent evt) {
		filterField.grabFocus();
		loadManufacturers(true);
	}

	/**
	 * Passes the flag to the item model as a Boolean through accept.
	 */
	void onActiveOnlyToggled(ActionEvent evt) {
		showActiveOnly = activeOnlyCheckBox.isSelected();
		saleableTableModel.accept(Boolean.valueOf(showActiveOnly));
	}

	final void handleTripMouse(MouseEvent e) {
		onTripPricingTableClicked(e);
	}

	final void onCoverageMouseReleased(MouseEvent e) {
		handleCoveragePopup(e);
	}

	/**
	 * Goes through the pressed handler, so a drag ends in the same privilege-gated popup check.
	 */
	final void onCoverageMouseDragged(MouseEvent e) {
		onCoverageMousePressed(e);
	}

	/**
	 * Passes the current trip pricing selection and the monitored trip ids to the dialog.
	 */
	private void openTripPricingDialog(ActionEvent evt) {
		TripPricingEditDialog dialog = new TripPricingEditDialog(GUIUtil.getOMSParentFrame(), true, controller, this, this.selectedSaleable, this.selectedTripPricing, monitoredLocationIds);
		dialog.addWindowListenerToBringDialogToFront();
		dialog.setVisible(true);
	}


	/**
	 * Deletes only when the user answers Yes; No or closing the dialog does nothing.
	 */
	public void deleteTripPricing(ActionEvent evt) {
		int response = GUIUtil.showOMSConfirmDialog(GUIUtil.getOMSParentFrame(), labels.getString("CONFIRM_ACTION_PROMPT"),
			labels.getString("CONFIRM_OPERATION_DIALOG_TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (response == JOptionPane.YES_OPTION) {
			controller.deletePricing(selectedSaleable, selectedTripPricing, this);
		}
	}

	final void onTripMousePressed(MouseEvent evt) {
		handleTripPopup(evt);
	}

	final void handleTripPopup(MouseEvent e) {
		if (selectedSaleable != null && tripPricingTable.isEnabled() && controller.getCurrentUser().hasPrivilege(getPrivilegeId())) {
			showTripPricingPopup(e);
		}
	}

	final void onTripMouseReleased(MouseEvent e) {
		handleTripPopup(e);
	}

	final void onTripMouseDragged(MouseEvent e) {
		handleTripPopup(e);
	}

	/**
	 * Results from dialogs and controller calls that were given this panel as callback are handed
	 * to the item table model.
	 */
	@Override
	public void handleSuccess(Object result) {
		saleableTableModel.handleSuccess(result);
	}

	/**
	 * Exposes the quick-find field whose document notifies filterListener.
	 */
	public TableSearchFilter getFilterField() {
		return filterField;
	}

	public JLabel getRepairTypeLabel() {
		return repairTypeLabel;
	}

}
