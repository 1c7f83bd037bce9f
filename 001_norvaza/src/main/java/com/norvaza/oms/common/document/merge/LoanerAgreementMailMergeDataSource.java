package com.norvaza.oms.common.document.merge;

import com.norvaza.oms.common.GlobalSettings;
import com.norvaza.oms.common.address.AddressFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * A loaner agreement mail merge data source, as held by the client and exchanged with the OMS
 * server: the generic client fields, with the aids loaned to the client (one line each, made by
 * LoanerFactoryWord) and the signatures the agreement takes.
 */
public class LoanerAgreementMailMergeDataSource extends GenericMailMergeDataSource implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List loanerAids;
    private final List loanedAidLines;
    private final List signatures;

    /**
     * @param loanerAids the aids loaned
     * @param loanedAidLines the text line of each loaned aid
     * @param targetedClients the client the aids are loaned to (TargetedClientInformation)
     * @param signatures the signatures the agreement takes
     */
    public LoanerAgreementMailMergeDataSource(List loanerAids, List loanedAidLines, List targetedClients, List signatures,
            ResourceBundle labels, GlobalSettings settings, AddressFormatter addressFormatter, Object mergeSettings,
            Map mergeParams) {
        super("loanerAgreement", targetedClients, labels, settings, addressFormatter, mergeSettings, mergeParams);
        this.loanerAids = loanerAids != null ? loanerAids : Collections.emptyList();
        this.loanedAidLines = loanedAidLines != null ? loanedAidLines : Collections.emptyList();
        this.signatures = signatures != null ? new ArrayList(signatures) : new ArrayList();
    }

    /**
     * Adds the loaned aids to the generic fields: "LoanedAids", one line per aid, and
     * "LoanedAidCount".
     */
    @Override
    public String getValue(int record, String fieldName) {
        if ("LoanedAids".equalsIgnoreCase(fieldName)) {
            StringBuilder lines = new StringBuilder();
            for (Object line : loanedAidLines) {
                lines.append(lines.length() > 0 ? "\n" : "").append(line);
            }
            return lines.toString();
        }
        if ("LoanedAidCount".equalsIgnoreCase(fieldName)) {
            return Integer.toString(loanerAids.size());
        }
        return super.getValue(record, fieldName);
    }
}
