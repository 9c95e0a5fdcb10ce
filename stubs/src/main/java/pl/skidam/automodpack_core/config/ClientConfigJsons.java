// Stand-in for AutoModpack's client config: the selected pack and the pinned mod ids.
package pl.skidam.automodpack_core.config;

import java.util.ArrayList;
import java.util.List;

public final class ClientConfigJsons {
    private ClientConfigJsons() {
    }

    public static final class ClientConfigFieldsV3 {
        public String selectedModpack;
        public List<String> pinnedModIds = new ArrayList<>();

        public ClientConfigFieldsV3 withPinnedModIds(final List<String> pins) {
            final var copy = new ClientConfigFieldsV3();
            copy.selectedModpack = selectedModpack;
            copy.pinnedModIds = pins;
            return copy;
        }
    }
}
