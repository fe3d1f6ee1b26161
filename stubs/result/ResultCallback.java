// Stand-in for androidx.activity.result ActivityResultCallback: receives the parsed result of a launched request.
package result;

public interface ResultCallback {
    void onResult(Object result);
}
