package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.ClientID;
import com.norvaza.oms.common.client.ClientSummaryInformation;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.audiology.ClientAudiologyPanel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.navigation.RestrictedNavigationPanel;
import com.norvaza.oms.gui.sms.SmsMessagingPanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.commons.beanutils.ConstructorUtils;

/**
 * Shows one client as cards chosen from a navigation bar. It starts hidden with only the summary
 * card, and the other cards are built in handleSuccess once a ClientSummaryInformation arrives.
 */
public class ClientNavigatorPanel extends ResultPanel implements PropertyChangeListener {

	/**
	 * Each index is three things at once: a slot in navigationBar.buttons, a key in panelsByIndex,
	 * and a card name as index.toString().
	 */
	protected static final int TAB_SUMMARY = 0;
	protected static final int TAB_DETAILS = 1;
	protected static final int TAB_AIDS = 2;
	protected static final int TAB_AUDIOLOGY = 3;
	protected static final int TAB_JOURNAL = 4;
	protected static final int TAB_INSURANCE = 5;
	protected static final int TAB_SMS = 6;
	protected static final int TAB_MARKETING = 7;
	protected static final int TAB_SALES_HISTORY = 8;
	protected static final int TAB_DOCUMENTS = 9;

	protected MainWindowActions controller;
	protected Client client;
	protected ClientID clientId;

	protected PropertyChangeSupport changeSupport;
	protected AlternateContactDetailsPanel alternateContactPanel;

	/**
	 * True if the panel has been removed from its parent.
	 */
	private boolean removed = false;

	/**
	 * Top level card layout.
	 */
	private CardLayout cardLayout;

	/**
	 * Navigation panel.
	 */
	protected RestrictedNavigationPanel navigationBar;

	/**
	 * The panel displaying sales history, if loaded.
	 */
	protected SalesHistoryPanel salesHistoryPanel;

	/**
	 * Lookup table for getting panels.
	 */
	private Map<Integer, Component> panelsByIndex;

	/**
	 * Index of card which is currently selected.
	 */
	private Integer selectedIndex;

	String pendingAction;

	private byte[] photo;

	/**
	 * Container for all navigation panels
	 */
	private JPanel cardPanel;

	// sets up the internal controller.
	public ClientNavigatorPanel(MainWindowActions controller, ClientID clientId,
			String pendingAction) {

		this.controller = controller;
		this.clientId = clientId;
		this.pendingAction = pendingAction;
		this.panelsByIndex = new HashMap<Integer, Component>();
		this.changeSupport = new PropertyChangeSupport(this);

		// Start off hidden.
		setVisible(false);

		// Must precede initNavigationBar. It installs the BorderLayout that the bar's NORTH
		// constraint relies on, and it creates cardPanel, which is read on the next line.
		initCards();
		this.cardLayout = (CardLayout) cardPanel.getLayout();

		// Initialize the navigation bar.
		initNavigationBar();

		// Remove the SMS tab if not allowed.
		if (!OMSClient.getGlobalSettings().isInteractiveSmsEnabled()
				|| !OMSClient.getCurrentUser().hasPrivilege(118L)) {
			navigationBar.buttonPanel.remove(navigationBar.buttons[TAB_SMS]);
		}

		// Add the initial loading panel.
		addSummaryPanel(this.clientId.getId());
	}

	/**
	 * Set the client.
	 * 
	 */
	public void setClient(Client client) {
		this.client = client;
		// The photo is held separately and applied to every client passed in, so a newly fetched
		// Client still carries it. A null client throws here.
		this.client.setPhoto(photo);
		notifyClientChanged();
	}

	/**
	 * Set the image for the client.
	 * 
	 * @param photo
	 *            the photo.
	 */
	public void setPhoto(byte[] photo) {
		// Does not touch the current client. The photo takes effect on the next setClient.
		this.photo = photo;
	}

	private void addTab(Integer index, Component component) {
		// The card name is the index as a string, for example "5" for TAB_INSURANCE, which is what
		// cardLayout.show looks up.
		cardPanel.add(index.toString(), component);
		panelsByIndex.put(index, component);
	}

