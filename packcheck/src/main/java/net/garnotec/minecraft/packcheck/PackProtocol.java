package net.garnotec.minecraft.packcheck;

/** What the pack check reports for a mod. */
final class PackProtocol {
    private PackProtocol() {}

    record Proof(String id, String version, String hash) {}

    /** Protocol ids are Fabric mod ids. */
    static String modId(String id) {
        return id;
    }
}
