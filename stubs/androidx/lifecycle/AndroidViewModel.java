// Stand-in for androidx.lifecycle AndroidViewModel: a ViewModel made with the Application.
package androidx.lifecycle;

import android.app.Application;

public class AndroidViewModel extends ViewModel {

    public AndroidViewModel(Application application) {
    }
}
