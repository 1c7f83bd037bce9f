package com.norvaza.oms.common.document.merge;

import java.util.Date;
import java.util.Locale;

/**
 * A hideable merge template 32, as held by the client and exchanged with the OMS server.
 */
public class HideableMergeTemplate_32 extends MergeTemplate {

    private static final long serialVersionUID = 1L;

    private Object lastSentState;
    private Date lastSentTime;
    private Locale locale;
    private boolean hiddenTemplate;

    public Object getLastSentState() {
        return lastSentState;
    }

    public Date getLastSentTime() {
        return lastSentTime;
    }

    public Locale getLocale() {
        return locale;
    }

    public boolean isHiddenTemplate() {
        return hiddenTemplate;
    }
}
