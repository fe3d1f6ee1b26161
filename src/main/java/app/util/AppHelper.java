/*
 * Static helpers, most of which read or write the shared prefs instance, so prefs must be assigned
 * before any of them run. Paired LAN uids and LAN device names are each kept in one stored string:
 * the getters parse it into a fresh collection, and the add, remove and save methods change that
 * collection and write the whole value back. The two print builders put together text with [C] and
 * [L] line prefixes, using formatTextLines for each block and loadLogoBitmap or a bundled logo for
 * the image. The other methods translate small integer codes, parse binary metadata from a mapped
 * buffer, copy streams to files, resolve theme values and flush a platform resource cache through
 * reflection.
 */
package app.util;

import appops.AppOpsApi29;
import appops.AppOpsHelper;

import webfeature.ConditionalFeature;
import webfeature.WebFeature;

import display.DisplayHost;
import display.DisplayHostList;

import windowcompat.WindowApi30;

import app.device.connection.ConnectionType;
import app.device.connection.QueueSettings;
import app.misc.AppConstants;
import app.misc.AppUtils;
import app.misc.Refreshable;
import app.ui.listeners.BaseActivity;
import app.view.ActionFrame;

import printer.PrinterConfig;

import app.protocol.ProtocolVersion;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.InputFilter;
import android.text.method.TransformationMethod;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;

import remote.RemoteControlViewModel;

import com.google.android.gms.internal.ads.ac;

import media.AnyInflater;
import media.ColorStateListInflater;
import contract.ImageOnlyType;

import errors.UnmatchedCaseException;
import imaging.BitmapUtils;
import checks.NullChecks;
import result.ResultFailure;
import database.DatabaseBuilder;
import logging.Logger;
import platform.ApiLevel;
import strings.StringHelper;
import enums.IntEnums;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;

import printing.PrinterSize;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.opale.qcs.R;

public abstract class AppHelper {
    /**
     * Cached answer of isInstantApp2; null means not computed yet, and the answer is reused only
     * while appContext matches the caller's application context.
     */
    public static Boolean instantApp;

    /**
     * Application context that the cached instantApp value was computed for.
     */
    public static Context appContext;

    public static boolean unusedFlag;
    /**
     * ThemedResourceCache class found by flushThemedResourceCache; stays null when the lookup
     * failed.
     */
    public static Class themedCacheClass;
    public static Field themedCacheField;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so a missing class is not
     * searched for again.
     */
    public static boolean themedCacheClassLoaded;
    /**
     * Reflective handle to mUnthemedEntries, made accessible once; stays null when the field was
     * not found.
     */
    public static Field unthemedEntriesField;
    public static Field unusedField;
    public static boolean themedCacheFieldReady;
    /**
     * Set after the first field lookup even on failure, so the lookup is never repeated.
     */
    public static boolean unthemedEntriesFieldReady;


    /**
     * Every preference helper here dereferences this directly, so it must be assigned before the
     * first such call.
     */
    public static SharedPreferences prefs;

    /**
     * Parses the JSON object under lan_devices_names into uid to name pairs, e.g. {"u1":"Hall"}
     * gives u1 mapped to Hall. With nothing stored the default "" is not valid JSON, so the
     * exception is logged and an empty map is returned; a failure partway returns the pairs copied
     * so far.
     */
    public static HashMap getLanDevicesNames() {
        HashMap<String , String> devicesNames = new HashMap<>();
        String names = prefs.getString("lan_devices_names","");
        String name;
        try {
            JSONObject jsonObj = new JSONObject(names);
            // names() gives null for an object with no keys, so an empty object yields an empty
            // map.
            JSONArray jsonArr = jsonObj.names();
            if (jsonArr != null){
                for (int i=0; i<jsonArr.length(); i++){
                    name = jsonArr.getString(i);
                    devicesNames.put(name,jsonObj.getString(name));
                }
            }
        } catch (JSONException e) {
            Log.e("Settings","getLanDevicesNames error :" + e.getMessage());
        }
        return devicesNames;
    }

    /**
     * Uids are stored as one comma-separated string. The empty check is needed because
     * "".split(",") yields one empty element, which would show up as a blank uid. The list is new
     * and mutable, so callers can edit it before saving.
     */
    public static ArrayList<String> getLanPairedDevices() {
        ArrayList<String> paired = new ArrayList<>();
        String str = prefs.getString("lan_paired_devices", "");
        if (str.isEmpty()){
            return paired;
        } else {
            paired.addAll(Arrays.asList(str.split(",")));
            return paired;
        }
    }

