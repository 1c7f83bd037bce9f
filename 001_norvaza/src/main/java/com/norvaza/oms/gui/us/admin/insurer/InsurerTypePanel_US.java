package com.norvaza.oms.gui.us.admin.insurer;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.us.insurer.InsurancePlan;
import com.norvaza.oms.common.us.insurer.Insurer_US;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.insurer.InsurerTypePanel;
import com.norvaza.oms.gui.common.FilteredTextField;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/**
 * Panel allowing the editing of an insurer's type. Also controls the display
 * of the insurance plan information.
 */
@SuppressWarnings("serial")
public class InsurerTypePanel_US extends InsurerTypePanel
{
	//~ Instance fields ************************************************
	protected static final String trackClaimsPropertyKey = "trackClaimsPropertyChange";
	/**
	 * Set only when the inherited settings are non-null at construction.
	 */
	protected GlobalSettings_US settings21;
	protected Insurer_US insurer2;
	protected JCheckBox thirdPartyCheckBox;
	protected JCheckBox pqrsCheckBox;
	protected JCheckBox trackClaimsCheckBox;
	protected JComboBox insurancePlanCombo;
	protected JDialog dialog;
	protected JLabel displayInvoiceHelpLabel;
	protected JLabel insurancePlanLabel;
	protected JLabel thirdPartyHelpLabel;
	protected JLabel payerIdLabel;
	protected JLabel payerIdHelpLabel;
	protected JLabel trackClaimsHelpLabel;
	protected JPanel insurerDetailsPanel;

	protected FilteredTextField payerIdField;
	//~ Constructors ***************************************************

	/**
	 * @param currentInsurer the Insurer who's type is being edited
	 * @param theDialog      the dialog that this panel is contained within
	 */
	public InsurerTypePanel_US(final Insurer_US currentInsurer, final JDialog theDialog)
	{
		// Anything the superclass constructor triggers runs before insurer2 and dialog are
		// assigned, so both are still null then. payerIdField must already exist by the listener
		// line below.
		super(currentInsurer);
		insurer2 = currentInsurer;
		dialog = theDialog;

		if (settings != null)
		{
			settings21 = (GlobalSettings_US) OMSClient.getGlobalSettings();

			// Load the insurance plans already
			loadInsurancePlans();
		}

		// Mark a change whenever the payer ID changes
		payerIdField.getDocument().addDocumentListener(documentListener);
	}

	//~ Methods ********************************************************

