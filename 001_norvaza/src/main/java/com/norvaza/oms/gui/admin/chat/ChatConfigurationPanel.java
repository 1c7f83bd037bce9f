/*
 * Shows whether chat is enabled for the clinic, with a banner and a single button that requests
 * the opposite state. The starting state comes from the cached global settings, and the backend is
 * asked for the current value as soon as the panel is built. A load and a save both report back
 * through handleSuccess: a Map holding chatEnabled updates the flag, banner, button text, cached
 * settings and the client's chat notification, while any non-Map result causes another load. The
 * flag changes only when such a result arrives, not when the button is clicked.
 */
package com.norvaza.oms.gui.admin.chat;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

/**
 * Displays settings for configuring chat parameters for the clinic.
 * 
 */
public class ChatConfigurationPanel extends ResultPanel
{

    /**
     * Chat state as last confirmed; it seeds the UI and decides what toggleChat requests.
     */
    protected boolean chatEnabled;
    protected boolean loading;
    protected GlobalSettings settings;
    protected MainWindowActions client;
    protected ResourceBundle messages;

    protected HtmlBannerPanel banner;
    protected JButton toggleButton;
    protected JPanel chatPanel;
    protected JRadioButton enabledRadio;
    protected JRadioButton disabledRadio;

    /**
     * Constructs the chat configuration panel.
     * 
     * @param clientIn
     *            The main OMS client interface.
     */
    public ChatConfigurationPanel( final MainWindowActions clientIn )
    {
        super( new MigLayout( "insets 10, fill" ) );
        client = clientIn;
        messages = OMSClient.loadLabels();
        settings = OMSClient.getGlobalSettings();
        // Must be set before buildUi, which picks the banner and button texts from it;
        // fetchSettings then refreshes it from the backend.
        chatEnabled = settings.isChatEnabled();
        buildUi();
        fetchSettings();
    }

    private void buildUi()
    {
        chatPanel = new JPanel( new MigLayout( "insets panel, fillx, aligny top" ) );
        chatPanel.setBorder( new TitledBorder( messages.getString( "CHAT_PANEL_TITLE" ) ) );
        // Texts are chosen from chatEnabled here, and handleSuccess redoes both whenever a result
        // carries the flag.
        banner = new HtmlBannerPanel(
                null,
                messages.getString( chatEnabled ? "CHAT_ENABLED_BANNER_PANEL"
                        : "CHAT_DISABLED_BANNER_PANEL" ).replace(
                        "USER_GUIDE_URL_CHAT", messages.getString( "USER_GUIDE_URL_CHAT" ) ),
                OMSClient.loadIcon( "BANNER_INFORMATION_ICON" ),
                7,
                GuiConstants.titledPaddedBorder,
                GuiConstants.whiteH );
        chatPanel.add( banner, "growx, wrap" );

        toggleButton = new JButton();
        toggleButton.setText( messages.getString( chatEnabled ? "DISABLE_CHAT_LABEL"
                : "ENABLE_CHAT_LABEL" ) );
        toggleButton.setIcon( OMSClient.loadIcon( "BUTTON_CHAT_SETTINGS_ICON" ) );
        toggleButton.setEnabled( true );
        toggleButton.addActionListener( new ToggleChatListener( this ) );
        chatPanel.add( toggleButton, "gapleft push, gapright push, wrap" );

        add( chatPanel, "grow" );
    }

    /**
     * Toggle the chat settings.
     * 
     * @param evt
     *            The action event being handled.
     */
    final void toggleChat( final ActionEvent evt )
    {
        Map settingsMap = new HashMap();
        // Requests the inverse of the current state as a string: with chatEnabled true, "false" is
        // sent. The flag itself changes only in handleSuccess.
        settingsMap.put( "chatEnabled", Boolean.toString( !chatEnabled ) );
        // The panel is the callback, so the save outcome arrives in handleSuccess.
        client.saveSettings( "clinic:", null, settingsMap, false, this );
    }

    /**
     * Fetches clinic-wide settings from the backend.
     */
    private void fetchSettings()
    {
        client.loadSettings( "clinic:", ( String ) null, ( ResultCallback ) this );
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.norvaza.oms.gui.common.ResultCallback#handleSuccess(java.lang.Object)
     */
    @Override
    public void handleSuccess( final Object data )
    {
        if ( data instanceof Map )
        {
            Map settingsMap = ( Map ) data;
            // A Map without the chatEnabled key changes nothing.
            if ( settingsMap.containsKey( "chatEnabled" ) )
            {
                // Boolean.valueOf yields true only for "true" in any letter case, so any other
                // value is read as disabled.
                chatEnabled = Boolean.valueOf( settingsMap.get( "chatEnabled" ).toString() )
                        .booleanValue();
                banner.setSubtitle( messages.getString(
                        chatEnabled ? "CHAT_ENABLED_BANNER_PANEL"
                                : "CHAT_DISABLED_BANNER_PANEL" ).replace(
                        "USER_GUIDE_URL_CHAT", messages.getString( "USER_GUIDE_URL_CHAT" ) ) );
                toggleButton.setText( chatEnabled ? messages.getString( "DISABLE_CHAT_LABEL" )
                        : messages.getString( "ENABLE_CHAT_LABEL" ) );
                // Brings the shared cached settings and the rest of the client in line with the
                // confirmed state.
                settings.setChatEnabled( chatEnabled );
                client.notifyChatEnabled( chatEnabled );
            }
        } else
        {
            // any other result: reload the settings from the backend
            fetchSettings();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return messages.getString( "CHAT_PANEL_TITLE" );
    }

}
