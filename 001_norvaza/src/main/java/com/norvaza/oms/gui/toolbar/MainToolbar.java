/*
 * Builds the main window's vertical toolbar: a GridBag column of privileged buttons and of
 * notification panels built around some of them, plus a second column with two collapsible event
 * panes side by side. The constructor first creates and places every component in initComponents.
 * It then fills the panes with event panels, assigns privilege ids, hides or disables entries by
 * client configuration, and swaps the setup button for the pricing-update panel. Clicks are
 * forwarded to the MainWindowActions controller. Property changes arrive through propertyChange,
 * and pane collapse is re-announced as this toolbar's own collapsed property through a separate
 * PropertyChangeSupport.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.common.OMSConstants;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.pricingupdate.PricingUpdateNotificationToolbarButtonPanel;
import com.norvaza.scheduling.common.EventInformation;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.JXPanel;

/**
 * MainToolbar is the main window's toolbar responsible for taking action on events
 * and notifying the application. MainToolbar listens for the 'minimizeToolbar' property
 * and notifies its own listeners through the 'collapsed' property.
 */

@SuppressWarnings("PMD.NcssConstructorCount")
public class MainToolbar extends JPanel implements java.beans.PropertyChangeListener {

	/**
	 * Icon-to-text gap in pixels used while button labels are shown; setCompactMode replaces it
	 * with 0 when labels are hidden.
	 */
	private static final int BUTTON_GAP_PX = 4;
	/**
	 * Gap used in compact mode; it equals the literal 0 given to the order and sale buttons, so
	 * every button ends up with the same zero gap.
	 */
	private static final int DEFAULT_GAP_PX = 0;

	/**
	 * Name that propertyChange matches on events from the panes and event panels, and also the
	 * name it re-fires to this toolbar's own listeners.
	 */
	public static final String COLLAPSED_PROPERTY = "collapsed";

	/**
	 * Receives every click action and is passed into each button constructor and notification
	 * panel built in initComponents.
	 */
	protected MainWindowActions controller;
	/**
	 * Loaded once in the constructor; supplies button labels, tooltip text, icon resource paths
	 * and the class name of the button type to instantiate.
	 */
	protected ResourceBundle bundle;
	
	/**
	 * Event list shown in eventPane; built with false, and the only panel that setEvents and
	 * setEvent feed.
	 */
	protected EventToolbarNotificationPanel eventPanel;
	/**
	 * Event list shown in appointmentPane; built with true and fed by setAppointmentEvents.
	 */
	protected EventToolbarNotificationPanel secondEventPanel;

    /**
     * Defaults to 5 and drops to 1 in the constructor when the first frame is shorter than 1024
     * pixels.
     */
    protected int buttonSpacing = 5;
	/**
	 * One instance installed on six buttons (log off, sale, order, appointment, orders, reports);
	 * the rest keep the look their own class gives them.
	 */
	protected ToolbarButtonUI buttonUI;

    /**
     * Holds only listeners registered through this class's addPropertyChangeListener override; it
     * is created at the end of the constructor and is null while initComponents and the earlier
     * setup run.
     */
    private java.beans.PropertyChangeSupport changeSupport;
    
    /**
     * Takes over the setup button's grid cell; built around setupButton in addPricingUpdatePanel.
     */
    protected PricingUpdateNotificationToolbarButtonPanel pricingUpdatePanel;
    /**
     * Built around formsRequestButton and placed in grid row 8; setFormsRequestVisible shows or
     * hides this cell.
     */
    private FormsRequestNotificationToolbarButtonPanel formsRequestPanel;
	/**
	 * Declared as JButton but assigned a PrivilegedToolbarButton from createButton, which is why
	 * applyTheme can cast it back.
	 */
	private JButton logOffButton;
	/**
	 * Empty labels that serve only as GridBag fillers; those with a nonzero weighty take up spare
	 * vertical space, as worked out in initComponents.
	 */
	private JLabel topSpacer;
	private JLabel middleSpacer;
	private JLabel lowerSpacer;
	private JLabel bottomSpacer;
	/**
	 * Slides left when it expands or collapses; it and appointmentPane sit next to each other in
	 * paneContainer, and the toolbar listens to both for the collapsed property.
	 */
	private JXCollapsiblePane eventPane;
	private JXCollapsiblePane appointmentPane;
	/**
	 * Laid out along the line axis so the two panes appear side by side in grid column 1.
	 */
	private JXPanel paneContainer;
	private MarketingAutomationNotificationToolbarButtonPanel marketingPanel;
	private SchedulingNotificationToolbarButtonPanel schedulingPanel;
	private RecallNotificationToolbarButtonPanel recallPanel;
	/**
	 * Needs privilege 3, set in the constructor; declared as PrivilegeButton but holding a
	 * PrivilegedToolbarButton, which applyTheme relies on when it casts.
	 */
	private PrivilegeButton saleButton;

