/*
 * Marketing step of the client-creation tabs: a referrer panel and a grouping panel stacked above
 * back, save and cancel buttons. The constructor builds the UI, then registers this panel as a
 * property-change listener on both sub-panels. Any change from either one sets the tab holder's
 * marketingValid flag from the referrer panel's completeness alone and asks the holder to refresh
 * the marketing tab. The button actions are supplied by the caller through the add…Listener
 * methods. The referrer panel's class can be swapped through a general setting.
 */
package com.norvaza.oms.gui.client;

import com.norvaza.oms.common.client.Client;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.PrivilegeButton;
import com.norvaza.oms.gui.common.ResultPanel;

import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

import org.apache.commons.beanutils.ConstructorUtils;
import org.jdesktop.swingx.ScrollableSizeHint;

public class MarketingDetailsProcessPanel extends ResultPanel implements PropertyChangeListener {
    //controller
    protected MainWindowActions controller;
    //client
    protected Client client;
    //tabbed panel
    protected CreateClientTabbedPanel tabHolder;
    //referrer process panel
    protected ReferrerProcessPanel referrerPanel;
    //grouping process panel
    protected GroupingProcessPanel groupingPanel;
    //save button
    protected PrivilegeButton saveButton;
    //back button
    protected JButton backButton;
    //cancel button
    protected JButton cancelButton;
    //contains call to action buttons
    protected JPanel buttonPanel;

    /**
     * Constructor for creating a marketing profile process panel
     *
     * @param controller app controller
     * @param client     client being profiled
     * @param tabHolder  holds this panel in a tabbed pane
     */
    public MarketingDetailsProcessPanel(MainWindowActions controller, Client client, CreateClientTabbedPanel tabHolder) {
        // One filling column and one growing row hold the content panel.
        super(new MigLayout("fillx", "[fill]", "[fill,grow]"));
        this.controller = controller;
        this.client = client;
        this.tabHolder = tabHolder;
        // buildUi must run first, because it creates referrerPanel and groupingPanel, which the
        // following lines dereference.
        buildUi();
        this.referrerPanel.addPropertyChangeListener(this);

        //set up the grouping process panel
        this.groupingPanel.setContext(controller);
        // The grouping panel receives the controller and the client after it has been constructed
        // in buildUi.
        this.groupingPanel.setClient(client);
        this.groupingPanel.addPropertyChangeListener(this);
    }

    private void buildUi() {
        // The content column grows up to 800 wide, with a 52 gap above the first row. Referrer
        // panel, grouping panel and button row stack vertically.
        ResultPanel contentPanel = new ResultPanel(new MigLayout("flowy, align center", "[fill,grow,::800]", "52[][][][]"));
        contentPanel.setScrollableHeightHint(ScrollableSizeHint.NONE);

        this.referrerPanel = createReferrerPanel(controller);
        contentPanel.add(this.referrerPanel);

        this.groupingPanel = new GroupingProcessPanel(client, false);
        contentPanel.add(groupingPanel);

        // The outer columns take half the width each, so the middle button stays centred with its
        // neighbours pushed against it.
        this.buttonPanel = new JPanel(new MigLayout("fill", "0[50%, right][][50%, left]0"));

        this.backButton = new JButton();
        this.backButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_BACK_ICON"))));
        this.backButton.setText(labels.getString("BACK_BUTTON"));
        this.buttonPanel.add(this.backButton);

        this.saveButton = new PrivilegeButton(OMSClient.getCurrentUser());
        this.saveButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_SAVE_ICON"))));
        this.saveButton.setText(labels.getString("CREATE_CLIENT_BUTTON"));
        // Save starts disabled, and nothing in this class enables it.
        this.saveButton.setEnabled(false);
        this.buttonPanel.add(this.saveButton);

        this.cancelButton = new JButton();
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource(labels.getString("BUTTON_CANCEL_ICON"))));
        this.cancelButton.setText(labels.getString("CANCEL_BUTTON"));
        this.buttonPanel.add(this.cancelButton);
        contentPanel.add(this.buttonPanel);

        add(contentPanel);
    }

    /**
     * The class name comes from the REFERRER_PROCESS_PANEL_CLASS general setting and defaults to
     * ReferrerProcessPanel. It needs a public constructor taking exactly one MainWindowActions and
     * must be a ReferrerProcessPanel. On any exception the error is logged and a default
     * ReferrerProcessPanel is returned.
     */
    private ReferrerProcessPanel createReferrerPanel(MainWindowActions controller) {
        ReferrerProcessPanel panel = null;
        try {
            Object[] arguments = {controller};
            Class[] parameterTypes = {MainWindowActions.class};

            // invokeExactConstructor needs parameter types that match exactly. A configured class
            // that is not a ReferrerProcessPanel fails at the cast, which the catch below also
            // handles.
            panel = (ReferrerProcessPanel) ConstructorUtils.invokeExactConstructor(
                Class.forName(OMSClient.getGeneralSetting("REFERRER_PROCESS_PANEL_CLASS",
                    "com.norvaza.oms.gui.client.ReferrerProcessPanel")), arguments, parameterTypes);
        } catch (Exception e) {
            OMSClient.logErrorWithCause("Unable to instantiate ReferrerProcessPanel", e);
            panel = new ReferrerProcessPanel(controller);
        }
        return panel;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from the grouping panel also land here, but validity depends only on the referrer
        // panel.
        tabHolder.marketingValid = this.referrerPanel.isComplete();
        tabHolder.updateMarketingTab();
    }

    public void addSaveListener(ActionListener listener) {
        // The listener is added on top of any already registered; duplicates are not checked.
        saveButton.addActionListener(listener);
    }

    public void addBackListener(ActionListener listener) {
        backButton.addActionListener(listener);
    }

    public void addCancelListener(ActionListener listener) {
        cancelButton.addActionListener(listener);
    }
}
