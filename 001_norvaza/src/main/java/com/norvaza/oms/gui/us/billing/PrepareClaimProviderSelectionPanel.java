package com.norvaza.oms.gui.us.billing;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.us.GlobalSettings_US;
import com.norvaza.oms.common.user.User;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.SearchableHelper;
import com.norvaza.oms.gui.common.banner.ColoredLabel;
import com.mallardsoft.tuple.Pair;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.miginfocom.swing.MigLayout;

/**
 * Lets the user select a provider to bill under for the trip.
 */
public class PrepareClaimProviderSelectionPanel extends OMSEntryPanel {
	private boolean includeInactive;
	private long tripId;
	private ResourceBundle guiLabels;
	private User provider;

	protected LinkLabel infoLink;
	protected JComboBox providerCombo;
	protected JLabel providerLabel;
	protected ColoredLabel npiLabel;
	protected ColoredLabel taxIdLabel;

	/**
	 * Creates a panel with a combo box of providers.
	 * 
	 * @param provider Provider user of the trip
	 * @param tripId ID of the trip to look up the provider's tax ID information for
	 * @param includeInactive {@code true} if the billing provider should display inactive users, {@code false}
	 *            otherwise
	 */
	public PrepareClaimProviderSelectionPanel(User provider, long tripId, boolean includeInactive) {
		super(new MigLayout("insets 5"));
		this.provider = provider;
		this.tripId = tripId;
		this.includeInactive = includeInactive;
		guiLabels = OMSUtil.getGuiLabels();
		initComponents();
		loadProviders();
		markEdited();
	}

	private void initComponents() {
		providerLabel = new JLabel();
		providerLabel.setText(guiLabels.getString("PROVIDER_LABEL") + ": ");
		providerLabel.setFont(GuiConstants.plainFont);

		add(providerLabel);

		providerCombo = new JComboBox();
		providerCombo.setFont(GuiConstants.plainFont);
		providerCombo.addActionListener(e -> onProviderChanged(e));

		add(providerCombo, "height 24!, width 200!");

		String npiLabelText = guiLabels.getString("NONE_LABEL").toUpperCase();
		Color npiColor = GuiConstants.red;

		// A null provider, or a blank or whitespace-only NPI, shows as none in red.
		if (provider != null && provider.getNpiNumber() != null && !provider.getNpiNumber().trim().isEmpty()) {
			npiLabelText = guiLabels.getString("NPI_NUMBER_SHORT_LABEL") + ": " + provider.getNpiNumber();
			npiColor = GuiConstants.grayOpaqueB;
		}

		npiLabel = new ColoredLabel(npiColor, npiLabelText);
		npiLabel.setFont(GuiConstants.plainFont);
		npiLabel.setToolTipText(guiLabels.getString("NPI_NUMBER_LABEL"));

		add(npiLabel, "aligny top");

		String taxIdLabelText = guiLabels.getString("NONE_LABEL").toUpperCase();
		Color taxColor = GuiConstants.red;

		// Keyed by (provider user ID, trip ID). The first value is the tax number, and the second
		// completes the FEDERAL_TAX_ID_TYPE_ label key. provider is dereferenced here, so it must
		// be non-null.
		Pair<String, Integer> taxIdInfo =
				((GlobalSettings_US) settings).getProviderTripInformationMap().get(Pair.from(provider.getUserId(), tripId));

		if (taxIdInfo != null && !Pair.get1(taxIdInfo).trim().isEmpty()) {
			taxIdLabelText = guiLabels.getString("FEDERAL_TAX_ID_TYPE_" + Pair.get2(taxIdInfo)) + ": " + Pair.get1(taxIdInfo);
			taxColor = GuiConstants.grayOpaqueB;
		}

		taxIdLabel = new ColoredLabel(taxColor, taxIdLabelText);
		taxIdLabel.setFont(GuiConstants.plainFont);
		taxIdLabel.setToolTipText(guiLabels.getString("FEDERAL_TAX_NUMBER_LABEL"));

		add(taxIdLabel, "gapleft 15!, gapright push, aligny top");

		infoLink =
				new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"),
						new HtmlToolTip(guiLabels.getString("PREPARE_CLAIM_PROVIDER_TOOL_TIP_LABEL").replace("USER_GUIDE_URL_PREPARE_CLAIM",
								guiLabels.getString("USER_GUIDE_URL_PREPARE_CLAIM"))), GuiConstants.handCursor,
						guiLabels.getString("USER_GUIDE_URL_PREPARE_CLAIM"));

