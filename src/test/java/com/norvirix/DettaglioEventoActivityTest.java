/*
 * Drives the event detail screen from end to end. Each test launches the app through AppHost
 * against a WebServiceStub serving the content document, taps a card in the events list, and
 * builds DettaglioEventoActivity from the intent that tap started. The tests then check what the
 * detail shows and which intents its views start, reading both back through Robolectric's shadow
 * of the activity. One server is shared by the whole class, started before the first test and
 * stopped after the last, so every test relies on the order of the cards in that document.
 */
package com.norvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirix.model.Evento;
import com.norvirix.stubs.AppHost;
import com.norvirix.stubs.WebServiceStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DettaglioEventoActivityTest {
    /**
     * Shared by every test, so card positions 0, 1 and 2 name the same events in each test.
     */
    static WebServiceStub stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the system choose a free port, and url() then reports the port actually
        // bound.
        stub = new WebServiceStub(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    /** The detail of the event whose card is tapped in the list that the app opens on. */
    private DettaglioEventoActivity open(int card) throws Exception {
        MainActivity main = AppHost.launch(stub.url());
        ListView cards = (ListView) main.findViewById(R.id.listViewEventi);
        // The row for the position is built fresh with getView rather than taken from the laid-out
        // children, so a card outside the first screenful can still be clicked.
        cards.getAdapter().getView(card, null, cards).findViewById(R.id.layout_lista_evento).performClick();
        // The click only records the intent on the main activity's shadow; building the detail
        // from that intent and calling setup takes it through create, start and resume.
        return Robolectric.buildActivity(DettaglioEventoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(DettaglioEventoActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when the click started nothing, which lets a test check that a view with no
     * target only warns.
     */
    private static Intent click(DettaglioEventoActivity detail, int id) {
        detail.findViewById(id).performClick();
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void showsTheTappedEvent() throws Exception {
        DettaglioEventoActivity detail = open(0);
        assertEquals("Corso di Primo Soccorso", ((Toolbar) detail.findViewById(R.id.my_action_bar_toolbar)).getTitle());
        assertEquals("MILANO", text(detail, R.id.evento_dettaglio_citta));
        assertEquals("15 Marzo 2027", text(detail, R.id.evento_dettaglio_data));
        assertEquals("Dott. Anna Bianchi\nDott. Marco Rossi\nDott.ssa Laura Verdi\nProf. Luca Neri", text(detail, R.id.evento_dettaglio_relatori));
        // The page reaches the WebView Base64 encoded, so it is decoded before the markup is
        // searched.
        String html = shadowOf((WebView) detail.findViewById(R.id.evento_dettaglio_testo)).getLastLoadData().data;
        assertTrue(new String(Base64.decode(html, Base64.DEFAULT)).contains("<b>rianimazione</b>"));
        ListView allegati = (ListView) detail.findViewById(R.id.evento_dettaglio_allegato_lista);
        assertEquals(View.VISIBLE, allegati.getVisibility());
        assertEquals("Programma del corso", ((TextView) allegati.getAdapter().getView(0, null, allegati)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.evento_dettaglio_mappa_layout).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.icon_share).getVisibility());
    }

    @Test
    public void withoutCoordinatesOrAttachmentsTheirRowsHideAndThePlaceWarns() throws Exception {
        // Card 1 is the event served without coordinates or attachments.
        DettaglioEventoActivity detail = open(1);
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.evento_dettaglio_allegato_lista).getVisibility());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.evento_dettaglio_mappa_layout).getVisibility());
        // Null means tapping the place started no map intent; the toast checked next is the only
        // feedback.
        assertNull(click(detail, R.id.evento_dettaglio_citta));
        assertEquals("ATTENZIONE: Nessuna posizione definita per l'Evento", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void placeIconArrowAndMapLabelOpenTheMap() throws Exception {
        DettaglioEventoActivity detail = open(0);
        // All four views must start the same geo URI, built from the event's coordinates and its
        // URL-encoded title at zoom 16.
        int[] ids = {R.id.evento_dettaglio_citta, R.id.evento_dettaglio_citta_icon, R.id.evento_dettaglio_citta_icon_freccia, R.id.evento_dettaglio_mappa_label};
        for (int id : ids) {
            Intent map = click(detail, id);
            assertEquals(Intent.ACTION_VIEW, map.getAction());
            assertEquals("geo:45.4642,9.19?q=45.4642%2C9.19(Corso%20di%20Primo%20Soccorso)&z=16", map.getDataString());
        }
    }

    @Test
    public void dateCalendarIconAndArrowAddTheEventToTheCalendar() throws Exception {
        DettaglioEventoActivity detail = open(0);
        // The expected times come from the Date the activity was given, so no instant is hardcoded
        // and the check holds in any time zone.
        Evento evento = (Evento) detail.getIntent().getSerializableExtra("EVENTO_DETTAGLIO");
        for (int id : new int[] {R.id.evento_dettaglio_data, R.id.evento_dettaglio_calendar_icon, R.id.evento_dettaglio_data_icon_freccia}) {
            Intent calendar = click(detail, id);
            assertEquals(Intent.ACTION_EDIT, calendar.getAction());
            assertEquals("vnd.android.cursor.item/event", calendar.getType());
            assertEquals(evento.data.getTime(), calendar.getLongExtra("beginTime", 0));
            // The end is one hour after the start: 60 × 60 × 1000 = 3600000 ms.
            assertEquals(evento.data.getTime() + 3600000, calendar.getLongExtra("endTime", 0));
            assertTrue(calendar.getBooleanExtra("allDay", false));
            assertFalse(calendar.hasExtra("rrule"));
            assertEquals("Corso di Primo Soccorso", calendar.getStringExtra("title"));
        }
    }

    @Test
    public void shareSendsTheUrlAndTheTextWhenGiven() throws Exception {
        // The started intent carries the share intent in its EXTRA_INTENT extra, so the checks
        // read that inner intent.
        Intent share = click(open(0), R.id.icon_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("https://www.norvirix.example/eventi/primo-soccorso", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Corso di Primo Soccorso a Milano", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Card 2's event has a share url but no share text, so the subject extra is left off
        // entirely rather than set to an empty string.
        share = click(open(2), R.id.icon_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.norvirix.example/eventi/nutrizione", share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(share.hasExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void anAttachmentOpensItsUrlWithAScheme() throws Exception {
        DettaglioEventoActivity detail = open(0);
        ListView allegati = (ListView) detail.findViewById(R.id.evento_dettaglio_allegato_lista);
        String[] urls = {"http://www.norvirix.example/programma.pdf", "https://www.norvirix.example/iscrizione.pdf"};
        for (int i = 0; i < urls.length; i++) {
            // performItemClick with a null view calls the list's item click listener directly, so
            // the row views don't need to be laid out.
            allegati.performItemClick(null, i, i);
            Intent view = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    @Test
    public void callDialsAndWriteMailsAboutTheEventOrSaysThereIsNoMailClient() throws Exception {
        DettaglioEventoActivity detail = open(0);
        for (int id : new int[] {R.id.evento_dettaglio_chiama_icon, R.id.evento_dettaglio_chiama_label}) {
            Intent dial = click(detail, id);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + detail.getString(R.string.telefono_info_corsi), dial.getDataString());
        }
        for (int id : new int[] {R.id.evento_dettaglio_scrivi_icon, R.id.evento_dettaglio_scrivi_label}) {
            Intent mail = click(detail, id).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("message/rfc822", mail.getType());
            assertEquals(detail.getString(R.string.email_indirizzo_corsi), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(detail.getString(R.string.email_oggetto_corsi), mail.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(detail.getString(R.string.email_testo_corsi) + " Corso di Primo Soccorso", mail.getStringExtra(Intent.EXTRA_TEXT));
        }

        // From here on, startActivity fails when no installed activity resolves the intent; with
        // no mail app, the next click records no intent and the screen shows the toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(detail, R.id.evento_dettaglio_scrivi_label));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUpArrowClosesTheDetail() throws Exception {
        DettaglioEventoActivity detail = open(0);
        // android.R.id.home is the toolbar's up arrow.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }
}
