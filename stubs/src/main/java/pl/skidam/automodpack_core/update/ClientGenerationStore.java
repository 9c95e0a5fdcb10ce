// Stand-in for AutoModpack's record of the active target, the selected pack's active-target.json.
package pl.skidam.automodpack_core.update;

import java.io.IOException;
import java.util.Optional;

import pl.skidam.automodpack_core.config.ReconfConfigs;
import pl.skidam.automodpack_core.modpack.group.SelectedModpackTarget;

public final class ClientGenerationStore {
    private final ClientStorage storage;

    public ClientGenerationStore(final ClientStorage storage) {
        this.storage = storage;
    }

    public Optional<SelectedModpackTarget> readActiveTarget() throws IOException {
        return Optional.ofNullable(ReconfConfigs.load(storage.activePath("active-target.json"),
                SelectedModpackTarget.class, () -> null));
    }
}
