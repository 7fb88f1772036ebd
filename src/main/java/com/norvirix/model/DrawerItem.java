/*
 * One navigation drawer row: an id, the displayed name and an icon id, set once by the
 * constructor.
 */
package com.norvirix.model;

public class DrawerItem {

	public int id;
	
	public String name;
	
	public int id_icon;
	
	public DrawerItem(int id, String name, int id_icon) {
		super();
		this.id = id;
		this.name = name;
		this.id_icon = id_icon;
	}
	
}
