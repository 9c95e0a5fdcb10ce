// Stand-in for AutoModpack's helper that finishes a deferred swap after the game exits; here it only says so.
package pl.skidam.automodpack_core.client;

import pl.skidam.automodpack_core.Constants;

public final class DetachedUpdateHelper {
    private DetachedUpdateHelper() {
    }

    public static void launch() {
        Constants.LOGGER.info("Detached update helper would finish the swap after exit");
    }
}
