/*
 * Tests what the lobby does without commands: the sidebar's contents and refresh, a player who was
 * online before the plugin started, the config switch that turns the sidebar off, and the events
 * the lobby cancels or changes. The board helper joins the stripped sidebar lines with "|", so
 * each expected string lists the title and then every row.
 */
package plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

import stub.v1_8_R3.StubServer;

public class LobbyTest extends PluginHost
{
	/**
	 * Shared start of every expected board: the title and the rows down to the balance heading.
	 */
	private static final String TITLE = "\u2660 \u2666 \u2665 \u2663 \u2660 \u2666 \u2665 \u2663 \u2660 \u2666 \u2665 |Casino Lobby|1/10| |Balance|";

	@Test
	public void sidebarShowsLoadingThenRefreshesEverySecond()
	{
		server.join("Alice");
		// Three ticks are fewer than the 20 between refreshes, so every figure still reads
		// loading.
		server.tick(3);
		assertEquals(TITLE + "loading...|   |Gamblers|loading...|    |Stats|Wins \u2192 loading...|Losses \u2192 loading...|W/L Ratio \u2192 loading...|Blackjacks \u2192 loading...|----------------", board("Alice"));

		server.tick(20);
		// After a refresh Gamblers counts online players out of 20: one here, and two once Bob
		// joins below.
		assertEquals(TITLE + "$0.00 |   |Gamblers|1/20|    |Stats|Wins \u2192 0 |Losses \u2192 0 |W/L Ratio \u2192 0.00 |Blackjacks \u2192 0 |----------------", board("Alice"));

		type(operator("Bob"), "/acc Alice set 25");
		server.tick(20);
		assertTrue(board("Alice"), board("Alice").contains("|Balance|$25.00 |   |Gamblers|2/20|"));
	}

	@Test
	public void aPlayerOnlineBeforeTheStartIsSkippedByTheSidebar() throws Exception
	{
		server.join("Alice");
		// Restarting while Alice stays online leaves a player the plugin never saw join; a handler
		// that throws would print the host's failure line to the console.
		server.stop();
		server.start();
		server.tick(40);

		assertFalse(console(), console().contains("Could not pass event"));
	}

	@Test
	public void sidebarIsNotDrawnWhenTheConfigTurnsItOff() throws Exception
	{
		server.stop();
		// The config is written before a new server starts, so the plugin loads with the sidebar
		// turned off.
		Files.write(new File(dataFolder(), "config.yml").toPath(), "useScoreboard: false\n".getBytes(StandardCharsets.UTF_8));
		server = new StubServer(folder.getRoot());
		server.start();
		server.join("Alice");
		server.tick(40);

		// Only the board's default title remains, so no sidebar rows were drawn.
		assertEquals("Player Data", board("Alice"));
	}

	@Test
	public void lobbyCancelsDamageClicksAndDropsKeepsFoodFullAndMutesChatDuringAGame()
	{
		Player alice = server.join("Alice");
		Player bob = server.join("Bob");
		assertTrue(alice.hasPotionEffect(PotionEffectType.NIGHT_VISION));
		assertFalse(all(alice).contains("joined the game"));

		EntityDamageEvent fall = call(new EntityDamageEvent(alice, DamageCause.FALL, 4));
		assertTrue(fall.isCancelled());
		List<Entity> removed = new ArrayList<>();
		// Records remove calls, so the test can see that a non-player taking void damage is
		// removed.
		Entity mob = new Entity()
		{
			public void remove() { removed.add(this); }
			public boolean eject() { return false; }
			public boolean leaveVehicle() { return false; }
		};
		assertTrue(call(new EntityDamageEvent(mob, DamageCause.VOID, 4)).isCancelled());
		assertEquals(Arrays.asList(mob), removed);

		assertTrue(call(new InventoryClickEvent(alice)).isCancelled());
		alice.setGameMode(GameMode.CREATIVE);
		// Inventory clicks are cancelled only outside creative mode.
		assertFalse(call(new InventoryClickEvent(alice)).isCancelled());

		List<ItemStack> drops = new ArrayList<>(Arrays.asList(new ItemStack()));
		call(new PlayerDeathEvent(alice, drops));
		assertTrue(drops.isEmpty());

		alice.setFoodLevel(3);
		server.tick(20);
		// One second of ticks brings a food level of 3 back up to 20.
		assertEquals(20, alice.getFoodLevel());

		assertTrue(type(bob, "hello").contains("<Bob> hello"));
		type(operator("Carol"), "/acc Alice set 50");
		type(alice, "/bet 10");
		// Once Alice is in a round, Bob's chat line is not even echoed back to him.
		assertTrue(type(bob, "anyone?").isEmpty());

		server.quit("Carol");
		// As with the join message checked above, the quit message does not reach the other
		// players.
		assertFalse(all(bob).contains("left the game"));
	}

	/**
	 * Fires the event through the plugin manager so the plugin's handlers run, then returns it so
	 * its state can be read.
	 */
	private <T extends Event> T call(T event)
	{
		server.getPluginManager().callEvent(event);
		return event;
	}
}
