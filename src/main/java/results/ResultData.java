package results;

/**
 * Data of a result (app.events.ResultCallback).
 */
public class ResultData {
}
