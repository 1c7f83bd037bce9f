/*
 * Adds one word to the dictionary through the service. compute returns any exception instead of
 * throwing it, and prepare only logs that failure: it sets no status message, does not re-enable
 * the interface and calls no callback.
 */
package com.norvaza.oms.gui;

import com.norvaza.oms.gui.common.BackgroundTask;

class AddDictionaryWordTask extends BackgroundTask {

    final String word;

    final GUIController controller;

    AddDictionaryWordTask(GUIController controller, String word) {
        super();
        this.controller = controller;
        this.word = word;
    }

    @Override
    public Object compute() {
        try {
            controller.omsService.addDictionaryWord(word);
            // Success returns null, so prepare finds nothing to act on.
            return null;
        } catch (Exception exception) {
            return exception;
        }
    }

    @Override
    public void prepare() {
        Object result = getResult();
        if (result instanceof Exception)
            controller.log.error("Unable to add word to dictionary", (Exception)result);
    }
}
