/*
 * Lets the user pick a country from a fixed list of 50 entries, each pairing a localized label
 * from string resources with a lowercase two-letter code. onCreate reads the preselected position
 * from the intent, detachProxy builds the list, and attachProxy hands it to TypeSelectAdapter,
 * marks the preselected row and wires the rows and both buttons. Positions link the intent, the
 * adapter and the list, so reordering the list changes which country a given index means. Cancel
 * closes without setting a result, and complete sets RESULT_OK.
 */
package com.zenvatix.component;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvatix.poptube.R;
import com.cyledex.itube.adapter.TypeSelectAdapter;
import com.cyledex.itube.model.KeyClientPair;

import java.util.ArrayList;
import java.util.List;

/**
 * Country selection list
 */
public class AreaSelectAct extends BaseActivity implements View.OnClickListener {

    private TextView cancelButton;
    private TextView completeButton;
    /**
     * Filled by detachProxy and null until then, so it must be built before the adapter is
     * created.
     */
    List<KeyClientPair> countries;
    private ListView countryList;
    TypeSelectAdapter adapter;
    /**
     * Index into countries: 0 is the world entry and 49 is united_states.
     */
    int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.type_select);
        // If there is no intent, selectedIndex keeps its field default of 0.
        if (getIntent() != null) {
            // A missing extra also gives 0, the world entry. The value is not range-checked here,
            // so callers must pass 0 to 49.
            selectedIndex = getIntent().getIntExtra("country_index", 0);
        }
        // Order matters: attachProxy passes countries to the adapter, so the list must exist
        // first. Swapping the two calls would hand the adapter null.
        detachProxy();
        attachProxy();

    }

    private void attachProxy() {
        cancelButton = (TextView) findViewById(R.id.cancle_type);
        completeButton = (TextView) findViewById(R.id.complete_type);
        countryList = (ListView) findViewById(R.id.typelist);
        adapter = new TypeSelectAdapter(countries, this);
        countryList.setAdapter(adapter);
        adapter.setSelectedIndex(selectedIndex);
        // Row taps go to AreaItemClickListener, which is given this activity.
        countryList.setOnItemClickListener(new AreaItemClickListener(this));
        cancelButton.setOnClickListener(this);
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        completeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Two separate checks. A view has one id, so at most one branch runs. Cancel sets no
        // result, so the caller receives RESULT_CANCELED.
        if (view.getId() == R.id.cancle_type) {
            finish();
        }
        if (view.getId() == R.id.complete_type) {
            // Returns RESULT_OK without extras, as the other pickers' complete buttons do.
            setResult(RESULT_OK, new Intent());
            // setResult is called before finish so the result goes back with the close.
            finish();
        }
    }

    /**
     * Builds a fresh list on each call and replaces any earlier one. Labels follow the current
     * locale's resources, while the codes are fixed.
     */
    private void detachProxy() {
        countries = new ArrayList<KeyClientPair>();
        // Both this world entry and the final united_states entry carry "us", so the code alone
        // cannot tell them apart. Only the position can: 0 versus 49.
        KeyClientPair world = new KeyClientPair(getResources().getString(R.string.ww), "us");
        KeyClientPair algeria = new KeyClientPair(getResources().getString(R.string.dz), "dz");
        KeyClientPair argentina = new KeyClientPair(getResources().getString(R.string.ar), "ar");
        KeyClientPair australia = new KeyClientPair(getResources().getString(R.string.au), "au");
        KeyClientPair belgium = new KeyClientPair(getResources().getString(R.string.be), "be");
        KeyClientPair brazil = new KeyClientPair(getResources().getString(R.string.br), "br");
        KeyClientPair canada = new KeyClientPair(getResources().getString(R.string.ca), "ca");
        KeyClientPair chile = new KeyClientPair(getResources().getString(R.string.cl), "cl");
        KeyClientPair colombia = new KeyClientPair(getResources().getString(R.string.co), "co");
        KeyClientPair czech_republic = new KeyClientPair(getResources().getString(R.string.cz), "cz");
        KeyClientPair egypt = new KeyClientPair(getResources().getString(R.string.eg), "eg");
        KeyClientPair france = new KeyClientPair(getResources().getString(R.string.fr), "fr");
        KeyClientPair germany = new KeyClientPair(getResources().getString(R.string.de), "de");
        KeyClientPair ghana = new KeyClientPair(getResources().getString(R.string.gh), "gh");
        KeyClientPair greece = new KeyClientPair(getResources().getString(R.string.gr), "gr");
        KeyClientPair Hong_Kong = new KeyClientPair(getResources().getString(R.string.hk), "hk");
        KeyClientPair hungary = new KeyClientPair(getResources().getString(R.string.hu), "hu");
        KeyClientPair india = new KeyClientPair(getResources().getString(R.string.in), "in");
        KeyClientPair indonesia = new KeyClientPair(getResources().getString(R.string.id), "id");
        KeyClientPair ireland = new KeyClientPair(getResources().getString(R.string.ie), "ie");
        KeyClientPair israel = new KeyClientPair(getResources().getString(R.string.il), "il");
        KeyClientPair italy = new KeyClientPair(getResources().getString(R.string.it), "it");
        KeyClientPair japan = new KeyClientPair(getResources().getString(R.string.jp), "jp");
        KeyClientPair jordan = new KeyClientPair(getResources().getString(R.string.jo), "jo");
        KeyClientPair kenya = new KeyClientPair(getResources().getString(R.string.ke), "ke");
        KeyClientPair malaysia = new KeyClientPair(getResources().getString(R.string.my), "my");
        KeyClientPair mexico = new KeyClientPair(getResources().getString(R.string.mx), "mx");
        KeyClientPair morocco = new KeyClientPair(getResources().getString(R.string.ma), "ma");
        KeyClientPair netherlands = new KeyClientPair(getResources().getString(R.string.nl), "nl");
        KeyClientPair new_zealand = new KeyClientPair(getResources().getString(R.string.nz), "nz");
        KeyClientPair nigeria = new KeyClientPair(getResources().getString(R.string.ng), "ng");
        KeyClientPair peru = new KeyClientPair(getResources().getString(R.string.pe), "pe");
        KeyClientPair philippines = new KeyClientPair(getResources().getString(R.string.ph), "ph");
        KeyClientPair poland = new KeyClientPair(getResources().getString(R.string.pl), "pl");
        KeyClientPair russia = new KeyClientPair(getResources().getString(R.string.ru), "ru");
        KeyClientPair saudi_arabia = new KeyClientPair(getResources().getString(R.string.sa), "sa");
        KeyClientPair senegal = new KeyClientPair(getResources().getString(R.string.sn), "sn");
        KeyClientPair Singapore = new KeyClientPair(getResources().getString(R.string.sg), "sg");
        KeyClientPair south_africa = new KeyClientPair(getResources().getString(R.string.za), "za");
        KeyClientPair south_korea = new KeyClientPair(getResources().getString(R.string.kr), "kr");
        KeyClientPair spain = new KeyClientPair(getResources().getString(R.string.es), "es");
        KeyClientPair sweden = new KeyClientPair(getResources().getString(R.string.se), "se");
        KeyClientPair taiwan = new KeyClientPair(getResources().getString(R.string.tw), "tw");
        KeyClientPair tunisia = new KeyClientPair(getResources().getString(R.string.tn), "tn");
        KeyClientPair turkey = new KeyClientPair(getResources().getString(R.string.tr), "tr");
        KeyClientPair Uganda = new KeyClientPair(getResources().getString(R.string.ug), "ug");
        KeyClientPair united_arab_emirates = new KeyClientPair(getResources().getString(R.string.ae), "ae");
        KeyClientPair united_kingdom = new KeyClientPair(getResources().getString(R.string.gb), "gb");
        KeyClientPair yemen = new KeyClientPair(getResources().getString(R.string.ye), "ye");
        KeyClientPair united_states = new KeyClientPair(getResources().getString(R.string.us), "us");

        // Insertion order sets each row's position. For example, country_index 2 selects argentina
        // with code "ar". After the world entry at 0, rows run alphabetically by English name up
        // to yemen at 48, and united_states follows at 49.
        countries.add(world);
        countries.add(algeria);
        countries.add(argentina);
        countries.add(australia);
        countries.add(belgium);
        countries.add(brazil);
        countries.add(canada);
        countries.add(chile);
        countries.add(colombia);
        countries.add(czech_republic);
        countries.add(egypt);
        countries.add(france);
        countries.add(germany);
        countries.add(ghana);
        countries.add(greece);
        countries.add(Hong_Kong);
        countries.add(hungary);
        countries.add(india);
        countries.add(indonesia);
        countries.add(ireland);
        countries.add(israel);
        countries.add(italy);
        countries.add(japan);
        countries.add(jordan);
        countries.add(kenya);
        countries.add(malaysia);
        countries.add(mexico);
        countries.add(morocco);
        countries.add(netherlands);
        countries.add(new_zealand);
        countries.add(nigeria);
        countries.add(peru);
        countries.add(philippines);
        countries.add(poland);
        countries.add(russia);
        countries.add(saudi_arabia);
        countries.add(senegal);
        countries.add(Singapore);
        countries.add(south_africa);
        countries.add(south_korea);
        countries.add(spain);
        countries.add(sweden);
        countries.add(taiwan);
        countries.add(tunisia);
        countries.add(turkey);
        countries.add(Uganda);
        countries.add(united_arab_emirates);
        countries.add(united_kingdom);
        countries.add(yemen);
        // Last add, at index 49. Appending new entries after it keeps existing indices valid,
        // while inserting earlier shifts every later index by one.
        countries.add(united_states);
    }

}
