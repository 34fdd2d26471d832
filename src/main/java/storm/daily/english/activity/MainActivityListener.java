/*
 * Callback base for MainActivityPresenter requests; every method here does nothing.
 */
package storm.daily.english.activity;

public abstract class MainActivityListener {

    public void onSuccess(String response) {
    }

    public void onError(String code, String messager) {
    }

    public void isLoading(boolean isLoading) {
    }
}