    /**
     * Only the exact strings BLUETOOTH and LAN are recognised; any other stored value, including a
     * default whose toString differs, gives null.
     */
    public static ConnectionType getLatestConnectionType() {
        String latestType = prefs.getString("latest_used_connection_type", AppConstants.connectionType.toString());
        if ("BLUETOOTH".equals(latestType)) {
            return ConnectionType.BLUETOOTH;
        } else if ("LAN".equals(latestType)) {
            return ConnectionType.LAN;
        }
        return null;
    }

    /**
     * Both the code and the name must have been stored; a code of 0 or a missing name gives null.
     */
    public static ProtocolVersion getNewVersion() {
        int newVersionCode = prefs.getInt("new_version_code", 0);
        String newVersionName = prefs.getString("new_version_name", null);
        if (newVersionCode != 0 && newVersionName != null){
            return new ProtocolVersion(newVersionCode, 2, newVersionName);
        }
        return null;
    }

    /**
     * Defaults come from a fresh QueueSettings, except digitsCount, which defaults to 2. The byte
     * casts keep only the low 8 bits, so a stored 300 becomes 44. If a key holds a value of
     * another type, its getter throws; the error is logged, fields read before it keep their
     * stored values and the rest keep their defaults.
     */
    public static QueueSettings getPreviousQueueSettings() {
        QueueSettings qs = new QueueSettings();
        try {
            qs.digitsCount = (byte) prefs.getInt("settings.digitsCount", 2);
            qs.displayZeros = prefs.getBoolean("settings.displayZeros", qs.displayZeros);
            qs.textColor = prefs.getInt("settings.textColor", qs.textColor);
            qs.backgroundColor = prefs.getInt("settings.backgroundColor", qs.backgroundColor);
            qs.fontId = (byte) prefs.getInt("settings.fontId", qs.fontId);
            qs.blinkEnabled = prefs.getBoolean("settings.blinkEnabled", qs.blinkEnabled);
            qs.soundEnabled = prefs.getBoolean("settings.soundEnabled", qs.soundEnabled);
            qs.soundId = (byte) prefs.getInt("settings.soundId", qs.soundId);
            qs.textToSpeechEnabled = prefs.getBoolean("settings.textToSpeechEnabled", qs.textToSpeechEnabled);
            qs.textToSpeechLanguage = prefs.getString("settings.textToSpeechLanguage", qs.textToSpeechLanguage);
            qs.textBeforeNumber = prefs.getString("settings.textBeforeNumber", qs.textBeforeNumber);
            qs.textAfterNumber = prefs.getString("settings.textAfterNumber", qs.textAfterNumber);
            qs.volume = (byte) prefs.getInt("settings.volume", qs.volume);
            qs.brightness = (byte) prefs.getInt("settings.brightness", qs.brightness);
        } catch (Exception e) {
            Log.e("Settings","getPreviousQueueSettings: "+e.getMessage());
        }
        return qs;
    }

    /**
     * The key is bluetooth_selected_devices_uids, lan_selected_devices_uids or, for any other type
     * including null, selected_devices_uids. With nothing stored the result holds one empty string
     * rather than being empty. Arrays.asList gives a fixed-size list, so callers cannot add or
     * remove entries.
     */
    public static List<String> getSelectedDeviceUids(ConnectionType connectionType) {
        String prefix = (ConnectionType.BLUETOOTH == connectionType ? "bluetooth_" : "" );
        prefix = (ConnectionType.LAN == connectionType ? "lan_" : prefix );
        return Arrays.asList(prefs.getString(prefix + "selected_devices_uids", "").split(","));
    }

    /**
     * Returns a newly created empty file in the cache directory, or null when there is no cache
     * directory or none of the 100 candidate names could be created.
     */
    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // Pid and tid are part of the name, e.g. ".font1234-56-0", so callers in other processes
        // and threads try different names.
        String prefix = ".font" + android.os.Process.myPid()
                + "-" + android.os.Process.myTid() + "-";

