package cn.egame.terminal.paysdk;

/**
 * Stand-in for the outside SMS billing SDK (no registry serves it): the listener its callers
 * implement. Only the members the game calls are written.
 */
public interface b {

	// Charged.
	void a(String payCode);

	// Not charged, with the SDK's failure code.
	void a(String payCode, int code);

	// Cancelled by the player.
	void b(String payCode);
}
