// Stand-in for JEI's extra ingredient registration: keeps the ingredients it is given.
package mezz.jei.api.registration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import mezz.jei.api.ingredients.IIngredientType;

public final class IExtraIngredientRegistration {
    private final List<Object> ingredients = new ArrayList<>();

    public <V> void addExtraIngredients(final IIngredientType<V> type, final Collection<V> extra) {
        ingredients.addAll(extra);
    }

    public List<Object> ingredients() {
        return ingredients;
    }
}
