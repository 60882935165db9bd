/*
 * Builds and drives the side-drawer menu. onCreateView inflates the menu, keeps references to the
 * purchase buttons, notification switch and unit spinner, and wires each entry to an activity
 * launch or a host call. setup must be called with the drawer layout and a HomeActivity before
 * refreshState or any entry that uses hostActivity, since both fields are assigned only there.
 * refreshState opens the drawer and syncs the switch, the two purchase buttons and the spinner
 * with AppSession, the UNLOCK_STATE preference, remote config and DistanceUnits. Everywhere the
 * unit spinner is read or written, position 0 means METRO and position 1 means PIEDE.
 */
package it.miteto;

import app.monetization.BillingManager;

import app.miteto.support.WidgetPinHelper;

import ads.consent.ConsentManager;

import util.MessageDisplay;
import util.TextUtils;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import quaderix.commonmodule.UnitaMisuraEnum;
import quaderix.commonmodule.settings.UnlockState;
import quaderix.commonmodule.shared_preference.PreferenceBean;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.navigation2.HomeActivity;
import app.navigation2.AppSession;
import app.navigation2.DistanceUnits;

import it.miteto.billing.ProductNames;
import it.miteto.games.memory.MemoryGameActivity;
import it.miteto.gestionedati.GestioneDatiActivity;
import it.miteto.preferiti.ListePreferitiActivity;
import it.miteto.widget.WidgetEnum;

