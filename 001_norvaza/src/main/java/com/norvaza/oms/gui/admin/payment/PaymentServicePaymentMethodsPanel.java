/*
 * Final wizard page, listing the active payment methods in a table. At construction, clones of
 * each active method from settings are sorted and loaded into the table model, and the dialog
 * saves whatever list getPaymentMethods returns. The page is always valid, so Finish is never
 * blocked here.
 */
package com.norvaza.oms.gui.admin.payment;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.gui.common.DataGridTable;
import com.norvaza.oms.gui.common.GuiConstants;
import com.norvaza.oms.gui.common.OMSEntryPanel;
import com.norvaza.oms.gui.common.banner.HtmlBannerPanel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import net.miginfocom.swing.MigLayout;

public class PaymentServicePaymentMethodsPanel extends OMSEntryPanel
        implements PropertyChangeListener {

    private PaymentMethodTableModel methodTableModel;

    protected JComboBox methodCombo;

    public PaymentServicePaymentMethodsPanel() {
        super(new MigLayout("insets 0, fillx", "", "[]10[]"));
        buildLayout();
        try {
            List<PaymentMethod> methods = new ArrayList<PaymentMethod>();
            for (PaymentMethod method : settings.getPaymentMethods()) {
                if (method.isActive()) {
                    // Only active methods are kept, each through cloneListItem; Collections.sort
                    // then uses PaymentMethod's natural ordering.
                    methods.add((PaymentMethod) method.cloneListItem());
                }
            }
            Collections.sort(methods);
            methodTableModel.onItemsLoaded(methods);
        } catch (CloneNotSupportedException e) {
        }
        markEdited();
    }

    private void buildLayout() {
        HtmlBannerPanel banner =
                new HtmlBannerPanel(
                        null,
                        labels.getString("PAYMENT_SERVICE_SETUP_WIZARD_PAYMENT_METHOD_LABEL"),
                        PaymentServiceSetupWizardDialog.BANNER_ICON,
                        7,
                        GuiConstants.titledPaddedBorder,
                        GuiConstants.whiteE);
        add(banner, "growx, span3, wrap");

        JScrollPane methodsPane = new JScrollPane();
        JTable methodsTable = new DataGridTable();
        methodTableModel = new PaymentMethodTableModel(labels, true);
        methodsTable.setModel(methodTableModel);
        // Columns 1 and 2 are squeezed to zero width, which hides them while the model keeps their
        // data.
        methodsTable.getColumnModel().getColumn(1).setMinWidth(0);
        methodsTable.getColumnModel().getColumn(1).setMaxWidth(0);
        methodsTable.getColumnModel().getColumn(2).setMinWidth(0);
        methodsTable.getColumnModel().getColumn(2).setMaxWidth(0);
        methodsPane.setViewportView(methodsTable);
        add(methodsPane, "grow");
    }

    @Override
    public void markEdited() {
        // Nothing on this page can make it invalid; the dialog's refreshButtons reads this flag to
        // enable Finish.
        setValid(true);
        setBackground(defaultBackground);
    }

    @Override
    public void propertyChange(PropertyChangeEvent arg0) {
        markEdited();
    }

    public List<PaymentMethod> getPaymentMethods() {
        List<PaymentMethod> methods = new ArrayList<PaymentMethod>();
        // The model's items are cast to PaymentMethod and copied into a new list, so callers get a
        // list of their own.
        for (PaymentMethod method : (Collection<PaymentMethod>) methodTableModel.fetchItems()) {
            methods.add(method);
        }
        return methods;
    }
}
