package com.norvaza.oms.common;

/**
 * Labels of the diagnosis code positions on a claim form: the first code is A, the second B, and
 * so on up to the twelve positions the HCFA form holds (A to L).
 */
public final class CodeLabels {

    /** Position labels, indexed by the code's position in the claim's list. */
    public static final char[] INDEX_LABELS = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L'};

    private CodeLabels() {
    }
}
