// Stand-in for Distant Horizons' API view of a config value.
package com.seibel.distanthorizons.api.interfaces.config;

public interface IDhApiConfigValue<T> {
    /** The value stored in the user's config, whatever the API has set. */
    T getTrueValue();

    T getApiValue();

    /** Refused while another owner's API value is set. */
    boolean setValue(T value, String owner);

    boolean clearValue();
}
