/*
 * Hosts the app's navigation drawer and swaps the content area between information pages and event
 * lists. onCreate takes a ModelContainer from the "model" extra and builds the drawer entries from
 * it: pages first, then two fixed event entries, then event types. It then calls setFragment,
 * which maps the selected drawer position to a HomeFragment or an EventiFragment.
 * voce_menu_position_selected is the state shared by the drawer adapter, setFragment and
 * setActionbarTitle. The options menu adds a search dialog that opens an event list filtered by
 * the typed key.
 */
package com.norvirix;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvirix.adapter.DrawerAdapter;
import com.norvirix.application.NorvirixApplication;
import com.norvirix.fragment.EventiFragment;
import com.norvirix.fragment.HomeFragment;
import com.norvirix.model.DrawerItem;
import com.norvirix.model.ModelContainer;
import com.norvirix.model.Pagina;
import com.norvirix.utilities.Utilities;

import java.util.ArrayList;

public class MainActivity extends ActionBarActivity {
    private DrawerLayout mDrawerLayout;
    public MenuItem action_search;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private Menu menu;
    /**
     * Selected drawer position. It starts at Utilities.ID_MENU_EVENTI_TUTTI, so the first screen
     * is whatever setFragment picks for that value, and each click copies it into the drawer
     * adapter.
     */
    private int voce_menu_position_selected = Utilities.ID_MENU_EVENTI_TUTTI;

    private DrawerAdapter drawerAdapter;
    private ModelContainer modelContainer;

    /**
     * Number of fixed drawer entries placed after the pages: the highlighted-events entry and the
     * all-events entry. setFragment uses it to tell the fixed range apart from the event types.
     */
    private static final int NUM_MENU_FISSO = 2;
    public Context context;

    /**
     * Title view inside the toolbar; the action bar's own title is turned off, so
     * setActionbarTitle writes here.
     */
    TextView toolbar_title;
    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The running activity is stored in a static field of NorvirixApplication.
        NorvirixApplication.mainActivity = this;

        // setVociMenu and setFragment read modelContainer without a null check, so this activity
        // needs the "model" extra to be present.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
            modelContainer = (ModelContainer) bundle.getSerializable("model");

        setActionbarAndToolbar();
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle is registered as the drawer listener so it follows the drawer opening and
        // closing; onPostCreate and onConfigurationChanged keep it in sync.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerList.getLayoutParams().width = (int)getResources().getDimension(R.dimen.width_navigation_drawer);

