// Stand-in for android.arch.lifecycle.MutableLiveData, which no registry here serves: it holds
// one value, with no observers.
package android.arch.lifecycle;

/**
 * Unlike the library's class, setValue here notifies no observers and runs on any thread.
 */
public class MutableLiveData<T> {
    private T value;

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
