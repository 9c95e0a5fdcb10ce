// Stand-in for AutoModpack's record of the active target, the selected pack's active-target.json.
package pl.skidam.automodpack_core.update;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Optional;

import com.google.gson.Gson;
import pl.skidam.automodpack_core.modpack.group.SelectedModpackTarget;

public final class ClientGenerationStore {
    private final ClientStorage storage;

    public ClientGenerationStore(final ClientStorage storage) {
        this.storage = storage;
    }

    public Optional<SelectedModpackTarget> readActiveTarget() throws IOException {
        final var file = storage.activePath("active-target.json");
        return Files.exists(file)
                ? Optional.of(new Gson().fromJson(Files.readString(file), SelectedModpackTarget.class))
                : Optional.empty();
    }
}
