/*
 * Shows the QuickBooks synchronization options as two check boxes plus a Refresh button, and keeps
 * them in step with settings held by the GUI controller. Settings are requested on construction,
 * on every componentShown event and on each Refresh click. The controller reports back through
 * handleSuccess, which copies the map's two flags into the boxes. Toggling either box sends the
 * whole stored map back through saveQuickBooksSettings, with both flags rewritten as "true" or
 * "false" strings.
 */
package com.norvaza.oms.gui.accounting.batch.quickbooks;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.ResultPanel;
import com.norvaza.oms.gui.MainWindowActions;

import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

public class QuickBooksAccountingSyncConfigurationPanel extends ResultPanel
{
    static final Logger LOG = Logger.getLogger(QuickBooksAccountingSyncConfigurationPanel.class);

    /**
     * One icon instance is shared by both information labels placed beside the check boxes.
     */
    protected static final ImageIcon informationIcon =  OMSClient.loadIcon("INFORMATION_ICON");
    private ResourceBundle bundle = OMSClient.loadLabels();
    protected GlobalSettings settings = OMSClient.getGlobalSettings();

    //Reference to the MainWindowActions
    private MainWindowActions syncController = OMSClient.getGuiController();

    //References to the GUI components
    private JPanel optionsPanel;
    private JCheckBox synchronizeAllCustomersBox;
    /**
     * Package-private so RedactPhiListener can read its state for its log line.
     */
    JCheckBox redactPhiBox;
    private JPanel refreshPanel;
    private JButton refreshButton;

    /**
     * Map last returned by loadQuickBooksSettings. saveSettings writes into it, and creates an
     * empty one when no load has succeeded yet.
     */
    private Map<Object, Object> settingsMap;
    
    public QuickBooksAccountingSyncConfigurationPanel()
    {
        //Create Layout	
        super(new MigLayout("fillx, insets dialog"));
        // Components are built before the first load so that handleSuccess has check boxes to set.
        initComponents();
        loadSettings();
    }

    public void initComponents()
    {
        optionsPanel = new JPanel(new MigLayout("insets panel", "[][]", "[]"));
        optionsPanel.setBorder(new TitledBorder(bundle.getString("QUICKBOOKS_SYNCHRONIZATION_PANEL_TITLE")));
        synchronizeAllCustomersBox = new JCheckBox(bundle.getString("SYNCHRONIZE_ALL_CUSTOMERS_LABEL"));
        synchronizeAllCustomersBox.setFont(GuiConstants.plainFont);
        synchronizeAllCustomersBox.addActionListener(new SaveSettingsListener(this));
        optionsPanel.add(synchronizeAllCustomersBox);

        //Add a Label to show next to the check box
        LinkLabel popupInfoLabel = new LinkLabel(informationIcon,
                                                 new HtmlToolTip(bundle.getString("SYNCHRONIZE_ALL_CUSTOMERS_TOOL_TIP_LABEL")
                                                                       .replace("USER_GUIDE_URL_QUICKBOOKS",bundle.getString("USER_GUIDE_URL_QUICKBOOKS"))),
                                                 GuiConstants.handCursor,
                                                 bundle.getString("USER_GUIDE_URL_QUICKBOOKS"));
        // The tool tip text has its USER_GUIDE_URL_QUICKBOOKS placeholder replaced with the
        // bundle's value for that same key, and that value is also the label's link target. "wrap"
        // ends the first row.
        optionsPanel.add(popupInfoLabel, "wrap");

        //redact protected health information
        redactPhiBox = new JCheckBox(bundle.getString("REDACT_PHI_LABEL"));
        redactPhiBox.setFont(GuiConstants.plainFont);
        redactPhiBox.addActionListener(new RedactPhiListener(this));
        // The redact box and its listener are always created and its value is always saved, but
        // the box is placed on screen only when isQBO reports true.
        if(settings.isQBO())
        {
            optionsPanel.add(redactPhiBox);
            LinkLabel redactPhiInfoLabel = new LinkLabel(informationIcon,
                                                         new HtmlToolTip(bundle.getString("REDACT_PHI_TOOL_TIP_LABEL")
                                                                               .replace("USER_GUIDE_URL_QUICKBOOKS",bundle.getString("USER_GUIDE_URL_QUICKBOOKS"))),
                                                         GuiConstants.handCursor,
                                                         bundle.getString("USER_GUIDE_URL_QUICKBOOKS"));
            optionsPanel.add(redactPhiInfoLabel);
        }

        //refresh button
        refreshPanel = new JPanel(new MigLayout("center, insets panel"));
        refreshButton = new JButton(bundle.getString("REFRESH_BUTTON"), OMSClient.loadIcon("BUTTON_REFRESH_ICON"));
        refreshButton.addActionListener(new RefreshListener(this));
        refreshPanel.add(refreshButton);
        
        //put together the options panel
        add(optionsPanel, "grow, pushy, wrap");
        // The options panel takes the spare vertical space (pushy), leaving the Refresh row at its
        // own height below it.
        add(refreshPanel, "grow");
        // Reloading on every show means values saved elsewhere appear whenever the panel comes
        // back into view.
        addComponentListener(new ComponentShownListener(this));
    }
    /**
     * Saves the synchronize all customers and redact PHI check box setting.
     */
    final void saveSettings()
    {
        // Without a loaded map only the two flags are saved. After a load, any other keys from the
        // controller's map are sent back unchanged.
        if (settingsMap == null)
        {
            settingsMap = new HashMap<Object, Object>();
        }
        settingsMap.put("synchronizeAllCustomers", synchronizeAllCustomersBox.isSelected() ? Boolean.toString(true) : Boolean.toString(false));
        settingsMap.put("redactPHI", redactPhiBox.isSelected() ? Boolean.toString(true) : Boolean.toString(false));

        //Use the guiController reference ot call the GuiController
        syncController.saveQuickBooksSettings(settingsMap,this);
    }

    /**
     * Loads the settings through the GUI controller.
     */
    final void loadSettings()
    {
        //Use the guiController reference ot call the GuiController
        syncController.showSettingsPage(this);
    }

    final void onComponentShown(ComponentEvent evt)
    {
        loadSettings();
    }

    public String toString()
    {
        return bundle.getString("QUICKBOOKS_SYNCHRONIZATION_PANEL_TITLE");
    }

    //Handles the loaded settings.
    public void handleSuccess(Object result)
    {
        // Results that are not a Map, null included, leave the boxes and the stored map untouched.
        if(result instanceof Map)
        {
            settingsMap = (Map) result;
            boolean synchronizeAllCustomers = false;
            boolean redactPHI = false;
            if (settingsMap.containsKey("synchronizeAllCustomers"))
            {
                // Boolean.valueOf gives true only for the text "true" in any letter case, so a
                // stored "1" or "yes" reads as unchecked. A missing key also leaves the box
                // unchecked.
                synchronizeAllCustomers = Boolean.valueOf(settingsMap.get("synchronizeAllCustomers").toString());
            }
            if (settingsMap.containsKey("redactPHI"))
            {
                redactPHI = Boolean.valueOf(settingsMap.get("redactPHI").toString());
            }
            // setSelected fires no ActionEvent, so applying loaded values does not set off the
            // save listeners and cause another save.
            synchronizeAllCustomersBox.setSelected(synchronizeAllCustomers);
            redactPhiBox.setSelected(redactPHI);
        }

    }
}