	/**
	 * Lays the components out.
	 */
	@Override
	protected void layoutComponents()
	{
		setLayout(new MigLayout("fill, insets 5 0 5 5"));

		// Rev group options first
		revenueGroupCombo.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent evt)
			{
				onRevenueGroupChanged();
			}
		});
		add(revenueGroupLabel, "split 3");
		add(revenueGroupCombo, "growx, height  20!, width 150!");
		add(revenueGroupHelpLabel, "gapright push, aligny center, wrap");

		///////////////////////////////////////////////////////
		// This panel will contain the type and dropdowns
		///////////////////////////////////////////////////////
		final JPanel insurerTypePanel = new JPanel(new MigLayout("insets 0"));

		// Enable the tracking of claims by checking this box
		trackClaimsCheckBox = new JCheckBox();
		trackClaimsCheckBox.setText(labels.getString("TRACK_CLAIMS_LABLE"));
		trackClaimsCheckBox.setFont(GuiConstants.plainFont);
		// Hidden when claims tracking is off. hidemode 3 removes its space from the layout.
		trackClaimsCheckBox.setVisible(OMSClient.isClaimsTrackingEnabled());

		// Only users with the required privilege may track claims
		trackClaimsCheckBox.setEnabled(OMSClient.getCurrentUser().hasPrivilege(114L));
		// User clicks refresh the layout. setTrackClaims does not, because setSelected fires no
		// action event.
		trackClaimsCheckBox.addActionListener(new TrackClaimsListener(this));
		insurerTypePanel.add(trackClaimsCheckBox, "hidemode 3");

		trackClaimsHelpLabel = new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("TRACK_CLAIMS_TOOL_TIP_LABEL")),
				GuiConstants.handCursor,
				labels.getString("USER_GUIDE_URL_TRACK_CLAIMS"));
		trackClaimsHelpLabel.setVisible(OMSClient.isClaimsTrackingEnabled());

		insurerTypePanel.add(trackClaimsHelpLabel, "gapright 17, hidemode 3");

		// Add the 3rd party checkbox
		thirdPartyCheckBox = new JCheckBox();
		thirdPartyCheckBox.setText(labels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL"));
		thirdPartyCheckBox.setFont(GuiConstants.plainFont);
		thirdPartyCheckBox.addActionListener(e -> onThirdPartyToggled());
		insurerTypePanel.add(thirdPartyCheckBox);

		// Add the 3rd party tip
		thirdPartyHelpLabel = new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("THIRD_PARTY_ADMINISTRATOR_TOOL_TIP_LABEL")),
				GuiConstants.handCursor,
				labels.getString("USER_GUIDE_URL_THIRD_PARTY_ADMINISTRATOR"));
		insurerTypePanel.add(thirdPartyHelpLabel, "gapright 17");

		// Add the display invoice checkbox from the parent panel
		insurerTypePanel.add(displayInvoiceCheckBox);

		// Add the display invoice help tooltip
		displayInvoiceHelpLabel = new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("DISPLAY_INVOICE_TOOL_TIP_LABEL")),
				GuiConstants.handCursor,
				labels.getString("USER_GUIDE_URL_DISPLAY_INVOICE"));
		insurerTypePanel.add(displayInvoiceHelpLabel, "gapright 17");

		// Add the paysInFull checkbox from the parent panel, mark it edited when
		// toggled
		payFullAmountCheckBox.addActionListener(e -> markEdited());
		insurerTypePanel.add(payFullAmountCheckBox);

		add(insurerTypePanel, "spanx, pushx, wrap");

		///////////////////////////////////////////////////////
		// Insurer details panel
		///////////////////////////////////////////////////////
		insurerDetailsPanel = new JPanel(new MigLayout("insets 5"));
		insurerDetailsPanel.setBorder(BorderFactory.createTitledBorder(labels.getString("INSURER_DETAILS_LABEL")));

		// The plan type dropdown
		insurancePlanLabel = new JLabel();
		// The trailing " *" marks the plan as required. refreshLayout and onThirdPartyToggled drop
		// it when the plan becomes optional.
		insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL") + " *");
		insurerDetailsPanel.add(insurancePlanLabel);

		insurancePlanCombo = new JComboBox();
		insurancePlanCombo.setFont(GuiConstants.plainFont);
		insurancePlanCombo.addActionListener(e -> markEdited());
		insurerDetailsPanel.add(insurancePlanCombo, "growx, height  20!, width 150!");

		// Add an empty label as a spacer before the PQRS checkbox
		insurerDetailsPanel.add(new JLabel());

		pqrsCheckBox = new JCheckBox();
		pqrsCheckBox.setText(labels.getString("PQRS_ELIGIBLE_LABEL"));
		pqrsCheckBox.setFont(GuiConstants.plainFont);
		insurerDetailsPanel.add(pqrsCheckBox, "wrap");

		// The payer ID top row
		payerIdLabel = new JLabel();
		payerIdLabel.setText(labels.getString("PAYER_ID_LABEL"));
		insurerDetailsPanel.add(payerIdLabel);

		// The payer ID entry
		payerIdField = new FilteredTextField(new InputValidatingFilter(OMSClient.getInsurerPayerIdMaxLength(), labels.getString("PAYER_ID_VALID_ENTRY"), false));
		insurerDetailsPanel.add(payerIdField, "growx, height  20!, width 150!");

		// The payer ID help icon
		payerIdHelpLabel = new LinkLabel(infoIcon,
				new HtmlToolTip(labels.getString("PAYER_ID_URL_TOOL_TIP_LABEL")),
				GuiConstants.handCursor,
				labels.getString("PAYER_ID_LOOKUP_URL"));
		insurerDetailsPanel.add(payerIdHelpLabel);

		// hidemode 3 lets the panel collapse entirely when the details are hidden.
		add(insurerDetailsPanel, "hidemode 3, grow, wrap");
	}

	/**
	 * Load the insurance plans into the combo box.
	 */
	private void loadInsurancePlans()
	{
		// Plans are sorted by natural order, so InsurancePlan must be Comparable.
		final List plans = new ArrayList<>(settings21.getInsurancePlans());
		Collections.sort(plans);

		final DefaultComboBoxModel model = new DefaultComboBoxModel(plans.toArray());
		insurancePlanCombo.setModel(model);
		// The placeholder is a String, not an InsurancePlan, so getSelectedPlanId returns null
		// while it is selected. insertItemAt does not move the selection, so index 0 is selected
		// explicitly.
		insurancePlanCombo.insertItemAt(labels.getString("NOT_SPECIFIED_LABEL"), 0);
		insurancePlanCombo.setSelectedIndex(0);
	}

	/**
	 * Refreshes the layout for the track claims to be called when
	 * the property state changes
	 */
	final void refreshLayout()
	{
		// Check the track claims cblist first
		if (trackClaimsCheckBox.isSelected())
		{
			// Plan becomes required if we're tracking claims
			insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL") + " *");
			insurerDetailsPanel.setVisible(true);
			// Tracking claims clears display invoice; it is also disabled below.
			displayInvoiceCheckBox.setSelected(false);
		}
		else
		{
			// Check the 3rd party cb next
			if (thirdPartyCheckBox.isSelected())
			{
				// The plan gets optional
				insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL"));
				insurerDetailsPanel.setVisible(false);
			}
			else
			{
				// Set it back to normal
				insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL") + " *");
				insurerDetailsPanel.setVisible(true);
			}
		}

		// Can display the invoice only if not tracking claims
		displayInvoiceCheckBox.setEnabled(!trackClaimsCheckBox.isSelected());

		// Supress the visibility of the pay full checkbox
		payFullAmountCheckBox.setVisible(!trackClaimsCheckBox.isSelected());

		// Repack the dialog since the details panel may have been hidden or revealed
		if (dialog != null)
		{
			// Hiding or showing the details panel changes the preferred size, so the dialog is
			// repacked.
			dialog.pack();
		}

		// Revalidate the panel
		markEdited();
	}

	/**
	 * Helper handler aids in turning looking for the 3rd party rev group and if
	 * it is the one, select it in our 3rd party checkbox
	 */
	private void onRevenueGroupChanged()
	{
		// Index 0 is never matched. The match is by description against the localized third-party
		// label. This can only turn the checkbox on, never off.
		if (revenueGroupCombo.getSelectedIndex() != 0)
		{
			final RevenueGroup selectedItem = (RevenueGroup) revenueGroupCombo.getSelectedItem();
			final RevenueGroup matchingRevGroup = settings21.getRevenueGroupByDesc(labels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL"));

			if ((matchingRevGroup != null) && matchingRevGroup.getDescription().equals(selectedItem.getDescription()))
			{
				thirdPartyCheckBox.setSelected(true);
				// setSelected fires no action event, so the toggle handler is called directly.
				onThirdPartyToggled();
			}
		}
	}

	/**
	 * Handles the toggling of the third party checkbox
	 */
	private void onThirdPartyToggled()
	{
		if (thirdPartyCheckBox.isSelected())
		{
			// Set the plan label as optional
			if (!trackClaimsCheckBox.isSelected())
			{
				// The plan gets optional
				insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL"));
				insurerDetailsPanel.setVisible(false);
			}
			else
			{
				// Set it back to normal
				insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL") + " *");
				insurerDetailsPanel.setVisible(true);
			}
		}
		else
		{
			// Set the plan label as required
			insurancePlanLabel.setText(labels.getString("INSURANCE_PLAN_LABEL") + " *");
			insurerDetailsPanel.setVisible(true);
		}

		// Select and disable the pay full checkbox
		payFullAmountCheckBox.setSelected(thirdPartyCheckBox.isSelected());
		payFullAmountCheckBox.setEnabled(!thirdPartyCheckBox.isSelected());

		// Repack the dialog since the details panel may have been hidden or revealed
		if (dialog != null)
		{
			dialog.pack();
		}

		// If a new insurer is being created, auto-set the rev group to 3rd party admin if
		// the admin checkbox is selected.  If it is being unselected, don't bother changing anything.
		if ((insurer2 == null) && thirdPartyCheckBox.isSelected())
		{
			final RevenueGroup matchingRevGroup = settings21.getRevenueGroupByDesc(labels.getString("THIRD_PARTY_ADMINISTRATOR_LABEL"));

			if (matchingRevGroup != null)
			{
				revenueGroupCombo.setSelectedItem(matchingRevGroup);
			}
		}
		markEdited();
	}

	/**
	 * Once the state has changed, we need to look at the match conditions for
	 * editing.
	 */
	@Override
	public void markEdited()
	{
		// The panel is valid if progressive state is met
		final boolean meetsValidProgressiveState = ((isTrackClaims() && !isThirdPartyAdministrator())
				|| (isTrackClaims()
				&& isThirdPartyAdministrator())
				|| (!isTrackClaims()
				&& !isThirdPartyAdministrator()))
												   // Plan id is required here
												   && (getSelectedPlanId() != null)
												   &&
												   // The payer ID can be null but if not it can only be so long
												   ((getPayerId() == null)
												   || (getPayerId().length()
												   <= OMSClient.getInsurerPayerIdMaxLength()));

		// Now, this panel is also valid if claims are not tracked and the
		// 3rd party button is pressed.
		final boolean valid = meetsValidProgressiveState
							  || (!isTrackClaims()
							  && isThirdPartyAdministrator());

		setValid(valid);
	}

	/**
	 * Sets the insurer, which will populate all of the fields with designated
	 * values.
	 *
	 * @param ins the Insurer to populate the fields
	 */
	public void setInsurer(final Insurer_US ins)
	{
		// These setters use setSelected, which fires no action listeners, so the refresh handlers
		// do not run. The branches below reproduce their effects. When both tracking and
		// third-party are off, nothing is adjusted.
		setPaysFullAmount(ins.isPaysFullAmount());
		setDisplayInvoice(ins.isDisplayInvoice());
		setPqrsEligible(ins.isPQRS());
		setInsurancePlanId(ins.getPlanId());
		setPayerId(ins.getPayerID());
		setRevenueGroupId(ins.getRevenueGroupId(), false);
		setThirdPartyAdministrator(ins.isThirdPartyAdministrator());
		setTrackClaims(ins.isTrackClaims());

		// Disabled some things for wacky states
		if (ins.isTrackClaims() && ins.isThirdPartyAdministrator())
		{
			displayInvoiceCheckBox.setEnabled(false);
			payFullAmountCheckBox.setSelected(true);
			payFullAmountCheckBox.setVisible(false);
		}
		else if (ins.isTrackClaims() && !ins.isThirdPartyAdministrator())
		{
			displayInvoiceCheckBox.setEnabled(false);
			payFullAmountCheckBox.setSelected(false);
			payFullAmountCheckBox.setVisible(false);
		}
		else if (!ins.isTrackClaims() && ins.isThirdPartyAdministrator())
		{
			payFullAmountCheckBox.setSelected(true);
			payFullAmountCheckBox.setEnabled(false);
			insurerDetailsPanel.setVisible(false);
		}

		if (dialog != null)
		{
			dialog.pack();
		}
		markEdited();
	}

	/**
	 * @return whether this insurer is PQRS-eligible
	 */
	public boolean isPqrsEligible()
	{
		return pqrsCheckBox.isSelected();
	}

	/**
	 * Sets whether this insurer is PQRS-eligible.
	 */
	public void setPqrsEligible(final boolean pqrsEligible)
	{
		pqrsCheckBox.setSelected(pqrsEligible);
	}

	/**
	 * @return the id of the selected insurance plan, or null if none is selected
	 */
	public Long getSelectedPlanId()
	{
		Long planId = null;

		if (insurancePlanCombo.getSelectedItem() instanceof InsurancePlan)
		{
			// Returns null while the not-specified placeholder is selected.
			planId = ((InsurancePlan) insurancePlanCombo.getSelectedItem()).getPlanId();
		}
		return planId;
	}

	/**
	 * @param planId the insurance plan to select
	 */
	public void setInsurancePlanId(final Long planId)
	{
		if (planId != null)
		{
			// JComboBox ignores an item that is not in its list, so an unknown plan id leaves the
			// previous selection in place.
			insurancePlanCombo.setSelectedItem(settings21.getInsurancePlan(planId));
		}
		else
		{
			insurancePlanCombo.setSelectedIndex(0);
		}
	}

	/**
	 * @return The trimmed payer ID for the ID field
	 */
	public String getPayerId()
	{
		return OMSUtil.stripBlanks(payerIdField.getText());
	}

	/**
	 * @param payerId the payer ID to insert into the field
	 */
	public void setPayerId(final String payerId)
	{
		payerIdField.setText(payerId);
	}

	/**
	 * @return whether the third party administrator checkbox is selected
	 */
	public boolean isThirdPartyAdministrator()
	{
		return thirdPartyCheckBox.isSelected();
	}

	/**
	 * @param shouldSelect
	 */
	public void setThirdPartyAdministrator(final boolean shouldSelect)
	{
		thirdPartyCheckBox.setSelected(shouldSelect);
	}

	/**
	 * Gets the selection state of the track claims checkbox
	 */
	public boolean isTrackClaims()
	{
		return trackClaimsCheckBox.isSelected();
	}

	/**
	 * Sets the selection state of the track claims checkbox
	 */
	public void setTrackClaims(final boolean shouldSelect)
	{
		trackClaimsCheckBox.setSelected(shouldSelect);
	}
}
