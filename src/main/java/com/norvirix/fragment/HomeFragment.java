/*
 * Renders one content page in a fragment: the HTML comes from the TESTO_DISPLAY argument or from
 * the PAGINE list at POSITION, and is shown in a WebView over a background image loaded with
 * Picasso. When TIPO_PAGINA is present, the call and mail icons and labels get click handlers that
 * open the dialer with a number from string resources or a mail chooser addressed to a resource
 * address; otherwise both button areas are hidden. onAttach supplies the Activity used by Picasso
 * and the toast.
 */
package com.norvirix.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvirix.R;
import com.norvirix.model.Pagina;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

	public static final String POSITION = "POSITION" ;

	private String img_sfondo_url = null;
	
	private ArrayList<Pagina> pagine = null;

	private View view ;
	private int position ;
	
	private String displayTesto = null;
	private Activity activityContext ;
	
	private String tipoPagina;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Argument keys are plain literals here, so whoever creates this fragment must use the
		// same strings; a missing POSITION reads as -1.
		displayTesto = getArguments().getString("TESTO_DISPLAY");
		position = getArguments().getInt(POSITION,-1);
		img_sfondo_url = getArguments().getString("SFONDO_PAGINA");
		tipoPagina = getArguments().getString("TIPO_PAGINA");
				
		pagine = (ArrayList<Pagina>) getArguments().getSerializable("PAGINE");
		
        view = inflater.inflate(R.layout.fragment_home, container, false);
 		
        //setto l'immagine di sfondo
		ImageView imageViewBgId = (ImageView) view.findViewById(R.id.background_pagina_home);
		try {
			Picasso.with(activityContext).load(img_sfondo_url).fit().centerCrop().into(imageViewBgId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		//setto il display testo se non e' null
		WebView textViewPosition = (WebView) view.findViewById(R.id.textViewPosition);
		// Text choice: explicit display text first, then the page at position, then a fixed
		// placeholder when the list is null or empty. Example: with no TESTO_DISPLAY, three pages
		// and position 1, the second page's testo is shown.
		String text ;
		if (displayTesto != null) {
			text = displayTesto;
		} else {
			if ((pagine != null) && pagine.size() != 0)
				text = pagine.get(position).testo;
			else 
				text = "EVENTO NON TROVATO" ;
				
		}
		
		// setTelCall and setSendEMail look up views through the view field, so they must run after
		// the inflate above.
		if (tipoPagina != null) {
			setTelCall();
			setSendEMail();
		} else {
			//questi sono pagine normali e non c.a.i. o attivita culturali
			RelativeLayout pulsante_1 = (RelativeLayout) view.findViewById(R.id.pagina_pulsante_1);
			pulsante_1.setVisibility(View.INVISIBLE);
			RelativeLayout pulsante_2 = (RelativeLayout) view.findViewById(R.id.pagina_pulsante_2);
			pulsante_2.setVisibility(View.INVISIBLE);
		}
		setDisplayTesto(textViewPosition, text);
		return view;
	}

	/**
	 * On API 8 and later the HTML is Base64-encoded before loadData, so characters such as '#' or
	 * '%' in the text are not read as URL syntax; older versions get the raw text behind an XML
	 * header.
	 */
	private void setDisplayTesto(WebView textViewPosition, String displayTesto) {
		textViewPosition.getSettings().setDefaultTextEncodingName("utf-8");
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
			 String base64 = Base64.encodeToString(displayTesto.getBytes(), Base64.DEFAULT);
			 textViewPosition.loadData(base64, "text/html; charset=utf-8", "base64");
		} else {
			String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			textViewPosition.loadData(header + displayTesto, "text/html; charset=UTF-8", null);
		}
	}

	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityContext = activity ;
    }

	/**
	 * The icon and its label start the same mail action, so either one is a tap target.
	 */
	private void setSendEMail() {
		ImageView imageView = (ImageView) view.findViewById(R.id.pagina_scrivi_icon) ;
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startSendEMail();
			}
		});
		TextView textView = (TextView) view.findViewById(R.id.pagina_scrivi_label) ;
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startSendEMail();
			}
		});
	}

	private void setTelCall() {
		ImageView imageView = (ImageView) view.findViewById(R.id.pagina_chiama_icon) ;
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startTelCall();
			}
		});
		TextView textView = (TextView) view.findViewById(R.id.pagina_chiama_label) ;
		textView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startTelCall();
			}
		});
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
	 */
	private void startTelCall() {
		String numero_telefono = getString(R.string.telefono_info_corsi);
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero_telefono));
		startActivity(intent);
	}

	/**
	 * The message/rfc822 type makes the chooser offer mail apps. The subject depends on
	 * tipoPagina: "CUL" gives the cultural-activity subject, while "CHI" and any other value keep
	 * the default.
	 */
	private void startSendEMail() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		String sub = "Richiesta Informazioni";
		intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ getString(R.string.email_indirizzo_corsi) });
		
		if ("CHI".equals(tipoPagina)) 
			sub = "Richiesta Informazioni";
		else if ("CUL".equals(tipoPagina)) 
			sub = "Info Attività Culturale";
			
		intent.putExtra(Intent.EXTRA_SUBJECT, sub);
		intent.putExtra(Intent.EXTRA_TEXT, " ");

		// If no app can handle the chooser, a short toast is shown and the exception goes no
		// further.
		try {
		    startActivity(Intent.createChooser(intent, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
		    Toast.makeText(activityContext, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
		}
	}
}