	/**
	 * Built around smsButton and placed in grid row 7; taken off the toolbar in the constructor
	 * when messaging is turned off.
	 */
	private SmsMessagingNotificationToolbarButtonPanel smsPanel;

	/** Creates new form MainToolbar */
    public MainToolbar(MainWindowActions controller) {
		// Stored before initComponents, since createButton and every notification panel
		// constructor read it.
		this.controller = controller;
		// Must be loaded before initComponents, which reads labels, icon paths and the button
		// class name from it.
		this.bundle = OMSClient.loadLabels();

		buttonUI = new ToolbarButtonUI();

        // Indexes the first frame directly, so at least one frame must exist when the toolbar is
        // built or this throws ArrayIndexOutOfBoundsException. Example: a frame 900 pixels high
        // sets buttonSpacing to 1; one of 1024 keeps 5.
        if(OMSClient.getFrames()[0].getHeight() < 1024) {
            buttonSpacing = 1;
        }

		// Initialize the components
		initComponents();
		
        // Runs after initComponents, because that method creates both panes and every button used
        // below; both panes start collapsed and slide left with animation.
        eventPane.setCollapsed(true);
        eventPane.setDirection(JXCollapsiblePane.Direction.LEFT);
        eventPane.setAnimated(true);
        eventPanel = new EventToolbarNotificationPanel(false);
        // Changes from this panel reach propertyChange, which acts on minimizeToolbar,
        // loggedOnUser, loggedOnUserReportAccess and collapsed and ignores any other name.
        eventPanel.addPropertyChangeListener(this);
        eventPane.setContentPane(eventPanel);

        appointmentPane.setCollapsed(true);
        appointmentPane.setDirection(JXCollapsiblePane.Direction.LEFT);
        appointmentPane.setAnimated(true);
        secondEventPanel = new EventToolbarNotificationPanel(true);
        secondEventPanel.addPropertyChangeListener(this);
        appointmentPane.setContentPane(secondEventPanel);

		// Apply privileges to the buttons
		long[] privileges = { 3L };
		// One single-element array is rewritten between calls; reading top to bottom, sale gets 3,
		// order and orders 2, marketing 6, appointment and scheduling 12, and SMS 118.
		saleButton.setPrivilegeIds(privileges);
		privileges[0] = 2L;
		orderButton.setPrivilegeIds(privileges);
		privileges[0] = 2L;
		ordersButton.setPrivilegeIds(privileges);
		// Recalls and reports get setAnyPrivilegeOverride(true) instead of privilege ids.
		recallsButton.setAnyPrivilegeOverride(true);
		privileges[0] = 6L;
		marketingButton.setPrivilegeIds(privileges);
		privileges[0] = 12L;
		appointmentButton.setPrivilegeIds(privileges);
		// Receives the array while it still holds 12, the same value appointment got on the line
		// above.
		schedulingButton.setPrivilegeIds(privileges);
		reportsButton.setAnyPrivilegeOverride(true);

		privileges[0] = 118L;
		smsButton.setPrivilegeIds(privileges);

		// With messaging off, the SMS entry is removed and grid row 7 is left empty.
		if (!OMSClient.isMessagingToolbarVisible()) {
			// messaging is not enabled, remove the sms buttons
			remove(smsButton);
			remove(smsPanel);
		}

		// Replaces the setup button with the pricing updates toolbar panel
		addPricingUpdatePanel();

		// Outside the full version these five buttons stay visible but cannot be clicked; setup,
		// scheduling, appointment, SMS, forms, my-recalls and reports are not changed by this
		// check.
		if (!(OMSClient.isFullVersion())) {
			orderButton.setEnabled(false);
			marketingButton.setEnabled(false);
			recallsButton.setEnabled(false);
			ordersButton.setEnabled(false);
			saleButton.setEnabled(false);
		}
		
		// Outside a hearing clinic the order and orders buttons are hidden; a later loggedOnUser
		// event runs updatePrivilegeVisibility, which sets ordersButton's visibility from
		// privilege 2 without looking at this check.
		if (!OMSClient.isHearingClinic()) {
			this.orderButton.setVisible(false);
			this.ordersButton.setVisible(false);
		}
		
		// Created last; the addPropertyChangeListener override forwards to this object, so outside
		// listeners can only be registered once the constructor has returned.
		changeSupport = new java.beans.PropertyChangeSupport(this);
		// JXCollapsiblePane reports its state as a collapsed property change, which propertyChange
		// turns into this toolbar's own collapsed event.
		eventPane.addPropertyChangeListener(this);
		appointmentPane.addPropertyChangeListener(this);
    }

