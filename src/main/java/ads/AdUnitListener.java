package ads;

/**
 * Told when an ad unit service has loaded, shown or closed its ad.
 */
public interface AdUnitListener {

    void onLoaded(AdUnit adUnit);

    void onShown(AdUnit adUnit);

    void onClosed(AdUnit adUnit);
}
