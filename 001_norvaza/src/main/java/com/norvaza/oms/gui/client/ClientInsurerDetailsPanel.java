/*
 * Shows one client's insurance policies in a single-selection table with add, delete, edit and
 * refresh buttons, and keeps that table in step with the client held by a ClientNavigatorPanel.
 * Policies are requested from the controller the first time the panel is shown, or when refresh is
 * pressed. The reply arrives in handleSuccess, which stores it on the client and passes the client
 * back to the navigator. The navigator's setClient fires a "client" property change, and
 * propertyChange turns that event into a table reload through displayClient. Add and edit both
 * open a dialog whose class is named in the resource labels and is built by reflection.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.common.client.InsurancePolicy;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GUIUtil;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import org.apache.commons.beanutils.ConstructorUtils;

public class ClientInsurerDetailsPanel extends ResultPanel implements PropertyChangeListener {

	private MainWindowActions controller;
	private Client client;
	protected InsurancePolicyTableModel tableModel;
	/**
	 * Policy that editing and deactivation act on; it starts null, and editSelectedPolicy does
	 * nothing while it stays null.
	 */
	InsurancePolicy selectedPolicy;
	private ClientNavigatorPanel navigatorPanel;
	/**
	 * Makes onDetailsShown fetch only on the first showing, so later showings reuse the loaded
	 * policies; refresh still fetches on demand.
	 */
	private boolean detailsLoaded;
	JButton deleteButton;
	private JButton refreshButton;
	JButton editButton;
	private JPanel buttonPanel;
	private JPanel contentPanel;
	private JScrollPane tableScrollPane;
	protected JTable insurersTable;
	private PrivilegeButton addButton;

	/** Creates new form ClientInsurerDetailsPanel */
	public ClientInsurerDetailsPanel(MainWindowActions controller, Client client,
			ClientNavigatorPanel navigatorPanel) {

		this.controller = controller;
		this.navigatorPanel = navigatorPanel;

		this.detailsLoaded = false;

		// Must come first: it creates insurersTable and the buttons that the following steps
		// configure, and insurersTable is null before it runs.
		buildLayout();

		// From here on, each navigator setClient fires a "client" event that reaches
		// propertyChange and reloads the table.
		this.navigatorPanel.addPropertyChangeListener(this);

		// Must exist before displayClient runs, because displayClient writes the client's policies
		// straight into this model.
		this.tableModel = new InsurancePolicyTableModel(labels);
		insurersTable.setModel(tableModel);
		// Can only select a single row at once.
		this.insurersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Shows whatever policies the passed client already carries; a fresh list is requested
		// only when the panel is first shown.
		displayClient(client);

		// Listen for row selection events
		this.insurersTable.getSelectionModel().addListSelectionListener(
				new ClientInsurerSelectionListener(this));
	}

	/**
	 * Display the client.
	 * 
	 */
	private void displayClient(Client client) {
		// Replaces the client wholesale; later fetches use this client's id, and deactivation uses
		// its edit sequence.
		this.client = client;
		tableModel.setPolicies(this.client.getInsurancePolicies());
	}

	/**
	 * Fetches the insurers.
	 * 
	 */
	private void fetchInsurancePolicies() {

		// The reply comes back to this panel as a ResultCallback and lands in handleSuccess, where
		// a policy list takes the List branch.
		this.controller.requestInsurancePolicies(this.client.getId(), (ResultCallback) this);
	}

	/**
	 * @see com.norvaza.oms.gui.common.ResultPanel#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(Object result) {

		// Response from getting the insurers?
		if (result instanceof List) {
			// Stores the fetched list on the client only; the table is refilled when the
			// navigator's change event comes back through propertyChange.
			this.client.setInsurancePolicies((List) result);
			// setClient also copies the navigator's stored photo onto this client before notifying
			// its listeners, and this panel is one of them.
			navigatorPanel.setClient(client);
		}
		// From deleting/updating an insurer?
		else if (result instanceof Long) {

			// Keeps the edit sequence current: for example, a returned 7 means the next
			// deactivatePolicy sends 7. Results of any other type are ignored.
			this.client.setEditSequence(((Long) result).longValue());
			// Update the navigator panel.
			navigatorPanel.setClient(client);
		}
	}

	/**
	 * Creates the components and lays them out.
	 */
	private void buildLayout() {

		// Create the components.
		{
			contentPanel = new JPanel();
			tableScrollPane = new JScrollPane();
			insurersTable = new DataGridTable();
			buttonPanel = new JPanel();
			addButton = new PrivilegeButton(OMSClient.getCurrentUser());
			deleteButton = new JButton();
			editButton = new JButton();
			refreshButton = new JButton();
		}

		// Set up the listeners.
		{
			addComponentListener(new ClientInsurerDetailsShownListener(this));

		}

		// .....................................
		// Set up the layout.
		// .....................................
		// .....................................
		// ClientInsurerDetailsPanel layout
		// .....................................
		{
			setLayout(new GridBagLayout());

			// .....................................
			// Add the content panel.
			// .....................................
			{
				GridBagConstraints constraints;

				// .....................................
				// contentPanel layout
				// .....................................
				{
					contentPanel.setLayout(new GridBagLayout());

					// .....................................
					// Add the table panel.
					// .....................................
					{

						// tableScrollPane layout
						{
							tableScrollPane
									.setBorder(BorderFactory
											.createTitledBorder(labels
													.getString("CLIENT_INSURERS_PANEL_TITLE")));

							// Create the content
							tableScrollPane.setViewportView(insurersTable);

							// Constraints for tableScrollPane in
							// contentPanel.
							constraints = new GridBagConstraints();
							constraints.gridx = 0;
							constraints.gridy = 0;
							constraints.gridwidth = 2;
							constraints.fill = GridBagConstraints.BOTH;
							constraints.weightx = 1.0;
							// Only the table row has a vertical weight inside contentPanel, so it
							// takes all extra height while the button row keeps its preferred
							// height.
							constraints.weighty = 0.4;

							contentPanel.add(tableScrollPane, constraints);
						}

					}

					{

						// buttonPanel layout
						{

							buttonPanel.setMaximumSize(null);

							// addInsurerButton layout
							{
								// Icon locations come from the labels bundle and are loaded from
								// the classpath relative to this class.
								addButton
										.setIcon(new ImageIcon(
												getClass()
														.getResource(
																labels.getString("BUTTON_CREATE_NEW_ITEM_ICON"))));
								addButton
										.setText(labels
												.getString("ADD_INSURER_BUTTON"));
								addButton
										.addActionListener(new ClientInsurerDetailsAddListener(
												this));

								buttonPanel.add(addButton);
							}

							// deleteButton layout
							{

								deleteButton
										.setIcon(new ImageIcon(
												getClass()
														.getResource(
																labels.getString("BUTTON_DELETE_ICON"))));
								deleteButton
										.setText(labels
												.getString("DELETE_INSURER_BUTTON"));
								// Delete and edit both start disabled, while no table row is
								// selected.
								deleteButton.setEnabled(false);
								deleteButton.setPreferredSize(null);
								deleteButton
										.addActionListener(new ClientInsurerDetailsDeleteButtonListener(
												this));

								buttonPanel.add(deleteButton);
							}

							// editButton layout
							{

								editButton
										.setIcon(new ImageIcon(
												getClass()
														.getResource(
																labels.getString("BUTTON_EDIT_DETAILS_ICON"))));
								editButton
										.setText(labels
												.getString("EDIT_DETAILS_BUTTON"));
								editButton.setEnabled(false);
								editButton
										.addActionListener(new ClientInsurerDetailsEditButtonListener(
												this));

								buttonPanel.add(editButton);
							}

							// refreshButton layout
							{

								refreshButton
										.setIcon(new ImageIcon(
												getClass()
														.getResource(
																labels.getString("BUTTON_REFRESH_ICON"))));
								refreshButton
										.setText(labels
												.getString("REFRESH_BUTTON"));
								refreshButton
										.addActionListener(new ClientInsurerDetailsRefreshListener(
												this));

								buttonPanel.add(refreshButton);
							}

							// Add the button in its own panel
							// at the bottom of the content panel.
							constraints = new GridBagConstraints();
							constraints.gridx = 0;
							// Row 2 puts the buttons below the table; row 1 holds nothing and
							// collapses to zero height.
							constraints.gridy = 2;
							constraints.gridwidth = 2;
							constraints.fill = GridBagConstraints.BOTH;
							constraints.anchor = GridBagConstraints.SOUTHWEST;
							// Ten pixels above and below separate the button row from the table
							// and from the bottom edge.
							constraints.insets = new Insets(10, 0, 10, 0);

							contentPanel.add(buttonPanel, constraints);

						}
					}

					// Constraints for contentPanel in
					// ClientInsurerDetailsPanel.
					constraints = new GridBagConstraints();
					constraints.gridx = 0;
					constraints.gridy = 0;
					constraints.fill = GridBagConstraints.BOTH;
					constraints.weightx = 1.0;
					constraints.weighty = 0.8;
					// Leaves a ten-pixel margin on every side of the content panel.
					constraints.insets = new Insets(10, 10, 10, 10);

					add(contentPanel, constraints);
				}

			}
		}

	}

	/**
	 * Edit the currently selected policy.
	 * 
	 * @param evt
	 *            the event.
	 */
	@SuppressWarnings({ "unchecked" })
	final void editSelectedPolicy(ActionEvent evt) {

		// With no selection the click does nothing: no dialog opens and nothing is logged.
		if (selectedPolicy != null) {

			// Any failure is caught and logged, and no dialog appears: resolving the class name,
			// finding a constructor for these argument types, or casting the result.
			try {
				// Instantiate the dialog class.
				final Object[] constructorArgs = { GUIUtil
						.getOMSParentFrame(), Boolean.TRUE, controller, client,
						selectedPolicy, this };
				// ConstructorUtils matches a constructor against these types, so the order JFrame,
				// boolean, controller, client, policy, result panel must stay in step with the
				// arguments above.
				final Class[] constructorArgTypes = { JFrame.class,
						Boolean.TYPE, MainWindowActions.class, Client.class,
						InsurancePolicy.class, ResultPanel.class };
				// The class name is read from the labels bundle under the same key that
				// openNewPolicyDialog uses.
				InsurancePolicyDialog addDialog = (InsurancePolicyDialog) ConstructorUtils
						.invokeConstructor(Class.forName(labels
								.getString("EDIT_CLIENT_INSURER_DIALOG_COMPONENT_CLASS")),
								constructorArgs, constructorArgTypes);

				// Display the dialog.
				addDialog.setVisible(true);
			} catch (Exception e) {
				OMSClient
						.logErrorWithCause(
								"Unable to instantiate EditClientInsurerDetailsDialog",
								e);
			}
		}
	}

	/**
	 * Refresh the information about this client's insurers.
	 * 
	 * @param evt
	 *            the event.
	 */
	final void refreshClicked(ActionEvent evt) {

		// Fetch the most recent insurance details for this client.
		fetchInsurancePolicies();
	}

	/**
	 * Deactivates the currently selected policy.
	 * 
	 * @param evt
	 *            the event.
	 */
	final void deactivatePolicy(ActionEvent evt) {

		// The selected object itself is marked inactive first, then handed to the controller with
		// the client's current edit sequence; the returned sequence is expected in handleSuccess's
		// Long branch.
		selectedPolicy.setActive(false);

		controller.showInsurancePolicy(client, client.getEditSequence(),
				selectedPolicy, false, this);
	}

	/**
	 * Adds a new policy for the current insured.
	 * 
	 * @param evt
	 *            the event.
	 */
	final void openNewPolicyDialog(ActionEvent evt) {

		try {
			// Instantiate the dialog class.
			final Object[] constructorArgs = { GUIUtil.getOMSParentFrame(),
					Boolean.TRUE, controller, client, null, this };
			final Class[] constructorArgTypes = { JFrame.class,
					Boolean.TYPE, MainWindowActions.class, Client.class,
					InsurancePolicy.class, ResultPanel.class };
			InsurancePolicyDialog addDialog = (InsurancePolicyDialog) ConstructorUtils
					.invokeConstructor(Class.forName(labels
							.getString("EDIT_CLIENT_INSURER_DIALOG_COMPONENT_CLASS")),
							constructorArgs, constructorArgTypes);

			// Display the dialog.
			addDialog.setVisible(true);
		} catch (Exception e) {
			OMSClient
					.logErrorWithCause(
							"Unable to instantiate EditClientInsurerDetailsDialog",
							e);
		}
	}

	/**
	 * Fetch the policies the first time this panel is shown.
	 * 
	 * @param evt
	 *            the event.
	 */
	final void onDetailsShown(ComponentEvent evt) {

		// The flag is set right after the request is issued, so it stays set whether or not the
		// fetch later succeeds.
		if (!detailsLoaded) {
			fetchInsurancePolicies();
			this.detailsLoaded = true;
		}
	}

	/**
	 * A property has changed.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// Client changed?
		if (evt.getPropertyName().equals("client")) {

			// Any other property name is ignored; the new value becomes the client whose policies
			// the table shows.
			displayClient((Client) evt.getNewValue());
		}
	}
}