	/**
	 * Replaces the setup button with the pricing updates toolbar panel, which wraps the setup button.
	 */
	private void addPricingUpdatePanel() {
		// Privileges are set on the setup button before it is handed to the pricing-update panel.
		setupButton.setPrivilegeIds(OMSConstants.SETUP_PRIVILEGES);
		pricingUpdatePanel = new PricingUpdateNotificationToolbarButtonPanel(setupButton, controller);
		java.awt.GridBagConstraints gridBagConstraints;
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		// Same cell and constraints setupButton got in initComponents (column 0, row 11,
		// horizontal fill, weightx 1, 5-pixel top and bottom insets), so the panel takes exactly
		// its place.
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
		// Takes setupButton out of row 11 before the pricing panel is added there, so the cell
		// holds only the panel.
		remove(setupButton);
		add(pricingUpdatePanel, gridBagConstraints);
	}

    /**
     * Updates the visibility of certain toolbar buttons based on the 
     * privileges of the currently logged in user.
     */
    private void updatePrivilegeVisibility() {
        // Called only from propertyChange after it has checked that the current user is not null,
        // so user is used without a check here.
        User user = controller.getCurrentUser();
        // The orders button follows privilege 2 and the scheduling panel follows privilege 12; no
        // other entry is changed here.
        ordersButton.setVisible(user.hasPrivilege(2L));
        schedulingPanel.setVisible(user.hasPrivilege(12L));
    }
    
    public void toggleEventPanel() {
    	// Flips the collapsed state; because animation was turned on in the constructor, the pane
    	// slides instead of jumping.
    	eventPane.setCollapsed(!eventPane.isCollapsed());
    }
    
    public void collapseEventPanel() {
    	eventPane.setCollapsed(true);
    }
    
    public void toggleAppointmentPanel() {
    	// Same as toggleEventPanel, but for the pane that holds secondEventPanel.
    	appointmentPane.setCollapsed(!appointmentPane.isCollapsed());
    }
    
    public void collapseAppointmentPanel() {
    	appointmentPane.setCollapsed(true);
    }
    
    public void setEvents(List<EventInformation> events) {
    	// Only the first event panel is filtered here; the appointment panel gets its own list
    	// through setAppointmentEvents.
    	this.eventPanel.filterEvents(events);
    }
    
    public void setAppointmentEvents(List<EventInformation> events) {
    	this.secondEventPanel.filterEvents(events);
    }
    
    public void setFormsRequestVisible(boolean start) {
    	// Shows or hides the whole forms-request cell in grid row 8.
    	this.formsRequestPanel.setVisible(start);
    }
    
    public void setSmsVisible(boolean start) {
    	this.smsPanel.setVisible(start);
    }
    
    public void setEvent(EventInformation event) {
    	// Pins the event in the first event panel only; it does not change whether eventPane is
    	// collapsed.
    	this.eventPanel.showPinnedEvent(event);
    }
    
    public void expandEventPanel() {
    	// Acts only when the pane is collapsed, so calling it on an open pane leaves it as it is.
    	if (eventPane.isCollapsed()) {
    		eventPane.setCollapsed(false);
    	}
    }
    
    public void setMinimized(boolean val) {
    	// Each call collapses exactly one pane and neither value expands anything: false collapses
    	// the event pane, true collapses the appointment pane. Example: minimizeToolbar changing
    	// to true closes appointmentPane and leaves eventPane as it was.
    	if (!val) {
    		eventPane.setCollapsed(true);
    	} else {
    		this.appointmentPane.setCollapsed(true);
    	}
    }

