/*
 * Feeds Allegato items to a list view: ArrayAdapter holds the items, and getView builds one row
 * per position from the evento_dettaglio_allegato layout, showing that item's text.
 */
package com.norvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvirix.DettaglioEventoActivity;
import com.norvirix.R;
import com.norvirix.model.Allegato;

import java.util.ArrayList;

public class AllegatoAdapter extends ArrayAdapter<Allegato> {

	public AllegatoAdapter(Context context, int textViewResourceId, Allegato[] objects) {
		super(context, textViewResourceId, objects);
	}

	/**
	 * Works like the array form, but is backed by a list; ArrayAdapter keeps it and serves each
	 * entry through getItem.
	 */
	public AllegatoAdapter(DettaglioEventoActivity context, int textViewResourceId, ArrayList<Allegato> the_allegati) {
		super(context, textViewResourceId, the_allegati);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater =
                (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        View adapterView = inflater.inflate(R.layout.evento_dettaglio_allegato, null);
        
        TextView allegatoTesto = (TextView) adapterView.findViewById(R.id.evento_dettaglio_allegato_testo);
        Allegato current_allegato = getItem(position);
        
        // When the text is null, the TextView keeps whatever text the layout declares.
        if (current_allegato.getTesto() != null)
        {
			allegatoTesto.setText(current_allegato.getTesto());
        }		
		return adapterView;
	}
}
