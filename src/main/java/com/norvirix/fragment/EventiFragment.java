/*
 * Shows a list of events in a fragment: newInstance packs the event list, a background image URL,
 * a course type and a search key into the arguments bundle, and onCreateView reads them back,
 * narrows the list, hands it to an EventiAdapter on the ListView and loads the background with
 * Picasso. A non-null search key takes precedence over the type, and with neither the full list is
 * shown. The Activity kept in onAttach is the context for both the adapter and Picasso, so
 * onAttach must have run before the view is built.
 */
package com.norvirix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.norvirix.R;
import com.norvirix.adapter.EventiAdapter;
import com.norvirix.model.Evento;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventiFragment extends Fragment {

	/**
	 * Bundle keys; these three are public so other code can read or supply the same arguments.
	 */
	public static final String EVENTI = "EVENTI";
	public static final String POSITION = "POSITION" ;
	public static final String SFONDO = "SFONDO";

	/**
	 * Private keys, written only by newInstance and read back in onCreateView.
	 */
	private static final String TIPOLOGIACORSO = "TIPOLOGIACORSO";
	
	private static final String CHIAVERICERCA = "CHIAVERICERCA";

	private View view ;
	private int position ;
	private Activity activityContext ;
	
	private ArrayList<Evento> listEventi;
	
	private String tipologiaCorso;
	
	private String chiaveRicerca;
	
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activityContext = activity ;
    }
    
	/**
	 * Values go into the arguments bundle, which the framework keeps when it recreates the
	 * fragment. Passing a null search key selects type filtering, and a null type as well leaves
	 * the list unfiltered.
	 */
	public static EventiFragment newInstance(ArrayList<Evento> listEventi, String sfondo, String tipologiaCorso, String chiaveDiricerca) {

		EventiFragment eventiFragment = new EventiFragment();
		Bundle args = new Bundle();
		args.putSerializable(EventiFragment.EVENTI, listEventi);
		args.putString(EventiFragment.SFONDO, sfondo);
		args.putString(EventiFragment.TIPOLOGIACORSO, tipologiaCorso);
		args.putString(EventiFragment.CHIAVERICERCA, chiaveDiricerca);
		eventiFragment.setArguments(args);
		return eventiFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// newInstance never puts POSITION, so this is -1 unless a caller adds it to the bundle; it
		// reaches the adapter unchanged.
		position = getArguments().getInt(POSITION,-1);
		listEventi = (ArrayList<Evento>) getArguments().getSerializable(EVENTI);
		tipologiaCorso = getArguments().getString(TIPOLOGIACORSO);
		chiaveRicerca = getArguments().getString(CHIAVERICERCA);
				
		//vado a filtrare per tipologia o chiave di ricerca
		ArrayList<Evento> listEventiFiltrata;
		// Any non-null search key selects search filtering; the type is then not used for
		// filtering, though it still goes to the adapter.
		if (chiaveRicerca != null )
			//filtro per chiave di ricerca
			listEventiFiltrata = getListaFiltrataPerRicerca(listEventi,chiaveRicerca);
		else
			//filtro per tipologia
			listEventiFiltrata = getListaFiltrataPerTipologia(listEventi,tipologiaCorso);
		String sfondo = getArguments().getString(SFONDO);
		
        view = inflater.inflate(R.layout.fragment_eventi, container, false);
 		ListView listViewEventi = (ListView) view.findViewById(R.id.listViewEventi);
 		
		EventiAdapter eventiAdapter = new EventiAdapter(
				activityContext , listEventiFiltrata, position, tipologiaCorso);
		listViewEventi.setAdapter(eventiAdapter);

		//setto lo sfondo
		ImageView imageViewBgId = (ImageView) view.findViewById(R.id.imageViewBgId);
		// Any exception while building the Picasso request is printed and swallowed, so the list
		// still shows without a background.
		try {
			Picasso.with(activityContext).load(sfondo).fit().centerCrop().into(imageViewBgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}

	/**
	 * Keeps events whose text, title, place, display date or any speaker name contains the key,
	 * ignoring case. The else-if chain and the break stop at the first match, so each event is
	 * added at most once. Example: key "ROMA" keeps an event whose luogo is "Roma Centro".
	 */
	private ArrayList<Evento> getListaFiltrataPerRicerca(ArrayList<Evento> eventi, String chiave) {
		ArrayList<Evento> listFiltrata = new ArrayList<Evento>();
		for (Evento evento: eventi)
			//controllo se la parola c'è nei vari items
			//testo, titolo, luogo, data, relatori
			if (evento.testo.toLowerCase().contains(chiave.toLowerCase()))
				listFiltrata.add(evento);
			else if(evento.titolo.toLowerCase() .contains(chiave.toLowerCase()))
				listFiltrata.add(evento);
			else if(evento.luogo.toLowerCase().contains(chiave.toLowerCase()))
				listFiltrata.add(evento);
			else if(evento.data_visibile.toLowerCase().contains(chiave.toLowerCase()))
				listFiltrata.add(evento);
			else for (String relatore: evento.relatori)
				if(relatore.toLowerCase().contains(chiave.toLowerCase())) {
					listFiltrata.add(evento);
					break;
				}
		return listFiltrata;
	}

	/**
	 * With a type, returns a new list of the events whose tipologia equals it exactly, case
	 * included; with null, returns the list passed in itself.
	 */
	private ArrayList<Evento> getListaFiltrataPerTipologia(ArrayList<Evento> eventi, String tipologia) {
		
		ArrayList<Evento> listFiltrata = null;
		
		if (tipologia != null) {
			listFiltrata = new ArrayList<Evento>();
			for (Evento evento: eventi)
				if (evento.tipologia.equals(tipologia))
					listFiltrata.add(evento);
		} else
			listFiltrata = eventi;
			
		return listFiltrata;
	}



}
