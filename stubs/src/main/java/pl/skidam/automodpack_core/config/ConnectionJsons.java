// Stand-in for AutoModpack's stored connection records.
package pl.skidam.automodpack_core.config;

public final class ConnectionJsons {
    private ConnectionJsons() {
    }

    public static final class ConnectionInfo {
        public String origin;
        public String secret;
    }
}
