/*
 * Creates or edits a US insurer in a dialog made of a name panel, an address panel, a
 * telephone/fax panel and an insurer-type panel. The constructor builds the panels and picks the
 * create or edit title and button text. It loads any given insurer, reads each panel's starting
 * validity and only then registers as a property listener. propertyChange keeps four validity
 * flags and enables Save only while all four are true. Save builds a new Insurer_US from the panel
 * values. In create mode it passes the insurer straight to the parent callback. In edit mode it
 * sends it to insurerService with this dialog as the callback; handleSuccess then closes the
 * dialog and handleError re-enables Save.
 */
package com.norvaza.oms.gui.us.admin.insurer;

import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemNamePanel;
import com.norvaza.oms.gui.admin.insurer.InsurerTelephoneFaxPanel;
import com.norvaza.oms.gui.client.AddressPanel;
import com.norvaza.oms.gui.client.AddressPanel_INTL;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;

import net.miginfocom.swing.MigLayout;

/**
 * Dialog for creating or editing a new insurer.
 */
@SuppressWarnings("serial")
public class CreateOrEditInsurerDialog_US extends OMSDialog implements ResultCallback, PropertyChangeListener
{
	//~ Instance fields ************************************************
	private final int extraAddressHeight = 30;

	protected MainWindowActions insurerService;
	protected ResultCallback parentCallback;
	/**
	 * Holds the insurer passed in, cast to Insurer_US, so any other Insurer subtype fails in the
	 * constructor.
	 */
	protected Insurer_US insurer;
	protected boolean createMode;

	/**
	 * One flag per sub-panel; Save is enabled only when all four are true.
	 */
	private boolean namePanelValid = false;
	private boolean addressPanelValid = false;
	private boolean insurerTypeValid = false;
	private boolean telephoneFaxValid = false;

	private AddressPanel addressPanel;
	private GenericListItemNamePanel namePanel;
	private InsurerTelephoneFaxPanel telephoneFaxPanel;
	private InsurerTypePanel_US insurerTypePanel;
	private JButton saveButton;
	private JButton cancelButton;

	//~ Constructors ***************************************************

	public CreateOrEditInsurerDialog_US()
	{
		super();
	}

