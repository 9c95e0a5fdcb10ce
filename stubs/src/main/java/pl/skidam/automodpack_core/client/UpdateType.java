// Stand-in for AutoModpack's update kinds.
package pl.skidam.automodpack_core.client;

public enum UpdateType {
    AUTOMODPACK
}
