// Stand-in for GeckoLib's math parser: keeps the variable providers by name.
package com.geckolib.loading.math;

import java.util.HashMap;
import java.util.Map;
import java.util.function.ToDoubleFunction;

public final class MathParser {
    private static final Map<String, ToDoubleFunction<?>> VARIABLES = new HashMap<>();

    private MathParser() {
    }

    public static ToDoubleFunction<?> getVariableFor(final String name) {
        return VARIABLES.get(name);
    }

    public static void setVariable(final String name, final ToDoubleFunction<?> provider) {
        VARIABLES.put(name, provider);
    }
}
