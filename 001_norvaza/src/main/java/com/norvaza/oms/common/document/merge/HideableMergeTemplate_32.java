package com.norvaza.oms.common.document.merge;

import java.util.Date;

/**
 * A hideable merge template 32, as held by the client and exchanged with the OMS server.
 */
public class HideableMergeTemplate_32 extends MergeTemplate {

    private static final long serialVersionUID = 1L;

    private Object lastSentState;
    private Date lastSentTime;
    private String locale;
    private boolean hiddenTemplate;

    public Object getLastSentState() {
        return lastSentState;
    }

    public Date getLastSentTime() {
        return lastSentTime;
    }

    /**
     * @return the code of the language the template is written in (e.g. "fr-CA"), or null
     */
    public String getLocale() {
        return locale;
    }

    public boolean isHiddenTemplate() {
        return hiddenTemplate;
    }
}
