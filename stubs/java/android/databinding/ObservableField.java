package android.databinding;

/**
 * Stand-in for the data-binding runtime's ObservableField (library 3.x, not served): one value that tells its
 * callbacks (field id 0) when it is replaced by another object.
 */
public class ObservableField<T> extends BaseObservable {

    private T value;

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
