// Stand-in for AutoModpack's relauncher: logs the restart request and leaves the process running.
package pl.skidam.automodpack_core.client;

import pl.skidam.automodpack_core.Constants;

public final class ReLauncher {
    private final UpdateType type;

    public ReLauncher(final UpdateType type) {
        this.type = type;
    }

    public void restart(final boolean restartInGame) {
        Constants.LOGGER.info("Restart requested after {} update", type);
    }
}