	public CreateOrEditInsurerDialog_US(final Frame parent,
										final boolean modal,
										final MainWindowActions newInsurerService,
										final ResultCallback newParentCallback,
										final Insurer current,
										final boolean create)
	{
		super(parent, modal);
		insurerService = newInsurerService;
		parentCallback = newParentCallback;
		insurer = (Insurer_US) current;
		createMode = create;
		// The panels must exist before the mode-specific setup below uses them.
		initComponents();

		// If we're "edit" mode, then show the name and phone populated fields
		if ((insurer == null) || (insurer.getId() == 0) || createMode)
		{
			setTitle(guiLabels.getString("CREATE_INSURER_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("CREATE_BUTTON"));

			if (createMode && (insurer != null))
			{
				setInsurer(insurer);
			}
			namePanel.setActive(true);
			insurerTypePanel.setRevenueGroupId(null, true);
		}
		else
		{
			setTitle(guiLabels.getString("EDIT_INSURER_DIALOG_TITLE"));
			saveButton.setText(guiLabels.getString("UPDATE_BUTTON"));
			setInsurer(insurer);
		}
		// Starting validity is read here because the listeners are only added afterwards, so
		// events fired while the fields were loading were never received.
		namePanelValid = namePanel.getValid();
		addressPanelValid = addressPanel.getValid();
		telephoneFaxValid = telephoneFaxPanel.getValid();
		insurerTypeValid = insurerTypePanel.getValid();
		saveButton.setEnabled(namePanelValid && addressPanelValid && telephoneFaxValid && insurerTypeValid);

		addressPanel.addPropertyChangeListener(this);
		namePanel.addPropertyChangeListener(this);
		insurerTypePanel.addPropertyChangeListener(this);
		telephoneFaxPanel.addPropertyChangeListener(this);
	}

	//~ Methods ********************************************************

	// <editor-fold defaultstate="collapsed">

	private void initComponents()
	{
		setLayout(new MigLayout("fill, insets 10", "[fill, grow]", "[grow]rel[]rel[grow]rel[]unrel[]"));
		setResizable(true);

		namePanel = new GenericListItemNamePanel(OMSClient.getInsurerNameMaxLength(), guiLabels, false);
		add(namePanel, "growx, wrap");

		addressPanel = OMSClient.createAddressPanel();
		addressPanel.getTripPanel().setVisible(false);
		addressPanel.getTripPanel().setRequired(false);
		addressPanel.removeDoNotMailControls();
		addressPanel.refreshLayout();
		addressPanel.loadCountries();
		addressPanel.getEmailPanel().setVisible(false);
		// The maximum height is 85, or 115 when the address panel is the international variant.
		addressPanel.setMaximumSize(new Dimension(500, 85 + ((addressPanel instanceof AddressPanel_INTL) ? extraAddressHeight : 0)));

		add(addressPanel, "growx, wrap");
		pack();

		telephoneFaxPanel = new InsurerTelephoneFaxPanel();
		add(telephoneFaxPanel, "gapright push, wrap");

		// The insurer-type panel is given this dialog so it can repack it when its details section
		// is shown or hidden.
		insurerTypePanel = new InsurerTypePanel_US(insurer, this);
		add(insurerTypePanel, "grow, wrap");

		saveButton = new JButton();
		saveButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
		// Starts disabled; the constructor sets the real state once validity is known.
		saveButton.setEnabled(false);
		saveButton.addActionListener(this::createOrUpdateButtonActionPerformed);

		cancelButton = new JButton();
		cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
		cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
		cancelButton.addActionListener(this::cancelButtonActionPerformed);

		add(saveButton, "split, gapleft push, gapright unrel");
		add(cancelButton, "gapright push");

		pack();
	}

	private void createOrUpdateButtonActionPerformed(final ActionEvent evt)
	{
		// Disabled to block repeat submits while saving; handleError turns it back on.
		saveButton.setEnabled(false);

		final Insurer_US currentInsurer = new Insurer_US();

		// Editing keeps the existing item id; creating uses 0 so the record is treated as new.
		if ((insurer != null) && !createMode)
		{
			currentInsurer.setItemId(insurer.getItemId());
		}
		else
		{
			currentInsurer.setItemId(0L);
		}
		currentInsurer.setActive(namePanel.isActive());
		currentInsurer.setName(namePanel.getName());
		addressPanel.saveAddress(currentInsurer);
		currentInsurer.setInsurerType(1);
		currentInsurer.setPaysFullAmount(insurerTypePanel.isPaysFullAmount());
		currentInsurer.setDisplayInvoice(insurerTypePanel.isDisplayInvoice());
		currentInsurer.setPQRS(insurerTypePanel.isPqrsEligible());
		currentInsurer.setPlanId(insurerTypePanel.getSelectedPlanId());
		currentInsurer.setPayerID(insurerTypePanel.getPayerId());
		currentInsurer.setRevenueGroupId(insurerTypePanel.getRevenueGroupId());
		currentInsurer.setThirdPartyAdministrator(insurerTypePanel.isThirdPartyAdministrator());
		currentInsurer.setTrackClaims(insurerTypePanel.isTrackClaims());
		currentInsurer.setTelephoneNo(telephoneFaxPanel.getTelephoneNumber());
		currentInsurer.setFaxNo(telephoneFaxPanel.getFaxNumber());
		currentInsurer.setEmailAddress(telephoneFaxPanel.getEmailAddress());

		// In create mode no service call is made; the parent callback receives the unsaved insurer
		// and the dialog closes.
		if (createMode)
		{
			handleSuccess(currentInsurer);
		}
		else
		{
			// The current public insurers are passed along with the insurer being saved.
			insurerService.saveInsurer(currentInsurer, this, OMSClient.getGlobalSettings().getPublicInsurers().values());
		}
	}

	private void cancelButtonActionPerformed(final ActionEvent evt)
	{
		closeDialog(null);
	}

	/**
	 * Needs a non-null insurer; the country id is given to both the address and telephone panels.
	 */
	private void setInsurer(final Insurer_US ins)
	{
		namePanel.setName(ins.getName());
		namePanel.setActive(ins.isActive());

		addressPanel.loadAddress(ins);
		addressPanel.setCountryId(ins.getCountryId());
		insurerTypePanel.setInsurer(ins);

		telephoneFaxPanel.setTelephoneNumber(ins.getTelephoneNo());
		telephoneFaxPanel.setFaxNumber(ins.getFaxNo());
		telephoneFaxPanel.setCountryId(ins.getCountryId());
		telephoneFaxPanel.setEmailAddress(ins.getEmailAddress());
	}

	private void closeDialog(final WindowEvent evt)
	{
		// The parent is re-enabled and focused before this dialog is hidden and disposed.
		parent.setEnabled(true);
		parent.requestFocus();
		setVisible(false);
		dispose();
	}

	// </editor-fold>

	/**
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
	 */
	@Override
	public void handleSuccess(final Object result)
	{
		// The parent callback is notified before the dialog closes, for both the direct create
		// path and a successful service save.
		parentCallback.handleSuccess(result);

		closeDialog(null);
	}

	/**
	 * @see com.norvaza.oms.gui.common.ResultCallback#handleError()
	 */
	@Override
	public void handleError()
	{
		saveButton.setEnabled(true);
	}

	//~ Methods ********************************************************

	@Override
	public void propertyChange(final PropertyChangeEvent evt)
	{
		final Object newVal = evt.getNewValue();
		final String propertyName = evt.getPropertyName();

		// Any address-panel event passes the current country to the telephone panel, whatever the
		// event's value.
		if (propertyName.equals("addressPanel"))
		{
			telephoneFaxPanel.setCountryId(addressPanel.getCountryId());
		}

		// Only Boolean values change validity. For example, if all flags are true and the address
		// panel fires false, Save turns off until it fires true again.
		if (newVal instanceof Boolean)
		{
			final boolean valid = (Boolean) newVal;

			if (propertyName.equals("namePanel"))
			{
				namePanelValid = valid;
			}
			else if (propertyName.equals("addressPanel"))
			{
				addressPanelValid = valid;
			}
			else if (propertyName.equals("clientTelephonePanel"))
			{
				telephoneFaxValid = valid;
			}
			else if (propertyName.equals("insurerTypePanel"))
			{
				insurerTypeValid = valid;
			}
			saveButton.setEnabled(namePanelValid && addressPanelValid && telephoneFaxValid && insurerTypeValid);
		}
	}
}
