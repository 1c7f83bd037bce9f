/*
 * Adds a checkbox for the include-bank flag of PaymentMethod_IT to the base payment method
 * settings panel. The constructor sets the box from the given method, and fillPaymentMethod copies
 * the box back after the base class has filled its own fields.
 */
package com.norvaza.oms.gui.admin.it.payment;

import com.norvaza.oms.common.accounting.PaymentMethod;
import com.norvaza.oms.common.it.accounting.PaymentMethod_IT;
import com.norvaza.oms.gui.MainWindowActions;
import com.norvaza.oms.gui.admin.payment.PaymentMethodSettingsPanel;
import com.norvaza.oms.gui.common.GuiConstants;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class PaymentMethodSettingsPanel_IT extends PaymentMethodSettingsPanel {
    private JCheckBox includeBankCheckBox = new JCheckBox();

    public PaymentMethodSettingsPanel_IT(PaymentMethod paymentMethod,
                                         MainWindowActions owner,
                                         JDialog aDialog) {
        super(paymentMethod, owner, aDialog);

        includeBankCheckBox.setText(labels.getString("INCLUDE_BANK_LABEL"));
        includeBankCheckBox.setFont(GuiConstants.plainFont);
        // A null method leaves the box unchecked. A non-null one must be a PaymentMethod_IT, or
        // the cast throws ClassCastException.
        includeBankCheckBox.setSelected(paymentMethod != null ?
                ((PaymentMethod_IT) paymentMethod).isIncludeBank() : false);

        // The constraint string goes to the layout manager inherited from the base panel, and the
        // box is added after all of the base panel's own components.
        add(includeBankCheckBox, "newline, gaptop rel");
    }

    @Override
    public void fillPaymentMethod(PaymentMethod paymentMethod) {
        super.fillPaymentMethod(paymentMethod);

        // Any other PaymentMethod type is filled only by the base class, and the checkbox state is
        // not written to it.
        if (paymentMethod instanceof PaymentMethod_IT) {
            ((PaymentMethod_IT) paymentMethod).setIncludeBank(includeBankCheckBox
                    .isSelected());
        }
    }
}
