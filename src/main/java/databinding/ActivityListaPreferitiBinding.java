/*
 * Binds the views of the favourite-lists screen's layout so that code can reach them as typed
 * fields. inflate builds the layout and hands its root to bind. bind casts that root and passes it
 * to the private constructor, which looks up each child view once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;

import it.miteto.R;

/**
 * View binding of layout activity_lista_preferiti, written by hand in the generated form.
 */
public final class ActivityListaPreferitiBinding {

    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final Button buttonElimina;
    public final Button buttonSalva;
    public final TextInputLayout inputNome;
    public final ListView listPreferiti;
    public final Toolbar toolbar;

    /**
     * A view whose id is not found under this root leaves its field null, so a layout change can
     * surface later as a NullPointerException at the point of use.
     */
    private ActivityListaPreferitiBinding(LinearLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.adContainer);
        buttonElimina = rootView.findViewById(R.id.button_elimina);
        buttonSalva = rootView.findViewById(R.id.button_salva);
        inputNome = rootView.findViewById(R.id.input_nome);
        listPreferiti = rootView.findViewById(R.id.list_preferiti);
        toolbar = rootView.findViewById(R.id.toolbar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityListaPreferitiBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached; the caller attaches getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_lista_preferiti, null, false));
    }

    public static ActivityListaPreferitiBinding bind(View rootView) {
        // A root that is not a LinearLayout throws ClassCastException here.
        return new ActivityListaPreferitiBinding((LinearLayout) rootView);
    }
}
