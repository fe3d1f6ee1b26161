/*
 * Holds a display controller for the view model's lifetime and, on request, starts the display
 * service and its server connection. Starting goes ahead only when the controller's transport
 * exists and reports itself enabled. The service is launched first; then the transport, treated as
 * a connection base, is connected unless its running flag is already set.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import app.bluetooth.AppReceiverUtils;
import app.device.connection.DeviceManager;
import app.device.connection.Transport;

import control.DisplayController;
import app.counter.ConnectionBase;

import work.opale.qcs.service.DisplayService;

public class DisplayViewModel extends AndroidViewModel{

    public final DisplayController displayController;

    public DisplayViewModel(Application application) {
        super(application);
        displayController = new DisplayController(application);
    }

    @Override
    public final void onCleared() {
        displayController.release();
    }


    public final void startListening(){
        DisplayController displayController = this.displayController;
        DeviceManager deviceManager = displayController.manager;
        Transport transport = deviceManager.transport;
        // A missing transport counts as disabled, so neither the service nor the connection is
        // started.
        boolean b;
        if(transport != null) {
            b = transport.isEnabled();
        }else{
            b = false;
        }
        if (b) {
            boolean serviceRunning = DisplayService.running;
            Context applicationContext = displayController.application.getApplicationContext();
            Intent intent = new Intent(applicationContext, DisplayService.class);
            // From API 26 apps may not start background services freely, so the foreground helper
            // is used there; older versions call startService directly.
            if (Build.VERSION.SDK_INT >= 26) {
                AppReceiverUtils.startForeground(applicationContext, intent);
            } else {
                applicationContext.startService(intent);
            }
            // The transport is read again here, so a null is logged and treated as not listening
            // rather than throwing.
            ConnectionBase connection = (ConnectionBase) deviceManager.transport;
            boolean serverListening;
            if (connection == null) {
                Log.e("DisplayManager", "isServerListening() : DisplayConnector is null !");
                serverListening = false;
            } else {
                serverListening = connection.running.get();
            }
            // connect() is called only when the running flag is false, so an already listening
            // server is not started twice.
            if (!serverListening) {
                ConnectionBase connection2 = (ConnectionBase) deviceManager.transport;
                if (connection2 == null) {
                    Log.e("DisplayManager", "startServer() : DisplayConnector is null !");
                } else {
                    connection2.connect();
                }
            }
        }
    }


}
