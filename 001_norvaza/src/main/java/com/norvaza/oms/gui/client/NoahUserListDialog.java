/*
 * Dialog showing an information banner above a NoahUserListPanel, which gets the controller and
 * this dialog as its callback. When the panel reports success, the dialog closes and then passes
 * the result to the listener given at construction, if there is one. On an error the dialog does
 * nothing and stays open.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.user.NoahUserListPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.awt.Frame;
import java.awt.event.WindowEvent;

import net.miginfocom.swing.MigLayout;

public class NoahUserListDialog
    extends OMSDialog
    implements ResultCallback
{
    private ResultCallback listener;
    private MainWindowActions controller;

    protected HtmlBannerPanel banner;
    protected NoahUserListPanel userListPanel;

    public NoahUserListDialog(
        Frame parent,
        boolean modal, String title, MainWindowActions controller, ResultCallback listener)
    {
        super(parent, modal);

        this.listener = listener;
        this.controller = controller;

        this.setTitle(title);

        // MigLayout is built in code
        this.buildLayout();
    }

    private void buildLayout()
    {
        // No outer insets and no gap between the banner row and the panel row; the banner sets its
        // own 15-pixel gaps.
        this.setLayout(new MigLayout("fill, insets 0 0 0 0", "[fill, grow]", "[grow]0[]"));
        // The guide link placeholder is filled from the resource string of the same key, as in the
        // defaults dialog banner.
        this.banner = new HtmlBannerPanel(null,
                                          guiLabels.getString("NOAH_USER_LIST_BANNER_PANEL").replace(
                                              "USER_GUIDE_URL_NOAH_IMPORT_SETTINGS",
                                              guiLabels.getString("USER_GUIDE_URL_NOAH_IMPORT_SETTINGS")),
                                          OMSClient.loadIcon("BANNER_INFORMATION_ICON"), 7,
                                          GuiConstants.titledPaddedBorder,
                                          GuiConstants.whiteH);
        this.add(this.banner, "gap 15 15 15 0, growx, span, wrap");

        this.userListPanel = new NoahUserListPanel(this.controller, this);
        this.add(this.userListPanel, "growx, span");

        pack();
    }

    public void close(WindowEvent event)
    {
        // The parent is re-enabled and refocused before this dialog is hidden and disposed.
        this.parent.setEnabled(true);
        this.parent.requestFocus();

        this.setVisible(false);
        this.dispose();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleError()
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleSuccess(Object result)
    {
        this.close(null);
        // The listener may be null; the dialog is already closed before the result is passed on.
        if (this.listener != null)
        {
            this.listener.handleSuccess(result);
        }
    }
}
