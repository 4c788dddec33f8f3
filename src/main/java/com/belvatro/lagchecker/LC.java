/*
 * Bukkit plugin entry point that stores itself as a static instance from load until disable and
 * binds the lagcheck command to its executor on enable.
 */
package com.belvatro.lagchecker;

import com.belvatro.lagchecker.command.CommandLagcheck;

import org.bukkit.plugin.java.JavaPlugin;

public class LC extends JavaPlugin {

	private static LC instance;

	public static LC get() {
		return instance;
	}

	@Override
	public void onLoad() {
		instance = this;
	}

	@Override
	public void onEnable() {
		LC.get().getCommand("lagcheck").setExecutor(new CommandLagcheck());
	}

	@Override
	public void onDisable() {
		instance = null;
	}
}