		add(infoLink, "gapleft 15!, gapright push");
	}

	/**
	 * Loads providers for the current branch.
	 */
	private void loadProviders() {
		Collection<User> globalUsers = OMSClient.getGlobalSettings().getBranchUsers();
		ArrayList<User> providers = new ArrayList<>();
		for (User clientUser : globalUsers) {
			// Only practitioners are listed, and inactive ones only when includeInactive is set or for the trip's own provider.
			if (clientUser.isPractitioner() && (clientUser.isActive() || includeInactive || clientUser.equals(provider))) {
				providers.add(clientUser);
			}
		}
		// Relies on the natural ordering of User.
		Collections.sort(providers);
		DefaultComboBoxModel providerModel = new DefaultComboBoxModel(providers.toArray());
		providerCombo.setModel(providerModel);
		// Preselects the trip's own provider.
		providerCombo.setSelectedItem(provider);

		SearchableHelper.createComboBoxSearchable(providerCombo);
	}

	/**
	 * Loads provider and tax ID information on change.
	 */
	private void onProviderChanged(ActionEvent e) {
		User newProvider = (User) providerCombo.getSelectedItem();
		provider = newProvider;

		String npiLabelText = guiLabels.getString("NONE_LABEL").toUpperCase();
		Color npiColor = GuiConstants.red;

		if (newProvider.getNpiNumber() != null && !newProvider.getNpiNumber().trim().isEmpty()) {
			npiLabelText = guiLabels.getString("NPI_NUMBER_SHORT_LABEL") + ": " + newProvider.getNpiNumber();
			npiColor = GuiConstants.grayOpaqueB;
		}

		npiLabel.setText(npiLabelText);
		npiLabel.setColor(npiColor);

		String taxIdLabelText = guiLabels.getString("NONE_LABEL").toUpperCase();
		Color taxColor = GuiConstants.red;

		Pair<String, Integer> taxIdInfo =
				((GlobalSettings_US) settings).getProviderTripInformationMap().get(Pair.from(provider.getUserId(), tripId));

		if (taxIdInfo != null && !Pair.get1(taxIdInfo).trim().isEmpty()) {
			taxIdLabelText = guiLabels.getString("FEDERAL_TAX_ID_TYPE_" + Pair.get2(taxIdInfo)) + ": " + Pair.get1(taxIdInfo);
			taxColor = GuiConstants.grayOpaqueB;
		}

		taxIdLabel.setText(taxIdLabelText);
		taxIdLabel.setColor(taxColor);
		this.revalidate();
		this.repaint();
		markEdited();
	}

	/**
	 * Pulls the marked provider to use for this trip.
	 * 
	 * @return a user set as the provider
	 */
	public User getProvider() {
		return provider;
	}

	/**
	 * Marks the panel valid when the provider has an NPI number and tax ID information for the trip.
	 */
	@Override
	protected void markEdited() {
		// Valid needs a non-null, non-blank NPI and any tax ID entry for this provider and trip.
		// provider must be non-null.
		boolean hasNpi = provider.getNpiNumber() != null && !provider.getNpiNumber().trim().isEmpty();
		boolean hasTaxId =
				((GlobalSettings_US) settings).getProviderTripInformationMap()
						.get(Pair.from(provider.getUserId(), tripId)) != null;

		setValid(hasNpi && hasTaxId);
	}
}
