/*
 * Covers start-up through SplashActivity, each test with its own WebServiceStub. A reachable
 * document gives MainActivity the parsed model and the all-events list. An unreachable server or
 * an error status still opens MainActivity, which then warns that there is no connection.
 * AppHost.launch points the splash at the given address through the system property that
 * SplashActivity reads.
 */
package com.norvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ListView;
import android.widget.TextView;

import com.norvirix.application.NorvirixApplication;
import com.norvirix.model.ModelContainer;
import com.norvirix.stubs.AppHost;
import com.norvirix.stubs.WebServiceStub;
import com.norvirix.utilities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensAllEventsWithTheWebServiceDocument() throws Exception {
        WebServiceStub stub = new WebServiceStub(0);
        try {
            MainActivity main = AppHost.launch(stub.url());
            ModelContainer model = (ModelContainer) main.getIntent().getSerializableExtra("model");
            // Three events in the document give three cards, under the same all-events title that
            // drawer row 3 sets.
            assertEquals(3, model.eventi.size());
            assertEquals(main.getString(R.string.MENU_CORSI_NORVIRIX), ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
            assertEquals(3, ((ListView) main.findViewById(R.id.listViewEventi)).getCount());
        } finally {
            stub.stop();
        }
    }

    @Test
    public void withoutAServerTheAppStillOpensAndSaysSo() throws Exception {
        WebServiceStub stub = new WebServiceStub(0);
        // Stopping the server before launch leaves nothing listening on its port, so the splash's
        // fetch fails and it hands over an empty model.
        stub.stop();
        MainActivity main = AppHost.launch(stub.url());
        assertEquals(AppConstants.webservice_msg_ko, NorvirixApplication.status);
        assertFalse(main.isFinishing());
        // With an empty model, the document adds no pages or types, leaving only the two fixed
        // rows.
        assertEquals(2, ((ListView) main.findViewById(R.id.left_drawer)).getCount());
        assertEquals("Connessione non trovata ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorStatusIsAFailedCall() throws Exception {
        WebServiceStub stub = new WebServiceStub(0);
        try {
            // The server answers this path with 404, which the app treats the same as having no
            // connection.
            MainActivity main = AppHost.launch(stub.base() + "missing.php");
            assertEquals(AppConstants.webservice_msg_ko, NorvirixApplication.status);
            assertEquals("Connessione non trovata ", ShadowToast.getTextOfLatestToast());
        } finally {
            stub.stop();
        }
    }
}
