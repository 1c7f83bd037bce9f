/*
 * Forwards toggle button clicks to ChatConfigurationPanel.toggleChat, which requests the opposite
 * of the panel's current chat setting. The panel reference is fixed at construction.
 */
package com.norvaza.oms.gui.admin.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleChatListener implements ActionListener
{

    final ChatConfigurationPanel panel;

    ToggleChatListener( final ChatConfigurationPanel panelIn )
    {
        panel = panelIn;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( final ActionEvent evt )
    {
        panel.toggleChat( evt );
    }

}
