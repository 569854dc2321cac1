package org;

import com.quatanex.ui.QuataNexMainActivity;

/** 4: the update check's listener (an update opens the store page); 5: a JSON number reader. */
public final class AppUpdateCallback implements UpdateTask.Listener, io.sentry.JsonObjectDeserializer.NextValue {
    final Object owner;
    final Object arg;

    public AppUpdateCallback(Object owner, int variant, Object arg) {
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void onComplete(UpdateTask task) {
        if (task.updateAvailable) new UpdateClickListener((QuataNexMainActivity) owner, 0).onClick(null, 0);
    }

    @Override
    public Object nextValue() {
        return ((io.sentry.JsonObjectReader) arg).nextNumberValue();
    }
}
