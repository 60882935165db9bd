package base;

/**
 * Options handed to a component (app.core.CoreController).
 */
public class Options {
}
