/*
 * Creates, edits or copies a marketing campaign in a Swing dialog. The constructor picks the mode
 * from its arguments. A null campaign means create, a campaign with campaignCopy false means edit,
 * and campaignCopy true means a new campaign built from an existing one. Each insertion into or
 * removal from the name text runs updateOkButtonState through CampaignDescriptionListener. OK runs
 * onOkAction through CampaignOkActionListener, which disables the button, builds the campaign in
 * saveCampaign, passes it to campaignController.saveItem with listPanel, and closes the dialog. As
 * the ResultCallback, the dialog stores targeting criteria loaded for a copy in handleSuccess, and
 * handleError re-enables OK.
 */
package com.norvaza.oms.gui.admin.marketing;

import com.norvaza.oms.common.marketing.CompositeQuery;
import com.norvaza.oms.common.marketing.MarketingCampaign;
import com.norvaza.oms.common.marketing.Query;
import com.norvaza.oms.common.marketing.QueryAttribute;
import com.norvaza.oms.common.marketing.QueryAttributeTemplate;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.admin.common.GenericListItemEditingPanel;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.InputValidatingFilter;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSDialog;
import com.norvaza.oms.gui.common.ResultCallback;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.text.AbstractDocument;

import net.miginfocom.swing.MigLayout;

/**
 * OMS Marketing Campaign Edit Dialog
 *
 */
public class CampaignEditDialog extends OMSDialog implements ResultCallback {
    
    /**
     * True when a new campaign is built from an existing one. This mode requires campaign to be
     * non-null, and it changes both the OK rule and the save path.
     */
    protected boolean campaignCopy;
    
    protected GenericListItemEditingPanel listPanel;
    /**
     * The campaign being edited or copied. Null means a brand-new campaign, and only then does
     * initComponents build the communication method panel.
     */
    protected MarketingCampaign campaign;
    protected MainWindowActions campaignController;
    protected JButton okButton;
    protected JButton cancelButton;
    protected JFormattedTextField nameField;
    protected JLabel nameLabel;
    protected JCheckBox commercialCheckBox;
    protected LinkLabel infoNotice;
    /**
     * This panel and the four radio buttons are created only when campaign is null, and they stay
     * null otherwise. saveCampaign reads the buttons only in its null-campaign branch.
     */
    protected JPanel communicationPanel;
    protected JRadioButton printAndEmailButton;
    protected JRadioButton printOnlyButton;
    protected JRadioButton emailOnlyButton;
    protected JRadioButton noneButton;
    
    /**
     * Creates a new instance of CampaignEditDialog
     *
     * @param parent
     * @param modal
     *                 dialog shown as modal
     * @param campaignController
     * @param listPanel
     * @param campaign
     * @param campaignCopy
     *                 whether a copy of the given campaign is created
     */
    public CampaignEditDialog(Frame parent, boolean modal, MainWindowActions campaignController, GenericListItemEditingPanel listPanel, MarketingCampaign campaign, boolean campaignCopy) {
        super(parent, modal);
        this.campaignController = campaignController;
        this.listPanel = listPanel;
        this.campaign = campaign;
        this.campaignCopy = campaignCopy;
        // Must run before the title, button text and name are set, because it creates okButton and
        // nameField. It also reads campaign to preset the commercial box.
        initComponents();
        if (campaign != null && !campaignCopy) {
            setTitle(guiLabels.getString("EDIT_MARKETING_CAMPAIGN_DIALOG_TITLE"));
            okButton.setText(guiLabels.getString("UPDATE_BUTTON"));
            // The name is filled before the document listener is attached below, so this fill does
            // not fire updateOkButtonState. The explicit call further down covers it.
            nameField.setText(campaign.getDescription());
        } else {
            setTitle(guiLabels.getString("CREATE_MARKETING_CAMPAIGN_DIALOG_TITLE"));
            okButton.setText(guiLabels.getString("CREATE_BUTTON"));
            if (campaignCopy) {
                nameField.setText(campaign.getDescription());
            }
        }
        CampaignDescriptionListener cdl = new CampaignDescriptionListener(this);
        nameField.getDocument().addDocumentListener(cdl);
        nameField.requestFocusInWindow();
        getRootPane().setDefaultButton(okButton);
        // Sets the starting state. When editing a named campaign, OK is enabled. When copying, OK
        // stays disabled because the name still equals the source description.
        updateOkButtonState();
        // A copy needs the source's targeting criteria. If they are not loaded yet, the controller
        // is asked to load them by item id. The result reaches handleSuccess, which stores them on
        // campaign so the copy branch of saveCampaign can pass them on.
        if (campaignCopy && campaign.getTargetingCriteria() == null) {
            campaignController.loadTargetingCriteria(campaign.getItemId(), this);
        }
    }
    
