// Stand-in for Bukkit's FireworkMeta: a firework's effects and flight power.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {
	public final List<FireworkEffect> effects = new ArrayList<FireworkEffect>();
	public int power;

	public void addEffect(FireworkEffect effect) {
		effects.add(effect);
	}

	public void setPower(int power) {
		// No range check; Bukkit rejects a negative power.
		this.power = power;
	}
}
