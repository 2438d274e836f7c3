/*
 * Per-player client object for the lobby; the constructor ignores the name and stores nothing.
 */
package plugin;

public class LobbyClient 
{
	public LobbyClient(String name)
	{
		
	}
}
