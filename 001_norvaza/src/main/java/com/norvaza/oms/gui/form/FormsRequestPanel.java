/*
 * Swing panel that lists forms requests in a sortable table, narrows the rows with quick-find
 * text, location and status filters, and offers buttons and a right-click menu for the one
 * selected request. Each filter handler replaces its own entry in activeFilters and then calls
 * applyRowFilter, which ANDs every entry onto the shared row sorter. A selection change goes
 * through updateButtonStates, which sets currentRequest from the model row and shows or hides the
 * action buttons; the popup menu and most action methods then act on that request. Actions are
 * handed to the MainWindowActions controller, several with this panel as callback, and
 * handleSuccess either loads a returned list or asks for a fresh one. The constructor registers
 * the panel as a property listener on the controller, and handleComponentRemoved removes that
 * registration again.
 */
package com.norvaza.oms.gui.form;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.address.Trip;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.form.FormsRequest;
import com.norvaza.oms.common.form.FormsRequestForm;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.TripComboBox;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.DropDownButton;
import com.norvaza.oms.gui.common.OrderGridTable;
import com.norvaza.oms.gui.common.TypedTable;
import com.norvaza.oms.gui.common.TableSearchFilter;
import com.norvaza.oms.gui.common.comparator.DateComparator;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * Panel that lists forms requests, with quick-find, location and status filters and actions for the selected request.
 */
public class FormsRequestPanel extends ResultPanel implements PropertyChangeListener {

    /**
     * Keys into activeFilters, boxed as Integer; each handler removes its key before putting a new
     * filter, so each filter kind holds at most one RowFilter at a time.
     */
    protected static final int FILTER_TEXT     = 1;
    protected static final int FILTER_LOCATION = 2;
    protected static final int FILTER_STATUS   = 3;
    protected static final int FILTER_RESERVED = 4;

    /**
     * Request behind the selected table row, set by updateButtonStates and null when no row is
     * selected; buttons, the popup menu and most action methods read it rather than the table.
     */
    protected FormsRequest     currentRequest  = null;

    /**
     * Item id of the location shown in locationComboBox, where 0 is the all-locations entry;
     * onLocationChanged and propertyChange compare against it to tell whether the location really
     * changed.
     */
    protected long             selectedLocationId;
    protected MainWindowActions     controller;

    /**
     * Maps a FILTER_* key to the RowFilter for that kind; applyRowFilter combines all values with
     * an AND, so a row must pass every active filter to be shown.
     */
    protected HashMap          activeFilters   = new HashMap();

    // ui components
    protected TripComboBox      locationComboBox;
    protected TableSearchFilter searchField;
    protected JComboBox        statusComboBox;
    protected JCheckBox        assignedToTabletCheckBox;
    protected FormsRequestTableModel      tableModel;

    protected JButton          createRequestButton;
    protected JButton          clientDetailsButton;
    protected JButton          viewOnTabletButton;
    protected JButton          processRequestButton;
    protected DropDownButton   processMenuButton;
    protected JButton          archiveRequestButton;
    protected JButton          refreshButton;

    protected JPanel           formsTablePanel;
    protected JPopupMenu       popupMenu;

    protected JScrollPane      tableScrollPane;
    protected JTable           formsTable;

    /**
     * Handles both sorting and filtering for formsTable; view row indices must be converted
     * through it to reach the model rows.
     */
    protected TableRowSorter<FormsRequestTableModel> rowSorter;

    /**
     * Creates the panel and sets up its filters and table.
     * 
     * @param controller - the controller to which all events will be sent.
     * @param statusFilter - status text to preselect in the status filter. A null value selects all statuses.
     */
    public FormsRequestPanel( final MainWindowActions controller, final String statusFilter ) {
        // Three rows with unrelated gaps between them; flowy stacks the filter panel and the
        // growing table panel that initComponents adds, while the button panel is docked south.
        super( new MigLayout( "insets panel, fill, flowy", "", "[]unrel[fill, grow]unrel[]" ) );
        this.controller = controller;

        // Must run first: the sorter below wraps tableModel, and the location logic reads
        // locationComboBox, both of which are created here.
        initComponents();

        // Users without privilege 18 get an extra Trip with item id 0 at the top of the location
        // list; onLocationChanged treats id 0 as the all-locations choice and setLocationId(0)
        // selects index 0.
        if ( !controller.getCurrentUser().hasPrivilege( 18L ) ) {
            final Trip allLocations = new Trip();
            allLocations.setItemId( 0 );
            allLocations.setDescription( OMSClient.loadLabels().getString( "ALL_LOCATION_LABEL" ) );

            locationComboBox.insertItemAt( allLocations, 0 );
        }

        // The sorter must exist before the combo selections below, because their action listeners
        // reach applyRowFilter, which calls rowSorter.setRowFilter. Comparators are bound by model
        // column index: columns 0 and 1 compare as dates, 2 by recipient name and 4 by state
        // order, and column 5 cannot be sorted.
        rowSorter = new TableRowSorter<>( tableModel );
        rowSorter.setComparator( 0, new DateComparator() );
        rowSorter.setComparator( 1, new DateComparator() );
        rowSorter.setComparator( 2, new RecipientNameComparator() );
        rowSorter.setComparator( 4, new StateOrderComparator( labels ) );
        rowSorter.setSortable( 5, false );

        // Default order is column 4 (state) ascending, then column 0 descending, then column 2
        // (recipient name) ascending as the last tiebreak. Example: two rows in the same state are
        // ordered by their column 0 date, the later date first.
        final List<RowSorter.SortKey> keys = new ArrayList<>();
        keys.add( new RowSorter.SortKey( 4, SortOrder.ASCENDING ) );
        keys.add( new RowSorter.SortKey( 0, SortOrder.DESCENDING ) );
        keys.add( new RowSorter.SortKey( 2, SortOrder.ASCENDING ) );

        rowSorter.setSortKeys( keys );

        formsTable.setRowSorter( rowSorter );

        // forceAll is true when the user has privilege 12 and the scheduling panel's selected
        // location has id 0, or when the user lacks privilege 12 and the controller's default
        // location has item id 0.
        final boolean forceAll = ( controller.getCurrentUser().hasPrivilege( 12L ) && SchedulingMainPanel.getSelectedLocation() != null && SchedulingMainPanel
                .getSelectedLocation().getLocationId() == 0 )
                || ( !controller.getCurrentUser().hasPrivilege( 12L ) && controller.getDefaultLocation().getItemId() == 0 );

        // The condition reduces to badges enabled and not forceAll. Example: badges on and
        // forceAll false selects the logged-on location; badges on with forceAll true, or badges
        // off, selects index 0. JComboBox fires its action listeners on either selection, so
        // onLocationChanged installs the location filter here.
        if ( OMSClient.isLocationToolbarBadges() && !( OMSClient.isLocationToolbarBadges() && forceAll ) ) {
            locationComboBox.setSelectedItem( controller.getLoggedOnLocation() );
        } else {
            locationComboBox.setSelectedIndex( 0 );
        }

        // Runs after the location selection; selecting the status also fires the combo's action
        // listener, so onStatusChanged sets up the status filter during construction as well.
        initStatusFilter( statusFilter );

        // Resyncs the field from the combo after the listener has already set it; the cast needs a
        // selected item, so the combo must not be empty at this point.
        this.selectedLocationId = ( (Trip) locationComboBox.getSelectedItem() ).getItemId();
        // Paired with unregisterListener, which handleComponentRemoved calls; without that call
        // the controller would keep this panel registered after removal.
        controller.addPropertyListener( this );

        // Focus starts in the quick-find field; propertyChange puts it back there after every
        // event.
        searchField.grabFocus();

        // Attached only now, so no text filter exists in activeFilters until the search field is
        // first edited.
        searchField.getDocument().addDocumentListener( new DocumentChangeListener( this ) );
        // A single popup instance, emptied and refilled by buildPopupMenu before each showing.
        popupMenu = new JPopupMenu();

        formsTable.getSelectionModel().addListSelectionListener( new PanelSelectionListener( this ) );

        addComponentListener( new PanelShownListener( this ) );
        addContainerListener( new ContainerRemovedListener( this ) );
    }

