package data;

import app.AppContextProvider;

import it.miteto.R;
import it.miteto.database.entities.ListaPreferitiEntity;

/**
 * The favourites data a database starts with: one list, so that a favourite can be saved at once.
 */
public class FavoritesInitializer {

    public static void initialize() {
        ListaPreferitiEntity lista = new ListaPreferitiEntity();
        lista.nome = AppContextProvider.getContext().getString(R.string.default_lista_preferiti);
        lista.save();
    }
}
