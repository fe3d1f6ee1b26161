// Stand-in for ESC/POS library TcpConnection: a printer reached over a TCP socket (address, port).
package tcp;

import com.google.android.gms.internal.ads.Kd;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpPrinterLink extends Kd {

    public final String address;
    public final int port;
    private Socket socket;

    public TcpPrinterLink(String address, int port) {
        super(0);
        this.address = address;
        this.port = port;
    }

    @Override
    public Kd e() {
        if (l()) {
            return this;
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(address, port), 30000);
            a = socket.getOutputStream();
            b = new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            g();
            throw fail("Unable to connect to TCP device.");
        }
        return this;
    }

    @Override
    public Kd g() {
        super.g();
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        return this;
    }
}
