/*
 * Edits one favourites list. The "idListaPreferiti" extra selects a new list (missing or -1) or an
 * existing one loaded from ListaPreferitiDao. A new list shows only the name field and the save
 * button, and a valid save stores the list and closes the screen. An existing list shows its
 * favourites with per-row open and delete buttons and a delete-list button. Its name is saved on
 * pause and its rows are reloaded on resume. The `saved` flag stops that automatic save once the
 * list has been deleted.
 */
package it.miteto.preferiti;

import lists.ListUtils;

import helpers.PreferitiHelper;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.services.admob.AdServiceFactory;

import base.BaseActivity;

import it.miteto.R;

import app.zalrefen.AdPageController;

import databinding.ActivityListaPreferitiBinding;

import logging.Logger;

import dao.ListaPreferitiDao;
import dao.PreferitoDao;

import util.MessageDisplay;
import util.TextUtils;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista che mostra i preferiti e permette di caricarne di nuovi
 */
public class ListaPreferitiActivity extends BaseActivity   {

    private ActivityListaPreferitiBinding binding;

    /**
     * Decided once in `onCreate` from the intent extra. It controls which buttons show and whether
     * pause saves the name.
     */
    private boolean isNew = true;
    private ListaPreferitiEntity lista;
    /**
     * Set only after the list is deleted, so `onPause` does not write the name back to a removed
     * list.
     */
    private boolean saved = false;

    // ===========================================================
    // Callbacks dal framework
    // ===========================================================

    public AbstractAdUnitService adService;
    private AdPageController adConfiguration;

    @Override
    protected List getAdServices() {
        return ListUtils.listOf(adService);
    }

    @Override
    protected void loadAds() {

        // The banner container is always prepared, but the banner is loaded only when this page's
        // configuration permits it.
        adConfiguration = AdPageController.getAdConfiguration(PagesEnum.LISTA_PREFERITI);

        // noinspection ConstantConditions
        AdServiceFactory.prepareBanner(AdInfoEnum.PREFERITI_BANNER.adInfo, this, R.id.adContainer, false);

        // controllo se è il caso di mostrare i banner
        if (adConfiguration.canShowBanner())
            loadBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        binding = ActivityListaPreferitiBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(R.id.toolbar);

        binding.buttonSalva.setOnClickListener(view -> onSaveClicked(view));
        binding.buttonElimina.setOnClickListener(view -> onDeleteListClicked(view));
        // Helper text stays off until `refreshList` fills it with the item count. A new list never
        // shows it.
        binding.inputNome.setHelperTextEnabled(false);

        Bundle bundle = getIntent().getExtras();

        int idListaPreferiti = -1;

        // Without extras the id stays -1, which means a new list.
        if (bundle != null)
            idListaPreferiti = bundle.getInt("idListaPreferiti", -1);

        isNew = (idListaPreferiti == -1);

        if(isNew) {
            lista = new ListaPreferitiEntity();
            binding.buttonElimina.setVisibility(View.GONE);

        }
        else {
            // The generic DAO result is cast to the list entity. Its name fills the field before
            // the rows load.
            lista = (ListaPreferitiEntity) ListaPreferitiDao.getInstance().get(idListaPreferiti, ListaPreferitiEntity.class);

            binding.inputNome.getEditText().setText(lista.nome);

            refreshList();

            // An existing list has no save button. Its name is saved through `onPause`.
            binding.buttonSalva.setVisibility(View.GONE);
        }
    }

    /**
     * Reloading on every resume picks up favourites renamed or deleted in PreferitoActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isNew)
            refreshList();
    }

    /**
     * For an existing list that has not been deleted, the name is written on every pause, whether
     * or not it changed. `validateNome` skips an empty name and shows the error.
     */
    @Override
    protected void onPause() {
        // salvo il nome in automatico quando cambiato
        if (!isNew && !saved)
            saveNome();
        super.onPause();
    }

    private void refreshList() {

        // A null result becomes an empty list, so the adapter and the count work. The helper then
        // reads "0" followed by the label.
        List items = PreferitoDao.getInstance().findByLista(lista);

        if(items == null)
            items = new ArrayList();

        // A new adapter is built on each refresh from the current DAO contents.
        ArrayAdapter adapter = new PreferitiAdapter(this, R.layout.itemPreferito, items);

        binding.listPreferiti.setAdapter(adapter);
        binding.inputNome.setHelperTextEnabled(true);
        // For example, three items give "3 " followed by the plural label.
        binding.inputNome.setHelperText(items.size() + " " + getString(R.string.preferitiLabel));
    }

    // ===========================================================
    // Bind eventi
    // ===========================================================

