package com.norvaza.oms.gui.common;

/**
 * Defines the different unit types
 */
enum DataSizeUnit {
    /**
     * Ordered from smallest to largest, so ordinal() counts steps up from B; for example, MB is 2.
     */
    B, KB, MB, GB, TB, PB, EB
}