        // The drawer must be filled before setFragment runs, because setFragment closes the drawer
        // and interprets the same positions.
        setVociMenu();
        setFragment();
        // From Lollipop onward, the window must draw system bar backgrounds and drop the
        // translucent status flag for setStatusBarColor to turn the status bar blue.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.blue));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the content frame is empty when the activity returns to the front, setFragment runs
        // again for the current selection.
        if (getSupportFragmentManager().findFragmentById(R.id.content_frame) == null)
            setFragment();
    }

    /**
     * For the all-events entry the title is fixed to the MENU_CORSI_NORVIRIX string whatever
     * pageTitle is; every other selection shows pageTitle.
     */
    public void setActionbarTitle(String pageTitle){
        if(this.voce_menu_position_selected==Utilities.ID_MENU_EVENTI_TUTTI) { // tutti gli eventi: mostro seminari e corsi
            toolbar_title.setText(R.string.MENU_CORSI_NORVIRIX);
        } else {
            toolbar_title.setText(pageTitle);
        }

    }
    private void setActionbarAndToolbar() {
            // Create a toolbar from Layout and set it to function as ActionBar
        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.my_action_bar_toolbar);
        setSupportActionBar(actionBarToolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setLogo(android.R.color.transparent);

        toolbar_title = (TextView) actionBarToolbar.findViewById(R.id.toolbar_title);


    }

    private ActionBar actionBar;

    /**
     * Builds the entries in a fixed order that setFragment depends on. With 3 pages, positions 0-2
     * are the pages, 3 is the highlighted events, 4 is all events, and 5 onward are the event
     * types; pages and types get no icon (0).
     */
    private void setVociMenu() {
        ArrayList<DrawerItem> vociMenu = new ArrayList<DrawerItem>();

        int indice_pagine = 0;

        for (Pagina pagina : this.modelContainer.pagine) {
            vociMenu.add(new DrawerItem(indice_pagine, pagina.titolo, 0));
            indice_pagine++;
        }

        vociMenu.add(new DrawerItem(indice_pagine, getResources().getString(R.string.MENU_EVENTI_EVIDENZA), R.drawable.coccarda_icon_drawer));
        indice_pagine++;

        vociMenu.add(new DrawerItem(indice_pagine, getResources().getString(R.string.MENU_EVENTI_TUTTI), R.drawable.icon_eventi));
        indice_pagine++;

        for (String tipologia : this.modelContainer.tipologie) {
            vociMenu.add(new DrawerItem(indice_pagine, tipologia, 0));
            indice_pagine++;
        }

        drawerAdapter = new DrawerAdapter(this, vociMenu, this.voce_menu_position_selected);
        mDrawerList.setAdapter(drawerAdapter);
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    
                        // IMPOSTO LA NUOVA POSIZIONE DEL MENU SELEZIONATO E AGGIORNO IL VIEW
                    voce_menu_position_selected = position;
                    // The adapter keeps its own copy of the selection, so it is updated and
                    // notified to redraw the highlighted row.
                    drawerAdapter.voce_menu_position_selected = voce_menu_position_selected;
                    drawerAdapter.notifyDataSetChanged();

                    setFragment();
                }
        });
    }

    /**
     * Chooses content for voce_menu_position_selected by range: below pagine.size() an information
     * page, then the two fixed entries, then an event type. HomeFragment cases go through
     * fragmentTransaction, committed at the end without the back stack; EventiFragment cases use
     * their own transactions added to the back stack.
     */
    private void setFragment() {
        mDrawerLayout.closeDrawer(mDrawerList);
        
        Fragment fragment = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        
            // FRAGMENT PAGINA INFORMATIVA (CHI SIAMO / CULTURA ETC...)
        if (this.voce_menu_position_selected < this.modelContainer.pagine.size()) {
            // HomeFragment gets the whole page list and the position so it can pick the page;
            // positions equal to Utilities.ID_MENU_CHI or ID_MENU_ATTIVITA also get a TIPO_PAGINA
            // of CHI or CUL.
            fragment = new HomeFragment();

            Bundle bundle = new Bundle();
            bundle.putSerializable("POSITION", voce_menu_position_selected);
            bundle.putSerializable("PAGINE", this.modelContainer.pagine);
            bundle.putSerializable("SFONDO_PAGINA", this.modelContainer.sfondo);

            if(this.voce_menu_position_selected==Utilities.ID_MENU_CHI){
                bundle.putString("TIPO_PAGINA", "CHI");
            }
            else if(this.voce_menu_position_selected==Utilities.ID_MENU_ATTIVITA){
                bundle.putString("TIPO_PAGINA", "CUL");
            }

            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.content_frame, fragment);
        }

        else if (this.voce_menu_position_selected < this.modelContainer.pagine.size() + NUM_MENU_FISSO) {
                // VOCI DI MENU FISSE (EVENTI IN EVIDENZA / TUTTI GLI EVENTI)
            if (this.voce_menu_position_selected == Utilities.ID_MENU_EVENTI_TUTTI) {
                    // FRAGMENT EVENTI (CUSTOM TITLE + LISTA EVENTI)

                fragment = EventiFragment.newInstance(this.modelContainer.eventi, this.modelContainer.sfondo, null, null);
                // Within the fixed range, the choice is made by comparing against the Utilities
                // constants, and a position matching neither constant leaves the content
                // unchanged. The all-events list has no type or search filter and is tagged
                // EVENTI.
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                        .replace(R.id.content_frame, fragment, "EVENTI")
                        .addToBackStack(null)
                        .commit();
            }
            else if (this.voce_menu_position_selected == Utilities.ID_MENU_EVENTI_EVIDENZA) {

                    // ESISTONO EVENTI IN EVIDENZA ?
                if(this.modelContainer.eventi_evidenza != null && this.modelContainer.eventi_evidenza.size() != 0) {
                        // FRAGMENT EVENTI (CUSTOM TITLE + LISTA EVENTI)
                    fragment = EventiFragment.newInstance(this.modelContainer.eventi_evidenza, this.modelContainer.sfondo, null, null);
                    // Highlighted events get the same list fragment as all events when there is at
                    // least one of them; otherwise a HomeFragment shows a fixed HTML message.
                    FragmentManager fm = getSupportFragmentManager();
                    fm.beginTransaction()
                            .replace(R.id.content_frame, fragment, "EVENTI")
                            .addToBackStack(null)
                            .commit();
                }
                    // NON ESISTONO EVENTI IN EVIDENZA. VISUALIZZO IL MESSAGGIO NELLA PAGINA HTML
                else {
                    // No page list or position is passed, only the background and the message HTML
                    // under TESTO_DISPLAY.
                    fragment = new HomeFragment();

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("POSITION", "");
                    bundle.putSerializable("PAGINE", null);
                    bundle.putSerializable("SFONDO_PAGINA", this.modelContainer.sfondo);
                    bundle.putSerializable("TESTO_DISPLAY", "<style>p { font-family: Helvetica, Arial, 'Lucida Grande', sans-serif; font-size: 11px; }</style><h2 style='color:#2453A2; text-align: center; font-size: 18px; font-family: Helvetica, Arial, 'Lucida Grande', sans-serif; '><strong>Nessun Evento in Evidenza" + "</strong></h2></p>");

                    fragment.setArguments(bundle);
                    fragmentTransaction.replace(R.id.content_frame, fragment);
                }
            }
        }

            // ALTRIMENTI TROVO UNA TIPOLOGIA DI EVENTO
        else {
            // Event types need loaded events; with none, a long toast reports no connection and
            // the content stays as it was.
            if (this.modelContainer.eventi == null || this.modelContainer.eventi.size() == 0)
                Toast.makeText(getApplicationContext(), "Connessione non trovata ", Toast.LENGTH_LONG).show();
            else {
                    // OTTENGO LA TIPOLOGIA CLICCATA (POSITION - (NUMERO_PAGINE + NUM_MENU_FISSO) DA' L'INDICE NELLA LISTA DELLE TIPOLOGIE)
                String tipologia_corsi = this.modelContainer.tipologie.get(this.voce_menu_position_selected - (this.modelContainer.pagine.size() + NUM_MENU_FISSO));

                    // CREO IL FRAGMENT DELLA TIPOLOGIA CLICCATA E FACCIO IL POPULATE
                fragment = EventiFragment.newInstance(this.modelContainer.eventi, this.modelContainer.sfondo, tipologia_corsi, null);
                // Type index: with 3 pages and position 6, 6 - (3 + 2) = 1 picks the second type,
                // and the fragment receives all events plus that type name.
                FragmentManager fm = getSupportFragmentManager();
                fm.beginTransaction()
                  		.replace(R.id.content_frame, fragment, "EVENTI")
                  		.addToBackStack(null)
                  		.commit();
            }
        }

        // Commits the shared transaction even when it holds nothing. commitAllowingStateLoss
        // avoids an exception when this runs after state was saved, but then the change can be
        // lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        // Refreshes action_search; before the menu exists this does nothing.
        setMenuItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = new MenuInflater(this);
        menuInflater.inflate(R.menu.main, menu);
        // The menu is kept so setMenuItems can read the search item later; setFragment runs from
        // onCreate before this point, which is why setMenuItems is called here too.
        this.menu = menu;
        
        setMenuItems();
        
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
            // GESTIONE DEL PULSANTE MENU (NAVIGATION DRAWER)
        if (mDrawerToggle.onOptionsItemSelected(item))
            return true;
        
        // Reached only when the drawer toggle did not consume the item.
        switch (item.getItemId()) {
            case R.id.action_search:
                // Search asks for a key in a dialog. OK replaces the content with all events
                // filtered by that key and adds it to the back stack; Cancel does nothing.
                AlertDialog.Builder alert = new AlertDialog.Builder(this);

                alert.setTitle("Ricerca");
                final EditText input = new EditText(this);

                alert.setView(input);

                alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            String chiaveDiRicerca = input.getText().toString();
                            Fragment fragment = EventiFragment.newInstance(modelContainer.eventi, modelContainer.sfondo, null, chiaveDiRicerca);
                            FragmentManager fm = getSupportFragmentManager();
                            fm.beginTransaction()
                            .replace(R.id.content_frame, fragment, "EVENTI")
                            .addToBackStack(null)
                            .commit();
                        }
                });

                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Canceled.
                        }
                });

                alert.show();
            return true;

            // Home is consumed without action, since the drawer toggle above normally handles it.
            case android.R.id.home:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // syncState matches the toolbar's drawer indicator to the drawer's open or closed state
        // after restoration.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passing any configuration change to the drawer toggls
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Takes the first item of the inflated menu as action_search, and does nothing until
     * onCreateOptionsMenu has stored the menu.
     */
    private void setMenuItems() {
        if(this.menu != null) {
            action_search = this.menu.getItem(0);
        }
    }
}
