package base;

/**
 * Marker type of a component (app.core.CoreController extends it).
 */
public interface BaseComponent {
}
