/*
 * Plain holder for one taxi entry's relative Url and its Name.
 */
package com.obvonor.newautoracer.Classes;

public class Taxi
{
	public String Name;
	public String Url;

	public Taxi(String url, String name)	{
		Url = url;
		Name = name;
	}
}