    /***************************** Initialize Methods ******************************/

    /**
     * Initializes the panel, both the UI components as well as listeners for given components.
     */
    private void initComponents() {

        // UI components panel
        final JPanel filterPanel = new JPanel( new MigLayout( "insets 0" ) );

        // Filter components
        final JLabel quickFindLabel = new JLabel();
        quickFindLabel.setText( labels.getString( "QUICK_FIND_LABEL" ) );
        filterPanel.add( quickFindLabel, "gapleft 10!, gaptop 20!, gapbottom 10!" );

        // Typing in the quick-find field is restricted by an InputValidatingFilter built from the
        // ITEM_SEARCH_VALID_CHARS label text.
        searchField = new TableSearchFilter( null, OMSClient.loadIcon( "FILTER_TEXT_FIELD_ICON" ), OMSClient.loadIcon( "CLEAR_TEXT_FIELD_ICON" ) );
        ( (AbstractDocument) searchField.getDocument() ).setDocumentFilter( new InputValidatingFilter( 0, labels.getString( "ITEM_SEARCH_VALID_CHARS" ),
                false ) );

        filterPanel.add( searchField, "height 24!, width 250!" );

        final JLabel locationLabel = new JLabel();
        locationLabel.setText( labels.getString( "LOCATION_LABEL" ) );
        filterPanel.add( locationLabel, "gapleft 10!" );

        // The listener is added before the constructor inserts the all-locations entry and picks
        // the start selection, so that first selection already runs onLocationChanged.
        locationComboBox = new TripComboBox( controller.getCurrentUser(), OMSClient.getGlobalSettings(), true );
        locationComboBox.setFont( GuiConstants.plainFont );
        locationComboBox.addActionListener( new LocationFilterListener( this ) );

        filterPanel.add( locationComboBox, "height 24!, width 250!" );

        final JLabel statusLabel = new JLabel();
        statusLabel.setText( labels.getString( "STATUS_LABEL" ) + ":" );
        filterPanel.add( statusLabel, "gapleft 10!" );

        // Left without items until initStatusFilter sets its model; the listener reads the
        // selected text on every change.
        statusComboBox = new JComboBox();
        statusComboBox.setFont( GuiConstants.plainFont );
        statusComboBox.addActionListener( new StatusFilterListener( this ) );

        filterPanel.add( statusComboBox, "height 24!" );

        assignedToTabletCheckBox = new JCheckBox();
        assignedToTabletCheckBox.setText( labels.getString( "ASSIGNED_TO_TABLET_LABEL" ) );
        assignedToTabletCheckBox.setFocusable( false );
        // The tablet checkbox is shown only when settings.getFormsRequestTablets(true) returns a
        // non-empty result.
        assignedToTabletCheckBox.setVisible( !settings.getFormsRequestTablets( true ).isEmpty() );
        assignedToTabletCheckBox.addActionListener( new TabletFilterListener( this ) );

        filterPanel.add( assignedToTabletCheckBox, "gapleft 10!" );

        add( filterPanel );

        // Forms request table panel
        formsTablePanel = new JPanel( new MigLayout( "insets 5, fill" ) );

        tableScrollPane = new JScrollPane();
        tableModel = new FormsRequestTableModel( this );
        // The cast on the next line assumes OrderGridTable is a TypedTable; property events from
        // the table then reach propertyChange.
        formsTable = new OrderGridTable();

        ( (TypedTable) formsTable ).setPropertyChangeListener( this );
        // Swing client property that ends a cell edit when the table loses focus instead of
        // leaving the editor open.
        formsTable.putClientProperty( "terminateEditOnFocusLost", true );
        formsTable.addMouseMotionListener( new RowHoverListener( this ) );
        formsTable.setModel( tableModel );
        formsTable.addMouseListener( new RowClickListener( this ) );
        // Single selection keeps currentRequest to exactly one request.
        formsTable.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        tableScrollPane.setViewportView( formsTable );

        formsTablePanel.add( tableScrollPane, "grow" );

        final TitledBorder panelBorder = BorderFactory.createTitledBorder( labels.getString( "FORMS_REQUEST_PANEL_TITLE" ) );
        panelBorder.setTitleJustification( TitledBorder.LEFT );

        formsTablePanel.setBorder( panelBorder );
        add( formsTablePanel, "grow" );

        // Buttons panel
        final JPanel buttonPanel = new JPanel( new MigLayout( "center, insets 0 0 20 0" ) );

        createRequestButton = new JButton();
        createRequestButton.setIcon( OMSClient.loadIcon( "BUTTON_PDF_ICON" ) );
        createRequestButton.setText( labels.getString( "CREATE_REQUEST_LABEL" ) );
        // Privilege checks run only once, here; updateButtonStates later changes the visibility of
        // the action buttons and the enabled state of clientDetailsButton, so a button shown for a
        // request can still be disabled for this user.
        createRequestButton.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        createRequestButton.addActionListener( new OpenPanelActionListener( this ) );

        buttonPanel.add( createRequestButton );

        clientDetailsButton = new JButton();
        clientDetailsButton.setIcon( OMSClient.loadIcon( "BUTTON_CLIENT_ICON" ) );
        clientDetailsButton.setText( labels.getString( "CLIENT_DETAILS_BUTTON" ) );
        // Starts disabled; updateButtonStates enables it only when the selected request has a
        // client id.
        clientDetailsButton.setEnabled( false );
        clientDetailsButton.addActionListener( new PanelEventActionListener( this ) );

        buttonPanel.add( clientDetailsButton );

        viewOnTabletButton = new JButton();
        viewOnTabletButton.setIcon( OMSClient.loadIcon( "FORMS_REQUEST_TABLET_ICON" ) );
        viewOnTabletButton.setText( labels.getString( "VIEW_ON_TABLET_LABEL" ) );
        // Hidden until a selected request can be viewed on the website; hidemode 3 makes a hidden
        // button take no space in the button row.
        viewOnTabletButton.setVisible( false );
        viewOnTabletButton.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        viewOnTabletButton.addActionListener( new ViewOnTabletListener( this ) );

        buttonPanel.add( viewOnTabletButton, "hidemode 3" );

        processRequestButton = new JButton();
        processRequestButton.setIcon( OMSClient.loadIcon( "CLIENT_ID_ICON" ) );
        processRequestButton.setText( labels.getString( "PROCESS_REQUEST_LABEL" ) );
        // This button and processMenuButton are both meant for a submitted request that needs
        // processing, split by whether it already has a client id, so at most one of them is
        // visible.
        processRequestButton.setVisible( false );
        processRequestButton.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );
        processRequestButton.addActionListener( new ProcessRequestListener( this ) );

