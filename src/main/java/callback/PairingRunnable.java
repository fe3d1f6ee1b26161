package callback;

/**
 * Run after DisplayService sent "unpair"; kind 0 has nothing left to do, the remote closes the
 * link itself.
 */
public final class PairingRunnable implements Runnable {

    public PairingRunnable(int kind) {
    }

    @Override
    public final void run() {
    }
}
