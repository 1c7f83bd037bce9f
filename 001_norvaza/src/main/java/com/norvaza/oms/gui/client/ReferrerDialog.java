/*
 * Lets the user pick a referral source for a client from one filterable table. The constructor
 * first splits the given interactions by age, then builds the rows through the overridable
 * populateReferralSources, puts recent interactions at the top, and installs a row filter. The
 * filter combines the search text with two toggle buttons. isCurrentReferralSource keeps the
 * source identified by the referrerTypeId/referralSourceId pair out of every list, so it is never
 * offered. Because the constructor reads olderInteractions while building the rows, the split has
 * to happen before populateReferralSources is called.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.OMSUtil;
import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.GenericReferralSourceComparator;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.InteractionComparator;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.SelectionDialog2;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JToggleButton;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class ReferrerDialog extends SelectionDialog2
{

    public ReferrerDialog(Frame parent, boolean modal, String title, MainWindowActions session,
                            boolean searchEnabled, Long referrerTypeId, Long referralSourceId, List<Interaction> interactions)
    {
        super(parent, session, title, modal, searchEnabled, false);
        this.referrerTypeId = referrerTypeId;
        this.referralSourceId = referralSourceId;
        recentInteractions = new LinkedList<Interaction>();
        olderInteractions = new LinkedList<Interaction>();
        if (interactions != null && !interactions.isEmpty())
        {
            // The setting is read as text and parsed, with "90" as the default. A non-numeric
            // value makes Integer.parseInt throw, and construction of the dialog fails.
            int recentInteractionsInDays = Integer.parseInt(OMSClient.getGeneralSetting("RECENT_INTERACTIONS_IN_DAYS", "90"));

            for (Interaction i : interactions)
            {
                // Interactions without a date go into neither list, so they never appear in the
                // dialog.
                if (i.getInteractionDate() != null)
                {
                    LocalDate d1 = new LocalDate(OMSUtil.convertDateTimeToDate(i.getInteractionDate(), OMSClient.getGlobalSettings().getClinicTimeZone()));
                    LocalDate d2 = new LocalDate();
                    // Counts whole days from the interaction date to today. For example, an
                    // interaction 30 days ago with the limit at 90 gives 30 <= 90 and is recent,
                    // while one 120 days ago is older. A future date gives a negative count and is
                    // treated as recent.
                    Period p = new Period(d1, d2, PeriodType.days());
                    if (p.getDays() <= recentInteractionsInDays)
                    {
                        recentInteractions.add(i);
                    }
                    else
                    {
                        olderInteractions.add(i);
                    }
                }
            }
            InteractionComparator ic = new InteractionComparator();
            // Only the recent list is sorted here; older interactions keep their input order and
            // are appended later inside populateReferralSources.
            Collections.sort(recentInteractions, ic);
        }

        //Create Filters
        clientsButton = new JToggleButton();
        clientsButton.setFont(GuiConstants.plainFont);
        clientsButton.setIcon(OMSUtil.loadIcon("BUTTON_FILTER_ICON"));
        clientsButton.setText(OMSClient.loadLabels().getString("CLIENTS_BUTTON"));
        clientsButton.setFocusPainted(false);
        clientsButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jToggleButton1ActionPerformed(evt);
            }
        });
        // The spacer is kept in a field so that a subclass can hide it together with the clients
        // button.
        spacer = Box.createHorizontalStrut(30);
        buttonPanel.add(spacer);
        buttonPanel.add(clientsButton);

        physiciansButton = new JToggleButton();
        physiciansButton.setFont(GuiConstants.plainFont);
        physiciansButton.setIcon(OMSUtil.loadIcon("BUTTON_FILTER_ICON"));
        physiciansButton.setText(OMSClient.loadLabels().getString("PHYSICIANS_BUTTON"));
        physiciansButton.setFocusPainted(false);
        physiciansButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jToggleButton2ActionPerformed(evt);
            }
        });
        buttonPanel.add(physiciansButton);

        setMinimumSize(new Dimension(600, 450));
        setPreferredSize(new Dimension(600, 450));

        sourceModel = new ReferralSourceTableModel();
        // A subclass override of populateReferralSources runs here, during this constructor. The
        // sort that follows orders only these rows; recent interactions are added after it.
        List<GenericReferralSource> sources = populateReferralSources();
        Collections.sort(sources, new GenericReferralSourceComparator(gs.getReferrerTypes()));
        if (!recentInteractions.isEmpty())
        {
            for (Interaction i : recentInteractions)
            {
                if (!isCurrentReferralSource(i))
                {
                    // Inserting each item at index 0 reverses the sorted order and places every
                    // recent interaction above all other sources. For example, sorted [A, B, C]
                    // ends up as [C, B, A, ...rest].
                    sources.add(0, i);
                }
            }
        }
        sourceModel.setSources(sources);
        setTableModel(sourceModel, null);
        // A row passes only when all three conditions hold: its display name contains the search
        // text, and neither toggle excludes it. The name is built the same way the row is
        // labelled, so that the search matches what the user sees.
        RowFilter<DefaultTableModel, Object> referrerRowFilter = new RowFilter<DefaultTableModel, Object>()
        {

            @Override
            public boolean include(RowFilter.Entry<? extends DefaultTableModel, ? extends Object> entry)
            {

                boolean filterFieldIncludeValue = false;

                boolean includeBasedOnClientsFilter = false;
                boolean includeBasedOnPhysiciansFilter = false;

                String name = "";
                if ((entry != null) && (entry.getValue(0) != null))
                {
                    if (entry.getValue(0) instanceof GenericReferralSource)
                    {
                        GenericReferralSource rs = (GenericReferralSource) entry.getValue(0);
                        // If no referrer type is found for the row, both toggle flags stay false
                        // and the row is hidden whatever the buttons show.
                        ReferrerType rt = gs.getReferrerType(rs.getGenericReferrerTypeId());
                        if (rt != null && rt.getTypeId() == 7L)
                        {
                            // For type 7 the id is appended to the name, for example "Type - Name
                            // (42)", so the search text can also match the id.
                            name = rt.getDescription() +" - " + rs.getGenericReferralSourceDesc() + " ("+rs.getGenericReferralSourceId()+")";
                        }
                        else
                        {
                            name = (rt != null) ? rt.getDescription() +" - " + rs.getGenericReferralSourceDesc() :  rs.getGenericReferralSourceDesc();
                        }
                        //Client referrers are shown only while the clients filter is on
                        if (rt != null && (rt.getTypeId() == 7L && clientsButton.isSelected() || rt.getTypeId() != 7L)) {
                            includeBasedOnClientsFilter = true;
                        }

                        //Physician referrers are shown only while the physicians filter is on
                        if (rt != null && (rt.getTypeId() == 3L && physiciansButton.isSelected() || rt.getTypeId() != 3L)) {
                            includeBasedOnPhysiciansFilter = true;
                        }

                    }
                    else
                    {
                        name = entry.getValue(0).toString();
                    }

                    // Both sides are lowercased before the comparison, so the match ignores case.
                    // An empty search field matches every name.
                    filterFieldIncludeValue = name.toLowerCase().contains(searchPanel.getSearchField().getText().toLowerCase());
                }
                
                return filterFieldIncludeValue && includeBasedOnClientsFilter && includeBasedOnPhysiciansFilter;
            }
        };
        searchPanel.getSearchField().setRowFilter(referrerRowFilter);
        // Fires once so that the new filter is applied to the freshly loaded rows before the
        // dialog is shown.
        searchPanel.getSearchField().fireSearchTextChanged();

    }

    /**
     * Builds the rows in this order: active sources of active referrer types, active physicians
     * when type 3 is active, older interactions, then targeted clients with status 1 when type 7
     * is active. Each group skips the current source.
     */
    protected List<GenericReferralSource> populateReferralSources()
    {
        List<GenericReferralSource> l = new ArrayList<GenericReferralSource>();

        //Add ReferrerSource
        for (ReferrerType refRefType : gs.getReferrerTypes())
        {
            if (refRefType.isActive())
            {
                for (ReferralSource refRefSource : refRefType.getReferralSources())
                {
                    if (refRefSource.isActive() && !isCurrentReferralSource(refRefSource))
                    {
                        l.add(refRefSource);
                    }
                }
            }
        }

        // Add Physicians
        if (gs.getReferrerType(3L).isActive())
        {
            for (Physician p : gs.getPhysicians())
            {
                if (p.isActive() && !isCurrentReferralSource(p))
                {
                    l.add(p);
                }
            }
        }

        //Add Interactions
        if (olderInteractions != null && !olderInteractions.isEmpty())
        {
            for (Interaction i : olderInteractions)
            {
                if (!isCurrentReferralSource(i))
                {
                    l.add(i);
                }
            }
        }

        // add Client Entity
        if (gs.getReferrerType(7L).isActive())
        {
            for (TargetedClientInformation i : context.getTargetedClients())
            {
                if (i.getStatus().intValue() == 1 && !isCurrentReferralSource(i))
                {
                    // The row added is the client's entity id object, not the
                    // TargetedClientInformation itself.
                    l.add(i.getEntityID());
                }
            }
        }
        return l;
    }

    /**
     * Matches only when both the stored ids are non-null and both equal the item's ids. With
     * either id null, nothing is excluded.
     */
    protected boolean isCurrentReferralSource(GenericReferralSource i) {
        return (referrerTypeId != null && referralSourceId != null &&
                i.getGenericReferrerTypeId() == referrerTypeId.longValue() && i.getGenericReferralSourceId() == referralSourceId.longValue());
    }

    /**
     * The toggle state is read inside the row filter, so re-firing the search is all it takes to
     * re-run the filter with the new button state.
     */
    final void jToggleButton1ActionPerformed(ActionEvent evt)
    {
        searchPanel.getSearchField().fireSearchTextChanged();
    }

    final void jToggleButton2ActionPerformed(ActionEvent evt)
    {
        searchPanel.getSearchField().fireSearchTextChanged();
    }

    protected List<Interaction> recentInteractions;
    protected List<Interaction> olderInteractions;
    protected ReferralSourceTableModel sourceModel;
    protected Long referrerTypeId = null;
    protected Long referralSourceId = null;
    protected JToggleButton clientsButton;
    protected JToggleButton physiciansButton;
    protected Component spacer;
}
