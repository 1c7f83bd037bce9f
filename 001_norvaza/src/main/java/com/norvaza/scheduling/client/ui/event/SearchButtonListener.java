/*
 * Forwards a Search button press to the owning dialog's onSearch, which passes the form values to
 * the controller.
 */
package com.norvaza.scheduling.client.ui.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SearchButtonListener implements ActionListener {

    final SearchEventsDialog dialog;
    
    SearchButtonListener(SearchEventsDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent evt) {
        dialog.onSearch(evt);
    }
}
