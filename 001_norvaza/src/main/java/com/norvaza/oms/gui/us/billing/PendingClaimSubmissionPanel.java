/*
 * Shows insurance claims awaiting submission in a filtered, paged table and runs claim actions on
 * the selected row. Every server request goes through the UsClaimActions controller with this
 * panel as its ResultCallback. The pendingAction code set just before each request tells
 * handleSuccess how to treat the reply: 1 refresh, 7 show more, 2 transaction history, 3 edit
 * invoice, 4 no submission, 5 claim history, 6 print. The loading flag keeps combo changes from
 * reloading until the first paged result arrives, and selectedClaim and selectedOrder, set by
 * updateSelection, are the target of every action.
 */
package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.ARTransaction;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.clientreporting.ReportTemplate;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.insurer.InsurerID;
import com.norvaza.oms.common.order.ClientOrderID;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.claim.InsuranceClaim;
import com.norvaza.oms.common.us.claim.InsuranceClaimStatus;
import com.norvaza.oms.common.us.order.ClientOrder_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.BigDecimalComparator;
import com.norvaza.oms.gui.common.ComboPopupListener;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.GenericNotesDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.us.UsClaimActions;
import com.norvaza.oms.gui.us.accounting.ClaimAmountDueDialog_US;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.RowSorter;
import javax.swing.SortOrder;

/**
 * Serves as the callback for asynchronous controller results and as a listener for property
 * changes from both the controller and the claim table; the constructor registers it with the
 * controller and onContainerRemoved unregisters it.
 */
