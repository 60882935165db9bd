/*
 * Lists every favourites list, sorted by item count from most to fewest, with each row showing the
 * name and the count. On each resume it reloads the lists and all favourites from the DAOs and
 * counts favourites per list into `preferitiCounts`, which both the sort and the rows read.
 * Tapping a row opens ListaPreferitiActivity with that list's id. The new button opens it with no
 * extras, which that screen treats as a new list. A banner loads when the page configuration
 * allows it.
 */
package it.miteto.preferiti;

import lists.ListUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import quaderix.commonmodule.services.admob.AbstractAdUnitService;
import quaderix.commonmodule.services.admob.AdServiceFactory;

import base.BaseActivity;

import it.miteto.R;

import app.zalrefen.AdPageController;

import dao.ListaPreferitiDao;
import dao.PreferitoDao;

import it.miteto.database.entities.ListaPreferitiEntity;
import it.miteto.database.entities.PreferitoEntity;
import it.miteto.utility.AdInfoEnum;
import it.miteto.utility.PagesEnum;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ListePreferitiActivity extends BaseActivity  {

    public AbstractAdUnitService adService;
    private AdPageController adConfiguration;
    private ListView listView;
    private Button newButton;
    /**
     * Replaced on each `loadListe`. The adapter and the click handler use the same list, so
     * positions match.
     */
    private List listePreferiti = null;
    /**
     * Maps list id to favourite count and is rebuilt on each load. If the favourites query returns
     * null, it stays empty and every count reads 0.
     */
    private Map preferitiCounts = null;

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected List getAdServices() {
        return ListUtils.listOf(adService);
    }

    @Override
    protected void loadAds() {
        adConfiguration = AdPageController.getAdConfiguration(PagesEnum.LISTE_PREFERITI);

        AdServiceFactory.prepareBanner(AdInfoEnum.PREFERITI_BANNER.adInfo, this , R.id.adContainer, false);

        // controllo se è il caso di mostrare i banner
        if(adConfiguration.canShowBanner())
            loadBanner();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activityListePreferiti);

        listView  = this.findViewById(R.id.listView);
        newButton = this.findViewById(R.id.newButton);

        setupToolbar(R.id.toolbar);

        newButton.setOnClickListener(view -> onNewClicked(view));

    }

    @Override
    public void onResume() {
        super.onResume();

        adConfiguration = AdPageController.getAdConfiguration(PagesEnum.LISTE_PREFERITI);

        loadListe();

    }

    private void loadListe() {

        listePreferiti = ListaPreferitiDao.getInstance().findAll();

        // A null result becomes an empty list, so sorting and the adapter still work.
        if(listePreferiti == null)
            listePreferiti = new LinkedList();

        preferitiCounts = new HashMap();

        List preferiti = PreferitoDao.getInstance().findAll();

        if(preferiti != null) {

            // Counts by scanning all favourites once per list. For example, 3 lists and 50
            // favourites give 150 comparisons.
            for (ListaPreferitiEntity listaPreferiti: (List<ListaPreferitiEntity>)listePreferiti) {

                int f = 0;
                for (PreferitoEntity preferito: (List<PreferitoEntity>)preferiti) {
                    // Ids are compared by int value, because `==` on two Integer objects compares
                    // references, not values.
                    if (preferito.listaPreferitiEntity.id.intValue() == listaPreferiti.id.intValue())
                        ++f;
                }

                // A count is stored even when it is 0.
                preferitiCounts.put(listaPreferiti.id, f);
            }
        }

        // Sorts by count, highest first. Collections.sort is stable, so lists with equal counts
        // keep the order the DAO returned. For example, counts 2, 5, 0 become 5, 2, 0.
        Collections.sort(listePreferiti, (a, b) -> compareByCount((ListaPreferitiEntity) a, (ListaPreferitiEntity) b));

        final int layoutId = android.R.layout.simple_list_item_2;

        // The base adapter fills text1 with `toString()`. The override then sets text1 to the list
        // name and text2 to its count.
        ArrayAdapter adapter = new ArrayAdapter<ListaPreferitiEntity>(this, layoutId, android.R.id.text1, listePreferiti) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView text1 = (TextView) view.findViewById(android.R.id.text1);
                TextView text2 = (TextView) view.findViewById(android.R.id.text2);

                text1.setText(((ListaPreferitiEntity) listePreferiti.get(position)).nome);
                text2.setText(Integer.toString(getPreferitiCount(ListePreferitiActivity.this, (ListaPreferitiEntity) listePreferiti.get(position))));

                return view;
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> ListePreferitiActivity.this.onItemClicked(parent, view, position, id));

    }

    /**
     * Bridge from the anonymous adapter back to the activity's count lookup.
     */
    private int getPreferitiCount(ListePreferitiActivity activity, ListaPreferitiEntity listaPreferiti) {
        return activity.countPreferiti(listaPreferiti);
    }

    private int countPreferiti(ListaPreferitiEntity listaPreferiti) {

        Integer c = (Integer) preferitiCounts.get( listaPreferiti.id);
        // An id with no entry counts as 0.
        return c != null ? c : 0;
    }


    /**
     * Returns -1 when `a` has more favourites, so higher counts sort first.
     */
    private int compareByCount(ListaPreferitiEntity a, ListaPreferitiEntity b) {
        int countA = countPreferiti(a);
        int countB = countPreferiti(b);

        if(countA == countB)
            return 0;
        else if(countA > countB)
            return -1;
        else
            return 1;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    private void onNewClicked(View view) {

        openNewLista();

    }

    private void onItemClicked(AdapterView<?> parent, View view, int pos, long id) {

        // The position indexes `listePreferiti`, the same list the adapter shows.
        openLista((ListaPreferitiEntity) listePreferiti.get(pos));
    }

    private void openNewLista() {

        // No "idListaPreferiti" extra, so the editor starts a new list.
        Intent intent = new Intent(this, ListaPreferitiActivity.class);
        startActivity(intent);

    }

    public void openLista(ListaPreferitiEntity mLista) {

        Bundle bundle = new Bundle();
        // The list id goes in the extra that the editor reads to load an existing list.
        bundle.putInt("idListaPreferiti", mLista.id);
        Intent intent = new Intent(this, ListaPreferitiActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void loadBanner() {
        // Only reached when `canShowBanner` allowed it. Until then `adService` is null.
        adService = AdServiceFactory.createBannerService(AdInfoEnum.PREFERITI_BANNER.adInfo, this, R.id.adContainer, null, false);
        // eseguo la query per il caricamento della parte online
        adService.load();
    }
}
