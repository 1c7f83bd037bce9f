/*
 * Retrieves the clinic dictionary from the service and wraps it in a BlueprintUserDictionary. The
 * wrapped dictionary is installed as the user dictionary of the spell checker that OMSClient
 * holds. Failures are only logged; the interface and status message are left alone.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;
import com.norvaza.oms.gui.spellcheck.BlueprintUserDictionary;

class LoadClinicDictionaryTask extends BackgroundTask {

    final GUIController controller;

    LoadClinicDictionaryTask(GUIController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public Object compute() {
        try {
            // The wrapper is built inside compute, so a failure while building it is caught like a
            // failure of the service call.
            return new BlueprintUserDictionary(controller.omsService.retrieveClinicDictionary());
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        Object result = getResult();
        if (result instanceof Exception)
            controller.log.error("Unable to retrieve dictionary", (Exception)result);
        else if (result instanceof BlueprintUserDictionary)
            OMSClient.getSpellChecker().getRapidSpellChecker().setUserDictionary((BlueprintUserDictionary)result);
    }
}
