// Stand-in for androidx.activity.result.contract ActivityResultContracts, by kind: 1 PickVisualMedia, 2 RequestMultiplePermissions, 3 RequestPermission, 4 StartActivityForResult.
package contracts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.MediaStore;

import java.util.LinkedHashMap;

import contract.ImageOnlyType;
import result.MediaRequest;
import result.ResultData;

public final class ResultContract {

    public final int kind;

    public ResultContract(int kind) {
        this.kind = kind;
    }

    public boolean asksPermissions() {
        return kind == 2 || kind == 3;
    }

    public String[] permissionsOf(Object input) {
        return kind == 3 ? new String[]{(String) input} : (String[]) input;
    }

    /** The result when every asked permission is already granted, else null. */
    public Object grantedResult(Context context, Object input) {
        String[] permissions = permissionsOf(input);
        for (String permission : permissions)
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
                return null;
        int[] grants = new int[permissions.length];
        return parsePermissions(permissions, grants);
    }

    /** RequestPermission: Boolean; RequestMultiplePermissions: Map of permission to Boolean. */
    public Object parsePermissions(String[] permissions, int[] grants) {
        if (kind == 3)
            return grants != null && grants.length > 0 && grants[0] == PackageManager.PERMISSION_GRANTED;
        LinkedHashMap<String, Boolean> result = new LinkedHashMap<>();
        for (int i = 0; permissions != null && i < permissions.length; i++)
            result.put(permissions[i], grants != null && i < grants.length && grants[i] == PackageManager.PERMISSION_GRANTED);
        return result;
    }

    public Intent createIntent(Context context, Object input) {
        if (kind == 4)
            return (Intent) input;
        // PickVisualMedia: the system photo picker (API 33+), else the document picker.
        String mimeType = ((MediaRequest) input).mediaType instanceof ImageOnlyType ? "image/*" : null;
        Intent intent;
        if (Build.VERSION.SDK_INT >= 33) {
            intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            if (mimeType != null)
                intent.setType(mimeType);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType(mimeType != null ? mimeType : "*/*");
            if (mimeType == null)
                intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        return intent;
    }

    /** StartActivityForResult: ResultData; PickVisualMedia: the picked Uri, or null when cancelled. */
    public Object parseResult(int resultCode, Intent data) {
        if (kind == 4)
            return new ResultData(resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null)
            return null;
        if (data.getData() != null)
            return data.getData();
        return data.getClipData() != null && data.getClipData().getItemCount() > 0 ? data.getClipData().getItemAt(0).getUri() : null;
    }
}
