package pay.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the pay channels' SDKs (WeChat Pay, Alipay and the BB wallet, the app's PayChannel
 * codes 1-3) that the app hands an order's prepay id to. No channel is behind it, so nothing is
 * ever paid: every payment answers UNPAID. Only a test's own call to setPaidForTest(true) makes it
 * answer PAID; such a test also gives the server the channel's notice (the server stand-in's
 * StubServer.payOrder), which no app code sends.
 */
public final class PayTask {

    private static final String TAG = "PayTask";

    public static final int UNPAID = 0;

    public static final int PAID = 1;

    private static boolean paidForTest;

    private PayTask() {
    }

    /**
     * For tests only: whether the payments from now on succeed.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Pays the prepay id on the channel and answers PAID or UNPAID.
     */
    public static int pay(Context context, int channel, String prepayId) {
        int result = paidForTest ? PAID : UNPAID;
        Log.d(TAG, "pay " + prepayId + " on channel " + channel + ": " + (result == PAID ? "paid" : "unpaid"));
        return result;
    }
}
