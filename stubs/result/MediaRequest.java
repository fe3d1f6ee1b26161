// Stand-in for androidx.activity.result PickVisualMediaRequest: which media the picker offers (images and videos unless set).
package result;

import media.AnyInflater;
import media.ColorStateListInflater;

public final class MediaRequest {
    public ColorStateListInflater mediaType = AnyInflater.INSTANCE;
}
