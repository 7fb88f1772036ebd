/*
 * Stand-in for the app's host: Android is not here, so Robolectric plays it. launch() opens the app
 * from its launcher as the system would and hands back the screen it opens; start() does so against
 * the web service stub and prints what that screen shows. README: how to run it.
 */
package com.norvirix.stubs;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirix.MainActivity;
import com.norvirix.R;
import com.norvirix.SplashActivity;
import com.norvirix.model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static MainActivity launch(String url) throws InterruptedException {
        System.setProperty("norvirix.webservice", url);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next;
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws Exception {
        WebServiceStub stub = new WebServiceStub(0);
        try {
            MainActivity main = launch(stub.url());
            System.out.println("Title: " + ((TextView) main.findViewById(R.id.toolbar_title)).getText());
            ListAdapter drawer = ((ListView) main.findViewById(R.id.left_drawer)).getAdapter();
            for (int i = 0; i < drawer.getCount(); i++)
                System.out.println("Drawer row " + i + ": " + ((DrawerItem) drawer.getItem(i)).name);
            ListView cards = (ListView) main.findViewById(R.id.listViewEventi);
            int[] ids = {R.id.textViewCitta, R.id.textTitoloEvento, R.id.textDurataEvento, R.id.textTitoloPartecipanti};
            for (int i = 0; i < cards.getCount(); i++) {
                View card = cards.getAdapter().getView(i, null, cards);
                StringBuilder line = new StringBuilder("Card " + i + ":");
                for (int id : ids)
                    line.append(" | ").append(((TextView) card.findViewById(id)).getText().toString().replace('\n', ','));
                System.out.println(line);
            }
        } finally {
            stub.stop();
        }
    }
}
