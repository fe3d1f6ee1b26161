// Stand-in for androidx.activity.result ActivityResult: the result code an activity returned.
package result;

import android.content.Intent;

public final class ResultData {

    public final int resultCode;

    public ResultData(int resultCode, Intent data) {
        this.resultCode = resultCode;
    }
}
