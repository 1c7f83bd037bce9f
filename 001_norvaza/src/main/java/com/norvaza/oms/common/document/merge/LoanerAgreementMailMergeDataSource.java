package com.norvaza.oms.common.document.merge;

import java.io.Serializable;

/**
 * A loaner agreement mail merge data source, as held by the client and exchanged with the OMS server.
 */
public class LoanerAgreementMailMergeDataSource extends GenericMailMergeDataSource implements Serializable {

    private static final long serialVersionUID = 1L;
}
