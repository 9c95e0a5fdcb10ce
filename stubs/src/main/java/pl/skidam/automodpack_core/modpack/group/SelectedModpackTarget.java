// Stand-in for AutoModpack's selected target and its manifest.
package pl.skidam.automodpack_core.modpack.group;

public record SelectedModpackTarget(Manifest manifest) {
    public record Manifest(String modpackId) {
    }
}
