// Stand-in for CrashlyticsController: a background worker and the log it writes.
package org;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LogController {
    public final ExecutorService worker = Executors.newSingleThreadExecutor();
    public final List<String> log = new ArrayList<>();
}
