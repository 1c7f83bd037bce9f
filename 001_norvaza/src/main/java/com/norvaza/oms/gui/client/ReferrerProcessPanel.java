/*
 * Panel for choosing how a client was referred: a referrer type, then a referral source whose
 * choices depend on that type. Active types are loaded once into the type combo.
 * refreshReferralSources rebuilds the source combo for the selected type. updateValidity runs
 * after each rebuild and from onSourceSelected; it recomputes the completeness flag and signals
 * listeners under referrerKey. A rebuilt source combo, like the type combo, has a NONE label at
 * index 0, so a real choice has an index above zero. setSelection stores a source id that rebuilds
 * use to preselect an entry, keeping even inactive entries that match it.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.ClientInformation;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.marketing.MarketingCampaignDto;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.ScrollableSizeHint;

public class ReferrerProcessPanel extends OMSEntryPanel {

    /**
     * Property name sent with every validity notification; listeners must read isComplete
     * themselves, since old and new values are sent as null.
     */
    public static String referrerKey = "referrer";
    protected MainWindowActions owner;
    protected boolean complete = false;
    protected JComboBox referrerTypeCombo;
    protected JComboBox referralSourceCombo;
    private JLabel referrerTypeLabel;
    private JLabel referralSourceLabel;
    private JPanel contentPanel;

    /**
     * Set only by setSelection and never cleared, so every later rebuild, for any type, keeps
     * trying to match it.
     */
    private Long selectedSourceId = null;    // preselect a referral source as combo values load

    public ReferrerProcessPanel(MainWindowActions owner) {
        super();
        this.owner = owner;
        buildUi();
        // One row for each configured type, active or not, plus one for the NONE label.
        this.referrerTypeCombo.setMaximumRowCount(OMSClient.getGlobalSettings().getReferrerTypes().size() + 1);
        List<ReferrerType> sortedTypes = new ArrayList<ReferrerType>();
        for (ReferrerType type : OMSClient.getGlobalSettings().getReferrerTypes()) {
            if (type.isActive()) {
                sortedTypes.add(type);
            }
        }
        // Sorted by ReferrerType's natural ordering; inactive types never reach the model.
        Collections.sort(sortedTypes);
        DefaultComboBoxModel typeModel = new DefaultComboBoxModel(sortedTypes.toArray());
        typeModel.insertElementAt(labels.getString("NONE_LABEL"), 0);
        this.referrerTypeCombo.setModel(typeModel);
        this.referrerTypeCombo.setSelectedIndex(0);
    }

    protected void updateValidity() {
        // Index 0 is the NONE label and -1 means an empty model or no selection. For example, a
        // type at index 2 with the source at index 0 leaves complete false.
        complete = !(referrerTypeCombo.getSelectedIndex() <= 0 || referralSourceCombo.getSelectedIndex() <= 0);
        this.notifyPropertyChange(referrerKey, null, null);
    }

    private void buildUi() {
        ResultPanel uberPanel = new ResultPanel(new MigLayout("fillx", "0[fill]0", "0[fill,grow]0"));
        uberPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);
        setLayout(new MigLayout("fillx", "0[fill]0", "0[fill,grow]0"));
        setBorder(BorderFactory.createTitledBorder(labels.getString("REFERRER_PANEL_TITLE")));
        contentPanel = new JPanel(new MigLayout("", "10[]20[fill,grow]10", "10[]10[]10"));
        referrerTypeLabel = new JLabel();
        referrerTypeLabel.setText(labels.getString("REFERRER_TYPE_LABEL"));
        contentPanel.add(referrerTypeLabel);
        referrerTypeCombo = new JComboBox();
        referrerTypeCombo.setFont(GuiConstants.plainFont);
        referrerTypeCombo.setPreferredSize(null);
        referrerTypeCombo.addActionListener(new ReferrerProcessTypeListener(this));
        contentPanel.add(referrerTypeCombo, "wrap");
        referralSourceLabel = new JLabel();
        referralSourceLabel.setText(labels.getString("REFERRAL_SOURCE_LABEL"));
        contentPanel.add(referralSourceLabel);
        referralSourceCombo = new JComboBox();
        referralSourceCombo.setFont(GuiConstants.plainFont);
        referralSourceCombo.setPreferredSize(null);
        referralSourceCombo.addActionListener(new ReferrerProcessSourceListener(this));
        contentPanel.add(referralSourceCombo);
        uberPanel.add(contentPanel);
        add(uberPanel);
    }


    /**
     * A source change only affects validity; the chosen object is read later through
     * getReferralSourceId.
     */
    final void onSourceSelected(ActionEvent actionEvent) {
        updateValidity();
    }

    /**
     * Repopulates referral source combo with values relevant to the selected type.
     * It attempts to preselect a referral source by iterating the collections and comparing
     * its id with the global member variable, but is not guaranteed to succeed.
     */
    protected void refreshReferralSources(ActionEvent actionEvent) {

        if (referrerTypeCombo.getSelectedIndex() > 0) {
            ReferrerType selectedType = (ReferrerType) this.referrerTypeCombo.getSelectedItem();
            List sourityList = null;
            Object preselectObject = null;
            // Type ids 3, 7 and 10 take their sources from settings or from the owner; every other
            // id uses the type's own getReferralSources list.
            switch (new Long(selectedType.getTypeId()).intValue()) {
                case 3:  // Physician
                    sourityList = new ArrayList();
                    for (Physician physician : settings.getPhysicians()) {
                        // An inactive physician is still listed when it matches the stored source
                        // id, so a saved selection stays visible.
                        if (physician.isActive() ||
                                (selectedSourceId != null && physician.getGenericReferralSourceId() == selectedSourceId)) {
                            sourityList.add(physician);
                        }
                        // Only the first matching physician is preselected.
                        if (preselectObject == null && selectedSourceId != null &&
                                physician.getGenericReferralSourceId() == selectedSourceId) {
                            preselectObject = physician;
                        }
                    }
                    break;
                case 7:  // Existing client
                    // The owner's list is used without any active filter and may be null; that
                    // case is handled after the switch.
                    sourityList = owner.getClientInformationList();
                    if (selectedSourceId != null && sourityList != null) {
                        Iterator clientIter = sourityList.iterator();
                        // The scan stops at the first client whose generic referral source id
                        // matches.
                        while (clientIter.hasNext() && preselectObject == null && selectedSourceId != null) {
                            ClientInformation liveClient = (ClientInformation) clientIter.next();
                            if (liveClient.getGenericReferralSourceId() == selectedSourceId) {
                                preselectObject = liveClient;
                            }
                        }
                    }
                    break;
                case 10:
                    sourityList = new ArrayList();
                    java.util.Collection<MarketingCampaignDto> campaigns = settings.getMarketingCampaigns();
                    // include only active and sent campaigns in marketing campaign lookups
                    for (MarketingCampaignDto campaignDto : campaigns) {
                        if ((campaignDto.isActive() && campaignDto.isSent()) ||
                                (selectedSourceId != null && campaignDto.getGenericReferralSourceId() == selectedSourceId)) {
                            sourityList.add(campaignDto);
                        }
                        if (preselectObject == null && selectedSourceId != null &&
                                campaignDto.getGenericReferralSourceId() == selectedSourceId) {
                            preselectObject = campaignDto;
                        }
                    }
                    break;
                default:
                    sourityList = new ArrayList();
                    List<ReferralSource> sources = selectedType.getReferralSources();
                    if (sources != null) {
                        for (ReferralSource refSrc : sources) {
                            // Same rule as for physicians and campaigns: an entry is listed if it
                            // is active or matches the stored id.
                            if (refSrc.isActive() || (selectedSourceId != null && refSrc.getGenericReferralSourceId() == selectedSourceId)) {
                                sourityList.add(refSrc);
                            }
                            if (preselectObject == null && selectedSourceId != null &&
                                    refSrc.getGenericReferralSourceId() == selectedSourceId) {
                                preselectObject = refSrc;
                            }
                        }
                    }
                    break;
            }
            DefaultComboBoxModel referralModel;
            if (sourityList != null) {
                // Collections.sort needs mutually comparable elements. The NONE label is inserted
                // after sorting so it stays at index 0.
                Collections.sort(sourityList);
                referralModel = new DefaultComboBoxModel(sourityList.toArray());
            } else {
                referralModel = new DefaultComboBoxModel();
            }
            referralModel.insertElementAt(labels.getString("NONE_LABEL"), 0);
            this.referralSourceCombo.setModel(referralModel);
            // Selects the exact object found during the scan; with no match, the NONE row is
            // selected.
            if (preselectObject != null) {
                this.referralSourceCombo.setSelectedItem(preselectObject);
            } else {
                this.referralSourceCombo.setSelectedIndex(0);
            }
        } else {
            // With no type chosen, the source combo is emptied, so its index is -1 and
            // updateValidity reports the panel incomplete.
            this.referralSourceCombo.setModel(new DefaultComboBoxModel());
        }
        updateValidity();
    }

    /**
     * Does nothing unless both ids are given. The source id is stored before the type is selected,
     * so the direct refresh that follows can preselect it.
     */
    public void setSelection(Long referrerTypeId, Long referralSourceId) {
        if (referrerTypeId != null && referralSourceId != null) {
            this.selectedSourceId = referralSourceId;
            this.referrerTypeCombo.setSelectedItem(settings.getReferrerType(referrerTypeId));
            refreshReferralSources(null);
        }
    }

    /**
     * Expects a ReferrerType to be selected; the NONE label at index 0 is a String and cannot be
     * cast.
     */
    public Long getReferrerTypeId() {
        ReferrerType referrerType = (ReferrerType) this.referrerTypeCombo.getSelectedItem();
        return new Long(referrerType.getTypeId());
    }

    /**
     * Each source kind has its own id getter: sources use getSourceId, clients use getId, and
     * physicians and campaigns use getItemId. The NONE label or an empty combo gives null.
     */
    public Long getReferralSourceId() {
        Long sourceId = null;
        Object referralObject = this.referralSourceCombo.getSelectedItem();
        if (referralObject instanceof ReferralSource) {
            ReferralSource source = (ReferralSource) this.referralSourceCombo.getSelectedItem();
            sourceId = new Long(source.getSourceId());
        } else if (referralObject instanceof ClientInformation) {
            sourceId = new Long(((ClientInformation) referralObject).getId());
        } else if (referralObject instanceof Physician) {
            sourceId = new Long(((Physician) referralObject).getItemId());
        } else if (referralObject instanceof MarketingCampaignDto) {
            sourceId = new Long(((MarketingCampaignDto) referralObject).getItemId());
        }
        return sourceId;
    }

    public boolean isComplete() {
        return this.complete;
    }

}
