/*
 * Empty package-private class that declares no fields, constructors or methods.
 */
package com.norvaza.oms.gui.common;

class Marker {
}
