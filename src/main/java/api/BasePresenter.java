package api;

public interface BasePresenter<T> {

    /**
     * 需自行实现
     * @param view
     */
    void subscribe(T view);

    /**
     * 需自行实现
     */
    void unSubscribe();
}
