/*
 * Rank levels a command can require; the only one, ALL, has an empty Name.
 */
package core.common.util;

public enum Rank
{
	ALL("");
	
	public String Name;
	
	Rank(String name)
	{
		Name = name;
	}
}