import java.util.LinkedList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {

    /**
     * Drawer child view found in setup; refreshState opens the drawer on this view.
     */
    private View drawerView;

    private DrawerLayout drawerLayout;

    /**
     * Assigned only in setup and null until then.
     */
    private HomeActivity hostActivity;

    private Switch toggleSwitch;

    private View noAdsButton;

    private View unlockAdsButton;

    private Spinner unitSpinner;

    private void populateUnitSpinner(final Spinner spinner) {

        // Entry order matters: index 0 must stay metri and index 1 piedi to match the METRO/PIEDE
        // mapping used by setSelection and onItemSelected.
        List spinnerArray = new LinkedList();
        spinnerArray.add(TextUtils.format(requireContext().getString(R.string.metri)));
        spinnerArray.add(TextUtils.format(requireContext().getString(R.string.piedi)));

        ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(requireContext(), R.layout.spinner_item, spinnerArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(spinnerArrayAdapter);

    }

    private void onHistoryClick(View view) {
        hostActivity.goToHistory(null);
    }

    private void onDoveSonoClick(View view) {
        startActivity(new Intent(hostActivity, DoveSonoActivity.class));
    }

    private void onInfoClick(View view) {
        startActivity(new Intent(requireActivity(), InformazioniActivity.class));
    }

    private void onMemoryGameClick(View view) {
        startActivity(new Intent(requireActivity(), MemoryGameActivity.class));
    }

    private void onLegnoTemplateClick(View view) {
        hostActivity.setTemplate(TemplateEnum.LEGNO);
    }

    private void onPelleTemplateClick(View view) {
        hostActivity.setTemplate(TemplateEnum.PELLE);
    }

    private void onNuovoStyleTemplateClick(View view) {
        hostActivity.setTemplate(TemplateEnum.NUOVO_STYLE);
    }

    private void onNeroTemplateClick(View view) {
        hostActivity.setTemplate(TemplateEnum.NERO);
    }

    private void onShareAppClick(View view) {
        MessageDisplay.shareApp(hostActivity, "NavigationDrawerFragment");
    }

    private void onAddWidgetClick(View view) {
        WidgetPinHelper.requestPinAppWidget(hostActivity, WidgetEnum.WIDGET_SEMPLICE, true);
    }

    private void onGestioneDatiClick(View view) {
        Intent intent = new Intent(hostActivity, GestioneDatiActivity.class);
        hostActivity.startActivity(intent);
    }

    private void onPreferitiClick(View view) {
        startActivity(new Intent(hostActivity, ListePreferitiActivity.class));
    }

    private void buyNoAds(UnlockState unlockState, View view) {
        // unlockState is the snapshot read when refreshState last ran, not a fresh read at click
        // time, so a purchase made since then is seen only after the next refresh.
        if (!unlockState.isPurchasedUnlockAds()) {
            BillingManager.launchPurchaseFlow(ProductNames.no_ads_product, requireActivity());
        }
    }

    private void purchaseUnlockAds(UnlockState unlockState, View view) {
        if (!unlockState.isPurchasedUnlockAds()) {
            // Shows the consent form, passing the admob_pub_id string resource, instead of
            // starting a billing flow.
            ConsentManager.getInstance().showConsentForm(hostActivity, hostActivity.getString(R.string.admob_pub_id));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declares that this fragment contributes items to the options menu.
        setHasOptionsMenu(true);
    }

    public void refreshState() {

        UnlockState unlockState = PreferenceBean.get("UNLOCK_STATE", UnlockState.class);

        // Calling refreshState both opens the drawer and brings its contents up to date.
        drawerLayout.openDrawer(drawerView);
        // Called with null, and the boolean it returns is taken as the current notification state;
        // the switch listener instead passes the new value.
        boolean notificationEnabled = AppSession.getInstance().switchState(null);
        // setChecked fires the listener set in onCreateView when the value changes, and that
        // listener writes the same value back through switchState.
        toggleSwitch.setChecked(notificationEnabled);

        boolean enabled = FirebaseRemoteConfig.getInstance().getBoolean("purchase_enabled");
        // Hidden when the unlock is already purchased or the purchase_enabled remote flag is
        // false. Example: not purchased and flag true reaches the else branch, which only sets the
        // click listener and leaves visibility as it was.
        if (noAdsButton != null && (unlockState.isPurchasedUnlockAds() || !enabled)) {

            noAdsButton.setVisibility(View.GONE);

        } else {
            if (noAdsButton != null) {
                noAdsButton.setOnClickListener(view -> buyNoAds(unlockState, view));
            }
        }

        // Depends only on the purchase, not on purchase_enabled; when not purchased the button is
        // made visible again, so it reappears after an earlier state hid it.
        if (unlockAdsButton != null && unlockState.isPurchasedUnlockAds()) {

            unlockAdsButton.setVisibility(View.GONE);

        } else {
            if (unlockAdsButton != null) {
                unlockAdsButton.setVisibility(View.VISIBLE);
                unlockAdsButton.setOnClickListener(view -> purchaseUnlockAds(unlockState, view));
            }
        }

        boolean isUnitMeter = DistanceUnits.getDistanceUnit().equals(UnitaMisuraEnum.METRO);

        // Re-syncs the spinner in case the unit changed elsewhere since onCreateView; a changed
        // position may fire onItemSelected, which stores the same unit again.
        unitSpinner.setSelection(isUnitMeter ? 0 : 1);
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout, HomeActivity hostActivity) {
        // Set up the drawer.
        drawerView = requireActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
        // The shadow drawable is applied to drawers on the START edge.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
        this.hostActivity = hostActivity;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching; the framework adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        noAdsButton = view.findViewById(R.id.no_ads_button);
        unlockAdsButton = view.findViewById(R.id.unlock_ads_button);
        toggleSwitch = view.findViewById(R.id.toggle_switch);
        unitSpinner = view.findViewById(R.id.unit_spinner);

        view.findViewById(R.id.history_button).setOnClickListener(view1 -> onHistoryClick(view1));

        // Each toggle is written straight to AppSession; refreshState later reads it back through
        // switchState(null).
        toggleSwitch.setOnCheckedChangeListener((view1, b) -> {
            AppSession.getInstance().switchState(b);
        });

        view.findViewById(R.id.legno_button).setOnClickListener(view1 -> onLegnoTemplateClick(view1));

        view.findViewById(R.id.pelle_button).setOnClickListener(view1 -> onPelleTemplateClick(view1));

        view.findViewById(R.id.nuovo_style_button).setOnClickListener(view1 -> onNuovoStyleTemplateClick(view1));

        view.findViewById(R.id.nero_button).setOnClickListener(view1 -> onNeroTemplateClick(view1));


        view.findViewById(R.id.share_app_button).setOnClickListener(view1 -> onShareAppClick(view1));

        View addWidget = view.findViewById(R.id.add_widget_button);

        // Below API level 26 the add-widget entry is hidden and gets no listener, since pinning
        // app widgets from an app needs API 26 or newer.
        if (Build.VERSION.SDK_INT < 26) {
            addWidget.setVisibility(View.GONE);
        } else {
            addWidget.setOnClickListener(view1 -> onAddWidgetClick(view1));
        }

        View viewById = view.findViewById(R.id.gestione_dati_button);
        viewById.setOnClickListener(view1 -> onGestioneDatiClick(view1));


        // Remote config decides whether the data-management entry is visible; its listener is
        // attached either way.
        if (FirebaseRemoteConfig.getInstance().getBoolean("enable_gestione_dati")) {
            viewById.setVisibility(View.VISIBLE);
        } else {
            viewById.setVisibility(View.GONE);
        }
        view.findViewById(R.id.preferiti_button).setOnClickListener(view1 -> onPreferitiClick(view1));


        view.findViewById(R.id.dove_sono_button).setOnClickListener(view1 -> onDoveSonoClick(view1));

        // The adapter has to be set before setSelection below, otherwise there is no item to
        // select.
        populateUnitSpinner(unitSpinner);

        boolean isUnitMeter = DistanceUnits.getDistanceUnit().equals(UnitaMisuraEnum.METRO);

        unitSpinner.setSelection(isUnitMeter ? 0 : 1);
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {


                // Any position other than 0 maps to PIEDE.
                UnitaMisuraEnum distanceUnit = position == 0 ? UnitaMisuraEnum.METRO : UnitaMisuraEnum.PIEDE;
                AppSession.getInstance().setUnitaMisura(distanceUnit);
            }


            // An empty selection leaves the stored unit unchanged.
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });


        view.findViewById(R.id.info_button).setOnClickListener(view1 -> onInfoClick(view1));

        view.findViewById(R.id.memory_game_button).setOnClickListener(view1 -> onMemoryGameClick(view1));


        return view;

    }

}
