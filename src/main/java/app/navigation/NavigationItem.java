/*
 * Holds one choice for the navigation icon spinner: a drawable resource id and its label, both
 * fixed at construction.
 */
package app.navigation;

class NavigationItem {
    private final int iconRes;
    private final String label;

    public NavigationItem(int iconRes, String label) {
        this.iconRes = iconRes;
        this.label = label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }
}
