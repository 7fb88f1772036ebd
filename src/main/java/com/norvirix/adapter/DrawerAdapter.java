/*
 * Renders the navigation drawer rows from a list of DrawerItem records. getView keeps each row's
 * widgets in a ViewHolder stored as the row tag, colours the row by its item id, and shows the
 * header image only on the first row. Binding the row whose position equals the selected index
 * also writes that item's name into the main activity's action bar title, so the title follows the
 * index the adapter was built with.
 */
package com.norvirix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvirix.R;
import com.norvirix.application.NorvirixApplication;
import com.norvirix.model.DrawerItem;
import com.norvirix.utilities.Utilities;

import java.util.ArrayList;

public class DrawerAdapter extends BaseAdapter {
    
    public ArrayList<DrawerItem> items;
    public Context context;
    public int voce_menu_position_selected;
    
    public DrawerAdapter(Context context, ArrayList<DrawerItem> items, int position_selected) {
    	this.context = context;
        this.items = items;
        this.voce_menu_position_selected = position_selected;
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
        // Row ids come from DrawerItem.id, so list click callbacks receive the item's id rather
        // than its position.
        return this.items.get(position).id;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ViewHolder viewHolder;

        // a row is reused only if it was built for this same position
        if (convertView != null && convertView.getId() == position) {
            viewHolder = (ViewHolder) convertView.getTag();

        } else {
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.drawer_adapter_item, parent,false);

            viewHolder = new ViewHolder();
            viewHolder.imageViewTopMenu = (ImageView) convertView.findViewById(R.id.imageViewTopMenu);
            viewHolder.imageViewTopMenuSpunta = (ImageView) convertView.findViewById(R.id.imageViewTopMenuSpunta);
            viewHolder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            viewHolder.imageViewItem = (ImageView) convertView.findViewById(R.id.imageViewItem);
            viewHolder.textViewItemName = (TextView) convertView.findViewById(R.id.textViewItemName);

            // The position stored here as the view id is what the reuse check above compares
            // against.
            convertView.setId(position);
            convertView.setTag(viewHolder);


        }
    
    final DrawerItem current_item = this.items.get(position);
    
    viewHolder.textViewItemName.setText(current_item.name);
    
    // Items with id 0 or 1 get a blue background with white text, and every other item is drawn
    // gray with blue text.
    if (current_item.id == Utilities.ID_MENU_CHI || current_item.id == Utilities.ID_MENU_ATTIVITA) {
        viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.blue));
        viewHolder.textViewItemName.setTextColor(context.getResources().getColor(R.color.white));
    } else {
        viewHolder.root.setBackgroundColor(context.getResources().getColor(R.color.gray_menu));
        viewHolder.textViewItemName.setTextColor(context.getResources().getColor(R.color.blue));
    }
        
    // The icon is hidden with INVISIBLE rather than GONE, so rows without an icon keep its space
    // and their text stays aligned. A positive id_icon is used as a drawable resource.
    viewHolder.imageViewItem.setVisibility(View.INVISIBLE);
    
    if (current_item.id_icon > 0)
	{
    	viewHolder.imageViewItem.setVisibility(View.VISIBLE);
    	viewHolder.imageViewItem.setImageResource(current_item.id_icon);
	}


    if (position == voce_menu_position_selected)
    {
        // This runs on every bind of the selected row and needs NorvirixApplication.mainActivity
        // to be set, or it throws a NullPointerException.
        NorvirixApplication.mainActivity.setActionbarTitle(current_item.name);
    }
    
    // Both header images are reset before the position check, so each bind starts from the same
    // state.
    viewHolder.imageViewTopMenu.setVisibility(View.GONE);
    viewHolder.imageViewTopMenuSpunta.setVisibility(View.GONE);
    if (position == 0)
    {
        viewHolder.imageViewTopMenu.setVisibility(View.VISIBLE);
        viewHolder.imageViewTopMenuSpunta.setVisibility(View.VISIBLE);

        // The header image is sized from the drawer width dimension, which the int cast truncates
        // to whole pixels.
        Utilities.resizeImageViewFromWidth(viewHolder.imageViewTopMenu, (int) context.getResources().getDimension(R.dimen.width_navigation_drawer));
    } else {
        // Below the header, the check image stays INVISIBLE rather than GONE, so it keeps its slot
        // in the row.
        viewHolder.imageViewTopMenuSpunta.setVisibility(View.INVISIBLE);
    }

    return convertView;
}
    
        static class ViewHolder {

        public ImageView imageViewTopMenuSpunta;
            public ImageView imageViewTopMenu;
            public RelativeLayout root;
            public ImageView imageViewItem;
            public TextView textViewItemName;
        }
}
