/*
 * Reports server speed as a percentage of 20 ticks per second, sending an extra raw reading when
 * the first sample is low, then an average of all samples clamped to 0..20.
 */
package com.belvatro.lagchecker.command;

import java.text.DecimalFormat;

import net.minecraft.server.v1_8_R3.MinecraftServer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandLagcheck implements CommandExecutor {

	private static final DecimalFormat FORMAT = new DecimalFormat("#.##");

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		double[] original = MinecraftServer.getServer().recentTps;
		// When the first sample is 10 or below, its unclamped percentage is sent before the
		// averaged figure, e.g. a sample of 8 gives 40%.
		if (original[0] <= 10) {
			double value = original[0];

			sender.sendMessage(ChatColor.AQUA + "The server is running at " + FORMAT.format((value / 20D) * 100D) + '%');
		}
		double total = 0D;
		for (int x = 0; x < original.length; x++) {
			double value = original[x];
			// Clamp each TPS sample to the range 0..20
			if (value > 20) {
				value = 20;
			} else if (value < 0) {
				value = 0;
			}
			total += (value / 20D) * 100D;
		}
		// Averages the per-sample percentages, e.g. samples 25, 15, 10 clamp to 20, 15, 10 and
		// give (100+75+50)/3 = 75%.
		total = total / original.length;
		sender.sendMessage(ChatColor.AQUA + "The server is running at " + FORMAT.format(total) + '%');
		return true;
	}
}
