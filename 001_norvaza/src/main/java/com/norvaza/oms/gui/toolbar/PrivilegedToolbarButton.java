/*
 * A toolbar button whose enabled state joins the current user's privileges, the selected client's
 * status and quick-add flag, and an offline rule. updateEnabled sets the inherited
 * privilegesGranted and enabled flags, then calls setEnabled with both plus the offline check. The
 * model-taking constructors register the button on a MainWindowActions model before the first
 * updateEnabled, and propertyChange reruns it on user or client changes. Hover colours follow the
 * selected look and are copied to an optional notification panel.
 */
package com.norvaza.oms.gui.toolbar;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PrivilegedToolbarButton extends PrivilegeButton
        implements PropertyChangeListener
{

    /**
     * Sets only the look and hover listener, and never calls updateEnabled, so this constructor
     * computes no enabled state.
     */
    public PrivilegedToolbarButton()
    {
        super(OMSClient.getCurrentUser());
        selected = true;
        anyPrivilegeOverride = false;
        setContentAreaFilled(true);
        setBorderPainted(false);
        setFocusPainted(false);
        // Quick-add clients are refused by default. With checkStatus on, a quick-add client leaves
        // the button disabled until setQuickAddAllowed(true) is followed by updateEnabled.
        setQuickAddAllowed(false);
        // toolbarUi is one static instance for all these buttons, so its selected flag is whatever
        // the last setSelectedAppearance call set.
        setUI(toolbarUi);
        setFont(GuiConstants.arialBoldHeadingFont);
        setForeground(GuiConstants.lightGrayB);
        setIconTextGap(12);
        setBackground(GuiConstants.darkGray58);
        addMouseListener(new ToolbarButtonMouseListener(this));
    }

    public PrivilegedToolbarButton(long[] privilegeIds, MainWindowActions mainwindowactions, boolean checkStatus)
    {
        this();
        setPrivilegeIds(privilegeIds);
        setEventModel(mainwindowactions);
        this.checkStatus = checkStatus;
        updateEnabled();
    }

    public PrivilegedToolbarButton(MainWindowActions mainwindowactions, boolean checkStatus, boolean requireAllPrivileges, boolean restrictedWhenOffline)
    {
        this();
        setEventModel(mainwindowactions);
        this.checkStatus = checkStatus;
        this.requireAllPrivileges = requireAllPrivileges;
        this.restrictedWhenOffline = restrictedWhenOffline;
        updateEnabled();
    }

    @Override
    public void updateEnabled()
    {
        if (OMSClient.getCurrentUser() != null)
        {
            // The conditional operator binds looser than ||, so anyPrivilegeOverride only counts
            // in the any-privilege branch. With requireAllPrivileges true and a missing privilege,
            // the override still leaves this false.
            super.privilegesGranted = requireAllPrivileges ? OMSClient.getCurrentUser().hasPrivileges(super.privileges) : OMSClient.getCurrentUser().hasAnyPrivilege(super.privileges) || anyPrivilegeOverride;
            if (checkStatus)
            {
                // Needs a selected client whose status is 1; with no selected client, enabled is
                // false.
                super.enabled = eventModel.getSelectedClient() != null && eventModel.getSelectedClient().getStatus().intValue() == 1;
                if (super.enabled)
                {
                    // Reduces to quickAddAllowed || !isQuickAdd(). A quick-add client with
                    // quickAddAllowed false gives false, and any other case gives true.
                    super.enabled = quickAddAllowed || !quickAddAllowed && !eventModel.getSelectedClient().isQuickAdd();
                }
            }
            else
            {
                super.enabled = true;
            }
        }
        else
        {
            super.privilegesGranted = false;
            super.enabled = false;
        }
        // Example: with privileges granted and client status met, but not the full version and
        // restrictedWhenOffline true, the button stays disabled.
        setEnabled(super.privilegesGranted && super.enabled && (OMSClient.isFullVersion() || !restrictedWhenOffline));
    }

    protected void applyHoverColors(MouseEvent mouseevent)
    {
        setBackground(selected ? GuiConstants.darkGray29 : GuiConstants.lightGrayA);
        if (notificationPanel != null)
        {
            notificationPanel.setBackground(selected ? GuiConstants.darkGray29 : GuiConstants.lightGrayA);
            notificationPanel.onMouseEnter(mouseevent);
        }
    }

    protected void clearHoverColors(MouseEvent mouseevent)
    {
        setBackground(selected ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        if (notificationPanel != null)
        {
            notificationPanel.setBackground(selected ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
            notificationPanel.onMouseExit(mouseevent);
        }
    }

    public void setEventModel(MainWindowActions mainwindowactions)
    {
        eventModel = mainwindowactions;
        if (mainwindowactions != null)
        {
            mainwindowactions.addListener((PropertyChangeListener) this);
        }
    }

    public void setSelectedAppearance(boolean selected)
    {
        this.selected = selected;
        setBackground(selected ? GuiConstants.darkGray58 : GuiConstants.panelBlue);
        setForeground(selected ? GuiConstants.lightGrayB : GuiConstants.blackA);
        // Sets the shared UI's flag and reinstalls it so the pressed colour follows; this affects
        // every button sharing toolbarUi.
        toolbarUi.setSelected(selected);
        setUI(toolbarUi);
        repaint();
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertychangeevent)
    {
        if (propertychangeevent.getPropertyName().equals("loggedOnUser"))
        {
            updateEnabled();
        }
        else
        if (propertychangeevent.getPropertyName().equals("selectedClientInfo") && checkStatus)
        {
            // Client changes matter only when checkStatus is on, since only then does
            // updateEnabled read the client.
            updateEnabled();
        }
    }

    public boolean isCheckStatus()
    {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus)
    {
        // Takes effect at the next updateEnabled. This setter does not call it, and neither does
        // setQuickAddAllowed.
        this.checkStatus = checkStatus;
    }

    public boolean isQuickAddAllowed()
    {
        return quickAddAllowed;
    }

    public void setQuickAddAllowed(boolean quickAddAllowed)
    {
        this.quickAddAllowed = quickAddAllowed;
    }

    public void setNotificationPanel(NotificationToolbarButtonPanel notificationtoolbarbuttonpanel)
    {
        notificationPanel = notificationtoolbarbuttonpanel;
    }

    public void setAnyPrivilegeOverride(boolean anyPrivilegeOverride)
    {
        this.anyPrivilegeOverride = anyPrivilegeOverride;
    }

    protected static final ToolbarButtonUI toolbarUi = new ToolbarButtonUI();
    private boolean selected;
    private MainWindowActions eventModel;
    private boolean checkStatus;
    private boolean quickAddAllowed;
    private boolean requireAllPrivileges;
    private boolean restrictedWhenOffline;
    private boolean anyPrivilegeOverride;
    private NotificationToolbarButtonPanel notificationPanel;

}
