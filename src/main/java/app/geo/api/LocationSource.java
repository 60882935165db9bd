/*
 * Read-only source exposing four integer properties and an enabled flag.
 */
package app.geo.api;

public interface LocationSource {

    public int getMode();
    public int getLevel();
    public int getType();
    public int getColor();
    public boolean isEnabled();
}
