/*
 * Checks the screen the app opens on: the drawer of info pages and event types, the event cards,
 * filtering by featured flag, type and search key, the info pages with their buttons, and opening
 * an event's detail. Before each test a fresh MainActivity is launched through AppHost against one
 * WebServiceStub kept for the whole class. openWith makes variants of the content: it fetches the
 * served document, applies one text replacement and builds MainActivity directly from the result,
 * skipping the splash. The helpers tap drawer rows, decode the WebView page and read the cards'
 * places, so each test states only its expectations.
 */
package com.norvirix;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.norvirix.adapter.DrawerAdapter;
import com.norvirix.model.DrawerItem;
import com.norvirix.model.Evento;
import com.norvirix.model.ModelContainer;
import com.norvirix.stubs.AppHost;
import com.norvirix.stubs.WebServiceStub;
import com.norvirix.utilities.WebService;

import androidx.test.platform.app.InstrumentationRegistry;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static WebServiceStub stub;
    /**
     * Rebuilt before every test, so the taps made by one test do not carry over into the next.
     */
    MainActivity main;

    @BeforeClass
    public static void startStub() throws Exception {
        stub = new WebServiceStub(0);
    }

    @AfterClass
    public static void stopStub() {
        stub.stop();
    }

    @Before
    public void launch() throws Exception {
        main = AppHost.launch(stub.url());
    }

    /** MainActivity on the stub's document with one change in it. */
    static MainActivity openWith(String from, String to) throws Exception {
        // Fetches with the app's own WebService, so the replacement works on the same JSON the app
        // receives; the replacement is plain text, so from must match the document's spacing
        // exactly, for example the space after each colon.
        String json = new WebService(stub.url()).webPrepareOperationToInvoke("get").replace(from, to);
        // The model goes into the same "model" extra that SplashActivity fills, so the activity
        // takes the path it takes after a real launch.
        Intent intent = new Intent().putExtra("model", new ModelContainer(new JSONObject(json)));
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static void tap(MainActivity activity, int position) {
        ((ListView) activity.findViewById(R.id.left_drawer)).performItemClick(null, position, position);
        // Idling runs whatever the click left queued on the main looper, so the screen has settled
        // before the caller inspects it.
        shadowOf(getMainLooper()).idle();
    }

    static String page(MainActivity activity) {
        String data = shadowOf((WebView) activity.findViewById(R.id.textViewPosition)).getLastLoadData().data;
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    static int visibility(MainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString();
    }

    private List<String> places() {
        ListView cards = (ListView) main.findViewById(R.id.listViewEventi);
        List<String> places = new ArrayList<>();
        for (int i = 0; i < cards.getCount(); i++)
            places.add(((Evento) cards.getItemAtPosition(i)).luogo);
        return places;
    }

    @Test
    public void drawerListsPagesFixedRowsAndTypesAndFollowsTheTappedRow() {
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < drawer.getCount(); i++)
            names.add(((DrawerItem) drawer.getItemAtPosition(i)).name);
        // The two info pages come first, then the two fixed event rows, then one row per event
        // type.
        assertEquals(Arrays.asList("Chi Siamo", "Attività Culturali", "Eventi in Evidenza", "Tutti gli Eventi", "Corso", "Seminario"), names);

        // Row 0 shows both the logo and the first page; its item icon is hidden.
        View header = drawer.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.imageViewTopMenu).getVisibility());
        int width = (int) main.getResources().getDimension(R.dimen.width_navigation_drawer);
        // The logo keeps a 100:280 ratio to the drawer width, using integer division: a 280 px
        // drawer gives 100, and a 300 px drawer gives 30000 / 280 = 107.
        assertEquals(width * 100 / 280, header.findViewById(R.id.imageViewTopMenu).getLayoutParams().height);
        assertEquals(View.INVISIBLE, header.findViewById(R.id.imageViewItem).getVisibility());
        ImageView featuredIcon = drawer.getChildAt(2).findViewById(R.id.imageViewItem);
        assertEquals(R.drawable.coccarda_icon_drawer, shadowOf(featuredIcon.getDrawable()).getCreatedFromResId());
        ImageView allIcon = drawer.getChildAt(3).findViewById(R.id.imageViewItem);
        assertEquals(R.drawable.icon_eventi, shadowOf(allIcon.getDrawable()).getCreatedFromResId());

        tap(main, 1);
        assertEquals("Attività Culturali", title());
        // The adapter keeps the tapped position in a public field, which is checked here directly.
        assertEquals(1, ((DrawerAdapter) drawer.getAdapter()).voce_menu_position_selected);
        // Row 3 lists all events; its title comes from a string resource rather than from the
        // row's name.
        tap(main, 3);
        assertEquals(main.getString(R.string.MENU_CORSI_NORVIRIX), title());
    }

    @Test
    public void allEventsShowOneCardPerEventWithItsImage() throws Exception {
        ListView cards = (ListView) main.findViewById(R.id.listViewEventi);
        // With no filter, every event is listed in the order the document serves them.
        assertEquals(Arrays.asList("Milano", "Roma", "Torino"), places());
        View card = cards.getChildAt(0);
        assertEquals("Milano", ((TextView) card.findViewById(R.id.textViewCitta)).getText().toString());
        assertEquals("Corso", ((TextView) card.findViewById(R.id.textTitoloEvento)).getText().toString());
        assertEquals("15 Marzo 2027", ((TextView) card.findViewById(R.id.textDurataEvento)).getText().toString());
        // The first event has four speakers, so the card joins the first three with line breaks
        // and appends an ellipsis, as ModelTest checks for the joining helper.
        assertEquals("Dott. Anna Bianchi\nDott. Marco Rossi\nDott.ssa Laura Verdi...",
                ((TextView) card.findViewById(R.id.textTitoloPartecipanti)).getText().toString());

        ImageView image = card.findViewById(R.id.imageViewItemEvento);
        // The image arrives asynchronously, so each round sleeps to give the loader real time and
        // idles the looper to deliver its result; 250 rounds of 20 ms bound the real wait to about
        // five seconds.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void featuredEventsOrAPageSayingThereAreNone() throws Exception {
        tap(main, 2);
        assertEquals(Arrays.asList("Milano"), places());
        assertEquals("Eventi in Evidenza", title());

        // replace changes every occurrence, so no event stays featured; instead of an empty list,
        // the screen loads a page saying so, with its buttons hidden.
        MainActivity none = openWith("\"on_top\": \"1\"", "\"on_top\": \"0\"");
        tap(none, 2);
        assertEquals(true, page(none).contains("<strong>Nessun Evento in Evidenza</strong>"));
        assertEquals(View.INVISIBLE, visibility(none, R.id.pagina_pulsante_1));
    }

    @Test
    public void aTypeRowShowsOnlyThatType() {
        // Rows 4 and 5 are the two types; each keeps only the events of its type, and the title
        // shows the type's name.
        tap(main, 4);
        assertEquals(Arrays.asList("Milano", "Torino"), places());
        tap(main, 5);
        assertEquals(Arrays.asList("Roma"), places());
        assertEquals("Seminario", title());
    }

    @Test
    public void searchListsEventsHoldingTheKeyIgnoringCase() {
        // Each entry is a search key followed by the places expected; the keys differ in case from
        // the document, so matching must ignore case, and the last key matches two events.
        for (String[] keyAndPlaces : new String[][] {{"rOsSi", "Milano"}, {"PREVENZIONE", "Roma"}, {"maggio", "Torino"}, {"corso di", "Milano", "Torino"}}) {
            Toolbar toolbar = (Toolbar) main.findViewById(R.id.my_action_bar_toolbar);
            // Runs the search menu item as a tap would, which opens the dialog read back through
            // ShadowAlertDialog.
            toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText(keyAndPlaces[0]);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // subList drops the key, leaving only the expected places.
            assertEquals(Arrays.asList(keyAndPlaces).subList(1, keyAndPlaces.length), places());
        }
    }

    @Test
    public void infoPagesShowTheirTextAndOnlyTheFirstTwoTheirButtons() throws Exception {
        tap(main, 0);
        assertEquals(true, page(main).contains("Norvirix organizza corsi"));
        assertEquals(View.VISIBLE, visibility(main, R.id.pagina_pulsante_1));
        assertEquals(View.VISIBLE, visibility(main, R.id.pagina_pulsante_2));

        // Inserting a page at the front of pagine moves the original two pages to positions 1 and
        // 2; drawer row 2 then opens the cultural page, which, as the third page, shows no
        // buttons.
        MainActivity threePages = openWith("\"pagine\": [", "\"pagine\": [{\"titolo\": \"Sedi\", \"testo\": \"<p>Le sedi</p>\", \"allegati\": []},");
        tap(threePages, 2);
        assertEquals(true, page(threePages).contains("Mostre, concerti"));
        assertEquals(View.INVISIBLE, visibility(threePages, R.id.pagina_pulsante_1));
        assertEquals(View.INVISIBLE, visibility(threePages, R.id.pagina_pulsante_2));
    }

    @Test
    public void pageButtonsDialAndWriteWithThePageSubject() {
        tap(main, 0);
        main.findViewById(R.id.pagina_chiama_label).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.telefono_info_corsi), dial.getDataString());

        // Pairs of a page row and the subject its mail must carry, since each info page sets its
        // own subject.
        String[][] subjects = {{"0", "Richiesta Informazioni"}, {"1", "Info Attività Culturale"}};
        for (String[] pageAndSubject : subjects) {
            tap(main, Integer.parseInt(pageAndSubject[0]));
            main.findViewById(R.id.pagina_scrivi_icon).performClick();
            // As on the detail screen, the mail intent sits inside the started intent's
            // EXTRA_INTENT.
            Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("message/rfc822", mail.getType());
            assertEquals(main.getString(R.string.email_indirizzo_corsi), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
            assertEquals(pageAndSubject[1], mail.getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void tappingACardOrItsImageOpensThatEventsDetail() {
        ListView cards = (ListView) main.findViewById(R.id.listViewEventi);
        // layout_lista_evento is the card's click target, and it opens the detail of that card's
        // event.
        cards.getChildAt(0).findViewById(R.id.layout_lista_evento).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DettaglioEventoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Corso di Primo Soccorso", ((Evento) detail.getSerializableExtra("EVENTO_DETTAGLIO")).titolo);

        // The card's image is a second target leading to the same detail, built here for row 1.
        cards.getAdapter().getView(1, null, cards).findViewById(R.id.imageViewItemEvento).performClick();
        assertEquals("Roma", ((Evento) shadowOf(main).getNextStartedActivity().getSerializableExtra("EVENTO_DETTAGLIO")).luogo);

        // The launch leaves one back stack entry; the count must stay at one through a full
        // pause-to-resume cycle, so coming back to the screen adds no entry.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        instrumentation.callActivityOnRestart(main);
        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }
}
