package app.miteto.support;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty bodies let subclasses implement only onTextChanged, which stays abstract.
 */
public abstract class TextWatcherAdapter implements TextWatcher {

    /**
     * Fired before the text is changed.
     * @param s sequenza di caratteri
     * @param start indice di partenza
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fired after the text is changed.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }
}
