package com.norvaza.oms.gui;

/**
 * Runnable that asynchronously triggers a refresh on the controller.
 */
class RefreshRunnable implements Runnable {
    final GUIController controller;

    /**
     * Creates a new <code>RefreshRunnable</code>.
     *
     * @param controller
     *          The controller that created this runnable.
     */
    RefreshRunnable(GUIController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Both refresh flags are always true. This runnable offers no other options.
        controller.refresh(true, true);
    }

}
