/*
 * Supplies the shared behaviour of the app's screens: the base context in the chosen language, the
 * options menu and its navigation, the notification permission request, and the banner ad
 * lifecycle. onCreate registers the permission launcher, then, on phone devices only, starts ad
 * loading, a consent update and, once consent allows it, the ads SDK. Atomic flags make the ad
 * loading run at most once per activity and the SDK start at most once per App.
 * onCreateOptionsMenu keeps the menu so onResume can refresh the pro item, and pause, resume and
 * destroy are forwarded to bannerAd whenever it is set.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import app.ads.AdRequestData;
import com.google.android.gms.ads.AdView;
import builder.OptionsBuilder;
import callback.CallbackHandler;
import compat.CompatBaseActivity;
import compat.ContextReadyListener;
import consent.ConsentRequestParams;
import consentinfo.ConsentComponent;
import consentinfo.ConsentExecutor;
import consentinfo.ConsentInfo;
import consentinfo.ConsentInfoProvider;
import app.counter.CounterHolder;
import app.ui.TaskDispatcher;
import app.bluetooth.MultiModeTask;
import handlers.ResultCallback;
import contracts.ResultContract;
import jobs.TaskRunnable;
import menu.CompatMenu;
import app.misc.AppUtils;
import notice.NoticeBar;
import compat.PermissionCompat;
import app.remote.RemoteTaskRunner;
import result.ResultLauncher;
import state.CompatStateProvider;
import state.StateRegistry;
import app.util.AppHelper;
import work.opale.qcs.AboutActivity;
import work.opale.qcs.InfoActivity;
import work.opale.qcs.QueueSettingsActivity;
import work.opale.qcs.R;
import work.opale.qcs.RemoveAdsActivity;
import work.opale.qcs.service.DisplayService;
import work.opale.qcs.service.RemoteControlService;
import work.opale.qcs.util.App;
import work.opale.qcs.util.AppLanguage;

/** Base activity handling the options menu, the notification permission and banner ads. */
public abstract class BaseActivity extends CompatBaseActivity implements DisplayHost
{
    /**
     * Runs before onCreate: registers the appcompat saved-state provider under the
     * "androidx:appcompat" key and a context-ready listener, and creates adsInitStarted as false
     * so the first eligible onCreate can claim it.
     */
    public BaseActivity() {
        ((StateRegistry) savedStateController.registry).registerProvider("androidx:appcompat", new CompatStateProvider(this));
        addContextListener(new ContextReadyListener(this));
        adsInitStarted = new AtomicBoolean(false);
    }

    /**
     * Builds a new ad request on each call; the back-press handlers of the display screens load
     * one into their banner before showing the quit dialog.
     */
    public static AdRequestData createAdRequest() {
        return new AdRequestData(new OptionsBuilder(18));
    }

    /**
     * Assigned in onCreate, so it is null until then; requestNotificationPermission must only run
     * after onCreate.
     */
    public ResultLauncher permissionLauncher;

    /**
     * Does nothing when POST_NOTIFICATIONS is already granted; otherwise both branches launch the
     * same request, and the rationale branch first shows a notice bar attached to the given view.
     */
    public final void requestNotificationPermission(final View view) {
        final String permission = "android.permission.POST_NOTIFICATIONS";
        if (PermissionCompat.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (PermissionCompat.shouldShowRationale(this, permission)) {
                // Explain why the permission is needed, then request it
                NoticeBar explanation = NoticeBar.make(view, view.getResources().getText(R.string.notif_permission_reqused), 0);
                explanation.show();
                permissionLauncher.launch(permission);
            } else {
                // No explanation needed; request the permission
                permissionLauncher.launch(permission);
            }
        }
    }

    /**
     * Kept from onCreateOptionsMenu so onResume can update the pro item later; it is null until
     * the menu is created, which onResume checks.
     */
    public Menu optionsMenu;
    /**
     * The lifecycle methods here pause, resume and destroy this banner only when it is non-null.
     */
    public AdView bannerAd;

    /**
     * Flipped with getAndSet in onCreate, so the remote ad task is posted at most once per
     * activity instance.
     */
    public final AtomicBoolean adsInitStarted;

    /**
     * Ads are placed on phone devices only; the load is posted to the layout's queue, so it runs
     * later on the UI thread instead of inside this call.
     */
    public final void showAdInto(final FrameLayout layout, final String unitId) {
        if (!AppUtils.isPhoneDevice(this))
            return;
        layout.post(new AdLoadRunnable(this, unitId, layout, 0));
    }

    public void onAdStateChanged() {}

    /**
     * The language is applied to the context before it reaches super, so this activity's resources
     * resolve in the language AppLanguage.get returns rather than the system one.
     */
    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppLanguage.apply(newBase,
                AppLanguage.get()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Forces creation of the window's decor view before super.onCreate runs.
        getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_display_name);

        // Registered before the phone check, so every device type gets a working permission
        // launcher.
        permissionLauncher = registerForResult(new ResultContract(3), new ResultCallback(this, 2));

