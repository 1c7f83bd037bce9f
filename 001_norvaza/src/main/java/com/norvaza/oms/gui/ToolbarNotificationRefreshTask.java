/*
 * A Runnable that fetches automated campaigns for toolbar notifications. When any come back, it
 * merges them into the global campaign list, refreshes the marketing notifications and fires a
 * controller event. Errors go to controller.handleException.
 */
package com.norvaza.oms.gui;

import java.util.List;

class ToolbarNotificationRefreshTask implements Runnable {

    final GUIController controller;

    ToolbarNotificationRefreshTask(GUIController controller1) {

        this.controller = controller1;
    }

    @Override
    public void run() {

        try {

            List list = controller.omsService.retrieveToolbarNotificationAutomatedCampaigns();

            // A null or empty result leaves the cache unchanged and fires no event.
            if ((list != null) && (!list.isEmpty())) {
                // Removing before adding replaces cached campaigns that equal fetched ones and
                // appends the fetched versions.
                controller.globalSettings.getMarketingCampaigns().removeAll(list);
                controller.globalSettings.getMarketingCampaigns().addAll(list);

                controller.refreshMarketingNotifications();

                // Fired only after the list and notifications are refreshed, with null for both
                // values.
                controller.fireControllerEvent("marketingAutomationToolbarNotification", (Object) null, (Object) null);
            }
        }

        catch (Exception e) {

            controller.handleException(e);
        }
    }
}
