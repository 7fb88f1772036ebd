package com.norvirix.utilities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.ArrayList;

public class Utilities {

	public static final int ID_MENU_CHI = 0;
	public static final int ID_MENU_ATTIVITA = 1;
	public static final int ID_MENU_EVENTI_EVIDENZA = 2;
	public static final int ID_MENU_EVENTI_TUTTI = 3;
	
	/**
	 * Metodo per effettuare il resize di un ImageView secondo la larghezza 
	 * @param imageView
	 * @param new_width
	 */
	public static void resizeImageViewFromWidth(ImageView imageView, int new_width)
	{
		Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		double width = bmp.getWidth();
		
		double height = bmp.getHeight();
		double rapporto = height/width;
		
		imageView.getLayoutParams().width = new_width;
		imageView.getLayoutParams().height = (int) (new_width*rapporto);
	}
	
	/**
	 * Metodo per effettuare il resize di un ImageView secondo la altezza 
	 * @param imageView
	 * @param new_height
	 */
	public static void resizeImageViewFromHeight(ImageView imageView, int new_height)
	{
		Bitmap bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
		double width = bmp.getWidth();
		
		double height = bmp.getHeight();
		double rapporto = width/height;
		
		imageView.getLayoutParams().height = new_height;
		imageView.getLayoutParams().width  = (int) (new_height*rapporto);
	}
	
	/**
	 * Metodo per trasformare un arraylist di stringhe in unica stringa di lunghezza con un delimitatore esplicitato come input
	 * @param relatori
	 * @param delimitatore
	 * @param maxRow numero massimo di elementi uniti; se ce ne sono di piu' si aggiunge "..."
	 * @return
	 */
	public static String ritornaListaStringheInUnaStringaConDelimitatore(ArrayList<String> relatori, String delimitatore, int maxRow){
		String relatoriInUnaRiga = "";
		int i=0;
		for(String relatore : relatori)
		{
			if(i< maxRow){
				if(relatoriInUnaRiga.equals(""))
				{
					relatoriInUnaRiga = relatore;
				}else
				{
					relatoriInUnaRiga = relatoriInUnaRiga + delimitatore + relatore;
				}
				i++;
			}
		}
		if(relatori.size() > maxRow)
			relatoriInUnaRiga = relatoriInUnaRiga + "...";
		return relatoriInUnaRiga;
	}
	
}
