/*
 * Checks the model and one utility without opening any screen: ModelContainer parsing the content
 * document read straight from stubs/content.json, Evento parsing a hand-written JSON object, and
 * the helper that joins speaker names. Robolectric runs them so that org.json behaves as it does
 * on a device.
 */
package com.norvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norvirix.model.Evento;
import com.norvirix.model.ModelContainer;
import com.norvirix.utilities.Utilities;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void eventsParseTheirDateAndDefaultTheSharingFields() throws Exception {
        // The path is relative to the working directory, so the test has to run from the project
        // root.
        ModelContainer model = new ModelContainer(new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/content.json")), "UTF-8")));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2027-03-15 09:30"), model.eventi.get(0).data);
        Evento roma = model.eventi.get(1);
        // An event without sharing fields returns empty strings from both getters, not null.
        assertEquals("", roma.getSharetext());
        assertEquals("", roma.getShareurl());
    }

    @Test
    public void aNonNumericCoordinateIsLeftOut() throws Exception {
        // org.json's lenient parser accepts unquoted keys and single quotes, which keeps the
        // literal short.
        Evento evento = new Evento(new JSONObject("{titolo: 'T', data: '2027-01-01 00:00:00', data_visibile: '', luogo: '', tipologia: '',"
                + " immagine: '', relatori: [], testo: '', on_top: '0', latitude: 'n.d.', longitude: 12.5, allegati: [{testo: 'Solo testo'}]}"));
        // A latitude that is not a number leaves the field null, while the numeric longitude
        // beside it is still kept, so one bad coordinate does not reject the event.
        assertNull(evento.latitude);
        assertEquals(12.5, evento.longitude, 0);
        assertEquals("Solo testo", evento.allegati.get(0).getTesto());
        // An attachment with text only keeps a null url.
        assertNull(evento.allegati.get(0).getUrl());
    }

    @Test
    public void speakersJoinUpToTheLimitThenEllipsis() {
        ArrayList<String> relatori = new ArrayList<>(Arrays.asList("A", "B", "C"));
        // The limit counts items: three items give no ellipsis, a fourth stops the join after
        // three and appends "...", and an empty list gives an empty string.
        assertEquals("A\nB\nC", Utilities.ritornaListaStringheInUnaStringaConDelimitatore(relatori, "\n", 3));
        relatori.add("D");
        assertEquals("A\nB\nC...", Utilities.ritornaListaStringheInUnaStringaConDelimitatore(relatori, "\n", 3));
        assertEquals("", Utilities.ritornaListaStringheInUnaStringaConDelimitatore(new ArrayList<String>(), "\n", 3));
    }
}
