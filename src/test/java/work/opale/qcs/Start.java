/*
 * Launches the app the way the Android launcher would: it resolves the manifest's MAIN activity
 * for the phone or TV launcher category and starts it with that Intent. It then prints every
 * visible non-empty text in the window and renders the window's decor view into a PNG under
 * target/. The drawing works because the class runs in Robolectric's native graphics mode.
 */
package work.opale.qcs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launcher example: starts the Application and the activity that the manifest names for
 * MAIN/LAUNCHER (or LEANBACK_LAUNCHER with -Dscreen=tv), as Android does, prints the texts on the
 * screen and saves a PNG of it under target/.
 * Run: mvn -B test -Dtest=Start [-Dscreen=tv]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        boolean tv = "tv".equals(System.getProperty("screen"));
        if (tv) {
            // The TV qualifiers must be set before the activity is resolved and built, so that it
            // is created with the television configuration.
            RuntimeEnvironment.setQualifiers("w960dp-h540dp-land-television");
        }
        // Limiting the query to this app's package keeps other apps' launcher activities out of
        // the result.
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(tv ? Intent.CATEGORY_LEANBACK_LAUNCHER : Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        // The first matching activity is taken. If none matches, get(0) throws and the test fails.
        String name = found.get(0).activityInfo.name;
        // Makes the Intent explicit, so the started activity's getIntent() carries its own
        // component, as a real launch would.
        intent.setClassName(RuntimeEnvironment.getApplication(), name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();

        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + name + " (" + activity.getTitle() + ")");
        printTexts(root);

        // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still yields a
        // 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", (tv ? "start-tv" : "start") + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
