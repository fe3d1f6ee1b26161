package app.remote;

import app.ui.TaskDispatcher;

import app.holder.TargetHolder;

import app.trace.TraceSupport;

import app.font.FontResult;

import app.textfield.DropdownField;

import app.textfield.ExpandableView;

import app.textfield.ReadyTask;

import app.device.connection.QueueDevice;

import app.device.connection.DeviceManager;

import app.device.connection.ManagerEventTask;

import app.device.connection.Connection;

import app.counter.CounterHolder;

import app.counter.CounterController;

import app.counter.UpdateTask;

import app.bluetooth.BluetoothServerHelper;

import app.bluetooth.BluetoothQueueDevice;

import app.lan.ListenerCallbackTask;

import app.lan.LanPairingProcess;

import app.lan.LanPairServer;

import app.lan.LanDisplayConnector;

import app.lan.ConnectionListener;

import app.lan.ConnectedDevice;

import app.lan.PendingDevice;

import app.util.AppHelper;

import app.misc.AppConstants;

import app.misc.PeriodicTask;

import app.ui.listeners.BaseActivity;

import app.pairing.PairingHub;

import app.discovery.DiscoverySession;

import app.task.ConnectTask;

import app.state.CounterState;

import app.state.CounterStateTask;

import app.compat.RecreateHelper;

import app.compat.RecreateCache;

import app.check.Guard;

import app.context.ColorResolver;

import app.sheet.SheetDragTask;

import app.widget.ViewDragHelper;

import app.callback.FontCallback;

import app.emoji.MetadataRepo;

import app.graphics.TypefaceBuilder;

import app.config.LoaderConfig;

import app.loader.EmojiFontLoader;

import app.activity.AppCompatActivity;

import app.activity.RunnableHolder;

import app.activity.ActivityCompatHelper;

import app.throttle.ThrottleHelper;

import app.queue.TaskQueue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.BG;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import work.opale.qcs.DisplayActivity;
import work.opale.qcs.MultiDisplayActivity;
import work.opale.qcs.PrinterAddActivity;
import work.opale.qcs.PrinterEditActivity;

public final class RemoteTaskRunner implements Runnable {

    public final int kind;
    public final Object target;

    public RemoteTaskRunner(Object old, int caller) {
        this.kind = caller;
        target = old;
    }

