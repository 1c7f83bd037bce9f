// Stand-in for the Morena 7 scanning library (a device bridge, not served by any registry):
// a scanning device.
package eu.gnome.morena;

/**
 * A device the manager found.
 */
public interface Device {
}
