package comparators;

import java.util.Comparator;
import java.util.Locale;

/**
 * Kind 1 orders text-to-speech Locales by their language tag, so the same set always gives the
 * same list.
 */
public final class LocaleComparator implements Comparator<Locale> {

    public LocaleComparator(int kind) {
    }

    @Override
    public final int compare(Locale first, Locale second) {
        return first.toLanguageTag().compareTo(second.toLanguageTag());
    }
}
