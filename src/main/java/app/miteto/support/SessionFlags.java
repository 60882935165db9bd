/*
 * Two mutable boolean flags, both false until callers set them.
 */
package app.miteto.support;

public class SessionFlags {
    public boolean dopoMem = false;
    public boolean activityListener = false;
}
