// Stand-in for AutoModpack's connection store: connections.json, by pack, holds each origin and its secret.
package pl.skidam.automodpack_core.auth;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import pl.skidam.automodpack_core.config.ConnectionJsons;
import pl.skidam.automodpack_core.update.ClientStorage;

public final class ConnectionStore {
    private ConnectionStore() {
    }

    public static ConnectionJsons.ConnectionInfo getConnection(final ClientStorage storage, final String pack)
            throws IOException {
        final var file = storage.clientConfigFile().resolveSibling("connections.json");
        return Files.exists(file) ? new Gson().fromJson(Files.readString(file),
                new TypeToken<Map<String, ConnectionJsons.ConnectionInfo>>() {
                }).get(pack) : null;
    }

    /** Only the origin that the secret was stored for gets it. */
    public static Secrets.Secret getClientSecret(final ClientStorage storage, final String pack, final String origin)
            throws IOException {
        final var connection = getConnection(storage, pack);
        return connection == null || !origin.equals(connection.origin) ? null : new Secrets.Secret(connection.secret);
    }
}
