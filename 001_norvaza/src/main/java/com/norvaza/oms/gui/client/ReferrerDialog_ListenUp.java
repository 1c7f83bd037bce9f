/*
 * Variant of the referrer dialog that hides the clients toggle when the scheduling panel reports
 * referrer type 7 as inactive. It also changes how physicians are listed. Its
 * populateReferralSources override is called from the superclass constructor, so it runs before
 * this constructor's body.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Physician;
import com.norvaza.oms.common.client.TargetedClientInformation;
import com.norvaza.oms.common.marketing.GenericReferralSource;
import com.norvaza.oms.common.marketing.Interaction;
import com.norvaza.oms.common.marketing.ReferralSource;
import com.norvaza.oms.common.marketing.ReferrerType;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

public class ReferrerDialog_ListenUp extends ReferrerDialog
{
    
    public ReferrerDialog_ListenUp(Frame parent, boolean modal, String title,
                                    MainWindowActions session, boolean searchEnabled, Long referrerTypeId,
                                    Long referralSourceId, List<Interaction> interactions)
    {
        super(parent, modal, title, session, searchEnabled, referrerTypeId,
                referralSourceId, interactions);
        // The visibility check asks SchedulingMainPanel for the referrer type, while the client
        // rows below are decided through gs.
        if(!SchedulingMainPanel.getInstance().getReferrerType(7L).isActive()) {
            spacer.setVisible(false);
            clientsButton.setVisible(false);
        }
    }

    @Override
    protected List<GenericReferralSource> populateReferralSources()
    {
        List<GenericReferralSource> l = new ArrayList<GenericReferralSource>();

        //Add ReferrerSource
        for(ReferrerType refRefType : gs.getReferrerTypes())
        {
            if(refRefType.isActive())
            {
                for(ReferralSource refRefSource : refRefType.getReferralSources())
                {
                    if(refRefSource.isActive() && !isCurrentReferralSource(refRefSource))
                    {
                        l.add(refRefSource);
                    }
                }
            }
        }

        // Add Physicians
        if(gs.getReferrerType(3L).isActive())
        {
            // If physician 0 exists and is not the current source, it is the only physician added,
            // and its active flag is not checked.
            Physician p = gs.getPhysician(0L);
            if(p != null && !isCurrentReferralSource(p)) {
                l.add(p);
            } else {
                // This branch runs when physician 0 is missing and also when it is the current
                // source. It then lists every active physician from SchedulingMainPanel instead.
                for (Physician physician : SchedulingMainPanel.getInstance().getPhysicians()) {
                    p = physician;
                    if(p.isActive() && !isCurrentReferralSource(p))
                    {
                        l.add(p);
                    }
                }
            }
        }

        //Add Interactions
        if(olderInteractions != null && !olderInteractions.isEmpty())
        {
            for(Interaction i : olderInteractions)
            {
                if(!isCurrentReferralSource(i))
                {
                    l.add(i);
                }
            }
        }

        // add Client Entity
        if(gs.getReferrerType(7L).isActive())
        {
            for(TargetedClientInformation i : context.getTargetedClients())
            {
                if(i.getStatus().intValue() == 1 && !isCurrentReferralSource(i)) {
                    l.add(i.getEntityID());
                }
            }
        }
        return l;
    }
}
