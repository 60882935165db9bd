package util;

/**
 * Builds a multi-line text for the log, in sections with a header.
 */
public class LogWriter {

    private final StringBuilder text = new StringBuilder();

    public void append(String line) {
        text.append(line);
    }

    public void newLine() {
        text.append('\n');
    }

    public void startSection() {
        text.append("==========");
    }

    public void endHeader() {
        text.append("----------");
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