	public void applyTheme(boolean dark) {
		// Switches between darkGray58 and panelBlue and passes the mode to all thirteen buttons
		// and six notification panels, the pricing panel included; initComponents starts the
		// toolbar dark, so the light look appears only after applyTheme(false).
		this.setBackground(dark ? GuiConstants.darkGray58 : GuiConstants.panelBlue);

		((PrivilegedToolbarButton)logOffButton).setSelectedAppearance(dark);
		((PrivilegedToolbarButton)saleButton).setSelectedAppearance(dark);
		orderButton.setSelectedAppearance(dark);
		marketingButton.setSelectedAppearance(dark);
		setupButton.setSelectedAppearance(dark);
		schedulingButton.setSelectedAppearance(dark);
		appointmentButton.setSelectedAppearance(dark);
		recallsButton.setSelectedAppearance(dark);
		myRecallsButton.setSelectedAppearance(dark);
		formsRequestButton.setSelectedAppearance(dark);
		ordersButton.setSelectedAppearance(dark);
		reportsButton.setSelectedAppearance(dark);
		smsButton.setSelectedAppearance(dark);
		schedulingPanel.setDarkMode(dark);
		recallPanel.setDarkMode(dark);
		marketingPanel.setDarkMode(dark);
		formsRequestPanel.setDarkMode(dark);
		smsPanel.setDarkMode(dark);
		pricingUpdatePanel.setDarkMode(dark);
	}
	
