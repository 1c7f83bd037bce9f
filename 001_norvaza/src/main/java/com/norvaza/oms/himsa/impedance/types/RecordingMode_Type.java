package com.norvaza.oms.himsa.impedance.types;

public enum RecordingMode_Type {
    NONCOMPENSATED
}
