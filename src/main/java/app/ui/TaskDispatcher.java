package app.ui;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.io.DataInputStream;
import java.io.IOException;

import app.bluetooth.BluetoothRemoteControl;
import app.counter.CounterController;
import app.device.connection.QueueDevice;
import app.device.connection.VirtualCounter;
import app.device.state.DeviceActionHandler;
import app.lan.PairingCodeLatch;
import app.misc.TextToSpeechManager;
import app.misc.TtsInitListener;
import app.remote.RemoteTaskRunner;
import app.ui.listeners.BaseActivity;
import app.ui.listeners.InfoRefreshListener;

import control.DisplayController;

import viewmodel.VirtualCountersObserver;

import work.opale.qcs.util.App;

/**
 * Background jobs; kind picks the job: 1 Bluetooth client connect, 2 one virtual counter's turn
 * changed, 3 reads the display's pairing verdict, 6 Mobile Ads start, 7 (re)builds the TTS engine.
 */
public final class TaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public TaskDispatcher(Object target, int kind, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                // Runs on its own thread: the RFCOMM connect blocks until the display answers.
                DeviceActionHandler.connectBluetooth((BluetoothRemoteControl) target, (QueueDevice) arg);
                return;
            case 2: {
                // Posted on the controller's handler after a virtual counter got a new turn.
                CounterController controller = (CounterController) target;
                VirtualCounter counter = (VirtualCounter) arg;
                for (VirtualCountersObserver observer : controller.virtualCounterObservers) {
                    if (observer.kind == 0) {
                        ((DisplayController) observer.target).connectedDevice.j(counter);
                    }
                }
                return;
            }
            case 3: {
                // The display answers "accepted" or anything else; anything else, or a broken
                // stream, wakes the waiting pairing with a refusal.
                PairingCodeLatch latch = (PairingCodeLatch) target;
                try {
                    String verdict = ((DataInputStream) arg).readUTF();
                    if (!"accepted".equals(verdict)) {
                        latch.release();
                    }
                } catch (IOException e) {
                    Log.e("LanPairingProcess", "Error in reading display pairing response: " + e.getMessage());
                    latch.release();
                }
                return;
            }
            case 6: {
                // Mobile Ads start: ads may be loaded from now on, and the activity is told so on
                // its own thread.
                App app = (App) target;
                BaseActivity activity = (BaseActivity) arg;
                app.canLoadAds.set(true);
                if (!activity.adsInitStarted.getAndSet(true)) {
                    activity.runOnUiThread(new RemoteTaskRunner(activity, 7));
                }
                return;
            }
            default: {
                // A new engine; its TtsInitListener refreshes the locales (and the info screen when
                // a listener is given).
                TextToSpeechManager manager = (TextToSpeechManager) target;
                manager.tts = new TextToSpeech(manager.app, new TtsInitListener(manager, (InfoRefreshListener) arg));
                return;
            }
        }
    }
}
