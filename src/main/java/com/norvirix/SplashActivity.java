package com.norvirix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norvirix.model.ModelContainer;
import com.norvirix.utilities.AppConstants;
import com.norvirix.utilities.WebService;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            // SCARICO I CONTENUTI DAL WEB SERVICE FUORI DAL MAIN THREAD
        new Thread(new Runnable() {
            @Override
            public void run() {
                    // L'INDIRIZZO DEL WEB SERVICE SI PUO' CAMBIARE CON LA PROPRIETA' DI SISTEMA norvirix.webservice
                String url = System.getProperty("norvirix.webservice", AppConstants.webServiceUrlRegistration);
                String result = new WebService(url).webPrepareOperationToInvoke("get");

                ModelContainer modelContainer;
                try {
                    modelContainer = new ModelContainer(new JSONObject(result));
                } catch (Exception e) {
                        // NESSUNA CONNESSIONE O RISPOSTA NON JSON: MainActivity MOSTRA IL SUO MESSAGGIO
                    modelContainer = new ModelContainer();
                }

                final Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                intent.putExtra("model", modelContainer);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                        finish();
                    }
                });
            }
        }).start();
    }
}
