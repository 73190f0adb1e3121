// Stand-in for Bukkit's FireworkEffect: an effect built with its builder.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

public class FireworkEffect {
	public enum Type { BURST }

	public final boolean flicker, trail;
	public final List<Color> colors;
	public final Type type;

	private FireworkEffect(Builder b) {
		flicker = b.flicker;
		trail = b.trail;
		colors = b.colors;
		type = b.type;
	}

	public static Builder builder() {
		return new Builder();
	}

	public static class Builder {
		private boolean flicker, trail;
		private final List<Color> colors = new ArrayList<Color>();
		/**
		 * Bukkit's builder starts at BALL instead.
		 */
		private Type type = Type.BURST;

		public Builder flicker(boolean flicker) {
			this.flicker = flicker;
			return this;
		}

		public Builder trail(boolean trail) {
			this.trail = trail;
			return this;
		}

		public Builder withColor(Color color) {
			colors.add(color);
			return this;
		}

		public Builder with(Type type) {
			this.type = type;
			return this;
		}

		/**
		 * Builds even with no colour; Bukkit's throws then.
		 */
		public FireworkEffect build() {
			return new FireworkEffect(this);
		}
	}
}
