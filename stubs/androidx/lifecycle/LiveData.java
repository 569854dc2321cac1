// Stand-in for AndroidX lifecycle's LiveData (main thread only).
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public class LiveData {
    final List<Observer> observers = new ArrayList<>();
    Object value;
    boolean set;

    /** Observes forever: the current value at once, if any, then every change. */
    public void observeForever(Observer observer) {
        // Adding the same observer twice registers it twice here, while LiveData ignores the
        // repeat.
        observers.add(observer);
        if (observers.size() == 1) {
            onActive();
        }
        if (set) {
            observer.onChanged(value);
        }
    }

    /** Observes until {@code owner} is destroyed. */
    public void observe(Activity owner, Observer observer) {
        // Delivers values at once, whatever state the activity is in, while LiveData waits until
        // the owner is started.
        observeForever(observer);
        owner.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}

            public void onActivityDestroyed(Activity a) {
                if (a == owner) {
                    removeObserver(observer);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public void removeObserver(Observer observer) {
        if (observers.remove(observer) && observers.isEmpty()) {
            onInactive();
        }
    }

    /**
     * There is no main-thread check here, while LiveData's setValue throws when called off the
     * main thread.
     */
    protected void setValue(Object value) {
        this.value = value;
        set = true;
        for (Observer o : new ArrayList<>(observers)) {
            o.onChanged(value);
        }
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }
}
