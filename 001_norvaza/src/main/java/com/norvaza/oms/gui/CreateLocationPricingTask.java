/*
 * Creates location-specific pricing for a saleable through the OMS service and reports the outcome
 * to a result callback. compute returns either the service's return value or the exception it
 * caught. prepare reads that value back through getResult, restores the ready status, re-enables
 * the interface and branches on whether the value is an Exception. A service result that is itself
 * an Exception object would therefore be treated as a failure.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.common.product.Saleable;
import com.norvaza.oms.common.product.SaleableTripPricing;
import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.common.ResultCallback;

class CreateLocationPricingTask extends BackgroundTask {
    
    private final GUIController controller;
    
    private final Saleable saleable;
    
    private final SaleableTripPricing pricing;
    
    private final ResultCallback callback;
    
    CreateLocationPricingTask(final GUIController parent, final Saleable saleable, final SaleableTripPricing pricing, final ResultCallback cb) {
        controller = parent;
        this.saleable = saleable;
        this.pricing = pricing;
        callback = cb;
    }
    
    @Override
    public Object compute() {
        
        try {
            // Whatever createLocationSpecificPricing returns is passed unchanged to handleSuccess.
            return controller.omsService.createLocationSpecificPricing(saleable, pricing);
        }catch (Exception e) {
            return e;
        }
    }
    
    @Override
    public void prepare() {
        
        controller.omsClient.setStatusMessage(controller.labels.getString("READY_STATUS_MESSAGE"));
        controller.setInterfaceEnabled(true);
        final Object obj = getResult();
        if (obj instanceof Exception) {
            controller.handleException((Exception) obj);
            // The controller reports the exception before handleError runs, and handleError
            // receives no details of the failure.
            callback.handleError();
            
        } else {
            callback.handleSuccess(obj);
        }
        
    }
}
