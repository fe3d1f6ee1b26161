// Stand-in for ESC/POS library TcpConnection: a printer reached over a TCP socket (address, port).
package tcp;

import com.google.android.gms.internal.ads.Kd;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpPrinterLink extends Kd {

    public final String address;
    public final int port;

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
            Socket tcp = new Socket();
            socket = tcp;
            tcp.connect(new InetSocketAddress(address, port), 30000);
            a = tcp.getOutputStream();
            b = new byte[0];
        } catch (IOException e) {
            e.printStackTrace();
            g();
            throw fail("Unable to connect to TCP device.");
        }
        return this;
    }
}
