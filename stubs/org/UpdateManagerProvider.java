// Stand-in for Play Core's Dagger provider of the AppUpdateManager: made once, on first get().
package org;

public class UpdateManagerProvider {
    final ContextModule module;
    AppUpdateInfoHelper manager;

    public UpdateManagerProvider(ContextModule module) {
        this.module = module;
    }

    public synchronized AppUpdateInfoHelper get() {
        if (manager == null) manager = new AppUpdateInfoHelper(module.context);
        return manager;
    }
}
