package com.norvaza.oms.gui.admin.template;

/**
 * Runnable for ensuring a combo box open popup actually becomes visible.
 * 
 *
 */
class PopupShowRunnable implements Runnable {
    final DocumentTemplateDialog panel;

    PopupShowRunnable(DocumentTemplateDialog panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        // When this runs, the combo may already be hidden. The popup is opened only if it is still
        // visible.
        if (this.panel.manufacturerCombo.isVisible()) {
            this.panel.manufacturerCombo.setPopupVisible(true);
        }
    }
}