    /// conferma della cancellazione della lista
    public void confirmDeleteLista(){

        // Not cancelable, so the dialog closes only through yes or no.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.deleteListTitle)
                .setCancelable(false)
                .setMessage(R.string.deleteListMessage)
                .setPositiveButton(android.R.string.yes, (dialog, w) -> onDeleteListConfirmed(dialog, w))
                .setNegativeButton(android.R.string.no, (dialog, w) -> onDeleteListCancelled(dialog, w))
                .setIcon(R.drawable.alertIcon)
                .create()
                .show();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void onSaveClicked(View view) {

        saveNome();
    }

    private void onDeleteListClicked(View view) {
        confirmDeleteLista();
    }

    private void onDeleteListConfirmed(DialogInterface dialog, int w) {
        // `saved` is set before `finish`, so the `onPause` that follows skips `saveNome` for the
        // deleted list.
        PreferitiHelper.deleteLista(lista, this);
        saved = true;
        finish();
    }

    private void onDeleteListCancelled(DialogInterface dlg, int w) {
        MessageDisplay.dismissDialog(dlg, this);
    }

    private void saveNome() {

        // With an empty name the screen stays open with the error shown. A valid name is stored
        // trimmed, and a new list's screen then closes.
        if (!validateNome()) return;

        String nome = binding.inputNome.getEditText().getEditableText().toString();
        // The trimmed name is stored, so surrounding spaces are not saved.
        lista.nome  = nome.trim();
        lista.saveOrUpdate();

        if (isNew) finish();
    }

    private void loadBanner() {
        adService = AdServiceFactory.createBannerService(AdInfoEnum.PREFERITI_BANNER.adInfo, this, R.id.adContainer, null, false);

        // eseguo la query per il caricamento della parte online
        adService.load();
    }

    private boolean validateNome() {
        // Any previous error is cleared first, so a corrected name no longer shows it.
        binding.inputNome.setErrorEnabled(false);
        String title = binding.inputNome.getEditText().getEditableText().toString();

        if (TextUtils.isEmpty(title)) {
            binding.inputNome.setErrorEnabled(true);
            binding.inputNome.setError(getString(R.string.emptyNameError));
            return false;
        }
        return true;
    }

    // ===========================================================
    // Inner and Anonymous Classes
    // ===========================================================

    private class PreferitiAdapter extends ArrayAdapter {

        /**
         * Row layout, inflated when no recycled view is passed in.
         */
        private final int layoutId;
        private final Context context;

        public PreferitiAdapter(Context context, int layoutId, List objects) {
            super(context, layoutId, objects);
            this.layoutId = layoutId;
            this.context = context;
        }

        @Override
        public int getCount() {
            // Delegates to the backing list, one row per favourite.
            return super.getCount();
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            // A recycled view is reused as is. A new one is inflated without a parent.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(this.layoutId, null);
            }

            // Rows hold PreferitoEntity objects from `findByLista`.
            PreferitoEntity preferito = (PreferitoEntity) getItem(position);
            bindItemView(ListaPreferitiActivity.this, view, preferito);

            return view;
        }
    }

    /**
     * Static bridge that forwards to the activity's instance method.
     */
    private static void bindItemView(ListaPreferitiActivity activity, View view, PreferitoEntity item) {

        activity.bindPreferitoView(view, item);
    }

    private void bindPreferitoView(View view, final PreferitoEntity item) {

        try {

            // A null item leaves the row as it was last bound.
            if(item == null) return;

            TextView textViewTitle = view.findViewById(R.id.title);
            TextView textViewNote  = view.findViewById(R.id.note);

            // Empty fields are hidden so they leave no blank space in the row.
            if(TextUtils.isNotEmpty(item.title)) {
                textViewTitle.setVisibility(View.VISIBLE);
                textViewTitle.setText(item.title);
            }
            else textViewTitle.setVisibility(View.GONE);

            if(TextUtils.isNotEmpty(item.note)) {
                textViewNote.setVisibility(View.VISIBLE);
                textViewNote.setText(item.note);
            }
            else textViewNote.setVisibility(View.GONE);

            View btnDelete = view.findViewById(R.id.deleteButton);
            View btnOpen = view.findViewById(R.id.openButton);

            // Each bind replaces the listeners, so a recycled row acts on the item it now shows,
            // not the one it showed before.
            btnDelete.setOnClickListener(null);
            btnDelete.setOnClickListener((v) -> confirmDelete( item, v ));

            btnOpen.setOnClickListener(null);
            btnOpen.setOnClickListener((v) -> openPreferito( item, v ));
        }
        catch (Exception ex){
            // Errors are logged, and the row may be left partly bound.
            Logger.error(getClass(), ex);
        }

    }

    private void dismissDialog(DialogInterface dialog, int which) {
        MessageDisplay.dismissDialog(dialog, this);
    }

    private void onDeleteConfirmed(PreferitoEntity item, DialogInterface dialog, int which) {
        // After deleting, the list is reloaded from the DAO, so the rows and the count reflect the
        // removal.
        PreferitiHelper.deletePreferito(item, this, true);
        refreshList();
    }

    private void confirmDelete(PreferitoEntity item, View view) {

        new MaterialAlertDialogBuilder(this)
                .setMessage(R.string.confirmDeletePreferito)
                .setNegativeButton(android.R.string.no, (d, w) -> dismissDialog(d, w))
                .setPositiveButton(android.R.string.yes, (d, w) -> onDeleteConfirmed(item, d, w))
                .setCancelable(false)
                .create()
                .show();
    }

    private void openPreferito(PreferitoEntity item, View view) {
        // Opens the favourite. `onResume` reloads the rows when the user comes back.
        PreferitoActivity.launch(this, item.id, false);
    }

}