    private void initComponents() {
        setLayout(new MigLayout("fill, insets dialog", "[fill, grow]", "[grow]unrel[nogrid]unrel[]"));
        
        nameLabel = new javax.swing.JLabel();
        nameLabel.setFont(GuiConstants.boldFont);
        nameLabel.setText(guiLabels.getString("CAMPAIGN_NAME_LABEL"));
        add(nameLabel, "split");
        // The DocumentFilter intercepts each edit before the document changes. Text the document
        // listener sees has therefore already passed the InputValidatingFilter.
        nameField = new javax.swing.JFormattedTextField();
        ((AbstractDocument) nameField.getDocument()).setDocumentFilter(
                new InputValidatingFilter(
                40, guiLabels.getString("CLIENT_GROUP_NAME_VALID_CHARS"), false));
        add(nameField, "growx, wrap");
        
        commercialCheckBox = new javax.swing.JCheckBox(guiLabels.getString("IS_COMMERCIAL_MESSAGE_LABEL"));
        commercialCheckBox.setFont(GuiConstants.plainFont);
        // A new campaign starts unchecked. Edits and copies start from the stored commercial flag.
        commercialCheckBox.setSelected(campaign != null && campaign.isCommercial());
        // The tooltip text is chosen by whether opt-in is required for commercial messages. Its
        // USER_GUIDE_URL_DO_NOT_MAIL token is replaced with the manual page label, and the same
        // label is also given to the LinkLabel.
        infoNotice = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"), new HtmlToolTip(guiLabels.getString((OMSClient.isCommercialMessageOptInRequired() ? "IS_COMMERCIAL_MESSAGE_OPT_IN_INFORMATION_LABEL" : "IS_COMMERCIAL_MESSAGE_OPT_OUT_INFORMATION_LABEL")).replace("USER_GUIDE_URL_DO_NOT_MAIL", guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_MANUAL_MARKETING_CAMPAIGN_DETAILS"))), GuiConstants.handCursor, guiLabels.getString("USER_GUIDE_URL_DO_NOT_MAIL_MANUAL_MARKETING_CAMPAIGN_DETAILS"));
        add(commercialCheckBox, "split");
        add(infoNotice, "wrap");
        
        // Only a new campaign offers a communication method, because saveCampaign turns that
        // choice into targeting criteria. Edits and copies keep the criteria the campaign already
        // has.
        if (campaign == null) {
            communicationPanel = new JPanel(new MigLayout("insets panel, nogrid"));
            communicationPanel.setBorder(BorderFactory.createTitledBorder(guiLabels.getString("COMMUNICATION_METHOD_LABEL")));
            // The ButtonGroup makes the four choices exclusive, and print-and-email is
            // preselected. Exactly one button is therefore always selected, which saveCampaign
            // relies on.
            ButtonGroup bg = new ButtonGroup();
            printAndEmailButton = new JRadioButton(guiLabels.getString("PRINT_AND_EMAIL_LABEL"), true);
            printOnlyButton = new JRadioButton(guiLabels.getString("PRINT_ONLY_LABEL"));
            emailOnlyButton = new JRadioButton(guiLabels.getString("EMAIL_ONLY_LABEL"));
            noneButton = new JRadioButton(guiLabels.getString("NONE_LABEL"));
            printAndEmailButton.setFont(GuiConstants.plainFont);
            printOnlyButton.setFont(GuiConstants.plainFont);
            emailOnlyButton.setFont(GuiConstants.plainFont);
            noneButton.setFont(GuiConstants.plainFont);
            bg.add(printAndEmailButton);
            bg.add(printOnlyButton);
            bg.add(emailOnlyButton);
            bg.add(noneButton);
            // This information icon only shows a tooltip; it gets no cursor and no link.
            LinkLabel none = new LinkLabel(OMSClient.loadIcon("INFORMATION_ICON"), new HtmlToolTip(guiLabels.getString("COMMUNICATION_METHOD_NONE_TOOL_TIP_LABEL")), null, null);
            // hidemode 3 lets a hidden component take up no layout space.
            communicationPanel.add(printAndEmailButton, "hidemode 3");
            communicationPanel.add(printOnlyButton, "newline, hidemode 3");
            communicationPanel.add(emailOnlyButton, "newline, hidemode 3");
            communicationPanel.add(noneButton, "newline, hidemode 3");
            communicationPanel.add(none);
            add(communicationPanel, "growx, wrap, hidemode 3");
        }
        
        okButton = new JButton();
        okButton.setIcon(OMSClient.loadIcon("BUTTON_SAVE_ICON"));
        okButton.setText(guiLabels.getString("OK_BUTTON"));
        // Starts disabled; the constructor's call to updateOkButtonState sets the real state.
        okButton.setEnabled(false);
        okButton.addActionListener(new CampaignOkActionListener(this));
        
        cancelButton = new JButton();
        cancelButton.setIcon(OMSClient.loadIcon("BUTTON_CANCEL_ICON"));
        cancelButton.setText(guiLabels.getString("CANCEL_BUTTON"));
        cancelButton.addActionListener(new CampaignCancelActionListener(this));
        
        add(okButton, "split, gapleft push, gapright unrel");
        add(cancelButton, "gapright push");
        
        setMinimumSize(new Dimension(450, 150));
        setResizable(false);
        pack();
    } // private void initComponents()
    
    public void updateOkButtonState() {
        // Example when copying a campaign named "Spring": OK is disabled for "Spring" and for an
        // empty name, and enabled for "Spring 2". In the other modes any non-empty name enables
        // OK, including an unchanged name while editing.
        okButton.setEnabled(campaignCopy ? nameField.getText().length() > 0 && !nameField.getText().equals(campaign.getDescription()) : nameField.getText().length() > 0);
    }
    
    protected void onOkAction(ActionEvent evt) {
        // Disabling the button first keeps a second press from starting another save.
        okButton.setEnabled(false);
        saveCampaign((MarketingCampaign) null);
        // The dialog closes right after the save is handed to the controller; it does not wait for
        // the result.
        closeDialog((WindowEvent) null);
    }
    
    /**
     * Saves the campaign edited in this dialog. The argument is not used; the
     * dialog's own campaign and field values are saved.
     *
     * @param ignored
     *                 not used
     */
    protected void saveCampaign(MarketingCampaign ignored) {
        // Three paths: copy an existing campaign, edit an existing campaign, or create a new one
        // when campaign is null.
        if (campaign != null) {
            if (campaignCopy) {
                // The copy gets the same 0L, 0L and false arguments as the create branch, the
                // source's targeting criteria, and the current user's branch and user ids.
                MarketingCampaign newCampaign = new MarketingCampaign(0L, nameField.getText(), 0L, false, campaign.getTargetingCriteria(), OMSClient.getCurrentUser().getBranchId(), OMSClient.getCurrentUser().getUserId(), commercialCheckBox.isSelected());
                campaignController.saveItem(newCampaign, listPanel, listPanel.getItemModel().fetchItems());
            } else {
                try {
                    // The new name and commercial flag are set on the object returned by
                    // cloneListItem, not on campaign itself.
                    MarketingCampaign newCampaign = (MarketingCampaign) campaign.cloneListItem();
                    newCampaign.setDescription(nameField.getText());
                    newCampaign.setCommercial(commercialCheckBox.isSelected());
                    campaignController.saveItem(newCampaign, listPanel, listPanel.getItemModel().fetchItems());
                } catch (CloneNotSupportedException ex) {
                }
            }
        } else {
            MarketingCampaign newCampaign = new MarketingCampaign(0L, nameField.getText(), 0L, false, null, OMSClient.getCurrentUser().getBranchId(), OMSClient.getCurrentUser().getUserId(), commercialCheckBox.isSelected());
            CompositeQuery newQuery = new CompositeQuery();
            // The primary query comes from the first primary query template in the marketing
            // config, so at least one template must be configured.
            Query newPQ = new Query(OMSClient.getMarketingConfig().getPrimaryQueryTemplates().get(0));
            newQuery.setPrimaryQuery(newPQ);
            // Choosing "none" adds no attribute, so the criteria are built from the primary query
            // alone.
            if (!noneButton.isSelected()) {
                QueryAttributeTemplate qeat = null;
                if (printAndEmailButton.isSelected()) {
                    // Each remaining choice maps to a fixed attribute template id. The final else
                    // covers email only, because one of the four buttons is always selected.
                    qeat = OMSClient.getMarketingConfig().getAttributeTemplateById(30);
                } else if (printOnlyButton.isSelected()) {
                    qeat = OMSClient.getMarketingConfig().getAttributeTemplateById(28);
                } else {
                    qeat = OMSClient.getMarketingConfig().getAttributeTemplateById(29);
                }
                // If the config has no template with that id, no attribute is added and the query
                // stays primary-only.
                if (qeat != null) {
                    QueryAttribute qea = new QueryAttribute(qeat);
                    qea.setValue(true);
                    newQuery.addAttribute(qea);
                }
            }
            
            // If building the criteria throws, the error is logged and the campaign is still
            // saved, with its targeting criteria left null.
            try {
                String criteria = campaignController.buildTargetingCriteria(newQuery);
                newCampaign.setTargetingCriteria(criteria);
            } catch (Exception ex) {
                OMSClient.logErrorWithCause("Unable to set email only targeting criteria for new campaign: " + newCampaign.getDescription(), ex);
            }
            campaignController.saveItem(newCampaign, listPanel, listPanel.getItemModel().fetchItems());
        }
    }
    
    /**
     * Cancel closes the dialog without saving. Being final, it cannot be overridden.
     */
    final void onCancelAction(ActionEvent evt) {
        closeDialog(null);
    }
    
    /**
     * Closes this dialog window.
     *
     * @param evt
     *                 window closing event leading to the call of this method.
     */
    protected void closeDialog(WindowEvent evt) {
        // The parent frame is re-enabled and given focus before this dialog is hidden and
        // disposed.
        parent.setEnabled(true);
        parent.requestFocus();
        setVisible(false);
        dispose();
    } // protected void closeDialog( java.awt.event.WindowEvent evt )
    
    @Override
    public void handleError() {
        okButton.setEnabled(true);
    }
    
    @Override
    public void handleSuccess(Object obj) {
        // In this class, loadTargetingCriteria is the only call that passes the dialog as the
        // callback, so obj is expected to be the criteria String.
        campaign.setTargetingCriteria((String) obj);
    }
}