        // Check up to 100 files.
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so the loop tries the
                // next index; an IOException is handled the same way.
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * Assembles one ticket: the bundled logo as hex inside img tags, the intro, the full localized
     * date and the time, a dash separator charsPerLine wide, the fixed number 15 in a big font,
     * another separator and the outro.
     */
    public static String buildPrintContent(Context context, final PrinterConfig printerConfig) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        // HH gives a 24-hour clock, e.g. 14:05:09.
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        String timeStr = timeFormat.format(date);
        String intro = formatTextLines(prefs.getString("print_intro_content",
                context.getString(R.string.print_default_intro)));
        String outro = formatTextLines(prefs.getString("print_outro_content",
                context.getString(R.string.print_default_outro)));
        Bitmap logoBitmap = BitmapUtils.toPrintable(
                BitmapFactory.decodeResource(context.getResources(), R.drawable.logodefault));
        String logoGraphic = "<img>" +
                RemoteControlViewModel.bitmapToHexString(new PrinterSize(printerConfig), logoBitmap) + "</img>\n";
        String logoText = "[C]" + logoGraphic + "[L]\n";
        String numberTitle = "\n[C]<font size='big-6'>15</font>\n[L]\n";
        String splitter = "[L]" + AppUtils.dashLine(printerConfig.charsPerLine) + "\n[L]\n";
        return logoText + intro + "[L]\n[C]" + dateStr
                + "\n[C]" + timeStr + "\n[L]\n" + splitter + numberTitle
                + "\n" + splitter + outro + "\n";
    }

    /**
     * Same layout as buildPrintContent, but the logo, intro, date and outro blocks each depend on
     * a preference that defaults to true, the logo comes from loadLogoBitmap, and count is printed
     * as the number. With every block off, only the blank line, the two separators and the number
     * remain.
     */
    public static String buildPrintContentWithCount( Context context, PrinterConfig printerConfig, int count) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        String dateStr = dateFormat.format(date);
        String timeStr = timeFormat.format(date);
        String content = "";
        if (prefs.getBoolean("print_logo_enabled", true)) {
            Bitmap logoBitmap = loadLogoBitmap(context);
            String logoGraphic = "<img>" +
                    RemoteControlViewModel.bitmapToHexString(new PrinterSize(printerConfig), logoBitmap) + "</img>\n";
            content += "[C]" + logoGraphic + "[L]\n";
        }
        if (prefs.getBoolean("print_intro_enabled", true)) {
            String intro = formatTextLines(prefs.getString("print_intro_content",
                    context.getString(R.string.print_default_intro)));
            content += intro + "[L]\n";
        }
        if (prefs.getBoolean("print_date_enabled", true)) {
            content += "[C]" + dateStr + "\n[C]" + timeStr + "\n";
        }
        String splitter = "[L]" + AppUtils.dashLine(printerConfig.charsPerLine) + "\n[L]\n";
        // The separators are always added, so the number stays framed whichever optional blocks
        // are off.
        content += "[L]\n" + splitter;
        String numberTitle = "\n[C]<font size='big-6'>" + count + "</font>\n[L]\n\n";
        content += numberTitle;
        content += splitter;

        if (prefs.getBoolean("print_outro_enabled", true)) {
            String outro = formatTextLines(prefs.getString("print_outro_content",
                    context.getString(R.string.print_default_outro)));

            content += outro + "\n";
        }
        return content;
    }

    /**
     * Names are stored joined by §, so the default gives [A, B]. Duplicates are dropped, keeping
     * the first one, e.g. "A§B§A" gives [A, B]. split drops trailing empty strings, so "A§" gives
     * [A], but an empty stored string gives [""].
     */
    public static ArrayList<String> getVirtualCounterNames() {
        ArrayList<String> names = new ArrayList<>();
        String namesStr = prefs.getString("virtual_counters_name", "A"+"§"+"B");
        for (String name : namesStr.split("§")){
            if (!names.contains(name)){
                names.add(name);
            }
        }
        return names;
    }

    public static String getMimeType(ColorStateListInflater inflater){
        String mimeType;
        if(inflater instanceof ImageOnlyType) {
            mimeType = "image/*";
        }else if(inflater instanceof AnyInflater){
            mimeType = null;
        } else {
            throw new UnmatchedCaseException();
        }
        return mimeType;
    }

    /**
     * Maps 0 to 1 and 1 to 2; any other value throws with the value in the message.
     */
    public static int toBackoffPolicy(int i) {
        if (i == 0) {
            return 1;
        } else if (i == 1) {
            return 2;
        } else {
            throw new IllegalArgumentException(StringHelper.concat(i, "Could not convert ", " to BackoffPolicy"));
        }
    }

    /**
     * Maps 0 through 4 to 1 through 5. Input 5 maps to 6 only on API 30 or later; on older
     * releases, and for any other value, it throws. For example, 4 skips the inner block and
     * returns 5, while 5 on API 29 throws.
     */
    public static int toNetworkType(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        if (i == 2) {
            return 3;
        }
        if (i == 3) {
            return 4;
        }
        if (i != 4) {
            if (Build.VERSION.SDK_INT < 30 || i != 5) {
                throw new IllegalArgumentException(StringHelper.concat(i, "Could not convert ", " to NetworkType"));
            }
            return 6;
        }
        return 5;
    }

    /**
     * Maps 0 to 1 and 1 to 2; anything else throws.
     */
    public static int toOutOfQuotaPolicy(int i) {
        if (i == 0) {
            return 1;
        }
        if (i == 1) {
            return 2;
        }
        throw new IllegalArgumentException(StringHelper.concat(i, "Could not convert ", " to OutOfQuotaPolicy"));
    }

    /**
     * Maps 0 through 5 to 1 through 6: 4 fails the i != 4 test and falls to return 5, 5 returns 6,
     * and any other value throws.
     */
    public static int toWorkState(int i) {
        if (i == 0) {
            return 1;
        } else if (i == 1) {
            return 2;
        } else {
            if (i == 2) {
                return 3;
            }
            if (i == 3) {
                return 4;
            }
            if (i != 4) {
                if (i == 5) {
                    return 6;
                }
                throw new IllegalArgumentException(StringHelper.concat(i, "Could not convert ", " to State"));
            }
            return 5;
        }
    }

    /**
     * The stored default is -1, so when no default printer has been saved only an id of -1
     * matches.
     */
    public static boolean isDefaultPrinter(long printerId){
        return prefs.getLong("default_printer_id", -1) == printerId;
    }

    /**
     * Walks up from other_view through its parents. It returns true when the walk reaches view, so
     * a view counts as inside itself, and false when other_view is null or a parent is not a View,
     * as at the view root.
     */
    public static boolean isViewInside(LinearLayout view, View other_view) {
        while (true) {
            if (other_view == null) {
                return false;
            }
            if (other_view == view) {
                return true;
            }
            ViewParent parent = other_view.getParent();
            if (!(parent instanceof View)) {
                return false;
            }
            other_view = (View) parent;
        }
    }

    /**
     * Collects every WebFeature whose name equals featureName and returns true if any is supported
     * by the framework or by the WebView. An unknown name throws instead of returning false, so
     * callers must pass a known feature name.
     */
    public static boolean isFeatureSupported(String featureName) {
        Set<ConditionalFeature> unmodifiableSet = Collections.unmodifiableSet(WebFeature.ALL);
        HashSet<ConditionalFeature> matching = new HashSet<>();
        for (ConditionalFeature feature : unmodifiableSet) {
            if (((WebFeature) feature).name.equals(featureName)) {
                matching.add(feature);
            }
        }
        if (!matching.isEmpty()) {
            Iterator<ConditionalFeature> it = matching.iterator();
            while (it.hasNext()) {
                WebFeature webFeature = (WebFeature) it.next();
                if (webFeature.isFrameworkSupported() || webFeature.isWebViewSupported()) {
                    return true;
                }
            }
            return false;
        }
        throw new RuntimeException("Unknown feature ".concat(featureName));
    }

    /**
     * synchronized keeps the two static cache fields consistent across threads. The cached answer
     * is returned only when it was computed for this same application context; otherwise it is
     * computed again and stored with the new context.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = appContext;
        if (cachedContext != null) {
            Boolean cachedResult = instantApp;
            if (cachedResult != null && cachedContext == applicationContext) {
                return cachedResult.booleanValue();
            }
        }
        instantApp = null;
        // From Oreo, PackageManager answers directly; on older releases the answer is whether the
        // runtime class named below can be loaded.
        if (ApiLevel.isAtLeastOreo()) {
            instantApp = applicationContext.getPackageManager().isInstantApp();
        } else {
            String str = "com.google.android.instantapps.supervisor.InstantAppsRuntime";
            try {
                context.getClassLoader().loadClass(str);
                instantApp = true;
            } catch (ClassNotFoundException e) {
                instantApp = false;
            }
        }
        appContext = applicationContext;
        return instantApp;
    }

    public static boolean isProVersion() {
        if (prefs.getBoolean("pro_version", false)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers logo.png in the app's files directory, decoded as stored without toPrintable. If the
     * file is absent or reading it throws, the bundled default logo is used after toPrintable. A
     * file that exists but cannot be decoded gives null, because decodeStream returns null instead
     * of throwing.
     */
    public static Bitmap loadLogoBitmap(Context context) {
        File logoFile = new File(context.getFilesDir(), "logo.png");
        try {
            if (logoFile.exists()) {
                try (InputStream in = context.openFileInput("logo.png")) {
                    return BitmapFactory.decodeStream(in);
                }
            }
        } catch (Exception e) {
            Log.e("PrintUtils", "loadLogoBitmap: " + e.getMessage());
        }
        return BitmapUtils.toPrintable(BitmapFactory.decodeResource(context.getResources(), R.drawable.logodefault));
    }

    /**
     * Maps the whole content of uri read-only. Closing the stream and descriptor afterwards is
     * allowed, because a MappedByteBuffer stays valid after its channel is closed. Returns null
     * when the resolver gives no descriptor or any IOException occurs, such as
     * FileNotFoundException for a missing file.
     */
    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri) {
        ContentResolver contentResolver = context.getContentResolver();
        try (ParcelFileDescriptor parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r", null)) {
            if (parcelFileDescriptor == null) {
                return null;
            }
            try (FileInputStream inputStream = new FileInputStream(parcelFileDescriptor.getFileDescriptor())) {
                FileChannel fileChannel = inputStream.getChannel();
                long declaredLength = fileChannel.size();
                return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, declaredLength);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Puts [C] before each line and a newline after it, e.g. "Hi\nAll" gives "[C]Hi\n[C]All\n".
     * split drops trailing empty lines, so "Hi\n\n" gives only "[C]Hi\n", and an empty input gives
     * "[C]\n".
     */
    public static String formatTextLines(String content) {
        StringBuilder formatted = new StringBuilder();
        for (String line : content.split("\n")) {
            formatted.append("[C]").append(line).append("\n");
        }
        return formatted.toString();
    }

    /**
     * Expects an int flag written before the object: 0 means null and nothing more is read; any
     * other value means the object follows.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        if (parcel.readInt() != 0) {
            return creator.createFromParcel(parcel);
        }
        return null;
    }

    /**
     * Reads a big-endian table directory from the mapped data and returns an ActionFrame that
     * points at a little-endian root table. duplicate shares the bytes but has its own position
     * and byte order, so mmap itself is not moved or reordered.
     */
    public static ActionFrame readMetadata(MappedByteBuffer mmap) throws IOException {
        // shallow copying
        ByteBuffer buffer = mmap.duplicate();
        buffer.order(ByteOrder.BIG_ENDIAN);
        // Skips a 4-byte header field. The 16-bit entry count is then read unsigned through &
        // 0xffff.
        buffer.position(buffer.position() + 4);
        // read the entry count for metadata
        int rg_metadata_entry_count = buffer.getShort() & 0xffff;
        // do some safety checks
        if (rg_metadata_entry_count > 100) {
            // A count above 100 is treated as unreadable data, and parsing stops before any entry
            // is scanned.
            throw new IOException("Cannot read metadata.");
        }
        // Skips the last 6 header bytes, leaving the buffer at the first directory entry.
        buffer.position(buffer.position() + 6);
        long metadata_entry_offset = -1;
        // Each entry is 16 bytes: tag, skipped int, offset, skipped int. The loop stops at the
        // first matching tag; if none matches, metadata_entry_offset stays -1.
        for (int i = 0; i < rg_metadata_entry_count; ++i) {
            // check if metadata
            int entry_tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            // read the offset of this metadata
            long metadata_offset = buffer.getInt() & 0xFFFFFFFFL;
            buffer.position(buffer.position() + 4);
            // compare, either save the offset or break off the loop
            if (1835365473 == entry_tag) {
                metadata_entry_offset = metadata_offset;
                break;
            }
        }
        if (metadata_entry_offset != -1) {
            // move to the metadata entry
            int skip = (int) (metadata_entry_offset - buffer.position());
            buffer.position(buffer.position() + skip);
            // Skips 12 bytes of the located table's header to reach its 32-bit entry count.
            buffer.position(buffer.position() + 12);
            // read the entry count
            long entry_count = buffer.getInt() & 0xFFFFFFFFL;
            // Sub-entries are 12 bytes: tag, offset relative to the table start, and an ignored
            // int. The first entry carrying either accepted tag wins.
            for (int j = 0; j < entry_count; ++j) {
                // check if it's a correct metadata
                int _tag = buffer.getInt();
                long offset = buffer.getInt() & 0xFFFFFFFFL;
                buffer.getInt();
                if ((1164798569 == _tag) || (1701669481 == _tag)) {
                    // The offset is relative to the table found above, so metadata_entry_offset is
                    // added to get an absolute position.
                    buffer.position((int) (offset + metadata_entry_offset));
                    ActionFrame metadata = new ActionFrame();
                    // Changing the order affects only the duplicate. The first int is the distance
                    // to the root table; the int stored at the root is subtracted from it to get
                    // the vtable start, whose first short is kept as the vtable size.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    int rootOffset = buffer.getInt(buffer.position());
                    int position = buffer.position() + rootOffset;
                    metadata.buffer = buffer;
                    metadata.position = position;
                    int vtableStart = metadata.vtableStart = position - buffer.getInt(position);
                    metadata.vtableSize = ((ByteBuffer) metadata.buffer).getShort(vtableStart);
                    return metadata;
                }
            }
        }
        // Reached when no directory entry or no sub-entry carries an accepted tag.
        throw new IOException("Cannot read metadata.");
    }


    /**
     * Returns true only when uid was stored and has been removed; the remaining list is saved
     * again as one comma-joined string. A null uid returns false without reading prefs.
     */
    public static boolean removeLanPairedDevice(String uid){
        boolean result = false;
        if (uid == null){
            return result;
        }
        ArrayList<String> arr = getLanPairedDevices();
        if (arr.contains(uid)){
            result = arr.remove(uid);
            String saveStr = AppUtils.joinWithCommas(arr);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lan_paired_devices", saveStr);
            editor.apply();
        }
        return result;
    }

    /**
     * Reads an int count, then count pairs of a UTF string, parsed as a Uri, and a boolean. The
     * ObjectInputStream constructor reads a stream header first, so the bytes must come from an
     * ObjectOutputStream. A null input gives an empty list; an IOException, such as truncated
     * data, is printed and the hosts read so far are returned. A count of 0 or less reads no
     * hosts.
     */
    public static DisplayHostList deserializeQueue(byte[] obj) {
        DisplayHostList result = new DisplayHostList();
        if (obj == null){
            return result;
        }
        ObjectInputStream inputStream = null;
        ByteArrayInputStream inputStream2 = null;
        try {
            inputStream2 = new ByteArrayInputStream(obj);
            inputStream = new ObjectInputStream(inputStream2);
            Uri uri;
            boolean disp;
            DisplayHost dc;
            int count;
            for (count = inputStream.readInt(); count>0; count--) {
                uri = Uri.parse(inputStream.readUTF());
                disp = inputStream.readBoolean();
                dc = new DisplayHost(uri, disp);
                result.hosts.add(dc);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                inputStream2.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * resolveRefs is true, so attribute references are followed to the final value. Returns null
     * when the theme does not define the attribute.
     */
    public static TypedValue resolveThemeAttribute(Context context, int attrRes) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(attrRes, tv, true)) {
            return tv;
        }
        return null;
    }

    /**
     * Only a value of boolean type is used; an unset attribute, or one holding another type,
     * yields defaultValue.
     */
    public static boolean getThemeBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue tv = resolveThemeAttribute(context, attr);
        boolean result = defaultValue;
        if (tv != null && tv.type == TypedValue.TYPE_INT_BOOLEAN) {
            result = tv.data != 0;
        }
        return result;
    }

    /**
     * Throws when the theme leaves the attribute unset; the message names the caller's string and
     * the attribute's resource name.
     */
    public static TypedValue requireThemeAttribute(int attrRes, Context context, String string) {
        TypedValue result = resolveThemeAttribute(context, attrRes);
        if (result == null) {
            throw new IllegalArgumentException(
                    String.format(
                            "%1$s requires a value for the %2$s attribute to be set in your"
                                    + " app theme. You can either set the attribute in your theme or update"
                                    + " your theme to inherit from Theme.MaterialComponents (or a descendant).",
                            string, context.getResources().getResourceName(attrRes)));
        }
        return result;
    }

    /**
     * Loads the whole name map, sets uid to name, replacing any earlier name, and writes the
     * entire JSON object back. A null uid or name is logged and nothing is saved.
     */
    public static void saveLanDeviceName(String uid, String name) {
        if (uid == null || name == null){
            Log.e("Settings","saveLanDeviceName: uid==null or name==null " + uid + "  " + name);
            return;
        }
        try {
            HashMap<String,String> names = getLanDevicesNames();
            names.put(uid, name);
            JSONObject jsonObj = new JSONObject();
            for (String key : names.keySet()) {
                jsonObj.put(key, names.get(key));
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lan_devices_names", jsonObj.toString());
            editor.apply();
        } catch (JSONException e) {
            Log.e("Settings","saveLanDeviceName error: " + e.getMessage());
        }
    }

    /**
     * Compares the installed versionCode with the one last stored in sp. On first run the stored
     * default is 0, so any install counts as new. onRetry runs before the new code is saved, so if
     * onRetry throws, the code is not saved and the check fires again next time.
     */
    public static void checkAppUpdate(BaseActivity activity, SharedPreferences sp, Refreshable refreshable) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            int saved_version = sp.getInt("installed_version_code", 0);
            int new_version = info.versionCode;

            if (new_version > saved_version) {
                refreshable.onRetry();
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("installed_version_code", new_version);
                editor.apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppUpdateListener", "check() error: " + e.getMessage());
        }
    }

    /**
     * Appends uid only when it is absent, so this method never adds a duplicate; null is ignored.
     */
    public static void addLanPairedDevice(String uid){
        if (uid == null){
            return;
        }
        ArrayList<String> paired = getLanPairedDevices();
        if (!paired.contains(uid)){
            paired.add(uid);
            String str = AppUtils.joinWithCommas(paired);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("lan_paired_devices", str);
            editor.apply();
        }
    }

    /**
     * Throws IllegalArgumentException with str as the message when expression is false.
     */
    public static void checkArgument(String str, boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException(str);
        }
    }

    /**
     * Zero passes; only negative values throw.
     */
    public static void checkNonNegative(int i) {
        if (i < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void setAlreadyAskedForReview(boolean done) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("already_asked_for_review", done);
        editor.apply();
    }

    public static void requireNonNull(Object obj, String str) {
        if(obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * From API 30, the flag goes to WindowApi30.setDecorFitsSystemWindows. Below that, enabled
     * clears the three layout flags and disabled sets them, leaving the other visibility bits
     * unchanged.
     */
    public static void setLightStatusBar(Window window, final boolean enabled) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowApi30.setDecorFitsSystemWindows(window,enabled);
        } else {
            final View view = window.getDecorView();
            int newVisibility = view.getSystemUiVisibility() ;
            if(enabled) {
                newVisibility &= ~ View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                newVisibility &= ~ View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                newVisibility &= ~ View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            } else {
                newVisibility |=  View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                newVisibility |=  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                newVisibility |=  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }
            view.setSystemUiVisibility(newVisibility);
        }
    }

    /**
     * Returns PERMISSION_DENIED when the permission itself is not granted. It returns
     * PERMISSION_GRANTED when the permission is granted and either no app op is known for it or
     * the op is allowed, and -2 when the op is not allowed.
     */
    public static int checkAppOpPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();

        // the permission itself is not granted
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // get the AppOp that matches the permission
        String op = AppOpsHelper.permissionToOp(permission);
        if (op == null) {
            // if we don't know of an op for this permission, we give up.
            return PackageManager.PERMISSION_GRANTED;
        }

        // without a package name, use the first package of our uid
        if (packageName == null) {
            // Uses the first package that shares this uid; if there is none, the result is DENIED.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            packageName = packages[0];
        }

        int result;
        // When the context reported no package name, the fallback name from getPackagesForUid
        // differs from context.getPackageName(), so this branch notes the op for that fallback
        // package.
        if (uid != android.os.Process.myUid() || !Objects.equals(context.getPackageName(), packageName)) {
            AppOpsManager appOpsManager = AppOpsHelper.getSystemService(context, AppOpsManager.class);
            result = AppOpsHelper.noteOpNoThrow(appOpsManager, op, packageName);
        } else if (Build.VERSION.SDK_INT >= 29) {
            AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
            result = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
            if (result == 0) {
                result = AppOpsApi29.checkOpNoThrow(appOpsManager, op, uid, AppOpsApi29.getOpPackageName(context));
            }
        } else {
            result = AppOpsHelper.noteOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, packageName);
        }

        // -2: denied by the app op
        return result == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
    }

    public static void setLastUsedDisplayType(String type) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("last_used_display_type", type);
        editor.apply();
    }

    /**
     * Ignores null and swallows close failures, so it can run in finally blocks without hiding an
     * earlier exception.
     */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * toString() is stored, and getLatestConnectionType matches only the strings BLUETOOTH and
     * LAN, so the two must agree.
     */
    public static void setLatestConnectionType( ConnectionType connectionType) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("latest_used_connection_type", connectionType.toString());
        editor.apply();
    }

    public abstract TransformationMethod applyTransformation(TransformationMethod method);

    public abstract InputFilter[] applyFilters(InputFilter[] filters);

    /**
     * Copies the raw resource over dest. The stream is closed in every case; if openRawResource
     * throws, is is still null and closeQuietly ignores it.
     */
    public static boolean copyRawResourceToFile(File dest, Resources res, int resId) {
        InputStream is = null;
        try {
            is = res.openRawResource(resId);
            return copyStreamToFile(dest, is);
        } finally {
            closeQuietly(is);
        }
    }

    public static void setUseCount(int useCount) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("use_count", useCount);
        editor.apply();
    }

    /**
     * Overwrites dest in 1024-byte chunks and returns false on an IOException, which can leave
     * dest partly written. Disk writes are allowed under StrictMode during the copy, and the
     * earlier policy is restored in finally. is is not closed here; the caller owns it.
     */
    public static boolean copyStreamToFile(File dest, InputStream is) {
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(dest, false);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = is.read(buffer)) != -1) {
                os.write(buffer, 0, readLen);
            }
            return true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: "
                            + e.getMessage());
            return false;
        } finally {
            closeQuietly(os);
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }

    /**
     * Maps IntEnums ordinals 0 through 5 of i to the same numbers; any other ordinal throws, with
     * StringHelper.nameOf(i) in the message.
     */
    public static int convertToInt(int i) {
        int ordinal = IntEnums.ordinal(i);
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        if (ordinal == 4) {
            return 4;
        }
        if (ordinal == 5) {
            return 5;
        }
        throw new IllegalArgumentException("Could not convert " + StringHelper.nameOf(i) + " to int");
    }

    /**
     * Rejects a null exception through NullChecks before wrapping it.
     */
    public static final ResultFailure wrapAsFailure(Throwable exception) {
        NullChecks.checkParameter(exception, "exception");

        return new ResultFailure(exception);
    }

    /**
     * A result is either a plain value or a ResultFailure; only a ResultFailure is acted on, by
     * rethrowing its stored exception.
     */
    public static final void throwIfFailure(Object result) throws Throwable {
        if (result instanceof ResultFailure) {
            throw ((ResultFailure) result).exception;
        }
    }

    /**
     * Accepts a name only when it has at least one character that is neither whitespace nor a
     * space character, e.g. "db" passes while "" and "   " throw.
     */
    public static final DatabaseBuilder buildDatabase(final Context context, Class klass, String name) {
        NullChecks.checkParameter(context, "context");

        if (name.length() != 0) {
            // a name made only of whitespace is rejected as well
            for (int i = 0; i < name.length(); i++) {
                char c = name.charAt(i);
                if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                    return new DatabaseBuilder(context, klass,  name);
                }
            }
        }
        throw new IllegalArgumentException("Cannot build a database with null or empty name."
                + " If you are trying to create an in memory database, use Room"
                + ".inMemoryDatabaseBuilder");
    }

    /**
     * Clears the unthemed entries of the given ThemedResourceCache object through reflection. The
     * class and the field are looked up once each, and their flags are set even when a lookup
     * fails, so on a platform without them the error is logged once and later calls return at
     * once.
     */
    public static void flushThemedResourceCache(Object theme) {
        if (!themedCacheClassLoaded) {
            try {
                themedCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException e) {
                Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e);
            }
            themedCacheClassLoaded = true;
        }
        if (themedCacheClass == null) {
            return;
        }

        if (!unthemedEntriesFieldReady) {
            try {
                unthemedEntriesField = themedCacheClass.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e);
            }
            unthemedEntriesFieldReady = true;
        }

        if (unthemedEntriesField == null) {
            return;
        }

        LongSparseArray<?> cache;
        try {
            cache = (LongSparseArray<?>) unthemedEntriesField.get(theme);
        } catch (IllegalAccessException e) {
            Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e);
            cache = null;
        }
        // A null field value, or a value that could not be read, leaves nothing to clear.
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Runs dt with disk reads and writes allowed and restores the earlier policy in finally, even
     * if dt throws. Any Throwable, from dt or from changing the policy, is logged, passed to
     * ac.a(context).b with this method's tag, and turned into null, so null can mean either a
     * failure or a null result from dt.
     */
    public static Object runWithLaxStrictMode(Context context, Callable dt) {
        try {
            StrictMode.ThreadPolicy savedPolicy = StrictMode.getThreadPolicy();
            try {
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(savedPolicy)
                        .permitDiskReads()
                        .permitDiskWrites()
                        .build());

                return dt.call();
            } finally {
                StrictMode.setThreadPolicy(savedPolicy);
            }
        } catch (Throwable e) {
            Logger.error("Unexpected exception.", e);
            ac.a(context).b("StrictModeUtil.runWithLaxStrictMode", e);
            return null;
        }
    }

    /**
     * Runs bitmap through BitmapUtils.toPrintable and returns the result whether or not the file
     * write succeeds. The saved copy is drawn over opaque white, so transparent pixels become
     * white in temp-logo.png; errors are only printed.
     */
    public static Bitmap saveTempLogo(Context context, Bitmap bitmap) {
        bitmap = BitmapUtils.toPrintable(bitmap);
        try {
            final String fileName = "temp-logo.png";
            File logoFile = new File(context.getFilesDir(), fileName);
            Bitmap copy = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
            copy.eraseColor(0xFFFFFFFF);
            Canvas canvas = new Canvas(copy);
            canvas.drawBitmap(bitmap, 0f, 0f, null);
            FileOutputStream fos = new FileOutputStream(logoFile);
            copy.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A ColorDrawable gives a single-color list, and a ColorStateListDrawable is recognised only
     * from API 29; anything else, including null, gives null.
     */
    public static ColorStateList getColorStateList2(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        } else {
            return null;
        }
    }

    /**
     * The default "A" matches the first default name in getVirtualCounterNames.
     */
    public static String getCounterName() {
        return prefs.getString("counter_name", "A");
    }

    /**
     * A stored device_name takes precedence. Otherwise the default is the brand with its first
     * letter upper-cased, a dash, then the model, e.g. brand "nova" and model "N5" give "Nova-N5".
     */
    public static String getDeviceName() {
        String brand = Build.BRAND;
        String defaultName = brand.substring(0, 1).toUpperCase() + brand.substring(1);
        return prefs.getString("device_name", defaultName + "-" + Build.MODEL);
    }

    /**
     * Generates a random UUID on first use and stores it. apply writes to disk in the background,
     * but the in-memory prefs already hold the value, so later calls return the same uid.
     */
    public static String getOrCreateUid() {
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uid", uid);
            editor.apply();
        }
        return uid;
    }


    public abstract boolean isReady();

    public abstract void setFlag(boolean flag);

    public abstract void setEnabledFlag(boolean show);


}
