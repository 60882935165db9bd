/*
 * Contract for a core component with a state, options, a string lookup by key, a level and
 * shutdown; its listener receives old and new status values.
 */
package app.core;

import base.BaseComponent;
import base.Options;

public interface CoreController extends BaseComponent {

    public int getState();

    public void setOptions(Options options);

    public void setListener(StatusListener listener);

    public String getValue(String key);

    public void setLevel(int level);

    public void shutdown();

    public interface StatusListener {
        public void onChange(int oldStatus , int curStatus);
    }
}
