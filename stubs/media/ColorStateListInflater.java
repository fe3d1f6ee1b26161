// Stand-in for androidx.activity.result.contract PickVisualMedia.VisualMediaType: the kind of media a picker offers.
package media;

public abstract class ColorStateListInflater {
}