	/**
	 * Add the summary panel.
	 */
	private void addSummaryPanel(long id) {
		ClientSummaryPanel panel = null;

		try {
			Object[] constructorArgs = { this.controller, id, this };
			Class[] constructorArgTypes = { MainWindowActions.class, Long.TYPE,
					ClientNavigatorPanel.class };
			// invokeExactConstructor needs the exact parameter types (MainWindowActions, long,
			// ClientNavigatorPanel). Long.TYPE selects the primitive long.
			panel = (ClientSummaryPanel) ConstructorUtils
					.invokeExactConstructor(Class.forName(labels
							.getString("CLIENT_SUMMARY_PANEL_COMPONENT_CLASS")),
							constructorArgs, constructorArgTypes);
		} catch (Exception e) {
			OMSClient.logErrorWithCause("Unable to instantiate client summary panel", e);
		}

		addTab(TAB_SUMMARY, panel);
	}

	/**
	 * Initialises other tabbed panels. The screen is not shown until this
	 * method is called.
	 * 
	 * @param result
	 *            the result of fetching the client.
	 */
	@Override
	public void handleSuccess(Object result) {
		// Any other result is ignored, including the null that refreshSelected may pass to a
		// selected card.
		if (result instanceof ClientSummaryInformation) {
			ClientSummaryInformation clientInfo = (ClientSummaryInformation) result;

			// Capture the client that has been fetched and any clients
			// grouped with this one.
			this.client = clientInfo.getClient();
			this.client.setClientGroupingClients(new HashSet<>(clientInfo.getClientGroups()));
			this.client.setClientTypeGroups(new HashSet<>(
					clientInfo.getClientTypeGroupings()));

			// Only the buttons are removed from the bar. The buttons array keeps them, and the
			// matching cards are still added below.
			if (client.isQuickAdd()) {
				navigationBar.buttonPanel.remove(navigationBar.buttons[TAB_AIDS]);
				// Remove the audiology tab unless quick adds may view audiology
				if (!OMSClient.isAudiologyForQuickAdds()) {
					navigationBar.buttonPanel.remove(navigationBar.buttons[TAB_AUDIOLOGY]);
				}

				navigationBar.buttonPanel.remove(navigationBar.buttons[TAB_INSURANCE]);
				navigationBar.buttonPanel.remove(navigationBar.buttons[TAB_SALES_HISTORY]);
			}

			// Make the summary panel display.
			cardLayout.show(cardPanel, "" + TAB_SUMMARY);
			selectedIndex = TAB_SUMMARY;
			// Show the navigation bar.
			navigationBar.setVisible(true);
			// The panel has been hidden since construction.
			setVisible(true);

			// Privileges are ok?
			if (controller.getCurrentUser().hasPrivilege(1L)
					|| controller.getCurrentUser().hasPrivilege(31L)) {

				// Set the client data into the shared user context.
				controller.setTargetedClient((TargetedClientInformation) this.client);

				// Run pending actions.
				if (pendingAction != null) {
					// Deferred so that it runs after this method has finished adding the tabs.
					SwingUtilities.invokeLater(new NoahExportRunnable(this));
				}

				// Create the 'details' tabbed pane.
				JTabbedPane subTabbedPane = new JTabbedPane(JTabbedPane.TOP);

				// Update client details panel.
				try {
					Object[] constructorArgs = { controller, client, this };
					Class[] constructorArgTypes = { MainWindowActions.class,
							Client.class, ClientNavigatorPanel.class };
					ResultPanel updatePanel = (ResultPanel) ConstructorUtils
							.invokeExactConstructor(
									Class.forName(labels
											.getString("UPDATE_CLIENT_PANEL_COMPONENT_CLASS")),
									constructorArgs, constructorArgTypes);

					subTabbedPane
							.addTab(labels.getString("CONTACT_DETAILS_PANEL_TITLE"),
									new ImageIcon(
											getClass()
													.getResource(
															labels.getString("CLIENT_TAB_DETAILS_ICON"))),
									updatePanel);
				} catch (Exception e) {
					OMSClient.logErrorWithCause(
							"Unable to instantiate update client panel", e);
				}

				// Alternate contact details.
				try {
					Object[] constructorArgs = { controller, client };
					Class[] constructorArgTypes = { MainWindowActions.class,
							Client.class };
					alternateContactPanel = (AlternateContactDetailsPanel) ConstructorUtils
							.invokeExactConstructor(
									Class.forName(labels
											.getString("ALTERNATE_CONTACT_DETAILS_PANEL_COMPONENT_CLASS")),
									constructorArgs, constructorArgTypes);

					subTabbedPane.addTab(labels.getString("ALTERNATE_CONTACT_DETAILS_PANEL_TITLE"),
							null, alternateContactPanel);
				} catch (Exception e) {
					OMSClient.logErrorWithCause(
							"Unable to instantiate alternate contact panel", e);
				}

				// Added even if both sub-panels failed, which leaves an empty tabbed pane.
				addTab(TAB_DETAILS, subTabbedPane);
				addTab(TAB_AIDS, new ClientAidsPanel(this.controller,
						this.client, this));
				addTab(
						TAB_AUDIOLOGY,
						new ClientAudiologyPanel(this.controller,
								this.client));
				addTab(TAB_JOURNAL, new ClientJournalPanel(
						this.controller, client, this));

				// Load insurance details tab.
				try {
					Object[] constructorArgs = { controller, client, this };
					// Without argument types, the constructor is matched from the runtime argument
					// classes, so any compatible constructor is accepted.
					Component insurancePanel = (Component) ConstructorUtils
							.invokeConstructor(Class.forName(labels
									.getString("CLIENT_INSURANCE_PANEL_COMPONENT_CLASS")),
									constructorArgs);
					addTab(TAB_INSURANCE, insurancePanel);
				} catch (Exception e) {
					OMSClient.logErrorWithCause(
							"Unable to instantiate client insurance panel", e);
				}

				// If messaging is enabled, add the SMS tab.
				if (OMSClient.getGlobalSettings().isInteractiveSmsEnabled()
						&& OMSClient.getCurrentUser().hasPrivilege(118L)) {

					addTab(TAB_SMS, new SmsMessagingPanel(this.controller,
							client, this));
				}

				// Add the marketing details tab.
				try {
					Object[] constructorArgs = { controller, client, this };
					Component marketingPanel = (Component) ConstructorUtils
							.invokeConstructor(Class.forName(labels
									.getString("CLIENT_MARKETING_DETAILS_PANEL_COMPONENT_CLASS")),
									constructorArgs);
					addTab(TAB_MARKETING, marketingPanel);
				} catch (Exception e) {
					OMSClient.logErrorWithCause(
							"Unable to instantiate ClientMarketingDetailsPanel",
							e);
				}

				// Add the Sales History tab
				String salesHistoryPanelClass = OMSClient.getGeneralSetting(
						"SALES_HISTORY_PANEL_CLASS", labels.getString("SALES_HISTORY_PANEL_COMPONENT_CLASS"));

				try {
					Object[] constructorArgs = { controller, client, this };
					Class[] constructorArgTypes = { MainWindowActions.class,
							Client.class, ClientNavigatorPanel.class };

					// If this fails, salesHistoryPanel stays null, and setSalesHistoryEnabled then
					// throws.
					salesHistoryPanel = (SalesHistoryPanel) ConstructorUtils
							.invokeExactConstructor(Class
									.forName(salesHistoryPanelClass),
									constructorArgs, constructorArgTypes);
					addTab(TAB_SALES_HISTORY, salesHistoryPanel);
				} catch (Exception e) {
					OMSClient.logErrorWithCause(
							"Unable to instantiate sales history panel", e);
				}

				// Add the document tab, if allowed.
				if (controller.getCurrentUser().hasPrivilege(37L)) {
					try {
						String documentPanelClass = OMSClient
								.getGeneralSetting(
										"CLIENT_DOCUMENT_PANEL_CLASS",
										labels.getString("CLIENT_DOCUMENT_PANEL_COMPONENT_CLASS"));

						Object[] constructorArgs = { controller, client };
						Class[] constructorArgTypes = {
								MainWindowActions.class, Client.class };
						ResultPanel documentPanel = (ResultPanel) ConstructorUtils
								.invokeExactConstructor(
										Class.forName(documentPanelClass),
										constructorArgs, constructorArgTypes);
						addTab(TAB_DOCUMENTS, documentPanel);
						// the tab saves its copy of the client (a photo set from a document): it takes each newer copy
						if (documentPanel instanceof com.norvaza.oms.gui.documents.ClientDocumentsPanel) {
							addPropertyChangeListener(event -> ((com.norvaza.oms.gui.documents.ClientDocumentsPanel) documentPanel).setClient((Client) event.getNewValue()));
						}
					} catch (Exception e) {
						OMSClient.logErrorWithCause(
								"Unable to instantiate client document panel",
								e);
					}
				}
			}
		}
	}

