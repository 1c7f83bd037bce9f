/*
 * Fetches toolbar notification pricing updates from the OMS service. If any are returned, it shows
 * them and fires a pricingUpdateToolbarNotification property change with null old and new values.
 */
package com.norvaza.oms.gui;

import java.util.List;

class PricingUpdateNotifier implements Runnable {

    final GUIController controller;

    PricingUpdateNotifier(final GUIController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        try {
            final List lobsWithUpdatedPricing = controller.omsService.retrieveToolbarNotificationPricingUpdates();
            if (lobsWithUpdatedPricing != null && !lobsWithUpdatedPricing.isEmpty()) {
                controller.showPricingUpdates(lobsWithUpdatedPricing);
                controller.firePropertyChange("pricingUpdateToolbarNotification", (Object)null, (Object)null);
            }
        } catch (Exception e) {
            // Errors go to the controller's exception handler instead of escaping run.
            controller.handleException(e);
        }
    }

}
