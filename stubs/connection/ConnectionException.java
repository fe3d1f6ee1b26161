// Stand-in for ESC/POS library EscPosConnectionException: a printer connection failed.
package connection;

public class ConnectionException extends Exception {

    public ConnectionException(String message) {
        super(message);
    }
}
