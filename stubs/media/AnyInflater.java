// Stand-in for androidx.activity.result.contract PickVisualMedia.ImageAndVideo: the picker offers images and videos.
package media;

public final class AnyInflater extends ColorStateListInflater {
    public static final AnyInflater INSTANCE = new AnyInflater();

    private AnyInflater() {
    }
}