        buttonPanel.add( processRequestButton, "hidemode 3" );

        processMenuButton = new DropDownButton( labels.getString( "PROCESS_REQUEST_LABEL" ), OMSClient.loadIcon( "CLIENT_ID_ICON" ) );
        // Clicking the drop-down button only opens its menu of link, create-client and quick-add
        // items, which use the same listener classes as the request submenu built in
        // buildPopupMenu.
        processMenuButton.addActionListener( event -> processMenuButton.showPopup() );
        processMenuButton.setVisible( false );
        processMenuButton.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );

        // sub-menu items
        final JMenuItem linkToClientItem = new JMenuItem( labels.getString( "LINK_TO_CLIENT_LABEL" ), OMSClient.loadIcon( "LINK_TO_CLIENT_MENU_ICON" ) );
        linkToClientItem.addActionListener( new LinkToClientListener( this ) );
        final JMenuItem createClientItem = new JMenuItem( labels.getString( "CREATE_CLIENT_LABEL" ), OMSClient.loadIcon( "CREATE_CLIENT_MENU_ICON" ) );
        createClientItem.addActionListener( new CreateClientListener( this ) );
        final JMenuItem createQuickAddItem = new JMenuItem( labels.getString( "CREATE_QUICKADD_LABEL" ), OMSClient.loadIcon( "CREATE_QUICKADD_MENU_ICON" ) );
        createQuickAddItem.addActionListener( new CreateQuickAddListener( this ) );

        // add sub-menu items to the process button's drop-down
        processMenuButton.getPopupMenu().add( linkToClientItem );
        processMenuButton.getPopupMenu().add( createClientItem );
        processMenuButton.getPopupMenu().add( createQuickAddItem );

        buttonPanel.add( processMenuButton, "hidemode 3" );

        archiveRequestButton = new JButton();
        archiveRequestButton.setIcon( OMSClient.loadIcon( "FORMS_REQUEST_ARCHIVE_REQUEST_ICON" ) );
        archiveRequestButton.setText( labels.getString( "ARCHIVE_REQUEST_LABEL" ) );
        archiveRequestButton.setVisible( false );
        archiveRequestButton.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        // null selects the request branch of archiveForm, which archives the selected request
        // after a confirm dialog.
        archiveRequestButton.addActionListener( event -> archiveForm( null ) );

        buttonPanel.add( archiveRequestButton, "hidemode 3" );

        refreshButton = new JButton();
        refreshButton.setIcon( OMSClient.loadIcon( "BUTTON_REFRESH_ICON" ) );
        refreshButton.setText( labels.getString( "REFRESH_BUTTON" ) );
        refreshButton.addActionListener( new PanelReloadActionListener( this ) );

        buttonPanel.add( refreshButton );

        // Docked south, outside the stacked rows of the panel's own layout.
        add( buttonPanel, "dock south" );
    }

    // Builds the status filter combo box and selects the given status, or all statuses when none is given.
    private void initStatusFilter( final String statusFilter ) {

        // Index 0 is the "<All>" entry; onStatusChanged builds the same text to decide when to
        // drop the status filter.
        final DefaultComboBoxModel statusModel = new DefaultComboBoxModel();
        statusModel.addElement( "<" + labels.getString( "ALL_LABEL" ) + ">" );
        statusModel.addElement( labels.getString( "FORMS_REQUEST_STATE_INCOMPLETE" ) );
        // Submitted and completed share a single entry. Its full "a/b" text is what
        // StateRowFilter receives, and what callers of setStatusFilter must pass to select it.
        statusModel.addElement( labels.getString( "FORMS_REQUEST_STATE_SUBMITTED" ) + "/" + labels.getString( "FORMS_REQUEST_STATE_COMPLETED" ) );
        statusModel.addElement( labels.getString( "FORMS_REQUEST_STATE_SIGN_ON_TABLET" ) );
        statusModel.addElement( labels.getString( "FORMS_REQUEST_STATE_ERROR" ) );

        statusComboBox.setModel( statusModel );
        // Lets the drop-down list show every status without a scrollbar.
        statusComboBox.setMaximumRowCount( statusModel.getSize() );

        // On this non-editable combo, a statusFilter that equals no entry changes nothing and
        // fires no event, so the selection stays on "<All>", which DefaultComboBoxModel selected
        // when its first element was added. A matching text runs onStatusChanged and installs the
        // filter.
        if ( statusFilter != null ) {
            statusComboBox.setSelectedItem( statusFilter );
        } else {
            // setSelectedIndex fires the action listener even though "<All>" is already selected,
            // so onStatusChanged runs and leaves no status filter in place.
            statusComboBox.setSelectedIndex( 0 );
        }
    }

    // Build the drop down menu to be displayed after a right mouse click.
    protected void buildPopupMenu() {

        // Rebuilt from currentRequest for every popup, which must therefore be non-null;
        // showPopupMenu checks this before calling.
        popupMenu.removeAll();

        // Built up front, but added below only in the branches that match the request's state.
        final JMenuItem processRequestItem = new JMenuItem( labels.getString( "PROCESS_REQUEST_LABEL" ), OMSClient.loadIcon( "CLIENT_ID_MENU_ICON" ) );
        processRequestItem.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );
        processRequestItem.addActionListener( new ProcessRequestListener( this ) );

        final JMenuItem archiveRequestItem = new JMenuItem( labels.getString( "ARCHIVE_REQUEST_LABEL" ), OMSClient.loadIcon( "FORMS_REQUEST_ARCHIVE_REQUEST_MENU_ICON" ) );
        archiveRequestItem.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        archiveRequestItem.addActionListener( event -> archiveForm( null ) );

        final JMenuItem resendRequestItem = new JMenuItem( labels.getString( "RESEND_REQUEST_LABEL" ), OMSClient.loadIcon( "EMAIL_SENT_ICON" ) );
        resendRequestItem.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        resendRequestItem.addActionListener( new ResendRequestListener( this ) );

        final JMenuItem cancelRequestItem = new JMenuItem( labels.getString( "CANCEL_REQUEST_LABEL" ), OMSClient.loadIcon( "CANCEL_MENU_ICON" ) );
        cancelRequestItem.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
        cancelRequestItem.addActionListener( new CancelRequestListener( this ) );

        final JMenuItem viewOnTabletItem = new JMenuItem( labels.getString( "VIEW_ON_TABLET_LABEL" ), OMSClient.loadIcon( "FORMS_REQUEST_TABLET_MENU_ICON" ) );
        viewOnTabletItem.addActionListener( new ViewOnTabletItemListener( this ) );
        // Enabled only when the request can be viewed on the website and the user has privilege
        // 57.
        viewOnTabletItem.setEnabled( currentRequest.canViewOnWebsite() && controller.getCurrentUser().hasPrivilege( 57L ) );

        final JMenuItem removeFromTabletItem = new JMenuItem( labels.getString( "REMOVE_FROM_TABLET_LABEL" ), OMSClient.loadIcon( "FORMS_REQUEST_REMOVE_TABLET_MENU_ICON" ) );
        removeFromTabletItem.addActionListener( new RemoveFromTabletListener( this ) );
        removeFromTabletItem.setEnabled( currentRequest.getTabletId() != null && controller.getCurrentUser().hasPrivilege( 57L ) );

        final JMenuItem clientDetailsItem = new JMenuItem( labels.getString( "CLIENT_DETAILS_BUTTON" ), OMSClient.loadIcon( "USER_REFERRAL_SOURCE_ICON" ) );
        clientDetailsItem.addActionListener( new PanelEventActionListener( this ) );

        final JMenuItem viewHistoryItem = new JMenuItem( labels.getString( "VIEW_HISTORY_LABEL" ), OMSClient.loadIcon( "HISTORY_MENU_ICON" ) );
        // Offered for every request regardless of its state, and hands the selected request to the
        // controller's openFormsRequest.
        viewHistoryItem.addActionListener( event -> controller.openFormsRequest( currentRequest ) );

        // needSep records that at least one form submenu was added, so the separator before the
        // request items only appears when something sits above it.
        boolean needSep = false;
        // Each generated form gets its own submenu, which is added to the popup only when one of
        // the cases below put an item into it.
        for ( final FormsRequestForm form : currentRequest.getGeneratedFormsRequestForms( false ) ) {

            boolean addForm = false;

            final JMenu formOptionsMenu = new JMenu( form.getTitle() );
            formOptionsMenu.setFont( GuiConstants.plainFont );
            formOptionsMenu.setIcon( OMSClient.loadIcon( form.getIcon() ) );

            final JMenuItem viewFormItem = new JMenuItem( labels.getString( "VIEW_FORM_LABEL" ), OMSClient.loadIcon( form.getIcon() ) );
            viewFormItem.addActionListener( new ViewFormListener( this, form ) );

            final JMenuItem processFormItem = new JMenuItem( labels.getString( "PROCESS_FORM_LABEL" ), OMSClient.loadIcon( "CLIENT_ID_MENU_ICON" ) );
            processFormItem.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );
            processFormItem.addActionListener( new ProcessFormListener( this, form ) );

            final JMenuItem archiveFormItem = new JMenuItem( labels.getString( "ARCHIVE_FORM_LABEL" ), OMSClient.loadIcon( "FORMS_REQUEST_ARCHIVE_REQUEST_MENU_ICON" ) );
            archiveFormItem.setEnabled( controller.getCurrentUser().hasPrivilege( 57L ) );
            archiveFormItem.addActionListener( new ArchiveFormListener( this, form ) );

            // Example: a viewable form that needs processing, on a request without a client, shows
            // View, a separator and a Process submenu of three items; a non-viewable completed
            // form shows only Archive.
            if ( form.canView() ) {
                addForm = true;
                formOptionsMenu.add( viewFormItem );
            }

            // Separates View from the process or archive item that follows; it is added only when
            // a View item precedes it.
            if ( form.canView() && ( form.isStateProcessingRequired() || form.isCompleted() ) ) {
                addForm = true;
                formOptionsMenu.addSeparator();
            }

            if ( form.isStateProcessingRequired() ) {
                // Without a linked client, processing offers link, create-client and quick-add
                // choices bound to this form; with a client it offers a single process item.
                if ( currentRequest.getClientId() == null ) {

                    addForm = true;

                    final JMenu processFormSubmenu = new JMenu( labels.getString( "PROCESS_FORM_LABEL" ) );
                    processFormSubmenu.setFont( GuiConstants.plainFont );
                    processFormSubmenu.setIcon( OMSClient.loadIcon( "CLIENT_ID_MENU_ICON" ) );
                    processFormSubmenu.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );

                    final JMenuItem linkToClientItem = new JMenuItem( labels.getString( "LINK_TO_CLIENT_LABEL" ), OMSClient.loadIcon( "LINK_TO_CLIENT_MENU_ICON" ) );
                    linkToClientItem.addActionListener( new LinkFormToClientListener( this, form ) );
                    processFormSubmenu.add( linkToClientItem );

                    final JMenuItem createClientItem = new JMenuItem( labels.getString( "CREATE_CLIENT_LABEL" ), OMSClient.loadIcon( "CREATE_CLIENT_MENU_ICON" ) );
                    createClientItem.addActionListener( new CreateClientFromFormListener( this, form ) );
                    processFormSubmenu.add( createClientItem );

                    final JMenuItem createQuickAddItem = new JMenuItem( labels.getString( "CREATE_QUICKADD_LABEL" ), OMSClient.loadIcon( "CREATE_QUICKADD_MENU_ICON" ) );
                    createQuickAddItem.addActionListener( new CreateQuickAddFromFormListener( this, form ) );
                    processFormSubmenu.add( createQuickAddItem );

                    formOptionsMenu.add( processFormSubmenu );
                } else {
                    addForm = true;
                    formOptionsMenu.add( processFormItem );
                }
            } else if ( form.isCompleted() ) {
                // Reached only when the form needs no processing, so a completed form offers
                // archiving instead.
                addForm = true;
                formOptionsMenu.add( archiveFormItem );
            }

            if ( addForm ) {
                needSep = true;
                popupMenu.add( formOptionsMenu );
            }
        }

        // && binds tighter than ||, so the separator needs a form submenu above it and at least
        // one of the request items below: process, archive, resend or cancel.
        if ( needSep && ( currentRequest.isSubmitted() && currentRequest.isProcessingRequired() || currentRequest.isCompleted() || currentRequest.canResend() || currentRequest.canCancel() ) ) {
            popupMenu.addSeparator();
        }

        // Request-level processing follows the same rule as the buttons in updateButtonStates: a
        // submenu of three choices when no client is linked, otherwise the single process item.
        if ( currentRequest.isSubmitted() && currentRequest.isProcessingRequired() ) {

            if ( currentRequest.getClientId() == null ) {

                final JMenu processRequestSubmenu = new JMenu( labels.getString( "PROCESS_REQUEST_LABEL" ) );
                processRequestSubmenu.setFont( GuiConstants.plainFont );
                processRequestSubmenu.setIcon( OMSClient.loadIcon( "CLIENT_ID_MENU_ICON" ) );
                processRequestSubmenu.setEnabled( controller.getCurrentUser().hasPrivilege( 1L ) );

                final JMenuItem linkToClientItem = new JMenuItem( labels.getString( "LINK_TO_CLIENT_LABEL" ), OMSClient.loadIcon( "LINK_TO_CLIENT_MENU_ICON" ) );
                linkToClientItem.addActionListener( new LinkToClientListener( this ) );
                processRequestSubmenu.add( linkToClientItem );

                final JMenuItem createClientItem = new JMenuItem( labels.getString( "CREATE_CLIENT_LABEL" ), OMSClient.loadIcon( "CREATE_CLIENT_MENU_ICON" ) );
                createClientItem.addActionListener( new CreateClientListener( this ) );
                processRequestSubmenu.add( createClientItem );

                final JMenuItem createQuickAddItem = new JMenuItem( labels.getString( "CREATE_QUICKADD_LABEL" ), OMSClient.loadIcon( "CREATE_QUICKADD_MENU_ICON" ) );
                createQuickAddItem.addActionListener( new CreateQuickAddListener( this ) );
                processRequestSubmenu.add( createQuickAddItem );

                popupMenu.add( processRequestSubmenu );
            } else {
                popupMenu.add( processRequestItem );
            }
        }

        if ( currentRequest.isCompleted() ) {
            popupMenu.add( archiveRequestItem );
        }

        if ( currentRequest.canResend() ) {
            popupMenu.add( resendRequestItem );
        }

        if ( currentRequest.canCancel() ) {
            popupMenu.add( cancelRequestItem );
        }

        // The tablet pair is shown with its own separator; removal is enabled only when the
        // request has a tablet id and the user has privilege 57.
        if ( currentRequest.canViewOnWebsite() ) {
            popupMenu.addSeparator();

            popupMenu.add( viewOnTabletItem );
            popupMenu.add( removeFromTabletItem );
        }

        // Every popup shows the history item; client details follow only when a client is linked.
        popupMenu.addSeparator();

        popupMenu.add( viewHistoryItem );

        // Client details need a client id, matching the enabled state of clientDetailsButton.
        if ( currentRequest.getClientId() != null ) {
            popupMenu.addSeparator();
            popupMenu.add( clientDetailsItem );
        }
    }

    /*****************************
     * Action Listener Methods - Table Filters
     ******************************/

    void onSearchTextChanged( final DocumentEvent e ) {
        // Each text change replaces the text filter with a new SearchRowFilter.
        if ( activeFilters.containsKey( Integer.valueOf( FILTER_TEXT ) ) ) {
            // The event argument is not used; removing and then putting again leaves exactly one
            // text filter entry.
            activeFilters.remove( Integer.valueOf( FILTER_TEXT ) );
        }

        final RowFilter filter = new SearchRowFilter( this );

        activeFilters.put( Integer.valueOf( FILTER_TEXT ), filter );

        // Rebuilding the combined filter makes the sorter filter the rows again with the new text
        // filter included.
        applyRowFilter();
    }

    void onLocationChanged( final ActionEvent e ) {

        // The cast assumes every combo entry is a Trip, including the inserted all-locations
        // entry.
        final Trip selectedLocation = (Trip) locationComboBox.getSelectedItem();

        // Only a change to a specific location is pushed to the controller as the logged-on
        // location; choosing id 0, or re-selecting the same id, stays local. Example: moving from
        // id 5 to id 7 calls setLoggedOnLocation, while moving from 5 to 0 does not.
        if ( selectedLocationId != selectedLocation.getItemId() && selectedLocation.getItemId() != 0 ) {
            controller.setLoggedOnLocation( selectedLocation );
        }

        // Updated only after the comparison above, which needs the previous id.
        selectedLocationId = selectedLocation.getItemId();

        if ( activeFilters.containsKey( Integer.valueOf( FILTER_LOCATION ) ) ) {
            activeFilters.remove( Integer.valueOf( FILTER_LOCATION ) );
        }

        // Id 0 installs a LocationRowFilter and any other id installs a TripRowFilter, under the
        // same FILTER_LOCATION key.
        if ( selectedLocation.getItemId() == 0 ) {
            final RowFilter tripFilter = new LocationRowFilter( this );
            activeFilters.put( Integer.valueOf( FILTER_LOCATION ), tripFilter );
        } else {
            final RowFilter locationFilter = new TripRowFilter( this );
            activeFilters.put( Integer.valueOf( FILTER_LOCATION ), locationFilter );
        }

        applyRowFilter();
    }

    void onStatusChanged( final ActionEvent e ) {

        // The combo holds only the strings added by initStatusFilter, so toString returns the
        // displayed status text.
        final String statusText = statusComboBox.getSelectedItem().toString();

        if ( activeFilters.containsKey( Integer.valueOf( FILTER_STATUS ) ) ) {
            activeFilters.remove( Integer.valueOf( FILTER_STATUS ) );
        }

        // "<All>" leaves no status filter, so rows of every state pass; any other entry, including
        // the combined submitted/completed text, is passed to StateRowFilter exactly as shown.
        if ( !statusText.equals( "<" + labels.getString( "ALL_LABEL" ) + ">" ) ) {
            RowFilter statusFilter = new StateRowFilter( this, statusText );

            activeFilters.put( Integer.valueOf( FILTER_STATUS ), statusFilter );
        }

        applyRowFilter();
    }

    /***************************** Public Methods ******************************/

    /**
     * Applies the active filters to the table's row sorter, or clears the row filter when none are active.
     */
    @SuppressWarnings("unchecked")
    final void applyRowFilter() {
        // An empty map clears the row filter so every model row is shown; the HashMap order does
        // not matter because the filters are combined with AND.
        if ( activeFilters != null && activeFilters.size() > 0 ) {
            rowSorter.setRowFilter( RowFilter.andFilter( activeFilters.values() ) );
        } else {
            rowSorter.setRowFilter( null );
        }
    }

    /**
     * Asks the controller to load the forms requests; the result arrives in {@link #handleSuccess(Object)}.
     */
    public void reload() {
        // This panel is passed as the callback, so the loaded list comes back through
        // handleSuccess.
        controller.loadFormsRequests( this );
    }

    /***************************** Callback Methods ******************************/

    /**
     * Event invoked when this panel is removed from its container.
     */
    @Override
    public void handleComponentRemoved() {
        unregisterListener( null );
    }

    /**
     * Notifies the controller to remove this panel as a property change listener.
     */
    void unregisterListener( final ContainerEvent e ) {
        // Undoes the addPropertyListener call made in the constructor; the event argument is
        // ignored, which lets handleComponentRemoved pass null.
        controller.removePropertyListener( this );

    }

    /***************************** PropertyChangeListener Methods ******************************/

    /**
     * Event invoked by the controller and the table when their data changes or a form action is requested.
     */
    @Override
    public void propertyChange( final PropertyChangeEvent e ) {

        if ( e != null ) {

            // Follows the controller's logged-on location only when its id differs from the one
            // shown; the combo then selects the controller's current location, which runs
            // onLocationChanged and replaces the location filter.
            if ( e.getPropertyName().equals( "loggedOnLocation" ) && e.getNewValue() != null ) {
                if ( selectedLocationId != ( (Trip) e.getNewValue() ).getItemId() ) {
                    locationComboBox.setSelectedItem( controller.getLoggedOnLocation() );
                }
            } else if ( e.getPropertyName().equals( "viewFormsRequestForm" ) ) {
                viewForm( (FormsRequestForm) e.getNewValue() );
            } else if ( e.getPropertyName().equals( "linkToClientFormsRequestForm" ) ) {
                processForms( (FormsRequestForm) e.getNewValue(), true, false );
            } else if ( e.getPropertyName().equals( "createClientFormsRequestForm" ) || e.getPropertyName().equals( "processFormsRequestForm" ) ) {
                processForms( (FormsRequestForm) e.getNewValue(), false, false );
            } else if ( e.getPropertyName().equals( "createQuickAddFormsRequestForm" ) ) {
                processForms( (FormsRequestForm) e.getNewValue(), false, true );
            } else if ( e.getPropertyName().equals( "archiveFormsRequestForm" ) ) {
                archiveForm( (FormsRequestForm) e.getNewValue() );
            }
        }

        // Focus returns to the search field after every call, including a null event or a property
        // name that none of the branches handle.
        searchField.grabFocus();
    }

    /***************************** ResultCallback Methods ******************************/

    /**
     * Callback method for the asynchronous result retrieved by the controller. Loads the list into the table, or reloads for any other result.
     * 
     * @param result - returned object; a list of forms requests is loaded into the table.
     */
    @Override
    public void handleSuccess( final Object result ) {

        // A List is treated as forms requests without checking its element types; any other result
        // triggers reload, so an action that passed this panel as callback ends with a fresh list.
        if ( result instanceof List ) {
            setRequests( (List<FormsRequest>) result );
        } else {
            reload();
        }
    }

    /***************************** Action Listener Methods ******************************/

    /*
     * Opens the forms request dialog for the selected location.
     */
    final void openFormsRequests() {
        // Only the selected location id is passed, and it is 0 when the all-locations entry is
        // chosen.
        controller.showFormsRequestDialog( null, controller, null, null, selectedLocationId );
    }

    /*
     * Opens the client details of the selected request's client.
     */
    final void openClientDetails( final ActionEvent e ) {
        // Needs a selected request with a client id, which is when clientDetailsButton is enabled;
        // the name is built as "surname, given name" and the branch id is narrowed to int for
        // ClientID.
        controller.openClientFile( currentRequest.getRecipientSurname() + ", " + currentRequest.getRecipientGivenName(), new ClientID( (int) currentRequest.getBranchId(), currentRequest.getClientId() ), null );
    }

    /*
     * Hands the selected request and the selected location to the controller.
     */
    final void viewOnTablet( final ActionEvent e ) {

        // The location set holds just the selected location id, which is 0 when all locations are
        // shown.
        final Set locationIds = new HashSet();
        locationIds.add( Long.valueOf( selectedLocationId ) );
        controller.showTabletDialog( Long.valueOf( currentRequest.getFormsRequestId() ), locationIds, null, null, null, null, this );
    }

    /*
     * Removes the selected request from its tablet.
     */
    final void removeFromTablet( final ActionEvent e ) {
        // Passes null as the tablet argument for the selected request's id, with this panel as
        // callback.
        controller.setFormsRequestTablet( null, currentRequest.getFormsRequestId(), this );
    }

    /*
     * Views the given form, or the selected request when no form is given.
     */
    void viewForm( final FormsRequestForm form ) {

        FormsRequest formsRequest = currentRequest;

        if ( form != null ) {
            // A given form is paired with the request found by the form's own request id in the
            // table model, not with the selected row.
            formsRequest = tableModel.findRequestById( form.getFormsRequestId() );
        }

        controller.showFormsRequestForms( form, formsRequest );
    }

    /*
     * Processes the given form, or all generated forms of the selected request when no form is given.
     */
    final void processForms( final FormsRequestForm form, final boolean sendEmail, final boolean quickAdd ) {

        FormsRequest formsRequest = currentRequest;
        final List forms = new ArrayList();

        if ( form != null ) {
            forms.add( form );
            formsRequest = tableModel.findRequestById( form.getFormsRequestId() );
        } else {
            // With no form given, every generated form of the selected request is processed
            // together, so a selected request is needed.
            forms.addAll( currentRequest.getGeneratedFormsRequestForms( false ) );
        }

        // The client id is null when the lookup finds no request or the request has no client.
        controller.showFormsRequestFormList( forms, null, formsRequest != null ? formsRequest.getClientId() : null, sendEmail, quickAdd, this );
    }

    /*
     * Archives the given form, or the selected request when no form is given, after confirmation.
     */
    void archiveForm( final FormsRequestForm form ) {

        if ( form != null ) {

            // A form and a whole request use different prompts and controller calls: a form moves
            // to the ARCHIVED form state together with its owning request, and a request moves to
            // the ARCHIVED request state.
            final FormsRequest formsRequest = tableModel.findRequestById( form.getFormsRequestId() );

            final int choice = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(), labels.getString( "ARCHIVE_FORMS_REQUEST_FORM_CONFIRM_ACTION_PROMPT" ),
                    labels.getString( "CONFIRM_ARCHIVE_FORMS_REQUEST_DIALOG_TITLE" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

            // Only YES_OPTION proceeds; any other answer leaves the form as it is.
            if ( choice == JOptionPane.YES_OPTION ) {
                controller.showFormsRequestForm( form, OMSConstants.FormsRequestFormState.ARCHIVED, formsRequest, this );
            }
        } else {

            final int choice = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(), labels.getString( "ARCHIVE_FORMS_REQUEST_CONFIRM_ACTION_PROMPT" ),
                    labels.getString( "CONFIRM_ARCHIVE_FORMS_REQUEST_DIALOG_TITLE" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

            if ( choice == JOptionPane.YES_OPTION ) {
                controller.showFormsRequestState( currentRequest, OMSConstants.FormsRequestState.ARCHIVED, this );
            }
        }
    }

    /*
     * Opens the forms request dialog for the given request and form.
     */
    final void processForm( final FormsRequest last, final FormsRequestForm form ) {

        // Unlike openFormsRequests, passes the given request and form and no location id.
        controller.showFormsRequestDialog( null, controller, last, form, null );

    }

    /*
     * Cancels the selected request after confirmation.
     */
    final void cancelRequest( final ActionEvent e ) {

        final int choice = GUIUtil.showOMSConfirmDialog( GUIUtil.getOMSParentFrame(), labels.getString( "CANCEL_FORMS_REQUEST_CONFIRM_ACTION_PROMPT" ),
                labels.getString( "CONFIRM_CANCEL_FORMS_REQUEST_DIALOG_TITLE" ), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );

        if ( choice == JOptionPane.YES_OPTION ) {
            // The CANCELLED state is sent only after a Yes answer; buildPopupMenu offers this
            // action only when canCancel is true.
            controller.showFormsRequestState( currentRequest, OMSConstants.FormsRequestState.CANCELLED, this );
        }
    }

    /*
     * Resends the selected request.
     */
    final void resendRequest( final ActionEvent e ) {
        // Sent without a confirmation prompt, and unlike cancel and archive, no callback is passed
        // to the controller.
        controller.resendFormsRequest( currentRequest );
    }

    /*
     * Hides the request buttons and reloads the table.
     */
    final void clearSelection( final ActionEvent e ) {
        // Hides the buttons the same way the no-selection branch of updateButtonStates does, then
        // asks for a fresh list.
        clientDetailsButton.setEnabled( false );
        viewOnTabletButton.setVisible( false );
        processRequestButton.setVisible( false );
        processMenuButton.setVisible( false );
        archiveRequestButton.setVisible( false );

        reload();
    }

    /*******************************
     * Selection Methods (Line Events)
     ******************************/

    /**
     * Sets the button state on what is the current selected item that the user is interacting with.
     */
    protected void updateButtonStates() {

        if ( formsTable.getSelectedRow() >= 0 ) {
            // The view row is converted because sorting and filtering reorder the view. Example:
            // with rows sorted by state, view row 0 may be model row 7, and reading model row 0
            // would pick the wrong request.
            currentRequest = (FormsRequest) tableModel.getItemAt( rowSorter.convertRowIndexToModel( formsTable.getSelectedRow() ) );
        } else {
            currentRequest = null;
        }

        if ( currentRequest != null ) {

            // Visibility rules: the tablet button when the request can be viewed on the website;
            // the single process button for a submitted request that needs processing and has a
            // client, the drop-down process button when it has none; archive when the request is
            // completed.
            clientDetailsButton.setEnabled( currentRequest.getClientId() != null );
            viewOnTabletButton.setVisible( currentRequest.canViewOnWebsite() );
            processRequestButton.setVisible( currentRequest.isSubmitted() && currentRequest.isProcessingRequired() && currentRequest.getClientId() != null );
            processMenuButton.setVisible( currentRequest.isSubmitted() && currentRequest.isProcessingRequired() && currentRequest.getClientId() == null );
            archiveRequestButton.setVisible( currentRequest.isCompleted() );
        } else {

            clientDetailsButton.setEnabled( false );
            viewOnTabletButton.setVisible( false );
            processRequestButton.setVisible( false );
            processMenuButton.setVisible( false );
            archiveRequestButton.setVisible( false );
        }
    }

    /*******************************
     * Mouse Listener Methods (Table)
     ******************************/

    /**
     * Handles a mouse event on the table by showing the popup menu when it is a popup trigger.
     */
    private void onTableMouseEvent( final MouseEvent e ) {
        showPopupMenu( e );
    }

    /*******************************
     * Private/Protected Methods (Popup Menu Builders)
     ******************************/

    /**
     * Displays the popup menu based upon the component on which the user has just right clicked.
     */
    protected void showPopupMenu( final MouseEvent e ) {

        if ( e.isPopupTrigger() ) {
            // rowAtPoint returns -1 when the pointer is below the last row.
            final int row = formsTable.rowAtPoint( new Point( e.getX(), e.getY() ) );
            // Moves the selection anchor and lead to the clicked row; the popup itself still uses
            // currentRequest, which updateButtonStates sets from the selection.
            formsTable.getSelectionModel().setAnchorSelectionIndex( row );
            formsTable.getSelectionModel().setLeadSelectionIndex( row );

            // No popup opens when no request is selected.
            if ( currentRequest != null ) {

                buildPopupMenu();

                popupMenu.show( e.getComponent(), e.getX(), e.getY() );
            }
        }
    }

    // Replaces the table's rows with the given requests.
    protected void setRequests( final List<FormsRequest> requests ) {
        // The sort keys and activeFilters stay in the sorter, so the new rows are shown through
        // the same sorting and filters.
        tableModel.setItems( requests );
    }

    /**
     * Selects the given status in the status filter combo box.
     */
    public void setStatusFilter( final String filterType ) {
        // The text must equal an entry built by initStatusFilter, such as the combined
        // submitted/completed text; an unmatched text leaves the selection and the filter as they
        // are, while a match runs onStatusChanged.
        statusComboBox.setSelectedItem( filterType );
    }

    public void setLocationId( final long locationId ) {
        // Id 0 selects the first entry, which is the all-locations entry only for users without
        // privilege 18; other ids select the Trip from settings, which must equal a combo entry to
        // change the selection.
        if ( locationId == 0 ) {
            locationComboBox.setSelectedIndex( (int) locationId );
        } else {
            locationComboBox.setSelectedItem( settings.getTrip( locationId ) );
        }
    }
}
