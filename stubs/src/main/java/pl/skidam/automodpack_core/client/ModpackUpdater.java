// Stand-in for AutoModpack's updater: applying the stored target copies its mods into the game's mods folder.
package pl.skidam.automodpack_core.client;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import pl.skidam.automodpack_core.auth.Secrets;
import pl.skidam.automodpack_core.config.ConnectionJsons;
import pl.skidam.automodpack_core.modpack.group.SelectedModpackTarget;
import pl.skidam.automodpack_core.update.ClientStorage;

public final class ModpackUpdater implements AutoCloseable {
    private final ClientStorage storage;

    public ModpackUpdater(final SelectedModpackTarget target, final ConnectionJsons.ConnectionInfo connection,
            final Secrets.Secret secret, final ClientStorage storage) {
        this.storage = storage;
    }

    public void applyStoredTargetOffline() throws IOException {
        try (var files = Files.list(storage.activePath("mods"))) {
            for (final var file : files.toList()) {
                Files.copy(file, storage.modsDirectory().resolve(file.getFileName()),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @Override
    public void close() {
    }
}
