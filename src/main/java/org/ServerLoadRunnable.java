package org;

import com.google.gson.Gson;
import com.quatanex.ui.QuataNexMainActivity;
import java.util.Arrays;
import java.util.List;

/** Parses the saved servers off the main thread and adds them to serverList on it. */
public final class ServerLoadRunnable implements Runnable {
    final QuataNexMainActivity activity;
    final String json;

    public ServerLoadRunnable(QuataNexMainActivity activity, int variant, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        List<ServerInfo> servers = Arrays.asList(new Gson().fromJson(json, ServerInfo[].class));
        activity.handler.post(() -> activity.serverList.addAll(servers));
    }
}
