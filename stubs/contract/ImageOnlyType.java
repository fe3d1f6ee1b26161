// Stand-in for androidx.activity.result.contract PickVisualMedia.ImageOnly: the picker offers images only.
package contract;

import media.ColorStateListInflater;

public final class ImageOnlyType extends ColorStateListInflater {
    public static final ImageOnlyType INSTANCE = new ImageOnlyType();

    private ImageOnlyType() {
    }
}
