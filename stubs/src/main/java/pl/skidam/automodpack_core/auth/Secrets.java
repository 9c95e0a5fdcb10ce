// Stand-in for AutoModpack's client secrets.
package pl.skidam.automodpack_core.auth;

public final class Secrets {
    private Secrets() {
    }

    public record Secret(String value) {
    }
}