        // Non-phone devices skip ad loading, the consent update and the ads SDK start entirely.
        if (!AppUtils.isPhoneDevice(this))
            return;

        App app = (App) getApplication();
        // Requires the app-wide canLoadAds flag; getAndSet makes the check and the claim one
        // atomic step, so a second pass cannot post the task again.
        if (app.canLoadAds.get() && !adsInitStarted.getAndSet(true)) {
            getWindow().getDecorView().post(new RemoteTaskRunner(this, 7));
        }

        ConsentRequestParams consentRequestParameters = new ConsentRequestParams(10);
        // Stored on App so the consent check at the end of onCreate and any other reader of
        // app.consentInformation share this same object.
        ConsentInfo consentInformation = (ConsentInfo) ((ConsentInfoProvider) ConsentComponent.from(app).infoProvider).get();
        app.consentInformation = consentInformation;

        MultiModeTask onConsentUpdated = new MultiModeTask(app, 1, this);
        CallbackHandler onConsentFailed = new CallbackHandler(13);
        // Request a consent information update on the consent executor
        synchronized (consentInformation.lock) {
            // Set under the consent lock before the update task is queued, so readers holding that
            // lock see the update as pending from this point on.
            consentInformation.updatePending = true;
        }
        ConsentComponent component = consentInformation.component;
        // The task carries the request parameters plus the success and failure callbacks, and runs
        // through the component's own executor instead of inside onCreate.
        TaskRunnable updateTask = new TaskRunnable(component, this, consentRequestParameters,
                onConsentUpdated, onConsentFailed, 5, false);
        ((ConsentExecutor) component.executor).execute(updateTask);

        // Uses the consent already on record at this moment; mobileAdsStarted lives on App, so
        // across all activities the SDK start thread is spawned at most once.
        if (app.consentInformation.canRequestAds() && !app.mobileAdsStarted.getAndSet(true))
            new Thread(new TaskDispatcher(app, 6, this)).start();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        optionsMenu = menu;
        // The pro item shows only on phones without the pro version; each check below hides the
        // item that would open the current screen, so a screen never links to itself.
        optionsMenu.findItem(R.id.item_pro).setVisible(AppUtils.isPhoneDevice(this) && !AppHelper.isProVersion());
        // Lets the icons of overflow items appear when the menu is a CompatMenu.
        if (menu instanceof CompatMenu)
            ((CompatMenu) menu).optionalIconsVisible = true;
        if (this instanceof AboutActivity)
            menu.findItem(R.id.item_about).setVisible(false);
        if (this instanceof InfoActivity)
            menu.findItem(R.id.item_info).setVisible(false);
        if (this instanceof QueueSettingsActivity)
            menu.findItem(R.id.item_settings).setVisible(false);
        if (this instanceof RemoveAdsActivity)
            menu.findItem(R.id.item_pro).setVisible(false);
        return true;
    }

    @Override
    public void onDestroy() {
        // The banner is released before the activity's own teardown runs.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.item_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.item_info) {
            startActivity(new Intent(this, InfoActivity.class));
        } else if (id == R.id.item_store) {
            AppUtils.openStore(this);
        } else if (id == R.id.item_quit) {
            // Quit stops the remote control and display services and disconnects every counter
            // before finishing all activities of this task's affinity.
            RemoteControlService.requestStop(this);
            DisplayService.stopDisplayService(this);
            CounterHolder.counters.disconnectAll();
            // Blocks the UI thread for 350 ms between the disconnects and finishAffinity; an
            // interrupt only shortens the wait.
            try { Thread.sleep(350L); } catch (InterruptedException InE) {}
            finishAffinity(); //quit app completely
        } else if (id == R.id.item_settings) {
            startActivity(new Intent(this, QueueSettingsActivity.class));
        } else if (id == R.id.item_pro) {
            startActivity(new Intent(this, RemoveAdsActivity.class));
        }
        // Returns true for every item, including ids that none of the branches match.
        return true;
    }

    @Override
    public final void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerAd != null) {
            // When the device no longer counts as a phone, the banner is detached from its parent,
            // which must be a FrameLayout, destroyed and cleared so later lifecycle calls skip it.
            if (!AppUtils.isPhoneDevice(this)) {
                if (bannerAd != null) {
                    ((FrameLayout) bannerAd.getParent()).removeAllViews();
                    bannerAd.destroy(); //clean resources
                    bannerAd = null;
                }
            } else {
                bannerAd.resume();
            }
        }
        // Re-evaluated on every resume so a change to the pro state shows once the user returns;
        // RemoveAdsActivity is excluded here just as in onCreateOptionsMenu.
        if (optionsMenu != null)
            optionsMenu.findItem(R.id.item_pro).setVisible(AppUtils.isPhoneDevice(this) && !AppHelper.isProVersion()
                    && !(this instanceof RemoveAdsActivity));
    }
}
