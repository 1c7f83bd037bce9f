package com.norvaza.oms.himsa.admittance.types;

/**
 * Units of measured admittance values that the client scales specially when drawing them.
 */
public enum Unit_Type {
    DEGREE, DEKAPASCAL
}
