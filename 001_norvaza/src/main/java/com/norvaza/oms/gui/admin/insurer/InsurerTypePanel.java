/*
 * Lets the user choose whether an insurer is public or private, set two payment and invoice flags,
 * and pick a revenue group from the active groups in the shared settings. The constructor builds
 * the widgets and then fills the revenue group combo. Index 0 of that combo is an inserted "none"
 * entry, which the getter reports as null. The type is exchanged as an int, 1 for public and 2 for
 * private, matching the split in the insurer table model. markEdited always reports the panel
 * valid.
 */
package com.norvaza.oms.gui.admin.insurer;

import com.norvaza.oms.common.accounting.RevenueGroup;
import com.norvaza.oms.common.insurer.Insurer;
import com.norvaza.oms.gui.OMSClient;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.HtmlToolTip;
import com.norvaza.oms.gui.common.LinkLabel;
import com.norvaza.oms.gui.common.OMSEntryPanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import net.miginfocom.swing.MigLayout;

public class InsurerTypePanel extends OMSEntryPanel {
    /**
     * Loaded once when the class is initialised and shared by all instances.
     */
    public static final ImageIcon infoIcon = OMSClient.loadIcon("INFORMATION_ICON");
    protected String[] labelTexts;
    protected String[] tooltipTexts;
    protected Insurer insurer;
    protected RevenueGroup defaultRevenueGroup;
    protected ButtonGroup insurerTypeGroup;
    protected JCheckBox payFullAmountCheckBox;
    protected JCheckBox displayInvoiceCheckBox;
    protected JComboBox revenueGroupCombo;
    protected JLabel revenueGroupLabel;
    protected JLabel revenueGroupHelpLabel;
    protected JRadioButton publicRadio;
    protected JRadioButton privateRadio;

    public InsurerTypePanel(Insurer insurer) {
        validProperty = "insurerTypePanel";
        this.insurer = insurer;
        initComponents();
        // Must follow initComponents, since it fills the combo that method creates.
        loadRevenueGroups();
        markEdited();
    }

    private void initComponents() {
        setLayout(new MigLayout("insets 0"));
        insurerTypeGroup = new ButtonGroup();
        privateRadio = new JRadioButton();
        privateRadio.setText(labels.getString("PRIVATE_INSURER_LABEL"));
        publicRadio = new JRadioButton();
        publicRadio.setText(labels.getString("PUBLIC_INSURER_LABEL"));
        payFullAmountCheckBox = new JCheckBox();
        payFullAmountCheckBox.setText(labels.getString("PAYS_FULL_AMOUNT_LABEL"));
        payFullAmountCheckBox.setFont(GuiConstants.plainFont);
        displayInvoiceCheckBox = new JCheckBox();
        displayInvoiceCheckBox.setText(labels.getString("DISPLAY_INVOICE_LABEL"));
        displayInvoiceCheckBox.setFont(GuiConstants.plainFont);
        revenueGroupLabel = new JLabel();
        revenueGroupLabel.setText(labels.getString("REVENUE_GROUP_DIALOG_LABEL"));
        revenueGroupCombo = new JComboBox();
        revenueGroupCombo.setFont(GuiConstants.plainFont);
        revenueGroupHelpLabel = new LinkLabel(infoIcon,new HtmlToolTip(labels.getString("REVENUE_GROUP_TOOL_TIP_LABEL")),GuiConstants.handCursor,labels.getString("USER_GUIDE_URL_REVENUE_GROUP"));
        layoutComponents();
    }

    protected void layoutComponents() {
        JPanel panel = new JPanel(new MigLayout("insets 0"));
        // Both radios share one ButtonGroup so only one can be selected, and public is
        // preselected.
        insurerTypeGroup.add(privateRadio);
        panel.add(privateRadio);
        insurerTypeGroup.add(publicRadio);
        publicRadio.setSelected(true);
        panel.add(publicRadio);
        panel.add(payFullAmountCheckBox);
        panel.add(displayInvoiceCheckBox);
        // The radios and check boxes sit in a nested panel spanning the first row, and the revenue
        // group row follows it.
        add(panel, "spanx, wrap");
        add(revenueGroupLabel);
        add(revenueGroupCombo, "growx, width 200");
        add(revenueGroupHelpLabel);
    }

    protected void loadRevenueGroups() {
        List list = new ArrayList(settings.getActiveRevenueGroups());
        // The default is taken before sorting, so among several flagged groups it is the first in
        // settings order, not sorted order.
        defaultRevenueGroup = findDefaultRevenueGroup(list);
        Collections.sort(list);
        DefaultComboBoxModel model = new DefaultComboBoxModel(list.toArray());
        revenueGroupCombo.setModel(model);
        // The "none" entry uses id 0 and is inserted after the model is set, so it sits above the
        // sorted groups.
        revenueGroupCombo.insertItemAt(new RevenueGroup(0L,labels.getString("NONE_LABEL"),true),0);
        revenueGroupCombo.setSelectedIndex(0);
    }

    /**
     * Returns the first group flagged as insurer default and stops the loop at the first hit; an
     * empty list or a list with no flagged group gives null.
     */
    protected RevenueGroup findDefaultRevenueGroup(List<RevenueGroup> list) {
        RevenueGroup group = null;
        boolean found = false;
        Iterator iterator = list.iterator();
        do {
            if(!iterator.hasNext() || found)
                break;
            RevenueGroup candidate = (RevenueGroup)iterator.next();
            if(candidate.isInsurerDefault()) {
                group = candidate;
                found = true;
            }
        } while(true);
        return group;
    }

    @Override
    public void markEdited() {
        setValid(true);
    }
        

    public int getInsurerType() {
        return insurerTypeGroup.isSelected(publicRadio.getModel()) ? 1 : 2;
    }

    public boolean isPaysFullAmount() {
        return payFullAmountCheckBox.isSelected();
    }

    public void setInsurerType(int insurerType) {
        // Only 1 selects public, and every other value, not just 2, selects private.
        if(insurerType == 1)
            insurerTypeGroup.setSelected(publicRadio.getModel(), true);
        else
            insurerTypeGroup.setSelected(privateRadio.getModel(), true);
    }

    public void setPaysFullAmount(boolean paysFullAmount) {
        payFullAmountCheckBox.setSelected(paysFullAmount);
    }

    public JRadioButton getPublicRadio() {
        return publicRadio;
    }

    public JRadioButton getPrivateRadio() {
        return privateRadio;
    }

    public boolean isDisplayInvoice() {
        return displayInvoiceCheckBox.isSelected();
    }

    public void setDisplayInvoice(boolean displayInvoice) {
        displayInvoiceCheckBox.setSelected(displayInvoice);
    }

    public Long getRevenueGroupId() {
        Long revenueGroupId = null;
        // Index 0 is the "none" entry, so choosing it returns null rather than id 0.
        if(revenueGroupCombo.getSelectedIndex() != 0)
            revenueGroupId = ((RevenueGroup)revenueGroupCombo.getSelectedItem()).getItemId();
        return revenueGroupId;
    }

    public void setRevenueGroupId(Long revenueGroupId, boolean useDefault) {
        // A given id selects that group as looked up in settings. With null, the default group is
        // used only if one exists and useDefault is true, so (null, false) always lands on "none".
        if(revenueGroupId != null)
            revenueGroupCombo.setSelectedItem(settings.getRevenueGroupById(revenueGroupId));
        else
        if(revenueGroupId == null && defaultRevenueGroup != null && useDefault)
            revenueGroupCombo.setSelectedItem(defaultRevenueGroup);
        else
            revenueGroupCombo.setSelectedIndex(0);
    }
}