	// Property support.
	// .............................................................................

	/**
	 * Adds a new property change listener to be notified by this.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Removes a property change listener from this.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Send change events to all interested listeners.
	 */
	public void notifyClientChanged() {
		// With null as the old value, an event fires for every non-null client, even the same
		// object again.
		changeSupport.firePropertyChange("client", null, this.client);
	}

	// Initialisation.
	// .............................................................................

	/**
	 * Initialise the navigation bar.
	 */
	protected void initNavigationBar() {
		// Create the navigation bar.
		this.navigationBar = new RestrictedNavigationPanel();
		// Stays hidden until the summary result arrives.
		this.navigationBar.setVisible(false);

		// Create the buttons.
		String[] buttonLabels = new String[10];
		for (int i = 0; i < buttonLabels.length; i++) {
			buttonLabels[i] = labels.getString("CLIENT_NAVIGATOR_PANEL_TITLE_" + i);
		}
		this.navigationBar.createButtons(buttonLabels);

		// .........................
		// Add the navigation bar.
		// .........................
		{
			// Adds the navigation bar at the top.
			{
				navigationBar.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
				add(navigationBar, BorderLayout.NORTH);
			}

		}

		// Listen for navigation events.
		this.navigationBar.addPropertyChangeListener(this);
	}

	/**
	 * Initalise the panel itself.
	 */
	private void initCards() {

		this.cardPanel = new JPanel();

		// If this panel is hidden then clear the client context.
		addComponentListener(new NavigatorVisibilityListener(this));

		// Listen if this panel ever gets removed,
		// in which case, we must clear the context.
		addContainerListener(new NavigatorRemovalListener(this));

		setLayout(new BorderLayout());
		cardPanel.setLayout(new CardLayout());
		add(cardPanel, BorderLayout.CENTER);
	}