public class PendingClaimSubmissionPanel
   extends ResultPanel
   implements ResultCallback
 , PropertyChangeListener
{
	/**
	 * ROW_ZERO through ROW_SEVEN are used as column indexes of the table model when setting
	 * comparators, sort keys and sortability.
	 */
	private final int ROW_ZERO = 0;
	private final int ROW_ONE = 1;
	private final int ROW_TWO = 2;
	private final int ROW_THREE = 3;
	private final int ROW_FOUR = 4;
	private final int ROW_FIVE = 5;
	private final int ROW_SIX = 6;
	private final int ROW_SEVEN = 7;
	public static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
	/**
	 * Stays true until a refresh or show-more list result reaches handleSuccess, so combo events
	 * fired while the constructor fills and selects the combos only update the filter fields
	 * without requesting data.
	 */
	protected boolean loading = true;
	protected ClientOrder_US selectedOrder = null;
	protected InsuranceClaim selectedClaim = null;
	/**
	 * Code of the request in flight, read by handleSuccess to choose how to handle the reply and
	 * reset to 0 after most replies; 0 means none.
	 */
	protected int pendingAction = 0;
	/**
	 * Current filter values read by fetchClaims; the include-all entries built in this class carry
	 * id 0, and selectedInsurerId holds the selected Insurer object itself.
	 */
	protected long selectedLocationId;
	protected long selectedStatusId;
	protected InsurerID selectedInsurerId;
	protected UsClaimActions oms = (UsClaimActions) OMSClient.getGuiController();
	protected ReportTemplate pendingSubmissionTemplate;
	protected NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	/**
	 * Number of claims loaded so far, used as the offset of the next show-more page; with a paging
	 * limit of 50, two full pages leave it at 100 and the next fetch starts there.
	 */
	protected int loadedCount;
	/**
	 * True when the last page came back full, meaning more rows may exist; it drives the show-more
	 * button.
	 */
	protected boolean hasMore;
	protected javax.swing.JButton showMoreButton;
	protected javax.swing.JButton refreshButton;
	protected javax.swing.JButton transactionDetailsButton;
	protected javax.swing.JButton prepareHcfaButton;
	protected JComboBox statusCombo;
	protected JComboBox insurerCombo;
	protected javax.swing.JLabel locationLabel;
	protected javax.swing.JLabel insurerLabel;
	protected javax.swing.JLabel guideLink;
	protected javax.swing.JLabel summaryLabel;
	protected javax.swing.JLabel quickFindLabel;
	protected javax.swing.JLabel statusLabel;
	protected javax.swing.JPanel filterPanel;
	protected javax.swing.JPanel buttonPanel;
	protected javax.swing.JScrollPane tableScroll;
	protected TripComboBox locationCombo;
	protected com.norvaza.oms.gui.common.DataGridTable claimTable;
	protected com.norvaza.oms.gui.common.PrivilegeButton cancelButton;
	protected com.norvaza.oms.gui.common.PrivilegeButton editInvoiceButton;
	protected TableSearchFilter searchField;
	protected javax.swing.table.TableRowSorter rowSorter;
	protected InsuranceClaimTableModel2 tableModel;
	protected javax.swing.JPopupMenu contextMenu;

	public PendingClaimSubmissionPanel(List<ClientOrder_US> claims)
	{
		// The UI must exist before initTable uses the table model and before the combos are
		// filled, and the template is looked up before any selection can enable the HCFA actions.
		buildUi();
		initTable(claims);
		attachPopupListeners();
		findSubmissionTemplate();
		populateInsurerCombo();
		populateStatusCombo();

		// Users without privilege 18 get an all-locations entry with id 0 at the top of the
		// location list.
		if( !oms.getCurrentUser().hasPrivilege(18)  )
		{
    		Trip allLocation = new Trip();
    		allLocation.setItemId(0);
    		allLocation.setDescription(OMSClient.loadLabels().getString("ALL_LOCATION_LABEL"));
    		locationCombo.insertItemAt(allLocation, 0);
		}
		
		// With privilege 12 the default follows the scheduling panel's selected location,
		// otherwise the logged-on location; an id of 0 on either side means all locations.
		boolean defaultIncludeAllLocation = false;

		if( oms.getCurrentUser().hasPrivilege(12) )
		{
			if( SchedulingMainPanel.getSelectedLocation() != null && SchedulingMainPanel.getSelectedLocation().getLocationId() == 0 )
			{
				defaultIncludeAllLocation = true;
			}
		}
		else
		{
			if( ((Trip) oms.getLoggedOnLocation()).getItemId() == 0 )
			{
				defaultIncludeAllLocation = true;
			}
		}

		// In effect the logged-on location is selected only when the location filter is enabled
		// and the default is not all locations; otherwise the first entry is chosen, which is the
		// all-locations entry when it was inserted above.
		if( OMSClient.isLocationFilterEnabled() && ( !OMSClient.isLocationFilterEnabled() || !defaultIncludeAllLocation ) )
		{
		    locationCombo.setSelectedItem(oms.getLoggedOnLocation() );
		}
		else
		{
		    locationCombo.setSelectedIndex(0);
		}
		
		// The filter fields are read from the final combo selections so the first fetch uses
		// exactly what the combos display.
		selectedLocationId = ((Trip)locationCombo.getSelectedItem()).getItemId();
		selectedStatusId = ((InsuranceClaimStatus)statusCombo.getSelectedItem()).getItemId();
		selectedInsurerId = (Insurer)insurerCombo.getSelectedItem();

		// Registers for controller property changes such as loggedOnLocation; onContainerRemoved
		// removes this listener again.
		oms.addPropertyListener(this);
		contextMenu = new JPopupMenu();
		// Every selection change recomputes selectedClaim, selectedOrder and the button states.
		claimTable.getSelectionModel().addListSelectionListener(event -> updateSelection());
		searchField.getDocument().addDocumentListener(new SearchTextListener(this));
		// The row filter is installed on the search field, which also holds the row sorter; firing
		// the text change once applies the current search text to the initial rows.
		ClaimSearchRowFilter rowFilter = new ClaimSearchRowFilter(this);
		searchField.setRowFilter(rowFilter);
		searchField.fireSearchTextChanged();
		searchField.grabFocus();
	}
	
	private void buildUi()
	{
        // Three rows: the filters, the growing table, and the buttons.
        setLayout(new net.miginfocom.swing.MigLayout("insets 10, fill", "[grow, fill]", "[]unrel[grow, fill]unrel[]"));
        addComponentListener(new PendingClaimPanelShownListener(this) );
        addContainerListener(new ContainerRemovedListener(this) );
        // Privilege 10 gates the edit-invoice and no-submission buttons and, in buildContextMenu,
        // the no-submission menu item.
        long[] privilegeIds = {10};

        //  Filter Panel---------------------------------------------------------------------------
        this.filterPanel = new javax.swing.JPanel();
        this.filterPanel.setLayout(new net.miginfocom.swing.MigLayout("insets 5, fillx"));

        this.quickFindLabel = new javax.swing.JLabel();
        this.quickFindLabel.setText(labels.getString("QUICK_FIND_LABEL"));
        this.quickFindLabel.setFont(GuiConstants.boldFont);
        this.filterPanel.add(this.quickFindLabel, "split 8");

        this.searchField = new TableSearchFilter(null, 
        		OMSClient.loadIcon("FILTER_TEXT_FIELD_ICON"), OMSClient.loadIcon("CLEAR_TEXT_FIELD_ICON"));
        ((javax.swing.text.AbstractDocument) searchField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(0, labels.getString("ITEM_SEARCH_VALID_CHARS"), false) );
        this.filterPanel.add(this.searchField, "height 24! , width 200!");

        this.locationLabel = new javax.swing.JLabel();
        this.locationLabel.setText(labels.getString("LOCATION_LABEL"));
        this.locationLabel.setFont(GuiConstants.boldFont);
        this.filterPanel.add(this.locationLabel, "gapleft 10!");

        this.locationCombo = new TripComboBox(this.oms.getCurrentUser(), OMSClient.getGlobalSettings(), true);
        this.locationCombo.setFont(GuiConstants.plainFont);
        this.locationCombo.addActionListener( event-> onLocationChanged(event) );
        this.filterPanel.add(this.locationCombo, "height 24!, width 200!");

        this.insurerLabel = new javax.swing.JLabel();
        this.insurerLabel.setText(labels.getString("INSURER_LIST_LABEL"));
        this.insurerLabel.setFont(GuiConstants.boldFont);
        this.filterPanel.add(this.insurerLabel, "gapleft 10!");

        this.insurerCombo = new javax.swing.JComboBox<Insurer>();
        this.insurerCombo.setFont(GuiConstants.plainFont);
        this.insurerCombo.addActionListener( event-> onInsurerChanged(event) );
        this.filterPanel.add(this.insurerCombo, "height 24!, width 200!");

        this.statusLabel = new javax.swing.JLabel();
        this.statusLabel.setText(labels.getString("CLAIM_STATUS_LABEL"));
        this.statusLabel.setFont(GuiConstants.boldFont);
        this.filterPanel.add(this.statusLabel, "gapleft 10!");

        this.statusCombo = new javax.swing.JComboBox<InsuranceClaimStatus>();
        this.statusCombo.setFont(GuiConstants.plainFont);
        this.statusCombo.addActionListener( event-> onStatusChanged(event) );
        this.filterPanel.add(this.statusCombo, "height 24!, width 200!, gapright push, wrap");

        this.summaryLabel = new javax.swing.JLabel();
        this.summaryLabel.setFont(GuiConstants.boldFont);
        // Called with an empty list before guideLink exists, so updateSummary takes its empty
        // branch, whose null check on guideLink keeps this first call from failing.
        this.summaryLabel.setText(updateSummary(new ArrayList<ARTransaction>()));
        this.filterPanel.add(this.summaryLabel, "split 3");

		// The tooltip's USER_GUIDE_URL_PENDING_CLAIM_SUBMISSION placeholder is replaced by the
		// label of the same name; the link stays hidden until updateSummary finds claims.
		this.guideLink = new com.norvaza.oms.gui.common.LinkLabel(infoIcon, new com.norvaza.oms.gui.common.HtmlToolTip(
				labels.getString("PENDING_CLAIM_SUBMISSION_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_PENDING_CLAIM_SUBMISSION",
						labels.getString("USER_GUIDE_URL_PENDING_CLAIM_SUBMISSION"))), GuiConstants.handCursor,
						labels.getString("USER_GUIDE_URL_PENDING_CLAIM_SUBMISSION"));
		this.guideLink.setVisible(false);
		this.filterPanel.add(this.guideLink, "gapright push");
		add(this.filterPanel, "wrap");        

        //  Results Table----------------------------------------------------------------------------
        this.tableScroll = new javax.swing.JScrollPane();

        this.claimTable = new com.norvaza.oms.gui.common.DataGridTable();
        // Lets the table report note, history and prepare requests through propertyChange, with
        // the row index as old value and the claim as new value.
        this.claimTable.setPropertyChangeListener(this);
        this.claimTable.getTableHeader().setReorderingAllowed(false);
        // Ends an in-progress cell edit when the table loses focus.
        this.claimTable.putClientProperty("terminateEditOnFocusLost", true);
        this.claimTable.addMouseMotionListener(new PendingClaimTableMouseMotionListener(this) );
        this.tableModel = new InsuranceClaimTableModel2(this.labels, this);
        this.claimTable.setModel(this.tableModel);
        this.tableScroll.setViewportView(this.claimTable);

        add(this.tableScroll, "grow, wrap");

        //  Button Panel---------------------------------------------------------------------------------
        this.buttonPanel = new javax.swing.JPanel();
        this.buttonPanel.setLayout(new net.miginfocom.swing.MigLayout("insets 5, fillx" ) );

        this.transactionDetailsButton = new javax.swing.JButton();
        this.transactionDetailsButton.setIcon( OMSUtil.loadIcon("BUTTON_EDIT_DETAILS_ICON") );
        this.transactionDetailsButton.setText(labels.getString("TRANSACTION_DETAILS_BUTTON"));
        // The selection-dependent buttons start disabled; updateSelection enables them.
        this.transactionDetailsButton.setEnabled(false);
        this.transactionDetailsButton.addActionListener( event-> openTransactionDetails(event) );
        this.buttonPanel.add(this.transactionDetailsButton, "gapleft push, split 6" );
        
        this.editInvoiceButton = new com.norvaza.oms.gui.common.PrivilegeButton(this.oms.getCurrentUser());
        this.editInvoiceButton.setPrivilegeIds(privilegeIds);
        this.editInvoiceButton.setIcon( OMSUtil.loadIcon("BUTTON_REGENERATE_INVOICE_ICON") );
        this.editInvoiceButton.setText(labels.getString("EDIT_INVOICE_BUTTON"));
        this.editInvoiceButton.setEnabled(false);
        this.editInvoiceButton.addActionListener( event-> editInvoice(event) );
        this.buttonPanel.add(this.editInvoiceButton);

        this.prepareHcfaButton = new javax.swing.JButton();
        this.prepareHcfaButton.setIcon( OMSUtil.loadIcon("BUTTON_PREPARE_HCFA_ICON") );
        this.prepareHcfaButton.setText(labels.getString("PREPARE_HCFA_BUTTON"));
        this.prepareHcfaButton.setEnabled(false);
        this.prepareHcfaButton.addActionListener( event-> prepareHcfa(event) );
        this.buttonPanel.add(this.prepareHcfaButton);
        
        this.cancelButton = new com.norvaza.oms.gui.common.PrivilegeButton(this.oms.getCurrentUser());
        this.cancelButton.setPrivilegeIds(privilegeIds);
        this.cancelButton.setIcon( OMSUtil.loadIcon("BUTTON_CANCEL_ICON") );
        this.cancelButton.setText(labels.getString("DOES_NOT_REQUIRE_SUBMISSION_BUTTON"));
        this.cancelButton.setEnabled(false);
        this.cancelButton.addActionListener( event-> markNoSubmission(event) );
        this.buttonPanel.add(this.cancelButton);

        this.refreshButton = new javax.swing.JButton();
        this.refreshButton.setIcon( OMSUtil.loadIcon("BUTTON_REFRESH_ICON") );
        this.refreshButton.setText(labels.getString("REFRESH_BUTTON"));
        this.refreshButton.addActionListener( event-> onRefresh(event) );
        this.buttonPanel.add(this.refreshButton);
        
        this.showMoreButton = new javax.swing.JButton();
        this.showMoreButton.setIcon( OMSUtil.loadIcon("BUTTON_SHOW_MORE_ICON") );
        this.showMoreButton.setText(labels.getString("SHOW_MORE_BUTTON"));
        // Enabled only after a full page arrives in handleSuccess.
        this.showMoreButton.setEnabled(false);
        this.showMoreButton.addActionListener( event-> showMore(event) );
        this.buttonPanel.add(this.showMoreButton, "gapright push");

        add(this.buttonPanel);
	}
	
	/**
	 * Runs when a component is removed from this container; dropping the controller listener stops
	 * location changes from reaching this panel.
	 */
	void onContainerRemoved(ContainerEvent evt)
	{
		oms.removePropertyListener(this);
	}
	
	private void attachPopupListeners()
	{
		ComboPopupListener popupListener = new ComboPopupListener(true, false);
		// A separate listener is created for each combo, and the short prototype value sizes each
		// combo from that text instead of from its longest entry.
		popupListener.setPopupWidth(0);
		locationCombo.addPopupMenuListener(popupListener);
		locationCombo.setPrototypeDisplayValue("ItemWWW");

		popupListener = new ComboPopupListener(true, false);
		popupListener.setPopupWidth(0);
		insurerCombo.addPopupMenuListener(popupListener);
		insurerCombo.setPrototypeDisplayValue("ItemWWW");

		popupListener = new ComboPopupListener(true, false);
		popupListener.setPopupWidth(0);
		statusCombo.addPopupMenuListener(popupListener);
		statusCombo.setPrototypeDisplayValue("ItemWWW");
	}
	
	private void initTable(List<ClientOrder_US> claims)
	{
		// Passing false replaces the table content instead of appending, the same flag
		// handleSuccess passes for a refresh.
		tableModel.setClaims(claims, false);
		claimTable.addMouseListener(new PendingClaimTableMouseListener(this) );
		claimTable.setComponentPopupMenu(contextMenu);
		// Sorts once by column zero (date comparator) and then column one, both descending; all
		// eight columns are then made unsortable so header clicks cannot change that order.
		rowSorter = new javax.swing.table.TableRowSorter<>(tableModel);
		rowSorter.setComparator(ROW_ZERO, new com.norvaza.oms.gui.common.comparator.DateComparator() );
		rowSorter.setComparator(ROW_SEVEN, new BigDecimalComparator() );
		List<RowSorter.SortKey> sortKeys = new ArrayList<>();
		sortKeys.add(new RowSorter.SortKey(ROW_ZERO, SortOrder.DESCENDING) );
		sortKeys.add(new RowSorter.SortKey(ROW_ONE, SortOrder.DESCENDING) );
		rowSorter.setSortKeys(sortKeys);
		rowSorter.sort();
		rowSorter.setSortable(ROW_ZERO, false);
		rowSorter.setSortable(ROW_ONE, false);
		rowSorter.setSortable(ROW_TWO, false);
		rowSorter.setSortable(ROW_THREE, false);
		rowSorter.setSortable(ROW_FOUR, false);
		rowSorter.setSortable(ROW_FIVE, false);
		rowSorter.setSortable(ROW_SIX, false);
		rowSorter.setSortable(ROW_SEVEN, false);
		claimTable.setRowSorter(rowSorter);
		// The search field gets the same sorter so its row filter applies to these rows, and
		// updateSelection must map view rows back through it.
		searchField.setRowSorter(rowSorter);
		// Single selection matches the single selectedClaim that every action works on.
		claimTable.getSelectionModel().setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		claimTable.addPropertyChangeListener(this);
	}
	
	private void populateStatusCombo()
	{
		GlobalSettings_US settings = (GlobalSettings_US)this.settings;
		List<InsuranceClaimStatus> statusCodes = new LinkedList<>();
		// Only active statuses of the PENDING type are offered, in their natural sort order, with
		// an include-all status of id 0 at the top.
		List<InsuranceClaimStatus> encodedCodes = settings.getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.PENDING);

		for( InsuranceClaimStatus status : encodedCodes )
		{
			if( status.isActive() )
			{
				statusCodes.add(status);
			}
		}

		Collections.sort(statusCodes);
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(statusCodes.toArray() );
		model.insertElementAt(new InsuranceClaimStatus(0, labels.getString("INCLUDE_ALL_LABEL"), true,
						null, OMSConstants.InsuranceClaimStatusType.PENDING), 0);
		statusCombo.setModel(model);
		// Selecting index 0 fires onStatusChanged, which stores the id but does not reload while
		// loading is true.
		statusCombo.setSelectedIndex(0);
	}

	private void populateInsurerCombo()
	{
		List<Insurer> insurers = new LinkedList<Insurer>();

		// Inactive public insurers are left out; the include-all insurer with id 0 is placed first
		// and selected.
		for( Insurer insurer : settings.getPublicInsurers().values() )
		{
			if( insurer.isActive() )
			{
				insurers.add(insurer);
			}
		}

		Collections.sort(insurers);
		DefaultComboBoxModel<Object> model = new DefaultComboBoxModel<Object>(insurers.toArray() );
		Insurer allInsurers = new Insurer();
		allInsurers.setId(0);
		allInsurers.setName(labels.getString("INCLUDE_ALL_LABEL"));
		allInsurers.setInsurerType(1);
		allInsurers.setActive(true);
		model.insertElementAt(allInsurers, 0);
		insurerCombo.setModel(model);
		insurerCombo.setSelectedIndex(0);
	}
	
	/**
	 * Finds the first report template of report type 24, used to prepare and generate claims.
	 */
	private void findSubmissionTemplate()
	{
		// Non-ReportTemplate entries are skipped and the loop stops at the first match; if none
		// matches, the field stays null, which keeps the prepare-HCFA button and menu item
		// disabled.
		Iterator iter = OMSClient.getReportTemplates().iterator();
		while ( iter.hasNext() && pendingSubmissionTemplate == null )
		{
			Object template = iter.next();
			
			if ( template instanceof ReportTemplate )
			{
				ReportTemplate clientReportTemplate = (ReportTemplate) template;
				if ( clientReportTemplate.getReportType() == 24 )
				{
					pendingSubmissionTemplate = clientReportTemplate;
				}
			}
		}
	}

	/**
	 * Builds the summary text from the claim count and the sum of each order's insurance amount
	 * due; two claims due 120.00 and 80.50 give the label, then 2, the totaling label and 200.50
	 * in the default locale's currency format.
	 */
	private String updateSummary(List claims)
	{
		StringBuilder summary = new StringBuilder();
		BigDecimal totalAmount = BigDecimal.ZERO;

		for( Iterator<InsuranceClaim> iter = claims.iterator(); iter.hasNext(); )
		{
			InsuranceClaim claim = iter.next();
			ClientOrder_US order = claim.getClientOrder();
			BigDecimal amountDue = order.calculateInsuranceClaimAmountDue(settings);
			totalAmount = totalAmount.add(amountDue);
		}

		summary.append(labels.getString("PENDING_SUBMISSION_LABEL"));
		summary.append(":  ");
		// With no claims only the label and colon remain and the guide link is hidden; with claims
		// the link is shown.
		if( !claims.isEmpty() )
		{
			summary.append(claims.size());
			summary.append(" ");
			summary.append(labels.getString("ORDERS_INVOICES_TOTALING"));
			summary.append(" ");
			summary.append(NumberFormat.getCurrencyInstance().format(totalAmount));
			guideLink.setVisible(true);
		}
		else if( guideLink != null && claims.isEmpty() )
		{
			guideLink.setVisible(false);
		}

		return summary.toString();
	}

	private void onLocationChanged(ActionEvent evt)
	{
		Trip selectedTrip = (Trip)locationCombo.getSelectedItem();

		// Only a real location (id not 0) that differs from the current filter switches the
		// controller's location; choosing all locations changes the filter alone. Either way the
		// filter is updated and, once loading is over, the list reloads.
		if( selectedLocationId != selectedTrip.getItemId() && selectedTrip.getItemId() != 0 )
		{
		    oms.changeLocation(selectedTrip);
		}

		selectedLocationId = selectedTrip.getItemId();
		reloadIfNotLoading();
	}

	private void onStatusChanged(ActionEvent evt)
	{
		InsuranceClaimStatus selectedStatus = (InsuranceClaimStatus)statusCombo.getSelectedItem();
		selectedStatusId = selectedStatus.getItemId();
		reloadIfNotLoading();
	}

	private void onInsurerChanged(ActionEvent evt)
	{
		Insurer insurer = (Insurer)insurerCombo.getSelectedItem();
		// The selected Insurer object itself serves as the InsurerID whose id fetchClaims sends.
		selectedInsurerId = insurer;
		reloadIfNotLoading();
	}

	private void reloadIfNotLoading()
	{
		if( !loading )
		{
			reload();
		}
	}

	private void updateSelection()
	{
		// getSelectedRow returns -1 when nothing is selected, which clears both selected fields.
		if( claimTable.getSelectedRow() >= 0 )
		{
			int row = claimTable.getSelectedRow();
			claimTable.getSelectionModel().setAnchorSelectionIndex(row);
			claimTable.getSelectionModel().setLeadSelectionIndex(row);
			// The view row is converted to a model row because sorting and filtering make the two
			// differ.
			selectedClaim = (InsuranceClaim)tableModel.getItemAt(rowSorter.convertRowIndexToModel(row) );
			selectedOrder = selectedClaim.getClientOrder();
		}
		else
		{
			selectedClaim = null;
			selectedOrder = null;
		}

		// With a null event propertyChange only pulls focus back to the search field.
		propertyChange(null);
		// Transaction details and invoice editing need a delivery date, HCFA preparation needs the
		// submission template with its validator accepting the order, and the no-submission button
		// needs only a selection.
		transactionDetailsButton.setEnabled(selectedOrder != null && selectedOrder.getDeliveryDate() != null);
		editInvoiceButton.setEnabled(selectedOrder != null && selectedOrder.getDeliveryDate() != null);
		prepareHcfaButton.setEnabled(selectedOrder != null && pendingSubmissionTemplate != null
						&& pendingSubmissionTemplate.getContextValidator().isContextValid(null, selectedOrder)
		);
		cancelButton.setEnabled(selectedOrder != null);
	}

	void onTableMouse(java.awt.event.MouseEvent mouseEvent)
	{
		// Moves the anchor and lead to the row under the pointer so the click targets that row
		// before any popup menu is built.
		int row = claimTable.rowAtPoint(new java.awt.Point(mouseEvent.getX(), mouseEvent.getY()));
		claimTable.getSelectionModel().setAnchorSelectionIndex(row);
		claimTable.getSelectionModel().setLeadSelectionIndex(row);

		// The menu is rebuilt on each popup trigger so its item states reflect the current
		// selection.
		if( mouseEvent.isPopupTrigger() && selectedOrder != null )
		{
			buildContextMenu();
			contextMenu.show(mouseEvent.getComponent(), mouseEvent.getX(), mouseEvent.getY());
		}
	}

	private void buildContextMenu()
	{
		// Clears the previous items because the same menu instance is reused.
		contextMenu.removeAll();
		
//		Edit Invoice Menu Item
		JMenuItem item = new JMenuItem();
        item.setText(labels.getString("EDIT_INVOICE_BUTTON"));
        item.setIcon(OMSUtil.loadIcon("EDIT_INVOICE_MENU_ICON"));
        item.setEnabled(selectedOrder != null && selectedOrder.getDeliveryDate() != null);
        item.addActionListener( event-> editInvoice(event) );
        contextMenu.add(item);
            
//      Edit Transaction Details
        item = new JMenuItem();
        item.setText(labels.getString("TRANSACTION_DETAILS_MENU_ITEM"));
        item.setIcon(OMSClient.loadIcon("EDIT_MENU_ICON"));
        item.setEnabled(selectedOrder != null && selectedOrder.getDeliveryDate() != null);
        item.addActionListener( event-> openTransactionDetails(null) );
        contextMenu.add(item);

        item = new JMenuItem();
        item.setText(labels.getString("TRANSACTION_HISTORY_MENU_ITEM"));
        item.setIcon(OMSClient.loadIcon("HISTORY_MENU_ICON"));
        item.setEnabled(selectedOrder != null && selectedOrder.getDeliveryDate() != null);
        item.addActionListener( event-> openTransactionHistory(event) );
        contextMenu.add(item);

        javax.swing.JMenuItem printClientInvoiceMenuItem = new JMenuItem(labels.getString("PRINT_VIEW_EMAIL_FAX_CLIENT_INVOICE_MENU_ITEM"), OMSClient.loadIcon("PRINT_MENU_ICON") );
        printClientInvoiceMenuItem.setEnabled(selectedClaim != null && selectedOrder.getDeliveryDate() != null);
        printClientInvoiceMenuItem.addActionListener( event-> printClaim(event) );
        contextMenu.add(printClientInvoiceMenuItem);
        
		// The separator appears only when the order has a delivery date, the same condition that
		// enables the items above it.
		if( selectedOrder != null && selectedOrder.getDeliveryDate() != null )
		{
			contextMenu.add(new JSeparator() );
		}
		
        JMenuItem menuItem = new JMenuItem();
        menuItem.setText(this.labels.getString("DOES_NOT_REQUIRE_SUBMISSION_BUTTON"));
        menuItem.setIcon( OMSClient.loadIcon("CANCEL_MENU_ICON") );
        menuItem.addActionListener( event-> markNoSubmission(null) );
        
        // Privilege 10, the one the no-submission button also requires, decides whether the item
        // is shown at all rather than just enabled.
        if(oms.getCurrentUser().hasPrivilege(10) == true)
        {
        	contextMenu.add(menuItem);
            contextMenu.add(new JSeparator() );
        }

        menuItem = new JMenuItem();
        menuItem.setText(labels.getString("PREPARE_HCFA_BUTTON"));
        menuItem.setIcon( OMSClient.loadIcon("PREPARE_HCFA_COLOR_ICON") );
        menuItem.setEnabled(pendingSubmissionTemplate != null
        				&& pendingSubmissionTemplate.getContextValidator().isContextValid(null, selectedOrder));
        menuItem.addActionListener( event-> prepareHcfa(null) );
        contextMenu.add(menuItem);

        // Generate HCFA and status changes are offered only for claims that have a primary insurer
        // and a status id other than 1.
        if(selectedClaim.getPrimaryInsurerId() != null
        		&& selectedClaim.getStatusId() != 1L)
        {
            menuItem = new JMenuItem(labels.getString("GENERATE_HCFA_BUTTON") );
            menuItem.setIcon( OMSClient.loadIcon("PDF_SMALL_ICON") );
            menuItem.addActionListener( event-> generateHcfa(null) );
            contextMenu.add(menuItem);

            if( !((GlobalSettings_US)settings).getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.PENDING).isEmpty() )
            {
                JMenu statusMenu = new JMenu(labels.getString("CHANGE_STATUS_MENU_ITEM"));
                statusMenu.setIcon( OMSClient.loadIcon("HCFA_FORM_PENDING_ICON") );
                statusMenu.setFont(GuiConstants.plainFont);  
                List<InsuranceClaimStatus> claimPending = ((GlobalSettings_US)settings).getInsuranceClaimStatusByType(OMSConstants.InsuranceClaimStatusType.PENDING);
                Collections.sort(claimPending);
                
                // Lists each active pending status except id 1 and the claim's current status;
                // statusToAssign is copied into a final local so each item's lambda keeps its own
                // id.
                for (InsuranceClaimStatus pendingType : claimPending)
        		{ 
                	if(pendingType.isActive() && pendingType.getItemId() != 1L)
                	{
    		            final long statusToAssign = pendingType.getItemId();
					    menuItem = new JMenuItem();
					    menuItem.setText(pendingType.getDescription());
					    menuItem.addActionListener(event -> changeClaimStatus(selectedClaim, statusToAssign) );
					    if(selectedClaim != null && selectedClaim.getStatusId() != statusToAssign )
					    {
						    statusMenu.add(menuItem);
					    }
                	}
        		}
	          contextMenu.add(statusMenu);
            }
        }

        menuItem = new JMenuItem();
        menuItem.setText(labels.getString("CLAIM_HISTORY_MENU_ITEM") );
        menuItem.setIcon( OMSClient.loadIcon("HISTORY_MENU_ICON") );
        // The state changes are loaded with pendingAction 5, and handleSuccess stores them on the
        // claim and opens the history dialog.
        menuItem.addActionListener((event ->
        {
        	pendingAction = 5;
        	List<InsuranceClaim> claims = new ArrayList<>();
        	claims.add(selectedClaim);
    		oms.loadClaimStateChanges(claims, this);
        }
        	));
        contextMenu.add(menuItem);
        
        contextMenu.add(new JSeparator() );
        
        item = new JMenuItem();
        item.setText(labels.getString("PATIENT_DETAILS_MENU_ITEM"));
        item.setIcon(OMSClient.loadIcon("CLIENT_ICON"));
        item.addActionListener( event-> openPatientDetails(null) );
        
        // Privilege 31 decides whether patient details appears.
        if(oms.getCurrentUser().hasPrivilege(31) == true)
        {
            contextMenu.add(item);
        }
	}

	/**
	 * Sets the new status on the claim object and sends it to the controller with this panel as
	 * the callback.
	 */
	private void changeClaimStatus(InsuranceClaim claim, long newStatusId)
	{
		claim.setStatusId(newStatusId);
		oms.updateClaimDetails(claim, true, this);
	}

	private void openPatientDetails(ActionEvent evt)
	{
		oms.openClientFile(selectedOrder.getClientName(), selectedOrder.getClientId(), null);
	}

	/**
	 * First step of printing: with pendingAction 6 the order is loaded, handleSuccess then loads
	 * its client, and the client reply opens the order editor with this claim attached.
	 */
	private void printClaim(ActionEvent evt)
	{
		pendingAction = 6;
		oms.loadOrder((ClientOrderID)selectedOrder, (ResultCallback)this);
	}

	private void openTransactionDetails(ActionEvent evt)
	{
		oms.loadOrderDetails(selectedOrder.getClientId(), new ClientOrderID(selectedOrder.getOrderId() ), selectedOrder.isNewAidOrder(), selectedOrder.isRepairOrder(), false, this);
	}

	private void openTransactionHistory(ActionEvent evt)
	{
		// The list reply, arriving with pendingAction 2, opens the claim amount due dialog.
		pendingAction = 2;
		oms.loadTransactionHistory((InsurerID)null, (ARTransaction)selectedOrder, this);
	}

	private void markNoSubmission(ActionEvent evt)
	{
		// The claim returned with pendingAction 4 is removed from the table by handleSuccess.
		pendingAction = 4;
		oms.clearPendingInsuranceClaim(selectedClaim, this);
	}
	
	private void prepareHcfa(ActionEvent evt)
	{
		oms.printClaimReport(pendingSubmissionTemplate, selectedClaim, selectedOrder.getClientId(), true, false, this);
	}
	
	private void generateHcfa(ActionEvent evt)
	{
		oms.generatePreparedClaimReport(pendingSubmissionTemplate, selectedClaim, selectedOrder.getClientId(), this);
	}
	
	/**
	 * Editing an invoice needs a selected order with a transaction date; otherwise nothing
	 * happens.
	 */
	private void editInvoice(ActionEvent evt)
	{
		if( selectedOrder != null && selectedOrder.getTransactionDate() != null )
		{
			Date mostRecentTransactionDate = null;
			boolean dateIsValid = true;

			// The latest transaction date is looked up unless lookups are disabled, in which case
			// null goes into the date check.
			if( !OMSClient.isTransactionDateLookupDisabled() )
			{
				mostRecentTransactionDate = oms.getLatestTransactionDate(selectedOrder);
			}

			// The check weighs the user, the backdate grace period and days, and whether
			// future-dated accounting is allowed for the transaction type.
			dateIsValid = OMSUtil.isTransactionDateValid(selectedOrder.getTransactionDate(), 
							oms.getCurrentUser(), OMSClient.getBackdateGracePeriod(), 
							OMSClient.getBackdateGracePeriodDays(), 
							OMSClient.isFutureDateAccountingAllowed(selectedOrder.getTransactionType()), 
							mostRecentTransactionDate
					);
			if( !dateIsValid )
			{
				oms.showInvalidTransactionDateMessage(selectedOrder.getTransactionType());
			}

			// Set before the checks below so a Client reply from loadClient is routed to
			// oms.editInvoice in handleSuccess.
			pendingAction = 3;
			
			// A returned order cannot be edited; the dialog explains this and the client is not
			// loaded.
			if( selectedOrder != null && selectedOrder.isReturned(settings) )
			{
				GUIUtil.showOMSMessageDialog(GUIUtil.getOMSParentFrame(), 
								labels.getString("ORDER_RETURN_EXISTS_EDIT_MESSAGE"), 
								labels.getString("CANNOT_EDIT_TRANSACTION_DIALOG_TITLE"), 
								JOptionPane.INFORMATION_MESSAGE
				);
				dateIsValid = false;
			}

			if( dateIsValid )
			{
				oms.loadClient(selectedOrder.getClientId(), this);
			}
		}
	}
	
	/**
	 * Opens a modal notes dialog; setVisible blocks until it closes, and only a saved,
	 * non-cancelled edit writes the notes back and updates the claim through the controller.
	 */
	private void editNotes(InsuranceClaim claim)
	{
		GenericNotesDialog dlg = new GenericNotesDialog(GUIUtil.getOMSParentFrame(), true, labels.getString("EDIT_INSURANCE_CLAIM_NOTES_DIALOG_TITLE"), claim.getNotes() );
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
		
		if(!dlg.isCancelled() && dlg.isSaved() )
		{
			claim.setNotes(dlg.getNotes() );
			oms.updateClaimDetails(claim, true, this);
		}
	}
	
	/**
	 * Same save flow as editNotes, but through ClaimHistoryDialog, which receives the claim
	 * carrying the state changes stored by the claim-history reply.
	 */
	private void editClaimDialog(InsuranceClaim claim)
	{
		ClaimHistoryDialog dlg = new ClaimHistoryDialog(GUIUtil.getOMSParentFrame(), true, claim );
		dlg.addWindowListenerToBringDialogToFront();
		dlg.setVisible(true);
		
		if(!dlg.isCancelled() && dlg.isSaved() )
		{
			claim.setNotes(dlg.getNotes() );
			oms.updateClaimDetails(claim, true, this);
		}
	}
	
	public void reload()
	{
		onRefresh(null);
	}

	/**
	 * A refresh resets the offset so the first page replaces the table.
	 */
	final void onRefresh(ActionEvent evt)
	{
		pendingAction = 1;
		loadedCount = 0;
		fetchClaims(0);
	}

	/**
	 * Requests one page starting at offset, sized by the paging limit and restricted by the
	 * current location, status and insurer filters; the reply arrives in handleSuccess.
	 */
	private void fetchClaims(int offset)
	{
		oms.loadPendingInsuranceClaims(offset, OMSClient.getClaimsTrackingPagingLimit(), selectedLocationId, selectedStatusId, selectedInsurerId.getId(), this);
	}

	/**
	 * Requests the page after the rows already loaded; handleSuccess appends it because
	 * pendingAction is 7.
	 */
	private void showMore(ActionEvent evt)
	{
		pendingAction = 7;
		fetchClaims(loadedCount);
	}

	@Override
	public void handleSuccess(Object message)
	{
		if( message instanceof java.util.List )
		{
			List claims = (List)message;

			switch( pendingAction )
			{
			case 7:
			case 1:
				// The next offset grows by the page size, and a page exactly as long as the limit
				// means more may follow; with limit 50, a 50-row page enables show more, and a
				// later 12-row page leaves the count at 62 and disables it.
				loadedCount += claims.size();
				hasMore = claims.size() == OMSClient.getClaimsTrackingPagingLimit();
				showMoreButton.setEnabled(hasMore);
				// Appends for show more and replaces for refresh; the summary is recomputed from
				// every claim in the model, not just this page.
				tableModel.setClaims(claims, pendingAction == 7);
				summaryLabel.setText(updateSummary(new ArrayList(tableModel.getClaimSet() )));
				// The first list result ends the loading phase, so filter changes from now on
				// reload.
				loading = false;
				break;
			case 2:
				// The dialog needs only a Client built from the order's client id and name.
				Client client = new Client();
				client.setId(selectedOrder.getClientId().getId());
				client.setSurname(selectedOrder.getClientName());
				ClaimAmountDueDialog_US dlg = new ClaimAmountDueDialog_US(GUIUtil.getOMSParentFrame(), true, oms, client, selectedOrder, claims);
				dlg.addWindowListenerToBringDialogToFront();
				dlg.setVisible(true);
				break;
			case 5:
				// The loaded state changes are attached to the claim before the history dialog
				// reads them.
				selectedClaim.setInsuranceClaimStateChange(claims);
				editClaimDialog(selectedClaim);
				break;
			}

			pendingAction = 0;
		}
		else if( message instanceof ClientOrder_US && pendingAction == 6 )
		{
			// An order reply counts only during printing; it replaces the selected order with the
			// loaded one and requests its client.
			selectedOrder = (ClientOrder_US)message;
			oms.loadClient(selectedOrder.getClientId(), this);
		}
		else if( message instanceof Client )
		{
			Client client = (Client)message;

			// A Client reply finishes either invoice editing (3) or printing (6); printing opens
			// the order editor with the order's claims set to just the selected claim.
			if( pendingAction == 3 )
			{
				oms.editInvoice(client, new ClientOrderID(selectedOrder.getOrderId() ) );
			}
			else if( pendingAction == 6 )
			{
    			List<InsuranceClaim> claims = new ArrayList<>() ;
    			claims.add(selectedClaim);
    			selectedOrder.setInsuranceClaims(claims);
				oms.openOrderEditor(selectedOrder, client, false, null, false, null, false, false);
			}

			pendingAction = 0;
		}
		else if( message instanceof InsuranceClaim )
		{
			InsuranceClaim claim = (InsuranceClaim)message;

			// After no-submission succeeds, the claim leaves the table, the next offset drops by
			// one to match the rows still loaded, the summary is recomputed and the selection
			// fields are cleared.
			if( pendingAction == 4 )
			{
				tableModel.getClaims().remove(claim);
				tableModel.refresh();
				loadedCount--;
				summaryLabel.setText(updateSummary(new ArrayList(tableModel.getClaimSet() )));
				selectedClaim = null;
				selectedOrder = null;
			}

			pendingAction = 0;
		}
		else
		{
			// Any other reply, including an order arriving outside printing, reloads the first
			// page.
			onRefresh(null);
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		// A null event, as passed by updateSelection, skips straight to focusing the search field.
		if( evt != null )
		{
			if( evt.getPropertyName().equals("loggedOnLocation") )
			{
				// When the controller's logged-on location changes to a different one after
				// loading, the combo follows it, which fires onLocationChanged and reloads.
				if( evt.getNewValue() != null && selectedLocationId != ((Trip)evt.getNewValue()).getItemId() )
				{
					if( !loading )
					{
					    this.locationCombo.setSelectedItem(oms.getLoggedOnLocation() );
					}
				}
			}
			else
			{
				if( evt.getPropertyName().equals("createPendingClaimNotesPropertyChange")
						|| evt.getPropertyName().equals("viewPendingClaimNotesPropertyChange") )
				{
					// Table events carry the row index as old value and the claim as new value;
					// the row is selected first so selectedClaim and selectedOrder match before
					// the action runs.
					Integer row = (Integer)evt.getOldValue();
					claimTable.getSelectionModel().setAnchorSelectionIndex(row.intValue());
					claimTable.getSelectionModel().setLeadSelectionIndex(row.intValue());
					updateSelection();
					InsuranceClaim claim = (InsuranceClaim)evt.getNewValue();
					editNotes(claim);
				}
				else if( evt.getPropertyName().equals("viewPendingClaimHistoryPropertyChange") )
				{
					Integer row = (Integer)evt.getOldValue();
					claimTable.getSelectionModel().setAnchorSelectionIndex(row.intValue());
					claimTable.getSelectionModel().setLeadSelectionIndex(row.intValue());
					updateSelection();
					InsuranceClaim claim = (InsuranceClaim)evt.getNewValue();
					// Same history flow as the context menu item, but with the claim taken from
					// the event.
					pendingAction = 5;
					List<InsuranceClaim> claims = new ArrayList<>() ;
					claims.add(claim);
					oms.loadClaimStateChanges(claims, this);
				}
				else if( evt.getPropertyName().equals("prepareClaimPropertyChange") )
				{
					Integer row = (Integer)evt.getOldValue();
					claimTable.getSelectionModel().setAnchorSelectionIndex(row.intValue());
					claimTable.getSelectionModel().setLeadSelectionIndex(row.intValue());
					updateSelection();
					prepareHcfa(null);
				}
			}
		}

		// Every property change, handled or not, returns focus to the search field.
		searchField.grabFocus();
	}
	
}
