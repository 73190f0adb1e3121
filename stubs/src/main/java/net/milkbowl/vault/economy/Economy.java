// Stand-in for Vault's Economy: the service an economy plug-in provides.
package net.milkbowl.vault.economy;

public interface Economy {
	/**
	 * This returns nothing, unlike Vault, whose depositPlayer gives an EconomyResponse.
	 */
	void depositPlayer(String player, double amount);

	String currencyNamePlural();
}