    /**
     * Creates a new toolbar button.
     */
	@SuppressWarnings("unchecked")
	private PrivilegedToolbarButton createButton(boolean isSaleOrOrder, boolean isFreeForReadOnly, boolean isOfflineHelpDisabled) {
		// assume the worst
		PrivilegedToolbarButton b = null;
		// The concrete class is named by the TOOLBAR_BUTTON_CLASS bundle entry and loaded by
		// reflection; invokeExactConstructor matches only a public constructor taking exactly
		// (MainWindowActions, boolean, boolean, boolean), and the result must be a
		// PrivilegedToolbarButton.
		try {
			// The booleans are boxed in this array; paramClasses supplies the primitive types the
			// constructor lookup matches against.
			Object[] params = {this.controller, isSaleOrOrder, isFreeForReadOnly, isOfflineHelpDisabled};
			Class[] paramClasses = {MainWindowActions.class, boolean.class, boolean.class, boolean.class}; 
			b = (PrivilegedToolbarButton) ConstructorUtils.invokeExactConstructor(Class.forName(bundle.getString("TOOLBAR_BUTTON_CLASS")), params, paramClasses);
		} catch (Exception e) {
			// Any failure (missing key, unknown class, no matching constructor, wrong type, or a
			// throwing constructor) is logged and null is returned; initComponents uses each
			// result without a check, so construction then fails with a NullPointerException.
			OMSClient.logErrorWithCause("Unable to instantiate ToolbarButton", e);
		}
		
		return b;
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
    	// Flag pattern across the buttons: only sale and order pass true first; setup and reports
    	// pass false second; scheduling, log off, appointment, setup and reports pass false third.
    	schedulingButton = createButton(false, true, false);
    	recallsButton = createButton(false, true, true);
    	myRecallsButton = createButton(false, true, true);
    	marketingButton = createButton(false, true, true);
    	formsRequestButton = createButton(false, true, true);
    	smsButton = createButton(false, true, true);
    	logOffButton = createButton(false, true, false);
    	logOffButton.setUI(this.buttonUI);
    	saleButton = createButton(true, true, true);
    	saleButton.setUI(this.buttonUI);
    	orderButton = createButton(true, true, true);
    	orderButton.setUI(this.buttonUI);
    	topSpacer = new javax.swing.JLabel();
    	middleSpacer = new javax.swing.JLabel();
    	lowerSpacer = new javax.swing.JLabel();
    	appointmentButton = createButton(false, true, false);
    	// The appointment button is the only one that allows quick add.
    	appointmentButton.setQuickAddAllowed(true);
    	appointmentButton.setUI(buttonUI);
    	bottomSpacer = new javax.swing.JLabel();
    	ordersButton = createButton(false, true, true);
    	ordersButton.setUI(this.buttonUI);
    	setupButton = createButton(false, false, false);
    	// Each notification panel is built around the button it is given, so that button must
    	// exist first; these panels, not the bare buttons, are what go into the grid.
    	schedulingPanel = new SchedulingNotificationToolbarButtonPanel(
    			schedulingButton, controller, this);
    	paneContainer = new JXPanel();
    	eventPane = new JXCollapsiblePane();
    	appointmentPane = new JXCollapsiblePane();
    	recallPanel = new RecallNotificationToolbarButtonPanel(recallsButton, controller);
    	marketingPanel = new MarketingAutomationNotificationToolbarButtonPanel(marketingButton, controller);
    	formsRequestPanel = new FormsRequestNotificationToolbarButtonPanel(formsRequestButton, controller);
    	reportsButton = createButton(false, false, false);
    	reportsButton.setUI(this.buttonUI);
    	smsPanel = new SmsMessagingNotificationToolbarButtonPanel(smsButton, controller);

    	// If an icon path is missing from the classpath, getResource returns null and the
    	// ImageIcon URL constructor throws, which stops construction; buttons using
    	// OMSClient.loadIcon pass a key instead of a path.
    	schedulingButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_SCHEDULING_ICON"))));
        schedulingButton.setText(bundle.getString("SCHEDULING_TOOLBAR_BUTTON"));
        schedulingButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        schedulingButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        // Scheduling, sale, order, appointment, orders and setup clicks go through anonymous
        // listeners to handlers in this class; the other buttons use separate listener classes
        // that receive this toolbar.
        schedulingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSchedulingClick(evt);
            }
        });
    	
        recallsButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_RECALLS_ICON"))));
        recallsButton.setText(bundle.getString("RECALLS_TOOLBAR_BUTTON"));
        recallsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        recallsButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        recallsButton.addActionListener(new ToolbarRecallsActionListener(this));

        myRecallsButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_TASKS_ICON"))));
        myRecallsButton.setText(bundle.getString("MY_RECALLS_TOOLBAR_BUTTON"));
        myRecallsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        myRecallsButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        myRecallsButton.addActionListener(new ToolbarMyRecallsActionListener(this));

        marketingButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_MARKETING_ICON"))));
        marketingButton.setText(bundle.getString("MARKETING_TOOLBAR_BUTTON"));
        marketingButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        marketingButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        marketingButton.addActionListener(new ToolbarMarketingActionListener(this));
        
        smsButton.setBackground(new Color(217, 223, 235));
        smsButton.setIcon(OMSClient.loadIcon("SMS_MESSAGING_TOOLBAR_ICON"));
        smsButton.setBackground(GuiConstants.darkGray58);
        smsButton.setText(bundle.getString("SMS_MESSAGING_PANEL_TITLE"));
        smsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        smsButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        smsButton.addActionListener(new ToolbarSmsActionListener(this));
        
        formsRequestButton.setBackground(new Color(217, 223, 235));
        formsRequestButton.setIcon(OMSClient.loadIcon("FORMS_REQUEST_ATTACHMENT_ICON"));
        formsRequestButton.setBackground(GuiConstants.darkGray58);
        formsRequestButton.setText(bundle.getString("FORMS_REQUEST_PANEL_TITLE"));
        formsRequestButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        formsRequestButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        formsRequestButton.addActionListener(new ToolbarFormsRequestActionListener(this));
        
        this.setBackground(GuiConstants.darkGray58);

        // Column 0 rows from the top: 0 top spacer, 1 order, 2 sale, 3 appointment, 4 orders and
        // middle spacer, 5 recalls, 6 scheduling, 7 SMS, 8 forms requests, 9 marketing, 10
        // reports, 11 setup, 13 lower spacer, 14 log off, 15 bottom spacer; row 12 is empty and
        // column 1 holds the event panes.
        setLayout(new java.awt.GridBagLayout());

        logOffButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_LOGOFF_ICON"))));
        logOffButton.setText(bundle.getString("LOG_OFF_TOOLBAR_BUTTON"));
        logOffButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        logOffButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        logOffButton.addActionListener(new ToolbarLogOffActionListener(this));
        
        java.awt.GridBagConstraints gridBagConstraints;

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Log off sits near the bottom, between lowerSpacer in row 13 and bottomSpacer in row 15.
        gridBagConstraints.gridy = 14;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(logOffButton, gridBagConstraints);

        saleButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_SALE_ICON"))));
        saleButton.setText(bundle.getString("SALE_TOOLBAR_BUTTON"));
        saleButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        saleButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        saleButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSaleClick(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(saleButton, gridBagConstraints);

        orderButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_ORDER_ICON"))));
        orderButton.setText(bundle.getString("ORDER_TOOLBAR_BUTTON"));
        orderButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        orderButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        orderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onNewClientClick(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(orderButton, gridBagConstraints);
        

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(topSpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        // GridBagLayout splits spare height among rows by their largest weighty: rows 4 and 13
        // weigh 1.0 and row 15 weighs 0.2, so 110 spare pixels give about 50, 50 and 10, leaving
        // only a small gap under log off.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(middleSpacer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(lowerSpacer, gridBagConstraints);

        appointmentButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_APPOINTMENT_ICON"))));
        appointmentButton.setText(bundle.getString("APPOINTMENT_TOOLBAR_BUTTON"));
        appointmentButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        appointmentButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        appointmentButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onAppointmentClick(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(appointmentButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 15;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        // Smaller weight than the other two fillers; see the split worked out for middleSpacer.
        gridBagConstraints.weighty = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(bottomSpacer, gridBagConstraints);

        ordersButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_ORDERS_ICON"))));
        ordersButton.setText(bundle.getString("ORDERS_TOOLBAR_BUTTON"));
        ordersButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        ordersButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        ordersButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onOrdersClick(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Shares row 4 with middleSpacer, whose weight decides how tall that row grows; SOUTH
        // keeps the button at the bottom of the cell.
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.SOUTH;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(ordersButton, gridBagConstraints);

        setupButton.setIcon(new ImageIcon(getClass().getResource(bundle.getString("TOOLBAR_SETUP_ICON"))));
        setupButton.setText(bundle.getString("SETUP_BUTTON"));
        setupButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        setupButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        setupButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSetupClick(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        // Temporary placement: the constructor takes setupButton out of this cell and puts the
        // pricing-update panel there.
        add(setupButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(schedulingPanel, gridBagConstraints);
        
        // Added left to right, so eventPane appears to the left of appointmentPane.
        paneContainer.setLayout(new BoxLayout(paneContainer, BoxLayout.LINE_AXIS));
        paneContainer.add(eventPane);
        paneContainer.add(appointmentPane);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The event panes occupy column 1 from row 0
        // through the last row, beside the whole button column.
        gridBagConstraints.gridheight = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        add(paneContainer, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        add(recallPanel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(marketingPanel, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(formsRequestPanel, gridBagConstraints);

        reportsButton.setIcon(OMSClient.loadIcon("TOOLBAR_REPORTS_ICON"));
        reportsButton.setText(bundle.getString("REPORTS_BUTTON"));      
        reportsButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        reportsButton.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        reportsButton.addActionListener(new ToolbarReportsActionListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(reportsButton, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 0, 5, 0);
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        add(smsPanel, gridBagConstraints);
    }
    
    // Button Box Pieces
    private PrivilegedToolbarButton appointmentButton;
    /**
     * None of these fields has an initializer, so declaring them after initComponents does not
     * overwrite what that method assigns.
     */
    private PrivilegedToolbarButton orderButton;
    private PrivilegedToolbarButton reportsButton;
    private PrivilegedToolbarButton marketingButton;
    private PrivilegedToolbarButton setupButton;
    private PrivilegedToolbarButton schedulingButton;
    private PrivilegedToolbarButton recallsButton;
    private PrivilegedToolbarButton ordersButton;
    private PrivilegedToolbarButton myRecallsButton;
    private PrivilegedToolbarButton formsRequestButton;
    private PrivilegedToolbarButton smsButton;
    
    private void onAppointmentClick(java.awt.event.ActionEvent evt) {
    	TargetedClientInformation target = controller.getTargetedClient();
    	// The targeted client is passed to showAppointment without a null check.
    	controller.showAppointment(target);
    }
    
    private void onSchedulingClick(java.awt.event.ActionEvent evt) {
    	controller.showScheduling();
    }
    
    private void onSetupClick(java.awt.event.ActionEvent evt) {
    	controller.showSetup(0);
    }
    
    private void onNewClientClick(java.awt.event.ActionEvent evt) {
    	TargetedClientInformation target = controller.getTargetedClient();
    	// Builds the client key from the targeted client's branch and id; the third argument true
    	// is what separates this call from onClientClick, which passes false.
    	ClientID id = new ClientID(target.getBranchId(), target.getId());
    	controller.showClientOrderForInsurer(id, null, true, false, null, true, null);
    }
    
    private void onClientClick(java.awt.event.ActionEvent evt) {
    	TargetedClientInformation target = controller.getTargetedClient();
    	if (target == null) {
    		// No client chosen yet: the client browser, where one is found.
    		controller.showPanel(com.norvaza.oms.gui.browser.CustomerBrowserPanel.getInstance(controller, bundle));
    		return;
    	}
    	ClientID id = new ClientID(target.getBranchId(), target.getId());
    	controller.showClientOrderForInsurer(id, null, false, false, null, true, null);
    }
    
    final void onSaleClick(java.awt.event.ActionEvent evt) {
    	controller.startSale(true);
    }
    
    final void onOrdersClick(java.awt.event.ActionEvent evt) {
    	controller.showOrders();
    }
    
    final void onRecallsClick(java.awt.event.ActionEvent evt) {
    	controller.showRecalls();
    }
    
    final void onOrderClick(java.awt.event.ActionEvent evt) {
    	// Users holding privilege 27 get openOrder with no id; all others go to openSmsMessaging
    	// with 0. The cast gives null the static type Integer so the call binds to an
    	// Integer-typed parameter.
    	if(OMSClient.getCurrentUser().hasPrivilege(27L)){
    		controller.openOrder((Integer)null);
    	}else{
    		controller.openSmsMessaging(Integer.valueOf(0));
    	}
    }
    
    final void onSmsClick(java.awt.event.ActionEvent evt) {
    	controller.openSmsMessaging(Integer.valueOf(0));
    }
    
    final void onFormsRequestClick(java.awt.event.ActionEvent evt) {
    	controller.openFormsRequests(1);
    }
    
    final void onMyRecallsClick(java.awt.event.ActionEvent evt) {
    	// The cast gives null the static type String, which selects the String-typed parameter.
    	controller.openMyRecalls((String)null);
    }
    
    final void onReportsClick(java.awt.event.ActionEvent evt) {
    	controller.showReports();
    }

    /**
     * The marketing button opens module 2, the same module its email badge opens.
     */
    static void onMarketingClick(MainToolbar toolbar, java.awt.event.ActionEvent evt) {
    	// Static, so it reaches the controller through the toolbar passed in instead of this.
    	toolbar.controller.showModule(2);
    }

	public void setCompactMode(boolean compactMode) {
		// All thirteen buttons get the same three calls: either the label with gap 4 and no
		// tooltip, or icon only with gap 0 and the label moved to the tooltip. Example: true on
		// the order button leaves text null, the ORDER_TOOLBAR_BUTTON string as tooltip and gap 0;
		// false restores the text and clears the tooltip.
		orderButton.setText(compactMode ? null : bundle.getString("ORDER_TOOLBAR_BUTTON"));
		orderButton.setToolTipText(compactMode ? bundle.getString("ORDER_TOOLBAR_BUTTON") : null);
		orderButton.setIconTextGap(compactMode ? 0 : BUTTON_GAP_PX);
		
		saleButton.setText(compactMode ? null : bundle.getString("SALE_TOOLBAR_BUTTON"));
		saleButton.setToolTipText(compactMode ? bundle.getString("SALE_TOOLBAR_BUTTON") : null);
		saleButton.setIconTextGap(compactMode ? 0 : BUTTON_GAP_PX);
		
		appointmentButton.setText(compactMode ? null : bundle.getString("APPOINTMENT_TOOLBAR_BUTTON"));
		appointmentButton.setToolTipText(compactMode ? bundle.getString("APPOINTMENT_TOOLBAR_BUTTON") : null);
		appointmentButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		ordersButton.setText(compactMode ? null : bundle.getString("ORDERS_TOOLBAR_BUTTON"));
		ordersButton.setToolTipText(compactMode ? bundle.getString("ORDERS_TOOLBAR_BUTTON") : null);
		ordersButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		recallsButton.setText(compactMode ? null : bundle.getString("RECALLS_TOOLBAR_BUTTON"));
		recallsButton.setToolTipText(compactMode ? bundle.getString("RECALLS_TOOLBAR_BUTTON") : null);
		recallsButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		myRecallsButton.setText(compactMode ? null : bundle.getString("MY_RECALLS_TOOLBAR_BUTTON"));
		myRecallsButton.setToolTipText(compactMode ? bundle.getString("MY_RECALLS_TOOLBAR_BUTTON") : null);
		myRecallsButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		schedulingButton.setText(compactMode ? null : bundle.getString("SCHEDULING_TOOLBAR_BUTTON"));
		schedulingButton.setToolTipText(compactMode ? bundle.getString("SCHEDULING_TOOLBAR_BUTTON") : null);
		schedulingButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		smsButton.setText(compactMode ? null : bundle.getString("SMS_MESSAGING_PANEL_TITLE"));
		smsButton.setToolTipText(compactMode ? bundle.getString("SMS_MESSAGING_PANEL_TITLE") : null);
		smsButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		formsRequestButton.setText(compactMode ? null : bundle.getString("FORMS_REQUEST_PANEL_TITLE"));
		formsRequestButton.setToolTipText(compactMode ? bundle.getString("FORMS_REQUEST_PANEL_TITLE") : null);
		formsRequestButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		marketingButton.setText(compactMode ? null : bundle.getString("MARKETING_TOOLBAR_BUTTON"));
		marketingButton.setToolTipText(compactMode ? bundle.getString("MARKETING_TOOLBAR_BUTTON") : null);
		marketingButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		reportsButton.setText(compactMode ? null :  bundle.getString("REPORTS_BUTTON"));
		reportsButton.setToolTipText(compactMode ? bundle.getString("REPORTS_BUTTON") : null);
		reportsButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		setupButton.setText(compactMode ? null : bundle.getString("SETUP_BUTTON"));
		setupButton.setToolTipText(compactMode ? bundle.getString("SETUP_BUTTON") : null);
		setupButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
		
		logOffButton.setText(compactMode ? null : bundle.getString("LOG_OFF_TOOLBAR_BUTTON"));
		logOffButton.setToolTipText(compactMode ? bundle.getString("LOG_OFF_TOOLBAR_BUTTON") : null);
		logOffButton.setIconTextGap(compactMode ? DEFAULT_GAP_PX : BUTTON_GAP_PX);
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("minimizeToolbar")) {
			// A minimizeToolbar event must carry a Boolean new value, since unboxing null throws;
			// setMinimized decides which pane each value closes.
			setMinimized(((Boolean)evt.getNewValue()).booleanValue());
		} else if (evt.getPropertyName().equals("loggedOnUser")) {
			// A null current user takes the logged-off branch, which only clears the reports
			// tooltip and leaves visibility as last set.
			if(controller.getCurrentUser() != null){
                updatePrivilegeVisibility();
			} else {
				reportsButton.setToolTipText(null);
			}
		} else if (evt.getPropertyName().equals("loggedOnUserReportAccess")) {
			if(controller.getReportUser() != null){
				// Reports stay enabled only while the report user has at least one allowed
				// category; an empty list disables the button and shows the no-access tooltip, and
				// a non-empty list clears it. A null report user leaves the button unchanged.
				boolean enableReports = !controller.getReportUser().getAllowedCategories().isEmpty();
				reportsButton.setEnabled(enableReports);
				reportsButton.setToolTipText(!enableReports ? bundle.getString("REPORTS_NO_ACCESS_TOOLBAR_TOOLTIP") : null);
			}
		} else if (evt.getPropertyName().equals(COLLAPSED_PROPERTY)) {
			// Re-fired with the fixed values false and true, whatever the source reported; because
			// the values differ, PropertyChangeSupport always delivers it, and a listener cannot
			// tell collapse from expand or which pane changed.
			changeSupport.firePropertyChange(COLLAPSED_PROPERTY, false, true);
		}
	}
	
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		// Registers on changeSupport, not on the list JComponent keeps, so listeners added here
		// get only the collapsed events fired above and none of Swing's own property changes for
		// this panel; calling it before the constructor has created changeSupport throws.
		changeSupport.addPropertyChangeListener(listener);
	}
	
}
