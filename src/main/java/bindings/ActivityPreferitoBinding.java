/*
 * Binds the views of the favourite screen's layout so that code can reach them as typed fields
 * instead of looking them up by id. inflate builds the layout and passes its root to bind, which
 * hands it to the private constructor; that constructor fills every field once, and the fields
 * never change afterwards.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import it.miteto.R;

/**
 * View binding of layout activity_preferito, written by hand in the generated form.
 */
public final class ActivityPreferitoBinding {

    private final LinearLayout rootView;
    public final FrameLayout adContainer;
    public final Button deleteButton;
    public final RecyclerView fotoRecyclerView;
    public final AutoCompleteTextView listaDropdown;
    public final TextInputLayout listaLayout;
    public final Button navigateButton;
    public final TextInputLayout noteLayout;
    public final SwitchCompat ricaricaSwitch;
    public final Button saveButton;
    public final TextInputLayout titleLayout;
    public final Toolbar toolbar;

    /**
     * Each field is searched for by id under the root only, so a view whose id is absent from the
     * layout leaves its field null rather than failing here.
     */
    private ActivityPreferitoBinding(LinearLayout rootView) {
        this.rootView = rootView;
        adContainer = rootView.findViewById(R.id.adContainer);
        deleteButton = rootView.findViewById(R.id.delete_button);
        fotoRecyclerView = rootView.findViewById(R.id.fotoRecyclerView);
        listaDropdown = rootView.findViewById(R.id.lista_dropdown);
        listaLayout = rootView.findViewById(R.id.lista_layout);
        navigateButton = rootView.findViewById(R.id.navigate_button);
        noteLayout = rootView.findViewById(R.id.note_layout);
        ricaricaSwitch = rootView.findViewById(R.id.ricarica_switch);
        saveButton = rootView.findViewById(R.id.save_button);
        titleLayout = rootView.findViewById(R.id.title_layout);
        toolbar = rootView.findViewById(R.id.toolbar);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityPreferitoBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach getRoot() itself, for example through
        // setContentView.
        return bind(inflater.inflate(R.layout.activity_preferito, null, false));
    }

    public static ActivityPreferitoBinding bind(View rootView) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivityPreferitoBinding((LinearLayout) rootView);
    }
}
