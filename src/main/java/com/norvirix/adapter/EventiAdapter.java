/*
 * Shows a list of Evento records as event cards and opens a detail screen when a card is tapped.
 * getView builds or reuses a row and keeps its widgets in a ViewHolder stored as the row tag. It
 * then fills in the place, type, visible date and speaker names using the shared typefaces from
 * NorvirixApplication, and loads the event image through Picasso. Tapping the card body or its
 * image calls startDettaglioEventoActivity, which passes the tapped Evento to
 * DettaglioEventoActivity as an intent extra.
 */
package com.norvirix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvirix.DettaglioEventoActivity;
import com.norvirix.R;
import com.norvirix.application.NorvirixApplication;
import com.norvirix.model.Evento;
import com.norvirix.utilities.Utilities;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventiAdapter extends BaseAdapter {
    
    public ArrayList<Evento> items;
    public Context context;
    private final String tipologiaCorso;
    
    /**
     * The adapter holds a reference to the caller's list, not a copy, so rows reflect later
     * changes to that list once the view is redrawn.
     */
    public EventiAdapter(Context context, ArrayList<Evento> items, int position_selected, String tipologiaCorso) {
        this.context = context;
        this.items = items;
        this.tipologiaCorso = tipologiaCorso;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        // a row is reused only if it was built for this same position
        if (convertView != null && convertView.getId() == position) {
            viewHolder = (ViewHolder) convertView.getTag();
            
        } else {
            
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.eventi_adapter_item, parent, false);

            viewHolder = new ViewHolder();
            
            viewHolder.imageCalendarioEventi = (ImageView) convertView.findViewById(R.id.imageCalendarioEventi);
            viewHolder.imageContattiPartecipanti = (ImageView) convertView.findViewById(R.id.imageContattiPartecipanti);
            viewHolder.imageViewItemEvento = (ImageView) convertView.findViewById(R.id.imageViewItemEvento);
            viewHolder.imageViewMarkerGMap = (ImageView) convertView.findViewById(R.id.imageViewMarkerGMap);
            
            viewHolder.textDurataEvento = (TextView) convertView.findViewById(R.id.textDurataEvento);
            viewHolder.textTitoloEvento = (TextView) convertView.findViewById(R.id.textTitoloEvento);
            viewHolder.textTitoloPartecipanti = (TextView) convertView.findViewById(R.id.textTitoloPartecipanti);
            viewHolder.textViewCitta = (TextView) convertView.findViewById(R.id.textViewCitta);
            viewHolder.layout_top_calendario = (RelativeLayout) convertView.findViewById(R.id.layout_top_calendario);
            
            convertView.setId(position);
            // The ViewHolder is stored as the row tag so that later binds of this row skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);
            
            
        }
        
        final Evento evento = this.items.get(position);
        
        viewHolder.textViewCitta.setText(evento.luogo);
        // The typefaces are static fields of NorvirixApplication and are read again on every
        // bind.
        viewHolder.textViewCitta.setTypeface(NorvirixApplication.Proxima_Nova_Regular);
        
        viewHolder.textTitoloEvento.setText(evento.tipologia);
        viewHolder.textTitoloEvento.setTypeface(NorvirixApplication.Proxima_Nova_Light);
        
        viewHolder.textDurataEvento.setText(evento.data_visibile);
        viewHolder.textDurataEvento.setTypeface(NorvirixApplication.Proxima_Nova_Regular);
        
        // The speaker names in evento.relatori are joined into one string by the Utilities helper,
        // with a line break as the delimiter, to fill the participants text.
        String partecipanti = Utilities.ritornaListaStringheInUnaStringaConDelimitatore(evento.relatori, "\n", 3);
        viewHolder.textTitoloPartecipanti.setText(partecipanti);
        viewHolder.textTitoloPartecipanti.setTypeface(NorvirixApplication.Proxima_Nova_Regular);
        
        // fit() waits until the ImageView is measured and scales the image to its bounds, and
        // centerCrop() fills those bounds by trimming the overflow around the centre. Picasso
        // loads asynchronously, so the image may appear after getView returns.
        Picasso.with(this.context).load(evento.immagine).fit().centerCrop().into(viewHolder.imageViewItemEvento);
        
        LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.layout_lista_evento);
        // Each bind sets a new listener that replaces the old one, capturing the final position so
        // the click opens this row's event.
        linearLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startDettaglioEventoActivity(position);		
			}
		});

        // The image gets its own listener, so a tap on it opens the same detail screen as a tap on
        // the card body.
        viewHolder.imageViewItemEvento.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startDettaglioEventoActivity(position);		
			}
		});

        return convertView;
    }
    
    
    
    /**
     * The Evento is read from items at click time, so the list must still hold that index when the
     * tap happens.
     */
    private void startDettaglioEventoActivity(int position)
    {
		Intent intent = new Intent(this.context, DettaglioEventoActivity.class);
		
		final Evento evento = this.items.get(position);
		
		// Evento must be Serializable or Parcelable for this putExtra overload to compile, and the
		// receiving screen has to use the same EVENTO_DETTAGLIO key.
		intent.putExtra("EVENTO_DETTAGLIO", evento);
		
		// No new-task flag is added here, so this call relies on context being an Activity.
		context.startActivity(intent);
    }

    static class ViewHolder {

        public ImageView imageCalendarioEventi;
        public ImageView imageContattiPartecipanti;
        public ImageView imageViewItemEvento;
        public ImageView imageViewMarkerGMap;

        public TextView textDurataEvento;
        public TextView textTitoloEvento;

        public TextView textTitoloPartecipanti;
        public TextView textViewCitta;

        public RelativeLayout layout_top_calendario;
    }
}