	/**
	 * Clear the client from the user context.
	 * 
	 * @param evt
	 *            the event.
	 */
	void clearClientContext(ContainerEvent evt) {

		// Clear the client.
		controller.setTargetedClient((TargetedClientInformation) null);

		// Once set, refreshSelected no longer re-targets the client or reloads cards.
		this.removed = true;
		super.handleComponentRemoved();
	}

	/**
	 * If this component is ever removed for some reason then clear the client.
	 */
	@Override
	public void handleComponentRemoved() {
		clearClientContext(null);
	}

	/**
	 * Clear the client context; this should happen if the panel becomes
	 * hidden/shown for the same client.
	 * 
	 */
	final void clearTarget(ComponentEvent evt) {
		// Clear the client.
		controller.setTargetedClient((TargetedClientInformation) null);
	}

	/**
	 * If this panel is hidden then clear the client context.
	 */
	public void onHidden(ComponentEvent evt) {
		clearTarget(evt);
	}

	/**
	 * Refresh this panel.
	 */
	final void refreshSelected(ComponentEvent evt) {
		if (!this.removed) {
			// Refresh the client context.
			if (controller.getCurrentUser().hasPrivilege(1L)
					|| controller.getCurrentUser().hasPrivilege(31L)) {
				controller.setTargetedClient((TargetedClientInformation) client);
			}

			// Refresh the panel.
			Component component = panelsByIndex.get(selectedIndex);
			// handleSuccess(null) is the reload signal. Before the summary result, selectedIndex
			// is null, the lookup finds nothing, and nothing runs.
			if (component instanceof ResultPanel) {
				((ResultPanel) component).handleSuccess(null);
			}
		}
	}

	/**
	 * Re-load the selected panel when this panel becomes visible, unless it
	 * has been removed.
	 */
	public void onShown(ComponentEvent evt) {
		refreshSelected(evt);
	}

	/**
	 * Gets the alternate contact panel.
	 * 
	 * @return the panel.
	 */
	public AlternateContactDetailsPanel getAlternateContactPanel() {

		return this.alternateContactPanel;
	}

	/**
	 * A property has changed.
	 * 
	 * @param evt
	 *            the event.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Update from the navigation bar?
		if (evt.getPropertyName().equals(
				"NAVIGATION_BUTTON_SELECTED_PROPERTY")) {

			// The new value must be an Integer. Its string form must match a card name given in
			// addTab.
			Integer index = (Integer) evt.getNewValue();
			this.cardLayout.show(this.cardPanel, index.toString());
			this.selectedIndex = index;
		}
	}

	/**
	 * Gets the ClientID.
	 * @return the ClientID
	 */
	public ClientID getClientId() {
		return clientId;
	}

	/** The client the file shows (null until loaded). */
	public Client getClient() {
		return client;
	}

	/**
	 * Set the salesHistoryEnabled flag on the Sales History panel.
	 * @param salesHistoryEnabled true if sales history is enabled.
	 */
	public void setSalesHistoryEnabled(boolean salesHistoryEnabled) {
		// Needs the sales history panel to have been created in handleSuccess.
		this.salesHistoryPanel.setReloadPending(salesHistoryEnabled);
	}
}
