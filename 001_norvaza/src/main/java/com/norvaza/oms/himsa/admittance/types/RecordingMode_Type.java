package com.norvaza.oms.himsa.admittance.types;

/**
 * How an admittance tympanogram was recorded: with the ear canal volume already taken out of its
 * values (compensated) or with it still in them (non-compensated).
 */
public enum RecordingMode_Type {
    COMPENSATED, NONCOMPENSATED
}
