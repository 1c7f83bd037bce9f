package com.norvaza.oms.controller.transport;

import java.util.ResourceBundle;

import org.apache.commons.a.q;
import org.apache.commons.a.t;

public class LabelledController extends q {
    public LabelledController(t target) {
        super(target);
        ResourceBundle bundle = ResourceBundle.getBundle("com.norvaza.oms.controller.OMSControllerLabels");
        // Both labels come from the OMSControllerLabels bundle. A missing bundle or key throws
        // MissingResourceException, so construction fails outright.
        g().a(bundle.getString("ANONYMOUS_LABEL_1"), bundle.getString("ANONYMOUS_LABEL"));
    }
}
