package cn.egame.terminal.paysdk;

import android.app.Activity;

/**
 * Stand-in for the outside SMS billing SDK (no registry serves it). It sends no SMS and charges
 * nothing: by default every payment is refused with a failure code. Only a test's own call to
 * setPaidForTest(true) makes it answer "paid"; no setting or start path of the game sets it.
 */
public class a {

	public static final int FAIL_CODE = -1;

	private static boolean paid = false;

	public static void setPaidForTest(boolean answerPaid) {
		paid = answerPaid;
	}

	public static void a(Activity activity, String payCode, b listener) {
		if (paid) {
			listener.a(payCode);
		} else {
			listener.a(payCode, FAIL_CODE);
		}
	}
}
