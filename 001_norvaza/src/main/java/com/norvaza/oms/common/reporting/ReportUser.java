package com.norvaza.oms.common.reporting;

import java.io.Serializable;
import java.util.List;

/**
 * A report user, as held by the client and exchanged with the OMS server.
 */
public class ReportUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Typed, so that the notification's JSON binds to report categories. */
    private List<ReportCategory> allowedCategories;
    private String username;

    public List getAllowedCategories() {
        return allowedCategories;
    }

    public String getUsername() {
        return username;
    }
}
