// Stand-in for androidx.lifecycle MutableLiveData: a LiveData whose value anyone may set (j/setValue) or post (i/postValue).
package androidx.lifecycle;

public class B_2<T> extends A_2<T> {

    public B_2(T value) {
        super(value);
    }

    public B_2() {
        super();
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    public void j(T value) {
        setValue(value);
    }

    public void i(T value) {
        postValue(value);
    }
}
