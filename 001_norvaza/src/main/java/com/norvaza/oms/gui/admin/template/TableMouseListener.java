/*
 * Routes clicks, presses and releases on the table to the dialog's handleMouse, since Swing may
 * flag a popup trigger on either press or release; single and double clicks start adding or
 * editing.
 */
package com.norvaza.oms.gui.admin.template;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class  TableMouseListener extends MouseAdapter {

    @Override
    public void mouseClicked(MouseEvent evt) {
        dialog.handleMouse(evt);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        dialog.handleMouse(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        dialog.handleMouse(evt);
    }
    final TemplateTranslationsDialog dialog;
    
    TableMouseListener( TemplateTranslationsDialog dialog ) {
        this.dialog = dialog;
    }
    
}
