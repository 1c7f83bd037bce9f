package com.norvaza.oms.gui.common;

import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.client.CreateClientPanel;
import com.norvaza.scheduling.client.ui.main.SchedulingMainPanel;
import com.jidesoft.swing.JideTabbedPane;

import java.awt.Component;
import java.lang.reflect.Method;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * Custom high-level implementation of a tabbed pane in which each tab can be closed.
 *
 */
public class ClosableTabbedPane extends JideTabbedPane
{
    public final static String CLOSE_ACTION = "close";

    /**
     * Kept up to date by SelectedIndexTracker. previousIndex is the tab selected before the
     * current one; removeTabAt returns to it.
     */
    public int selectedIndex = 0;

    public int previousIndex = 0;

    public
    ClosableTabbedPane()
    {
        super(SwingConstants.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);

        installListeners();
    }

    /**
     * Returns the index position of the tab title if found.
     *
     * @param title
     * @return The index position of the tab title
     */
    @Override
    public int indexOfTab(String title)
    {
        for (int i = 0; i < getTabCount(); i++)
        {
            // Titles are trimmed to drop the two spaces addTab appends. A null title matches a tab
            // whose trimmed title is empty.
            if (getTitleAt(i).trim().equals(title == null ? "" : title))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Returns the index position of the tab title based on the point (x, y) in the UI.
     *
     * @param x
     * @param y
     * @return The index position of the tab
     */
    public int tabAt(int x, int y)
    {
        return getUI().tabForCoordinate(this, x, y);
    }

    /**
     * Adds a new tab object to the tabbed pane.
     *
     * @param title
     * @param icon
     * @param component
     */
    @Override
    public void addTab(String title, Icon icon, Component component)
    {
        // Appends two spaces to non-null titles, which indexOfTab trims back off. The new tab
        // becomes the selected one.
        super.addTab(title != null ? title + "  " : title, icon, component);

        this.setSelectedComponent(component);

        // Scheduling main panels are never closable. A ResultPanel is closable only if it says so,
        // and any other component always is.
        this.setTabClosableAt(indexOfComponent(component), !(component instanceof SchedulingMainPanel) && (!(component instanceof ResultPanel) || ((ResultPanel) component).isCloseable()));
    }

    @Override
    public void insertTab(String s, Icon icon, Component component, String s2, int i)
    {
        super.insertTab(s, icon, component, s2, i);

        // Same closable rule as addTab, but the title is not padded and the tab is not selected.
        this.setTabClosableAt(indexOfComponent(component), !(component instanceof SchedulingMainPanel) && (!(component instanceof ResultPanel) || ((ResultPanel) component).isCloseable()));
    }

    /**
     * Overrides the parent implementation removing the tab object at the specified index position.
     *
     * @param index
     */
    @Override
    public void removeTabAt(int index)
    {
        Component comp = getComponentAt(index);

        if (comp instanceof CreateClientPanel)
        {
           ((CreateClientPanel) comp).setHidden(true);
        }

        // If previousIndex is out of range, the superclass decides the new selection.
        if (previousIndex >= getTabCount() || previousIndex < 0)
        {
            super.removeTabAt(index);
        } else
        {
            // Captured before removal because indices shift afterwards. For example, with previous
            // tab 3, removing tab 1 moves its component to 2.
            Component previousComp = getComponentAt(previousIndex);

            super.removeTabAt(index);

            int compIndex = indexOfComponent(previousComp);

            // -1 when the removed tab was itself the previous one; the superclass selection then
            // stands.
            if (compIndex >= 0)
            {
                setSelectedIndex(compIndex);
            }
        }

        Method m = null;

        try
        {
            (m = comp.getClass().getMethod("handleComponentRemoved")).invoke(comp);
        } catch (Exception ex)
        {
            OMSClient.logDebug(comp.getClass().getName() + " does not have a cleanup method");
        }
    }

    @Override
    public void remove(Component component)
    {
        // Runs the same cleanup hook as removeTabAt.
        super.remove(component);

        Method m = null;

        try
        {
            (m = component.getClass().getMethod("handleComponentRemoved")).invoke(component);
        } catch (Exception ex)
        {
            OMSClient.logDebug(component.getClass().getName() + " does not have a cleanup method");
        }
    }



    /**
     * Installs the additional listeners used by this tabbed pane.
     */
    private void installListeners()
    {
        addChangeListener(new SelectedIndexTracker(this));
    }
}
