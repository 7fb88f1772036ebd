/*
 * Shows one event that arrives in the launching intent under the "EVENTO_DETTAGLIO" extra.
 * onCreate reads the event, sets up the toolbar, fills in the header image, place, date, speakers,
 * HTML text and attachment list, and then attaches click listeners. Every handler reads the shared
 * evento field, so it has to be set before anything else runs. Taps on the place views open a maps
 * app at the event coordinates, and taps on the date views hand the event to a calendar editor.
 * The share icon, attachment rows, phone views and e-mail views each start an external activity
 * through an intent.
 */
package com.norvirix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvirix.adapter.AllegatoAdapter;
import com.norvirix.application.NorvirixApplication;
import com.norvirix.model.Evento;
import com.norvirix.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.Calendar;

public class DettaglioEventoActivity extends ActionBarActivity {
    /**
     * Set once in onCreate from the intent extra; all the listeners and helpers below read it.
     */
    private Evento evento;
    private Context context;
    private ListView evento_allegati_lista;
    private ImageView evento_dettaglio_citta_icon, evento_dettaglio_citta_icon_freccia, evento_dettaglio_calendar_icon, evento_dettaglio_data_icon_freccia;
    private TextView evento_dettaglio_relatori, evento_dettaglio_data, evento_dettaglio_citta, evento_dettaglio_map;
    private WebView evento_dettaglio_testo;
    /**
     * Share icon found inside the toolbar by setActionbarAndToolbar; it stays null until that
     * method runs, so its listener in onCreate can only be attached afterwards.
     */
    ImageView icon_share;
    TextView toolbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evento_dettaglio);
        context = this;
        
            // EVENTO PASSATO
        evento = (Evento) getIntent().getSerializableExtra("EVENTO_DETTAGLIO");
        // Must run after evento is read, because it uses evento.titolo, and before the share
        // listener below, because it assigns icon_share.
        setActionbarAndToolbar();

            // HEADER
        ImageView imageView = (ImageView) findViewById(R.id.evento_dettaglio_foto);
            // RAPPORTO 1.9631 larghezza e altezza
        int width = NorvirixApplication.widthScreen;
        // Height keeps the header at the 1.9631 width-to-height ratio: with a screen width of 1080
        // px, 1080 / 1.9631 ≈ 550.15, which the cast truncates to 550.
        int height = (int)(width/1.9631);
        // Picasso loads the event image in the background and resizes it to the computed size
        // before putting it in the header view.
        Picasso.with(this).load(evento.immagine).resize(width, height).into(imageView);
        evento_dettaglio_citta = (TextView) findViewById(R.id.evento_dettaglio_citta);
        evento_dettaglio_data = (TextView) findViewById(R.id.evento_dettaglio_data);

        
        
            // BODY
        evento_dettaglio_relatori = (TextView) findViewById(R.id.evento_dettaglio_relatori);
        evento_dettaglio_testo = (WebView) findViewById(R.id.evento_dettaglio_testo);
        evento_dettaglio_map = (TextView) findViewById(R.id.evento_dettaglio_mappa_label);
        evento_allegati_lista = (ListView) findViewById(R.id.evento_dettaglio_allegato_lista);
        evento_dettaglio_citta_icon = (ImageView) findViewById(R.id.evento_dettaglio_citta_icon);
        evento_dettaglio_citta_icon_freccia = (ImageView) findViewById(R.id.evento_dettaglio_citta_icon_freccia);
        evento_dettaglio_calendar_icon = (ImageView) findViewById(R.id.evento_dettaglio_calendar_icon);
        evento_dettaglio_data_icon_freccia = (ImageView) findViewById(R.id.evento_dettaglio_data_icon_freccia);
        
            // SETTVIEWS
        
            // HEADER
        evento_dettaglio_citta.setText(evento.luogo.toUpperCase());
        evento_dettaglio_data.setText(evento.data_visibile);
        
            // BODY
        String relatori = Utilities.ritornaListaStringheInUnaStringaConDelimitatore(evento.relatori, "\n", 10);
        evento_dettaglio_relatori.setText(relatori);

        // Declares UTF-8 as the WebView's default encoding for content that names no encoding of
        // its own.
        evento_dettaglio_testo.getSettings().setDefaultTextEncodingName("utf-8");
        // From API 8 onward the HTML body goes to loadData as base64 with a UTF-8 charset in the
        // MIME type; older versions get the raw text with an XML declaration in front of it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
            // getBytes() with no argument encodes the text in the platform's default charset
            // before the base64 step.
            String base64 = Base64.encodeToString(evento.testo.getBytes(), Base64.DEFAULT);
                // Base64
            evento_dettaglio_testo.loadData(base64, "text/html; charset=utf-8", "base64");
        }
        else {
                // Standard Data
            String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
            evento_dettaglio_testo.loadData(header + evento.testo, "text/html; charset=UTF-8", null);
        }


            // VISUALIZZO O NASCONDO L'ALLEGATO
        if (evento.allegati == null || evento.allegati.size() == 0)
            evento_allegati_lista.setVisibility(View.INVISIBLE);

        else {
            // Reached only when the event has at least one attachment; with null or empty
            // attachments the list is made INVISIBLE, which hides it but keeps its space in the
            // layout.
            AllegatoAdapter allegatoAdapter=new AllegatoAdapter(this, R.layout.eventi_adapter_item, evento.allegati);
            evento_allegati_lista.setAdapter(allegatoAdapter);
        }


            // SE LE COORDINATE NON CI SONO, NASCONDO LA MAPPA
        if(evento.latitude == null || evento.longitude == null) {
            // Without both coordinates the whole map block is made INVISIBLE (still taking space)
            // and setOpenMaps is skipped, so the map label gets no click listener.
            RelativeLayout evento_dettaglio_mappa_layout = (RelativeLayout) findViewById(R.id.evento_dettaglio_mappa_layout);
            evento_dettaglio_mappa_layout.setVisibility(View.INVISIBLE);
        } else {
            // Only here does the map label get its listener, so taps on it happen only after both
            // coordinates were found non-null.
            setOpenMaps();
        }
        
        
        // The place text, its icon and its arrow run the same check: with both coordinates they
        // open the maps app, and otherwise a long toast says no position is defined for the event.
        evento_dettaglio_citta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(evento.latitude != null && evento.longitude != null)
                        startNavigator();

                    else
                        Toast.makeText(getApplicationContext(), "ATTENZIONE: Nessuna posizione definita per l'Evento", Toast.LENGTH_LONG).show();
                }
        });

        evento_dettaglio_citta_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(evento.latitude != null && evento.longitude != null)
                        startNavigator();

                    else
                        Toast.makeText(getApplicationContext(), "ATTENZIONE: Nessuna posizione definita per l'Evento", Toast.LENGTH_LONG).show();
                }
        });

        evento_dettaglio_citta_icon_freccia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(evento.latitude != null && evento.longitude != null)
                        startNavigator();

                    else
                        Toast.makeText(getApplicationContext(), "ATTENZIONE: Nessuna posizione definita per l'Evento", Toast.LENGTH_LONG).show();
                }
        });

        // The date icon, the date arrow and the date text all open the calendar editor for this
        // event.
        evento_dettaglio_calendar_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEventCalendar();
                }
        });

        evento_dettaglio_data_icon_freccia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEventCalendar();
                }
        });

        evento_dettaglio_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addEventCalendar();
                }
        });

        // Sharing sends plain text. The share URL goes in as EXTRA_TEXT and the share text as
        // EXTRA_SUBJECT, each only when it is non-empty, and the user picks the target app from a
        // chooser.
        icon_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                if(evento.getShareurl().length() > 0){
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, evento.getShareurl());
                }
                if(evento.getSharetext().length() > 0){
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, evento.getSharetext());
                }
                sharingIntent.putExtra(Intent.ACTION_ALL_APPS,"condividi");

               startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

            // APERTURA ALLEGATI, TELEFONO ED EMAIL
        setDownloadAllegato();
        setTelCall();
        setSendEMail();
    }


    /**
     * Shared entry point for the place views and the map label; every caller checks that both
     * coordinates are non-null first, because openMaps puts them straight into the URI.
     */
    private void startNavigator() {
            // APRO APP MAPPE PER IL PERCORSO OTTIMALE
        openMaps(evento.latitude, evento.longitude, evento.titolo);
    }


    /**
     * Opens a calendar event editor through ACTION_EDIT and the event item MIME type. The editor
     * is prefilled with the event title, marked all-day, and starts at evento.data.
     */
    private void addEventCalendar() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(evento.data);

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", cal.getTimeInMillis());
        intent.putExtra("allDay", true);

        // The end is the start plus 60 * 60 * 1000 = 3,600,000 ms, so a start at 09:00 gives an
        // end of 10:00.
        intent.putExtra("endTime", cal.getTimeInMillis() + 60 * 60 * 1000);
        intent.putExtra("title", evento.titolo);
        startActivity(intent);
    }


    /**
     * Installs the layout's toolbar as the action bar, shows the event title with an Up arrow,
     * replaces the logo with a transparent color, finds the title and share views inside the
     * toolbar, and makes the share icon visible.
     */
    private void setActionbarAndToolbar() {
        Toolbar actionBarToolbar = (Toolbar) findViewById(R.id.my_action_bar_toolbar);
        setSupportActionBar(actionBarToolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(evento.titolo);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setLogo(android.R.color.transparent);

        toolbar_title = (TextView) actionBarToolbar.findViewById(R.id.toolbar_title);
        icon_share = (ImageView) actionBarToolbar.findViewById(R.id.icon_share);

        icon_share.setVisibility(View.VISIBLE);
    }

    /**
     * Support action bar kept by setActionbarAndToolbar; it is declared after its first use, which
     * Java field order allows.
     */
    private ActionBar actionBar;


    /**
     * No items are inflated; returning true keeps the options menu enabled with nothing in it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;

    }

    private void setOpenMaps() {
        evento_dettaglio_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startNavigator();
                }
        });
    }


    /**
     * The row position indexes straight into evento.allegati, the same list given to the adapter
     * in onCreate; rows with a null or empty URL do nothing.
     */
    private void setDownloadAllegato() {
        evento_allegati_lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
                String allegato_url = evento.allegati.get(position).getUrl();

                if(allegato_url != null && allegato_url.length() != 0)
                    openDocumentWithInstalledApp(allegato_url);
            }
        });
    }

 
 
    /**
     * The icon and the label both start the same e-mail flow.
     */
    private void setSendEMail() {
        ImageView imageView = (ImageView) findViewById(R.id.evento_dettaglio_scrivi_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendEMail();
                }
        });
     
        TextView textView = (TextView) findViewById(R.id.evento_dettaglio_scrivi_label);
        textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSendEMail();
                }
        });
    }
 
 
    /**
     * The icon and the label both open the dialer.
     */
    private void setTelCall() {
        ImageView imageView = (ImageView) findViewById(R.id.evento_dettaglio_chiama_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTelCall();
                }
        });
     
        TextView textView = (TextView) findViewById(R.id.evento_dettaglio_chiama_label);
        textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startTelCall();
                }
        });
    }
 
 
    /**
     * ACTION_DIAL opens the dialer with the number from the telefono_info_corsi resource already
     * filled in; the user still has to place the call.
     */
    private void startTelCall() {
        String numero_telefono = getString(R.string.telefono_info_corsi);
     
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero_telefono)); 
        startActivity(intent);
    }
 
 
    private void startSendEMail() {
        String indirizzo_email = getString(R.string.email_indirizzo_corsi);
        String oggetto = getString(R.string.email_oggetto_corsi);
        // Recipient, subject and body come from string resources, and the body ends with a space
        // followed by the event title.
        String testo = getString(R.string.email_testo_corsi) + " " + evento.titolo;
     
        Intent intent = new Intent(Intent.ACTION_SEND);
         
        // The message/rfc822 type limits the chooser to apps that handle e-mail messages.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{indirizzo_email});
        intent.putExtra(Intent.EXTRA_SUBJECT, oggetto);
        intent.putExtra(Intent.EXTRA_TEXT, testo);
     
        // If no activity can take the chooser intent, a short toast is shown instead of letting
        // ActivityNotFoundException propagate.
        try {
            startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
         
 
    }


    /**
     * The toolbar's Up arrow (android.R.id.home) finishes this screen and returns to the previous
     * one; other items get the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }


    public void openDocumentWithInstalledApp(String document_url) {
        if(!(document_url.startsWith("http://") || document_url.startsWith("https://")))
            document_url = "http://" + document_url;

        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(document_url));
        startActivity(browserIntent);
    }


    /**
     * Builds a geo URI centred on the coordinates, with a query of the coordinates plus the title
     * in parentheses and zoom 16. For 45.0, 9.5 and the title Corso the URI is
     * geo:45.0,9.5?q=45.0%2C9.5(Corso)&z=16, because Uri.encode escapes the comma but leaves the
     * parentheses.
     */
    public void openMaps(final Double latitude, final Double longitude, String titolo) {
        String uriBegin = "geo:" + latitude + "," + longitude;
        String query    = latitude + "," + longitude + "(" + titolo + ")";
        String encodedQuery = Uri.encode(query);
        String uriString    = uriBegin + "?q=" + encodedQuery + "&z=16";
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
}
