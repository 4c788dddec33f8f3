/*
 * Tests the LC plugin's lifecycle and the lagcheck command's output using Mockito stubs. One test
 * builds the real command from plugin.yml and checks that enabling installs CommandLagcheck as its
 * executor. The other injects fake TPS arrays into a mocked MinecraftServer through reflection and
 * compares the messages sent.
 */
package com.belvatro.lagchecker;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;
import java.util.stream.Collectors;

import com.belvatro.lagchecker.command.CommandLagcheck;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.Test;

public class LCTest {

	@Test
	public void enableSetsExecutor() throws Exception {
		// CALLS_REAL_METHODS lets onLoad, onEnable and onDisable run for real while getServer and
		// getDescription are stubbed below.
		LC plugin = mock(LC.class, CALLS_REAL_METHODS);
		doReturn(mock(Server.class)).when(plugin).getServer();
		doReturn(new PluginDescriptionFile(LC.class.getResourceAsStream("/plugin.yml"))).when(plugin).getDescription();
		// The command is parsed from the bundled plugin.yml, so the test fails if lagcheck is the
		// first command no longer.
		PluginCommand command = (PluginCommand) PluginCommandYamlParser.parse(plugin).get(0);
		when(plugin.getServer().getPluginCommand("lagcheck")).thenReturn(command);
		plugin.onLoad();
		plugin.onEnable();
		assertTrue(command.getExecutor() instanceof CommandLagcheck);
		plugin.onDisable();
		assertNull(LC.get());
	}

	@Test
	public void lagcheckSendsPercent() throws Exception {
		String line = "\u00a7bThe server is running at ";
		assertEquals(line + "40%|" + line + "46.67%", lagcheck(8, 25, -3));
		// 91.67% equals the mean 18.33 of 15, 20 and 20 as a share of 20.
		assertEquals(line + "91.67%", lagcheck(15, 20, 20));
	}

	private static String lagcheck(double... tps) throws Exception {
		MinecraftServer server = mock(MinecraftServer.class);
		Field recentTps = MinecraftServer.class.getDeclaredField("recentTps"), l = MinecraftServer.class.getDeclaredField("l");
		recentTps.setAccessible(true);
		recentTps.set(server, tps);
		l.setAccessible(true);
		// A null target sets the static field l, so the mock stays installed after the call.
		l.set(null, server);
		CommandSender sender = mock(CommandSender.class);
		new CommandLagcheck().onCommand(sender, null, "lagcheck", new String[0]);
		// Each call on the sender is read as a String message; several messages are joined by "|".
		return mockingDetails(sender).getInvocations().stream().map(call -> (String) call.getArgument(0)).collect(Collectors.joining("|"));
	}
}
