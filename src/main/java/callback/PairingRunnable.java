package callback;

/**
 * Run after DisplayService sent "unpair"; kind 0 has nothing left to do, the remote closes the
 * link itself.
 */
public final class PairingRunnable implements Runnable {
    public final int kind;

    public PairingRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
