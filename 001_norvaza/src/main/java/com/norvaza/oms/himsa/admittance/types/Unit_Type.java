package com.norvaza.oms.himsa.admittance.types;

public enum Unit_Type {
    DEGREE, DEKAPASCAL
}
