/*
 * Holds the remote control screen's views for the activity that built it. The constructor stores
 * each argument in the field of the same name. The one exception is the waiting count, which is
 * looked up under root. A view the layout gains or loses has to be added or removed here and in
 * the caller's argument list together.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import work.opale.qcs.R;

/**
 * View binding of the remote control screen (layout 0x7f0e0029), built by RemoteControlActivity
 * from the views it looked up. The waiting count (id 0x7f0b0266) is checked by the activity but not
 * passed in, so it is taken from the root here.
 */
public final class ActivityControlBinding {
    /**
     * The layout root. The waiting count is searched for under it, so it has to be the view that
     * contains that id.
     */
    public final LinearLayoutCompat root;
    public final FrameLayout bannerContainer;
    public final MaterialButton buttonBackspace;
    public final MaterialButton button0;
    public final MaterialButton button1;
    public final MaterialButton button2;
    public final MaterialButton button3;
    public final MaterialButton button4;
    public final MaterialButton button5;
    public final MaterialButton button6;
    public final MaterialButton button7;
    public final MaterialButton button8;
    public final MaterialButton button9;
    public final TableLayout keypad;
    public final MaterialButton buttonClear;
    public final LinearLayout counterList;
    public final MaterialButton menuButton;
    public final LinearLayoutCompat loadingLayout;
    public final RecyclerView deviceRecycler;
    public final TextView counterText;
    public final TextView changedIndicator;
    public final Button buttonNext;
    public final TextView connectionStatusText;
    public final TextView emptyView;
    public final MaterialButton buttonSave;
    public final Button buttonReset;
    public final MaterialButton buttonSettings;
    public final Button buttonPrevious;
    public final MaterialButton buttonStartCounter;
    public final LinearLayoutCompat statusLayout;
    public final LinearLayoutCompat settingsOverlay;
    public final MaterialButton buttonRefresh;
    /**
     * Not a constructor argument, so it is the only field that can be null.
     */
    public final TextView waitingCountText;

    /**
     * Arguments are taken by position. Many neighbours share a type (MaterialButton, TextView,
     * LinearLayoutCompat), so swapping two of them still compiles and binds the wrong view to a
     * field. Keep the caller's order identical to this list.
     */
    public ActivityControlBinding(LinearLayoutCompat root, FrameLayout bannerContainer, MaterialButton buttonBackspace,
            MaterialButton button0, MaterialButton button1, MaterialButton button2, MaterialButton button3,
            MaterialButton button4, MaterialButton button5, MaterialButton button6, MaterialButton button7,
            MaterialButton button8, MaterialButton button9, TableLayout keypad, MaterialButton buttonClear,
            LinearLayout counterList, MaterialButton menuButton, LinearLayoutCompat loadingLayout,
            RecyclerView deviceRecycler, TextView counterText, FrameLayout contentFrame, TextView
            changedIndicator, Button buttonNext, TextView connectionStatusText, TextView emptyView,
            MaterialButton buttonSave, Button buttonReset, MaterialButton buttonSettings, Button
            buttonPrevious, MaterialButton buttonStartCounter, LinearLayoutCompat statusLayout,
            LinearLayoutCompat settingsOverlay, MaterialButton buttonRefresh) {
        this.root = root;
        this.bannerContainer = bannerContainer;
        this.buttonBackspace = buttonBackspace;
        this.button0 = button0;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.keypad = keypad;
        this.buttonClear = buttonClear;
        this.counterList = counterList;
        this.menuButton = menuButton;
        this.loadingLayout = loadingLayout;
        this.deviceRecycler = deviceRecycler;
        this.counterText = counterText;
        this.changedIndicator = changedIndicator;
        this.buttonNext = buttonNext;
        this.connectionStatusText = connectionStatusText;
        this.emptyView = emptyView;
        this.buttonSave = buttonSave;
        this.buttonReset = buttonReset;
        this.buttonSettings = buttonSettings;
        this.buttonPrevious = buttonPrevious;
        this.buttonStartCounter = buttonStartCounter;
        this.statusLayout = statusLayout;
        this.settingsOverlay = settingsOverlay;
        this.buttonRefresh = buttonRefresh;
        // findChildViewById returns null when no child of root has this id. Code reading
        // waitingCountText must allow for null.
        this.waitingCountText = ViewBindings.findChildViewById(root, R.id.waiting_count);
    }
}