    public RemoteTaskRunner(PairingHub pairingHub, QueueDevice queueDevice, boolean pairingAccepted) {
        kind = 17;
        target = pairingHub;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CarouselLayoutManager) target).D0();
                return;
            case 1: {
                Activity liveactivity = ((Activity) target);
                if (!liveactivity.isFinishing()) {
                    int api = Build.VERSION.SDK_INT;
                    if (api >= 28) {
                        // Reading the field runs the helper's static setup.
                        Class<?> threadClass = RecreateHelper.activityThreadClass;
                        liveactivity.recreate();
                    } else {
                        Class<?> threadClass = RecreateHelper.activityThreadClass;
                        boolean m = api == 26 || api == 27;

                        Method m2 = RecreateHelper.relaunchMethod;
                        reflect:
                        if (!m || m2 != null) {
                            if (RecreateHelper.stopMethodAlt != null || RecreateHelper.stopMethod != null) {
                                Object ai, au;
                                try {
                                    au = RecreateHelper.tokenField.get(liveactivity);
                                    if (au == null) {
                                        break reflect;
                                    }

                                    ai = RecreateHelper.mainThreadField.get(liveactivity);
                                    if (ai == null) {
                                        break reflect;
                                    }
                                    Application application = liveactivity.getApplication();
                                    RecreateCache arecreatecache = new RecreateCache(liveactivity);
                                    application.registerActivityLifecycleCallbacks(arecreatecache);
                                    Handler ahandler = RecreateHelper.mainHandler;
                                    ahandler.post(
                                            new ConnectTask(arecreatecache, 2, au));
                                    try {
                                        if (m) {
                                            m2.invoke(ai, au, null, null, 0,
                                                    false, null, null, false, false);
                                        } else
                                            liveactivity.recreate();
                                    } finally {
                                        ahandler.post(
                                                new ConnectTask(
                                                        application, 3, arecreatecache));
                                    }
                                    return;
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                        liveactivity.recreate();
                    }
                }
                return;
            }
            case 2: {
                View aview = (View) target;
                ColorResolver.getSystemService(aview.getContext(), InputMethodManager.class)
                        .showSoftInput(aview, 1);
                return;
            }
            case 3: {
                SheetDragTask task = (SheetDragTask) target;
                task.running = false;
                SideSheetBehavior view = (SideSheetBehavior) task.sheet;
                ViewDragHelper viewDragHelper = view.i;
                if (viewDragHelper == null || !viewDragHelper.continueSettling()) {
                    if (view.h != 2)
                        return;
                    view.r(task.value);
                } else {
                    task.settleTo(task.value);
                }
                return;
            }
            case 4:
                ((ExpandableView) target).animateIcon(true);
                return;
            case 5: {
                DropdownField atextinputlayout2 = (DropdownField) target;
                boolean flag = atextinputlayout2.dropdown.isPopupShowing();
                atextinputlayout2.setIconChecked(flag);
                atextinputlayout2.lastShowing = flag;
                return;
            }
            case 6:
                ((TextInputLayout) target).o.requestLayout();
                return;
            case 7:
                ((BaseActivity) target).onAdStateChanged();
                return;
            case 8: {
                final DisplayActivity activity = (DisplayActivity) target;
                activity.viewModel.connections.refresh();
                return;
            }
            case 9: {
                final MultiDisplayActivity activity2 = (MultiDisplayActivity) target;
                activity2.viewModel.connections.refresh();
                return;
            }
            case 10: {
                PrinterAddActivity activity3 = ((PrinterAddActivity) target);
                activity3.validateInput();
                return;
            }
            case 11: {
                final PrinterEditActivity activity4 = (PrinterEditActivity) target;
                activity4.validateForm();
                return;
            }
            case 12: {
                BluetoothServerHelper thisbluetoothserverhelper = (BluetoothServerHelper) target;
                QueueDevice lanDevice = null;
                AtomicBoolean atomicboolean = thisbluetoothserverhelper.running;
                try {
                    Exception error;
                    try {
                        thisbluetoothserverhelper.serverSocket = thisbluetoothserverhelper.adapter
                                .listenUsingRfcommWithServiceRecord("Queue Calling System",
                                        AppConstants.clientId);
                        atomicboolean.set(true);
                        TargetHolder manager = thisbluetoothserverhelper.holder;
                        if (manager != null) {
                            CounterController controller = (CounterController) manager.target;
                            Handler handler = controller.handler;
                            handler.post(new UpdateTask(controller, 3));
                        }
                        while (true) {
                            BluetoothQueueDevice queueDevice =
                                    new BluetoothQueueDevice(thisbluetoothserverhelper.serverSocket
                                            .accept());
                            lanDevice = queueDevice;
                            queueDevice.type = "remote_control";
                            Connection queueConnection =
                                    new Connection(queueDevice, CounterHolder.counters);
                            queueConnection.start2();
                            thisbluetoothserverhelper.addConnection(queueConnection);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    Log.e("BluetoothDisplayConnect", "startServer : " + error.getMessage() + "  " +
                            error.getClass().getSimpleName());
                    atomicboolean.set(false);
                    TargetHolder manager = thisbluetoothserverhelper.holder;
                    if (manager != null) {
                        DeviceManager deviceManager = (CounterController) manager.target;
                        Handler handler = deviceManager.handler;
                        handler.post(new ManagerEventTask(deviceManager, lanDevice, error, 1));
                    }
                } finally {
                    atomicboolean.set(false);
                    thisbluetoothserverhelper.stopServer();
                }
                return;
            }
            case 13: {
                ProcessLifecycleOwner processlifecycleowner = (ProcessLifecycleOwner) target;
                Guard.checkNotNullParameter(processlifecycleowner, "this$0");
                if (processlifecycleowner.m == 0) {
                    processlifecycleowner.n = true;
                    LifecycleRegistry lifecycleregistry =
                            processlifecycleowner.q;
                    lifecycleregistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                if (processlifecycleowner.l == 0 && processlifecycleowner.n) {
                    LifecycleRegistry lifecycleregistry =
                            processlifecycleowner.q;
                    lifecycleregistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    processlifecycleowner.o = true;
                    return;
                } else {
                    return;
                }
            }
            case 14: {
                final EmojiFontLoader requestFontsRunnable = (EmojiFontLoader) target;
                synchronized (requestFontsRunnable.lock) {
                    if (requestFontsRunnable.callback == null)
                        return;
                }
                try {
                    FontResult result = requestFontsRunnable.fetch();
                    int resultCode = result.resultCode;
                    if (resultCode == 2) {
                        synchronized (requestFontsRunnable.lock) {
                        }
                    }
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    Typeface typeface;
                    MetadataRepo create;
                    MappedByteBuffer mappedByteBuffer;
                    int traceValue = TraceSupport.value;
                    try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        LoaderConfig loaderConfig = requestFontsRunnable.config;
                        Context context = requestFontsRunnable.context;
                        loaderConfig.getClass();
                        typeface = TypefaceBuilder.instance.create(context, new FontResult[]{result}, 0);
                        mappedByteBuffer = AppHelper.mapUriToBuffer(requestFontsRunnable.context, result.uri);
                        if (mappedByteBuffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            create = new MetadataRepo(typeface, AppHelper.readMetadata(mappedByteBuffer));
                        } finally {
                            traceValue = TraceSupport.value;
                            Trace.endSection();
                        }
                    } finally {
                        int traceValue2 = TraceSupport.value;
                        Trace.endSection();
                    }
                    synchronized (requestFontsRunnable.lock) {
                        FontCallback fontLoadListener = requestFontsRunnable.callback;
                        if (fontLoadListener != null) {
                            fontLoadListener.onLoaded(create);
                        }
                    }
                    requestFontsRunnable.finish();
                    return;
                } catch (Throwable th) {
                    synchronized (requestFontsRunnable.lock) {
                        FontCallback fontLoadListener = requestFontsRunnable.callback;
                        if (fontLoadListener != null) {
                            fontLoadListener.onError(th);
                        }
                    }
                    requestFontsRunnable.finish();
                }
                return;
            }
            case 15: {
                LanPairServer pairedReceiver = (LanPairServer) target;
                try {
                    String pairingResponse = pairedReceiver.input.readUTF();
                    if (!"accepted".equals(pairingResponse)) {
                        pairedReceiver.wakePairingWaiter();
                    }
                } catch (IOException error) {
                    Log.e("LanDetectionPairServer",
                            "Error in reading remote pairing response: " + error.getMessage());
                    pairedReceiver.wakePairingWaiter();
                }
                return;
            }
            case 16: {
                QueueDevice lanDevice2 = null;
                LanDisplayConnector thislandisplayconnector = (LanDisplayConnector) target;
                AtomicBoolean areconnected = thislandisplayconnector.running;
                try {
                    Exception error;
                    try {
                        thislandisplayconnector.serverSocket = new ServerSocket(33196);
                        TargetHolder wrapper = thislandisplayconnector.holder;
                        if (wrapper != null) {
                            CounterController amanager = (CounterController) wrapper.target;
                            Handler ahandler = amanager.handler;
                            ahandler.post(new UpdateTask(amanager, 3));
                        }
                        while (true) {
                            Socket socket = thislandisplayconnector.serverSocket.accept();

                            ConnectedDevice device = new ConnectedDevice(socket);
                            lanDevice2 = device;
                            device.type = "remote_control";
                            Connection queueConnection =
                                    new Connection(device, CounterHolder.counters);
                            queueConnection.start2();
                            thislandisplayconnector.addConnection(queueConnection);
                        }
                    } catch (Exception e) {
                        error = e;
                    }
                    Log.e("LanDisplayConnector", "startServer : " + error.getMessage() + "  " +
                            error.getClass().getSimpleName());
                    areconnected.set(false);
                    TargetHolder wrapper = thislandisplayconnector.holder;
                    if (wrapper != null) {
                        DeviceManager amanager = (CounterController) wrapper.target;
                        Handler ahandler = amanager.handler;
                        ahandler.post(new ManagerEventTask(amanager, lanDevice2, error, 1));
                    }

                } finally {
                    areconnected.set(false);
                    thislandisplayconnector.stopServer();
                }
                return;
            }
            case 17: {
                PairingHub server = (PairingHub) target;
                for (ConnectionListener listener : (List<ConnectionListener>) server.listeners) {
                    listener.onServerStopped();
                }
                return;
            }
            case 18: {
                LanPairingProcess crj = (LanPairingProcess) target;
                String deviceId = null, deviceName = null;
                try {
                    Socket socket = new Socket();
                    try {
                        socket.connect(new InetSocketAddress(crj.device.getAddress2(), 33195), 1000);

                        DataInputStream in = new DataInputStream(socket.getInputStream());

                        try {
                            DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                            DataInputStream ltin = null;
                            try {
                                String greeting = in.readUTF();

                                if ("OK".equals(greeting)) {
                                    crj.device.setStatus(3);
                                    PairingHub listener = crj.listenerHolder;
                                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 3, 0));
                                    int type = 20;
                                    out.writeByte(type);
                                    int displayNumbers = in.readInt();
                                    deviceId = in.readUTF();
                                    deviceName = in.readUTF();
                                    out.writeUTF(AppHelper.getOrCreateUid());
                                    out.writeUTF(AppHelper.getDeviceName());

                                    listener = crj.listenerHolder;
                                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, displayNumbers, 1));
                                    ltin = in;
                                    // Wait up to 20 s for the pairing decision.
                                    Thread close = new Thread(new TaskDispatcher(crj, 3, ltin));
                                    close.start();
                                    synchronized (crj.lock) {
                                        crj.lock.wait(20000L);
                                    }
                                    if (crj.pairingAccepted) {
                                        close.join();
                                        out.writeUTF("accepted");
                                    } else {
                                        out.writeUTF("refused");
                                    }
                                }

                            } finally {
                                out.close();
                            }
                        } finally {
                            in.close();
                        }
                    } finally {
                        socket.close();
                    }
                } catch (Exception error) {
                    Log.e("LanPairingProcess", "pairing error: " + error.getMessage());
                    crj.pairingAccepted = false;
                }

                if (crj.pairingAccepted) {
                    crj.device.setStatus(1);
                    PairingHub listener = crj.listenerHolder;
                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 1, 0));
                    AppHelper.addLanPairedDevice(deviceId);
                    AppHelper.saveLanDeviceName(deviceId, deviceName);
                } else {
                    crj.device.setStatus(4);
                    PairingHub listener = crj.listenerHolder;
                    ((Handler) listener.handler).post(new ListenerCallbackTask(listener, crj.device, 4, 0));
                }
                ((List<LanPairingProcess>) crj.listenerHolder.pending).remove(crj);
                PairingHub listener = crj.listenerHolder;
                ((Handler) listener.handler).post(new RemoteTaskRunner(listener, crj.device, crj.pairingAccepted));
                return;
            }
            case 19: {
                DiscoverySession dhandler = (DiscoverySession) target;
                dhandler.running = true;
                Iterator<PendingDevice> iterator = ((ArrayList<PendingDevice>) dhandler.devices).iterator();
                while (iterator.hasNext()) {
                    PendingDevice pendingdevice = iterator.next();
                    TargetHolder devicedialog = pendingdevice.link.holder;
                    if (devicedialog != null) {
                        CounterState devicehandler = (CounterState) devicedialog.target;

                        devicehandler.handler.post(
                                new CounterStateTask(devicehandler, 6));
                    }
                }
                synchronized (dhandler.addresses) {
                    for (String address : (ArrayList<String>) dhandler.addresses) {
                        if (!((ExecutorService) dhandler.executor).isShutdown()) {
                            ((ExecutorService) dhandler.executor).execute(
                                    new ConnectTask(dhandler, address, 24, false));
                        }
                    }
                }
                ExecutorService executorservice =
                        (ExecutorService) dhandler.executor;
                executorservice.shutdown();
                try {
                    if (!executorservice.awaitTermination(2, TimeUnit.MINUTES)) {
                        executorservice.shutdownNow();
                    }
                } catch (InterruptedException e) {
                    executorservice.shutdownNow();
                }
                dhandler.running = false;
                Iterator<PendingDevice> iterator2 = ((ArrayList<PendingDevice>) dhandler.devices).iterator();
                while (iterator2.hasNext()) {
                    PendingDevice pendingdevice = iterator2.next();
                    TargetHolder devicedialog = pendingdevice.link.holder;
                    if (devicedialog != null) {
                        CounterState devicehandler = (CounterState) devicedialog.target;

                        devicehandler.handler.post(
                                new CounterStateTask(devicehandler, 2));
                    }
                }
                return;
            }
            case 20:
                ((com.google.android.material.timepicker.e_2) target).m();
                return;
            case 21:
                ((AppCompatActivity) target).invalidateOptionsMenu();
                return;
            case 22: {
                RunnableHolder atimedrunner = (RunnableHolder) target;
                Runnable runnable = atimedrunner.task;
                if (runnable != null) {
                    runnable.run();
                    atimedrunner.task = null;
                    return;
                }
                return;
            }
            case 23:
                ActivityCompatHelper.update((ActivityCompatHelper) target);
                return;
            case 24: {
                BG apub = (BG) target;

                try {
                    PeriodicTask timertask = new PeriodicTask(apub);
                    ((Timer) apub.e).schedule(timertask, apub.a);
                } catch (IllegalStateException e) {
                    Log.e("PeriodicQueue", "add error: " + e.getMessage());
                }
                return;
            }
            default: {
                ThrottleHelper throttlecallback = (ThrottleHelper) target;
                throttlecallback.getClass();
                ReadyTask timertask = new ReadyTask(throttlecallback, 11);
                ((TaskQueue) throttlecallback.queue).schedule(timertask);
            }
        }
    }
}
